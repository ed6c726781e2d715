/*
 * Converts a 28-byte binary packet header to fields and back; byteBufferToObject and
 * objectToByteBuffer read and write the same nine fields in the same order. The layout is two
 * 8-byte timestamps, two 2-byte values, four single bytes and a 4-byte frame index:
 * 8+8+2+2+1+1+1+1+4 = 28, which matches SIZE.
 */
package ipc.android.sdk.com;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * UDP packet header.
 */
public class NetSDK_UpdPackHead extends AbstractDataSerialBase{
	
	/**
	 * Java has no unsigned types, so every field here is signed. Callers needing unsigned values
	 * must mask them, for example pack_seq & 0xFFFF or stream_type & 0xFF.
	 */
	private long frame_timestamp;	
	private long keyframe_timestamp;		
	private short pack_seq;		
	private short payload_size;		
	private byte pack_type;
	private byte frame_type;	
	private byte stream_type;	
	private byte stream_index;
	private int frame_index;
	
	public static final int SIZE = 28;  
	
	public NetSDK_UpdPackHead(){
	}
	
	public static Object createObjectByByteBuffer( ByteBuffer buffer ){
		return new NetSDK_UpdPackHead().byteBufferToObject( buffer );
	}
	
	/**
	 * Reads from the buffer's current position in the buffer's byte order and advances the
	 * position by 28 bytes. With fewer than 28 bytes remaining it throws BufferUnderflowException.
	 * Returns this.
	 */
	public Object byteBufferToObject( ByteBuffer buffer ){
		Object ret = null;	
		frame_timestamp = buffer.getLong();
		
		keyframe_timestamp = buffer.getLong();
		
		pack_seq = buffer.getShort();
		
		// A wire value of 40000 reads back as the short -25536, because 40000 - 65536 = -25536
		// once bit 15 becomes the sign.
		payload_size = buffer.getShort();
		
		pack_type = buffer.get();
		
		frame_type = buffer.get();
		
		stream_type = buffer.get();
		
		stream_index = buffer.get();
		
		frame_index = buffer.getInt();
		
		ret = this;
		return ret; 
	}
	
	public int getFrame_index(){
		return frame_index;
	}
	
	public long getFrame_timestamp(){
		return frame_timestamp;
	}
	
	public byte getFrame_type(){
		return frame_type;
	}
	
	public long getKeyframe_timestamp(){
		return keyframe_timestamp;
	}
	
	public short getPack_seq(){
		return pack_seq;
	}
	
	public byte getPack_type(){
		return pack_type;
	}
	
	public short getPayload_size(){
		return payload_size;
	}
	
	public byte getStream_index(){
		return stream_index;
	}
	
	public byte getStream_type(){
		return stream_type;
	}


	/**
	 * The endian argument sets the byte order of the multi-byte fields; the four single-byte
	 * fields are written the same either way. The buffer is rewound so its 28 bytes are readable
	 * from position 0.
	 */
	public ByteBuffer objectToByteBuffer(ByteOrder endian){
		ByteBuffer buffer = ByteBuffer.allocate(SIZE);
		buffer.order(endian);
		buffer.putLong(frame_timestamp);
		buffer.putLong(keyframe_timestamp);
		buffer.putShort(pack_seq);
		buffer.putShort(payload_size);
		buffer.put(pack_type);
		buffer.put(frame_type);
		buffer.put(stream_type);
		buffer.put(stream_index);
		buffer.putInt(frame_index);
		
		((Buffer) buffer).rewind();
		return buffer;
	}
	
	public void setFrame_index(int frame_index){
		this.frame_index = frame_index;
	}
	
	public void setFrame_timestamp(long frame_timestamp){
		this.frame_timestamp = frame_timestamp;
	}
	
	public void setFrame_type(byte frame_type){
		this.frame_type = frame_type;
	}
	
	public void setKeyframe_timestamp(long keyframe_timestamp){
		this.keyframe_timestamp = keyframe_timestamp;
	}
	
	public void setPack_seq(short pack_seq){
		this.pack_seq = pack_seq;
	}
	
	public void setPack_type(byte pack_type){
		this.pack_type = pack_type;
	}
	
	public void setPayload_size(short payload_size){
		this.payload_size = payload_size;
	}
	
	public void setStream_index(byte stream_index){
		this.stream_index = stream_index;
	}
	
	public void setStream_type(byte stream_type){
		this.stream_type = stream_type;
	}
	
	public int sizeOf(){
		return SIZE;
	}
	
	/**
	 * Lists all nine fields in layout order, with signed values shown as Java holds them.
	 */
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("{NetSDK_UpdPackHead:");
		strBuffer.append("[");
		strBuffer.append("frame_timestamp").append("=").append(frame_timestamp).append(",");		strBuffer.append("keyframe_timestamp").append("=").append(keyframe_timestamp).append(",");		strBuffer.append("pack_seq").append("=").append(pack_seq).append(",");		strBuffer.append("payload_size").append("=").append(payload_size).append(",");		strBuffer.append("pack_type").append("=").append(pack_type).append(",");		strBuffer.append("frame_type").append("=").append(frame_type).append(",");		strBuffer.append("stream_type").append("=").append(stream_type).append(",");		strBuffer.append("stream_index").append("=").append(stream_index).append(",");		strBuffer.append("frame_index").append("=").append(frame_index);
		
		
		strBuffer.append("]");
		strBuffer.append("}");
		return strBuffer.toString();
	}
}
