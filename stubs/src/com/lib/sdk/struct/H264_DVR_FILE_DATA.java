/* Stand-in for FunSDK's H264_DVR_FILE_DATA (a recorded file on the device's disk, the native
 * library can't be had here): the stand-in camera has no disk, so no file is ever listed. */
package com.lib.sdk.struct;

public class H264_DVR_FILE_DATA {
}
