/* Stand-in for the ipc SDK's ipc.android.sdk.impl.DeviceInfo (the maker's SDK can't be had here):
 * a device's login info; MainYuvShowActivity only keeps one (m_modifyInfo) and clears it. */
package ipc.android.sdk.impl;

public class DeviceInfo {
}
