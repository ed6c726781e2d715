package ipc.android.sdk.com;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 预览播放结果
 */
@XStreamAlias("TPS_AddWachtRsp")
public class TPS_AddWachtRsp extends AbstractDataSerialBase {

	/*
	 * SIZE
	 */
	public static final int SIZE = 0x01BC;

	/**
	 * @Title: sizeOf
	 * @Description: 返回TPS_AddWachtRsp类所占空间大小
	 * @return
	 * @see ipc.android.sdk.com.AbstractDataSerialBase#sizeOf()
	 */
	@Override
	public int sizeOf() {

		// 0x1BC is 444 bytes: szDevId, ten 4-byte ints (40), the nested TPS_VIDEO_PARAM, then
		// TPS_AUDIO_PARAM (0x38 = 56). The 348 bytes left cover szDevId and the video block.
		return SIZE;
	}

	/**
	 * Declaration order differs from wire order. Only the order in byteBufferToObject and
	 * objectToByteBuffer counts.
	 */
	private int nFSM;
	private int nMediaSendPort;
	private int nMediaRecvPort;
	private int nVssSvrIP;
	private byte []szDevId;
	private int nResult;
	private int nTransPro;
	private int nMulIp;
	private int nMulPort;
	private int nMediaType;
	private int nSvrInst;
	private TPS_VIDEO_PARAM videoParam;
	private TPS_AUDIO_PARAM audioParam;

	// --------------------------------------------------------------------------
	/**
	 * @Title: createObjectByByteBuffer
	 * @Description: 从流构造TPS_AddWachtRsp对象
	 * @param buff
	 * @return Object
	 */
	public static Object createObjectByByteBuffer(ByteBuffer buff) {
		return new TPS_AddWachtRsp().byteBufferToObject(buff);
	}

	// ----------------------------------------------------------------------------
	/**
	 * @Title: byteBufferToObject
	 * @Description: 流转化为TPS_AddWachtRsp对象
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
		// The device id stays raw, including its padding.
		buff.get(szDevId);
		// Wire order is nResult, nTransPro, nFSM, nMulIp, nMulPort, nMediaType, send port, recv
		// port, nVssSvrIP, nSvrInst. It must match objectToByteBuffer.
		nResult= buff.getInt();
		nTransPro =buff.getInt();
		nFSM = buff.getInt();
		nMulIp = buff.getInt();
		nMulPort = buff.getInt();
		nMediaType = buff.getInt();
		nMediaSendPort = buff.getInt();
		nMediaRecvPort = buff.getInt();
		nVssSvrIP= buff.getInt();
		nSvrInst=buff.getInt();
		// The nested blocks parse from the same buffer at its current position and byte order.
		// They therefore come last, video before audio.
		videoParam = (TPS_VIDEO_PARAM) TPS_VIDEO_PARAM.createObjectByByteBuffer(buff);
		audioParam = (TPS_AUDIO_PARAM) TPS_AUDIO_PARAM.createObjectByByteBuffer(buff);

		/* 解析结束 */
		return this;
	}

	/**
	 * @return the nMediaSendPort
	 */
	public int getnMediaSendPort() {
		return nMediaSendPort;
	}

	/**
	 * @return the audioParam
	 */
	public TPS_AUDIO_PARAM getAudioParam() {
		return audioParam;
	}

	/**
	 * @return the szDevId
	 */
	public byte[] getSzDevId() {
		return szDevId;
	}

	/**
	 * @return the videoParam
	 */
	public TPS_VIDEO_PARAM getVideoParam() {
		return videoParam;
	}

	/**
	 * @return the nFSM
	 */
	public int getnFSM() {
		return nFSM;
	}

	/**
	 * @return the nMediaRecvPort
	 */
	public int getnMediaRecvPort() {
		return nMediaRecvPort;
	}

	/**
	 * @return the nMediaType
	 */
	public int getnMediaType() {
		return nMediaType;
	}

	/**
	 * @return the nMulIp
	 */
	public int getnMulIp() {
		return nMulIp;
	}

	/**
	 * @return the nMulPort
	 */
	public int getnMulPort() {
		return nMulPort;
	}

	/**
	 * @return the nResult
	 */
	public int getnResult() {
		return nResult;
	}

	/**
	 * @return the nSvrInst
	 */
	public int getnSvrInst() {
		return nSvrInst;
	}

	/**
	 * @return the nTransPro
	 */
	public int getnTransPro() {
		return nTransPro;
	}

	/**
	 * @return the nVssSvrIP
	 */
	public int getnVssSvrIP() {
		return nVssSvrIP;
	}

	/**
	 * @Title: hasAudio
	 * @Description: 有音频-true
	 * @return boolean
	 */
	public boolean hasAudio() {
		// Only media types 0x0100 and 0x0101 count as having audio. Any other value, including 0,
		// gives false.
		return this.nMediaType == 0x0100 || this.nMediaType == 0x0101;
	}

	/**
	 * @Title: objectToByteBuffer
	 * @Description: TPS_AddWachtRsp对象转化为流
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
		buff.put(getBufByLen(szDevId, SDK_CONSTANT.VS_DEV_ID_LEN));
		buff.putInt(nResult);
		buff.putInt(nTransPro);
		buff.putInt(nFSM);
		buff.putInt(nMulIp);
		buff.putInt(nMulPort);
		buff.putInt(nMediaType);
		buff.putInt(nMediaSendPort);
		buff.putInt(nMediaRecvPort);
		buff.putInt(nVssSvrIP);
		buff.putInt(nSvrInst);
		// videoParam and audioParam must be non-null. Each returns a rewound buffer that is copied
		// from position 0 to its limit, so each contributes its own SIZE bytes.
		buff.put(videoParam.objectToByteBuffer(byteOrder));
		buff.put(audioParam.objectToByteBuffer(byteOrder));
		/*
		 * 转换结束
		 */
		buff.rewind();
		return buff;
	}

	/**
	 * @param audioParam
	 *            the audioParam to set
	 */
	public void setAudioParam(TPS_AUDIO_PARAM audioParam) {
		this.audioParam = audioParam;
	}

	/**
	 * @param szDevId
	 *            the szDevId to set
	 */
	public void setSzDevId(byte []szDevId) {
		this.szDevId =szDevId;
	}

	/**
	 * @param videoParam
	 *            the videoParam to set
	 */
	public void setVideoParam(TPS_VIDEO_PARAM videoParam) {
		this.videoParam = videoParam;
	}

	/**
	 * @param nFSM
	 *            the nFSM to set
	 */
	public void setnFSM(int nFSM) {
		this.nFSM = nFSM;
	}

	/**
	 * @param nMediaRecvPort
	 *            the nMediaRecvPort to set
	 */
	public void setnMediaRecvPort(int nMediaRecvPort) {
		this.nMediaRecvPort = nMediaRecvPort;
	}

	/**
	 * @param nMediaSendPort
	 *            the nMediaSendPort to set
	 */
	public void setnMediaSendPort(int nMediaSendPort) {
		this.nMediaSendPort = nMediaSendPort;
	}

	/**
	 * @param nMediaType
	 *            the nMediaType to set
	 */
	public void setnMediaType(int nMediaType) {
		this.nMediaType = nMediaType;
	}

	/**
	 * @param nMulIp
	 *            the nMulIp to set
	 */
	public void setnMulIp(int nMulIp) {
		this.nMulIp = nMulIp;
	}

	/**
	 * @param nMulPort
	 *            the nMulPort to set
	 */
	public void setnMulPort(int nMulPort) {
		this.nMulPort = nMulPort;
	}

	/**
	 * @param nResult
	 *            the nResult to set
	 */
	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	/**
	 * @param nSvrInst
	 *            the nSvrInst to set
	 */
	public void setnSvrInst(int nSvrInst) {
		this.nSvrInst = nSvrInst;
	}

	/**
	 * @param nTransPro
	 *            the nTransPro to set
	 */
	public void setnTransPro(int nTransPro) {
		this.nTransPro = nTransPro;
	}

	/**
	 * @param nVssSvrIP
	 *            the nVssSvrIP to set
	 */
	public void setnVssSvrIP(int nVssSvrIP) {
		this.nVssSvrIP = nVssSvrIP;
	}

	// -----------------------------------------------------------------------------------------
	/**
	 * @Title: toString
	 * @Description: 打印
	 * @return
	 */
	@Override
	public String toString() {
		// This throws NullPointerException unless szDevId, videoParam and audioParam are all set.
		return new StringBuffer().append("{").append("TPS_AddWachtRsp:[").append("szDevId=")
				.append(new String(szDevId).trim()).append(".,").append("nTransPro=").append(nTransPro).append(",")
				.append("nFSM=").append(nFSM).append(",").append("nMulIp=").append(nMulIp).append(",")
				.append("nMulPort=").append(nMulPort).append(",").append("nMediaType=").append(nMediaType).append(",")
				.append("nMediaSendPort=").append(nMediaSendPort).append(",").append("nMediaRecvPort=")
				.append(nMediaRecvPort).append(",").append("nVssSvrIP=").append(nVssSvrIP).append(",")
				.append("nResult=").append(nResult).append(",").append("videoParam=")
				.append(this.videoParam.toString()).append(",").append("audioParam=")
				.append(this.audioParam.toString()).append("]}")
				.toString();
	}
}
