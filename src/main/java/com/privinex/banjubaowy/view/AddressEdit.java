/*
 * A text field for the dialled number that also keeps a display name for the AddressType
 * interface; callers set, read and clear the name, and any picture given is ignored.
 */
package com.privinex.banjubaowy.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.EditText;

import org.linphone.ui.AddressType;

/**
 * 拨号盘的号码框：号码和显示的名字、头像
 */
public class AddressEdit extends EditText implements AddressType {
    private String displayedName;

    public AddressEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayedName(String displayedName) {
        this.displayedName = displayedName;
    }

    @Override
    public String getDisplayedName() {
        return displayedName;
    }

    // 号码框不显示头像
    public void setPictureUri(Uri pictureUri) {
    }

    public void clearDisplayedName() {
        displayedName = null;
    }
}
