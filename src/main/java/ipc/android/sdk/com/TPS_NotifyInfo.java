package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 
 * @ClassName: TPS_NotifyInfo
 * @Description: 消息指示
 *
 */
public class TPS_NotifyInfo extends AbstractDataSerialBase {

	/*
	 * SIZE
	 */
	public static final int SIZE = 0x05C8;
	/*
	 * 来源设备ID
	 */
	byte[] szDevId ;// 32
	/**
	 * Leaves both arrays null. getNotifyStr and toString then throw NullPointerException until the
	 * object is parsed or set.
	 */
	public TPS_NotifyInfo() {
		super();
	}

	/**
	 * @param szDevId
	 * @param nResult
	 * @param szInfo
	 */
	public TPS_NotifyInfo(byte[] szDevId, int nResult, byte[] szInfo) {
		// Stores the given arrays by reference, without copying them.
		super();
		this.szDevId = szDevId;
		this.nResult = nResult;
		this.szInfo = szInfo;
	}

	/**
	 * @return the szDevId
	 */
	public byte[] getSzDevId() {
		return szDevId;
	}

	/**
	 * @return the nResult
	 */
	public int getnResult() {
		return nResult;
	}

	/**
	 * @return the szInfo
	 */
	public byte[] getSzInfo() {
		return szInfo;
	}

	/*
	 * 结果
	 */
	int nResult;// 4
	/*
	 * 消息内容
	 */
	byte[] szInfo;// 1440

	/**
	 * @param szDevId
	 *            the szDevId to set
	 */
	public void setSzDevId(byte[] szDevId) {
		this.szDevId = szDevId;
	}

	/**
	 * @param nResult
	 *            the nResult to set
	 */
	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	/**
	 * @param szInfo
	 *            the szInfo to set
	 */
	public void setSzInfo(byte[] szInfo) {
		this.szInfo = szInfo;
	}

	/**
	 * @Title: sizeOf
	 * @Description: 返回TPS_NotifyInfo类所占空间大小
	 * @return
	 * @see ipc.android.sdk.com.AbstractDataSerialBase#sizeOf()
	 */
	@Override
	public int sizeOf() {

		return SIZE;
	}

	// --------------------------------------------------------------------------
	/**
	 * @Title: createObjectByByteBuffer
	 * @Description: 从流构造TPS_NotifyInfo对象
	 * @param buff
	 * @return Object
	 */
	public static Object createObjectByByteBuffer(ByteBuffer buff) {
		return new TPS_NotifyInfo().byteBufferToObject(buff);
	}

	// ----------------------------------------------------------------------------
	/**
	 * @Title: byteBufferToObject
	 * @Description: 流转化为TPS_NotifyInfo对象
	 * @param buff
	 * @return
	 * @see AbstractDataSerialBase#byteBufferToObject(java.nio.ByteBuffer)
	 */
	@Override
	public Object byteBufferToObject(ByteBuffer buff) {
		/*
		 * 解析byte
		 */
		szDevId =new byte[SDK_CONSTANT.VS_DEV_ID_LEN];
		// Wire order is szDevId, nResult, szInfo. It must match objectToByteBuffer.
		buff.get(szDevId);
		nResult=buff.getInt();
		
		// The message is read as a full SZ_INFO_LEN block and kept with its padding.
		szInfo = new byte[SDK_CONSTANT.SZ_INFO_LEN];
		buff.get(szInfo);
		/* 解析结束 */
		return this;
	}

	/**
	 * @Title: objectToByteBuffer
	 * @Description: TPS_NotifyInfo对象转化为流
	 * @return
	 * @see AbstractDataSerialBase#objectToByteBuffer(java.nio.ByteOrder)
	 */
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		// allocate() zero-fills, so any bytes past the written fields stay 0.
		ByteBuffer buff = ByteBuffer.allocate(SIZE);
		buff.order(byteOrder);
		/*
		 * 数据转换为byte
		 */
		buff.put(getBufByLen(szDevId, SDK_CONSTANT.VS_DEV_ID_LEN));
		buff.putInt(nResult);
		buff.put(getBufByLen(szInfo, SDK_CONSTANT.SZ_INFO_LEN));
		/*
		 * 转换结束
		 */
		buff.rewind();
		return buff;
	}

	public String getNotifyStr(){
		// Decoded with the platform default charset. trim() drops the trailing NUL padding.
		return new String(szInfo).trim();
	}
	// -----------------------------------------------------------------------------------------
	/**
	 * @Title: toString
	 * @Description: 打印
	 * @return
	 */
	@Override
	public String toString() {
		// Requires both szDevId and szInfo to be non-null.
		return new StringBuffer().append("{").append("TPS_NotifyInfo:[")
				.append("szDevId=").append(new String(szDevId).trim()).append(".,").append("nResult=").append(nResult)
				.append(",").append("szInfo=").append(new String(szInfo).trim()).append("]}")
				.toString();
	}
}
