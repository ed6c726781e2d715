package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 
 * @ClassName: TPS_AUDIO_PARAM
 * @Description: 音频参数
 *
 */
public class TPS_AUDIO_PARAM extends AbstractDataSerialBase {

	/*
	 * SIZE
	 */
	public static final int SIZE = 0x38;
	
	/**
	 * @Title: sizeOf 
	 * @Description: 返回TPS_AUDIO_PARAM类所占空间大小
	 * @return   
	 * @see ipc.android.sdk.com.AbstractDataSerialBase#sizeOf()
	 */ 
	@Override
	public int sizeOf() {

		// 0x38 is 56 bytes: stream_index (4), the codec bytes, then five ints (20). That leaves 32
		// bytes for MAX_VIDEO_AUDIO_CODEC_LEN, so SIZE must change with that constant.
		return SIZE;
	}
	
	private int stream_index;
	private byte []audio_encoder;
	private int samplerate;
	private int samplebitswitdh;
	private int channels;	
	private int bitrate;
	private int framerate;

	//--------------------------------------------------------------------------
	/**
	* @Title: createObjectByByteBuffer 
	* @Description: 从流构造TPS_AUDIO_PARAM对象
	* @param buff
	* @return Object   
	*/ 
	public static Object createObjectByByteBuffer(ByteBuffer buff){
		return new TPS_AUDIO_PARAM().byteBufferToObject(buff);
	}
	
	//----------------------------------------------------------------------------
	/**
	* @Title: byteBufferToObject 
	* @Description: 流转化为TPS_AUDIO_PARAM对象
	* @param buff
	* @return   
	* @see AbstractDataSerialBase#byteBufferToObject(java.nio.ByteBuffer)
	*/ 
	@Override
	public Object byteBufferToObject(ByteBuffer buff) {
		/*
		 * 解析byte
		 */
		stream_index=buff.getInt();
		
		// The codec is kept as a raw fixed-length array with its padding. Only toString trims it
		// for display.
		audio_encoder=new byte[SDK_CONSTANT.MAX_VIDEO_AUDIO_CODEC_LEN];
		buff.get(audio_encoder);
		
		
		// Read order must match objectToByteBuffer exactly. The ints use whatever byte order the
		// caller set on buff, because this method never sets one.
		samplerate=buff.getInt();
		samplebitswitdh=buff.getInt();
		
		channels=buff.getInt();
		bitrate=buff.getInt();
		framerate=buff.getInt();
		
		
		/*解析结束*/
		return this;
	}
	
	/**
	 * @return the audio_encoder
	 */
	public byte[] getAudio_encoder() {
		return audio_encoder;
	}

	/**
	 * @return the bitrate
	 */
	public int getBitrate() {
		return bitrate;
	}

	/**
	 * @return the channels
	 */
	public int getChannels() {
		return channels;
	}

	/**
	 * @return the framerate
	 */
	public int getFramerate() {
		return framerate;
	}

	/**
	 * @return the samplebitswitdh
	 */
	public int getSamplebitswitdh() {
		return samplebitswitdh;
	}

	/**
	 * @return the samplerate
	 */
	public int getSamplerate() {
		return samplerate;
	}

	/**
	 * @return the stream_index
	 */
	public int getStream_index() {
		return stream_index;
	}
	
	/**
	* @Title: objectToByteBuffer 
	* @Description: TPS_AUDIO_PARAM对象转化为流  
	* @return   
	* @see AbstractDataSerialBase#objectToByteBuffer(java.nio.ByteOrder)
	*/ 
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		// allocate() zero-fills the buffer, so any bytes not written stay 0.
		ByteBuffer buff = ByteBuffer.allocate(SIZE);
		buff.order(byteOrder);
		/*
		 * 数据转换为byte
		 */
		buff.putInt(stream_index);
		
		buff.put(getBufByLen(audio_encoder, SDK_CONSTANT.MAX_VIDEO_AUDIO_CODEC_LEN));
		
		buff.putInt(samplerate);
		buff.putInt(samplebitswitdh);
		buff.putInt(channels);	
		buff.putInt(bitrate);
		buff.putInt(framerate);
		
		/*
		 * 转换结束
		 */
		buff.rewind();
		return buff;
	}
	
	/**
	 * @param audio_encoder the audio_encoder to set
	 */
	public void setAudio_encoder(byte[] audio_encoder) {
		this.audio_encoder = audio_encoder;
	}

	/**
	 * @param bitrate the bitrate to set
	 */
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	/**
	 * @param channels the channels to set
	 */
	public void setChannels(int channels) {
		this.channels = channels;
	}

	/**
	 * @param framerate the framerate to set
	 */
	public void setFramerate(int framerate) {
		this.framerate = framerate;
	}

	/**
	 * @param samplebitswitdh the samplebitswitdh to set
	 */
	public void setSamplebitswitdh(int samplebitswitdh) {
		this.samplebitswitdh = samplebitswitdh;
	}

	/**
	 * @param samplerate the samplerate to set
	 */
	public void setSamplerate(int samplerate) {
		this.samplerate = samplerate;
	}

	/**
	 * @param stream_index the stream_index to set
	 */
	public void setStream_index(int stream_index) {
		this.stream_index = stream_index;
	}

	//-----------------------------------------------------------------------------------------
	/**
	* @Title: toString 
	* @Description: 打印
	* @return   
	*/ 
	@Override
	public String toString() {
		// new String(audio_encoder) throws NullPointerException if the array was never set or
		// parsed.
		return new StringBuffer().append("{").append("TPS_AUDIO_PARAM:[")
		.append("stream_index=").append(stream_index)
		.append(",").append("audio_encoder=").append(new String(audio_encoder).trim())
		.append(",").append("samplerate=").append(samplerate)
		.append(",").append("samplebitswitdh=").append(samplebitswitdh)
		.append(",").append("channels=").append(channels)
		.append(",").append("bitrate=").append(bitrate)
		.append(",").append("framerate=").append(framerate)
		.append("]}")
		.toString();
	}
}
