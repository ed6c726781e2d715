/* Stand-in for Linphone's org.linphone.core.OnlineStatus (the SIP engine can't be had here):
 * the presence the app publishes. */
package org.linphone.core;

public enum OnlineStatus {
    Offline
}
