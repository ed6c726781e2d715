/*
 * Runs a dial-pad screen that builds a phone number from key taps, looks up a contact name for it,
 * prefixes a configured call code to short numbers and places a Linphone call. Taps on the keypad
 * grid append digits to the address field and mirror them into a display label, while the delete
 * area trims the last character. callOut records call details in SettingInfo, chooseCall checks
 * the network and prefix, and calling opens the in-call screen and starts the call through
 * LinphoneManager. Lifecycle methods clear the field, set the speakerphone from a stored
 * preference and release the SoundPool.
 */
package com.privinex.banjubaowy.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cqxb.yecall.t9search.model.Contacts;
import com.cqxb.yecall.until.NetUtil;
import com.cqxb.yecall.until.PreferenceBean;
import com.cqxb.yecall.until.SettingInfo;
import com.cqxb.yecall.until.T;
import com.privinex.banjubaowy.R;
import com.privinex.banjubaowy.base.BaseApplication;
import com.privinex.banjubaowy.base.BaseFragment;
import com.privinex.banjubaowy.utils.KeyboardUtils;
import com.privinex.banjubaowy.utils.Utils;
import com.privinex.banjubaowy.view.AddressEdit;
import com.privinex.banjubaowy.view.KeyboardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.linphone.FragmentsAvailable;
import org.linphone.InCallActivity;
import org.linphone.LinphoneActivity;
import org.linphone.LinphoneManager;
import org.linphone.core.LinphoneCore;
import org.linphone.mediastream.Log;
import org.linphone.ui.AddressText;

public class LinphoneFragment extends BaseFragment {
    private boolean shouldEmptyAddressField = true;
    /**
     * Holds the most recently created fragment, set in initViews, so other screens can reach it
     * through instance().
     */
    private static LinphoneFragment instance;
    /**
     * Shared by all instances; written by resetLayout and cleared after a transfer is sent.
     */
    private static boolean isCallTransferOngoing;
    private RelativeLayout mRl_finish;
    private TextView mTv_title;
    private TextView mTv_contacts;
    private TextView mTv_phone;
    private AddressEdit mEt_phone;
    private ImageView mIv_delete;
    private LinearLayout mLl_delete;
    private KeyboardView mKeyboard;
    private LinearLayout mLl_call;
    private ImageView mIv_icon;
    private TextView mTv_type;
    private String wifi;
    private String g3g4;
    private List<Contacts> cList;
    AudioManager audioManager;//音量管理
    float actVolume, maxVolume, volume;
    boolean plays = false, loaded = false;
    private HashMap<Integer, Integer> soundPoolMap;
    private SoundPool sp;
    /**
     * Merged call-record and contact lists built by init; callOut searches it for a name matching
     * the typed number.
     */
    private List<Contacts> cList2 = new ArrayList<>();
    private String name;
    private String name1;
    /**
     * Working number shared by callOut, setCallCode, calling and getInputNumber; setCallCode
     * rewrites it in place, so its value changes as the call flow proceeds.
     */
    private String number;
    public static LinphoneFragment instance() {
        return instance;
    }


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        instance = this;
        mRl_finish = view.findViewById(R.id.rl_finish);
        mTv_title = view.findViewById(R.id.tv_title);
        mTv_contacts = view.findViewById(R.id.tv_contacts);
        mTv_phone = view.findViewById(R.id.tv_phone);
        mEt_phone = view.findViewById(R.id.et_phone);
        mLl_delete = view.findViewById(R.id.ll_delete);
        mIv_delete = view.findViewById(R.id.iv_delete);
        mKeyboard = view.findViewById(R.id.keyboard);
        mLl_call = view.findViewById(R.id.ll_call);
        mIv_icon = view.findViewById(R.id.iv_icon);
        mTv_type = view.findViewById(R.id.tv_type);
    }

    @Override
    protected void setListeners() {
        mRl_finish.setOnClickListener(this);
        mLl_call.setOnClickListener(this);
        mLl_delete.setOnClickListener(this);
        mKeyboard.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Appends the key at grid position i to the trimmed field text, so leading or
                // trailing spaces in the field are dropped on every tap.
                mEt_phone.setText(mEt_phone.getText().toString().trim() + mKeyboard.getList().get(i));
                // Keeps the visible label in step with the editable field after each key.
                mTv_phone.setText(mEt_phone.getText().toString().trim());
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_linphone;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keeps the system soft keyboard from opening on the field, since the custom keypad
        // supplies all input.
        KeyboardUtils.banKeyboard(getActivity(), mEt_phone);
        KeyboardUtils.cursor(getActivity(), mEt_phone);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        audioManager.setMode(AudioManager.MODE_RINGTONE);
        actVolume = (float) audioManager
                .getStreamVolume(AudioManager.STREAM_SYSTEM);
        maxVolume = (float) audioManager
                .getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        // Fraction of the system stream's full volume; for example a current level of 5 out of 15
        // gives 0.333.
        volume = actVolume / maxVolume;
        // 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        sp = new SoundPool(5, AudioManager.STREAM_SYSTEM, 100);

        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId,
                                       int status) {
                // Set once any sample finishes loading, whatever its status.
                loaded = true;
            }
        });
        wifi = SettingInfo.getParams(PreferenceBean.WIFICHECK, "");
        g3g4 = SettingInfo.getParams(PreferenceBean.G3G4CHECK, "");
        // Must run before any call lookup, because callOut searches only what init has copied into
        // cList2.
        init();
        addContactListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinphoneActivity.instance().displayContactsForEdition(mEt_phone.getText().toString());
            }
        };

        cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinphoneActivity.instance().resetClassicMenuLayoutAndGoBackToCallIfStillRunning();
            }
        };

        transferListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinphoneCore lc = LinphoneManager.getLc();
                // With no active call there is nothing to transfer, so the tap is ignored.
                if (lc.getCurrentCall() == null) {
                    return;
                }
                lc.transferCall(lc.getCurrentCall(), mEt_phone.getText().toString());
                isCallTransferOngoing = false;
                LinphoneActivity.instance().resetClassicMenuLayoutAndGoBackToCallIfStillRunning();
            }
        };

        if (getArguments() != null) {
            // Keeps the prefilled address from being cleared by the next onResume.
            shouldEmptyAddressField = false;

            String sipUri = getArguments().getString("SipUri");
            String displayName = getArguments().getString("DisplayName");
            String photo = getArguments().getString("PhotoUri");

            mEt_phone.setText(sipUri);
            if (displayName != null) {
                mEt_phone.setDisplayedName(displayName);
            }
            if (photo != null) {
                mEt_phone.setPictureUri(Uri.parse(photo));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_call:
                FragmentActivity activity = getActivity();
                if (activity instanceof LinphoneActivity) {
                    ((LinphoneActivity) activity).callOut();
                }
                break;
            case R.id.ll_delete:
                // Works on the trimmed text, so removing one character from "123 " leaves "12".
                String str = mEt_phone.getText().toString().trim();
                if (str.length() > 0) {
                    mEt_phone.setText(str.substring(0, str.length() - 1));
                    // Puts the cursor back at the end after the text is replaced.
                    mEt_phone.setSelection(mEt_phone.getText().length());
                } else {
                    mEt_phone.setText("");
                }
                mTv_phone.setText(mEt_phone.getText().toString().trim());
                break;
            case R.id.rl_finish:
                getActivity().finish();
                break;
        }
    }

    /**
     * 拨打电话
     */
    public void callOut() {
        // Clears the name and the stored call details first, so a number with no matching contact
        // carries no name over from an earlier call.
        name = "";
        SettingInfo.setParams(PreferenceBean.CALLNAME, "");
        SettingInfo.setParams(PreferenceBean.CALLPHONE, "");
        SettingInfo.setParams(PreferenceBean.CALLPOSITION, "");
        for (int i = 0; i < cList2.size(); i++) {
            // Compares each stored number with the trimmed field text and stops at the first exact
            // match.
            if (cList2.get(i).getNumber().equals(mEt_phone.getText().toString().trim())) {
                name = cList2.get(i).getContactName();
                break;
            }
        }
        // Numbers longer than 11 characters get the enterprise label and shorter ones the private
        // label; calling sets this label again after the prefix is applied.
        if (mEt_phone.getText().toString().length() > 11) {
            SettingInfo.setParams(PreferenceBean.CALLPOSITION, "企业号");
        } else {
            SettingInfo.setParams(PreferenceBean.CALLPOSITION, "私人号码");
        }
        number = mEt_phone.getText().toString();
        SettingInfo.setParams(PreferenceBean.ADDCONTACTSUCCESSBACK, "");

        // chooseCall depends on number being set just above, because setCallCode reads that field
        // rather than the field text.
        chooseCall(name);
    }

    public void chooseCall(final String nameCall) {
        final String callCode = setCallCode();
        // An empty number after prefixing stops the call with nothing cleared.
        if ("".equals(callCode)) {
            return;
        }
        number = callCode;
        int netState = NetUtil.getNetworkState(getActivity());
        // A state of 0 shows a no-network message and returns, so the typed number stays in the
        // field.
        if (netState == 0) {
            T.show(getActivity(), "请检查网络连接！", Toast.LENGTH_SHORT);
            return;
        } else if (netState == 1) {
            // Both branches call calling, so for states 1 and 2 the stored check value does not
            // change whether the call is made.
            Utils.isOnline(number);
            if ("".equals(wifi)) {
                calling(nameCall);
            } else {
                calling(nameCall);
            }
        } else if (netState == 2) {
            Utils.isOnline(number);
            if ("".equals(g3g4)) {
                calling(nameCall);
            } else {
                calling(nameCall);
            }
        }
        // Runs for every state except 0, including states other than 1 and 2, where no call is
        // placed.
        mEt_phone.setText("");
        mTv_phone.setText("");
        name = "";
    }

    public void calling(final String nameCall) {
        final String loginFlag = SettingInfo.getParams(PreferenceBean.LOGINFLAG, "");
        // Nothing happens unless a login flag has been stored.
        if (!loginFlag.equals("")) {
            SettingInfo.setParams(PreferenceBean.CALLSTATUS, "拨号");
            SettingInfo.setParams(PreferenceBean.CALLNAME, nameCall);
            SettingInfo.setParams(PreferenceBean.CALLPHONE, number);
            // Checks the prefixed number, so "12345" with prefix "9" becomes "912345" and gets the
            // private label.
            if (number.length() <= 11) {
                SettingInfo.setParams(PreferenceBean.CALLPOSITION, "私人号码");
            } else {
                SettingInfo.setParams(PreferenceBean.CALLPOSITION, "企业号");
            }
            final FragmentActivity activity = getActivity();
            // Opens the in-call screen from a new thread with video off, while the call itself is
            // started on the calling thread below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, InCallActivity.class);
                    intent.putExtra("VideoEnabled", false);
                    activity.startActivity(intent);
                }
            }).start();
            // Wraps the number and name in an AddressText because LinphoneManager takes its
            // outgoing address from that view.
            AddressText phone = new AddressText(getActivity(), null);
            phone.setDisplayedName(nameCall);
            phone.setText(number);
            LinphoneManager.getInstance().newOutgoingCall(phone);

        }

    }

    /**
     * Adds the stored prefix only to numbers shorter than 10 characters that do not already begin
     * with it, and returns the updated number. With prefix "9", "12345" becomes "912345", "9123"
     * is left as is, and "0123456789" is left as is because it has 10 characters.
     */
    public String setCallCode() {
        String callproyx = SettingInfo.getParams(PreferenceBean.CALLPROYX, "");
        if (number.length() < 10) {
            if (number.length() > callproyx.length()) {
                String code = number.substring(0, callproyx.length());
                if (!callproyx.equals(code)) {
                    number = callproyx + number;
                }
            } else {
                number = callproyx + number;
            }
        }
        return number;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers this fragment with the main activity as the current dialer when that activity
        // exists.
        if (LinphoneActivity.isInstanciated()) {
            LinphoneActivity.instance().selectMenu(FragmentsAvailable.DIALER);
            LinphoneActivity.instance().updateDialerFragment(this);
        }
        // A prefilled address survives only one resume: the flag is reset to true, so later
        // resumes clear the field.
        if (shouldEmptyAddressField) {
            mEt_phone.setText("");
        } else {
            shouldEmptyAddressField = true;
        }
        // Reapplies the stored transfer flag through resetLayout.
        resetLayout(isCallTransferOngoing);
    }

    @Override
    public void onStart() {
        super.onStart();
        wifi = SettingInfo.getParams(PreferenceBean.WIFICHECK, "");
        g3g4 = SettingInfo.getParams(PreferenceBean.G3G4CHECK, "");
        // Turns the speakerphone on only when the stored preference is exactly "true", otherwise
        // turns it off, and changes it only if its state differs.
        if (wifi.equals("true")) {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
            }
        } else {
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
            }
        }
        SettingInfo.getParams(
                PreferenceBean.CALLEDREFRESH, "");

        // Clears the refresh marker each time the screen starts.
        SettingInfo.setParams(PreferenceBean.CALLEDREFRESH, "");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mEt_phone != null) {
            // Empties the field whenever the screen leaves the foreground; the null check covers a
            // pause before initViews has set the field.
            mEt_phone.setText("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the SoundPool built in initData when the view is torn down.
        sp.release();
    }


    public void resetLayout(boolean callTransfer) {
        // Stores the flag before the core check, so it is saved even when the Linphone core is
        // unavailable.
        isCallTransferOngoing = callTransfer;
        LinphoneCore lCore = LinphoneManager.getLcIfManagerNotDestroyedOrNull();
        if (lCore == null) {
            return;

        }
    }


    public void newOutgoingCall(String number) {
        // Also sets shouldEmptyAddressField to false, so the number survives the next onResume.
        displayTextInAddressBar(number);
        LinphoneManager.getInstance().newOutgoingCall(mEt_phone);
    }

    private View.OnClickListener addContactListener, cancelListener, transferListener;

    public void newOutgoingCall(Intent intent) {
        if (intent != null && intent.getData() != null) {
            String scheme = intent.getData().getScheme();
            // Uses the URI's last path segment with a "sip:" prefix for schemes starting with
            // "imto".
            if (scheme.startsWith("imto")) {
                mEt_phone.setText("sip:" + intent.getData().getLastPathSegment());
            } else if (scheme.startsWith("call") || scheme.startsWith("sip")) {
                mEt_phone.setText(intent.getData().getSchemeSpecificPart());
            } else {
                // Any other scheme is logged and handled like call and sip URIs; for example
                // "tel:123" puts "123" in the field.
                Log.e("Unknown scheme: ", scheme);
                mEt_phone.setText(intent.getData().getSchemeSpecificPart());
            }

            mEt_phone.clearDisplayedName();
            // Removing the data stops the same intent from starting a second call if it is handled
            // again.
            intent.setData(null);

            LinphoneManager.getInstance().newOutgoingCall(mEt_phone);
        }
    }

    public void displayTextInAddressBar(String number) {
        shouldEmptyAddressField = false;
        mEt_phone.setText(number);
    }


    /**
     * Returns the field text and stores it both in number and under the add-contact key; an empty
     * field returns "" and leaves both untouched.
     */
    public String getInputNumber() {
        if (!"".equals(mEt_phone.getText().toString())) {
            SettingInfo.setParams(PreferenceBean.ADDCONTACTSUCCESSBACK,
                    mEt_phone.getText().toString());
            number = mEt_phone.getText().toString();
            return number;
        } else return "";
    }

    public void clearAddress() {
        mEt_phone.setText("");
    }

    private void init() {
        cList = new ArrayList<Contacts>();
        // Replaces the empty list just created with the application's call records, then cList2
        // gets those records followed by the application's contact list.
        cList = BaseApplication.getinstant().getThjl();
        cList2.addAll(cList);
        cList2.addAll(BaseApplication.getinstant().getCltList());
    }
}
