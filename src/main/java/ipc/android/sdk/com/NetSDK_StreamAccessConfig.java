/*
 * Holds five integer stream-access settings and converts them to and from a fixed 20-byte binary
 * record. byteBufferToObject reads the five values from a caller's buffer into this instance, and
 * objectToByteBuffer writes them into a new buffer in the same order: auth, videoPort,
 * rtpoverrtsp, ptzPort, webPort. That order, SIZE and both methods must change together, or
 * records will be misread.
 */
package ipc.android.sdk.com;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @brief 流媒体配置参数\n
 */
public class NetSDK_StreamAccessConfig extends AbstractDataSerialBase{
	
	/** 是否开启流媒体认证, 0:关闭, 1:打开   **/
	private int auth;			
	/** 视频传输端口   **/
	private int videoPort;			
	/** 0:UDP, 1:rtpoverrtsp   **/
	private int rtpoverrtsp;			
	/** PTZ端口   **/
	private int ptzPort;			
	/** web端口   **/
	private int webPort;			
	/**
	 * Five 4-byte ints, 5 × 4 = 20 bytes; it also sets the capacity that objectToByteBuffer
	 * allocates.
	 */
	public static final int SIZE = 20;  
	
	public NetSDK_StreamAccessConfig(){
	}
	
	public static Object createObjectByByteBuffer( ByteBuffer buffer ){
		return new NetSDK_StreamAccessConfig().byteBufferToObject( buffer );
	}
	
	/**
	 * Reads from the buffer's current position using the buffer's own byte order and advances it
	 * by 20 bytes, so records can be read back to back. If fewer than 20 bytes remain, getInt
	 * throws BufferUnderflowException partway through, leaving some fields already overwritten. It
	 * returns this instance, not a copy.
	 */
	public Object byteBufferToObject( ByteBuffer buffer ){
		Object ret = null;	
		auth = buffer.getInt();
		
		videoPort = buffer.getInt();
		
		rtpoverrtsp = buffer.getInt();
		
		ptzPort = buffer.getInt();
		
		webPort = buffer.getInt();
		
		ret = this;
		return ret; 
	}
	
	public int getAuth(){
		return auth;
	}
	
	public int getPtzPort(){
		return ptzPort;
	}
	
	public int getRtpoverrtsp(){
		return rtpoverrtsp;
	}
	
	public int getVideoPort(){
		return videoPort;
	}
	
	public int getWebPort(){
		return webPort;
	}


	/**
	 * The position is rewound to 0 before returning, so the caller can read or send the 20 bytes
	 * from the start without calling flip.
	 */
	public ByteBuffer objectToByteBuffer(ByteOrder endian){
		ByteBuffer buffer = ByteBuffer.allocate(SIZE);
		buffer.order(endian);
		buffer.putInt(auth);
		buffer.putInt(videoPort);
		buffer.putInt(rtpoverrtsp);
		buffer.putInt(ptzPort);
		buffer.putInt(webPort);
		
		((Buffer) buffer).rewind();
		return buffer;
	}
	
	public void setAuth(int auth){
		this.auth = auth;
	}
	
	public void setPtzPort(int ptzPort){
		this.ptzPort = ptzPort;
	}
	
	public void setRtpoverrtsp(int rtpoverrtsp){
		this.rtpoverrtsp = rtpoverrtsp;
	}
	
	public void setVideoPort(int videoPort){
		this.videoPort = videoPort;
	}
	
	public void setWebPort(int webPort){
		this.webPort = webPort;
	}
	
	public int sizeOf(){
		return SIZE;
	}
	
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("{NetSDK_StreamAccessConfig:");
		strBuffer.append("[");
		strBuffer.append("auth").append("=").append(auth).append(",");		strBuffer.append("videoPort").append("=").append(videoPort).append(",");		strBuffer.append("rtpoverrtsp").append("=").append(rtpoverrtsp).append(",");		strBuffer.append("ptzPort").append("=").append(ptzPort).append(",");		strBuffer.append("webPort").append("=").append(webPort);
		
		
		strBuffer.append("]");
		strBuffer.append("}");
		return strBuffer.toString();
	}
}
