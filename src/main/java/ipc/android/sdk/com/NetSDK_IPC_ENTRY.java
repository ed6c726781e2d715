/*
 * Reads and writes one fixed-layout device record as bytes: a serial number, a device type, three
 * nested config blocks, two ints and a cloud id. byteBufferToObject takes the fields from the
 * caller's buffer in order and hands that same buffer to each nested block, so each block moves
 * the position past its own bytes. objectToByteBuffer writes the same fields in the same order
 * into a fresh SIZE-byte buffer. Both methods must keep the same field order and widths, or bytes
 * written by one will not read back with the other.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetSDK_IPC_ENTRY  extends AbstractDataSerialBase
{

	/**
	 * Total record length in bytes. The LAN block alone is 1540, and the two trailing ints plus
	 * the 32-byte cloud id add 40, so the serial, type, user and stream parts must fill the
	 * remaining 2584.
	 */
	public final static int SIZE = 4164; 
	
	private String  ipc_sn;
	private String  deviceType;
	private NetSDK_UserConfig  userCfg;      	
	private NetSDK_StreamAccessConfig streamCfg;
	private NetSDK_LANConfig lanCfg ;
	private int nFlag;
	private int nVersion;
	private String cloudId;
	
	/**
	 * Builds a new entry and fills it from buf, starting at buf's current position and leaving the
	 * position just past the record.
	 */
	public static Object createObjectByByteBuffer(ByteBuffer buf)
	{
		return new NetSDK_IPC_ENTRY().byteBufferToObject(buf);
		
	}
		@Override
		public Object byteBufferToObject(ByteBuffer buf)
		{
			// Each relative get moves buf's position forward. If the buffer holds fewer bytes than
			// the record, a BufferUnderflowException is thrown partway through, and fields read
			// before that stay set.
			byte[] snBufTemp = new byte[SDK_CONSTANT.MAX_IPC_SERIALNUMBER];
			buf.get(snBufTemp);
			// trim() removes every char at or below U+0020, so NUL padding in the fixed-width
			// field is stripped along with spaces.
			ipc_sn= new String(snBufTemp).trim();
			
			byte[] deviceTypeTemp = new byte[SDK_CONSTANT.MAX_DEVICETYPE_LEN_NETSDK];
			buf.get(deviceTypeTemp);
			deviceType = new String(deviceTypeTemp).trim();
			
			// Nested blocks parse from the shared buffer, so their byte widths decide where nFlag
			// starts.
			userCfg = new NetSDK_UserConfig();
			userCfg.byteBufferToObject(buf);
			
			streamCfg = new NetSDK_StreamAccessConfig();
			streamCfg.byteBufferToObject(buf);
			
			lanCfg = new NetSDK_LANConfig();
			lanCfg.byteBufferToObject(buf);
			
			// Both ints are decoded in whatever byte order the caller set on buf.
			nFlag = buf.getInt();
			nVersion = buf.getInt();
			
			byte[] cloudIdTemp = new byte[32];
			buf.get(cloudIdTemp);
			cloudId = new String(cloudIdTemp).trim();
			
			return this;
			
		}
	
		public String getCloudId() {
			return cloudId;
		}
		/** 
	     * @return the deviceType
	     */
	    public String getDeviceType() {
	        return deviceType;
	    }
		
	    public int getFlag() {
	        return nFlag;
	    }

	    /** 
	     * @return the ipc_sn
	     */
	    public String getIpc_sn() {
	        return ipc_sn;
	    }
	    
	    /** 
	     * @return the lanCfg
	     */
	    public NetSDK_LANConfig getLanCfg() {
	        return lanCfg;
	    }
	    
	    /** 
	     * @return the streamCfg
	     */
	    public NetSDK_StreamAccessConfig getStreamCfg() {
	        return streamCfg;
	    }
	    
	    /** 
	     * @return the userCfg
	     */
	    public NetSDK_UserConfig getUserCfg() {
	        return userCfg;
	    }
	    public int getVersion() {
	        return nVersion;
	    }
	    

		public ByteBuffer objectToByteBuffer(ByteOrder byteOrder)
		{
			// ByteBuffer.allocate zero-fills, so bytes not covered by a field stay zero. Every
			// String and nested config must be non-null here, because each one is dereferenced.
			ByteBuffer buf = ByteBuffer.allocate(SIZE);
			buf.order(byteOrder);
			
			buf.put(getBufByLen(ipc_sn.getBytes(),SDK_CONSTANT.MAX_IPC_SERIALNUMBER));
			buf.put(getBufByLen(deviceType.getBytes(),SDK_CONSTANT.MAX_DEVICETYPE_LEN_NETSDK));
			buf.put(userCfg.objectToByteBuffer(byteOrder));
			buf.put(streamCfg.objectToByteBuffer(byteOrder));
			buf.put(lanCfg.objectToByteBuffer(byteOrder));
			buf.putInt(nFlag);
			buf.putInt(nVersion);
			
			buf.put(getBufByLen(cloudId.getBytes(),32));
				
			// rewind sets the position to 0 and keeps the limit at capacity, so the receiver sees
			// all SIZE bytes from the start.
			buf.rewind();
			
			
			return buf;
		}
	
		public void setCloudId(String cloudId) {
			this.cloudId = cloudId;
		}
		/** 
	     * @param deviceType the deviceType to set
	     */
	    public void setDeviceType(String deviceType) {
	        this.deviceType = deviceType;
	    }
		
		public void setFlag(int nFlag) {
	        this.nFlag = nFlag;
	    }
	    
	    /** 
	     * @param ipc_sn the ipc_sn to set
	     */
	    public void setIpc_sn(String ipc_sn) {
	        this.ipc_sn = ipc_sn;
	    }
	    
	    /** 
	     * @param lanCfg the lanCfg to set
	     */
	    public void setLanCfg(NetSDK_LANConfig lanCfg) {
	        this.lanCfg = lanCfg;
	    }
	    
	    /** 
	     * @param streamCfg the streamCfg to set
	     */
	    public void setStreamCfg(NetSDK_StreamAccessConfig streamCfg) {
	        this.streamCfg = streamCfg;
	    }
	    
	    /** 
	     * @param userCfg the userCfg to set
	     */
	    public void setUserCfg(NetSDK_UserConfig userCfg) {
	        this.userCfg = userCfg;
	    }
	    
	    public void setVersion(int nVersion) {
	        this.nVersion = nVersion;
	    }
	    


		@Override
		public int sizeOf()
		{
			return SIZE;
		}
		
		
		@Override
		public String toString()
		{
			 return new StringBuffer()
	        .append( "{" ) 
	        .append( NetSDK_IPC_ENTRY.class.getSimpleName() ) 
	        .append( ":[" )
	        .append(  "ipc_sn" ) 
	        .append( "=" ) 
	        .append( ipc_sn ) 
	        .append( "," ) 
	        .append(  "deviceType" ) 
	        .append( "=" ) 
	        .append(  new String(deviceType).trim() ) 
	        .append( "," ) 
	        .append(  "userCfg" ) 
	        .append( "=" ) 
	        .append(  userCfg ) 
	        .append( "," ) 
	        .append(  "streamCfg" ) 
	        .append( "=" ) 
	        .append(  streamCfg ) 
	        .append( "," ) 
	        .append(  "lanCfg" ) 
	        .append( "=" ) 
	        .append(  lanCfg ) 
	        .append( "," ) 
	        .append(  "nFlag" ) 
	        .append( "=" ) 
	        .append(  nFlag ) 
	        .append( "," ) 
	        .append(  "nVersion" ) 
	        .append( "=" ) 
	        .append(  nVersion ) 
	        .append( "," ) 
	        .append(  "cloudId" ) 
	        .append( "=" ) 
	        .append(  cloudId ) 
	        .append( "]" ) 
	        .append( "}" )
	        .toString();
		}
}
