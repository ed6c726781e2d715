/*
 * Reuses the unit screen for buildings; only the title text changes.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;

/**
 * 楼栋
 */
public class BuildingActivity extends UnitrActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTv_title.setText("楼栋");
    }
}
