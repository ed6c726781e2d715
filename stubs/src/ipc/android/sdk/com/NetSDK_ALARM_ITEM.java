/* Stand-in for the ipc SDK's ipc.android.sdk.com.NetSDK_ALARM_ITEM (the maker's SDK can't be had here):
 * an alarm item posted to a LAN device's serial port (FunclibAgent.LocPostSerialMsg);
 * only a parameter type of native calls the app never makes. */
package ipc.android.sdk.com;

public class NetSDK_ALARM_ITEM extends AbstractDataSerialBase {
}
