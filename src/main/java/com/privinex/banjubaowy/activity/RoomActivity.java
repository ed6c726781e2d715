/*
 * Sets the inherited title view to the room label in initData, and does nothing else.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;

/**
 * 房间
 */
public class RoomActivity extends UnitrActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTv_title.setText("房间");
    }
}
