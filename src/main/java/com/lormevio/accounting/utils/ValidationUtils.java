/*
 * Holds a shared email pattern that ends in a dot and two or more letters.
 */
package com.lormevio.accounting.utils;

import java.util.regex.Pattern;

public final class ValidationUtils {
    public static final Pattern EMAIL_PATTERN =
            Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    private ValidationUtils() {
    }
}
