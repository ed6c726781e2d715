/* Stand-in for the ipc SDK's ipc.android.sdk.com.NetSDK_AUDIO_PARAM (the maker's SDK can't be had here):
 * the audio part of NetSDK_STREAM_AV_PARAM, in its native layout (276 bytes). */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @brief 音频参数\n
 */
public class NetSDK_AUDIO_PARAM extends AbstractDataSerialBase {

	/** 编码方式,如G711   **/
	private String codec = "";
	private int samplerate;
	private int bitspersample;
	private int channels;
	private int framerate;
	private int bitrate;
	public static final int SIZE = 276;

	public Object byteBufferToObject(ByteBuffer buffer) {
		byte[] temp = new byte[256];
		buffer.get(temp);
		codec = new String(temp).trim();
		samplerate = buffer.getInt();
		bitspersample = buffer.getInt();
		channels = buffer.getInt();
		framerate = buffer.getInt();
		bitrate = buffer.getInt();
		return this;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder endian) {
		ByteBuffer buffer = ByteBuffer.allocate(SIZE);
		buffer.order(endian);
		buffer.put(getBufByLen(codec.getBytes(), 256));
		buffer.putInt(samplerate);
		buffer.putInt(bitspersample);
		buffer.putInt(channels);
		buffer.putInt(framerate);
		buffer.putInt(bitrate);
		buffer.rewind();
		return buffer;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public void setSamplerate(int samplerate) {
		this.samplerate = samplerate;
	}

	public void setBitspersample(int bitspersample) {
		this.bitspersample = bitspersample;
	}

	public void setChannels(int channels) {
		this.channels = channels;
	}

	public void setFramerate(int framerate) {
		this.framerate = framerate;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public int sizeOf() {
		return SIZE;
	}

	public String toString() {
		return "{NetSDK_AUDIO_PARAM:[codec=" + codec.trim() + ",samplerate=" + samplerate + ",bitspersample="
				+ bitspersample + ",channels=" + channels + ",framerate=" + framerate + ",bitrate=" + bitrate + "]}";
	}
}
