/*
 * Holds one set of platform-server settings and converts it to and from XML through mXStream.
 * InnerConverter writes a PlatformConfig root with one TopseeConfig child, whose attributes are
 * the five string fields. On reading, it takes those attributes back from the root's first child.
 */
package ipc.android.sdk.com;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class NetSDK_PlatformConfig extends AbstractDataSerialBase
{
	public class TopseeConfig
	{
		/**
		 * Fields default to empty strings, so an unset value is written as an empty attribute.
		 */
		public String Enable = "";
		public String Server = "";
		public String Port = "";
		public String Username = "";
		public String Password = "";
	}
	/**
	 * Stays null until unmarshal or marshal fills it.
	 */
	public TopseeConfig config;
	
	public Object fromXML(String xml)
	{
		if(mXStream == null || xml == null)
		{
			return null;
		}
		
		mXStream.registerConverter(new InnerConverter());
		mXStream.alias("PlatformConfig", NetSDK_PlatformConfig.class);
		return mXStream.fromXML(xml);
	}
	
	@Override
    public String toXMLString()
    {
		if(mXStream == null)
		{
			return null;
		}
		
		mXStream.registerConverter(new InnerConverter());
		mXStream.alias("PlatformConfig", NetSDK_PlatformConfig.class);
    	String ret = mXStream.toXML(this);
    	// mDefaultHead is prepended only when mIsAddHead is set and haveHead finds no header in
    	// the output.
    	if((ret != null) && (mIsAddHead == true) && (haveHead(ret) == false))
    	{
    		ret = mDefaultHead + ret;
    	}
    	
    	return ret;
    }
	
	
	class InnerConverter implements Converter 
	{
		@Override
		public boolean canConvert(Class type)
		{
			if (type.equals(NetSDK_PlatformConfig.class))
			{
				return true;
			} 
			else 
			{
				return false;
			}
		}

		@Override
		public void marshal(Object source, HierarchicalStreamWriter writer,
				MarshallingContext context) 
		{
			NetSDK_PlatformConfig mPlatformConfig = (NetSDK_PlatformConfig) source;
			// A null config is replaced on the source object itself, so after serializing, config
			// is non-null.
			if(mPlatformConfig.config == null)
			{
				mPlatformConfig.config = new TopseeConfig();
			}
			
			writer.startNode("TopseeConfig");
			writer.addAttribute("Enable", mPlatformConfig.config.Enable);
			writer.addAttribute("Server", mPlatformConfig.config.Server);
			writer.addAttribute("Port", mPlatformConfig.config.Port);
			writer.addAttribute("Username", mPlatformConfig.config.Username);
			writer.addAttribute("Password", mPlatformConfig.config.Password);
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			
			NetSDK_PlatformConfig mPlatformConfig = new NetSDK_PlatformConfig();
			// Steps into the first child whatever its name. An absent attribute sets its field to
			// null, replacing the empty default. moveUp returns the reader to the root before the
			// result goes back to XStream.
			reader.moveDown();
			
			mPlatformConfig.config = new TopseeConfig();
			mPlatformConfig.config.Enable = reader.getAttribute("Enable");
			mPlatformConfig.config.Server= reader.getAttribute("Server");
			mPlatformConfig.config.Port = reader.getAttribute("Port");
			mPlatformConfig.config.Username = reader.getAttribute("Username");
			mPlatformConfig.config.Password = reader.getAttribute("Password");
			reader.moveUp();


			return mPlatformConfig;
		}
	}

}
