/*
 * Holds a network-interface configuration and converts it in two ways. The binary path uses a
 * fixed ByteBuffer layout: a MAC field, a DHCP int and five 256-byte text fields. The XML path
 * goes through the shared mXStream with InnerConverter, writing the same values as attributes of
 * one LANConfig element. fromXML and toXMLString each register the converter and alias before use,
 * so either can be called first.
 */
package ipc.android.sdk.com;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetSDK_LANConfig extends AbstractDataSerialBase
{

	/**
	 * The five 256-byte fields take 1280 bytes and the DHCP int takes 4, so SIZE 1540 leaves 256
	 * bytes for the MAC field. MAC_ADDRESS_LEN must fit within that.
	 */
	public final static int SIZE = 1540; 
	
	private String MACAddress;
	private int dhcpEnable;
    private	String IPAddress;
    private	String netMask;
    private	String gateWay;
    private	String DNS1;
    private	String DNS2;

	public static Object createObjectByByteBuffer(ByteBuffer buf)
	{
		return new NetSDK_LANConfig().byteBufferToObject(buf);
		
	}
	
	@Override
	public Object byteBufferToObject(ByteBuffer buf) 
	{
		// Fields are read in exactly the order objectToByteBuffer writes them. trim() drops the
		// NUL padding from each text field.
		byte[] macTemp= new byte[SDK_CONSTANT.MAC_ADDRESS_LEN];
		buf.get(macTemp);
		MACAddress = new String(macTemp).trim();
		// Decoded in the byte order the caller set on buf.
		dhcpEnable = buf.getInt();
		
		byte[] ipTemp= new byte[256];
		buf.get(ipTemp);
		IPAddress = new String(ipTemp).trim();
		
		byte[] netMaskTemp= new byte[256];
		buf.get(netMaskTemp);
		netMask = new String(netMaskTemp).trim();
		
		byte[] gateWayTemp= new byte[256];
		buf.get(gateWayTemp);
		gateWay = new String(gateWayTemp).trim();
		
		byte[] DNS1Temp= new byte[256];
		buf.get(DNS1Temp);
		DNS1 = new String(DNS1Temp).trim();
		
		byte[] DNS2Temp= new byte[256];
		buf.get(DNS2Temp);
		DNS2 = new String(DNS2Temp).trim();
		
		return this;
	}
	
	/**
	 * Returns null when mXStream is unset or xml is null. Otherwise the alias maps a LANConfig
	 * root element to this class, and InnerConverter builds a new instance; this object is left
	 * unchanged.
	 */
	public Object fromXML(String xml)
	{
		if(mXStream == null || xml == null)
		{
			return null;
		}
		
		mXStream.registerConverter(new InnerConverter());
		mXStream.alias("LANConfig", NetSDK_LANConfig.class);
		return mXStream.fromXML(xml);
	}
	
	public String getDNS1() {
		return DNS1;
	}

	public String getDNS2() {
		return DNS2;
	}

	public int getDhcpEnable() {
		return dhcpEnable;
	}


	public String getGateWay() {
		return gateWay;
	}

	public String getIPAddress() {
		return IPAddress;
	}


	public String getMACAddress() {
		return MACAddress;
	}

	public String getNetMask() {
		return netMask;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) 
	{
		// The buffer is zero-filled. All six String fields must be non-null, because each one is
		// dereferenced.
		ByteBuffer buf = ByteBuffer.allocate(SIZE);
		buf.order(byteOrder);
		
		buf.put(getBufByLen(MACAddress.getBytes(),SDK_CONSTANT.MAC_ADDRESS_LEN));
		buf.putInt(dhcpEnable);
		buf.put(getBufByLen(IPAddress.getBytes(),256));
		buf.put(getBufByLen(netMask.getBytes(),256));
		buf.put(getBufByLen(gateWay.getBytes(),256));
		buf.put(getBufByLen(DNS1.getBytes(),256));
		buf.put(getBufByLen(DNS2.getBytes(),256));
		
		buf.rewind();
		return buf;
		
	}

	public void setDNS1(String dNS1) {
		DNS1 = dNS1;
	}

	public void setDNS2(String dNS2) {
		DNS2 = dNS2;
	}

	public void setDhcpEnable(int dhcpEnable) {
		this.dhcpEnable = dhcpEnable;
	}

	public void setGateWay(String gateWay) {
		this.gateWay = gateWay;
	}

	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}

	public void setMACAddress(String mACAddress) {
		MACAddress = mACAddress;
	}

	public void setNetMask(String netMask) {
		this.netMask = netMask;
	}
	
	public int sizeOf() {
		return 	SIZE;
	}
	
	public String toString() {

		 return new StringBuffer()
        .append( "{" ) 
        .append( NetSDK_LANConfig.class.getSimpleName() ) 
        .append( ":[" )
        .append(  "MACAddress" ) 
        .append( "=" ) 
        .append( MACAddress ) 
        .append( "," ) 
        .append(  "dhcpEnable" ) 
        .append( "=" ) 
        .append(  dhcpEnable ) 
        .append( "," ) 
        .append(  "IPAddress" ) 
        .append( "=" ) 
        .append(  IPAddress ) 
        .append( "," ) 
        .append(  "netMask" ) 
        .append( "=" ) 
        .append(  netMask ) 
        .append( "," ) 
        .append(  "gateWay" ) 
        .append( "=" ) 
        .append(  gateWay ) 
        .append( "," ) 
        .append(  "DNS1" ) 
        .append( "=" ) 
        .append(  DNS1 ) 
        .append( "," ) 
        .append(  "DNS2" ) 
        .append( "=" ) 
        .append(  DNS2 ) 
        .append( "]" ) 
        .append( "}" )
        .toString();
	}

	
	@Override
    public String toXMLString()
    {
		// Without mXStream no XML can be produced, so null is returned.
		if(mXStream == null)
		{
			return null;
		}
		
		mXStream.registerConverter(new InnerConverter());
		mXStream.alias("LANConfig", NetSDK_LANConfig.class);
    	String ret = mXStream.toXML(this);
    	// mDefaultHead is prepended only when mIsAddHead is set and haveHead finds no header
    	// already in the output.
    	if((ret != null) && (mIsAddHead == true) && (haveHead(ret) == false))
    	{
    		ret = mDefaultHead + ret;
    	}
    	
    	return ret;
    }
	
	
	/**
	 * A non-static inner class, so it reads and writes the outer class's private fields directly.
	 * Some attribute names differ from the field names (MacAddress, Netmask, Gateway), and marshal
	 * and unmarshal must spell them the same way.
	 */
	class InnerConverter implements Converter {

		@Override
		public boolean canConvert(Class type) {
			if (type.equals(NetSDK_LANConfig.class)) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public void marshal(Object source, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			
			NetSDK_LANConfig mLANConfig = (NetSDK_LANConfig) source;
			writer.addAttribute("MacAddress", mLANConfig.MACAddress);
			// dhcpEnable is written as decimal text; for example, 1 becomes "1".
			writer.addAttribute("DHCP", String.valueOf(mLANConfig.dhcpEnable));
			writer.addAttribute("IPAddress", mLANConfig.IPAddress);
			writer.addAttribute("Netmask", mLANConfig.netMask);
			writer.addAttribute("Gateway", mLANConfig.gateWay);
			writer.addAttribute("DNS1", mLANConfig.DNS1);
			writer.addAttribute("DNS2", mLANConfig.DNS2);
			
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context)
		{
			
			NetSDK_LANConfig mLANConfig = new NetSDK_LANConfig();
			mLANConfig.MACAddress = reader.getAttribute("MacAddress");
			// A missing or non-numeric DHCP attribute makes Integer.parseInt throw
			// NumberFormatException. Any other missing attribute just leaves its field null.
			mLANConfig.dhcpEnable = Integer.parseInt(reader.getAttribute("DHCP"));
			mLANConfig.IPAddress = reader.getAttribute("IPAddress");
			mLANConfig.netMask = reader.getAttribute("Netmask");
			mLANConfig.gateWay = reader.getAttribute("Gateway");
			mLANConfig.DNS1 = reader.getAttribute("DNS1");
			mLANConfig.DNS2 = reader.getAttribute("DNS2");
 

			return mLANConfig;
			
		}
	}
}
