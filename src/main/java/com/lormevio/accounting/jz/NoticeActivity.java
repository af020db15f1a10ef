/*
 * Shows a fixed layout of export notes under the toolbar with a literal title; there is no other
 * logic.
 */
package com.lormevio.accounting.jz;

import android.os.Bundle;

import com.lormevio.accounting.R;

/** Short notes on exporting records by email. */
public class NoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle("导出说明");
    }
}
