/*
 * Maps a device-info record to and from bytes: a fixed-width serial-number field followed by six
 * single-byte counts and codes. byteBufferToObject reads these in order from the caller's buffer
 * and advances its position. objectToByteBuffer writes them in the same order into a new SIZE-byte
 * buffer and rewinds it before returning.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetSDK_IP_NET_DVR_DEVICEINFO extends AbstractDataSerialBase {
	
	/**
	 * Six one-byte fields follow the serial, so serializing requires SDK_CONSTANT.SERIALNO_LEN + 6
	 * to be no more than 54.
	 */
	public final static int SIZE = 54; 
	 String sSerialNumber; 	//序列号 48 byte
     byte byAlarmInPortNum;		//DVR报警输入个数 
	 byte byAlarmOutPortNum;		//DVR报警输出个数
	 byte byDiskNum;				//DVR硬盘个数
	 byte byDVRType;				//DVR类型, 1:DVR 2:ATM DVR 3:DVS
	 byte byChanNum;				//DVR通道个数
	 byte byStartChan;			//起始通道号,例如DVS-1,DVR - 1
	
	public static Object createObjectByByteBuffer(ByteBuffer buf)
	{
		return new NetSDK_IP_NET_DVR_DEVICEINFO().byteBufferToObject(buf);
	}

	public Object byteBufferToObject(ByteBuffer buf) {
		
		// Reading needs SERIALNO_LEN + 6 remaining bytes, or BufferUnderflowException is thrown.
		// trim() strips the zero padding.
		byte[] sSerialNumberBufTemp = new byte[SDK_CONSTANT.SERIALNO_LEN];
		buf.get(sSerialNumberBufTemp);
		sSerialNumber = new String(sSerialNumberBufTemp).trim();
		
		// Java bytes are signed, so a stored count above 127 reads back negative. A caller wanting
		// the 0–255 value must mask it with 0xFF; for example, 200 is read as -56.
		byAlarmInPortNum=buf.get();
		byAlarmOutPortNum=buf.get();
		byDiskNum=buf.get();
		byDVRType=buf.get();
		byChanNum=buf.get();
		byStartChan=buf.get();
		
		return this;
	}
	

	public byte getByAlarmInPortNum() {
		return byAlarmInPortNum;
	}

	public byte getByAlarmOutPortNum() {
		return byAlarmOutPortNum;
	}

	public byte getByChanNum() {
		return byChanNum;
	}

	public byte getByDVRType() {
		return byDVRType;
	}

	public byte getByDiskNum() {
		return byDiskNum;
	}

	public byte getByStartChan() {
		return byStartChan;
	}

	public String getsSerialNumber() {
		return sSerialNumber;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		
		// The new buffer is zero-filled. sSerialNumber must be non-null.
		ByteBuffer buf = ByteBuffer.allocate(SIZE);
		buf.order(byteOrder);
		
		buf.put(getBufByLen(sSerialNumber.getBytes(),SDK_CONSTANT.SERIALNO_LEN));
		buf.put(byAlarmInPortNum);
		buf.put(byAlarmOutPortNum);
		buf.put(byDiskNum);
		buf.put(byDVRType);
		buf.put(byChanNum);
		buf.put(byStartChan);
		
		// After rewind the buffer is readable from position 0 through all SIZE bytes.
		buf.rewind();
		return buf;
	}
	

	public void setByAlarmInPortNum(byte byAlarmInPortNum) {
		this.byAlarmInPortNum = byAlarmInPortNum;
	}

	public void setByAlarmOutPortNum(byte byAlarmOutPortNum) {
		this.byAlarmOutPortNum = byAlarmOutPortNum;
	}
	
	public void setByChanNum(byte byChanNum) {
		this.byChanNum = byChanNum;
	}

	public void setByDVRType(byte byDVRType) {
		this.byDVRType = byDVRType;
	}

	public void setByDiskNum(byte byDiskNum) {
		this.byDiskNum = byDiskNum;
	}

	public void setByStartChan(byte byStartChan) {
		this.byStartChan = byStartChan;
	}
	
	public void setsSerialNumber(String sSerialNumber) {
		this.sSerialNumber = sSerialNumber;
	}
	
	public int sizeOf() {
	
		return SIZE;
	}

	public String toString() {

		 return new StringBuffer()
        .append( "{" ) 
        .append( NetSDK_IP_NET_DVR_DEVICEINFO.class.getSimpleName() ) 
        .append( ":[" )
        .append(  "sSerialNumber" ) 
        .append( "=" ) 
        .append( sSerialNumber ) 
        .append( "," ) 
        .append(  "byAlarmInPortNum" ) 
        .append( "=" ) 
        .append(  byAlarmInPortNum ) 
        .append( "," ) 
        .append(  "byAlarmOutPortNum" ) 
        .append( "=" ) 
        .append(  byAlarmOutPortNum ) 
        .append( "," ) 
        .append(  "byDiskNum" ) 
        .append( "=" ) 
        .append(  byDiskNum ) 
        .append( "," ) 
        .append(  "byDVRType" ) 
        .append( "=" ) 
        .append(  byDVRType ) 
        .append( "," ) 
        .append(  "byChanNum" ) 
        .append( "=" ) 
        .append(  byChanNum ) 
        .append( "," ) 
        .append(  "byStartChan" ) 
        .append( "=" ) 
        .append(  byStartChan ) 
        .append( "," ) 
        .append( ")]}" )
        .toString();
	}
}
