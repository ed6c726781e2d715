/*
 * Converts a client-info record to and from bytes: three ints followed by a 64-byte
 * multicast-address text field, 76 bytes in all. byteBufferToObject reads from the caller's buffer
 * and advances it. objectToByteBuffer fills a new buffer with the same layout.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetSDK_IP_NET_DVR_CLIENTINFO extends AbstractDataSerialBase {
	
	/**
	 * Counts only the three int fields. MULTICAST_IP_LEN is added wherever the full record width
	 * is needed.
	 */
	public final static int SIZE = 12;
    public final static int MULTICAST_IP_LEN = 64;

	int lChannel;
	int lLinkMode;
	int hPlayWnd;
	 String sMultiCastIP;
	

	
	 public static Object createObjectByByteBuffer(ByteBuffer buf)
   	{
   		return new NetSDK_IP_NET_DVR_CLIENTINFO().byteBufferToObject(buf);
   	}
	 
	 public Object byteBufferToObject(ByteBuffer buf) {

	        // The ints are read in the byte order the caller set on buf.
	        this.lChannel=buf.getInt();
	        this.lLinkMode=buf.getInt();
	        this.hPlayWnd=buf.getInt();
	        
	        // Fewer than 76 remaining bytes throws BufferUnderflowException. trim() then strips
	        // the NUL padding from the text.
	        byte[] sMultiCastIPTemp = new byte[MULTICAST_IP_LEN];
	        buf.get(sMultiCastIPTemp);
	        this.sMultiCastIP = new String(sMultiCastIPTemp).trim();
	        return this;
	    }

	    public int gethPlayWnd() {
	        return hPlayWnd;
	    }


	    public int getlChannel() {
	        return lChannel;
	    }

	    public int getlLinkMode() {
	        return lLinkMode;
	    }
  
	    

	    public String getsMultiCastIP() {
	        return sMultiCastIP;
	    }


	    public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {

	        // Allocates 12 + 64 = 76 bytes. sMultiCastIP must be non-null before this call.
	        ByteBuffer buf = ByteBuffer.allocate(SIZE + MULTICAST_IP_LEN);
	        buf.order(byteOrder);
	        
	        buf.putInt(this.lChannel);
	        buf.putInt(this.lLinkMode);
	        buf.putInt(this.hPlayWnd);
	        buf.put(getBufByLen(this.sMultiCastIP.getBytes(), MULTICAST_IP_LEN));
	        
	        // Rewinding lets the receiver read all 76 bytes from position 0.
	        buf.rewind();
	        return buf;
	    }

	    public void sethPlayWnd(int hPlayWnd) {
	        this.hPlayWnd = hPlayWnd;
	    }
	    
	   

	    public void setlChannel(int lChannel) {
	        this.lChannel = lChannel;
	    }

	    public void setlLinkMode(int lLinkMode) {
	        this.lLinkMode = lLinkMode;
	    }

	    public void setsMultiCastIP(String sMultiCastIP) {
	        this.sMultiCastIP = sMultiCastIP;
	    }

	    /**
	     * Returns the full 76-byte width, not SIZE alone.
	     */
	    public int sizeOf() {
	        return SIZE + MULTICAST_IP_LEN;
	    }

	    public String toString() {
	        return new StringBuffer().append("{")
	                .append(NetSDK_IP_NET_DVR_CLIENTINFO.class.getSimpleName())
	                .append(":[").append("lChannel")
	                .append("=").append(lChannel)
	                .append(",").append("lLinkMode")
	                .append("=").append(lLinkMode)
	                .append(",").append("hPlayWnd")
	                .append("=").append(hPlayWnd)
	                .append(",").append("sMultiCastIP")
	                .append("=").append(sMultiCastIP)
	                .append(",").append(")]}").toString();
	    }

	
}
