/* Stand-in for the ipc SDK's ipc.android.sdk.com.NetSDK_UserAccount (the maker's SDK can't be had here):
 * the device's user accounts as the P2P command 203 answers them:
 * <UserConfig><Account UserName="admin" Password="..." Group="Administrators"/>...</UserConfig> */
package ipc.android.sdk.com;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

public class NetSDK_UserAccount extends AbstractDataSerialBase {

	@XStreamAlias("Account")
	public static class UserInfo {
		@XStreamAsAttribute
		public String UserName;
		@XStreamAsAttribute
		public String Password;
		@XStreamAsAttribute
		public String Group;
	}

	public NetSDK_UserAccount() {
		mXStream.alias("UserConfig", List.class);
		mXStream.processAnnotations(UserInfo.class);
	}
}
