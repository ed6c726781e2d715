/*
 * Holds a device's reply to a two-way voice talk request and converts it to and from a fixed
 * 112-byte binary record. byteBufferToObject reads a device ID, six ints and a nested
 * TPS_AUDIO_PARAM, in that order, from the caller's buffer. objectToByteBuffer writes the same
 * fields in the same order, so the two methods and SIZE must change together.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @ClassName: TPS_TALKRsp
 * @Description: 启动与设备的双向语音对讲请求响应结构体
 */
public class TPS_TALKRsp extends AbstractDataSerialBase {

	private byte szDevId[]; // 设备ID
	private int nResult; // 结果
	private int nTransPro; // 传输协议
	private int nVssSvrIP; // VSS地址
	private int nMediaSendPort; // 媒体发送端口
	private int nMediaRecvPort; // 媒体接收端口 
	private int nSvrInst; // 服务器实例号
	private TPS_AUDIO_PARAM audioParam; // 音频参数
	public static final int SIZE = 112; 

	public TPS_TALKRsp() {
		super();
	}

	/**
	 * Parsing starts at bf's current position and uses bf's own byte order, so the caller sets the
	 * order first; bf is left just past the parsed bytes.
	 */
	public static Object createObjectByByteBuffer(ByteBuffer bf) {
		return new TPS_TALKRsp().byteBufferToObject(bf);
	}

	@Override
	public Object byteBufferToObject(ByteBuffer bf) {
		// A fresh array is made on each parse; bf.get throws BufferUnderflowException if fewer
		// than VS_DEV_ID_LEN bytes remain, as each getInt does when fewer than 4 remain.
		szDevId = new byte[SDK_CONSTANT.VS_DEV_ID_LEN];
		bf.get(szDevId);
		nResult = bf.getInt(); 
		nTransPro = bf.getInt(); 
		nVssSvrIP = bf.getInt(); 
		nMediaSendPort = bf.getInt(); 
		nMediaRecvPort = bf.getInt(); 
		nSvrInst = bf.getInt(); 
		// The audio block is parsed last, continuing from where the six ints ended.
		audioParam = (TPS_AUDIO_PARAM) TPS_AUDIO_PARAM.createObjectByByteBuffer(bf);
		return this;
	}

	@Override
	public int sizeOf() {
		return SIZE;
	}

	public TPS_AUDIO_PARAM getAudioParam() {
		return audioParam;
	}

	public byte[] getSzDevId() {
		return szDevId;
	}

	public int getnMediaRecvPort() {
		return nMediaRecvPort;
	}

	public int getnMediaSendPort() {
		return nMediaSendPort;
	}

	public int getnResult() {
		return nResult;
	}

	public int getnSvrInst() {
		return nSvrInst;
	}

	public int getnTransPro() {
		return nTransPro;
	}

	public int getnVssSvrIP() {
		return nVssSvrIP;
	}

	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder order) {
		ByteBuffer bf = ByteBuffer.allocate(SIZE);
		bf.order(order);
		bf.put(getBufByLen(szDevId, SDK_CONSTANT.VS_DEV_ID_LEN));
		bf.putInt(nResult); 
		bf.putInt(nTransPro); 
		bf.putInt(nVssSvrIP); 
		bf.putInt(nMediaSendPort); 
		bf.putInt(nMediaRecvPort); 
		bf.putInt(nSvrInst); 
		// ByteBuffer.put copies only the nested buffer's remaining bytes, and writing past SIZE
		// throws BufferOverflowException.
		bf.put(audioParam.objectToByteBuffer(order));
		// Rewinding lets the caller read from byte 0 instead of from the end of the written data.
		bf.rewind();
		return bf;
	}

	public void setAudioParam(TPS_AUDIO_PARAM audioParam) {
		this.audioParam = audioParam;
	}

	public void setSzDevId(byte[] szDevId) {
		this.szDevId = szDevId;
	}

	public void setnMediaRecvPort(int nMediaRecvPort) {
		this.nMediaRecvPort = nMediaRecvPort;
	}

	public void setnMediaSendPort(int nMediaSendPort) {
		this.nMediaSendPort = nMediaSendPort;
	}

	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	public void setnSvrInst(int nSvrInst) {
		this.nSvrInst = nSvrInst;
	}

	public void setnTransPro(int nTransPro) {
		this.nTransPro = nTransPro;
	}

	public void setnVssSvrIP(int nVssSvrIP) {
		this.nVssSvrIP = nVssSvrIP;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("{").append("TPS_TALKRsp:[");
		// String.trim drops every leading and trailing char up to U+0020, which includes zero
		// padding bytes.
		sb.append("szDevId=").append(new String(szDevId).trim()).append(".,");
		sb.append("nTransPro=").append(nTransPro).append(",");
		sb.append("nVssSvrIP=").append(nVssSvrIP).append(",");
		sb.append("nMediaSendPort=").append(nMediaSendPort).append(",");
		sb.append("nMediaRecvPort=").append(nMediaRecvPort).append(",");
		sb.append("nResult=").append(nResult).append(",");
		sb.append("audioParam=").append(audioParam.toString()).append("]}");
		return sb.toString();
	}

}
