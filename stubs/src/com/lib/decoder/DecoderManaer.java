/* Stand-in for FunSDK's DecoderManaer (the native library can't be had here): says whether the
 * hardware decoder (MediaCodec) may be used and keeps the decoders that are open. */
package com.lib.decoder;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class DecoderManaer {
    private static final List<XMediaDec> s_hDecs = new ArrayList<>(); // 已打开的硬解码器

    // MediaCodec 从 Android 4.1 起才有
    public static boolean IsEnableHDec() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static void AddHDec(XMediaDec dec) {
        synchronized (s_hDecs) {
            if (!s_hDecs.contains(dec)) s_hDecs.add(dec);
        }
    }

    public static void ReleaseHDec(XMediaDec dec) {
        synchronized (s_hDecs) {
            s_hDecs.remove(dec);
        }
    }
}
