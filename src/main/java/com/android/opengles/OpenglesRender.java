/*
 * Queues decoded video frames and draws them on a GLSurfaceView through an OpenglesAgent, passing
 * the branch number on every agent call. updateView adds frames to a shared Vector and requests a
 * render, and onDrawFrame takes the oldest frame, sets the viewport for the current video mode and
 * renders it. If startShot has been armed, the next drawn frame is first converted to RGB and
 * saved as a PNG. A separate watchdog thread counts half-second ticks that updateView resets, and
 * reports a data timeout through CheckCallback. The constructor calls start(), onSurfaceChanged
 * supplies the view size, and destory releases the agent until start() is called again.
 */
package com.android.opengles;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;

import ipc.android.sdk.impl.PlayCtrlAgent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenglesRender implements GLSurfaceView.Renderer {
    final String TAG = "OpenglesRender";
    /**
     * Playback states for the public mVideoState field, which is set from outside:
     * startCheckThread runs only in PLAYING, and the watchdog stops itself in STOP.
     */
    public static final int VIDEO_STATE_NONE	= -1;
    public static final int VIDEO_STATE_STOP 	= 0;
    public static final int VIDEO_STATE_START 	= 1;
    public static final int VIDEO_STATE_PLAYING = 2;
    
    /**video mode*/
    public static final int VIDEO_MODE_NONE 	= 0x0;// same as center
    public static final int VIDEO_MODE_FIT 		= 0x01;// fit keeping the aspect ratio
    public static final int VIDEO_MODE_CENTER 	= 0x02;// NO screen scaling, center alignment
    public static final int VIDEO_MODE_FILL 	= 0x03;// zoom full screen
    public static final int VIDEO_MODE_CUSTOM 	= 0x04;
    
    /**
     * Passed with every OpenglesAgent call and to the timeout callback.
     */
    public int mBranchNO = 0;
    
    OpenglesAgent mOpenglesAgent;
    private GLSurfaceView mSurface;
    /**
     * Shared queue: updateView appends to it and onDrawFrame removes from the front, so frames are
     * drawn in arrival order.
     */
    private Vector<FrameBuffer> mFrameVector;
 
    public boolean mIsStopVideo;
    private boolean mIsStartCheck;
    private boolean mIsStartShot;
    private boolean mIsStartRender;
    /**
     * Becomes true after a frame is rendered and false when video is stopped; startShot refuses
     * while it is false.
     */
    private boolean m_isDrawFrame = false;
    public boolean mIsRecording;
    
    private int mVideoMode = VIDEO_MODE_FIT;
    public int mVideoState;
    /**
     * Exceeding this size in updateView only logs a warning; the frame is still queued.
     */
    private int m_max_frame_size = 3;
    
    public int   mViewWidth;
    public int   mViewHeight;
    
    public int	 mSrcBitmapW ;
    public int	 mSrcBitmapH ;
    
    public int	 mScaleBitmapW ;
    public int	 mScaleBitmapH ;
    
    private String mShotFileName;
    
    /**
     * Zoom factor and offsets used only by VIDEO_MODE_CUSTOM, and the offsets also by
     * onSurfaceChanged; resetScaleInfo restores 1.0, 0 and 0.
     */
    public float bitmapScale = 1.0f;
    public int	 mStartX ;
    public int	 mStartY ;
    
    /**
     * Fitted rectangle from VIDEO_MODE_CUSTOM before bitmapScale and the offsets are applied.
     */
    public float mTargetX;
    public float mTargetY;
    public float mTargetW;
    public float mTargetH;
    
    private final int MAX_TIME_OUT  		  = 5; 	// s
    private final int CHECK_INTERVAL_TIME     = 500;// ms
    /**
     * 5 * 1000 / 500 = 10 ticks; the callback fires once the count exceeds 10, after about 5.5 s
     * without updateView.
     */
    private final int MAX_TIMEOUT_NUMS        = MAX_TIME_OUT * 1000 / CHECK_INTERVAL_TIME;
    
    private int mTimeOutNums                  = 0;
    private Thread mCheckThread;
    private CheckCallback mCheckCallback;
    private ISnapshotCallback m_snapshotCb	 ;
    private PlayCtrlAgent     mPlayCtrlAgent ;
    
    public interface CheckCallback{
    	public void recvDataTimout(int branchNo, OpenglesRender render);
    }
    
    public interface ISnapshotCallback
    {
		public void onResult(final String fileName);
    }
    
    public OpenglesRender(GLSurfaceView surface) {
    	this(surface,0);
    }
    
    /**
     * start() here creates the frame queue and the agent, so frames can be queued before the
     * surface exists.
     */
    public OpenglesRender(GLSurfaceView surface, int branchNO) {
    	mSurface  = surface;
    	mBranchNO = branchNO;
    	start();
	}
    
    public void addCheckCallback(CheckCallback checkCallback) {
    	mCheckCallback = checkCallback;
    }
    
	/**
	 * Runs on the watchdog thread. Each pass either reports a timeout, or, while the state is not
	 * STOP, counts one tick and sleeps. Both the timeout and the STOP state end in stopCheckTread,
	 * so the callback fires at most once per thread. An interrupt only restarts the loop, which
	 * then exits if mIsStartCheck was cleared.
	 */
	public void checkTimeOut() {
		while (mIsStartCheck) {
			if (mTimeOutNums > MAX_TIMEOUT_NUMS) {
				if (mCheckCallback != null) {
					mCheckCallback.recvDataTimout(mBranchNO, this);
				}
			} else if (mVideoState != VIDEO_STATE_STOP) {
				mTimeOutNums++;
				try {
					Thread.sleep(CHECK_INTERVAL_TIME);
					continue;
				} catch (InterruptedException e) {
					continue;
				}
			}

			stopCheckTread();
			return;
		}
	}
    
    /**
     * Joins the values with the separator, e.g. (",", 1, 2, 3) gives "1,2,3"; a null array returns
     * null. Expects at least one value.
     */
    public String concatString(String split, Object ...object) {
        if (object == null) {
            return null;
        }

        int length = object.length;
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < length - 1; i++) {
            stringBuffer.append(object[i]);
            stringBuffer.append(split);
        }
        stringBuffer.append(object[length - 1]);
        return stringBuffer.toString();
    }
    
    /**
     * Synchronized with onDrawFrame, so the agent is not released in the middle of a draw.
     * Clearing mIsStartRender makes updateView ignore new frames until start() runs again.
     */
    public synchronized void destory() {
    	mIsStartRender = false;
    	if (mFrameVector != null) {
    		mFrameVector.clear();
    	}
    	
    	if (mOpenglesAgent != null) {
    		mOpenglesAgent.realseGL(mBranchNO);
    		mOpenglesAgent = null;
    	}
    }
    
    public int getFrameBufferSize() {
        return mFrameVector.size();
    }
    
    public GLSurfaceView getSurface() {
        return mSurface;
    }
    
    public int getVideoMode() {
        return mVideoMode;
    }

    public boolean isSurfaceVisible() {
        return (mSurface!=null && mSurface.getVisibility() == View.VISIBLE);
    }
    
    public void onDrawByVideoMode(int viewW, int viewH, int bitmapW, int bitmapH) {
        onDrawByVideoMode(viewW, viewH, bitmapW, bitmapH, getVideoMode());
    }
    
	/** render */
	public void onDrawByVideoMode(int viewW, int viewH, int bitmapW, int bitmapH, int videoMode) {
        // After destory there is no agent, so no viewport is set.
        if(mOpenglesAgent == null)
            return;

        Log.i(TAG, "onDrawByVideoMode:viewW="+viewW + ",viewH=" + viewH +",bitmapW="+bitmapW+",bitmapH="+bitmapH + ",videoMode" + videoMode );
		switch (videoMode) {
		case VIDEO_MODE_FIT:
		    // Example: a 1920x1080 view and a 640x480 frame give ratios 3 and 2.25, so the scale
		    // is 2.25 and the image is 1440x1080.
		    float widthRatio  = viewW  / (float)bitmapW;
		    float heightRatio = viewH  / (float)bitmapH;
		    
		    float minScale    = widthRatio < heightRatio ? widthRatio:heightRatio;
		    
		    float srcViewW = bitmapW * minScale;
		    float srcViewH = bitmapH * minScale;
		    
		    float dstWidth    = viewW / srcViewW;
		    float dstHeigth   = viewH / srcViewH;
		    
		    float x = 0 ,y = 0;
		    // A larger leftover ratio on the width means there is spare horizontal space, so the
		    // image is centred horizontally. Here 1.333 > 1 gives x = 240 and y = 0.
		    if (dstWidth > dstHeigth) {
		    	x = (viewW - srcViewW) / 2;
			} else {
				y = (viewH - srcViewH) / 2;
			}
		    
		    Log.i("VideoMode", "[NO:" + mBranchNO +  "---->x,y,w,h:" + concatString(",",x + 1, y + 1, x + srcViewW - 2, y + srcViewH - 2) + "]");
		    // The +1 and -2 inset the viewport by one pixel on each edge, giving (241, 1, 1438,
		    // 1078) in the example.
		    mOpenglesAgent.setViewPort((int)(x + 1), (int)(y + 1), (int)(srcViewW - 2), (int)(srcViewH - 2), mBranchNO);
			break;
		case VIDEO_MODE_NONE:
		case VIDEO_MODE_CENTER:
			// Offsets exist only when the view is larger than the frame. The difference is halved
			// in integer arithmetic: an 801 view and a 640 frame give 161 / 2 = 80.
			float w = 0, h = 0;   
			
			if (viewW > bitmapW) {
				w = Math.abs(viewW - bitmapW) / 2;
			}
			if (viewH > bitmapH) {
				h = Math.abs(viewH - bitmapH) / 2;
			}
    		
    		float realW = bitmapW;
    		float realH = bitmapH;
    		
    		// A frame larger than the view is clipped to the view size, e.g. a 1024-wide frame in
    		// an 800-wide view gets w = 0 and realW = 800.
    		if (w + bitmapW > viewW) {
    			realW = viewW;
    		}
    		
    		if (h + bitmapH > viewH) {
    			realH = viewH;
    		}
    		
    		Log.i("VideoMode", "[NO:" + mBranchNO +  "---->x,y,w,h:" + concatString(",", w, h, realW, realH) + "]");
    		mOpenglesAgent.setViewPort((int)w, (int)h, (int)realW, (int)realH, mBranchNO);
			break;
		case VIDEO_MODE_FILL:
			// Stretches the frame over the whole view, ignoring its aspect ratio.
			Log.i("VideoMode", "[NO:" + mBranchNO +  "---->x,y,w,h:" + concatString(",", 0, 0, viewW, viewH) + "]");
    		mOpenglesAgent.setViewPort(0, 0, viewW, viewH, mBranchNO);
			break;
		case VIDEO_MODE_CUSTOM:
		    // Same fit as VIDEO_MODE_FIT, but the result is stored and then zoomed by bitmapScale
		    // and shifted by mStartX/mStartY. For example, a width of 1440 at scale 2 gives (1440
		    // - 2) * 2 = 2876. Any other mode value leaves the viewport unchanged.
		    float widthRatio2  = viewW  / (float)bitmapW;
		    float heightRatio2 = viewH  / (float)bitmapH;
		    
		    float minScale2    = widthRatio2 < heightRatio2 ? widthRatio2:heightRatio2;
		    
		    float srcViewW2 = bitmapW * minScale2;
		    float srcViewH2 = bitmapH * minScale2;
		    
		    float dstWidth2    = viewW / srcViewW2;
		    float dstHeigth2   = viewH / srcViewH2;
		    
		    float x2 = 0 ,y2 = 0;
		    if (dstWidth2 > dstHeigth2) {
		    	x2 = (viewW - srcViewW2) / 2;
			} else {
				y2 = (viewH - srcViewH2) / 2;
			}
		    
		    mTargetX = x2;
		    mTargetY = y2;
		    mTargetW = srcViewW2;
		    mTargetH = srcViewH2;
		    
		    mSrcBitmapW = bitmapW;
		    mSrcBitmapH = bitmapH;
		    
		    mScaleBitmapW = (int)((srcViewW2 - 2) * bitmapScale);
		    mScaleBitmapH = (int)((srcViewH2 - 2) * bitmapScale);
		    
		    mOpenglesAgent.setViewPort((int)(x2 + 1 + mStartX), (int)(y2 + 1 + mStartY), mScaleBitmapW, mScaleBitmapH, mBranchNO);
			break;
		}
	}
	
	/** Called when the GLSurfaceView method  [requestRender]  is called */
	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		Log.i(TAG, System.currentTimeMillis()+"-" + TAG + "@onDrawFrame:"+mBranchNO+", FrameSize=" + mFrameVector.size() +",mIsStartRender="+mIsStartRender +",mIsStopVideo" +mIsStopVideo);
		
		long startTime = System.currentTimeMillis();
		// Nothing to draw while stopped, before start(), or when the queue is empty.
		if (!mIsStartRender  || mFrameVector == null || 
				mFrameVector.size() <= 0) {
		    return;
		}
		
		// Stopping drops every queued frame instead of drawing them.
		if (mIsStopVideo) {
			mFrameVector.clear();
            // drop pending frames and show a black background
			gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
			mSurface.setBackgroundColor(Color.BLACK);
			m_isDrawFrame = false;
            return;
		}
		
		FrameBuffer frameBuffer = mFrameVector.remove(0);
		if(mIsStartShot && frameBuffer != null) {
		    try {
				Log.e(TAG, "startShot...begin");
			    int width = frameBuffer.width;
			    int height = frameBuffer.height;
			  
			    // 16/8 is the integer 2, so the array holds width*height*2 ints for the
			    // conversion.
			    int[] pix = new int[width * height * 16/8];
			    
			    if(null == mPlayCtrlAgent){
			    	// The PlayCtrlAgent instance is fetched lazily on the first snapshot and then
			    	// reused.
			    	mPlayCtrlAgent = PlayCtrlAgent.getInstance ();
			    }
			    
			    mPlayCtrlAgent.YUV2IntRGBAgent(width, height, frameBuffer.fData, pix, 16);

        		if(pix.length > 0) {
	        		Log.e(TAG, "startShot@setdata...begin");
					Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
					bitmap.setPixels(pix, 0, width, 0, 0, width, height);
					boolean saved = savePicture(bitmap, mShotFileName);
					bitmap.recycle();
					
					if( saved && null != m_snapshotCb ){
						m_snapshotCb.onResult(mShotFileName);
					}
					
					Log.e(TAG, "startShot@setdata...end");
        		}
			} catch(OutOfMemoryError e){
				System.gc();
				Log.e(TAG, "OpenglesRender@doH264Decode.mIsStartShot-->memory overflow");
				e.printStackTrace();   
                return;  
                
			}
            
			mIsStartShot = false;
			Log.e(TAG, "startShot...end");
		}
		
		// The viewport is recomputed from each frame's size, so a resolution change takes effect
		// on the next frame.
		onDrawByVideoMode(mViewWidth, mViewHeight, frameBuffer.width, frameBuffer.height);
		Log.i(TAG, "call renderFrame,mBranchNO"+mBranchNO);
		mOpenglesAgent.renderFrame(frameBuffer.fData, frameBuffer.width, frameBuffer.height,mBranchNO);
		
        long stopTime = System.currentTimeMillis();
        Log.i(TAG, System.currentTimeMillis() + "-onShow:size=" + mFrameVector.size() + ",showTime="+(stopTime-startTime)+"ms");
        // Requests another draw while frames remain, so a backlog drains one frame per draw call.
        if(mFrameVector.size() > 0 && mIsStartRender) {
            mSurface.requestRender();
        }
        m_isDrawFrame = true;
	}
	
	@Override
	public synchronized void onSurfaceChanged(GL10 gl, int width, int height) {
        mViewWidth  = width;
        mViewHeight = height;
        
        resetScaleInfo();
        if (mOpenglesAgent != null) {
            mOpenglesAgent.setupGraphics(mViewWidth, mViewHeight, mBranchNO);
            mOpenglesAgent.setViewPort(mStartX, mStartY, mViewWidth, mViewHeight, mBranchNO);
        }
	}
    
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {

	}
	
	public void resetScaleInfo() {
	    bitmapScale = 1.0f;
	    mStartX = 0 ;
	    mStartY = 0 ;
	}

	/**
	 * Returns false for a null bitmap or an empty name. PNG is lossless, so Android ignores the
	 * quality value of 75.
	 */
	public boolean savePicture(Bitmap colorBitmap,  String fileName){
		Log.d("OpenglesRender", "savePicture,fileName="+fileName);  
    	if (null == colorBitmap ){  
    		return false; 
    	}
    	if("".equals(fileName)){
    		return false;
    	}
    	
    	// try-with-resources closes the stream on both success and IOException.
    	try (FileOutputStream fos = new FileOutputStream(fileName)) {  
    		
    		colorBitmap.compress(Bitmap.CompressFormat.PNG, 75, fos);  
    		fos.flush();  
    		Log.d("OpenglesRender", "savePicture succeed,fileName="+fileName);  
    		return true;
    	} catch (IOException e) {  
    		Log.d("OpenglesRender", "savePicture exception,fileName="+fileName);  
    		e.printStackTrace();  
    		return false;
    	} 
	}
	
	public void setMaxFrameBufferSize(int size) {
		m_max_frame_size = size;
	}
	
	public void setSnapshotCallback(ISnapshotCallback cb)
	{
		m_snapshotCb = cb;
	}

	public void setVideoMode(int videoMode) {
		mVideoMode = videoMode;
	}
	
	/**
	 * Builds a fresh queue and agent only when rendering is off or the agent is missing;
	 * rebuilding discards any queued frames.
	 */
	public void start() {
        if (!mIsStartRender || mOpenglesAgent == null) {
            mFrameVector = new Vector<FrameBuffer>();
            mOpenglesAgent = new OpenglesAgent(mBranchNO);
            mIsStartRender = true;
        }
    }
    
	/**
	 * Starts only while PLAYING and only if no watchdog thread exists, and the count restarts at
	 * zero.
	 */
	public void startCheckThread() {
		if (mVideoState != VIDEO_STATE_PLAYING) return;

		if (mCheckThread == null) {
			mIsStartCheck = true;
			mTimeOutNums = 0;

			mCheckThread = new Thread(new Runnable() {
				@Override
				public void run() {
					checkTimeOut();
				}
			});

			mCheckThread.start();
		}
	}
    
	/**
	 * Only arms the capture; the file is written during the next onDrawFrame and reported through
	 * the snapshot callback. A second call before then replaces the file name.
	 */
	public boolean startShot(String fileName) {
		if (!m_isDrawFrame) {
			return false;
		}
		mIsStartShot = true;
		mShotFileName = fileName;
		
		return true;
	}

	
	/**
	 * The interrupt wakes the sleeping watchdog, and the cleared flag makes its loop exit. Calling
	 * this from the watchdog itself simply interrupts its own thread.
	 */
	public void stopCheckTread() {
		if (mCheckThread != null) {
        	mCheckThread.interrupt();
            mIsStartCheck = false;
            mTimeOutNums = 0;
            mCheckThread = null;
        }
	}
	
	/**
	 * Queues a frame and requests a render.
	 * 
	 * @param frameBuffer
	 */
	public void updateView(FrameBuffer frameBuffer) {
	    Log.i(TAG, System.currentTimeMillis()+"-updateView, FrameSize=" + mFrameVector.size());
	    mTimeOutNums = 0; // 收到新数据，重新计时
	    if (mFrameVector.size() > m_max_frame_size) {
	    	Log.w(TAG, "updateView, FrameSize > " + m_max_frame_size +",FrameSize=" + mFrameVector.size());
        }
	    
	    // While rendering is off, frames are discarded; a null frame still requests a render,
	    // which draws any frames already queued.
	    if(mIsStartRender) {
	        if(frameBuffer != null)
	            mFrameVector.add(frameBuffer);
	        mSurface.requestRender();
	    }
	}
}
