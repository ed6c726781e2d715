package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 
 * @ClassName: TPS_AlarmInfo
 * @Description: 报警信息
 *
 */
public class TPS_AlarmInfo extends AbstractDataSerialBase {
	/**
	 * Fixed wire width of szDesc. Reading and writing both use it.
	 */
	private static final int DESC_LEN = 128;
	
	/**
	 * 0xB4 is 180 bytes: szDevId, four ints (16), szDesc (128) and nChannelId (4). That leaves 32
	 * bytes for the device id.
	 */
	public static final int SIZE =  0xB4;
	
	
	/*
	 * 来源设备ID
	 */
	private byte[] szDevId; // 32 
	/*
	 * 时间戳
	 */
	private int nTimestamp;// 4
	/*
	 * 设备类型(DeviceType)
	 */
	private int nType; // 4
	/*
	 * 0：未触发,1：触发
	 */
	private int nIsRaise; // 4
	/*
	 * 报警级别，数值越大级别越高。
	 */
	private int nAlarmLevel; // 4
	/*
	 * 报警文字描述。
	 */
	private byte[] szDesc; // 128
	/*
	 * 报警通道号。
	 */
	private int nChannelId; // 4
	
	//--------------------------------------------------------------------------
	/**
	* @Title: createObjectByByteBuffer 
	* @Description: 从流构造TPS_AlarmInfo对象
	* @param buff
	* @return Object   
	*/ 
	public static Object createObjectByByteBuffer(ByteBuffer buff){
		return new TPS_AlarmInfo().byteBufferToObject(buff);
	}
	
	//----------------------------------------------------------------------------
	/**
	* @Title: byteBufferToObject 
	* @Description: 流转化为TPS_AlarmInfo对象
	* @param buff
	* @return   
	* @see AbstractDataSerialBase#byteBufferToObject(java.nio.ByteBuffer)
	*/ 
	@Override
	public Object byteBufferToObject(ByteBuffer buff) {
		/*
		 * 解析byte
		 */
		szDevId =new byte[SDK_CONSTANT.VS_DEV_ID_LEN] ;
		buff.get(szDevId);
		
		// Order must match objectToByteBuffer. The ints use the caller's byte order on buff.
		nTimestamp = buff.getInt();
		nType = buff.getInt();
		
		nIsRaise = buff.getInt();
		nAlarmLevel = buff.getInt();
		/*szDesc*/
		szDesc = new byte[DESC_LEN];
		// The description is kept as raw padded bytes. Callers decode it.
		buff.get(szDesc);
		/*nChannelId*/
		nChannelId=buff.getInt();
		
		/*解析结束*/
		return this;
	}

	/**
	 * @return the szDesc
	 */
	public byte[] getSzDesc() {
		return szDesc;
	}


	/**
	 * @return the szDevId
	 */
	public byte[] getSzDevId() {
		return szDevId;
	}


	/**
	 * @return the nAlarmLevel
	 */
	public int getnAlarmLevel() {
		return nAlarmLevel;
	}
	
	
	/**
	 * @return the nChannelId
	 */
	public int getnChannelId() {
		return nChannelId;
	}


	/**
	 * @return the nIsRaise
	 */
	public int getnIsRaise() {
		return nIsRaise;
	}


	/**
	 * @return the nTimestamp
	 */
	public int getnTimestamp() {
		return nTimestamp;
	}


	/**
	 * @return the nType
	 */
	public int getnType() {
		return nType;
	}

	/**
	* @Title: objectToByteBuffer 
	* @Description: TPS_AlarmInfo对象转化为流  
	* @return   
	* @see AbstractDataSerialBase#objectToByteBuffer(java.nio.ByteOrder)
	*/ 
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		// allocate() zero-fills, so unused bytes stay 0.
		ByteBuffer buff = ByteBuffer.allocate(SIZE);
		buff.order(byteOrder);
		/*
		 * 数据转换为byte
		 */
		buff.put(getBufByLen(szDevId, SDK_CONSTANT.VS_DEV_ID_LEN));
		buff.putInt(nTimestamp);
		buff.putInt(nType);
		
		buff.putInt(nIsRaise);
		buff.putInt(nAlarmLevel);
		buff.put(this.getBufByLen(szDesc, DESC_LEN));
		buff.putInt(nChannelId);
		/*
		 * 转换结束
		 */
		buff.rewind();
		return buff;
	}
	
	
    //-----------------------------------------------------------------------------------------
	
	/**
	 * @param szDesc the szDesc to set
	 */
	public void setSzDesc(byte[] szDesc) {
		this.szDesc = szDesc;
	}


	/**
	 * @param szDevId the szDevId to set
	 */
	public void setSzDevId(byte[] szDevId) {
		this.szDevId = szDevId;
	}

	/**
	 * @param nAlarmLevel the nAlarmLevel to set
	 */
	public void setnAlarmLevel(int nAlarmLevel) {
		this.nAlarmLevel = nAlarmLevel;
	}

	/**
	 * @param nChannelId the nChannelId to set
	 */
	public void setnChannelId(int nChannelId) {
		this.nChannelId = nChannelId;
	}

	/**
	 * @param nIsRaise the nIsRaise to set
	 */
	public void setnIsRaise(int nIsRaise) {
		this.nIsRaise = nIsRaise;
	}

	/**
	 * @param nTimestamp the nTimestamp to set
	 */
	public void setnTimestamp(int nTimestamp) {
		this.nTimestamp = nTimestamp;
	}

	/**
	 * @param nType the nType to set
	 */
	public void setnType(int nType) {
		this.nType = nType;
	}
	
	
}
