package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 
 * @ClassName: STATE_EVENT_MSGINFO
 * @Description: 状态消息
 *
 */
public class STATE_EVENT_MSGINFO extends AbstractDataSerialBase {

	/*
	 * SIZE
	 */
	public static final int SIZE = 0x600;
	
	/**
	 * @Title: sizeOf 
	 * @Description: 返回STATE_EVENT_MSGINFO类所占空间大小
	 * @return   
	 * @see ipc.android.sdk.com.AbstractDataSerialBase#sizeOf()
	 */ 
	@Override
	public int sizeOf() {

		// 0x600 (1536) bytes: two fixed 0x300 (768) byte text fields, szInfo then szUrlInfo, with
		// nothing between them.
		return SIZE;
	}
	
	private String szInfo;
	
	private String szUrlInfo;
	
	//--------------------------------------------------------------------------
	/**
	* @Title: createObjectByByteBuffer 
	* @Description: 从流构造STATE_EVENT_MSGINFO对象
	* @param buff
	* @return Object   
	*/ 
	public static Object createObjectByByteBuffer(ByteBuffer buff){
		return new STATE_EVENT_MSGINFO().byteBufferToObject(buff);
	}
	
	//----------------------------------------------------------------------------
	/**
	* @Title: byteBufferToObject 
	* @Description: 流转化为STATE_EVENT_MSGINFO对象
	* @param buff
	* @return   
	* @see AbstractDataSerialBase#byteBufferToObject(java.nio.ByteBuffer)
	*/ 
	@Override
	public Object byteBufferToObject(ByteBuffer buff) {
		/*
		 * 解析byte
		 */
		
		byte[]bInfo = new byte[0x300];
		// Consumes exactly 0x300 bytes and advances the buffer. If fewer remain, this throws
		// BufferUnderflowException before either field is set.
		buff.get(bInfo);
		// Decoded with the platform default charset. trim() strips the trailing NUL padding along
		// with any spaces or control characters at either end.
		szInfo=new String(bInfo).trim();
		
		byte[]bUrlInfo = new byte[0x300];
		buff.get(bUrlInfo);
		szUrlInfo=new String(bUrlInfo).trim();
		
		/*解析结束*/
		return this;
	}
	

	/**
	 * @return the szInfo
	 */
	public String getSzInfo() {
		return szInfo;
	}



	/**
	 * @return the szUrlInfo
	 */
	public String getSzUrlInfo() {
		return szUrlInfo;
	}


	/**
	* @Title: objectToByteBuffer 
	* @Description: STATE_EVENT_MSGINFO对象转化为流  
	* @return   
	* @see AbstractDataSerialBase#objectToByteBuffer(java.nio.ByteOrder)
	*/ 
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		// Both fields must be non-null here, because getBytes() is called on each of them.
		ByteBuffer buff = ByteBuffer.allocate(SIZE);
		buff.order(byteOrder);
		/*
		 * 数据转换为byte
		 */
	
		buff.put(getBufByLen(szInfo.getBytes(), 0x300));
		buff.put(getBufByLen(szUrlInfo.getBytes(), 0x300));
		
		/*
		 * 转换结束
		 */
		buff.rewind();
		// rewind() resets the position to 0 after the puts advanced it, so the caller reads from
		// the start. The limit stays at SIZE.
		return buff;
	}
	
	/**
	 * @param szInfo the szInfo to set
	 */
	public void setSzInfo(String szInfo) {
		this.szInfo = szInfo;
	}

	/**
	 * @param szUrlInfo the szUrlInfo to set
	 */
	public void setSzUrlInfo(String szUrlInfo) {
		this.szUrlInfo = szUrlInfo;
	}

	
	//-----------------------------------------------------------------------------------------
	/**
	* @Title: toString 
	* @Description: 打印
	* @return   
	*/ 
	@Override
	public String toString() {
		return new StringBuffer().append("{").append("STATE_EVENT_MSGINFO:[")
		.append("szInfo=").append(szInfo)
		.append(",").append("szUrlInfo=").append(szUrlInfo)
		.append("]}")
		.toString();
	}
}
