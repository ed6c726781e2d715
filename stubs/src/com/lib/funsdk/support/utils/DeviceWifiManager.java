/* Stand-in for FunSDK's DeviceWifiManager (which takes the gateway from the phone's Wi-Fi DHCP
 * answer; the native SDK can't be had here): the gateway of this machine's default route. */
package com.lib.funsdk.support.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class DeviceWifiManager {

    public String getGatewayIp() {
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/net/route"))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] f = line.trim().split("\\s+");
                if (f.length > 2 && "00000000".equals(f[1])) { // 默认路由, 网关为小端十六进制
                    long g = Long.parseLong(f[2], 16);
                    return (g & 0xff) + "." + (g >> 8 & 0xff) + "." + (g >> 16 & 0xff) + "." + (g >> 24 & 0xff);
                }
            }
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }
}
