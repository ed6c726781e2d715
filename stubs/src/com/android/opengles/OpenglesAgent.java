/* Stand-in for the ipc SDK's com.android.opengles.OpenglesAgent (its native GL renderer can't be had here):
 * one per video window (branch); it keeps the surface size, the viewport and the last frame handed to it.
 * Drawing the YUV frame on the GPU is left out: these calls only ever come from the GL thread
 * (OpenglesRender.onSurfaceChanged / onDrawFrame). */
package com.android.opengles;

public class OpenglesAgent {
	int mBranchNO;
	int mSurfaceW, mSurfaceH;
	int mViewX, mViewY, mViewW, mViewH;
	int mFrameW, mFrameH;
	byte[] mFrame;

	public OpenglesAgent(int branchNO) {
		mBranchNO = branchNO;
	}

	public int setupGraphics(int width, int height, int branchNO) {
		mSurfaceW = width;
		mSurfaceH = height;
		return 0;
	}

	public int setViewPort(int x, int y, int width, int height, int branchNO) {
		mViewX = x;
		mViewY = y;
		mViewW = width;
		mViewH = height;
		return 0;
	}

	public int renderFrame(byte[] yuv, int width, int height, int branchNO) {
		mFrame = yuv;
		mFrameW = width;
		mFrameH = height;
		return 0;
	}

	public int realseGL(int branchNO) {
		mFrame = null;
		return 0;
	}
}
