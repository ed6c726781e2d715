/*
 * Converts between dotted IPv4 text and a "0x"-prefixed hex string that holds the address bytes in
 * reverse order, and checks whether a string looks like a dotted address with a port after the
 * last segment.
 */
package com.utils;

/**
 * IP地址解析工具类
 */

public final class AddressParseUtil {
	private AddressParseUtil() {
		//不能被实例化
	}
	
	/**
	 * 将字符串IP地址，转换为Hex地址；如：192.168.1.8 转换为0x0801A8C0
	 */
	public static String ParseDotAddress(String address) {
	   // Segments are read from last to first, so the last octet becomes the first hex byte.
	   String[] addr = address.split("\\.");
	   StringBuilder buffer = new StringBuilder();
	   int i = addr.length;
	   while (i >0){
	       // Empty segments, such as those from doubled dots, are skipped instead of being
	       // encoded.
	       if(!addr[i-1].equals("")){
	    	   int nValue = Integer.parseInt(addr[i-1]);
		       if(nValue>15){
		    	   buffer.append(Integer.toHexString(nValue));
		       }else{
		    	   buffer.append("0").append(Integer.toHexString(nValue));
		       }
	       }
	       i = i-1;
	   }
	   return "0x" + buffer.toString().toUpperCase();
	}
	
	/**
	 * 将Hex地址，转换为字符串IP地址；如：0x0801A8C0 转换为192.168.1.8
	 */
	public static String ParseHexString(String hex) {
		String addr = "";
		// Only a 10-character input (the "0x" prefix plus eight digits) is converted; any other
		// length returns "".
		if (hex.length() == 10) {
			hex = hex.substring(2);
			StringBuilder buffer = new StringBuilder();

			int i = hex.length();
			while (i > 0) {
				buffer.append(Integer.parseInt(hex.substring(i-2, i), 16));
				if (i > 2) {
					buffer.append(".");
				}
				i = i - 2;
			}

			addr = buffer.toString();
		}
		return addr;
	}
	
	/**
	 * 判断是否为带端口的IP地址；以"."切割为四段，最后一段含":"，前三段数值须在(0,255)之间
	 */
	public static boolean isIpAddress(String ipAddress) {
		boolean fit = false;

		if ((ipAddress != null) && ipAddress.length() > 0
				&& !ipAddress.equals("")) {
			String[] split = ipAddress.split("\\.");
			// Needs exactly four segments with ":" in the last; only the first three are parsed,
			// and each must lie strictly between 0 and 255, so 0 and 255 are rejected.
			if (split.length == 4 && split[3].contains(":")) {
				try {
					for (int i = 0; i < split.length - 1; ++i) {
						if (Integer.parseInt(split[i]) < 255
								&& Integer.parseInt(split[i]) > 0) {
							fit = true;
						} else {
							fit = false;
							break;
						}
					}
				} catch (NumberFormatException e) {
					// A non-numeric leading segment ends the check as false instead of throwing.
					fit = false;
				}
			}
		}

		return fit;
	}
}
