/*
 * Holds device time settings as strings and maps them to and from XML whose root element is
 * RESPONSE_PARAM, with every field written as an attribute and no child elements. fromXML and
 * toXMLString each register the inner converter and the alias on the inherited mXStream before
 * use, so either can be called first. Both return null when mXStream is null.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class NetSDK_TimeConfig extends AbstractDataSerialBase implements
		Cloneable {
	public String TimeZone = "";
	public String UTCTime = "";
	public String Year = "";
	public String Month = "";
	public String Day = "";
	public String Hour = "";
	public String Minute = "";
	public String Second = "";

	/**
	 * This converter replaces XStream's reflection mapping for this class, so only the eight
	 * attributes written and read here take part in the XML.
	 */
	class TimeConfigConverter implements Converter {

		@Override
		public boolean canConvert(Class type) {
			return type.equals(NetSDK_TimeConfig.class);
		}

		@Override
		public void marshal(Object source, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			NetSDK_TimeConfig config = (NetSDK_TimeConfig) source;
			writer.addAttribute("TimeZone", config.TimeZone);
			writer.addAttribute("UTCTime", config.UTCTime);
			writer.addAttribute("Year", config.Year);
			writer.addAttribute("Month", config.Month);
			writer.addAttribute("Day", config.Day);
			writer.addAttribute("Hour", config.Hour);
			writer.addAttribute("Minute", config.Minute);
			writer.addAttribute("Second", config.Second);
		}

		/**
		 * Returns null unless the element being read is RESPONSE_PARAM. A missing attribute leaves
		 * its field null, not "", except UTCTime, which falls back to "" below.
		 */
		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			NetSDK_TimeConfig _config = new NetSDK_TimeConfig();

			String rootTag = reader.getNodeName();
			if (!rootTag.equals("RESPONSE_PARAM")) {
				return null;
			}
			_config.TimeZone = reader.getAttribute("TimeZone");
			_config.UTCTime = reader.getAttribute("UTCTime");
			if (_config.UTCTime == null) {
				_config.UTCTime = "";
			}
			_config.Year = reader.getAttribute("Year");
			_config.Month = reader.getAttribute("Month");
			_config.Day = reader.getAttribute("Day");
			_config.Hour = reader.getAttribute("Hour");
			_config.Minute = reader.getAttribute("Minute");
			_config.Second = reader.getAttribute("Second");

			return _config;
		}
	}

	/**
	 * Returns a new object built by the converter and leaves this instance unchanged; a null xml
	 * gives null.
	 */
	@TargetApi(9)
	public Object fromXML(String xml) {
		Object result = null;

		if (mXStream != null && xml != null) {
			mXStream.registerConverter(new TimeConfigConverter());
			mXStream.alias("RESPONSE_PARAM", NetSDK_TimeConfig.class);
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
		mXStream.alias("RESPONSE_PARAM", NetSDK_TimeConfig.class);
		xmlString = mXStream.toXML(this);

		if (xmlString != null) {
			// Collapses each pair of underscores to one, e.g. "a__b" becomes "a_b", undoing the
			// doubling XStream applies to underscores in names.
			xmlString = xmlString.replaceAll("__", "_");
			System.out.println(xmlString);
			// The default header is prepended only when mIsAddHead is set and haveHead finds none
			// already present, so it is never added twice.
			if (mIsAddHead) {
				if (!haveHead(xmlString)) {
					xmlString = mDefaultHead + xmlString;
				}
			}
		}
		return xmlString;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// A shallow copy is enough here because every field is an immutable String.
		return super.clone();
	}
}
