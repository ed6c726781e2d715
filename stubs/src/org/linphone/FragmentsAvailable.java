/* Stand-in for Linphone's org.linphone.FragmentsAvailable (the SIP engine's app classes can't be had here):
 * the screens LinphoneActivity shows; here only the dialer. */
package org.linphone;

public enum FragmentsAvailable {
    DIALER
}
