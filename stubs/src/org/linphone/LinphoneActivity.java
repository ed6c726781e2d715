/* Stand-in for Linphone's LinphoneActivity (the SIP engine's app classes can't be had here):
 * a FragmentActivity showing the app's own dialer, fragment.LinphoneFragment. */
package org.linphone;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;

import com.privinex.banjubaowy.fragment.LinphoneFragment;

public class LinphoneActivity extends FragmentActivity {
    private static LinphoneActivity instance;
    private LinphoneFragment dialerFragment;

    public static LinphoneActivity instance() {
        // Gives null before onCreate or after onDestroy in this stub, unlike Linphone, which
        // throws.
        return instance;
    }

    public static boolean isInstanciated() {
        return instance != null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LinphoneFragment()).commit();
        }
    }

    /**
     * Empty here; Linphone swaps in the fragment for the chosen menu.
     */
    public void selectMenu(FragmentsAvailable menuToSelect) {
    }

    public void updateDialerFragment(LinphoneFragment fragment) {
        dialerFragment = fragment;
    }

    public void callOut() {
        dialerFragment.callOut();
    }

    /** 把号码存为新联系人 */
    public void displayContactsForEdition(String sipAddress) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, sipAddress);
        startActivity(intent);
    }

    /** 还在通话中就回到通话界面 */
    public void resetClassicMenuLayoutAndGoBackToCallIfStillRunning() {
        if (LinphoneManager.getLc().getCurrentCall() != null) {
            startActivity(new Intent(this, InCallActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
