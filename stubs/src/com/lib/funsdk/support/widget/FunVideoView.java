/* Stand-in for FunSDK's FunVideoView (the native player that decodes a camera's stream onto a GL
 * surface can't be had here): a View playing the stand-in camera of FunSupport. setRealDevice
 * opens the stream on a worker thread; the camera sends a frame every 200 ms (a picture with its
 * serial number, channel and time; main stream 704x576, secondary 352x288), which the view draws.
 * captureImage saves the frame shown as a JPEG; a recording holds the frames received between
 * startRecordVideo and stopRecordVideo, one JPEG after another (Motion-JPEG: the stand-in camera
 * sends no H.264). The listeners are called on the main thread, as MediaPlayer's are. */
package com.lib.funsdk.support.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.lib.funsdk.support.FunError;
import com.lib.funsdk.support.FunSupport;
import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.models.FunStreamType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FunVideoView extends View {
    private static final int FRAME_INTERVAL = 200; // 帧间隔(ms)

    public boolean bRecord = false; // 是否正在录像

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer.OnPreparedListener mPreparedListener;
    private MediaPlayer.OnErrorListener mErrorListener;
    private MediaPlayer.OnInfoListener mInfoListener;
    private FunStreamType mStreamType = FunStreamType.STREAM_MAIN;
    private boolean mMediaSound = true;   // 是否播放设备声音(替身摄像机没有声音)
    private volatile Thread mStream;      // 取流线程
    private boolean mPlaying;
    private Bitmap mFrame;                // 正在显示的帧
    private OutputStream mRecordOut;      // 录像文件

    public FunVideoView(Context context) {
        super(context);
    }

    public FunVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mErrorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mInfoListener = l;
    }

    public void setStreamType(FunStreamType streamType) {
        mStreamType = streamType;
    }

    public void setMediaSound(boolean sound) {
        mMediaSound = sound;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    // 实时预览不能暂停
    public boolean isPaused() {
        return false;
    }

    // 播放设备的实时视频; devSn 为序列号(远程)或IP(局域网, 替身摄像机只认序列号)
    public void setRealDevice(final String devSn, final int channel) {
        stopPlayback();
        if (mInfoListener != null) mInfoListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        final FunStreamType streamType = mStreamType;
        Thread stream = new Thread("FunSDK-stream") {
            @Override
            public void run() {
                FunDevice dev = FunSupport.getInstance().findDeviceBySn(devSn);
                int err = dev == null ? FunError.EE_DVR_SDK_NOTVALID : dev.hasLogin() ? 0 : FunError.EE_DVR_NOT_LOGIN;
                if (err != 0) {
                    onMain(this, () -> {
                        if (mErrorListener != null) mErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, err);
                    });
                    return;
                }
                boolean first = true;
                while (mStream == this) {
                    receiveFrame(drawFrame(devSn, channel, streamType));
                    if (first) {
                        first = false;
                        onMain(this, () -> {
                            mPlaying = true;
                            if (mPreparedListener != null) mPreparedListener.onPrepared(null);
                            if (mInfoListener != null) mInfoListener.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                        });
                    }
                    try {
                        Thread.sleep(FRAME_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        stream.setDaemon(true);
        mStream = stream;
        stream.start();
    }

    public void stopPlayback() {
        Thread stream = mStream;
        mStream = null;
        if (stream != null) stream.interrupt();
        mPlaying = false;
        synchronized (this) {
            mFrame = null;
        }
        invalidate();
    }

    // 截图: 把正在显示的帧存为JPEG, 成功返回路径
    public String captureImage(String path) {
        synchronized (this) {
            if (!mPlaying || mFrame == null) return null;
            try (OutputStream out = open(path)) {
                mFrame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                return path;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public void startRecordVideo(String path) {
        synchronized (this) {
            if (!mPlaying || bRecord) return;
            try {
                mRecordOut = open(path);
                bRecord = true;
                if (mFrame != null) mFrame.compress(Bitmap.CompressFormat.JPEG, 80, mRecordOut);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopRecordVideo() {
        synchronized (this) {
            if (!bRecord) return;
            bRecord = false;
            try {
                mRecordOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mRecordOut = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        synchronized (this) {
            if (mFrame != null) canvas.drawBitmap(mFrame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }

    private synchronized void receiveFrame(Bitmap frame) {
        mFrame = frame;
        if (bRecord) frame.compress(Bitmap.CompressFormat.JPEG, 80, mRecordOut);
        postInvalidate();
    }

    // 替身摄像机的画面
    private static Bitmap drawFrame(String devSn, int channel, FunStreamType streamType) {
        boolean main = streamType == FunStreamType.STREAM_MAIN;
        Bitmap frame = Bitmap.createBitmap(main ? 704 : 352, main ? 576 : 288, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(frame);
        c.drawColor(Color.rgb(40, 60, 80));
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(Color.WHITE);
        p.setTextSize(frame.getHeight() / 14f);
        c.drawText(devSn + "  CH" + (channel + 1), 16, frame.getHeight() / 8f, p);
        c.drawText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), 16, frame.getHeight() / 4f, p);
        return frame;
    }

    private static OutputStream open(String path) throws IOException {
        File file = new File(path);
        file.getParentFile().mkdirs();
        return new FileOutputStream(file);
    }

    // 回到主线程; 已停止的流不再通知
    private void onMain(final Thread stream, final Runnable r) {
        mMainHandler.post(() -> {
            if (mStream == stream) r.run();
        });
    }
}
