/* Stand-in for the ipc SDK's ipc.android.sdk.com.NetSDK_UserConfig (the maker's SDK can't be had here):
 * the user part of NetSDK_IPC_ENTRY, in its native layout: a count and 10 accounts of
 * name, password and group (80 bytes each), 2404 bytes. */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * @brief 用户配置\n
 */
public class NetSDK_UserConfig extends AbstractDataSerialBase {

	public static final int MAX_ACCOUNT = 10;
	public static final int SIZE = 4 + MAX_ACCOUNT * 240;

	private List<NetSDK_UserAccount.UserInfo> accounts = new ArrayList<NetSDK_UserAccount.UserInfo>();

	public Object byteBufferToObject(ByteBuffer buffer) {
		int count = buffer.getInt();
		accounts.clear();
		byte[] temp = new byte[80];
		for (int i = 0; i < MAX_ACCOUNT; i++) {
			NetSDK_UserAccount.UserInfo info = new NetSDK_UserAccount.UserInfo();
			buffer.get(temp);
			info.UserName = new String(temp).trim();
			buffer.get(temp);
			info.Password = new String(temp).trim();
			buffer.get(temp);
			info.Group = new String(temp).trim();
			if (i < count) accounts.add(info);
		}
		return this;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder endian) {
		ByteBuffer buffer = ByteBuffer.allocate(SIZE);
		buffer.order(endian);
		buffer.putInt(accounts.size());
		for (NetSDK_UserAccount.UserInfo info : accounts) {
			buffer.put(getBufByLen(info.UserName.getBytes(), 80));
			buffer.put(getBufByLen(info.Password.getBytes(), 80));
			buffer.put(getBufByLen(info.Group.getBytes(), 80));
		}
		buffer.rewind();
		return buffer;
	}

	public int sizeOf() {
		return SIZE;
	}
}
