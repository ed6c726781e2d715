/* Stand-in for the ipc SDK's com.android.opengles.OpenglesAgent (its native GL renderer can't be had here):
 * one per video window (branch). Drawing the YUV frame on the GPU is left out: these calls only ever come
 * from the GL thread (OpenglesRender.onSurfaceChanged / onDrawFrame) and answer 0 (done). */
package com.android.opengles;

public class OpenglesAgent {

	public OpenglesAgent(int branchNO) {
	}

	public int setupGraphics(int width, int height, int branchNO) {
		return 0;
	}

	public int setViewPort(int x, int y, int width, int height, int branchNO) {
		return 0;
	}

	public int renderFrame(byte[] yuv, int width, int height, int branchNO) {
		return 0;
	}

	public int realseGL(int branchNO) {
		return 0;
	}
}
