/*
 * Parses a media-capability XML response into lists of video and audio capability entries. fromXML
 * registers MediaVideoConfigConverter and maps a RESPONSE_PARAM root to this class. The converter
 * walks each child element, splits its CapList attribute into entries on ';' and each entry into
 * fields on ','. Each entry becomes one VideoCap or AudioCap. The two toXMLString methods run the
 * same converter for output and then post-process the text.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.ArrayList;
import java.util.List;

public class NetSDK_Media_Capability extends AbstractDataSerialBase
{
	/**
	 * Both lists start empty, so a response without VideoCap or AudioCap children yields empty
	 * lists rather than null.
	 */
	public NetSDK_Media_Capability()
	{
		videoCaps = new ArrayList<NetSDK_Media_Capability.VideoCap>();
		audioCaps = new ArrayList<NetSDK_Media_Capability.AudioCap>();
	}
	public List<VideoCap> videoCaps; 
	public List<AudioCap> audioCaps; 
	/**
	 * Fields hold the raw strings from one entry, in positional order, without numeric parsing.
	 */
	public class VideoCap
	{
		public String resolution;			// 分辨率 320*480
		public String codec;				// H264或MPEG4
		public String stream_type;			// 主码流(0) 子码流(1) 
		public String bit_rate;				// 目前码率
		public String min_bit_rate;			// 最小码率
		public String max_bit_rate;			// 最大码率
		public String frame_rate;			// 当前帧率
		public String min_frame_rate;		// 最小帧率
		public String max_frame_rate;		// 最大帧率
		public String bit_rate_control;		// 码率控制
		public String is_default;			// 是否是默认分辨率：非默认(0)  默认(1)  
	}
	public static final int VIDEO_CAP_VBR_VBR = 0;
	public static final int VIDEO_CAP_VBR_CBR = 1;
	public static final int VIDEO_CAP_VBR_CVBR = 2;	
	public static final int VIDEO_MAIN_STREAM = 0;
	public static final int VIDEO_SUB_STREAM = 1;
	public class AudioCap
	{
		public String codec;			// 音频编码格式：G711a  G711u  g726  adpcm  pcm
		public String channel;			// 通道数
		public String bit;				// 比特位
		public String sample_rate;		// 采样率
		public String code_rate;		// Adpcm编码格式时，该值为当前码率
		public String num;				// 对应下标
	}
	
	@TargetApi(9)
	public Object fromXML(String jsonXML)
	{
		// Returns null when mXStream is unset or the input is null.
		if(mXStream == null || jsonXML == null)
		{
			return null;
		}
		mXStream.registerConverter(new MediaVideoConfigConverter());
		mXStream.alias("RESPONSE_PARAM",  NetSDK_Media_Capability.class);
		return mXStream.fromXML(jsonXML);
	}
	@Override
    public String toXMLString()
    {
		if(mXStream == null)
		{
			return null;
		}
		
		mXStream.registerConverter(new MediaVideoConfigConverter());
		// A List is written under a UserConfig element and this class under Account.
		mXStream.alias("UserConfig", java.util.List.class);
		mXStream.alias("Account", NetSDK_Media_Capability.class);
    	String ret = mXStream.toXML(this);

    	if(ret != null)
    	{
    		// XStream writes each underscore in a name as a double underscore, and this collapses
    		// them back. Any double underscore inside a value is also collapsed. The result is
    		// printed to standard output before the header check.
    		ret = ret.replaceAll("__", "_");
        	System.out.println(ret);
        	if(mIsAddHead && (haveHead(ret) == false))
        	{
        		ret = mDefaultHead + ret;
        	}
    	}

    	
    	return ret;
    }
	
    /*
     * 根据多个 AbstractDataSerialBase 对象组合成 XML格式的字符串
     */
    public String toXMLString(java.util.List<AbstractDataSerialBase> list, String xmlAliasName)
    {
		if(mXStream == null)
		{
			return null;
		}
		
		mXStream.registerConverter(new MediaVideoConfigConverter());
		// The caller-supplied name becomes the list's element name, and members of this class
		// appear as Account elements. The same underscore and header post-processing follows.
		mXStream.alias(xmlAliasName, java.util.List.class);
		mXStream.alias("Account", NetSDK_Media_Capability.class);
    	String ret = mXStream.toXML(list);
    	if(ret != null)
    	{
        	ret = ret.replaceAll("__", "_");
        	System.out.println(ret);
        	if(mIsAddHead && (haveHead(ret) == false))
        	{
        		ret = mDefaultHead + ret;
        	}
    	}
    	
    	return ret;
    }
	class MediaVideoConfigConverter implements Converter 
    {

        @Override
        public boolean canConvert(Class type) 
        {
            if (type.equals(NetSDK_Media_Capability.class)) 
            {
                return true;
            } 
            else {
                return false;
            }
        }

        @Override
        public void marshal(Object source, HierarchicalStreamWriter writer,
                MarshallingContext context) 
        {
        	NetSDK_Media_Capability mMediaCapability = (NetSDK_Media_Capability) source;
        }
		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			
			NetSDK_Media_Capability mMediaCapability = new NetSDK_Media_Capability();
			// Any root element other than RESPONSE_PARAM makes the result null.
			String name = reader.getNodeName(); 
			if(name.equals("RESPONSE_PARAM"))
			{
				while(reader.hasMoreChildren())
            	{
    		    	reader.moveDown();

    		    	if(reader.getNodeName().equals("VideoCap"))
    		    	{
    		    		// getAttribute returns null when CapList is absent, and split then throws
    		    		// NullPointerException, so every VideoCap child must carry CapList.
    		    		String capList = reader.getAttribute("CapList");
    		    		String []caps = capList.split(";");
    		    		for(String cap : caps) {
							String []param = cap.split(",");
							// Entries with fewer than 11 fields are skipped, and fields past the
							// 11th are ignored. For example,
							// "1280*720,H264,0,2048,512,4096,25,1,30,0,1" gives resolution
							// "1280*720", stream_type "0" and is_default "1".
							if(param.length < 11) continue;
							VideoCap videoCap = new VideoCap();
							videoCap.resolution = param[0];
							videoCap.codec = param[1];
							videoCap.stream_type = param[2];
							videoCap.bit_rate = param[3];
							videoCap.min_bit_rate = param[4];
							videoCap.max_bit_rate = param[5];
							videoCap.frame_rate = param[6];
							videoCap.min_frame_rate = param[7];
							videoCap.max_frame_rate = param[8];
							videoCap.bit_rate_control = param[9];
							videoCap.is_default = param[10];
							
							mMediaCapability.videoCaps.add(videoCap);
						}
    		    	}
    		    	else if(reader.getNodeName().equals("AudioCap"))
    		    	{
    		    		// Same CapList requirement as for VideoCap. An AudioCap child without it
    		    		// throws NullPointerException at split.
    		    		String capList = reader.getAttribute("CapList");
    		    		String []caps = capList.split(";");
    		    		for(String cap : caps) {
							String []param = cap.split(",");
							// Audio entries need at least 6 fields. For example,
							// "G711a,1,16,8000,0,0" gives codec "G711a", sample_rate "8000" and
							// num "0".
							if(param.length < 6) continue;
							AudioCap mMediaCapAudioConfig = new AudioCap();
							mMediaCapAudioConfig.codec = param[0];
							mMediaCapAudioConfig.channel = param[1];
							mMediaCapAudioConfig.bit = param[2];
							mMediaCapAudioConfig.sample_rate = param[3];
							mMediaCapAudioConfig.code_rate = param[4];
							mMediaCapAudioConfig.num = param[5];
							
							mMediaCapability.audioCaps.add(mMediaCapAudioConfig);
						}
    		    	}
    		    	
    		    	// Moving up after each child returns the reader to RESPONSE_PARAM, so
    		    	// hasMoreChildren tests the next sibling. Children with other names are
    		    	// stepped over.
    		    	reader.moveUp();
            	}
			}
			else
			{
				return null;
			}
			
			return mMediaCapability;
		}
    }

}
