/*
 * Parses a recording-file list response from XML into an object holding a file count and a list of
 * path/length entries. fromXML registers the inner converter on the inherited XStream instance,
 * maps the RESPONSE_PARAM root to this class and limits deserialization to this type before
 * parsing. The converter's unmarshal builds a fresh response, reads the FileCount attribute, then
 * walks the child nodes, collecting the attributes of each RECORD_FILE element.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;
import android.os.Build;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.security.NoTypePermission;

import java.util.ArrayList;
import java.util.List;

public class TPS_RecordFileResponse extends AbstractDataSerialBase {

	public List<TPS_RecordFile> m_record_files;
	public String m_file_count;

	public TPS_RecordFileResponse() {
		
		m_record_files = new ArrayList<TPS_RecordFileResponse.TPS_RecordFile>();
	}
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public Object fromXML(String strXML) {
		Object Response = null;
		// Returns null when there is no XStream instance or no input, so callers must check the
		// result.
		if (mXStream == null || strXML == null) {
			return Response;
		}

		// 启用转换器
		mXStream.registerConverter(new RecordFileConverter());
		// 设置要解析的根节点
		mXStream.alias("RESPONSE_PARAM", TPS_RecordFileResponse.class);
		// 只允许解析为本类型
		mXStream.addPermission(NoTypePermission.NONE);
		mXStream.allowTypes(new Class[] { TPS_RecordFileResponse.class });
		Response = mXStream.fromXML(strXML);
		return Response;
	}

	class RecordFileConverter implements Converter {
		public boolean canConvert(@SuppressWarnings("rawtypes") Class cls) {
			return cls.equals(TPS_RecordFileResponse.class);
		}
		public void marshal(Object value, HierarchicalStreamWriter writer,
				MarshallingContext context) {

			TPS_RecordFileResponse response = (TPS_RecordFileResponse) value;
			/* 暂时不实现 */
		}

		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {

			TPS_RecordFileResponse response = new TPS_RecordFileResponse();
			// If the root is not RESPONSE_PARAM, the response comes back with a null count and an
			// empty list.
			if (reader.getNodeName().equals("RESPONSE_PARAM")) {
				// 防止解析失败
				response.m_file_count = reader.getAttribute("FileCount");
				// A missing FileCount becomes "0". The count is kept as read and is not compared
				// with the number of entries collected.
				if (response.m_file_count == null) {
					response.m_file_count = "0";
				}

				while (reader.hasMoreChildren()) {
					// Every child is entered and then left with moveUp whatever its name, so
					// unknown elements are skipped without breaking the walk.
					reader.moveDown();
					if (reader.getNodeName().equals("RECORD_FILE")) {
						TPS_RecordFile record_file = new TPS_RecordFile();
						// A missing FilePath or FileLength attribute leaves that field null.
						record_file.m_file_path = reader
								.getAttribute("FilePath");
						record_file.m_file_length = reader
								.getAttribute("FileLength");

						response.m_record_files.add(record_file);
					}
					// 由子节点返回到父节点
					reader.moveUp();
				}
			}
			return response;
		}
	}

	/**
	 * Non-static inner class, so each entry belongs to an enclosing response instance.
	 */
	public class TPS_RecordFile {
		public String m_file_length;
		public String m_file_path;
	}
}
