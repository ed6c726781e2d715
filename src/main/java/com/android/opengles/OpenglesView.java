/*
 * Sets up a GLSurfaceView for an OpenGL ES 2.0 context with an alpha channel and a transparent
 * surface, so content behind the view can show through. The surface callbacks ignore a null
 * holder, and creation clears to transparent black.
 */
package com.android.opengles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class OpenglesView extends GLSurfaceView {

	public OpenglesView(Context context) {
		super(context);
		initData();
	}

	public OpenglesView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	private void initData() {

		// This must be set before a renderer is attached to the view.
		setEGLContextClientVersion(2);
		// Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
		// buffer.
		setEGLConfigChooser(8, 8, 8, 8, 16, 0);// translucent
		
		getHolder().setFormat(PixelFormat.TRANSPARENT);
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	    if(holder == null)
	        return;
	    super.surfaceChanged(holder, format, w, h);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	    if(holder == null) 
	        return;
	    super.surfaceCreated(holder);
	    
		// An alpha of 0 keeps cleared areas see-through on the transparent surface.
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0);
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	    if(holder == null)
	        return;
	    super.surfaceDestroyed(holder);
	}
	
}
