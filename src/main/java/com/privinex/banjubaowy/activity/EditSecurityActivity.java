/*
 * Reuses the general-office edit screen; initData, without calling super, only relabels tv_type
 * for the security department.
 */
package com.privinex.banjubaowy.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.privinex.banjubaowy.R;

/**
 * 编辑保安部：与总经办的编辑页相同，只是部门不同
 */
public class EditSecurityActivity extends EditGenneralOfficeActivity {

    @Override
    protected void initData(Bundle saveInstanceState) {
        ((TextView) findViewById(R.id.tv_type)).setText("（保安部）");
    }
}
