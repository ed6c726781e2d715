package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TPS_EXT_DATA extends AbstractDataSerialBase {

	/*
	 * SIZE
	 */
	public static final int SIZE = 0x18;
	
	/**
	 * @Title: sizeOf 
	 * @Description: 返回TPS_EXT_DATA类所占空间大小
	 * @return   
	 * @see ipc.android.sdk.com.AbstractDataSerialBase#sizeOf()
	 */ 
	@Override
	public int sizeOf() {

		// 0x18 is 24 bytes: bIsKey (4), padding (4), timestamp (8), nChannelId (4), padding (4).
		return SIZE;
	}
	
	int  bIsKey;
    double timestamp;
    int nChannelId;
	
	
	//--------------------------------------------------------------------------
	/**
	* @Title: createObjectByByteBuffer 
	* @Description: 从流构造TPS_EXT_DATA对象
	* @param buff
	* @return Object   
	*/ 
	public static Object createObjectByByteBuffer(ByteBuffer buff){
		return new TPS_EXT_DATA().byteBufferToObject(buff);
	}
	
	//----------------------------------------------------------------------------
	/**
	* @Title: byteBufferToObject 
	* @Description: 流转化为TPS_EXT_DATA对象
	* @param buff
	* @return   
	* @see AbstractDataSerialBase#byteBufferToObject(java.nio.ByteBuffer)
	*/ 
	@Override
	public Object byteBufferToObject(ByteBuffer buff) {
		/*
		 * 解析byte
		 */
		
		bIsKey=buff.getInt();
		// This padding puts timestamp at offset 8, the 8-byte boundary a double needs.
		buff.getInt();	//对齐填充
		timestamp=buff.getDouble();
		nChannelId=buff.getInt();
		// This trailing padding rounds the record up to 24, a multiple of 8.
		buff.getInt();	//对齐填充
		
		/*解析结束*/
		return this;
	}
	

	/**
	 * @return the timestamp
	 */
	public double getTimestamp() {
		return timestamp;
	}


	/**
	 * @return the bIsKey
	 */
	public int getbIsKey() {
		return bIsKey;
	}

	 /**
	 * @return the nChannelId
	 */
	public int getnChannelId() {
		return nChannelId;
	}

	/**
	* @Title: objectToByteBuffer 
	* @Description: TPS_EXT_DATA对象转化为流  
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
	
		buff.putInt(bIsKey);
		buff.putInt(0);	//对齐填充
		buff.putDouble(timestamp);
		// Only 20 bytes are written. The last 4 stay zero from allocate(), so the buffer still
		// spans all SIZE bytes after rewind.
		buff.putInt(nChannelId);
		
		
		/*
		 * 转换结束
		 */
		buff.rewind();
		return buff;
	}
	
	
	/**
	 * @param timestamp the timestamp to set
	 */
	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}


	/**
	 * @param bIsKey the bIsKey to set
	 */
	public void setbIsKey(int bIsKey) {
		this.bIsKey = bIsKey;
	}

	 /**
	 * @param nChannelId the nChannelId to set
	 */
	public void setnChannelId(int nChannelId) {
		this.nChannelId = nChannelId;
	}
	//-----------------------------------------------------------------------------------------
	/**
	* @Title: toString 
	* @Description: 打印
	* @return   
	*/ 
	@Override
	public String toString() {
		return new StringBuffer().append("{").append("TPS_EXT_DATA:[")
		.append("bIsKey=").append(bIsKey)
		.append(",").append("timestamp=").append(timestamp)
		.append(",").append("nChannelId=").append(nChannelId)
		.append("]}")
		.toString();
	}
}
