/*
 * Device record filled from XML whose element names match the field names, with "Device" as its
 * element alias. Runtime-only state, such as the live-video state, the notification map and the
 * current key, is omitted from XML. Status constants are declared here, but nothing in this class
 * reads them. Getters and setters pass values through unchanged; getNotifyStr resolves a key
 * through the notification map.
 */
package ipc.android.sdk.com;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@XStreamAlias("Device")
public class Device extends AbstractDataSerialBase implements Serializable {
	public static final int HEARTBEAT_LOST = 1;
	@XStreamOmitField
	public static final int OFFLINE = 0;
	public static final int ONLINE = 2;
	
	@XStreamOmitField
	private static final long serialVersionUID = 1L;
	private String DevGroupName;
	private String DevId;
	private String DevName;
	private int DevType;
	private int DoubleStream;
	private String LoginName;
	private String LoginPassword;
	private int OSS;
	private int OnLine;
	private int RecStatus;
	private int VisitStreamOption;
	private int WithPTZ;

	@XStreamOmitField
	private int mVideoLiveState = -1;
	@XStreamOmitField
	public Map<String, TPS_NotifyInfo> mNotifyInfoMap = new HashMap<String, TPS_NotifyInfo>();
	@XStreamOmitField
	public String mCurKey = "";

	public Device() {
		// Repeats the field initializers, so a constructed Device starts with an empty map and an
		// empty key.
		mNotifyInfoMap = new HashMap<String, TPS_NotifyInfo>();
		mCurKey = "";
	}

	public String getDevGroupName() {
		return DevGroupName;
	}

	public String getDevId() {
		return DevId;
	}

	public String getDevName() {
		return DevName;
	}

	public int getDevType() {
		return DevType;
	}

	public int getDoubleStream() {
		return DoubleStream;
	}

	public String getLoginName() {
		return LoginName;
	}

	public String getLoginPassword() {
		return LoginPassword;
	}

	public String getNotifyStr(String key) {
		// Returned when the key is absent or maps to null; otherwise the stored TPS_NotifyInfo
		// supplies the text.
		String str = "未知消息";
		if (this.mNotifyInfoMap.get(key) != null) {
			str = mNotifyInfoMap.get(key).getNotifyStr();
		}
		return str;
	}

	public int getOnLine() {
		return OnLine;
	}

	public int getRecStatus() {
		return RecStatus;
	}

	/**
	 * Reads the OSS field; the XML element name stays "OSS" even though the accessor is named
	 * differently.
	 */
	public int getSupportOss() {
		return OSS;
	}

	public int getVideoLiveState() {
		return mVideoLiveState;
	}

	public int getVisitStreamOption() {
		return VisitStreamOption;
	}

	public int getWithPTZ() {
		return WithPTZ;
	}

	public void setDevGroupName(String devGroupName) {
		this.DevGroupName = devGroupName;
	}

	public void setDevId(String devId) {
		this.DevId = devId;
	}

	public void setDevName(String devName) {
		this.DevName = devName;
	}

	public void setDevType(int devType) {
		this.DevType = devType;
	}

	public void setDoubleStream(int doubleStream) {
		this.DoubleStream = doubleStream;
	}

	public void setLoginName(String loginName) {
		this.LoginName = loginName;
	}

	public void setLoginPassword(String loginPassword) {
		this.LoginPassword = loginPassword;
	}

	public void setOnLine(int onLine) {
		this.OnLine = onLine;
	}

	public void setRecStatus(int recStatus) {
		this.RecStatus = recStatus;
	}

	public void setSupportOss(int nOSS) {
		this.OSS = nOSS;
	}

	public void setVideoLiveState(int videoLiveState) {
		this.mVideoLiveState = videoLiveState;
	}

	public void setVisitStreamOption(int visitStreamOption) {
		this.VisitStreamOption = visitStreamOption;
	}

	public void setWithPTZ(int withPTZ) {
		this.WithPTZ = withPTZ;
	}

	@Override
	public String toString() {
		// Lists every XML-mapped field, including the login name and password, with a line break
		// after DevGroupName.
		return new StringBuffer().append("{Device:[DevId=").append(DevId)
				.append(",").append("DevName=").append(DevName).append(",")
				.append("DevGroupName=").append(DevGroupName).append(",\n")
				.append("OnLine=").append(OnLine).append(",")
				.append("WithPTZ=").append(WithPTZ).append(",")
				.append("DoubleStream=").append(DoubleStream).append(",")
				.append("RecStatus=").append(RecStatus).append(",")
				.append("VisitStreamOption=").append(VisitStreamOption)
				.append(",").append("DevType=").append(DevType).append(",")
				.append("OSS=").append(OSS).append(",").append("LoginName=")
				.append(LoginName).append(",").append("LoginPassword=")
				.append(LoginPassword).append("]}").toString();
	}
}
