/* Stand-in for the ipc SDK's ipc.android.sdk.impl.PlayCtrlAgent (the maker's native player library can't be had here):
 * play ports that are opened with the TPS_VIDEO_PARAM / TPS_AUDIO_PARAM of a stream, take its media and hand
 * decoded data to IPlayCtrlAgentCB.decDataCB on the caller's thread. No H.264 decoder is to be had: the stand-in
 * camera sends each picture as a raw YUV420 (I420) frame of the announced size, which is handed on as decoded;
 * sound is G.711 A-law, decoded to 16-bit PCM. Every second of video (by the frames' time stamps) a port
 * reports its frame counts (event 7, <QSInfo .../>). Also the SDK's G.711 A-law encoder and YUV420 to ARGB conversion. */
package ipc.android.sdk.impl;

import android.util.Log;

import ipc.android.sdk.com.TPS_VIDEO_PARAM;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PlayCtrlAgent {

	public interface IPlayCtrlAgentCB {
		public int logCallBack(int nLevel, String szTxt);

		public int eventCallBack(int nPort, int nEvent, String szTxt, int nTxtLen);

		/** frameType：0 音频(PCM)，1 视频(YUV420) */
		public int decDataCB(int nPort, byte[] pDataBuf, int nDataLen, int nWidth, int nHeight, int nWidthStep,
				int reserved, int nStamp, int frameType, byte[] nParam);
	}

	public static final int MAX_PORT = 32;
	public static final int EVENT_VIDEO_AVG_INFO = 7;

	static class Port {
		int width, height;
		boolean playing;
		int frameCount, decCount, statFrames;
		long statStamp;
	}

	private static PlayCtrlAgent sPlayCtrlAgent = null;
	private IPlayCtrlAgentCB mCB = null;
	private boolean mLog = false;
	private final Map<Integer, Port> mPorts = new HashMap<Integer, Port>();

	public static PlayCtrlAgent getInstance() {
		if (sPlayCtrlAgent == null) {
			sPlayCtrlAgent = new PlayCtrlAgent();
		}
		return sPlayCtrlAgent;
	}

	public int SetLogCallBack() {
		mLog = true;
		return 0;
	}

	public void setIPlayCtrlAgentCB(IPlayCtrlAgentCB cb) {
		mCB = cb;
	}

	private void log(String txt) {
		IPlayCtrlAgentCB cb = mCB;
		if (mLog && cb != null) cb.logCallBack(Log.INFO, txt);
	}

	public synchronized int GetProtAgent() {
		for (int i = 0; i < MAX_PORT; i++) {
			if (!mPorts.containsKey(i)) {
				mPorts.put(i, new Port());
				return i;
			}
		}
		return -1;
	}

	/** nType：0 视频参数(TPS_VIDEO_PARAM)，1 音频参数(TPS_AUDIO_PARAM) */
	public synchronized int OpenStreamAgent(int nPort, byte[] pParam, int nParamLen, int nType, int nBufFrames) {
		Port port = mPorts.get(nPort);
		if (port == null) return -1;
		if (nType == 0) {
			if (nParamLen < TPS_VIDEO_PARAM.SIZE) return -1;
			ByteBuffer bb = ByteBuffer.wrap(pParam, 0, nParamLen).order(ByteOrder.nativeOrder());
			TPS_VIDEO_PARAM param = (TPS_VIDEO_PARAM) TPS_VIDEO_PARAM.createObjectByByteBuffer(bb);
			port.width = param.getWidth();
			port.height = param.getHeight();
		}
		log("OpenStream port=" + nPort + ",type=" + nType + ",size=" + port.width + "x" + port.height);
		return 0;
	}

	public synchronized int PlayAgent(int nPort, int nMode) {
		Port port = mPorts.get(nPort);
		if (port == null) return -1;
		port.playing = true;
		port.statStamp = -1;
		return 0;
	}

	public synchronized int StopAgent(int nPort) {
		Port port = mPorts.get(nPort);
		if (port == null) return -1;
		port.playing = false;
		return 0;
	}

	public synchronized int FreeProtAgent(int nPort) {
		return mPorts.remove(nPort) == null ? -1 : 0;
	}

	public int InputVideoDataAgent(int nPort, byte[] pData, int nDataLen, int nStamp, int nTimestamp) {
		String avg = null;
		byte[] frame = null;
		int width, height;
		synchronized (this) {
			Port port = mPorts.get(nPort);
			if (port == null || !port.playing) return -1;
			width = port.width;
			height = port.height;
			int frameSize = width * height * 3 / 2;
			if (port.statStamp < 0) port.statStamp = nStamp;
			if (nStamp - port.statStamp >= 1000) {
				int rate = Math.round(port.statFrames * 1000f / (nStamp - port.statStamp));
				avg = "<QSInfo FrameRate=\"" + rate + "\" DecRate=\"" + rate + "\" RecvFrame=\"" + port.frameCount
						+ "\" DecFrame=\"" + port.decCount + "\" FrameCount=\"" + port.frameCount + "\" DecCount=\""
						+ port.decCount + "\" SkipCount=\"" + (port.frameCount - port.decCount) + "\"/>";
				port.statFrames = 0;
				port.statStamp = nStamp;
			}
			port.frameCount++;
			if (frameSize > 0 && nDataLen >= frameSize) {
				frame = Arrays.copyOf(pData, frameSize);
				port.decCount++;
				port.statFrames++;
			}
		}
		IPlayCtrlAgentCB cb = mCB;
		if (cb != null && frame != null) {
			cb.decDataCB(nPort, frame, frame.length, width, height, width, 0, nStamp, 1, null);
		}
		if (cb != null && avg != null) {
			cb.eventCallBack(nPort, EVENT_VIDEO_AVG_INFO, avg, avg.length());
		}
		return 0;
	}

	public int InputAudioDataAgent(int nPort, byte[] pData, int nDataLen, int nTimestamp) {
		synchronized (this) {
			Port port = mPorts.get(nPort);
			if (port == null || !port.playing) return -1;
		}
		byte[] pcm = new byte[nDataLen * 2];
		for (int i = 0; i < nDataLen; i++) {
			short s = alaw2linear(pData[i]);
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		IPlayCtrlAgentCB cb = mCB;
		if (cb != null) {
			cb.decDataCB(nPort, pcm, pcm.length, 0, 0, 0, 0, nTimestamp, 0, null);
		}
		return 0;
	}

	/** YUV420(I420)帧转为ARGB像素 */
	public int YUV2IntRGBAgent(int nWidth, int nHeight, byte[] pYUV, int[] pRGB, int nBits) {
		int frameSize = nWidth * nHeight;
		int uStart = frameSize, vStart = frameSize + frameSize / 4;
		for (int y = 0; y < nHeight; y++) {
			for (int x = 0; x < nWidth; x++) {
				int c = (pYUV[y * nWidth + x] & 0xff) - 16;
				int uv = (y / 2) * (nWidth / 2) + x / 2;
				int d = (pYUV[uStart + uv] & 0xff) - 128;
				int e = (pYUV[vStart + uv] & 0xff) - 128;
				int r = clamp((298 * c + 409 * e + 128) >> 8);
				int g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
				int b = clamp((298 * c + 516 * d + 128) >> 8);
				pRGB[y * nWidth + x] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
		}
		return 0;
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}

	/** G711(A律)编码：nLen个PCM采样编码为nLen个字节 */
	public int G711EncodeAgent(byte[] pOut, short[] pIn, short nLen) {
		for (int i = 0; i < nLen; i++) {
			pOut[i] = linear2alaw(pIn[i]);
		}
		return 0;
	}

	/** 同G711EncodeAgent，每个编码字节放在一个short里 */
	public int G711EncodeShortAgent(short[] pOut, short[] pIn, short nLen) {
		for (int i = 0; i < nLen; i++) {
			pOut[i] = (short) (linear2alaw(pIn[i]) & 0xff);
		}
		return 0;
	}

	public synchronized void free() {
		mPorts.clear();
		mCB = null;
	}

	private static final int[] SEG_AEND = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};

	static byte linear2alaw(short pcm) {
		int val = pcm >> 3;
		int mask;
		if (val >= 0) {
			mask = 0xD5;
		} else {
			mask = 0x55;
			val = -val - 1;
		}
		int seg = 0;
		while (seg < 8 && val > SEG_AEND[seg]) seg++;
		if (seg >= 8) return (byte) (0x7F ^ mask);
		int aval = seg << 4;
		aval |= seg < 2 ? (val >> 1) & 0x0F : (val >> seg) & 0x0F;
		return (byte) (aval ^ mask);
	}

	static short alaw2linear(byte alaw) {
		int a = (alaw & 0xff) ^ 0x55;
		int t = (a & 0x0F) << 4;
		int seg = (a & 0x70) >> 4;
		if (seg == 0) {
			t += 8;
		} else {
			t += 0x108;
			if (seg > 1) t <<= seg - 1;
		}
		return (short) ((a & 0x80) != 0 ? t : -t);
	}
}
