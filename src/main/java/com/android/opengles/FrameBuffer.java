/*
 * Holds one frame's byte buffer with its width, height and byte size. copy builds a frame of the
 * same size with its own buffer filled from the source.
 */
package com.android.opengles;

import android.util.Log;

public class FrameBuffer {
    public byte[] fData;
    public int size;
    public int width;
    public int height;
    
    public FrameBuffer(int width, int height) {
		try {
			this.width = width;
			this.height = height;
			// Integer math gives 1.5 bytes per pixel, for example 640x480 gives 307200 / 2 * 3 =
			// 460800.
			this.size = width * height / 2 * 3;
		} catch (OutOfMemoryError e) {
			Log.e("MSG","FrameBuffer.buf is OutOfMemoryError...");
			this.fData = null;
			System.gc();
		}
    }
    
	public static FrameBuffer copy(FrameBuffer frameBuffer) {
		if(frameBuffer == null) return null;
		
        FrameBuffer newFrameBuffer = new FrameBuffer(frameBuffer.width, frameBuffer.height);
        // the constructor does not allocate the data buffer
        newFrameBuffer.fData = new byte[newFrameBuffer.size];
        // The source fData must hold at least size bytes, or arraycopy throws.
        System.arraycopy(frameBuffer.fData, 0, newFrameBuffer.fData, 0, newFrameBuffer.size);
        return newFrameBuffer;
	}
}
