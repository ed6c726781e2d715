/*
 * Maps a fixed 1360-byte binary stream description to Java fields and back. byteBufferToObject
 * reads a 32-byte protocol name, two short flags, nested video and audio parameter blocks and a
 * 512-byte URL in that order, and objectToByteBuffer writes the same sequence. The nested objects
 * parse and write their own bytes, so the shared buffer position carries from one block to the
 * next.
 */
package ipc.android.sdk.com;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @brief 码流编码信息表\n
 */
public class NetSDK_STREAM_AV_PARAM extends AbstractDataSerialBase{
	
	/** 封装协议类型,取值见PROTOCOL_TYPE **/
	String ProtocolName;			
	/** 是否有视频,0:无,1:提供   **/
	short bHaveVideo;			
	/** 是否有音频,0:无,1:提供   **/
	short bHaveAudio;			
	/** 视频参数   **/
	NetSDK_VIDEO_PARAM videoParam;
	/** 音频参数   **/
	NetSDK_AUDIO_PARAM audioParam;
	/** 码流URL地址	   **/
	String szUrlInfo;
	/**
	 * Fixed record length: the 32 + 2 + 2 + 512 = 548 bytes handled directly here leave 812 bytes
	 * for the nested video and audio blocks.
	 */
	public static final int SIZE = 1360;  
	
	public NetSDK_STREAM_AV_PARAM(){
	}
	
	public static Object createObjectByByteBuffer( ByteBuffer buffer ){
		return new NetSDK_STREAM_AV_PARAM().byteBufferToObject( buffer );
	}
	
	/**
	 * Reads from the buffer's current position and advances it past each field, so the caller must
	 * place the buffer at the record start. The buffer's byte order decides how the shorts are
	 * decoded. Returns this.
	 */
	public Object byteBufferToObject( ByteBuffer buffer ){
		Object ret = null;	
		byte[] protocolNameTemp =  new byte[32];
		buffer.get(protocolNameTemp);
		// new String uses the platform default charset, and trim removes the zero padding after
		// the name because NUL is below U+0020; leading or trailing spaces go too.
		ProtocolName = new String(protocolNameTemp).trim();

		bHaveVideo = buffer.getShort();
		
		bHaveAudio = buffer.getShort();
		
		videoParam = new NetSDK_VIDEO_PARAM();
		// The nested parsers consume their own bytes from the same buffer, so the URL read below
		// starts right after the audio block.
		videoParam.byteBufferToObject( buffer );		

		audioParam = new NetSDK_AUDIO_PARAM();
		audioParam.byteBufferToObject( buffer );		
		
		byte[] urlInfoTemp =  new byte[512];
		buffer.get(urlInfoTemp);
		szUrlInfo = new String(urlInfoTemp).trim();
		
		ret = this;
		return ret; 
	}
	
	public NetSDK_AUDIO_PARAM getAudioParam(){
		return audioParam;
	}
	
	public String getProtocolName(){
		return ProtocolName;
	}
	
	public String getSzUrlInfo(){
		return szUrlInfo;
	}
	
	public NetSDK_VIDEO_PARAM getVideoParam(){
		return videoParam;
	}
	
	public short getbHaveAudio(){
		return bHaveAudio;
	}
	
	public short getbHaveVideo(){
		return bHaveVideo;
	}


	/**
	 * All fields must be set first, since a null ProtocolName, szUrlInfo, videoParam or audioParam
	 * throws NullPointerException. The result is rewound so the caller reads from byte 0.
	 */
	public ByteBuffer objectToByteBuffer(ByteOrder endian){
		ByteBuffer buffer = ByteBuffer.allocate(SIZE);
		buffer.order(endian);
		buffer.put(getBufByLen(ProtocolName.getBytes(),32));
		buffer.putShort(bHaveVideo);
		buffer.putShort(bHaveAudio);
		buffer.put(videoParam.objectToByteBuffer(endian));
		buffer.put(audioParam.objectToByteBuffer(endian));
		buffer.put(getBufByLen(szUrlInfo.getBytes(),512));
		
		((Buffer) buffer).rewind();
		return buffer;
	}
	
	public void setAudioParam(NetSDK_AUDIO_PARAM param){
		this.audioParam = param;
	}
	
	public void setProtocolName(String name){
		this.ProtocolName = name;
	}
	
	public void setSzUrlInfo(String url){
		this.szUrlInfo = url;
	}

	
	public void setVideoParam(NetSDK_VIDEO_PARAM param){
		this.videoParam = param;
	}
	
	public void setbHaveAudio(short bHaveAudio){
		this.bHaveAudio = bHaveAudio;
	}
	
	public void setbHaveVideo(short bHaveVideo){
		this.bHaveVideo = bHaveVideo;
	}
	
	public int sizeOf(){
		return SIZE;
	}
	
	public String toString(){
		StringBuffer strBuffer = new StringBuffer();
		strBuffer.append("{NetSDK_STREAM_AV_PARAM:");
		strBuffer.append("[");
		strBuffer.append("ProtocolName").append("=").append(ProtocolName).append(",");		strBuffer.append("bHaveVideo").append("=").append(bHaveVideo).append(",");
		strBuffer.append("bHaveAudio").append("=").append(bHaveAudio).append(",");
		strBuffer.append("videoParam").append("=").append(videoParam).append(",");		strBuffer.append("audioParam").append("=").append(audioParam).append(",");
		strBuffer.append("szUrlInfo").append("=").append(szUrlInfo).append(",");
		
		strBuffer.append(")");
		strBuffer.append("]");
		strBuffer.append("}");
		return strBuffer.toString();
	}
}
