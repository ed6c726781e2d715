/* Stand-in for Linphone's org.linphone.ui.AddressType (the SIP engine's app classes can't be had here):
 * a field holding the number to call and the name shown for it. */
package org.linphone.ui;

public interface AddressType {
    CharSequence getText();

    String getDisplayedName();
}
