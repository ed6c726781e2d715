/*
 * Reuses the general-office edit screen; initData, without calling super, only relabels tv_type
 * for rewards and penalties.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.privinex.banjubaowy.R;

/**
 * 编辑奖惩：与总经办的编辑页相同，只是类别不同
 */
public class EditRewardActivity extends EditGenneralOfficeActivity {

    @Override
    protected void initData(Bundle saveInstanceState) {
        ((TextView) findViewById(R.id.tv_type)).setText("（奖惩）");
    }
}
