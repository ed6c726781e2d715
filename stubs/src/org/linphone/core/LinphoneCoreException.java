/* Stand-in for Linphone's org.linphone.core.LinphoneCoreException (the SIP engine can't be had here):
 * thrown when an account can't be saved. */
package org.linphone.core;

public class LinphoneCoreException extends Exception {
    public LinphoneCoreException(String message) {
        super(message);
    }
}
