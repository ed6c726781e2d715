package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 音频数据
 */
public class TPS_AudioData extends AbstractDataSerialBase {

	/*
	 * SIZE
	 */
	public static final int SIZE = 0x0412;
	/*
	 * 每个通道的包序号
	 */
	public  static short[] PACK_SEQ_ARY = new short[32];
	/**
	 * Shared by every instance of the two-argument constructor. The first value handed out is 1.
	 */
	private static short PACK_SEQ = 0;	//不分通道时的包序号
	public TPS_AudioData(){
		
	}
	public TPS_AudioData(int len, int frame_timestamp, short pack_seq,int frame_index, byte[] pBuffer) {
		super();
		this.len = len;
		this.frame_timestamp = frame_timestamp;
		this.pack_seq = pack_seq;
		this.frame_index = frame_index;
		this.pBuffer = pBuffer;
	}
	public TPS_AudioData(int len, byte[] pBuffer) {
		super();
		// A short always lies within ±65535, so % 0xFFFF never changes the value. The count just
		// wraps 32767 → -32768 → ... → -1 → 0 → 1.
		PACK_SEQ=(short) ((++PACK_SEQ) % 0xFFFF);
		this.pack_seq=PACK_SEQ;
		// frame_index mirrors pack_seq and is sign-extended, so it goes negative once the count
		// wraps.
		this.frame_index =this.pack_seq;
		// The cast keeps only the low 32 bits of the millisecond clock, so the value wraps and can
		// be negative.
		this.frame_timestamp=(int)System.currentTimeMillis();
		
		this.len = len;
		this.pBuffer = pBuffer;
	}
	public TPS_AudioData(int len, byte[] pBuffer,int channel) {
		super();
		// channel must be 0 to 31, or the array index throws ArrayIndexOutOfBoundsException. Each
		// channel counts on its own.
		PACK_SEQ_ARY[channel]=(short) ((++PACK_SEQ_ARY[channel]) % 0xFFFF);
		this.pack_seq=PACK_SEQ_ARY[channel];
		this.frame_index =this.pack_seq;
		this.frame_timestamp=(int)System.currentTimeMillis();
		
		this.len = len;
		this.pBuffer = pBuffer;
	}

	/**
	 * @Title: sizeOf 
	 * @Description: 返回TPS_AudioData类所占空间大小
	 * @return   
	 * @see ipc.android.sdk.com.AbstractDataSerialBase#sizeOf()
	 */ 
	@Override
	public int sizeOf() {

		return SIZE;
	}
	
	private int len;
	private int frame_timestamp;
	private short pack_seq=0;
	private int frame_index=0;
	
	private byte pBuffer[];
	
	
	//--------------------------------------------------------------------------
	/**
	* @Title: createObjectByByteBuffer 
	* @Description: 从流构造TPS_AudioData对象
	* @param buff
	* @return Object   
	*/ 
	public static Object createObjectByByteBuffer(ByteBuffer buff){
		return new TPS_AudioData().byteBufferToObject(buff);
	}
	
	//----------------------------------------------------------------------------
	/**
	* @Title: byteBufferToObject 
	* @Description: 流转化为TPS_AudioData对象
	* @param buff
	* @return   
	* @see AbstractDataSerialBase#byteBufferToObject(java.nio.ByteBuffer)
	*/ 
	@Override
	public Object byteBufferToObject(ByteBuffer buff) {
		/*
		 * 解析byte
		 */
		len=buff.getInt();
		frame_timestamp=buff.getInt();
		// The 2-byte short has no padding after it, so the layout is packed: 4+4+2+4 = 14 header
		// bytes. That leaves 1028 of the 0x412 (1042) bytes for the sample.
		pack_seq = buff.getShort();
		frame_index=buff.getInt();
		
		// A full DEFAULT_AUDIO_SAMPLE_SIZE block is always read, whatever len says.
		this.pBuffer = new byte[SDK_CONSTANT.DEFAULT_AUDIO_SAMPLE_SIZE];
		buff.get(pBuffer);

		
		/*解析结束*/
		return this;
	}
	
	

	/**
	 * @return the frame_index
	 */
	public int getFrame_index() {
		return frame_index;
	}

	/**
	 * @return the frame_timestamp
	 */
	public int getFrame_timestamp() {
		return frame_timestamp;
	}

	/**
	 * @return the len
	 */
	public int getLen() {
		return len;
	}


	/**
	 * @return the pack_seq
	 */
	public short getPack_seq() {
		return pack_seq;
	}

	/**
	 * @return the pBuffer
	 */
	public byte[] getpBuffer() {
		return pBuffer;
	}

	/**
	* @Title: objectToByteBuffer 
	* @Description: TPS_AudioData对象转化为流  
	* @return   
	* @see AbstractDataSerialBase#objectToByteBuffer(java.nio.ByteOrder)
	*/ 
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer buff = ByteBuffer.allocate(SIZE);
		buff.order(byteOrder);
		/*
		 * 数据转换为byte
		 */
		buff.putInt(len);
		buff.putInt(frame_timestamp);
		buff.putShort(pack_seq);
		buff.putInt(frame_index);
		buff.put(getBufByLen(pBuffer, SDK_CONSTANT.DEFAULT_AUDIO_SAMPLE_SIZE));
		
		
		/*
		 * 转换结束
		 */
		buff.rewind();
		return buff;
	}
	

	/**
	 * @param frame_index the frame_index to set
	 */
	public void setFrame_index(int frame_index) {
		this.frame_index = frame_index;
	}

	/**
	 * @param frame_timestamp the frame_timestamp to set
	 */
	public void setFrame_timestamp(int frame_timestamp) {
		this.frame_timestamp = frame_timestamp;
	}

	/**
	 * @param len the len to set
	 */
	public void setLen(int len) {
		this.len = len;
	}

	/**
	 * @param pack_seq the pack_seq to set
	 */
	public void setPack_seq(short pack_seq) {
		this.pack_seq = pack_seq;
	}

	/**
	 * @param pBuffer the pBuffer to set
	 */
	public void setpBuffer(byte[] pBuffer) {
		this.pBuffer = pBuffer;
	}

	//-----------------------------------------------------------------------------------------
	/**
	* @Title: toString 
	* @Description: 打印
	* @return   
	*/ 
	@Override
	public String toString() {
		return new StringBuffer().append("{").append("TPS_AudioData:[")
		.append("len=").append(len).append(",")
		.append("frame_timestamp=").append(frame_timestamp)
		.append(",").append("pack_seq=").append(pack_seq)
		.append(",").append("frame_index=").append(frame_index)
		.append(",").append("pBuffer.len=").append(pBuffer == null ? "null":pBuffer.length)
		.append("]}")
		.toString();
	}
}
