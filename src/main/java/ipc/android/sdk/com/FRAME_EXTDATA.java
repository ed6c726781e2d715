/*
 * Frame extension record with a fixed 24-byte binary form: an int, a double and three ints, so
 * 4+8+4+4+4 = 24 matches SIZE. The createObjectByByteBuffer factory reads a new instance from a
 * buffer, and objectToByteBuffer writes the same layout back. Reading uses the buffer's current
 * position and byte order, so the caller must set the order the writer used.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FRAME_EXTDATA extends AbstractDataSerialBase {
	public static final int SIZE = 24;
	private int bIsKey;
	private int nChannel;
	private int nFlag;
	/**
	 * Has no accessor, but it is still read and written so binary round trips keep it.
	 */
	private int pUserData;
	private double timestamp;

	public static Object createObjectByByteBuffer(ByteBuffer buf) {
		return new FRAME_EXTDATA().byteBufferToObject(buf);
	}

	public FRAME_EXTDATA() {
		super();
	}

	@Override
	public Object byteBufferToObject(ByteBuffer buf) {
		// Fields must be read in this exact order; each call advances the position by 24 bytes and
		// throws BufferUnderflowException if fewer remain.
		this.bIsKey = buf.getInt();
		this.timestamp = buf.getDouble();
		this.pUserData = buf.getInt();
		this.nFlag = buf.getInt();
		this.nChannel = buf.getInt();

		return this;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public int getbIsKey() {
		return bIsKey;
	}

	public int getnChannel() {
		return nChannel;
	}

	public int getnFlag() {
		return nFlag;
	}

	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder order) {
		ByteBuffer buf = ByteBuffer.allocate(SIZE);

		buf.order(order);

		// These writes fill the 24-byte buffer exactly; rewind leaves it ready to read from
		// position 0.
		buf.putInt(bIsKey);
		buf.putDouble(timestamp);
		buf.putInt(pUserData);
		buf.putInt(nFlag);
		buf.putInt(nChannel);

		buf.rewind();

		return buf;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}

	public void setbIsKey(int bIsKey) {
		this.bIsKey = bIsKey;
	}

	public void setnChannel(int nChannel) {
		this.nChannel = nChannel;
	}

	public void setnFlag(int nFlag) {
		this.nFlag = nFlag;
	}

	@Override
	public int sizeOf() {
		return SIZE;
	}

	@Override
	public String toString() {
		// Prints only bIsKey and timestamp.
		return new StringBuffer()
				.append("{FRAME_EXTDATA:[bIsKey=")
				.append(this.bIsKey)
				.append(",")
				.append("timestamp=")
				.append(this.timestamp)
				.append("]}")
				.toString();
	}
}
