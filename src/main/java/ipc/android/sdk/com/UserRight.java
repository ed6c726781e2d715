/*
 * Converts a user-rights record of twelve 4-byte integers to and from a 48-byte buffer.
 * byteBufferToObject and objectToByteBuffer read and write the fields in the same fixed sequence,
 * and that sequence is the byte layout. Reading uses whatever byte order the caller already set on
 * the buffer. Writing uses the order passed in. sizeOf reports the same 48 bytes both methods
 * handle.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * @ClassName: UserRight
 * @Description: 权限结构体
 */
public class UserRight extends AbstractDataSerialBase {

	private int userManagerRight; // 用户管理
	private int puManagerRight; // PU管理
	private int videoSuvRight; // 视频监看
	private int ptzSetRight; // PTZ  
	private int alarmManagerRight; // 报警管理
	private int videoPalybackRight; // 录像回放
	private int conManagerRight; // 配置管理
	private int conDeleteRight; // 配置删除
	private int tvwallManagerRight; // 电视墙管理
	private int audioTwoWayRight; // 设备接入对讲
	private int audioBrardCastRight; // 语音广播
	private int nUserPriority; // 用户优先级

	/**
	 * Twelve int fields times 4 bytes gives 48. This value must change if a field is added or
	 * removed, or the buffer in objectToByteBuffer overflows.
	 */
	public static final int SIZE = 48; // 权限结构体长度

	/**
	 * Fills a fresh instance from the buffer's current position and returns it as Object, so
	 * callers cast the result to UserRight.
	 */
	public static Object createObjectByByteBuffer(ByteBuffer bf) {
		return new UserRight().byteBufferToObject(bf);
	}

	@Override
	public Object byteBufferToObject(ByteBuffer bf) {
		// Reads twelve ints one after another, advancing the buffer position by 48 and using the
		// buffer's existing byte order. If fewer than 48 bytes remain, getInt throws
		// BufferUnderflowException after the earlier fields have already been overwritten. This
		// field sequence must stay identical to the one in objectToByteBuffer.
		userManagerRight=bf.getInt(); 
		puManagerRight=bf.getInt(); 
		videoSuvRight=bf.getInt(); 
		ptzSetRight=bf.getInt(); 
		alarmManagerRight=bf.getInt(); 
		videoPalybackRight=bf.getInt(); 
		conManagerRight=bf.getInt(); 
		conDeleteRight=bf.getInt(); 
		tvwallManagerRight=bf.getInt(); 
		audioTwoWayRight=bf.getInt(); 
		audioBrardCastRight=bf.getInt(); 
		nUserPriority=bf.getInt(); 
		return this;
	}

	public int getAlarmManagerRight() {
		return alarmManagerRight;
	}

	public int getAudioBrardCastRight() {
		return audioBrardCastRight;
	}

	public int getAudioTwoWayRight() {
		return audioTwoWayRight;
	}

	public int getConDeleteRight() {
		return conDeleteRight;
	}

	public int getConManagerRight() {
		return conManagerRight;
	}

	public int getPtzSetRight() {
		return ptzSetRight;
	}

	public int getPuManagerRight() {
		return puManagerRight;
	}

	public int getTvwallManagerRight() {
		return tvwallManagerRight;
	}

	public int getUserManagerRight() {
		return userManagerRight;
	}

	public int getVideoPalybackRight() {
		return videoPalybackRight;
	}

	public int getVideoSuvRight() {
		return videoSuvRight;
	}

	public int getnUserPriority() {
		return nUserPriority;
	}

	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder order) {
		// ByteBuffer.allocate returns a zero-filled buffer of exactly SIZE bytes, so the twelve
		// puts below fill it completely.
		ByteBuffer bf = ByteBuffer.allocate(SIZE);
		// The order must be set before any put. For example, a value of 1 is written as bytes 01
		// 00 00 00 in little-endian but 00 00 00 01 in big-endian.
		bf.order(order);
		bf.putInt(userManagerRight);
		bf.putInt(puManagerRight);
		bf.putInt(videoSuvRight);
		bf.putInt(ptzSetRight);
		bf.putInt(alarmManagerRight);
		bf.putInt(videoPalybackRight);
		bf.putInt(conManagerRight);
		bf.putInt(conDeleteRight);
		bf.putInt(tvwallManagerRight);
		bf.putInt(audioTwoWayRight);
		bf.putInt(audioBrardCastRight);
		bf.putInt(nUserPriority);
		// After the twelve puts the position is 48. Rewinding returns it to 0 so the caller can
		// read all 48 bytes; without it, nothing would remain to read.
		bf.rewind();
		return bf;
	}

	public void setAlarmManagerRight(int alarmManagerRight) {
		this.alarmManagerRight = alarmManagerRight;
	}

	public void setAudioBrardCastRight(int audioBrardCastRight) {
		this.audioBrardCastRight = audioBrardCastRight;
	}

	public void setAudioTwoWayRight(int audioTwoWayRight) {
		this.audioTwoWayRight = audioTwoWayRight;
	}

	public void setConDeleteRight(int conDeleteRight) {
		this.conDeleteRight = conDeleteRight;
	}

	public void setConManagerRight(int conManagerRight) {
		this.conManagerRight = conManagerRight;
	}

	public void setPtzSetRight(int ptzSetRight) {
		this.ptzSetRight = ptzSetRight;
	}

	public void setPuManagerRight(int puManagerRight) {
		this.puManagerRight = puManagerRight;
	}

	public void setTvwallManagerRight(int tvwallManagerRight) {
		this.tvwallManagerRight = tvwallManagerRight;
	}

	public void setUserManagerRight(int userManagerRight) {
		this.userManagerRight = userManagerRight;
	}

	public void setVideoPalybackRight(int videoPalybackRight) {
		this.videoPalybackRight = videoPalybackRight;
	}

	public void setVideoSuvRight(int videoSuvRight) {
		this.videoSuvRight = videoSuvRight;
	}

	public void setnUserPriority(int nUserPriority) {
		this.nUserPriority = nUserPriority;
	}

	@Override
	public int sizeOf() {
		return SIZE;
	}

	@Override
	public String toString() {
		// With default field values, the result is
		// {UserRight:[userManagerRight=0,...,nUserPriority=0]}.
		StringBuffer sb = new StringBuffer();
		sb.append("{").append("UserRight:[");
		sb.append("userManagerRight=").append(userManagerRight).append(",");
		sb.append("puManagerRight=").append(puManagerRight).append(",");
		sb.append("videoSuvRight=").append(videoSuvRight).append(",");
		sb.append("ptzSetRight=").append(ptzSetRight).append(",");
		sb.append("alarmManagerRight=").append(alarmManagerRight).append(",");
		sb.append("videoPalybackRight=").append(videoPalybackRight).append(",");
		sb.append("conManagerRight=").append(conManagerRight).append(",");
		sb.append("conDeleteRight=").append(conDeleteRight).append(",");
		sb.append("tvwallManagerRight=").append(tvwallManagerRight).append(",");
		sb.append("audioTwoWayRight=").append(audioTwoWayRight).append(",");
		sb.append("audioBrardCastRight=").append(audioBrardCastRight)
				.append(",");
		sb.append("nUserPriority=").append(nUserPriority).append("]}");
		return sb.toString();
	}

}
