/* Stand-in for the ipc SDK's ipc.android.sdk.com.IDataSerialBase (the maker's SDK can't be had here):
 * what every SDK struct (AbstractDataSerialBase) does: to and from the native byte layout and XML. */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public interface IDataSerialBase {
	Object byteBufferToObject(ByteBuffer buf);

	ByteBuffer objectToByteBuffer(ByteOrder order);

	int sizeOf();

	Object fromXML(byte[] fromData);

	Object fromXML(byte[] fromData, String DevArray);

	byte[] toXML();

	byte[] toXML(List<AbstractDataSerialBase> objects, String DevArray);
}
