/*
 * Holds a list of storage device entries and converts it to and from XML through XStream with a
 * custom converter. fromXML and toXMLString both register InnerConverter and alias the
 * RESPONSE_PARAM root element to this class before converting. unmarshal builds a fresh object
 * from each DeviceInfo child's attributes, and marshal writes one DeviceInfo element per list
 * entry. clone copies the list and each entry so that a copy can change independently.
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

public class NetSDK_Storage_Info extends AbstractDataSerialBase implements Cloneable {
    
    /*
     * xml格式
     * <?xml version="1.0" encoding="GB2312"?>
     * <RESPONSE_PARAM>
     * <DeviceInfo DevName="/dev/mmcblk0p1" Mounted="/mnt/mmc1" Total="522460" Used="13668" Free="508792" Percent="3%"/>
     * <DeviceInfo DevName="/dev/sda1" Mounted="/mnt/usb1" Total="521984" Used="26096" Free="495888" Percent="6%"/>
     * </RESPONSE_PARAM>
     */

    public List<DeviceInfo> m_dev_list = new ArrayList<DeviceInfo>();

    /**
     * All six values stay as the attribute strings, for example Total "522460" and Percent "3%"
     * with its percent sign; nothing is parsed into numbers.
     */
    public class DeviceInfo implements Cloneable {
        public String DevName;
        public String Mounted;
        public String Total;
        public String Used;
        public String Free;
        public String Percent;

        @Override
        protected Object clone() throws CloneNotSupportedException {
            // Field-by-field copy, so the String values are shared between original and copy.
            return super.clone();
        }
    }

    @Override
    public Object clone() {
        Object result = null;

        try {
            // The list from the shallow super.clone() copy would be shared, so it is replaced with
            // a new list of cloned entries; adding or removing devices on either object then
            // leaves the other untouched.
            NetSDK_Storage_Info _info = (NetSDK_Storage_Info) super.clone();

            _info.m_dev_list = new ArrayList<NetSDK_Storage_Info.DeviceInfo>();
            for (DeviceInfo item : m_dev_list) {
                _info.m_dev_list.add((DeviceInfo) item.clone());
            }

            result = _info;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // Null only if a CloneNotSupportedException was caught above.
        return result;
    }

    class InnerConverter implements Converter {

        public InnerConverter() {
        }

        @Override
        public boolean canConvert(Class type) {
            return type.equals(NetSDK_Storage_Info.class);
        }

        @Override
        public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
            NetSDK_Storage_Info storageInfo = (NetSDK_Storage_Info) source;
            for (DeviceInfo item : storageInfo.m_dev_list) {
                writer.startNode("DeviceInfo");
                writer.addAttribute("DevName", item.DevName);
                writer.addAttribute("Mounted", item.Mounted);
                writer.addAttribute("Total", item.Total);
                writer.addAttribute("Used", item.Used);
                writer.addAttribute("Free", item.Free);
                writer.addAttribute("Percent", item.Percent);
                writer.endNode();
            }
        }

        @Override
        public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
            NetSDK_Storage_Info storageInfo = new NetSDK_Storage_Info();

            String rootTag = reader.getNodeName();
            // Any other root element yields null rather than an empty object.
            if (!rootTag.equals("RESPONSE_PARAM")) {
                return null;
            }

            // Each moveDown is paired with a moveUp, even for unknown child names, which are
            // skipped so the loop goes on with the next sibling.
            while (reader.hasMoreChildren()) {
                reader.moveDown();
                String nodeName = reader.getNodeName();

                if (nodeName.equals("DeviceInfo")) {
                    // DeviceInfo is a non-static inner class, so this entry is bound to the
                    // NetSDK_Storage_Info that created the converter, not to storageInfo.
                    DeviceInfo item = new DeviceInfo();
                    // An absent attribute leaves the field null.
                    item.DevName = reader.getAttribute("DevName");
                    item.Mounted = reader.getAttribute("Mounted");
                    item.Total = reader.getAttribute("Total");
                    item.Used = reader.getAttribute("Used");
                    item.Free = reader.getAttribute("Free");
                    item.Percent = reader.getAttribute("Percent");
                    storageInfo.m_dev_list.add(item);
                }

                reader.moveUp();
            }

            return storageInfo;
        }
    }

    @TargetApi(9)
    public Object fromXML(String xml) {
        Object result = null;
        
        if (mXStream != null && xml != null) {
            mXStream.registerConverter(new InnerConverter());
            mXStream.alias("RESPONSE_PARAM", NetSDK_Storage_Info.class);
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

        mXStream.registerConverter(new InnerConverter());
        mXStream.alias("RESPONSE_PARAM", NetSDK_Storage_Info.class);
        xmlString = mXStream.toXML(this);

        // The default header is prepended only when mIsAddHead is set and haveHead finds no header
        // already in the output.
        if (xmlString != null && mIsAddHead) {
            if (!haveHead(xmlString)) {
                xmlString = mDefaultHead + xmlString;
            }
        }
        return xmlString;
    }
}
