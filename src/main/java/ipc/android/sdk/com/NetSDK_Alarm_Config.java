/*
 * Holds a device's alarm settings as a tree of public String fields, nested objects and lists, and
 * converts that tree to and from XML through the XStream instance inherited as mXStream. Callers
 * can read or write the whole config or any one of its five alarm sections. Each to/from method
 * first registers the matching hand-written Converter and alias on mXStream, then calls toXML or
 * fromXML. The writers also prepend mDefaultHead when mIsAddHead is set and the text has no
 * header. The whole-config converter nests the five section converters in a fixed child order,
 * each section converter walks its elements with paired moveDown/moveUp calls, and clone()
 * deep-copies the tree by calling the clone method of every nested section, list and element.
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

/**
 * Every nested type is a non-static inner class, so each instance carries a hidden reference to
 * the object that created it. The converters build section objects with plain new X() calls, which
 * bind them to the config that owns the converter.
 */
public class NetSDK_Alarm_Config extends AbstractDataSerialBase implements Cloneable {
	/**
	 * Each section starts as an empty object whose String fields are empty strings and whose lists
	 * are empty, so a fresh config serializes to a complete element tree with blank attributes.
	 */
	public InputAlarm inputAlarm = new InputAlarm();
	public MotionDetectAlarm motionDetectAlarm = new MotionDetectAlarm();
	public VideoLostAlarm videoLostAlarm = new VideoLostAlarm();
	public VideoCoverAlarm videoCoverAlarm = new VideoCoverAlarm();
	public StorageFullAlarm storageFullAlarm = new StorageFullAlarm();

	/**
	 * Deep copy. super.clone copies the field references, then each of the five sections is
	 * replaced by its own clone, so editing a section of the copy leaves this object's section
	 * unchanged. String fields stay shared references, which is enough because Java strings cannot
	 * be modified. A CloneNotSupportedException from any level is printed and the whole result
	 * becomes null, so callers must check for null.
	 */
	@Override
	public Object clone() {
		NetSDK_Alarm_Config cloneObj = null;
		try {
			cloneObj = (NetSDK_Alarm_Config)super.clone();
			// Object.clone copies fields shallowly, including the hidden enclosing-instance
			// reference, so nested copies still point at the same enclosing objects as the
			// originals.
			cloneObj.inputAlarm = (InputAlarm)this.inputAlarm.clone();
			cloneObj.motionDetectAlarm = (MotionDetectAlarm)this.motionDetectAlarm.clone();
			cloneObj.videoLostAlarm = (VideoLostAlarm)this.videoLostAlarm.clone();
			cloneObj.videoCoverAlarm = (VideoCoverAlarm)this.videoCoverAlarm.clone();
			cloneObj.storageFullAlarm = (StorageFullAlarm)this.storageFullAlarm.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
		return cloneObj;
	}
	
	/**
	 * Parses a document whose root element is InputAlarm and returns the InputAlarm built by
	 * InputAlarmConverter. It returns null when mXStream or the text is null, or when the root has
	 * another name. The caller has to cast the Object result.
	 */
	public Object fromInputAlarmXML(String xmlString) {
		if(mXStream == null || xmlString == null) {
			return null;
		}
		// Both registrations are needed before fromXML: the alias maps the root element name to
		// the class, and the converter for that class does the parsing. They run on every call, so
		// the shared mXStream gains another converter instance each time.
		mXStream.registerConverter(new InputAlarmConverter());
		mXStream.alias("InputAlarm", InputAlarm.class);
		return mXStream.fromXML(xmlString);
	}
	
	/**
	 * Same steps as fromInputAlarmXML, for a document rooted at MotionDetectAlarm. The result is a
	 * MotionDetectAlarm, or null if the root name differs.
	 */
	public Object fromMotionDetectAlarmXML(String xmlString) {
		if(mXStream == null || xmlString == null) {
			return null;
		}
		mXStream.registerConverter(new MotionDetectAlarmConverter());
		mXStream.alias("MotionDetectAlarm", MotionDetectAlarm.class);
		return mXStream.fromXML(xmlString);
	}
	
	/**
	 * Reads a StorageFullAlarm-rooted document. The converter fills Enable, Threshold and the
	 * output action only.
	 */
	public Object fromStorageFullAlarmXML(String xmlString) {
		if(mXStream == null || xmlString == null) {
			return null;
		}
		mXStream.registerConverter(new StorageFullAlarmConverter());
		mXStream.alias("StorageFullAlarm", StorageFullAlarm.class);
		return mXStream.fromXML(xmlString);
	}
	
	/**
	 * Reads a VideoCoverAlarm-rooted document. Any schedule entries in it are discarded by the
	 * converter.
	 */
	public Object fromVideoCoverAlarmXML(String xmlString) {
		if(mXStream == null || xmlString == null) {
			return null;
		}
		mXStream.registerConverter(new VideoCoverAlarmConverter());
		mXStream.alias("VideoCoverAlarm", VideoCoverAlarm.class);
		return mXStream.fromXML(xmlString);
	}
	
	/**
	 * Reads a VideoLostAlarm-rooted document. Any schedule entries in it are discarded by the
	 * converter.
	 */
	public Object fromVideoLostAlarmXML(String xmlString) {
		if(mXStream == null || xmlString == null) {
			return null;
		}
		mXStream.registerConverter(new VideoLostAlarmConverter());
		mXStream.alias("VideoLostAlarm", VideoLostAlarm.class);
		return mXStream.fromXML(xmlString);
	}
	
	/**
	 * Parses a whole AlarmConfig document. AlarmConfigConverter builds a new NetSDK_Alarm_Config
	 * instead of filling this one, so this instance's fields are not changed and the returned
	 * object is separate.
	 */
	@TargetApi(9)
	public Object fromXML(String xmlString) {
		if(mXStream == null || xmlString == null) {
			return null;
		}
		mXStream.registerConverter(new AlarmConfigConverter());
		mXStream.alias("AlarmConfig", NetSDK_Alarm_Config.class);
		return mXStream.fromXML(xmlString);
	}

	/**
	 * Serializes only inputAlarm. The alias makes the root element InputAlarm, which is the name
	 * fromInputAlarmXML and InputAlarmConverter.unmarshal check for, so the output can be read
	 * back. It returns null when mXStream is null or toXML yields null.
	 */
	public String getInputAlarmXMLString() {
		if(mXStream == null)
			return null;
		mXStream.registerConverter(new InputAlarmConverter());
		mXStream.alias("InputAlarm", InputAlarm.class);
		String xmlString = mXStream.toXML(inputAlarm);
		// The header is added only when mIsAddHead is set and haveHead finds none, so a prefix is
		// never doubled.
		if(xmlString == null)
			return null;
		else if(mIsAddHead && !haveHead(xmlString))
			xmlString = mDefaultHead + xmlString;
		return xmlString;
	}

	/**
	 * Writes motionDetectAlarm under a MotionDetectAlarm root. Its scalar fields become attributes
	 * of that root element.
	 */
	public String getMotionDetectAlarmXMLString() {
		if(mXStream == null)
			return null;
		mXStream.registerConverter(new MotionDetectAlarmConverter());
		mXStream.alias("MotionDetectAlarm", MotionDetectAlarm.class);
		String xmlString = mXStream.toXML(motionDetectAlarm);
		if(xmlString == null)
			return null;
		else if(mIsAddHead && !haveHead(xmlString))
			xmlString = mDefaultHead + xmlString;
		return xmlString;
	}
	
	/**
	 * Writes storageFullAlarm under a StorageFullAlarm root. The output has no schedule element,
	 * since this section has none.
	 */
	public String getStorageFullAlarmXMLString() {
		if(mXStream == null)
			return null;
		mXStream.registerConverter(new StorageFullAlarmConverter());
		mXStream.alias("StorageFullAlarm", StorageFullAlarm.class);
		String xmlString = mXStream.toXML(storageFullAlarm);
		if(xmlString == null)
			return null;
		else if(mIsAddHead && !haveHead(xmlString))
			xmlString = mDefaultHead + xmlString;
		return xmlString;
	}
	
	/**
	 * Writes videoCoverAlarm under a VideoCoverAlarm root. Its EnableTimeList element is always
	 * empty.
	 */
	public String getVideoCoverAlarmXMLString() {
		if(mXStream == null)
			return null;
		mXStream.registerConverter(new VideoCoverAlarmConverter());
		mXStream.alias("VideoCoverAlarm", VideoCoverAlarm.class);
		String xmlString = mXStream.toXML(videoCoverAlarm);
		if(xmlString == null)
			return null;
		else if(mIsAddHead && !haveHead(xmlString))
			xmlString = mDefaultHead + xmlString;
		return xmlString;
	}
	
	/**
	 * Writes videoLostAlarm under a VideoLostAlarm root, with the same shape as the cover alarm.
	 */
	public String getVideoLostAlarmXMLString() {
		if(mXStream == null)
			return null;
		mXStream.registerConverter(new VideoLostAlarmConverter());
		mXStream.alias("VideoLostAlarm", VideoLostAlarm.class);
		String xmlString = mXStream.toXML(videoLostAlarm);
		if(xmlString == null)
			return null;
		else if(mIsAddHead && !haveHead(xmlString))
			xmlString = mDefaultHead + xmlString;
		return xmlString;
	}
	
	/**
	 * Writes the whole config under an AlarmConfig root. AlarmConfigConverter emits the five
	 * sections in the same order its unmarshal reads them, which is what lets fromXML read this
	 * output back.
	 */
	@Override
	public String toXMLString() {
		if(mXStream == null)
			return null;
		mXStream.registerConverter(new AlarmConfigConverter());
		mXStream.alias("AlarmConfig", NetSDK_Alarm_Config.class);
		String xmlString = mXStream.toXML(this);
		if(xmlString == null)
			return null;
		else if(mIsAddHead && !haveHead(xmlString))
			xmlString = mDefaultHead + xmlString;
		return xmlString;
	}
	
	/**
	 * Input alarm section: one AlarmChannel holding the channel attributes, its weekly enable
	 * schedule and the actions to take when it fires.
	 */
	public class InputAlarm implements Cloneable {
		public AlarmChannel alarmChannel = new AlarmChannel();
		
		@Override
		protected Object clone() throws CloneNotSupportedException {
			InputAlarm cloneObj = (InputAlarm)super.clone();
			cloneObj.alarmChannel = (AlarmChannel)alarmChannel.clone();
			return cloneObj;
		}
		
	    /**
	     * On the wire, the four String fields are attributes of the AlarmChannel element, and
	     * enableTimeList and alarmAction are its first and second child elements.
	     */
	    public class AlarmChannel implements Cloneable {
	    	public String PortIndex = "";
	    	public String ChannelType = "";
	    	public String TriggerType = "";
	    	public String Enable = "";
	    	public EnableTimeList enableTimeList = new EnableTimeList();
	    	public AlarmAction alarmAction = new AlarmAction();
	    	
	    	@Override
			protected Object clone() throws CloneNotSupportedException {
				// Clones both child objects after the shallow copy. Without this, the copy and the
				// source would share one schedule and one action tree.
				AlarmChannel cloneObj = (AlarmChannel)super.clone();
				cloneObj.enableTimeList = (EnableTimeList)enableTimeList.clone();
				cloneObj.alarmAction = (AlarmAction)alarmAction.clone();
				return cloneObj;
			}
	    	
	        /**
	         * Schedule as a list of Workday entries, written in list order as Workday elements.
	         */
	        public class EnableTimeList implements Cloneable {
	    		public List<Workday> workdays = new ArrayList<EnableTimeList.Workday>();
	    		
	    		@Override
	    		protected Object clone() throws CloneNotSupportedException {
	    			EnableTimeList cloneObj = (EnableTimeList)super.clone();
	    			// A new list is required. super.clone leaves both copies pointing at one
	    			// ArrayList, so adding a Workday to one would show up in the other.
	    			cloneObj.workdays = new ArrayList<EnableTimeList.Workday>();
	    			for(Workday w : workdays)
	    				cloneObj.workdays.add((Workday)w.clone());
	    			return cloneObj;
	    		}
	    		
	    	    /**
	    	     * Day has no initializer, so a Workday built in code keeps a null Day until it is
	    	     * set. The converter copies the Day attribute into it.
	    	     */
	    	    public class Workday implements Cloneable {
	    	    	public String Day;
	    	    	public List<TimeSpan> timeSpans = new ArrayList<EnableTimeList.Workday.TimeSpan>();
	    	    	
	    	    	@Override
	    			protected Object clone() throws CloneNotSupportedException {
	    				Workday cloneObj = (Workday)super.clone();
	    				// Same reasoning as the workday list: a fresh list holding cloned spans
	    				// keeps each copy's spans independent.
	    				cloneObj.timeSpans = new ArrayList<EnableTimeList.Workday.TimeSpan>();
	    				for(TimeSpan ts : timeSpans)
	    					cloneObj.timeSpans.add((TimeSpan)ts.clone());
	    				return cloneObj;
	    			}

	    	        /**
	    	         * StartTime and EndTime are kept as the raw attribute strings. No parsing or
	    	         * range check happens in this class.
	    	         */
	    	        public class TimeSpan implements Cloneable {
	    	        	public String StartTime = "";
	    	        	public String EndTime = "";
	    	        	
	    	        	@Override
	    				protected Object clone() throws CloneNotSupportedException {
	    					TimeSpan cloneObj = (TimeSpan)super.clone();
	    					return cloneObj;
	    				}
	    	        }
	    	    }
	        }
	        
	        /**
	         * Action block for the input alarm, holding both an output action and a PTZ action.
	         */
	        public class AlarmAction implements Cloneable {
	        	public AlarmOutputAction alarmOutputAction = new AlarmOutputAction();
	        	public PTZAction ptzAction = new PTZAction();
	        	
	        	@Override
				protected Object clone() throws CloneNotSupportedException {
					AlarmAction cloneObj = (AlarmAction)super.clone();
					cloneObj.alarmOutputAction = (AlarmOutputAction)alarmOutputAction.clone();
					cloneObj.ptzAction = (PTZAction)ptzAction.clone();
					return cloneObj;
				}
	        	
		        /**
		         * Holds only Strings, so the shallow super.clone is already a full copy.
		         */
		        public class AlarmOutputAction implements Cloneable {
		        	public String Enable = "";
		        	public String PortIndex = "";
		        	public String ChannelType = "";
		        	public String TriggerType = "";
		        	public String Duration = "";
		        	
		        	@Override
					protected Object clone() throws CloneNotSupportedException {
						return super.clone();
					}
		        }
		        
		        /**
		         * This PTZ action uses PositionLoop, with Interval and Duration.
		         * MotionDetectAlarm's PTZ action uses PositionWalk, with Interval and WalkCount.
		         * They are separate classes and the converters treat them separately.
		         */
		        public class PTZAction implements Cloneable {
		        	public String Enable = "";
		        	public String ActionType = "";
		        	public PositionLoop positionLoop = new PositionLoop();
		        	
		        	@Override
					protected Object clone() throws CloneNotSupportedException {
						PTZAction cloneObj = (PTZAction)super.clone();
						cloneObj.positionLoop = (PositionLoop)positionLoop.clone();
						return cloneObj;
					}
		        	
		        	/**
		        	 * Ordered list of preset positions, written as PTZPosition children in list
		        	 * order.
		        	 */
		        	public class PositionLoop implements Cloneable {
		        		public String Interval = "";
			        	public String Duration = "";
			        	public List<PTZPosition> ptzPositions = new ArrayList<PositionLoop.PTZPosition>();
			        	
			        	@Override
						protected Object clone() throws CloneNotSupportedException {
			        		PositionLoop cloneObj = (PositionLoop)super.clone();
			        		// Builds a fresh list of cloned positions so the copy's position list
			        		// is independent of the source's.
			        		cloneObj.ptzPositions = new ArrayList<PositionLoop.PTZPosition>();
			        		for(PTZPosition pp : ptzPositions)
			        			cloneObj.ptzPositions.add((PTZPosition)pp.clone());
							return cloneObj;
						}
			        	
			        	/**
			        	 * PositionIndex has no initializer and stays null until set by code or by
			        	 * the converter.
			        	 */
			        	public class PTZPosition implements Cloneable {
			                public String PositionIndex;

			                @Override
							protected Object clone() throws CloneNotSupportedException {
								return super.clone();
							}
			            }
		        	}
		        }
	        }
	    }
	}
	
	/**
	 * Motion detection section. All ten String fields map one-to-one to attributes of the
	 * MotionDetectAlarm element.
	 */
	public class MotionDetectAlarm implements Cloneable {
		public String Enable = "";
		public String BlockCount = "";
		public String BlockConfig = "";
		public String Sensitivity = "";
		public String AlarmThreshold = "";
		public String DayNightSwitch = "";
		public String NightSensitivity  = "";
		public String NightAlarmThreshold = "";
		public String NightStartTime = "";
		public String NightEndTime  = "";
		/**
		 * Same schedule shape as the input alarm's, but a distinct class, so values cannot be
		 * assigned across the two sections.
		 */
		public EnableTimeList enableTimeList = new EnableTimeList();
    	public AlarmAction alarmAction = new AlarmAction();
		
		@Override
		protected Object clone() throws CloneNotSupportedException {
			// Deep-copies the schedule and the action tree. The ten String fields are shared,
			// which is enough for immutable strings.
			MotionDetectAlarm cloneObj = (MotionDetectAlarm)super.clone();
			cloneObj.enableTimeList = (EnableTimeList)enableTimeList.clone();
			cloneObj.alarmAction = (AlarmAction)alarmAction.clone();
			return cloneObj;
		}
		
        /**
         * Workday list for motion detection, cloned element by element the same way as the input
         * alarm's list.
         */
        public class EnableTimeList implements Cloneable {
    		public List<Workday> workdays = new ArrayList<EnableTimeList.Workday>();
    		
    		@Override
    		protected Object clone() throws CloneNotSupportedException {
    			EnableTimeList cloneObj = (EnableTimeList)super.clone();
    			cloneObj.workdays = new ArrayList<EnableTimeList.Workday>();
    			for(Workday w : workdays)
    				cloneObj.workdays.add((Workday)w.clone());
    			return cloneObj;
    		}
    		
    	    public class Workday implements Cloneable {
    	    	/**
    	    	 * Unlike the input alarm's Workday, Day starts as an empty string.
    	    	 */
    	    	public String Day = "";
    	    	public List<TimeSpan> timeSpans = new ArrayList<EnableTimeList.Workday.TimeSpan>();
    	    	
    	    	@Override
    			protected Object clone() throws CloneNotSupportedException {
    				Workday cloneObj = (Workday)super.clone();
    				cloneObj.timeSpans = new ArrayList<EnableTimeList.Workday.TimeSpan>();
    				for(TimeSpan ts : timeSpans)
    					cloneObj.timeSpans.add((TimeSpan)ts.clone());
    				return cloneObj;
    			}

    	        public class TimeSpan implements Cloneable {
    	        	public String StartTime = "";
    	        	public String EndTime = "";
    	        	
    	        	@Override
    				protected Object clone() throws CloneNotSupportedException {
    					TimeSpan cloneObj = (TimeSpan)super.clone();
    					return cloneObj;
    				}
    	        }
    	    }
        }
        
        /**
         * Action block for motion detection. Its PTZ part uses PositionWalk.
         */
        public class AlarmAction implements Cloneable {
        	public AlarmOutputAction alarmOutputAction = new AlarmOutputAction();
        	public PTZAction ptzAction = new PTZAction();
        	
        	@Override
			protected Object clone() throws CloneNotSupportedException {
				AlarmAction cloneObj = (AlarmAction)super.clone();
				cloneObj.alarmOutputAction = (AlarmOutputAction)alarmOutputAction.clone();
				cloneObj.ptzAction = (PTZAction)ptzAction.clone();
				return cloneObj;
			}
        	
	        public class AlarmOutputAction implements Cloneable {
	        	public String Enable = "";
	        	public String PortIndex = "";
	        	public String ChannelType = "";
	        	public String TriggerType = "";
	        	public String Duration = "";
	        	@Override
				protected Object clone() throws CloneNotSupportedException {
					return super.clone();
				}
	        }
	        
	        /**
	         * The converter can leave this object's fields at their defaults when the incoming
	         * AlarmAction has no second child.
	         */
	        public class PTZAction implements Cloneable {
	        	public String Enable = "";
	        	public String ActionType = "";
	        	public PositionWalk positionWalk = new PositionWalk();
	        	@Override
				protected Object clone() throws CloneNotSupportedException {
					PTZAction cloneObj = (PTZAction)super.clone();
					cloneObj.positionWalk = (PositionWalk)positionWalk.clone();
					return cloneObj;
				}
	        	
	        	/**
	        	 * Interval and WalkCount are attributes of the PositionWalk element, and each list
	        	 * entry becomes a PTZPosition child.
	        	 */
	        	public class PositionWalk implements Cloneable{
	        		public String Interval = "";
		        	public String WalkCount = "";
		        	public List<PTZPosition> ptzPositions = new ArrayList<PositionWalk.PTZPosition>();
		        	@Override
					protected Object clone() throws CloneNotSupportedException {
		        		PositionWalk cloneObj = (PositionWalk)super.clone();
		        		// A fresh list of cloned positions keeps the copy independent of the
		        		// source.
		        		cloneObj.ptzPositions = new ArrayList<PositionWalk.PTZPosition>();
		        		for(PTZPosition pp : ptzPositions)
		        			cloneObj.ptzPositions.add((PTZPosition)pp.clone());
						return cloneObj;
					}
		        	public class PTZPosition implements Cloneable {
		                public String PositionIndex;

		                @Override
						protected Object clone() throws CloneNotSupportedException {
							return super.clone();
						}
		            }
	        	}
	        }
        }
	}
	
	/**
	 * Video loss section: an Enable flag, a schedule placeholder and an output action.
	 */
	public class VideoLostAlarm implements Cloneable {
		public String Enable = "";
		public EnableTimeList enableTimeList = new EnableTimeList();
    	public AlarmAction alarmAction = new AlarmAction();
		
		@Override
		protected Object clone() throws CloneNotSupportedException {
			VideoLostAlarm cloneObj = (VideoLostAlarm)super.clone();
			cloneObj.enableTimeList = (EnableTimeList)enableTimeList.clone();
			cloneObj.alarmAction = (AlarmAction)alarmAction.clone();
			return cloneObj;
		}
		
        /**
         * Has no fields. Its element is written empty and any children read back are discarded, so
         * schedule data does not survive a round trip through this section.
         */
        public class EnableTimeList implements Cloneable {
        	@Override
			protected Object clone() throws CloneNotSupportedException {
				return super.clone();
			}
        }
        
        /**
         * Holds only an output action; there is no PTZ part in this section.
         */
        public class AlarmAction implements Cloneable {
        	public AlarmOutputAction alarmOutputAction = new AlarmOutputAction();
        	
        	@Override
			protected Object clone() throws CloneNotSupportedException {
				AlarmAction cloneObj = (AlarmAction)super.clone();
				cloneObj.alarmOutputAction = (AlarmOutputAction)alarmOutputAction.clone();
				return cloneObj;
			}
        	
	        public class AlarmOutputAction implements Cloneable {
	        	public String Enable = "";
	        	public String PortIndex = "";
	        	public String ChannelType = "";
	        	public String TriggerType = "";
	        	public String Duration = "";  
	        	
	        	@Override
				protected Object clone() throws CloneNotSupportedException {
					return super.clone();
				}
	        }
        }
	}
	
	/**
	 * Video cover section, with the same shape as VideoLostAlarm but its own classes.
	 */
	public class VideoCoverAlarm implements Cloneable {
		public String Enable = "";
		public EnableTimeList enableTimeList = new EnableTimeList();
    	public AlarmAction alarmAction = new AlarmAction();
		
		@Override
		protected Object clone() throws CloneNotSupportedException {
			VideoCoverAlarm cloneObj = (VideoCoverAlarm)super.clone();
			cloneObj.enableTimeList = (EnableTimeList)enableTimeList.clone();
			cloneObj.alarmAction = (AlarmAction)alarmAction.clone();
			return cloneObj;
		}
		
        /**
         * Field-less schedule placeholder. Cloning it is a plain shallow copy.
         */
        public class EnableTimeList implements Cloneable {
        	@Override
			protected Object clone() throws CloneNotSupportedException {
				return super.clone();
			}
        }
        
        /**
         * Only an output action. Its clone replaces that action with a copy.
         */
        public class AlarmAction implements Cloneable {
        	public AlarmOutputAction alarmOutputAction = new AlarmOutputAction();
        	
        	@Override
			protected Object clone() throws CloneNotSupportedException {
				AlarmAction cloneObj = (AlarmAction)super.clone();
				cloneObj.alarmOutputAction = (AlarmOutputAction)alarmOutputAction.clone();
				return cloneObj;
			}
        	
	        public class AlarmOutputAction implements Cloneable {
	        	public String Enable = "";
	        	public String PortIndex = "";
	        	public String ChannelType = "";
	        	public String TriggerType = "";
	        	public String Duration = "";  
	        	
	        	@Override
				protected Object clone() throws CloneNotSupportedException {
					return super.clone();
				}
	        }
        }
	}
	
	/**
	 * Storage full section: Enable, Threshold and an output action, with no schedule.
	 */
	public class StorageFullAlarm implements Cloneable {
		public String Enable = "";
		public String Threshold = ""; 
		public AlarmAction alarmAction = new AlarmAction();
		
		@Override
		protected Object clone() throws CloneNotSupportedException {
			// Only alarmAction needs re-cloning; the two String fields are shared.
			StorageFullAlarm cloneObj = (StorageFullAlarm)super.clone();
			cloneObj.alarmAction = (AlarmAction)alarmAction.clone();
			return cloneObj;
		}
		
        /**
         * Holds only an output action; the clone copies it so the two configs' actions are
         * independent.
         */
        public class AlarmAction implements Cloneable {
        	public AlarmOutputAction alarmOutputAction = new AlarmOutputAction();
        	
        	@Override
			protected Object clone() throws CloneNotSupportedException {
				AlarmAction cloneObj = (AlarmAction)super.clone();
				cloneObj.alarmOutputAction = (AlarmOutputAction)alarmOutputAction.clone();
				return cloneObj;
			}
        	
	        public class AlarmOutputAction implements Cloneable {
	        	public String Enable = "";
	        	public String PortIndex = "";
	        	public String ChannelType = "";
	        	public String TriggerType = "";
	        	public String Duration = "";  
	        	
	        	@Override
				protected Object clone() throws CloneNotSupportedException {
					return super.clone();
				}
	        }
        }
	}
	
    /**
     * XML Converter
     */
	class AlarmConfigConverter implements Converter {
		/**
		 * Matches the exact class only, so subclasses of NetSDK_Alarm_Config are not handled by
		 * this converter.
		 */
		@Override
		public boolean canConvert(Class clazz) {
			return clazz.equals(NetSDK_Alarm_Config.class);
		}

		/**
		 * The AlarmConfig root node is already open when this runs. Each section is wrapped in a
		 * named child node, and the section converter writes that node's attributes and children.
		 * The order must match unmarshal, which reads the children by position.
		 */
		@Override
		public void marshal(Object obj, HierarchicalStreamWriter wirter, MarshallingContext context) {
			NetSDK_Alarm_Config g = (NetSDK_Alarm_Config)obj;
			
			wirter.startNode("InputAlarm");
			// A new section converter is made for each section. The MarshallingContext is passed
			// on but none of the section converters use it.
			new InputAlarmConverter().marshal(g.inputAlarm, wirter, context);
			wirter.endNode();
			
			wirter.startNode("MotionDetectAlarm");
			new MotionDetectAlarmConverter().marshal(g.motionDetectAlarm, wirter, context);
			wirter.endNode();
			
			wirter.startNode("VideoLostAlarm");
			new VideoLostAlarmConverter().marshal(g.videoLostAlarm, wirter, context);
			wirter.endNode();
			
			wirter.startNode("VideoCoverAlarm");
			new VideoCoverAlarmConverter().marshal(g.videoCoverAlarm, wirter, context);
			wirter.endNode();
			
			wirter.startNode("StorageFullAlarm");
			new StorageFullAlarmConverter().marshal(g.storageFullAlarm, wirter, context);
			wirter.endNode();
		}

		/**
		 * Reads five children strictly by position. Each moveDown steps to the next child, and the
		 * section converter must leave the reader on that same child so that moveUp returns to
		 * AlarmConfig. A child whose name its converter does not expect gives a null field instead
		 * of an exception. For example, a document starting with MotionDetectAlarm leaves
		 * inputAlarm null, and the motion converter is then handed the second child.
		 */
		@Override
		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
			// The section objects assigned below come from converters owned by the instance that
			// created this converter. Their hidden enclosing reference therefore points at that
			// instance, not at g.
			NetSDK_Alarm_Config g = new NetSDK_Alarm_Config();
			reader.moveDown();
			g.inputAlarm = (InputAlarm)new InputAlarmConverter().unmarshal(reader, context);
			reader.moveUp();
			
			reader.moveDown();
			g.motionDetectAlarm = (MotionDetectAlarm)new MotionDetectAlarmConverter().unmarshal(reader, context);
			reader.moveUp();
			
			reader.moveDown();
			g.videoLostAlarm = (VideoLostAlarm)new VideoLostAlarmConverter().unmarshal(reader, context);
			reader.moveUp();
			
			reader.moveDown();
			g.videoCoverAlarm = (VideoCoverAlarm)new VideoCoverAlarmConverter().unmarshal(reader, context);
			reader.moveUp();
			
			reader.moveDown();
			g.storageFullAlarm = (StorageFullAlarm)new StorageFullAlarmConverter().unmarshal(reader, context);
			reader.moveUp();
			
			return g;
		}
	}
	
    /**
     * XML Converter
     */
	class InputAlarmConverter implements Converter {
		/**
		 * Exact class match on InputAlarm.
		 */
		@Override
		public boolean canConvert(Class clazz) {
			return clazz.equals(InputAlarm.class);
		}

		/**
		 * Writes inside the InputAlarm element that the caller already opened. The shape is
		 * AlarmChannel with four attributes, containing EnableTimeList and then AlarmAction, which
		 * holds AlarmOutputAction and PTZAction/PositionLoop/PTZPosition. For example, two
		 * workdays with one span each produce two Workday elements, each holding one TimeSpan.
		 */
		@Override
		public void marshal(Object obj, HierarchicalStreamWriter wirter, MarshallingContext context) {
			InputAlarm g = (InputAlarm)obj;

			wirter.startNode("AlarmChannel");
			// Attributes must be added before any child startNode, or they would land on the child
			// element.
			wirter.addAttribute("PortIndex", g.alarmChannel.PortIndex);
			wirter.addAttribute("ChannelType", g.alarmChannel.ChannelType);
			wirter.addAttribute("TriggerType", g.alarmChannel.TriggerType);
			wirter.addAttribute("Enable", g.alarmChannel.Enable);
			
			// EnableTimeList is written even when there are no workdays, giving an empty element.
			// The reader still expects that element as the first child of AlarmChannel.
			wirter.startNode("EnableTimeList");
			for(InputAlarm.AlarmChannel.EnableTimeList.Workday w : g.alarmChannel.enableTimeList.workdays) {
				wirter.startNode("Workday");
				wirter.addAttribute("Day", w.Day);
				
				for(InputAlarm.AlarmChannel.EnableTimeList.Workday.TimeSpan ts : w.timeSpans) {
					wirter.startNode("TimeSpan");
					wirter.addAttribute("StartTime", ts.StartTime);
					wirter.addAttribute("EndTime", ts.EndTime);
					wirter.endNode();
				}
				
				wirter.endNode();
			}
			wirter.endNode();
			
			wirter.startNode("AlarmAction");
			wirter.startNode("AlarmOutputAction");
			wirter.addAttribute("Enable", g.alarmChannel.alarmAction.alarmOutputAction.Enable);
			wirter.addAttribute("PortIndex", g.alarmChannel.alarmAction.alarmOutputAction.PortIndex);
			wirter.addAttribute("ChannelType", g.alarmChannel.alarmAction.alarmOutputAction.ChannelType);
			wirter.addAttribute("TriggerType", g.alarmChannel.alarmAction.alarmOutputAction.TriggerType);
			wirter.addAttribute("Duration", g.alarmChannel.alarmAction.alarmOutputAction.Duration);
			wirter.endNode();
			
			wirter.startNode("PTZAction");
			wirter.addAttribute("Enable", g.alarmChannel.alarmAction.ptzAction.Enable);
			wirter.addAttribute("ActionType", g.alarmChannel.alarmAction.ptzAction.ActionType);
			wirter.startNode("PositionLoop");
			wirter.addAttribute("Interval", g.alarmChannel.alarmAction.ptzAction.positionLoop.Interval);
			wirter.addAttribute("Duration", g.alarmChannel.alarmAction.ptzAction.positionLoop.Duration);
			// One PTZPosition element per list entry, in list order. An empty list writes a
			// PositionLoop with attributes only.
			for(InputAlarm.AlarmChannel.AlarmAction.PTZAction.PositionLoop.PTZPosition pp : g.alarmChannel.alarmAction.ptzAction.positionLoop.ptzPositions) {
				wirter.startNode("PTZPosition");
				wirter.addAttribute("PositionIndex", pp.PositionIndex);
				wirter.endNode();
			}
			// These four endNode calls close PositionLoop, PTZAction, AlarmAction and
			// AlarmChannel, in that order. Dropping one would nest every later element wrongly.
			wirter.endNode();
			wirter.endNode();
			
			wirter.endNode();
			wirter.endNode();
		}

		/**
		 * Expects the reader on the InputAlarm element, and returns null without moving the reader
		 * when the name differs. On every path each moveDown is matched by a moveUp, so the reader
		 * ends back on InputAlarm, which AlarmConfigConverter relies on.
		 */
		@Override
		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
			// Built before the name check. Through the implicit enclosing instance, it belongs to
			// the config that owns this converter.
			InputAlarm g = new InputAlarm();
			if(!reader.getNodeName().equals("InputAlarm"))
				return null;
			
			reader.moveDown();
			if (reader.getNodeName().equals("AlarmChannel")) {
				// getAttribute returns null for an absent attribute, so a missing attribute
				// replaces the empty-string default with null.
				g.alarmChannel.PortIndex = reader.getAttribute("PortIndex");
				g.alarmChannel.ChannelType = reader.getAttribute("ChannelType");
				g.alarmChannel.TriggerType = reader.getAttribute("TriggerType");
				g.alarmChannel.Enable = reader.getAttribute("Enable");

				reader.moveDown();
				if(reader.getNodeName().equals("EnableTimeList")) {
					// Children that are not Workday are entered and left without reading, which
					// keeps the cursor balanced while ignoring them. For example, one Workday
					// holding three TimeSpan children becomes one Workday with three spans,
					// appended in document order.
					while(reader.hasMoreChildren()) {
						reader.moveDown();
						if(reader.getNodeName().equals("Workday")) {
							// Inner-class creation: the Workday is bound to the result's
							// EnableTimeList. The TimeSpan below is bound to w in the same way.
							InputAlarm.AlarmChannel.EnableTimeList.Workday w = g.alarmChannel.enableTimeList.new Workday();
							w.Day = reader.getAttribute("Day");

							while(reader.hasMoreChildren()) {
								reader.moveDown();
								if(reader.getNodeName().equals("TimeSpan")) {
									InputAlarm.AlarmChannel.EnableTimeList.Workday.TimeSpan ts = w.new TimeSpan();
									ts.StartTime = reader.getAttribute("StartTime");
									ts.EndTime = reader.getAttribute("EndTime");
									w.timeSpans.add(ts);
								}
								reader.moveUp();
							}
							
							// A Workday is appended after all its spans are read, so workdays keep
							// document order.
							g.alarmChannel.enableTimeList.workdays.add(w);
						}
						reader.moveUp();
					}
				}
				// Returns to AlarmChannel so the next moveDown reaches its second child.
				// AlarmAction is expected directly after EnableTimeList.
				reader.moveUp();
				
				reader.moveDown();
				if(reader.getNodeName().equals("AlarmAction")) {
					reader.moveDown();
					if(reader.getNodeName().equals("AlarmOutputAction")) {
						g.alarmChannel.alarmAction.alarmOutputAction.Enable = reader.getAttribute("Enable");
						g.alarmChannel.alarmAction.alarmOutputAction.PortIndex = reader.getAttribute("PortIndex");
						g.alarmChannel.alarmAction.alarmOutputAction.ChannelType = reader.getAttribute("ChannelType");
						g.alarmChannel.alarmAction.alarmOutputAction.TriggerType = reader.getAttribute("TriggerType");
						g.alarmChannel.alarmAction.alarmOutputAction.Duration = reader.getAttribute("Duration");
					}
					reader.moveUp();
					
					// Moves to the second child of AlarmAction without a hasMoreChildren check, so
					// the input is expected to carry an element after AlarmOutputAction.
					reader.moveDown();
					if(reader.getNodeName().equals("PTZAction")) {
						g.alarmChannel.alarmAction.ptzAction.Enable = reader.getAttribute("Enable");
						g.alarmChannel.alarmAction.ptzAction.ActionType = reader.getAttribute("ActionType");
						reader.moveDown();
						if(reader.getNodeName().equals("PositionLoop")) {
							g.alarmChannel.alarmAction.ptzAction.positionLoop.Interval = reader.getAttribute("Interval");
							g.alarmChannel.alarmAction.ptzAction.positionLoop.Duration = reader.getAttribute("Duration");
							// Every child of PositionLoop is read as a PTZPosition without
							// checking its name. For example, three children give three positions
							// in document order.
							while(reader.hasMoreChildren()) {
								reader.moveDown();
								InputAlarm.AlarmChannel.AlarmAction.PTZAction.PositionLoop.PTZPosition pp =
										g.alarmChannel.alarmAction.ptzAction.positionLoop.new PTZPosition();
								pp.PositionIndex = reader.getAttribute("PositionIndex");
								g.alarmChannel.alarmAction.ptzAction.positionLoop.ptzPositions.add(pp);
								reader.moveUp();
							}
						}
						reader.moveUp();
					}
					reader.moveUp();
				}
				reader.moveUp();
			}
			// Pairs with the first moveDown, leaving the reader back on InputAlarm.
			reader.moveUp();
			
			return g;
		}
	}
	
    /**
     * XML Converter
     */
	class MotionDetectAlarmConverter implements Converter {
		/**
		 * Exact class match on MotionDetectAlarm.
		 */
		@Override
		public boolean canConvert(Class clazz) {
			return clazz.equals(MotionDetectAlarm.class);
		}

		/**
		 * Unlike the input alarm, the ten scalar fields are written as attributes directly on the
		 * MotionDetectAlarm element opened by the caller. They must come before the first
		 * startNode, or they would attach to EnableTimeList instead.
		 */
		@Override
		public void marshal(Object obj, HierarchicalStreamWriter wirter, MarshallingContext context) {
			MotionDetectAlarm g = (MotionDetectAlarm)obj;

			wirter.addAttribute("Enable", g.Enable);
			wirter.addAttribute("BlockCount", g.BlockCount);
			wirter.addAttribute("BlockConfig", g.BlockConfig);
			wirter.addAttribute("Sensitivity", g.Sensitivity);
			wirter.addAttribute("AlarmThreshold", g.AlarmThreshold);
			wirter.addAttribute("DayNightSwitch", g.DayNightSwitch);
			wirter.addAttribute("NightSensitivity", g.NightSensitivity);
			wirter.addAttribute("NightAlarmThreshold", g.NightAlarmThreshold);
			wirter.addAttribute("NightStartTime", g.NightStartTime);
			wirter.addAttribute("NightEndTime", g.NightEndTime);
			
			// Same two-level loop as the input alarm: one Workday per entry, one TimeSpan per
			// span, with EnableTimeList always written.
			wirter.startNode("EnableTimeList");
			for(MotionDetectAlarm.EnableTimeList.Workday w : g.enableTimeList.workdays) {
				wirter.startNode("Workday");
				wirter.addAttribute("Day", w.Day);
				
				for(MotionDetectAlarm.EnableTimeList.Workday.TimeSpan ts : w.timeSpans) {
					wirter.startNode("TimeSpan");
					wirter.addAttribute("StartTime", ts.StartTime);
					wirter.addAttribute("EndTime", ts.EndTime);
					wirter.endNode();
				}
				
				wirter.endNode();
			}
			wirter.endNode();
			
			// With alarmAction null, no AlarmAction element is started. With only ptzAction null,
			// the block holds AlarmOutputAction alone. Both fields start non-null, and unmarshal
			// never sets them to null.
			if(g.alarmAction != null) {
				wirter.startNode("AlarmAction");
				wirter.startNode("AlarmOutputAction");
				wirter.addAttribute("Enable", g.alarmAction.alarmOutputAction.Enable);
				wirter.addAttribute("PortIndex", g.alarmAction.alarmOutputAction.PortIndex);
				wirter.addAttribute("ChannelType", g.alarmAction.alarmOutputAction.ChannelType);
				wirter.addAttribute("TriggerType", g.alarmAction.alarmOutputAction.TriggerType);
				wirter.addAttribute("Duration", g.alarmAction.alarmOutputAction.Duration);
				wirter.endNode();
				
				if(g.alarmAction.ptzAction != null) {
					wirter.startNode("PTZAction");
					wirter.addAttribute("Enable", g.alarmAction.ptzAction.Enable);
					wirter.addAttribute("ActionType", g.alarmAction.ptzAction.ActionType);
					// The PTZ child here is PositionWalk, with Interval and WalkCount, matching
					// the node name that unmarshal checks.
					wirter.startNode("PositionWalk");
					wirter.addAttribute("Interval", g.alarmAction.ptzAction.positionWalk.Interval);
					wirter.addAttribute("WalkCount", g.alarmAction.ptzAction.positionWalk.WalkCount);
					for(MotionDetectAlarm.AlarmAction.PTZAction.PositionWalk.PTZPosition pp : g.alarmAction.ptzAction.positionWalk.ptzPositions) {
						wirter.startNode("PTZPosition");
						wirter.addAttribute("PositionIndex", pp.PositionIndex);
						wirter.endNode();
					}
					wirter.endNode();
					wirter.endNode();
				}
			}
			
			wirter.endNode();
		}

		/**
		 * Returns null without moving the reader if the current element is not MotionDetectAlarm.
		 * Otherwise it reads the attributes first, then the children by position: EnableTimeList,
		 * then AlarmAction.
		 */
		@Override
		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
			MotionDetectAlarm g = new MotionDetectAlarm();
			if(!reader.getNodeName().equals("MotionDetectAlarm"))
				return null;
			
			// Each missing attribute leaves its field null rather than the empty default.
			g.Enable = reader.getAttribute("Enable");
			g.BlockCount = reader.getAttribute("BlockCount");
			g.BlockConfig = reader.getAttribute("BlockConfig");
			g.Sensitivity = reader.getAttribute("Sensitivity");
			g.AlarmThreshold = reader.getAttribute("AlarmThreshold");
			g.DayNightSwitch = reader.getAttribute("DayNightSwitch");
			g.NightSensitivity = reader.getAttribute("NightSensitivity");
			g.NightAlarmThreshold = reader.getAttribute("NightAlarmThreshold");
			g.NightStartTime = reader.getAttribute("NightStartTime");
			g.NightEndTime = reader.getAttribute("NightEndTime");
			
			// Assumes the first child is the schedule. A different first child is skipped, and
			// AlarmAction is still looked for as the second child.
			reader.moveDown();
			if(reader.getNodeName().equals("EnableTimeList")) {
				while(reader.hasMoreChildren()) {
					reader.moveDown();
					if(reader.getNodeName().equals("Workday")) {
						MotionDetectAlarm.EnableTimeList.Workday w = g.enableTimeList.new Workday();
						w.Day = reader.getAttribute("Day");

						while(reader.hasMoreChildren()) {
							reader.moveDown();
							if(reader.getNodeName().equals("TimeSpan")) {
								MotionDetectAlarm.EnableTimeList.Workday.TimeSpan ts = w.new TimeSpan();
								ts.StartTime = reader.getAttribute("StartTime");
								ts.EndTime = reader.getAttribute("EndTime");
								w.timeSpans.add(ts);
							}
							reader.moveUp();
						}
						
						g.enableTimeList.workdays.add(w);
					}
					reader.moveUp();
				}
			}
			reader.moveUp();
			
			// Moves to the second child of MotionDetectAlarm. Its name decides whether the actions
			// are read.
			reader.moveDown();
			if(reader.getNodeName().equals("AlarmAction")) {
				reader.moveDown();
				if(reader.getNodeName().equals("AlarmOutputAction")) {
					g.alarmAction.alarmOutputAction.Enable = reader.getAttribute("Enable");
					g.alarmAction.alarmOutputAction.PortIndex = reader.getAttribute("PortIndex");
					g.alarmAction.alarmOutputAction.ChannelType = reader.getAttribute("ChannelType");
					g.alarmAction.alarmOutputAction.TriggerType = reader.getAttribute("TriggerType");
					g.alarmAction.alarmOutputAction.Duration = reader.getAttribute("Duration");
				}
				reader.moveUp();
				
				// PTZAction is optional here. It is read only when AlarmAction has a second child,
				// so an AlarmAction holding just AlarmOutputAction leaves ptzAction at its
				// defaults.
				if(reader.hasMoreChildren()) {
					reader.moveDown();
					if(reader.getNodeName().equals("PTZAction")) {
						g.alarmAction.ptzAction.Enable = reader.getAttribute("Enable");
						g.alarmAction.ptzAction.ActionType = reader.getAttribute("ActionType");
						reader.moveDown();
						if(reader.getNodeName().equals("PositionWalk")) {
							g.alarmAction.ptzAction.positionWalk.Interval = reader.getAttribute("Interval");
							g.alarmAction.ptzAction.positionWalk.WalkCount = reader.getAttribute("WalkCount");
							// As with PositionLoop, every child of PositionWalk is taken as a
							// PTZPosition, appended in document order.
							while(reader.hasMoreChildren()) {
								reader.moveDown();
								MotionDetectAlarm.AlarmAction.PTZAction.PositionWalk.PTZPosition pp = g.alarmAction.ptzAction.positionWalk.new PTZPosition();
								pp.PositionIndex = reader.getAttribute("PositionIndex");
								g.alarmAction.ptzAction.positionWalk.ptzPositions.add(pp);
								reader.moveUp();
							}
						}
						reader.moveUp();
					}
					reader.moveUp();
				}
			}
			// Pairs with the moveDown into the second child, returning the reader to
			// MotionDetectAlarm.
			reader.moveUp();
			
			return g;
		}
	}
	
    /**
     * XML Converter
     */
	class VideoLostAlarmConverter implements Converter {
		/**
		 * Exact class match on VideoLostAlarm.
		 */
		@Override
		public boolean canConvert(Class clazz) {
			return clazz.equals(VideoLostAlarm.class);
		}

		/**
		 * Writes the Enable attribute, an always-empty EnableTimeList element, and AlarmAction
		 * holding only AlarmOutputAction. The element order matches what unmarshal reads by
		 * position.
		 */
		@Override
		public void marshal(Object obj, HierarchicalStreamWriter wirter, MarshallingContext context) {
			VideoLostAlarm g = (VideoLostAlarm)obj;
			
			wirter.addAttribute("Enable", g.Enable);
			
			wirter.startNode("EnableTimeList");
			wirter.endNode();
			
			wirter.startNode("AlarmAction");
			wirter.startNode("AlarmOutputAction");
			wirter.addAttribute("Enable", g.alarmAction.alarmOutputAction.Enable);
			wirter.addAttribute("PortIndex", g.alarmAction.alarmOutputAction.PortIndex);
			wirter.addAttribute("ChannelType", g.alarmAction.alarmOutputAction.ChannelType);
			wirter.addAttribute("TriggerType", g.alarmAction.alarmOutputAction.TriggerType);
			wirter.addAttribute("Duration", g.alarmAction.alarmOutputAction.Duration);
			// Closes AlarmOutputAction and then AlarmAction, leaving the writer on the
			// VideoLostAlarm element for the caller to close.
			wirter.endNode();
			wirter.endNode();
		}

		/**
		 * Returns null without moving the reader if the current element is not VideoLostAlarm. The
		 * first child is treated as the schedule and the second as the action block.
		 */
		@Override
		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
			VideoLostAlarm g = new VideoLostAlarm();
			if(!reader.getNodeName().equals("VideoLostAlarm"))
				return null;

			g.Enable = reader.getAttribute("Enable");
			
			reader.moveDown();
			if(reader.getNodeName().equals("EnableTimeList")) {
				// time list entries are skipped
				while(reader.hasMoreChildren()) {
					// Entering and leaving each child at once makes hasMoreChildren advance past
					// it, so the loop ends after the last child.
					reader.moveDown();
					reader.moveUp();
				}
			}
			reader.moveUp();
			
			// Moves to the second child of VideoLostAlarm, which is expected to exist. Only an
			// AlarmAction element is read.
			reader.moveDown();
			if(reader.getNodeName().equals("AlarmAction")) {
				reader.moveDown();
				if(reader.getNodeName().equals("AlarmOutputAction")) {
					g.alarmAction.alarmOutputAction.Enable = reader.getAttribute("Enable");
					g.alarmAction.alarmOutputAction.PortIndex = reader.getAttribute("PortIndex");
					g.alarmAction.alarmOutputAction.ChannelType = reader.getAttribute("ChannelType");
					g.alarmAction.alarmOutputAction.TriggerType = reader.getAttribute("TriggerType");
					g.alarmAction.alarmOutputAction.Duration = reader.getAttribute("Duration");
				}
				reader.moveUp();
			}
			// Pairs with the moveDown at the second child, returning the reader to VideoLostAlarm.
			reader.moveUp();
			
			return g;
		}
	}
	
    /**
     * XML Converter
     */
	class VideoCoverAlarmConverter implements Converter {
		/**
		 * Exact class match on VideoCoverAlarm.
		 */
		@Override
		public boolean canConvert(Class clazz) {
			return clazz.equals(VideoCoverAlarm.class);
		}

		/**
		 * Same output shape as the video loss converter: Enable, an empty EnableTimeList, then
		 * AlarmAction with AlarmOutputAction.
		 */
		@Override
		public void marshal(Object obj, HierarchicalStreamWriter wirter, MarshallingContext context) {
			VideoCoverAlarm g = (VideoCoverAlarm)obj;
			
			wirter.addAttribute("Enable", g.Enable);
			
			wirter.startNode("EnableTimeList");
			wirter.endNode();
			
			wirter.startNode("AlarmAction");
			wirter.startNode("AlarmOutputAction");
			wirter.addAttribute("Enable", g.alarmAction.alarmOutputAction.Enable);
			wirter.addAttribute("PortIndex", g.alarmAction.alarmOutputAction.PortIndex);
			wirter.addAttribute("ChannelType", g.alarmAction.alarmOutputAction.ChannelType);
			wirter.addAttribute("TriggerType", g.alarmAction.alarmOutputAction.TriggerType);
			wirter.addAttribute("Duration", g.alarmAction.alarmOutputAction.Duration);
			wirter.endNode();
			wirter.endNode();
		}

		/**
		 * Mirrors the video loss reader. It returns null on a different element name and otherwise
		 * discards the schedule's children.
		 */
		@Override
		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
			VideoCoverAlarm g = new VideoCoverAlarm();
			if(!reader.getNodeName().equals("VideoCoverAlarm"))
				return null;

			g.Enable = reader.getAttribute("Enable");
			
			reader.moveDown();
			if(reader.getNodeName().equals("EnableTimeList")) {
				// time list entries are skipped
				while(reader.hasMoreChildren()) {
					// Each schedule child is stepped into and out of only to move past it; nothing
					// is kept.
					reader.moveDown();
					reader.moveUp();
				}
			}
			reader.moveUp();
			
			// Reads the output action only when the second child is named AlarmAction. Otherwise
			// the action keeps its empty defaults.
			reader.moveDown();
			if(reader.getNodeName().equals("AlarmAction")) {
				reader.moveDown();
				if(reader.getNodeName().equals("AlarmOutputAction")) {
					g.alarmAction.alarmOutputAction.Enable = reader.getAttribute("Enable");
					g.alarmAction.alarmOutputAction.PortIndex = reader.getAttribute("PortIndex");
					g.alarmAction.alarmOutputAction.ChannelType = reader.getAttribute("ChannelType");
					g.alarmAction.alarmOutputAction.TriggerType = reader.getAttribute("TriggerType");
					g.alarmAction.alarmOutputAction.Duration = reader.getAttribute("Duration");
				}
				reader.moveUp();
			}
			reader.moveUp();
			
			return g;
		}
	}
	
    /**
     * XML Converter
     */
	class StorageFullAlarmConverter implements Converter {
		/**
		 * Exact class match on StorageFullAlarm.
		 */
		@Override
		public boolean canConvert(Class clazz) {
			return clazz.equals(StorageFullAlarm.class);
		}

		/**
		 * Writes Enable and Threshold on the StorageFullAlarm element, then a single AlarmAction
		 * child. There is no schedule element, so the action is the first child here.
		 */
		@Override
		public void marshal(Object obj, HierarchicalStreamWriter wirter, MarshallingContext context) {
			StorageFullAlarm g = (StorageFullAlarm)obj;
			
			wirter.addAttribute("Enable", g.Enable);
			wirter.addAttribute("Threshold", g.Threshold);
			
			wirter.startNode("AlarmAction");
			wirter.startNode("AlarmOutputAction");
			wirter.addAttribute("Enable", g.alarmAction.alarmOutputAction.Enable);
			wirter.addAttribute("PortIndex", g.alarmAction.alarmOutputAction.PortIndex);
			wirter.addAttribute("ChannelType", g.alarmAction.alarmOutputAction.ChannelType);
			wirter.addAttribute("TriggerType", g.alarmAction.alarmOutputAction.TriggerType);
			wirter.addAttribute("Duration", g.alarmAction.alarmOutputAction.Duration);
			wirter.endNode();
			wirter.endNode();
		}

		/**
		 * Returns null without moving the reader if the current element is not StorageFullAlarm.
		 * With no schedule, the first child is the action block.
		 */
		@Override
		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
			StorageFullAlarm g = new StorageFullAlarm();
			if(!reader.getNodeName().equals("StorageFullAlarm"))
				return null;

			g.Enable = reader.getAttribute("Enable");
			g.Threshold = reader.getAttribute("Threshold");
			
			// Only one moveDown/moveUp pair at this level, matching the single AlarmAction child
			// that marshal writes.
			reader.moveDown();
			if(reader.getNodeName().equals("AlarmAction")) {
				reader.moveDown();
				if(reader.getNodeName().equals("AlarmOutputAction")) {
					g.alarmAction.alarmOutputAction.Enable = reader.getAttribute("Enable");
					g.alarmAction.alarmOutputAction.PortIndex = reader.getAttribute("PortIndex");
					g.alarmAction.alarmOutputAction.ChannelType = reader.getAttribute("ChannelType");
					g.alarmAction.alarmOutputAction.TriggerType = reader.getAttribute("TriggerType");
					g.alarmAction.alarmOutputAction.Duration = reader.getAttribute("Duration");
				}
				reader.moveUp();
			}
			// Returns the reader to StorageFullAlarm so that AlarmConfigConverter's following
			// moveUp lands on AlarmConfig.
			reader.moveUp();
			
			return g;
		}
	}
}
