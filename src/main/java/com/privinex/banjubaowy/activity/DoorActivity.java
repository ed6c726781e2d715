/*
 * Reuses the unit screen for doors, differing from UnitrActivity only in its title.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;

/**
 * 门
 */
public class DoorActivity extends UnitrActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTv_title.setText("门");
    }
}
