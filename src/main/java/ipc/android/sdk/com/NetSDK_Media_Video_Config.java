/*
 * Holds a device's video settings (capture, encoding, JPEG snapshot, on-screen overlay and mask
 * areas) as string fields in nested inner classes, and turns them into and out of XML with
 * XStream. toXMLString and fromXML register MediaVideoConfigConverter on the inherited mXStream
 * and alias the root element as Video. The get...XMLString methods instead register one section
 * converter and serialise only that section. Each XML entry point registers its converter and
 * alias right before use, on the same mXStream, so that instance gathers them across calls.
 * Overlay titles travel as hex strings of GBK bytes, written by encodeTitle and read back by
 * decodeTitle.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;
import android.text.TextUtils;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Outer container whose five section fields are created eagerly, so no section is null on a fresh
 * instance and the converters can dereference them directly. The section classes are non-static
 * inner classes, so each section object is bound to an outer config instance.
 */
public class NetSDK_Media_Video_Config extends AbstractDataSerialBase implements Cloneable{

	/**
	 * Every section value is a String copied as-is to or from an XML attribute; nothing here
	 * parses it or checks its range, so an attribute missing from parsed XML leaves its field
	 * null.
	 */
	public Capture capture = new Capture();
	public Encode encode = new Encode();
	public JpegConfig jpeg = new JpegConfig();
	public Overlay overlay = new Overlay();
	public Mask mask = new Mask();

	/**
	 * XStream converters
	 */
	class CaptureConverter implements Converter {

		/**
		 * Matches Capture by exact class equality, so a subclass of Capture would not be picked up
		 * by this converter.
		 */
		@Override
		public boolean canConvert(Class clazz) {
			return clazz.equals(Capture.class);
		}

		@Override
		public void marshal(Object value, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			// Writes every capture value as an attribute of the current node, which is the root
			// element named Capture by the alias set in getCaptureXMLString; no child nodes are
			// produced.
			Capture capture = (Capture) value;
			
			writer.addAttribute("Brightness", capture.Brightness);
			writer.addAttribute("Contrast", capture.Contrast);
			writer.addAttribute("Saturation", capture.Saturation);
			writer.addAttribute("Sharpness", capture.Sharpness);
			writer.addAttribute("DayNight", capture.DayNight);
			writer.addAttribute("WhiteBalance", capture.WhiteBalance);
			writer.addAttribute("BackLight", capture.BackLight);
			writer.addAttribute("Switch2A", capture.Switch2A);
			writer.addAttribute("BinningSkip", capture.BinningSkip);
			writer.addAttribute("TVSystem", capture.TVSystem);
			writer.addAttribute("HFlip", capture.HFlip);
			writer.addAttribute("VFlip", capture.VFlip);
			writer.addAttribute("TNF", capture.TNF);
			writer.addAttribute("SNF", capture.SNF);
			writer.addAttribute("VSTAB", capture.VSTAB);
			writer.addAttribute("LDC", capture.LDC);
			writer.addAttribute("FD", capture.FD);
			writer.addAttribute("IrcutMode", capture.IrcutMode);
			writer.addAttribute("IrcutSensitivity", capture.IrcutSensitivity);
			writer.addAttribute("IrcutNightStartTime", capture.IrcutNightStartTime);
			writer.addAttribute("IrcutNightEndTime", capture.IrcutNightEndTime);
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			return null;
		}
	}
	
	class EncodeConverter implements Converter {

		@Override
		public boolean canConvert(Class clazz) {
			// Used by getEncodeXMLString. It writes one EncodeConfig child per list entry, in list
			// order, followed by a single AdvanceEncodeConfig child.
			return clazz.equals(Encode.class);
		}

		@Override
		public void marshal(Object value, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			Encode encode = (Encode) value;
			
			// An empty EncodeList produces no EncodeConfig nodes, but AdvanceEncodeConfig is still
			// written because advance is created together with its Encode object.
			for (EncodeConfig encodeConfig: encode.EncodeList) {
				writer.startNode("EncodeConfig");
				writer.addAttribute("Stream", encodeConfig.Stream);
				writer.addAttribute("Resolution", encodeConfig.Resolution);
				writer.addAttribute("EncodeFormat", encodeConfig.EncodeFormat);
				writer.addAttribute("BitRateControl", encodeConfig.BitRateControl);
				writer.addAttribute("Initquant", encodeConfig.Initquant);
				writer.addAttribute("BitRate", encodeConfig.BitRate);
				writer.addAttribute("FrameRate", encodeConfig.FrameRate);
				writer.endNode();
			}
			
			writer.startNode("AdvanceEncodeConfig");
			writer.addAttribute("EncodeProfile", encode.advance.EncodeProfile);
			writer.addAttribute("WDRMode", encode.advance.WDRMode);
			writer.addAttribute("WDRStartTime", encode.advance.WDRStartTime);
			writer.addAttribute("WDREndTime", encode.advance.WDREndTime);
			writer.addAttribute("DisablePrivateData", encode.advance.DisablePrivateData);
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			return null;
		}
	}
	
	class MediaVideoConfigConverter implements Converter {

		@Override
		public boolean canConvert(Class clazz) {
			// Handles the whole config under the Video root and serves both toXMLString and
			// fromXML.
			return clazz.equals(NetSDK_Media_Video_Config.class);
		}

		@Override
		public void marshal(Object value, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			// Unlike CaptureConverter, each section is wrapped in its own child element, so the
			// capture attributes go on a Capture child rather than on the root.
			NetSDK_Media_Video_Config video = (NetSDK_Media_Video_Config) value;
			
			// 添加Capture节点
			writer.startNode("Capture");
			writer.addAttribute("Brightness", video.capture.Brightness);
			writer.addAttribute("Contrast", video.capture.Contrast);
			writer.addAttribute("Saturation", video.capture.Saturation);
			writer.addAttribute("Sharpness", video.capture.Sharpness);
			writer.addAttribute("DayNight", video.capture.DayNight);
			writer.addAttribute("WhiteBalance", video.capture.WhiteBalance);
			writer.addAttribute("BackLight", video.capture.BackLight);
			writer.addAttribute("Switch2A", video.capture.Switch2A);
			writer.addAttribute("BinningSkip", video.capture.BinningSkip);
			writer.addAttribute("TVSystem", video.capture.TVSystem);
			writer.addAttribute("HFlip", video.capture.HFlip);
			writer.addAttribute("VFlip", video.capture.VFlip);
			writer.addAttribute("TNF", video.capture.TNF);
			writer.addAttribute("SNF", video.capture.SNF);
			writer.addAttribute("VSTAB", video.capture.VSTAB);
			writer.addAttribute("LDC", video.capture.LDC);
			writer.addAttribute("FD", video.capture.FD);
			writer.addAttribute("IrcutMode", video.capture.IrcutMode);
			writer.addAttribute("IrcutSensitivity", video.capture.IrcutSensitivity);
			writer.addAttribute("IrcutNightStartTime", video.capture.IrcutNightStartTime);
			writer.addAttribute("IrcutNightEndTime", video.capture.IrcutNightEndTime);
			writer.endNode();
			
			// The remaining sections are taken from the enclosing instance
			writer.startNode("Encode");
			for (EncodeConfig encodeConfig: encode.EncodeList) {
				writer.startNode("EncodeConfig");
				writer.addAttribute("Stream", encodeConfig.Stream);
				writer.addAttribute("Resolution", encodeConfig.Resolution);
				writer.addAttribute("EncodeFormat", encodeConfig.EncodeFormat);
				writer.addAttribute("BitRateControl", encodeConfig.BitRateControl);
				writer.addAttribute("Initquant", encodeConfig.Initquant);
				writer.addAttribute("BitRate", encodeConfig.BitRate);
				writer.addAttribute("FrameRate", encodeConfig.FrameRate);
				writer.endNode();
			}
			
			writer.startNode("AdvanceEncodeConfig");
			writer.addAttribute("EncodeProfile", encode.advance.EncodeProfile);
			writer.addAttribute("WDRMode", encode.advance.WDRMode);
			writer.addAttribute("WDRStartTime", encode.advance.WDRStartTime);
			writer.addAttribute("WDREndTime", encode.advance.WDREndTime);
			writer.addAttribute("DisablePrivateData", encode.advance.DisablePrivateData);
			writer.endNode();
			
			// Closes the Encode element opened before the loop; the EncodeConfig and
			// AdvanceEncodeConfig nodes written above are its children.
			writer.endNode();
			
			writer.startNode("JpegConfig");
			writer.addAttribute("Enable", jpeg.Enable);
			writer.addAttribute("Stream", jpeg.Stream);
			writer.addAttribute("Quality", jpeg.Quality);
			writer.addAttribute("Framerate", jpeg.Framerate);
			writer.endNode();
			
			writer.startNode("Overlay");
			// Overlay attributes must all be added before the TimeOverlay child is started, since
			// an attribute belongs to whichever node is currently open.
			writer.addAttribute("Enable", overlay.Enable);
			
			// Transparency is written only when ChanID is neither null nor empty. For example,
			// ChanID "All" writes both attributes, while the "" that unmarshal stores for a
			// missing ChanID drops Transparency.
			if (!TextUtils.isEmpty(overlay.ChanID)) {
				writer.addAttribute("Transparency", overlay.Transparency);
			}
			writer.addAttribute("ChanID", overlay.ChanID);
			
			writer.startNode("TimeOverlay");
			writer.addAttribute("PosX", overlay.timeOverlay.PosX);
			writer.addAttribute("PosY", overlay.timeOverlay.PosY);
			writer.addAttribute("Format", overlay.timeOverlay.Format);
			writer.endNode();
			
			writer.startNode("TitleOverlay");
			writer.addAttribute("PosX", overlay.titleOverlay.PosX);
			writer.addAttribute("PosY", overlay.titleOverlay.PosY);
			// The title goes out as hex digits of its GBK bytes; decodeTitle reverses this when
			// the Video XML is read back.
			writer.addAttribute("Title", encodeTitle(overlay.titleOverlay.Title));
			writer.endNode();
			
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			// Fills a fresh instance rather than the one that owns this converter, so parsing
			// leaves the caller's object untouched. Its sections start with null fields and an
			// empty EncodeList.
			NetSDK_Media_Video_Config video = new NetSDK_Media_Video_Config();
			// Any root other than Video yields null instead of a partly filled object.
			if (!reader.getNodeName().equals("Video")) {
				return null;
			}
			
			// Each moveDown is paired with a moveUp at the end of the same iteration, unrecognised
			// children included, so the reader returns to the Video level every time. Dropping a
			// moveUp would shift every later read to the wrong depth.
			while (reader.hasMoreChildren()) {
				reader.moveDown();
				if (reader.getNodeName().equals("Capture")) {
					// getAttribute returns null for an attribute that is absent, so a missing
					// value leaves the field null rather than empty.
					video.capture.Brightness = reader.getAttribute("Brightness");
					video.capture.Contrast = reader.getAttribute("Contrast");
					video.capture.Saturation = reader.getAttribute("Saturation");
					video.capture.Sharpness = reader.getAttribute("Sharpness");
					video.capture.DayNight = reader.getAttribute("DayNight");
					video.capture.WhiteBalance = reader.getAttribute("WhiteBalance");
					video.capture.BackLight = reader.getAttribute("BackLight");
					video.capture.Switch2A = reader.getAttribute("Switch2A");
					video.capture.BinningSkip = reader.getAttribute("BinningSkip");
					video.capture.TVSystem = reader.getAttribute("TVSystem");
					video.capture.HFlip = reader.getAttribute("HFlip");
					video.capture.VFlip = reader.getAttribute("VFlip");
					video.capture.TNF = reader.getAttribute("TNF");
					video.capture.SNF = reader.getAttribute("SNF");
					video.capture.VSTAB = reader.getAttribute("VSTAB");
					video.capture.LDC = reader.getAttribute("LDC");
					video.capture.FD = reader.getAttribute("FD");
					video.capture.IrcutMode = reader.getAttribute("IrcutMode");
					video.capture.IrcutSensitivity = reader.getAttribute("IrcutSensitivity");
					video.capture.IrcutNightStartTime = reader.getAttribute("IrcutNightStartTime");
					video.capture.IrcutNightEndTime = reader.getAttribute("IrcutNightEndTime");
				} 
				else if (reader.getNodeName().equals("Encode")) {
					// Inner loop over the Encode element's children. Each EncodeConfig is
					// appended, so the list keeps document order and repeated streams stay as
					// separate entries, while a repeated AdvanceEncodeConfig simply overwrites the
					// earlier values.
					while (reader.hasMoreChildren()) {
						reader.moveDown();
						if ("EncodeConfig".equals(reader.getNodeName())) {
							EncodeConfig config = new EncodeConfig();
							config.Stream = reader.getAttribute("Stream");
							config.Resolution = reader.getAttribute("Resolution");
							config.EncodeFormat = reader.getAttribute("EncodeFormat");
							config.BitRateControl = reader.getAttribute("BitRateControl");
							config.Initquant = reader.getAttribute("Initquant");
							config.BitRate = reader.getAttribute("BitRate");
							config.FrameRate = reader.getAttribute("FrameRate");
							
							video.encode.EncodeList.add(config);
						}
						else if ("AdvanceEncodeConfig".equals(reader.getNodeName())) {
							video.encode.advance.EncodeProfile = reader.getAttribute("EncodeProfile");
							video.encode.advance.WDRMode = reader.getAttribute("WDRMode");
							video.encode.advance.WDRStartTime = reader.getAttribute("WDRStartTime");
							video.encode.advance.WDREndTime = reader.getAttribute("WDREndTime");
							video.encode.advance.DisablePrivateData = reader.getAttribute("DisablePrivateData");
						}
						reader.moveUp();
					}
				}
				else if (reader.getNodeName().equals("JpegConfig")) {
					video.jpeg.Enable = reader.getAttribute("Enable");
					video.jpeg.Stream = reader.getAttribute("Stream");
					video.jpeg.Quality = reader.getAttribute("Quality");
					video.jpeg.Framerate = reader.getAttribute("Framerate");
				}
				else if (reader.getNodeName().equals("Overlay")) {
					// Overlay attributes are read first, while the reader still sits on the
					// Overlay node; after moveDown, getAttribute would see the child's attributes
					// instead.
					video.overlay.Enable = reader.getAttribute("Enable");
					video.overlay.Transparency = reader.getAttribute("Transparency");
					video.overlay.ChanID = reader.getAttribute("ChanID");
					// A missing ChanID is stored as "" so the field is never null after parsing;
					// the marshal code then treats it as empty.
					if (video.overlay.ChanID == null) {
						video.overlay.ChanID = "";
					}
					while (reader.hasMoreChildren()) {
						reader.moveDown();
						if ("TimeOverlay".equals(reader.getNodeName())) {
							video.overlay.timeOverlay.PosX = reader.getAttribute("PosX");
							video.overlay.timeOverlay.PosY = reader.getAttribute("PosY");
							video.overlay.timeOverlay.Format = reader.getAttribute("Format");
						}
						else if ("TitleOverlay".equals(reader.getNodeName())) {
							video.overlay.titleOverlay.PosX = reader.getAttribute("PosX");
							video.overlay.titleOverlay.PosY = reader.getAttribute("PosY");
							// The Title attribute arrives as hex digits and is decoded back into
							// text here.
							video.overlay.titleOverlay.Title = decodeTitle(reader.getAttribute("Title"));
						}
						reader.moveUp();
					}
				}
				else if ("Mask".equals(reader.getNodeName())) {
					
					// MainStream and SubStream carry the same sixteen attributes: four areas, each
					// given by X and Y position plus width and height. Other child names are
					// skipped.
					while (reader.hasMoreChildren()) {
						reader.moveDown();
						if ("MainStream".equals(reader.getNodeName())) {
							video.mask.mainStream.Area1PosX = reader.getAttribute("Area1PosX");
							video.mask.mainStream.Area1PosY = reader.getAttribute("Area1PosY");
							video.mask.mainStream.Area1Width = reader.getAttribute("Area1Width");
							video.mask.mainStream.Area1Height = reader.getAttribute("Area1Height");
							
							video.mask.mainStream.Area2PosX = reader.getAttribute("Area2PosX");
							video.mask.mainStream.Area2PosY = reader.getAttribute("Area2PosY");
							video.mask.mainStream.Area2Width = reader.getAttribute("Area2Width");
							video.mask.mainStream.Area2Height = reader.getAttribute("Area2Height");
							
							video.mask.mainStream.Area3PosX = reader.getAttribute("Area3PosX");
							video.mask.mainStream.Area3PosY = reader.getAttribute("Area3PosY");
							video.mask.mainStream.Area3Width = reader.getAttribute("Area3Width");
							video.mask.mainStream.Area3Height = reader.getAttribute("Area3Height");
							
							video.mask.mainStream.Area4PosX = reader.getAttribute("Area4PosX");
							video.mask.mainStream.Area4PosY = reader.getAttribute("Area4PosY");
							video.mask.mainStream.Area4Width = reader.getAttribute("Area4Width");
							video.mask.mainStream.Area4Height = reader.getAttribute("Area4Height");
						}
						else if ("SubStream".equals(reader.getNodeName())) {
							video.mask.subStream.Area1PosX = reader.getAttribute("Area1PosX");
							video.mask.subStream.Area1PosY = reader.getAttribute("Area1PosY");
							video.mask.subStream.Area1Width = reader.getAttribute("Area1Width");
							video.mask.subStream.Area1Height = reader.getAttribute("Area1Height");
							
							video.mask.subStream.Area2PosX = reader.getAttribute("Area2PosX");
							video.mask.subStream.Area2PosY = reader.getAttribute("Area2PosY");
							video.mask.subStream.Area2Width = reader.getAttribute("Area2Width");
							video.mask.subStream.Area2Height = reader.getAttribute("Area2Height");
							
							video.mask.subStream.Area3PosX = reader.getAttribute("Area3PosX");
							video.mask.subStream.Area3PosY = reader.getAttribute("Area3PosY");
							video.mask.subStream.Area3Width = reader.getAttribute("Area3Width");
							video.mask.subStream.Area3Height = reader.getAttribute("Area3Height");
							
							video.mask.subStream.Area4PosX = reader.getAttribute("Area4PosX");
							video.mask.subStream.Area4PosY = reader.getAttribute("Area4PosY");
							video.mask.subStream.Area4Width = reader.getAttribute("Area4Width");
							video.mask.subStream.Area4Height = reader.getAttribute("Area4Height");
						}
						reader.moveUp();
					}
				}
				// Leaves the current top-level child so the next hasMoreChildren check runs at the
				// Video level again.
				reader.moveUp();
			}
			
			return video;
		}
		
	}
	
	class OverlayConverter implements Converter {

		@Override
		public boolean canConvert(Class clazz) {
			// Used by getOverlayXMLString: the Overlay attributes go on the root node, followed by
			// the TimeOverlay and TitleOverlay children.
			return clazz.equals(Overlay.class);
		}

		@Override
		public void marshal(Object value, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			Overlay overlay = (Overlay) value;
			
			writer.addAttribute("Enable", overlay.Enable);
			writer.addAttribute("Transparency", overlay.Transparency);
			
			// ChanID is left out when it is null or "", so an overlay parsed without ChanID,
			// stored as "", serialises without it.
			if (!TextUtils.isEmpty(overlay.ChanID)) {
				writer.addAttribute("ChanID", overlay.ChanID);
			}
			
			writer.startNode("TimeOverlay");
			writer.addAttribute("PosX", overlay.timeOverlay.PosX);
			writer.addAttribute("PosY", overlay.timeOverlay.PosY);
			writer.addAttribute("Format", overlay.timeOverlay.Format);
			writer.endNode();
			
			writer.startNode("TitleOverlay");
			writer.addAttribute("PosX", overlay.titleOverlay.PosX);
			writer.addAttribute("PosY", overlay.titleOverlay.PosY);
			// Uses the same hex and GBK form as the full Video output, so decodeTitle can read the
			// title from either document.
			writer.addAttribute("Title", encodeTitle(overlay.titleOverlay.Title));
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			return null;
		}
	}
	
	/**
	 * Turns a string of hex digit pairs into bytes and decodes them as GBK. The byte count is
	 * length/2, so with an odd length the last digit is ignored; for example, "4142" gives the two
	 * bytes 0x41 and 0x42. A null input throws at length(), and a pair that is not hex throws
	 * NumberFormatException from parseInt.
	 */
	private String decodeTitle(String hexTitle) {
		byte[] bytes = new byte[hexTitle.length()/2];
		for (int i = 0; i < bytes.length; i++) {
			// Pair i spans characters 2i and 2i+1. Radix 16 accepts upper and lower case, and the
			// byte cast folds 128 to 255 into the negative range, so "c4" parses to 196 and is
			// stored as -60.
			bytes[i] = (byte) Integer.parseInt(hexTitle.substring(2*i, 2*i+2), 16);
		}
		try {
			// If the platform rejects the GBK charset name, the stack trace is printed and an
			// empty title is returned instead.
			String decode = new String(bytes, "gbk");
			return decode;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return "";
	}
	
	// Hex-encodes the title's gbk bytes
	private String encodeTitle(String title) {
        // Inverse of decodeTitle. It emits two lowercase hex digits per GBK byte, so the result is
        // always twice the byte count; the 0xFF mask turns a byte of -60 into 196, which prints as
        // c4.
        StringBuilder sb = new StringBuilder();  
        // Starts empty so that an encoding failure yields an empty string rather than throwing; a
        // null title still throws at getBytes.
        byte[] bs = new byte[0];
		try {
			bs = title.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
        for (byte b : bs) {  
            sb.append(String.format("%02x", b & 0xFF));    
        }  
        return sb.toString();   
	}

	/**
	 * Holds only String fields, and strings are immutable, so the shallow copy made by
	 * Object.clone already gives an independent copy.
	 */
	public class Capture implements Cloneable {
		public String Brightness;        		//亮度(0-255)
		public String Contrast;          		//对比度(0-255)
		public String Saturation;        		//饱和度(0-255)
		public String Sharpness;         		//色度(0-255)
		public String DayNight;          		//0:黑夜;1:白天;2:自动
		public String WhiteBalance;      		//0:自动;1:日光;2:晴天; 3:阴天;4:日光灯;5:白炽灯;6:手动
		public String BackLight;         		//0:关闭;1:开启
		public String Switch2A;          		//0:关闭;1:开启
		public String BinningSkip;       		//0:scaling;1:scaling skipping
		public String TVSystem;               //0:60HZ;1:50HZ
		public String HFlip;                  //0:正常;1:水平翻转
		public String VFlip;                  //0:正常;1:垂直翻转
		public String TNF;		               //0:不支持;1:低;2:中;3:高
		public String SNF;                    //0:不支持;1:低;2:中;3:高
		public String VSTAB;  				      //0:开启;1:关闭
		public String LDC;					      //0:关闭;1:开启            
		public String FD;							  //0:关闭;1:开启            
		public String IrcutMode;			      //0:自动;1:日; 2:夜
		public String IrcutSensitivity;	      //Ircut触发亮度阈值(0-255)
		public String IrcutNightStartTime;	   //晚上开始时间(例:1055)
		public String IrcutNightEndTime;		   //晚上结束时间 (例:655)

		protected Object clone() throws CloneNotSupportedException {
			Capture capture = (Capture) super.clone();
			return capture;
		}
	}

	/**
	 * Holds per-stream encoder settings plus one advanced block. clone copies both deeply, so
	 * edits to a clone's list or its entries do not reach the original.
	 */
	public class Encode implements Cloneable {
		public List<EncodeConfig> EncodeList = new ArrayList<NetSDK_Media_Video_Config.EncodeConfig>();
		AdvanceEncodeConfig advance = new AdvanceEncodeConfig();
		
		protected Object clone() throws CloneNotSupportedException {
			Encode encode = (Encode) super.clone();
			// super.clone would leave both objects sharing one ArrayList, so a new list is built
			// and filled with clones of each entry, keeping their order.
			encode.EncodeList = new ArrayList<NetSDK_Media_Video_Config.EncodeConfig>();
			
			for (EncodeConfig config : EncodeList) {
				EncodeConfig item = (EncodeConfig) config.clone();
				encode.EncodeList.add(item);
			}
			// advance is also replaced by its own clone; otherwise the copy and the original would
			// share one AdvanceEncodeConfig.
			encode.advance = (AdvanceEncodeConfig) advance.clone();
			
			return encode;
		}
	}

	public class EncodeConfig implements Cloneable {
		public String Stream;        /// 视频码流 0:主码流 1:辅码流1 2:辅码流2...
		public String Resolution;    /// 分辨率 取值0~4
		public String EncodeFormat;  /// 视频编码格式0:MJPG;1:H264
		/*	 "D1"  = 0, // 704 * 576(PAL) 704 * 480(NTSC)
			 "HD1" = 1, // 352 * 576(PAL) 352 * 480(NTSC)
			 "BCIF"= 2, // 704 * 288(PAL) 704 * 240(NTSC)
			 "CIF" = 3, // 352 * 288(PAL) 352 * 240(NTSC)
			 "QCIF"= 4, // 176 * 144(PAL) 176 * 120(NTSC)
			 "VGA" = 5, // 640 * 480
			 "QVGA"= 6, // 320 * 240
			 "SVCD"= 7, // 480 * 480
			 "QQVGA"= 8, // 160 * 128
			 "180P" = 9,// 320 * 180
			 "270P" = 10,// 480 * 270
			 "360P" = 11,// 640 * 360
			 "540P" = 12,// 960 * 540
			 "720P" = 13,// 1280 * 720
			 "1080P" = 14,// 1920 * 1080  */
		public String BitRateControl;///码流控制0 :定码率 1:变码率
		/*取值如下：
			// CBR = 0, // 定码率
			// VBR = 1, // 变码率 */
		public String Initquant;     /// 初始量化参数 MJPG编码时无效
		public String BitRate;       /// 码流 0:32Kbps 1:64Kbps 2:96Kbps 3:128Kbps 4:160Kbps ...
		public String FrameRate;	    // 编码帧率
		
		protected Object clone() throws CloneNotSupportedException {
			EncodeConfig encodeConfig = (EncodeConfig) super.clone();
			return encodeConfig;
		}
	}

	/**
	 * Written and read as the single AdvanceEncodeConfig node inside Encode.
	 */
	public class AdvanceEncodeConfig implements Cloneable {
		public String EncodeProfile;				//0:baseline 1:high
		public String WDRMode;					//WDR模式。0:关闭;1:手动;2:自动
		public String WDRStartTime;			//WDR开启时间 (例:1055)
		public String WDREndTime;				//WDR结束时间 (例:655)
		public String DisablePrivateData;	//0:启用;1:禁用
		
		protected Object clone() throws CloneNotSupportedException {
			AdvanceEncodeConfig advanceEncodeConfig = (AdvanceEncodeConfig) super.clone();
			return advanceEncodeConfig;
		}
	}
	
	/**
	 * Written by the Video converter as the JpegConfig node, with the four attributes named after
	 * these fields.
	 */
	public class JpegConfig implements Cloneable {
		public String Enable;			//jpg抓图总使能。0:关闭;1:开启
		public String Stream;			//jpg 0:主码流;1:辅码流1
		public String Quality;			//质量(范围1-5)
		public String Framerate;		//帧率 (例:固定2)

		protected Object clone() throws CloneNotSupportedException {
			JpegConfig jpegConfig = (JpegConfig) super.clone();
			return jpegConfig;
		}	
	}
	
	/**
	 * Fed by the Overlay node: Enable, Transparency and ChanID are attributes, while the time and
	 * title settings come from child nodes.
	 */
	public class Overlay implements Cloneable {
		public String Enable;			//OSD使能;机芯的使能
		public String Transparency;	//在ChanID="All"的情况下,控制图层透明度 取值：0透明~255不透明
		public String ChanID;			//类型psd图层编号 All设置所有图层,或图层的编号
		public TimeOverlay timeOverlay = new TimeOverlay();
		public TitleOverlay titleOverlay = new TitleOverlay();
		
		/**
		 * Object.clone copies only the timeOverlay and titleOverlay references, so both are
		 * replaced with their own clones to keep the copy independent.
		 */
		protected Object clone() throws CloneNotSupportedException {
			Overlay overlay = (Overlay) super.clone();
			overlay.timeOverlay = (TimeOverlay) timeOverlay.clone();
			overlay.titleOverlay = (TitleOverlay) titleOverlay.clone();
			return overlay;
		}
	}
	
	public class TimeOverlay implements Cloneable {
		public String PosX;		
		public String PosY;		
		public String Format;    //0:2010-01-01 1:2010年01月01日 2:01-01-2010
		
		protected Object clone() throws CloneNotSupportedException {
			TimeOverlay timeOverlay = (TimeOverlay) super.clone();
			return timeOverlay;
		}
	}
	
	/**
	 * Title holds decoded text; it exists as hex only inside the XML.
	 */
	public class TitleOverlay implements Cloneable {
		public String PosX;		        
		public String PosY;		      
		public String Title;			   
		
		protected Object clone() throws CloneNotSupportedException {
			TitleOverlay titleOverlay = (TitleOverlay) super.clone();
			return titleOverlay;
		}
	}
	
	/**
	 * Package-private holder for the two stream area sets read from the Mask node. The Video
	 * converter's marshal code writes no Mask element.
	 */
	public class Mask implements Cloneable {
		MainStream mainStream = new MainStream();
		SubStream subStream = new SubStream();
		
		/**
		 * As in Overlay, both nested objects are cloned separately, because super.clone alone
		 * would share them with the original.
		 */
		protected Object clone() throws CloneNotSupportedException {
			Mask mask = (Mask) super.clone();
			mask.mainStream = (MainStream) mainStream.clone();
			mask.subStream = (SubStream) subStream.clone();
			return mask;
		}
	}
	
	/**
	 * Four areas, each given by position and size, kept as the strings read from the MainStream
	 * node.
	 */
	public class MainStream implements Cloneable {
		public String Area1PosX;
		public String Area1PosY;
		public String Area1Width;
		public String Area1Height;
		
		public String Area2PosX;
		public String Area2PosY;
		public String Area2Width;
		public String Area2Height;
		
		public String Area3PosX;
		public String Area3PosY;
		public String Area3Width;
		public String Area3Height;
		
		public String Area4PosX;
		public String Area4PosY;
		public String Area4Width;
		public String Area4Height;
		
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}
	
	/**
	 * Same layout as MainStream, filled from the SubStream node.
	 */
	public class SubStream implements Cloneable {
		public String Area1PosX;
		public String Area1PosY;
		public String Area1Width;
		public String Area1Height;
		
		public String Area2PosX;
		public String Area2PosY;
		public String Area2Width;
		public String Area2Height;
		
		public String Area3PosX;
		public String Area3PosY;
		public String Area3Width;
		public String Area3Height;
		
		public String Area4PosX;
		public String Area4PosY;
		public String Area4Width;
		public String Area4Height;
		
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
	}

	/**
	 * Deep-copies every section. Object.clone also copies the hidden outer reference of each inner
	 * section object, so cloned sections still name the original config as their enclosing
	 * instance; none of their shown methods use it. If a CloneNotSupportedException is caught, it
	 * is printed and null is returned.
	 */
	@Override
	public Object clone() {
		NetSDK_Media_Video_Config config = null;
		try {
			config = (NetSDK_Media_Video_Config) super.clone();
			config.capture = (Capture) capture.clone();
			config.encode = (Encode) encode.clone();
			config.jpeg = (JpegConfig) jpeg.clone();
			config.overlay = (Overlay) overlay.clone();
			config.mask = (Mask) mask.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
		return config;
	}


	/**
	 * Returns null when there is no XStream instance or no input. Otherwise it registers the Video
	 * converter and alias and returns what the converter produces: a new config, or null for a
	 * root other than Video. The receiver itself is not changed.
	 */
	@TargetApi(9)
	public Object fromXML(String xml) {
		if (mXStream == null || xml == null)
			return null;
		
		mXStream.registerConverter(new MediaVideoConfigConverter());
		mXStream.alias("Video", NetSDK_Media_Video_Config.class);
		Object obj = mXStream.fromXML(xml);
		return obj;
	}

	/**
	 * Serialises only the capture section, with Capture as the root element. mDefaultHead is
	 * prefixed when mIsAddHead is set and haveHead finds no header in the output.
	 */
	public String getCaptureXMLString() {
		if (mXStream == null)
			return null;

		mXStream.registerConverter(new CaptureConverter());
		mXStream.alias("Capture", NetSDK_Media_Video_Config.Capture.class);
		String xml = mXStream.toXML(capture);
		if (null != xml && mIsAddHead && !haveHead(xml)) {
			xml = mDefaultHead + xml;
		}
		return xml;
	}
	
	/**
	 * Same pattern as getCaptureXMLString, but for the overlay section under an Overlay root.
	 */
	public String getOverlayXMLString() {
		if (mXStream == null)
			return null;

		mXStream.registerConverter(new OverlayConverter());
		mXStream.alias("Overlay", NetSDK_Media_Video_Config.Overlay.class);
		String xml = mXStream.toXML(overlay);
		if (null != xml && mIsAddHead && !haveHead(xml)) {
			xml = mDefaultHead + xml;
		}
		return xml;
	}
	
	/**
	 * Same pattern for the encode section under an Encode root, so the output holds the stream
	 * entries and the advanced block only.
	 */
	public String getEncodeXMLString() {
		if (mXStream == null)
			return null;

		mXStream.registerConverter(new EncodeConverter());
		mXStream.alias("Encode", NetSDK_Media_Video_Config.Encode.class);
		String xml = mXStream.toXML(encode);
		if (null != xml && mIsAddHead && !haveHead(xml)) {
			xml = mDefaultHead + xml;
		}
		return xml;
	}
	
	/**
	 * Serialises the whole config under a Video root through MediaVideoConfigConverter, with the
	 * same optional header step as the section methods.
	 */
	@Override
	public String toXMLString() {
		if (mXStream == null)
			return null;

		mXStream.registerConverter(new MediaVideoConfigConverter());
		mXStream.alias("Video", NetSDK_Media_Video_Config.class);
		String xml = mXStream.toXML(this);
		if (null != xml && mIsAddHead && !haveHead(xml)) {
			xml = mDefaultHead + xml;
		}
		return xml;
	}
}
