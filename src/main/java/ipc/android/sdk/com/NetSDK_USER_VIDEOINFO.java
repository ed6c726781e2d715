/*
 * Holds three integer video-transfer values and converts them to and from a fixed 12-byte binary
 * record in the order nVideoPort, bIsTcp, nVideoChannle. byteBufferToObject and objectToByteBuffer
 * must keep that order and SIZE in step.
 */
package ipc.android.sdk.com;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @brief 码流传输参数\n
 */
public class NetSDK_USER_VIDEOINFO extends AbstractDataSerialBase{
	
	/**    媒体信息接收端口, UDP或RTP用     **/
	int nVideoPort;			
	/**    是否采用tcp方式   0:UDP;1:RTP   该值非0,都认为是RTP		 **/	
	int bIsTcp;			
	/**   视频通道	     **/
	int nVideoChannle;
	/**
	 * Three 4-byte ints, 3 × 4 = 12 bytes.
	 */
	public static final int SIZE = 12;  
	
	public NetSDK_USER_VIDEOINFO(){
	}
	
	public static Object createObjectByByteBuffer( ByteBuffer buffer ){
		return new NetSDK_USER_VIDEOINFO().byteBufferToObject( buffer );
	}
	
	/**
	 * Reads from the buffer's current position in the buffer's own byte order and advances it by
	 * 12 bytes. Fewer than 12 remaining bytes throws BufferUnderflowException after some fields
	 * are already overwritten. It returns this instance.
	 */
	public Object byteBufferToObject( ByteBuffer buffer ){
		Object ret = null;	
		nVideoPort = buffer.getInt();
		
		bIsTcp = buffer.getInt();
		
		nVideoChannle = buffer.getInt();
		
		ret = this;
		return ret; 
	}
	
	public int getbIsTcp(){
		return bIsTcp;
	}
	
	public int getnVideoChannle(){
		return nVideoChannle;
	}
	
	public int getnVideoPort(){
		return nVideoPort;
	}


	/**
	 * The new buffer is rewound to position 0, so the caller reads all 12 bytes from the start.
	 */
	public ByteBuffer objectToByteBuffer(ByteOrder endian){
		ByteBuffer buffer = ByteBuffer.allocate(SIZE);
		buffer.order(endian);
		buffer.putInt(nVideoPort);
		buffer.putInt(bIsTcp);
		buffer.putInt(nVideoChannle);
		
		((Buffer) buffer).rewind();
		return buffer;
	}
	
	public void setbIsTcp(int bIsTcp){
		this.bIsTcp = bIsTcp;
	}
	
	public void setnVideoChannle(int nVideoChannle){
		this.nVideoChannle = nVideoChannle;
	}
	
	public void setnVideoPort(int nVideoPort){
		this.nVideoPort = nVideoPort;
	}
	
	public int sizeOf(){
		return SIZE;
	}
	
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("{NetSDK_USER_VIDEOINFO:");
		strBuffer.append("[");
		strBuffer.append("nVideoPort").append("=").append(nVideoPort).append(",");		strBuffer.append("bIsTcp").append("=").append(bIsTcp).append(",");		strBuffer.append("nVideoChannle").append("=").append(nVideoChannle).append(",");		
		strBuffer.append(")");
		strBuffer.append("]");
		strBuffer.append("}");
		return strBuffer.toString();
	}
}
