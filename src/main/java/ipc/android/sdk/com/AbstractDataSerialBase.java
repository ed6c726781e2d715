/*
 * Base for SDK data objects that travel either as XML through XStream or as fixed-layout binary
 * buffers. Each instance builds its own XStream, aliases its runtime class by simple name, and
 * limits deserialization to this package tree, this class's subtypes and List. XML text has every
 * "__" turned into "_" in both directions, and toXML methods can prepend an XML declaration. The
 * binary hooks here return null or 0, so subclasses that carry binary data override them.
 */
package ipc.android.sdk.com;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.List;

@XStreamAlias("AbstractDataSerialBase")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public abstract class AbstractDataSerialBase implements IDataSerialBase{
	@XStreamOmitField
	protected String mDefaultEncodeName = "UTF-8";  //默认XML内容编码格式
	@XStreamOmitField
	protected Charset mDefaultCharset = Charset.forName(mDefaultEncodeName);
	@XStreamOmitField
	protected boolean mIsAddHead = true;
	@XStreamOmitField
	protected String mDefaultHead = "<?xml version=\"1.0\" encoding=\"" + mDefaultEncodeName + "\"?>\n";
	
	@XStreamOmitField
	protected XStream mXStream = new XStream(new DomDriver(mDefaultEncodeName));
	
	public AbstractDataSerialBase() { 
		super();
		// Uses the subclass's simple name, so a Device instance writes and reads a root element
		// named "Device".
		mXStream.alias(getClass().getSimpleName(), getClass());
		mXStream.autodetectAnnotations(true);
		XStream.setupDefaultSecurity(mXStream);
		String baseName = AbstractDataSerialBase.class.getName();
		// Derives the package prefix from this class's name, for example "ipc.android.sdk.com.**",
		// which allows every type in that package and its subpackages.
		mXStream.allowTypesByWildcard(new String[] {
				baseName.substring(0, baseName.lastIndexOf('.')) + ".**" });
		mXStream.allowTypeHierarchy(AbstractDataSerialBase.class);
		mXStream.allowTypeHierarchy(List.class);
	}
	
	public void addHead(boolean addHead) {
		mIsAddHead = addHead;
	}

	@Override
	public Object byteBufferToObject(ByteBuffer buf) {
		return null;
	}

	@Override
	public Object fromXML(byte[] fromData) {
		Object ret = null;
		
		if ((mXStream != null)&&(fromData != null)) {
			String res = new String(fromData, mDefaultCharset);
			// XStream writes an underscore in a name as "__"; collapsing them restores the field
			// names, and it also changes any "__" inside text values.
			res = res.replaceAll("__", "_");
			ret = mXStream.fromXML(res);
		}
		
		return ret;
	}
	
	@Override
	@SuppressLint("NewApi")
	public Object fromXML(byte[] fromData,String DevArray) {
		Object ret = null;
		if ((mXStream != null)&&(fromData != null)) {
			String res = new String(fromData, mDefaultCharset);
			res = res.replaceAll("__", "_");
			// These aliases stay registered on this instance's XStream for all later reads and
			// writes.
			mXStream.alias(DevArray, List.class);
			mXStream.alias("Device", Device.class);
			ret = mXStream.fromXML(res);
		}
		return ret;
	}

	protected ByteBuffer getBufByLen(byte data[], int capacity) {
		ByteBuffer buf = ByteBuffer.allocate(capacity);
			
		buf.order(ByteOrder.LITTLE_ENDIAN);
		// Copies at most capacity bytes, leaves the rest zero, and rewinds so reads start at
		// position 0; for example, 30 bytes into capacity 24 keeps the first 24.
		buf.put(data, 0, data.length < capacity ? data.length : capacity);
		buf.rewind();
		
		return buf;
	}
	
	protected boolean haveHead(String xmlData) {
		boolean have = false;
		
		// A null string counts as having no header.
		int idx = (xmlData == null ? -1 : xmlData.indexOf(mDefaultHead));
		if (idx >= 0) have = true;
		
		return have;
	}
	
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder order) {
		return null;
	}

	@Override
	public int sizeOf() {
		return 0;
	}

	@Override
	public byte[] toXML() {
		String strXML = toXMLString();
		
		byte[] toData = null;
		
		if (strXML != null) {
			toData = strXML.getBytes(mDefaultCharset);
		}
		
		return toData;
	}
	
	@Override
	public byte[] toXML(List<AbstractDataSerialBase> objects, String DevArray) {
		String strXML = toXMLString(objects, DevArray);
		
		byte[] toData = null;
		
		if (strXML != null) {
			toData = strXML.getBytes(mDefaultCharset);
		}
		
		return toData;
	}
	
	public String toXMLString() {
		String toString = null;
		
		if (mXStream == null) return toString;
		
		toString = mXStream.toXML(this);
		
		if (toString != null) {
			toString = toString.replaceAll("__", "_");
			// The declaration is added only when mIsAddHead is set and the exact header text is
			// not already present, so it is never doubled.
			if (mIsAddHead) {
				if (!haveHead(toString)) {
					toString = mDefaultHead + toString;
				}
			}
		}
		
		return toString;
	}
	
	public String toXMLString(List<AbstractDataSerialBase> objects, String DevArray) {
		String toString = null;
		
		if (mXStream == null) return toString;
		// Registering the list alias makes the root element carry the DevArray name rather than
		// XStream's default list name.
		mXStream.alias(DevArray, List.class);
		toString = mXStream.toXML(objects);
		if (toString != null) {
			toString = toString.replaceAll("__", "_");
			if (mIsAddHead) {
				if (!haveHead(toString)) {
					toString = mDefaultHead + toString;
				}
			}
		}
		
		return toString;
	}

}
