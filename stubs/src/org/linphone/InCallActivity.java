/* Stand-in for Linphone's InCallActivity (the SIP engine's app classes can't be had here):
 * shows the current call (name and SIP address called) with a hang-up button. */
package org.linphone;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;

public class InCallActivity extends Activity {
    private TextView mTv_name;
    private TextView mTv_address;
    private LinphoneCall mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        mTv_name = new TextView(this);
        mTv_name.setTextSize(24);
        mTv_name.setGravity(Gravity.CENTER);
        mTv_address = new TextView(this);
        mTv_address.setGravity(Gravity.CENTER);
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinphoneManager.getLc().terminateCall(mCall);
                finish();
            }
        });
        layout.addView(mTv_name);
        layout.addView(mTv_address);
        layout.addView(hangUp);
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCall = LinphoneManager.getLc().getCurrentCall();
        if (mCall == null) {
            finish();
            return;
        }
        LinphoneAddress address = mCall.getRemoteAddress();
        mTv_name.setText(TextUtils.isEmpty(address.getDisplayName()) ? address.getUserName() : address.getDisplayName());
        mTv_address.setText(address.asStringUriOnly());
    }
}
