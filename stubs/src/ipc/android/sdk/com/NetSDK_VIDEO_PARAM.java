/* Stand-in for the ipc SDK's ipc.android.sdk.com.NetSDK_VIDEO_PARAM (the maker's SDK can't be had here):
 * the video part of NetSDK_STREAM_AV_PARAM, in its native layout (536 bytes). */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @brief 视频参数\n
 */
public class NetSDK_VIDEO_PARAM extends AbstractDataSerialBase {

	/** 编码方式,如H264   **/
	private String codec = "";
	private int width;
	private int height;
	/** 颜色位数   **/
	private int colorbits;
	private int framerate;
	private int bitrate;
	/** 视频信息(vol)   **/
	private String vol_data = "";
	private int vol_length;
	public static final int SIZE = 536;

	public Object byteBufferToObject(ByteBuffer buffer) {
		byte[] temp = new byte[256];
		buffer.get(temp);
		codec = new String(temp).trim();
		width = buffer.getInt();
		height = buffer.getInt();
		colorbits = buffer.getInt();
		framerate = buffer.getInt();
		bitrate = buffer.getInt();
		buffer.get(temp);
		vol_data = new String(temp).trim();
		vol_length = buffer.getInt();
		return this;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder endian) {
		ByteBuffer buffer = ByteBuffer.allocate(SIZE);
		buffer.order(endian);
		buffer.put(getBufByLen(codec.getBytes(), 256));
		buffer.putInt(width);
		buffer.putInt(height);
		buffer.putInt(colorbits);
		buffer.putInt(framerate);
		buffer.putInt(bitrate);
		buffer.put(getBufByLen(vol_data.getBytes(), 256));
		buffer.putInt(vol_length);
		buffer.rewind();
		return buffer;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setFramerate(int framerate) {
		this.framerate = framerate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setVol_data(String vol_data) {
		this.vol_data = vol_data;
	}

	public void setVol_length(int vol_length) {
		this.vol_length = vol_length;
	}

	public int sizeOf() {
		return SIZE;
	}

	public String toString() {
		return "{NetSDK_VIDEO_PARAM:[codec=" + codec.trim() + ",width=" + width + ",height=" + height
				+ ",colorbits=" + colorbits + ",framerate=" + framerate + ",bitrate=" + bitrate
				+ ",vol_length=" + vol_length + "]}";
	}
}
