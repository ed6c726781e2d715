/*
 * Checks that a talk session started without parameter setup still hands recorded audio to a
 * record callback within three seconds. A latch opened by the first callback carries the result
 * back to the test thread, and stopTalk runs before the assert whether or not audio arrived.
 */
package com.android.audio;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** 对讲的本地录音：麦克风经 WebRtcAgent 替身编码后交给录音回调 */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    @Test
    public void talkWithoutAudioParametersSendsTheMicrophone() throws InterruptedException {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean isBlocking) {
                try {
                    // Sleeping size/8 ms per read paces it at 8 samples per millisecond, so 160
                    // samples take 20 ms.
                    Thread.sleep(size / 8); // 8kHz
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        AudioPlayer player = new AudioPlayer(0);
        CountDownLatch sent = new CountDownLatch(1);
        player.addRecordCallback((data, len, branch) -> sent.countDown());
        player.startTalk(); // 没有先调 initAudioParameter：按默认参数开始
        boolean got = sent.await(3, TimeUnit.SECONDS);
        player.stopTalk();
        assertTrue(got);
    }
}
