/* Stand-in for Linphone's org.linphone.ui.AddressText (the SIP engine's app classes can't be had here):
 * an EditText with the number to call and the name shown for it. */
package org.linphone.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AddressText extends EditText implements AddressType {
    private String displayedName;

    public AddressText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDisplayedName(String displayedName) {
        this.displayedName = displayedName;
    }

    @Override
    public String getDisplayedName() {
        return displayedName;
    }
}
