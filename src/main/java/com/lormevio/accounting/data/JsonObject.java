/*
 * Marker annotation kept in class files but not visible through runtime reflection.
 */
package com.lormevio.accounting.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface JsonObject {
}
