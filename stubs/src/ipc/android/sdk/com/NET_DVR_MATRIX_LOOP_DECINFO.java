/* Stand-in for the ipc SDK's ipc.android.sdk.com.NET_DVR_MATRIX_LOOP_DECINFO (the maker's SDK can't be had here):
 * a decoder's loop decode setting (FunclibAgent's matrix calls);
 * only a parameter type of native calls the app never makes. */
package ipc.android.sdk.com;

public class NET_DVR_MATRIX_LOOP_DECINFO extends AbstractDataSerialBase {
}
