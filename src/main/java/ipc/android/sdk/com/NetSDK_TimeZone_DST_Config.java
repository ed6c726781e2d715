/*
 * Holds time mode, time zone, NTP server and daylight-saving settings as strings, mapped to XML
 * with root TimeConfig. The root carries TimeMode and TimeZone as attributes, with two child
 * elements, NTPConfig and DST, holding the nested values. The inner converter always writes both
 * children. When reading, it walks whatever children are present and fills ntp or dst by element
 * name. fromXML and toXMLString register the converter and alias on the inherited mXStream on
 * every call. clone gives a copy whose nested holders are separate objects.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class NetSDK_TimeZone_DST_Config extends AbstractDataSerialBase implements Cloneable {
	public String TimeMode = "";
	public String TimeZone = "";

	/**
	 * A non-static inner class, so each instance is tied to an enclosing config. Its shallow clone
	 * suffices because all its fields are Strings.
	 */
	public class NTPConfig implements Cloneable {
		public String ServerIP = "";
		public String ServerPort = "";
		public String RefreshInterval = "";
		@Override
		public Object clone() throws CloneNotSupportedException{
			return super.clone();
		}
	}
	/**
	 * Starts non-null; the converter and clone dereference it without checks, so it must not be
	 * set to null.
	 */
	public NTPConfig ntp = new NTPConfig();

	public class DST implements Cloneable{
	    public String Enable = "";
	    public String StartTime = "";
	    public String EndTime = "";
	    public String Delta = "";
	    @Override
	    public Object clone() throws CloneNotSupportedException{
			return super.clone();
	    }
	}
	/**
	 * Starts non-null for the same reason as ntp.
	 */
	public DST dst = new DST();

	class TimeConfigConverter implements Converter {

        @Override
        public boolean canConvert(Class type) {
            return type.equals(NetSDK_TimeZone_DST_Config.class);
        }

        @Override
        public void marshal(Object source, HierarchicalStreamWriter writer,
                MarshallingContext context) {
            NetSDK_TimeZone_DST_Config config = (NetSDK_TimeZone_DST_Config) source;
            writer.addAttribute("TimeMode", config.TimeMode);
            writer.addAttribute("TimeZone", config.TimeZone);
            // The root attributes are added before the first startNode, because a hierarchical
            // writer accepts attributes only before child nodes are opened.
            writer.startNode("NTPConfig");
            writer.addAttribute("ServerIP", config.ntp.ServerIP);
            writer.addAttribute("ServerPort", config.ntp.ServerPort);
            writer.addAttribute("RefreshInterval", config.ntp.RefreshInterval);
            writer.endNode();
            writer.startNode("DST");
            writer.addAttribute("Enable", config.dst.Enable);
            writer.addAttribute("StartTime", config.dst.StartTime);
            writer.addAttribute("EndTime", config.dst.EndTime);
            writer.addAttribute("Delta", config.dst.Delta);
            writer.endNode();
        }

        @Override
        public Object unmarshal(HierarchicalStreamReader reader,
                UnmarshallingContext context) {
            NetSDK_TimeZone_DST_Config _config = new NetSDK_TimeZone_DST_Config();

            // Returns null unless the element being read is TimeConfig.
            String rootTag = reader.getNodeName();
            if (!rootTag.equals("TimeConfig")) {
                return null;
            }
            _config.TimeMode = reader.getAttribute("TimeMode");
            _config.TimeZone = reader.getAttribute("TimeZone");

            // Unknown child elements are skipped. A missing NTPConfig or DST keeps that holder's
            // "" defaults. A repeated child overwrites earlier values, so the last one wins. Each
            // moveDown must be matched by the moveUp below, or the reader loses its place.
            while (reader.hasMoreChildren()) {
                reader.moveDown();
                String nodeName = reader.getNodeName();

                if (nodeName.equals("NTPConfig")) {
                    // Missing attributes set these fields to null rather than "".
                    _config.ntp.ServerIP = reader.getAttribute("ServerIP");
                    _config.ntp.ServerPort = reader.getAttribute("ServerPort");
                    _config.ntp.RefreshInterval = reader.getAttribute("RefreshInterval");
                } else if (nodeName.equals("DST")) {
                    _config.dst.Enable = reader.getAttribute("Enable");
                    _config.dst.StartTime = reader.getAttribute("StartTime");
                    _config.dst.EndTime = reader.getAttribute("EndTime");
                    _config.dst.Delta = reader.getAttribute("Delta");
                }

                reader.moveUp();
            }

            return _config;
        }
    }

	/**
	 * Returns a new object built by the converter, leaving this instance unchanged; a null xml or
	 * mXStream gives null.
	 */
	@TargetApi(9)
	public Object fromXML(String xml) {
		Object result = null;

		if (mXStream != null && xml != null) {
			mXStream.registerConverter(new TimeConfigConverter());
			mXStream.alias("TimeConfig", NetSDK_TimeZone_DST_Config.class);
			result = mXStream.fromXML(xml);
		}

		return result;
	}

	@Override
	public String toXMLString() {
		String xmlString = null;
		if (mXStream == null) {
			return xmlString;
		}

		mXStream.registerConverter(new TimeConfigConverter());
		mXStream.alias("TimeConfig", NetSDK_TimeZone_DST_Config.class);
		xmlString = mXStream.toXML(this);

		if (xmlString != null) {
			// Collapses doubled underscores from XStream output, e.g. "a__b" becomes "a_b".
			xmlString = xmlString.replaceAll("__", "_");
			System.out.println(xmlString);
			if (mIsAddHead) {
				if (!haveHead(xmlString)) {
					xmlString = mDefaultHead + xmlString;
				}
			}
		}
		return xmlString;
	}
	@Override
	public Object clone(){
		Object result = null;
		
		try {
			NetSDK_TimeZone_DST_Config _config = (NetSDK_TimeZone_DST_Config)super.clone();
			_config.ntp = (NTPConfig)ntp.clone();
			_config.dst = (DST)dst.clone();
			result = _config;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
