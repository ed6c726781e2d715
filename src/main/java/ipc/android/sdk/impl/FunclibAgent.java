/*
 * Bridges Java to the Funclib native libraries through a lazily created shared instance that
 * exposes many native entry points. initAgent or initExAgent must run first: they pass this object
 * to native code and enable the message and media callbacks. setDirectConnectCallbackFunc enables
 * three direct-connect callbacks. Native code calls private bridge methods here, which forward
 * events to the registered listener interfaces and decode raw struct bytes in the device's byte
 * order where needed. A separate helper looks for an unused IPv4 address that shares the first
 * three octets of the local address, by pinging host numbers 254 down to 200 in parallel threads
 * and checking the kernel ARP table.
 */
package ipc.android.sdk.impl;

import android.util.Log;

import ipc.android.sdk.com.FRAME_EXTDATA;
import ipc.android.sdk.com.NET_DVR_MATRIX_DYNAMIC_DEC;
import ipc.android.sdk.com.NET_DVR_MATRIX_LOOP_DECINFO;
import ipc.android.sdk.com.NetSDK_ALARM_ITEM;
import ipc.android.sdk.com.NetSDK_AUDIO_PARAM;
import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.com.NetSDK_USER_VIDEOINFO;
import ipc.android.sdk.com.NetSDK_VIDEO_PARAM;
import ipc.android.sdk.com.SDK_CONSTANT;
import ipc.android.sdk.com.TPS_AudioData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * The constructor is public, so more than one instance can exist. Listener fields belong to each
 * instance, and callbacks reach whichever object was passed to init or initEx.
 */
public class FunclibAgent {

	/**
	 * Hands native code the object whose private callback methods it will invoke; initAgent and
	 * initExAgent both pass this.
	 */
	private native int init(FunclibAgent pCallBackThiz);

	private native int initEx(FunclibAgent pCallBackThiz, int otherType);

	/**
	 * Listener for message, media and native log callbacks. While it is null, msgRspCallBack and
	 * mediaRecvCallBack return -100 and fcLogCallBack returns -1.
	 */
	private IFunclibAgentCB mFunclibAgentCB = null;
	/**
	 * Target of the *CallBackJNI bridge methods; each of them returns -1 while this is null.
	 */
	private IDirectConnectCB m_directConnectCB = null;
	/**
	 * Receives logCallBack output; while it is null, log lines are dropped and 0 is still
	 * returned.
	 */
	private ILogCB m_logCB = null;

	private native int SetMsgRspCallBackAgent();

	private native int SetMediaRecvCallBackAgent();

	/**
	 * Shared instance handed out by getInstance; free clears it, so the next getInstance builds a
	 * new, uninitialized object.
	 */
	private static FunclibAgent sFunclibAgent = null;

	public static FunclibAgent getInstance()
	{
		// Created on the first call; later calls return the same object until free resets this
		// field.
		if (sFunclibAgent == null){
			sFunclibAgent = new FunclibAgent();
		}
		// Runs on every call, not just the first. It spawns the getprop tool, joins its output
		// lines without separators and logs them at debug level. An IOException is only printed,
		// and the instance is still returned.
		try {
			Process process = Runtime.getRuntime().exec("getprop");
			InputStreamReader ir = new InputStreamReader(process.getInputStream());
			BufferedReader input = new BufferedReader(ir);
			String line;
			StringBuilder sb = new StringBuilder();
			while ((line = input.readLine()) != null) {
				sb.append(line);
			}
			Log.d("Funclib:getprop",sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sFunclibAgent;
	}



	static {
		// Runs once when the class initializes, before any native method can be reached. Funclib
		// is loaded before FunclibAgent, and a missing library throws UnsatisfiedLinkError here.
		System.loadLibrary("Funclib");
		System.loadLibrary("FunclibAgent");
	}

	public interface IFunclibAgentCB {

		/**
		 * Receives the raw payload for message ids at or above SDK_CONSTANT.TPS_MSG_BASE; lower
		 * ids go to cmdRspCB instead.
		 */
		public int msgRspCB(int iMsgId, byte[] pMsgData, int iMsgDataLen);

		/***********************************************************
		 * mediaData : 媒体数据
		 * mediaDataLen : 媒体数据长度
		 * mediaInfo : 媒体信息
		 * mediaInfoLen : 媒体信息长度
		 * streamId : 流ID
		 ************************************************************/
		public int mediaRecvCB(byte[] mediaData, int mediaDataLen,
				byte[] mediaInfo, int mediaInfoLen, int videoCH,
				double streamId);

		/**
		 * Used for ids below TPS_MSG_BASE. strRecv is the text between the payload's first '>' and
		 * first '</'. strRecvReal is the text after the first '>' followed by a newline, or empty
		 * if that pair is absent.
		 */
		public int cmdRspCB(int iCmdID, String strRecv, String strRecvReal);

		/**
		 * Fed by fcLogCallBack; its return value goes back to the native caller.
		 */
		public int fcLogCallBack(int Level, String pstrLog);
	}

	/**
	 * Set with setIDirectConnectCB. The JNI bridge methods below forward native events to it,
	 * first decoding struct bytes into FRAME_EXTDATA or NetSDK_IPC_ENTRY where needed.
	 */
	public interface IDirectConnectCB {

		public long LocSearchIPC(long RequestId, long ErrorCode,
				NetSDK_IPC_ENTRY IpcEntry);

		public long LocStatusEvent(long UserId, long EventType, String InBuffer);

		public long LocStatusEvent2(long UserId, long EventType, byte[] InBuffer, int iInBufSize);

		public long LocAUXResponse(long UserId, long RequestId, String OutBuffer);

		public long LocPlayActionEvent(long UserId, long EventType, long Param,
				String Reserve);

		public long LocException(long UserId, long ExcepType, long ChanNo);

		public long LocRecFileName(long UserId, byte[] FileName, long Reserved);

		/**
		 * ExtData is non-null only for data types 0 and 1; for every other type it arrives as
		 * null.
		 */
		public long LocRealData(long lRealHandle, long dwDataType,
				byte[] pBuffer, long dwBufSize, FRAME_EXTDATA ExtData);

		public long LocReplayData(long ReplayID, long dwDataType,
				byte[] pBuffer, long dwBufSize, FRAME_EXTDATA ExtData);

		public long LocEncodeAudio(long dwDataType, long pBuffer, long dwBufSize);

		public long LocSerialData(long UserID, byte[] pRecvDataBuffer,
				long dwBufSize);

		public long LocVoiceData(long UserID, String pTransBuffer,
				long dwBufSize, byte byDataType, FRAME_EXTDATA ExtData);
	}

	/**
	 * sdk日志
	 */
	public interface ILogCB {
		public void onLog(int level, String tag, String log);
	}

	/**
	 * Registers this object with native code, then enables the message and media callbacks even
	 * when init reports failure. The returned code is init's own.
	 */
	public int initAgent() {
		int iRet = init(this);

		SetMsgRspCallBackAgent(); // 消息回调

		SetMediaRecvCallBackAgent(); // 媒体回调
		return iRet;
	}

	/**
	 * Same sequence as initAgent, except that otherType is passed on to native initialization.
	 */
	public int initExAgent(int otherType) {
		int iRet = initEx(this, otherType);

		SetMsgRspCallBackAgent(); // 消息回调

		SetMediaRecvCallBackAgent(); // 媒体回调
		return iRet;
	}

	public void setIFunclibAgentCB(IFunclibAgentCB cb) {
		this.mFunclibAgentCB = cb;
	}

	/**
	 * No Java code in this class calls it; it is reached through JNI, which finds it by name and
	 * signature, so renaming it or changing its parameters breaks delivery.
	 */
	private int msgRspCallBack(int iMsgId, byte[] pMsgData, int iMsgDataLen) {
		
		Log.v("MSG", "msgRspCallBack is call, cb=" + mFunclibAgentCB);
		if (null == mFunclibAgentCB)
			return -100;

		// Ids below TPS_MSG_BASE carry text that is split into a result and a body here; all other
		// ids are forwarded unchanged.
		if (iMsgId < SDK_CONSTANT.TPS_MSG_BASE) {
			String strPara = "";
			String strRet = "";
			if (null != pMsgData) {
				// Decodes the whole array with the platform default charset, ignoring iMsgDataLen.
				// trim strips leading and trailing characters up to space, which includes NUL
				// padding.
				strPara = new String(pMsgData).trim();
				int iStart = strPara.indexOf('>') + 1;
				int iEnd = strPara.indexOf("</");
				// Example: for '<r>0</r>', iStart is 3 and iEnd is 4, giving '0'. The text must
				// contain '</' after its first '>'; otherwise substring throws
				// StringIndexOutOfBoundsException back into the native caller.
				strRet = strPara.substring(iStart, iEnd);

				// Continuing the example: '<r>0</r>', a newline, then '<x>1</x>' has '>' plus
				// newline at index 7, so the body starts at 9 and is '<x>1</x>'. Without that pair
				// the body is empty.
				int iStartPara = strPara.indexOf(">\n");
				if (iStartPara >= 0){
					iStartPara += 2;
					strPara = strPara.substring(iStartPara);
				}
				else
					strPara = "";
			}

			// With a null payload, both strings stay empty.
			return mFunclibAgentCB.cmdRspCB(iMsgId, strRet, strPara);
		}

		return mFunclibAgentCB.msgRspCB(iMsgId, pMsgData, iMsgDataLen);
	}

	/**
	 * Forwards media buffers unchanged. It returns -100 before logging when no listener is set.
	 */
	private int mediaRecvCallBack(byte[] mediaData, int mediaDataLen,
			byte[] mediaInfo, int mediaInfoLen, int videoCH, double streamID) {
		if (null == mFunclibAgentCB)
			return -100;

		Log.v("MSG", "mediaRecvCallBack is call...");
		return mFunclibAgentCB.mediaRecvCB(mediaData, mediaDataLen, mediaInfo,
				mediaInfoLen, videoCH, streamID);
	}

	/**
	 * Native log hook; returns -1 while no IFunclibAgentCB is set, and otherwise the listener's
	 * result.
	 */
	private int fcLogCallBack(int level, String log) {
		if (null == mFunclibAgentCB)
			return -1;

		return mFunclibAgentCB.fcLogCallBack(level, log);
	}

	public FunclibAgent() {
	}

	public void setILogCB(ILogCB cb) {
		this.m_logCB = cb;
	}

	/**
	 * Bridge from native code to ILogCB; it returns 0 whether or not a listener is set.
	 */
	private int logCallBack(int level, String tag, String log) {
		if (null == m_logCB)
			return 0;

		m_logCB.onLog(level, tag, log);
		return 0;
	}

	/**
	 * In this class a call to Log(...) resolves to this native method, while Log.DEBUG and the
	 * other level constants still come from android.util.Log.
	 */
	private native void Log(int level, String tag, String log);

	/**
	 * d, i, w and e each pass the matching android.util.Log priority constant, together with the
	 * given tag, to the native Log method.
	 */
	public void d(String tag, String log) {
		Log(Log.DEBUG, tag, log);
	}

	public void i(String tag, String log) {
		Log(Log.INFO, tag, log);
	}

	public void w(String tag, String log) {
		Log(Log.WARN, tag, log);
	}

	public void e(String tag, String log) {
		Log(Log.ERROR, tag, log);
	}

	// 局域网搜索函数
	public native int LocStartSearchDev();

	public native int LocStopSearchDev();

	public native int LocGetSearchIPCCount();

	// 直连回调函数
	public void setIDirectConnectCB(IDirectConnectCB cb) {
		this.m_directConnectCB = cb;
	}

	// 1.设置搜索回调函数
	public native int LocSetSearchDevStatusCallBack();

	// 2.状态回调函数
	public native int LocSetStatusEventCallBack();

	// 3.透传命令的回调函数
	public native int LocSetAuxResponseCallBack();

	public native int LocSetPlayActionEventCallBack();

	public native int LocSetReplayDataCallBack();

	// 视频参数
	public native int LocGetVideoParam(long Index, NetSDK_VIDEO_PARAM VideoParam);

	public native int LocGetAudioParam(long Index, NetSDK_AUDIO_PARAM AudioParam);

	public native long LocOpenRead(String strfileName,
			NetSDK_VIDEO_PARAM VideoParam, NetSDK_AUDIO_PARAM AudioParam);

	public native long LocOpenWrite(String strFileName,
			NetSDK_VIDEO_PARAM VideoParam, NetSDK_AUDIO_PARAM AudioParam);

	// CloseFile
	public native int LocCloseFile(long Index);

	// GetDecData
	public native String GetDecData(String jstrData);

	public native long LocLoginDev(String strDevIP, int iDevPort,
			String strUser, String strPwd);

	public native int LocLogOutDev(long Index);

	public native int LocStartRecord(long Index, String strFilePathName,
			int iTimeLen, int iFilterFrameRate);

	public native int LocStopRecord(long Index);

	public native int LocGetAllTime(long Index);

	public native int LocGetRecordTimeFromFile(String strFileName);

	public native int LocMoveNextKeyFrame(long Index);

	public native int LocMovePrevKeyFrame(long Index);

	public native int LocSeekToFile(long Index, int iTime);

	public native int LocControlPlay(long Index, long ControlCode, long InValue);

	public native int LocNVRRecordDownload(long Index, long Channel,
			String strFileName, String strStartTime, String strEndTime);

	public native int LocNVRRecordDownloadStop(long Index, long Channel);

	public native int LocSearchNVRRecByTime(long Index, long Channel,
			String szSearchInfo);

	public native int LocNVRReplayByTime(long Index, long Channel,
			String szRecName);

	public native int LocControlNVRReplay(long Index, long Channel,
			long iPlayMod, long iCmd, String szRecTime);

	public native int LocPTZControl(long Index, int Channel, int PTZCommand,
			int Stop);

	public native int LocPTZControlEx(long Index, String szParam);

	public native int LocPTZPreset(long Index, int Channel, int Action);

	public native int LocPlayDeviceFile(long Index, String FileName);

	public native int LocRebootDVR(long Index);

	public native int LocShutDownDVR(long Index);

	public native int LocRestoreConfig(long Index);

	public native int LocUpgrade(long Index, String FileName);

	public native int LocPostSerialMsg(long Index, NetSDK_ALARM_ITEM pSerMsg);

	public native int LocModifyIPC(long Index, byte[] strUserData);

	public native int LocModifyIPCXML(long Index, String strUserData);

	public native int LocGetIPCInfo(long Index, byte[] IPCinfo);

	public native int LocGetIPCInfoXML(long Index, StringBuffer sb, int len);

	public native int LocSetUserData(long Index, String strUserData, int iCmdId);

	public native int LocGetUserData(long Index, StringBuffer sb, int len);

	public native int LocFindDVRLogFile(long Index);

	public native int LocGetDevConfig(long Index, long RequestId);

	public native int LocSetDevConfig(long Index, long RequestId,
			String strSetBuffer);

	public native int LocGetConfigFile(long Index, String FileName);

	public native int LocSetConfigFile(long Index, String FileName);

	public native int LocSystemControl(long Index, long Type, String InBuffer);

	public native int LocRestoreIPC(long Index, byte[] strUserData);

	public native int LocCreateIFrame(long Index, int PlayId);

	public native int LocSetVoiceComClientVolume(long Index, long Volume);

	public native int LocWriteAUXStringEx(long Index, String AuxCmd,
			long ChanNo, long Timeout, String AuxBuffer);

	public native int LocMatrixStartDynamic(long Index, long PlayID,
			long iInChan, NET_DVR_MATRIX_DYNAMIC_DEC MatrixDecInfo[]);

	public native int LocMatrixStopDynamic(long Index, long ChanNo);

	public native int LocMatrixSetLoopDecChanInfo(long Index, long PoolId,
			NET_DVR_MATRIX_LOOP_DECINFO LoopDecInfo);

	public native int LocGetReplayAblity(long Index);

	public native int LocGetUpgradeState(long Index);

	public native int LocGetUpgradeProgress(long Index);

	public native int LocCloseUpgradeHandle(long Index);

	public native int LocStopGetFile(long Index);

	public native int LocStartVoiceCom(long RealPlayID, long TalkType,
			boolean bCallBack);

	public native int LocStopVoiceCom(long VoiceTalkID);

	public native int LocStartSpeak(long VoiceTalkId);

	public native int LocInputSpeakAudioData(long VoiceTalkId,
			TPS_AudioData AudioData);

	public native int LocStopSpeak(long VoiceTalkId);

	public native int LocGetDownloadPos(long Index);

	public native int LocGetDownloadState(long Index);

	public native int LocSerialStart(long Index);

	public native int LocSerialSend(long Index, long SerialIndex,
			String InputBuffer);

	public native int LocSerialStop(long Index);

	public native int LocGetNetworkParam(long Index, StringBuffer sb, int len);

	public native int LocGetDeviceAbility(long Index);

	public native int LocFormatDisk(long Index, long DiskNumber);

	public native int LocInputRecordStream(long Index, byte[] FrameData,
			int DataType, int DataLength, double nTimestamp);

	/**
	 * JNI bridge for live stream data; nothing in Java calls it.
	 */
	@SuppressWarnings("unused")
	private long RealDataCallBackJNI(long lRealHandle, long dwDataType,
			byte[] pBuffer, long dwBufSize, byte[] extData) {

		if (null == m_directConnectCB) {
			return -1;
		}
		
		FRAME_EXTDATA mFRAME_EXTDATA = null;
		// Only data types 0 and 1 carry extra frame info. For those, extData must hold at least
		// FRAME_EXTDATA.SIZE bytes, or put throws IndexOutOfBoundsException.
		if (0 == dwDataType || 1 == dwDataType) {
			ByteBuffer buffer = ByteBuffer
					.allocate(FRAME_EXTDATA.SIZE);
			// Native byte order makes multi-byte fields decode the way the device stores them in
			// memory.
			buffer.order(ByteOrder.nativeOrder());
			buffer.put(extData, 0, FRAME_EXTDATA.SIZE);
			// put leaves the position at the end of the data; rewind resets it to 0 so
			// createObjectByByteBuffer reads from the first byte.
			buffer.rewind();

			mFRAME_EXTDATA = (FRAME_EXTDATA) FRAME_EXTDATA
					.createObjectByByteBuffer(buffer);
		}
		return m_directConnectCB.LocRealData(lRealHandle, dwDataType, pBuffer,
				dwBufSize, mFRAME_EXTDATA);
	}

	/**
	 * Same decoding as RealDataCallBackJNI, but the result is forwarded to LocReplayData.
	 */
	@SuppressWarnings("unused")
	private long ReplayDataCallBackJNI(long lRealHandle, long dwDataType,
			byte[] pBuffer, long dwBufSize, byte[] extData) {
		if (null == m_directConnectCB) {
			return -1;
		}
		FRAME_EXTDATA mFRAME_EXTDATA = null;
		if (0 == dwDataType || 1 == dwDataType) {
			ByteBuffer buffer = ByteBuffer
					.allocate(FRAME_EXTDATA.SIZE);
			buffer.order(ByteOrder.nativeOrder());
			buffer.put(extData, 0, FRAME_EXTDATA.SIZE);
			buffer.rewind();

			mFRAME_EXTDATA = (FRAME_EXTDATA) FRAME_EXTDATA
					.createObjectByByteBuffer(buffer);
		}
		return m_directConnectCB.LocReplayData(lRealHandle, dwDataType, pBuffer,
				dwBufSize, mFRAME_EXTDATA);
	}

	/**
	 * Decodes a NetSDK_IPC_ENTRY on every call, so IpcEntry must be at least NetSDK_IPC_ENTRY.SIZE
	 * bytes long.
	 */
	@SuppressWarnings("unused")
	private long SearchDevStatusCallBackJNI(long RequestId, long ErrorCode,
			byte[] IpcEntry) {
		if (null == m_directConnectCB) {
			return -1;
		}
		ByteBuffer buffer = ByteBuffer
				.allocate(NetSDK_IPC_ENTRY.SIZE);
		buffer.order(ByteOrder.nativeOrder());
		buffer.put(IpcEntry,
				0,
				NetSDK_IPC_ENTRY.SIZE);
		buffer.rewind();

		NetSDK_IPC_ENTRY object = (NetSDK_IPC_ENTRY) NetSDK_IPC_ENTRY.createObjectByByteBuffer(buffer);
		return m_directConnectCB.LocSearchIPC(RequestId, ErrorCode, object);
	}

	/**
	 * Plain pass-through. String events go to LocStatusEvent, while byte events arrive through
	 * StatusEventCallBackJNI2 and go to LocStatusEvent2.
	 */
	@SuppressWarnings("unused")
	private long StatusEventCallBackJNI(long UserId, long EventType,
			String InBuffer) {
		if (null == m_directConnectCB) {
			return -1;
		}
		return m_directConnectCB.LocStatusEvent(UserId, EventType, InBuffer);
	}
	
	@SuppressWarnings("unused")
	private long StatusEventCallBackJNI2(long UserId, long EventType,
			byte[] InBuffer, int iInSize) {
		if (null == m_directConnectCB) {
			return -1;
		}
		return m_directConnectCB.LocStatusEvent2(UserId, EventType, InBuffer, iInSize);
	}

	@SuppressWarnings("unused")
	private long AuxResponseCallBackJNI(long UserId, long RequestId,
			String OutBuffer) {
		if (null == m_directConnectCB) {
			return -1;
		}
		return m_directConnectCB.LocAUXResponse(UserId, RequestId, OutBuffer);
	}

	@SuppressWarnings("unused")
	private long PlayActionEventCallBackJNI(long UserId, long EventType,
			long Param, String Reserve) {
		if (null == m_directConnectCB) {
			return -1;
		}
		return m_directConnectCB.LocPlayActionEvent(UserId, EventType, Param, Reserve);
	}

	public native int LocReadOneFrame(long Index, int pMediaDataLen,
			long pMediaData, int InfoLen, long pInfoData, long DateTime,
			int Mseconds);

	public native int LocWriteOneFrame(long Index, int iFrameLen,
			long pMediaData, int nType, long pReserved, int dwReserved);

	public native int LocGetNowTime(long Index);

	public native int LocGetFileByName(long Index, long Channel,
			String ChannelName, String StartTime);

	// /局域网设置
	public native int SettingDevWIFI(String szDevId, String szAp, int iType);

	public native int PlaySoundFile(String szData);

	public native int SetOssObjectReplayPos(String szDevId, int iPos);

	public native int RegCSUserEx(String szUsrpwd, String szDesDevid,
			String szReqNum, String szAppid, String szPlatform);

	public native int StartTalkAgent(String szDevid);

	public native int StopTalkAgent(String szDevid);

	public native int InputAudioDataAgent(String szDevid, byte[] pPcmBufIdx);

	public native int LocGetMp4ReadWriteLastError();

	public native int SetUserInfo(String jstrUserInfo, String jstrFileName);

	public native void enableLog(boolean bEnable);

	public native String GetSdkVersion();

	public native int GetServiceMessage(int iSplitId);

	public native int FcLog(int nLevel, String szLog);

	public native int ConfirmAlertorAlm(String szDevId, String sJsonInfo);

	public native int ForceSubStreamByRelay(boolean bRelay);

	public native int SetFcLogPutAddr(String szIp, short port);

	public native int ControlReplay(String szDevId, int iType, int czPlayMod);

	public native int SetFcLogCallBack();

	public native int SetFcLogCallBackEx(int nLevel);

	public native int GetP2PDevConfig(String szDevId, int iConfigType, String pInCfg);

	public native int SetP2PDevConfig(String szDevId, int iConfigType, String pInCfg);

	public native long LocRealPlay(long request_id, NetSDK_USER_VIDEOINFO info);

	public native long LocRealPlayEx(long request_id, String strDevIP,
			String strUser, String strPwd, NetSDK_USER_VIDEOINFO info);

	public native int LocStopRealPlay(long play_id);

	public native int LocStopAllRealPlay();

	public native long LocStartRecordStream(byte[] filename, String extname,
			int width, int height);

	public native long LocStartRecordStreamEx(byte[] filename, String fourcc,
			int width, int height, int bitrate);

	public native int LocStopRecordStream(long handle);

	public native int LocSetRecFileNameCallBack(long pstrRecFileName, String ResultBuf);
    public native int LocMyDecrypt(String src,String pwd);

	public native int P2PNvrReplayByTime(String szDevId, String szRecName);

	public native int P2PSearchNvrRecByTime(String szDevId, String szSearchInfo);

	public native int P2PControlNVRReplay(String szDevId, int iPlayMod,
			int iChannle, String szRecTime);

	// 设置ssl
	public native int SetHttpsProtocol();

	public native int SearchIpType(String szLocalIp);

	public native int SetAutoRecvAlm(String szDevID, int id);

	public native int UpdateDevList();

	public native int StartRecordAgent(String szPrefix, String sFmt, int id);

	public native int StopRecordAgent(String fmt_name);

	public native int P2PDevSystemControl(String szDevId, int sysCmdId,
			String szOption);

	public native int GetSpeakerVolume(String szDevID);

	public native int SpeakerVolume(String szDevID, int speak);

	public native int GetSecurity(String szDevID);

	public native int SetSecurity(String szDevID, String params, int mode,int id);

	public native int GetDevNewAlarm(String szDevID, int id);

	public native int GetDevPicture(String szDevID, int id, String params);

	public native int SetAlertorPreset(String szDevID, String sJsonInfo, int id);

	public native int SearchDevAlarm(String szDevID, int iType,
			int iBegin, String szOffset, String sNum);
	
	public native long PutVideoMsg(String szPath, String sJson, int interval);
    public native int StartAlertorBind(String szLocalNickname);
    public native int SetAlertorAlias(String szUserName, String szPhoneNumber, String szLocalNickname);
    public native int StopAlertorBind(String szUserName);
    public native int GetAlertorList(String szLocalNickname);
    public native int DelAlertorBind(String szUserName, String szPhoneNumber);
    
	public native int SetTryP2PTimeout(int isAp);
	
	// 控制设备开启或关闭守望行为
	public native int SetBarkingAlert(String szDeviceId, int zone, int enable, int alarmEmail);
	//获取设备是否守望行为是否开启状态
	public native int GetBarkingAlert(String szDeviceId);
    
    public native int PlayOneVideoFile(String fileName);
    public native  int SaveOneVideoFile(String saveFilePath, String videoPath, int timeout);
    public native int ModifyDevName(String szDeviceId, String szServer, int iHttpPort);

	public native int RegCSUserAgent(String sInfo, String szDevID, String szRegID, String szAppID, String sToken);
	
	public native  int UploadFile(String strEndPoint , String strBucketName);
	
	public native int FoodToss(String DevId, int enable);

/**
 * Uses the static instance rather than this, so getInstance must have run and free must not have
 * cleared it, or a NullPointerException follows. Only three registrations happen here; play-action
 * and replay-data callbacks need LocSetPlayActionEventCallBack and LocSetReplayDataCallBack.
 */
public void setDirectConnectCallbackFunc() {
		sFunclibAgent.LocSetSearchDevStatusCallBack(); // 1.设置搜索回调函数
		sFunclibAgent.LocSetStatusEventCallBack(); // 2.状态回调函数
		sFunclibAgent.LocSetAuxResponseCallBack(); // 3.透传命令的回调函数
	}

	public native int AddWatchAgent(String szDevID, int szHigh, int szLow);

	public native int StopWatchAgent(String szDevID);

	public native int StopDevCom(String szDevID);

	public native int StopDevComEx();

	public native int ResumeDevCom();

	public native int GetFriendList(int positon, int limit);

	public native int AddFriend(String szFriendUserName, String szSetNickName);

	public native int ConfirmAddFriend(String szUsername, int isOp);

	public native int DelFriend(String Username);

	/**
	 * Releases native resources through the shared instance and clears this object's
	 * IFunclibAgentCB. The direct-connect and log listeners stay set.
	 */
	public void free() {
		if (null != sFunclibAgent) {
			sFunclibAgent.FreeAgent();
			mFunclibAgentCB = null;

			// After this, getInstance returns a fresh object that needs initAgent or initExAgent
			// again.
			sFunclibAgent = null;
		}
	}

	public native int FreeAgent();

	public native int DelDevice(String szDevID);

	public native int PTZActionAgent(String szDevID, String szParm);

	public native int PTZActionEx(String szDevID, int iCmd, int iSpeed,
			int iStop);

	public native int LoginAgent(String szUserPwd, String szDevID,
			String szDevPwd, short ShareMode);

	public native int LoginEx(String szLocalUser, String szDevID,
			String szDevPwd, String shareInfo);

	public native int LogoutAgent();

	public native int DeleteOssObject(String szDevId, String szObjName);

	public native int ReqOssObjectStream(String szDevId, String szObjName,
			int iSeconds, String szIp, int iOffset, int socketHandle);

	public native int StopOssObjectStream(String szDevId);

	public native int GetCommentInfo(String szDevID, int isLoadLastCom,
			int isLoad);

	public native int AddCommentInfo(String szDevID, String szCommentInfo);

	public native int AddFeedback(String szLocalUser, String szContent,
			String szContact);

	public native int SearchOssObjectList(String szDevId, String szObjName,
			int Seconds);

	public native int GetRegImgAgent(String szDevId);

	public native int GetResetRegNumber(String szLocalUsr, String szDevId,
			String szVerification);

	public native int ResetUserPassword(String Phone, String szResetPwd,
			String szNewPwd, String szEncKey, String szDevId);

	public native long SendOfflineMsg(String szRemoteUsr, String szContent);

	public native int DeleteOfflineMsg(String szLocalUsr, String szMsgID);

	public native int ReadOfflineMsg(String szLocalUsr, int enType,
			int timestamp, String szDevId, String szBeginMsgId);

	public native int GetRegNumber(String szLocUserName, String szPhone);

	public native int UpdateDevFirmware(String szDevId, String szVersion);

	public native int LoginShareDev(String jstrLoginInfo, String jstrInputInfo,
			String jstrOutputInfo);

	public native int SetSoundFile(String jstrConfigInfo, String jstrOutputInfo);

	public native int GetUpdateFWInfo(String jstrLocalUsr, String jstrDevId,
			String jstrResetFWInfo);

	public native int AddDeviceAgent(String szLocalUser, String szDevid,
			String szDevlanInfo);

	public native int GetDeviceNetworkQSInfo(String szDevID);

	public native int SettingDevWIFIUrlEnc(String szDevId, String szBssId,
			int type, String szPwd, String szProductKey, String szDefSdk);

	public native int SettingDevWIFIEx(String strDevId, String strAp, int type,
			String strUser, String strPwd, String strUrl);

	public native int GetDevNatType(String szDevID);

	public native int AddWatchEx(String strDevid, int channel,
			int delayms, int segnum);

	public native int SearchUserDevAlarm(int timeStart, int timeEnd,
			String datetimeStart, String datetimeEnd);

	public native int GetAlmPicture(String strDevId, String sJsonRsp, int rspId,
			String sPicContent);

	public native int DownloadOssObject(String strDevId, String strDevPath,
			String strLocalPath);

	public native int ModifyDevPassword(String szDevID, String szOldPwd,
			String szNewPwd);

	public native int ReplayDeviceFile(String szDevId, String jstrInfo);

	/**
	 * GOI fields hold the state shared between LocGetOneIPAddress and its PingThread workers; each
	 * call resets most of them first.
	 */
	private boolean GOI_is_ip_got = false;
	private String GOI_local_ip = "";
	private String GOI_local_ip_b1b2b3 = "";
	/**
	 * Next host number to probe. Each worker reads and decrements it under a lock, so the workers
	 * probe 254, 253 and so on down to 200.
	 */
	private int GOI_ip_b4 = 254;
	/**
	 * Sends five echo requests 0.2 seconds apart; the target address is appended to this text.
	 */
	final private String GOI_ping_command = "ping -c 5 -i 0.2 ";
	private Runtime GOI_runner = Runtime.getRuntime();
	private String GOI_one_ip = "";
	private int GOI_ret_value = 0;
	/**
	 * Host number of the first worker, and the starting value of GOI_ping_ended_counts.
	 */
	final private int GOI_ping_threads_254 = 254;
	/**
	 * Lowest host number probed, and also the threshold that singles out the last worker: 254
	 * minus 55 workers leaves 199, the first count below 200.
	 */
	final private int GOI_ping_threads_end = 200;
	/**
	 * Countdown of finished workers; see GOI_ping_threads_end for how the last one is recognized.
	 */
	private int GOI_ping_ended_counts = 254;

	/**
	 * Released once when an address is found, or by the last worker if none was found.
	 * LocGetOneIPAddress replaces it on each call.
	 */
	Semaphore GOI_ip_got_semaphore = new Semaphore(0);//是否有IP地址可用
	/**
	 * Released by the last worker to finish. It is not recreated per call, so each call consumes
	 * the one permit that its own run produces.
	 */
	Semaphore GOI_ping_ended_semaphore = new Semaphore(0);//是否有Ping命令已经结束

	/**
	 * 读取ARP表，返回true表示该IP不在线（可用）
	 */
	private boolean actCheckARPList(String ip) {
		// Reads the kernel ARP table. If reading fails, lines stays empty and the method reports
		// the address as free.
		File file = new File("/proc/net/arp");
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Row 0 is the column header and is skipped.
		if (lines != null && lines.size() > 1) {
			for (int i = 1; i < lines.size(); i++) {
				List<String> fields = new ArrayList<String>();
				// Columns are padded with runs of spaces, so splitting on a single space yields
				// empty pieces, which are dropped. The remaining fields are IP, hardware type,
				// flags, hardware address, mask and device.
				String[] parts = lines.get(i).split(" ");
				for (int j = 0; j < parts.length; j++) {
					if (parts[j] != null && parts[j].length() > 0) {
						fields.add(parts[j]);
					}
				}
				// A row counts only if its IP matches and its hardware address is not all zeros;
				// the kernel shows all zeros for unresolved entries.
				if (fields != null && fields.size() > 4 && fields.get(0).equalsIgnoreCase(ip)
						&& !fields.get(3).equalsIgnoreCase("00:00:00:00:00:00")) {
					Log.e("GOI", fields.get(0) + " is online");
					return false;
				}
			}
		}
		Log.e("GOI", ip + " is offline");
		// No resolved entry matched, so the address is treated as unused.
		return true;
	}

	/**
	 * 发送ping命令的线程执行类
	 */
	public class PingThread implements Runnable {
		/**
		 * A single Runnable instance is shared by all worker threads, so synchronized(this)
		 * serializes them on that one object.
		 */
		@Override
		public void run() {

			String strping_command = "";
			String tmp_ip = "";

			// Claiming the host number and decrementing it must happen together, or two workers
			// could probe the same address.
			synchronized (this) {
				strping_command = GOI_ping_command + GOI_local_ip_b1b2b3
						+ GOI_ip_b4;
				tmp_ip = GOI_local_ip_b1b2b3 + GOI_ip_b4;
				GOI_ip_b4--;
			}

			try {

				// Only stderr is read, to its end, which blocks until the ping process closes it;
				// stdout is not consumed.
				InputStream inputStreamErr = GOI_runner
						.exec(strping_command).getErrorStream();
				BufferedReader breader = new BufferedReader(
						new InputStreamReader(inputStreamErr));

				String line = "";
				while ((line = breader.readLine()) != null) {
					android.util.Log.e("GOI", line + ". Is a samsung iphone?");
				}

				// An interrupt from LocGetOneIPAddress takes effect here at the latest: sleep
				// throws InterruptedException, which skips the ARP check but still runs finally.
				int waitTime = 1000;//给定每个线程运行的时间为1000毫秒
				Thread.currentThread().sleep(waitTime);

				// Skips the ARP check once another worker has found an address, and never offers
				// the device's own address.
				if(GOI_is_ip_got == false)
				{
					if(tmp_ip.equalsIgnoreCase(GOI_local_ip) == false)
					{
						//让这个IP通过一次验证
						boolean bRet = actCheckARPList(tmp_ip);
						if (bRet){
							// Checked again so that only the first worker to get here records its
							// address and releases the semaphore.
							if(GOI_is_ip_got == false)
							{
								GOI_is_ip_got = true;
								GOI_one_ip = tmp_ip;
								android.util.Log.e("GOI","成功获得一个有效IP，准备退出查找函数");
								GOI_ip_got_semaphore.release();
							}
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException ex){
				ex.printStackTrace();
			} finally {
				// Runs on every path, including interruption, so the countdown always reaches the
				// last worker.
				int left;
				synchronized (this) {
					left = --GOI_ping_ended_counts;
				}
				// True only for the last worker to finish, since 55 decrements take the count from
				// 254 to 199. If nothing was found, it sets -1 and releases the address semaphore
				// so the caller stops waiting.
				if(left < GOI_ping_threads_end)
				{
					if(GOI_is_ip_got == false)
					{
						GOI_ret_value = -1;//无法获取IP
						GOI_ip_got_semaphore.release();
					}
					GOI_ping_ended_semaphore.release();
					android.util.Log.e("GOI","254个发送PING命令的线程全部结束");
				}
			}
		}

	}


	/**
	 * 取得一个可用的IP即停止查找
	 * */
	public int LocGetOneIPAddress(StringBuffer StrIPU) {

		// 全局变量初始化
		GOI_ip_b4 = GOI_ping_threads_254;
		// Resets per-call state. GOI_local_ip keeps its earlier value and is overwritten only if
		// an interface address is found below.
		GOI_one_ip = "";
		GOI_is_ip_got = false;
		GOI_ping_ended_counts = GOI_ping_threads_254;
		GOI_ret_value = 0;
		// A fresh semaphore discards any permit left over from a previous call.
		GOI_ip_got_semaphore = new Semaphore(0);

		PingThread pingThread = new PingThread();
		String errorMsg = "获取本地ip地址过程中发生异常";

		try {
			// Scans every interface; the last non-loopback IPv4 address seen wins.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()&&(inetAddress instanceof Inet4Address)) {
						GOI_local_ip = inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			// A SocketException while listing interfaces returns -1 before any worker starts.
			Log.e("",errorMsg);
			GOI_ret_value = -1;
			return GOI_ret_value;
		}

		if (!GOI_local_ip.equals("")) {

			if (!GOI_local_ip.equals("")) {
				// Keeps everything through the last dot, so the first three octets plus the dot
				// become the prefix of every probed address.
				int iPos1 = GOI_local_ip.lastIndexOf(".");
				GOI_local_ip_b1b2b3 = GOI_local_ip.substring(0, iPos1 + 1);
			}

			List<Thread> list = new ArrayList<Thread>();

			// Starts 55 threads, for 254 down to 200 inclusive. The loop variable only counts
			// them, since each worker takes its host number from GOI_ip_b4.
			for(int ipB4 = GOI_ping_threads_254; ipB4 >= GOI_ping_threads_end; ipB4--)
			{
				Thread t = new Thread(pingThread);
				t.start();

				list.add(t);
			}
			try {
				// Returns once a worker finds a free address or the last worker reports failure.
				GOI_ip_got_semaphore.acquire();//等待一个IP地址被获取
			}catch(InterruptedException ex)
			{
				ex.printStackTrace();
			}

			// Interrupting stops sleeping workers from doing the ARP check. Workers blocked
			// reading ping output keep going until that output ends.
			if(list.isEmpty() == false)
			{
				for(int i = 0;i < list.size();i++)
				{
					Thread tmp = list.get(i);
					tmp.interrupt();
				}
			}

			try {
				// Waits for the last worker, so no thread is still changing GOI fields when the
				// result is read.
				GOI_ping_ended_semaphore.acquire();//等待IP地址被获取了,且最后一个Ping命令线程也退出了，主线程才退出
			}catch(InterruptedException ex)
			{
				ex.printStackTrace();
			}

			// Appends the found address, or nothing when none was found, because GOI_one_ip stays
			// empty in that case.
			StrIPU.append(GOI_one_ip);

			if(GOI_ret_value == 0)
				Log.e("GOI","成功获得空闲IP：" + GOI_one_ip);
			else
				Log.e("GOI","无法获得空闲IP！！！");

			// Returns 0 on success, or -1 when all 55 probed addresses were in use or were this
			// device's own.
			return GOI_ret_value;
		} else {
			// No non-loopback IPv4 address is known, so it returns -1 without probing.
			errorMsg = "获取本地ip地址失败";
			Log.e("",errorMsg);
			GOI_ret_value = -1;
			return GOI_ret_value;
		}
	}

}
