/*
 * Holds one video stream's settings and converts them to and from a fixed 316-byte binary record.
 * The settings are an index, a codec name, width and height, frame rate, I-frame interval, bit
 * rate, and a config blob with its length. Reading and writing walk the same order: one int, the
 * codec bytes, five ints, the config bytes, then the config length. Any field that is added or
 * moved must change in both methods and in SIZE.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @ClassName: TPS_VIDEO_PARAM
 * @Description: 视频参数
 */
public class TPS_VIDEO_PARAM extends AbstractDataSerialBase {

	private int stream_index; // 视频流索引
	private byte[] video_encoder; // 视频编码
	private int width; // 视频宽度
	private int height; // 视频高度
	private int framerate; // 视频帧率
	private int intraframerate; // 视频I帧间隔
	private int bitrate; // 视频码流
	private byte[] config; // 视频信息
	private int config_len; // 视频信息长度
	public static final int SIZE = 316; // 字节数

	public TPS_VIDEO_PARAM() {
		super();
	}

	public static Object createObjectByByteBuffer(ByteBuffer bf) {
		return new TPS_VIDEO_PARAM().byteBufferToObject(bf);
	}
	
	/**
	 * Parsing uses bf's current byte order and advances bf. A short buffer throws
	 * BufferUnderflowException partway through, leaving the fields read before it already set.
	 */
	@Override
	public Object byteBufferToObject(ByteBuffer bf) {
		
		stream_index = bf.getInt(); 
		video_encoder = new byte[SDK_CONSTANT.MAX_VIDEO_AUDIO_CODEC_LEN];
		bf.get(video_encoder);
		width = bf.getInt(); 
		height = bf.getInt(); 
		framerate = bf.getInt(); 
		intraframerate = bf.getInt(); 
		bitrate = bf.getInt(); 
		// config always takes the full MAX_VIDEO_CONFIG_LEN bytes, and config_len is stored as
		// read, apart from the array's fixed size.
		config = new byte[SDK_CONSTANT.MAX_VIDEO_CONFIG_LEN];
		bf.get(config);
		config_len = bf.getInt(); 
		return this;
	}
	public int getBitrate() {
		return bitrate;
	}
	public byte[] getConfig() {
		return config;
	}
	public int getConfig_len() {
		return config_len;
	}
	public int getFramerate() {
		return framerate;
	}
	public int getHeight() {
		return height;
	}
	public int getIntraframerate() {
		return intraframerate;
	}
	public int getStream_index() {
		return stream_index;
	}
	public byte[] getVideo_encoder() {
		return video_encoder;
	}
	public int getWidth() {
		return width;
	}
	
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder order) {
		// The fields must fit in SIZE bytes; writing past it throws BufferOverflowException.
		ByteBuffer bf = ByteBuffer.allocate(SIZE);
		bf.order(order);
		bf.putInt(stream_index); 
		// The fixed lengths passed here match the array lengths byteBufferToObject reads, which
		// keeps the two layouts aligned byte for byte.
		bf.put(getBufByLen(video_encoder, SDK_CONSTANT.MAX_VIDEO_AUDIO_CODEC_LEN));
		bf.putInt(width); 
		bf.putInt(height); 
		bf.putInt(framerate); 
		bf.putInt(intraframerate); 
		bf.putInt(bitrate); 
		bf.put(getBufByLen(config, SDK_CONSTANT.MAX_VIDEO_CONFIG_LEN));
		bf.putInt(config_len); 
		// The buffer is rewound so a caller, or an enclosing structure's put, sees the record from
		// byte 0.
		bf.rewind();
		return bf;
	}
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}
	public void setConfig(byte[] config) {
		this.config = config;
	}

	public void setConfig_len(int config_len) {
		this.config_len = config_len;
	}
	public void setFramerate(int framerate) {
		this.framerate = framerate;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setIntraframerate(int intraframerate) {
		this.intraframerate = intraframerate;
	}
	public void setStream_index(int stream_index) {
		this.stream_index = stream_index;
	}
	public void setVideo_encoder(byte[] video_encoder) {
		this.video_encoder = video_encoder;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	
	@Override
	public int sizeOf() {
		return SIZE;
	}
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{").append("TPS_VIDEO_PARAM:[");
		sb.append("stream_index=").append(stream_index).append(",");
		sb.append("video_encoder=").append(new String(video_encoder).trim()).append(",");
		sb.append("width=").append(width).append(",");
		sb.append("height=").append(height).append(",");
		sb.append("framerate=").append(framerate).append(",");
		sb.append("intraframerate=").append(intraframerate).append(",");
		sb.append("bitrate=").append(bitrate).append(",");
		// The config bytes are shown as text in the platform default charset, and trim removes the
		// zero padding.
		sb.append("config=").append(new String(config).trim()).append(",");
		sb.append("config_len=").append(config_len).append("]}");
		return sb.toString();
	}

}
