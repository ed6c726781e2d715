/* Stand-in for Linphone's org.linphone.mediastream.Log (the SIP engine can't be had here):
 * joins its arguments into one android.util.Log line. */
package org.linphone.mediastream;

public class Log {
    public static void e(Object... objects) {
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) {
            sb.append(o);
        }
        android.util.Log.e("Linphone", sb.toString());
    }
}
