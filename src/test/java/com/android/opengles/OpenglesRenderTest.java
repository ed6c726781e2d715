/*
 * Puts an OpenglesRender in the playing state with its check thread running, then feeds it a 16x16
 * frame every 100 ms for 65 rounds, about 6.5 seconds. The test expects the check callback never
 * to fire, because no gap between frames comes near the 5-second limit.
 */
package com.android.opengles;

import static org.junit.Assert.assertFalse;

import android.opengl.GLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class OpenglesRenderTest {

    @Test
    public void noReceiveTimeoutWhileFramesKeepComing() throws InterruptedException {
        GLSurfaceView view = new GLSurfaceView(RuntimeEnvironment.getApplication());
        OpenglesRender render = new OpenglesRender(view, 0);
        view.setRenderer(render);
        AtomicBoolean timedOut = new AtomicBoolean();
        render.addCheckCallback((branchNo, r) -> timedOut.set(true));
        render.mVideoState = OpenglesRender.VIDEO_STATE_PLAYING;
        render.startCheckThread();
        for (int i = 0; i < 65; i++) { // 10帧/秒，超过5秒的超时
            render.updateView(new FrameBuffer(16, 16));
            Thread.sleep(100);
        }
        render.stopCheckTread();
        assertFalse(timedOut.get());
    }
}
