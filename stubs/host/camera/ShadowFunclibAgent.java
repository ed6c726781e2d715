/* Stand-in for the native half of the ipc P2P camera SDK: libFunclib.so and libFunclibAgent.so, which
 * ipc.android.sdk.impl.FunclibAgent loads (the maker's libraries and its cameras can't be had here).
 * A Robolectric shadow of FunclibAgent's natives (registered in robolectric.properties) that skips the
 * loadLibrary and plays the P2P server with the cameras behind it. Like the real library it answers through
 * FunclibAgent's own callback methods (msgRspCallBack, mediaRecvCallBack, fcLogCallBack) of the object given
 * to initEx, always from its own threads, one fresh thread per answer (the app's handlers call
 * Looper.prepare() in some of them):
 * - LoginAgent/LoginEx return 0; a camera it knows then reports its capability set (command 1020, with
 *   audio_support when it can talk) and P2P connected (8206); any other device id answers offline (8236).
 *   Like the real connect (a round trip through the P2P server) these answers come after the caller is done
 *   with the login: the app keeps LoginAgent's result and only asks for the stream on 8206 if it was 0.
 * - AddWatchAgent/AddWatchEx: 8196 with a TPS_AddWachtRsp (H.264 video 320x240 at 10 fps, G711 audio 8 kHz
 *   mono), then the stream through mediaRecvCallBack: the picture as raw YUV420 frames (no H.264 encoder here;
 *   the PlayCtrlAgent stand-in takes them as decoded), the sound as G.711 A-law, 8000 bytes a second.
 * - GetDeviceNetworkQSInfo: 8260 with the link's <QSInfo .../> counters, once media has come in.
 * - StartTalkAgent: 8199 (TPS_TALKRsp, G711); InputAudioDataAgent takes the talk sound; StopTalkAgent: 8200.
 * - StartRecordAgent writes what the camera sends to <dir><devId>_<time>.mp4 (the stream as sent, raw frames
 *   and A-law, not an MP4 container); StopRecordAgent: 8207 (TPS_NotifyInfo with the file name).
 * - StopWatchAgent, LogoutAgent and FreeAgent end the streams. */
package camera;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ipc.android.sdk.com.SDK_CONSTANT;
import ipc.android.sdk.com.TPS_AUDIO_PARAM;
import ipc.android.sdk.com.TPS_AddWachtRsp;
import ipc.android.sdk.com.TPS_AudioData;
import ipc.android.sdk.com.TPS_NotifyInfo;
import ipc.android.sdk.com.TPS_TALKRsp;
import ipc.android.sdk.com.TPS_VIDEO_PARAM;
import ipc.android.sdk.impl.FunclibAgent;
import ipc.android.sdk.impl.PlayCtrlAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@Implements(FunclibAgent.class)
public class ShadowFunclibAgent {
    /** 在线的摄像头（种子数据里的设备ID）→ 是否支持对讲；不在表里的设备不在线 */
    static final Map<String, Boolean> CAMERAS = new HashMap<>();
    static {
        CAMERAS.put("IPC10001", true);   // 东门入口
        CAMERAS.put("IPC10002", false);  // 车库A区：无对讲
    }
    static final int WIDTH = 320, HEIGHT = 240, FRAME_RATE = 10, SAMPLE_RATE = 8000, AUDIO_PACKET = 320;

    /** 一个已登录设备的P2P链路 */
    static class Link {
        final String devId;
        volatile boolean watching, talking;
        long recvCount, recvAudioBytes, sendCount, sendAudioBytes;
        FileOutputStream record;
        String recordName;

        Link(String devId) {
            this.devId = devId;
        }
    }

    private static volatile FunclibAgent sAgent;
    private static volatile boolean sLog;
    private static final Map<String, Link> sLinks = new ConcurrentHashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int initEx(FunclibAgent pCallBackThiz, int otherType) {
        sAgent = pCallBackThiz;
        log("initEx, type=" + otherType);
        return 0;
    }

    @Implementation
    protected int SetFcLogCallBackEx(int nLevel) {
        sLog = true;
        return 0;
    }

    /** 参数按app的用法：LoginAgent(用户名, 密码, 设备ID, 模式) */
    @Implementation
    protected int LoginAgent(String szUser, String szPwd, String szDevID, short shareMode) {
        return login(szDevID);
    }

    /** 参数按app的用法：LoginEx(设备ID, 用户名, 密码, 应用ID) */
    @Implementation
    protected int LoginEx(String szDevID, String szUser, String szPwd, String appId) {
        return login(szDevID);
    }

    private int login(final String devId) {
        if (sAgent == null) return -1;
        sLinks.put(devId, new Link(devId));
        answer(() -> {
            if (!afterCaller()) return;
            Boolean talk = CAMERAS.get(devId);
            if (talk == null) {
                sLinks.remove(devId);
                log(devId + " offline");
                msg(SDK_CONSTANT.TPS_MSG_P2P_OFFLINE, devIdBytes(devId));
                return;
            }
            String caps = "<DevId>" + devId + "</DevId>\n<RESPONSE_PARAM SystemConfigString=\"video_support"
                    + (talk ? ",audio_support" : "") + "\"/>";
            msg(1020, caps.getBytes());
            msg(SDK_CONSTANT.TPS_MSG_P2P_CONNECT_OK, devIdBytes(devId));
        });
        return 0;
    }

    @Implementation
    protected int AddWatchAgent(String szDevID, int szHigh, int szLow) {
        return watch(szDevID);
    }

    @Implementation
    protected int AddWatchEx(String strDevid, int channel, int delayms, int segnum) {
        return watch(strDevid);
    }

    private int watch(final String devId) {
        final Link link = sLinks.get(devId);
        if (link == null || !CAMERAS.containsKey(devId) || link.watching) return -1;
        link.watching = true;
        answer(() -> {
            TPS_VIDEO_PARAM video = new TPS_VIDEO_PARAM();
            video.setVideo_encoder("H264".getBytes());
            video.setWidth(WIDTH);
            video.setHeight(HEIGHT);
            video.setFramerate(FRAME_RATE);
            video.setIntraframerate(FRAME_RATE * 2);
            video.setBitrate(512);
            video.setConfig(new byte[0]);
            TPS_AddWachtRsp rsp = new TPS_AddWachtRsp();
            rsp.setSzDevId(devId.getBytes());
            rsp.setnResult(0);
            rsp.setnMediaType(0x0101); // 视频+音频
            rsp.setVideoParam(video);
            rsp.setAudioParam(g711());
            msg(SDK_CONSTANT.TPS_MSG_RSP_ADDWATCH, rsp.objectToByteBuffer(ByteOrder.nativeOrder()).array());
            stream(link);
        });
        return 0;
    }

    /** 按时钟发送媒体：每100ms一帧YUV420图像，每40ms一包320字节G711声音 */
    private static void stream(Link link) {
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        byte[] sound = tone();
        byte[] id = link.devId.getBytes();
        long start = System.currentTimeMillis();
        long frames = 0, packets = 0;
        while (link.watching && sAgent != null) {
            long now = System.currentTimeMillis() - start;
            long nextFrame = frames * 1000 / FRAME_RATE, nextPacket = packets * AUDIO_PACKET * 1000 / SAMPLE_RATE;
            if (nextFrame <= now) {
                for (int y = 0; y < HEIGHT; y++) {
                    for (int x = 0; x < WIDTH; x++) {
                        frame[y * WIDTH + x] = (byte) (x + y + 8 * frames);
                    }
                }
                java.util.Arrays.fill(frame, WIDTH * HEIGHT, frame.length, (byte) 128);
                media(link, id, 0, frame, (int) now);
                frames++;
            } else if (nextPacket <= now) {
                media(link, id, 1, sound, (int) now);
                packets++;
            } else {
                sleep(Math.min(nextFrame, nextPacket) - now);
            }
        }
    }

    private static void media(Link link, byte[] id, int type, byte[] data, int stamp) {
        synchronized (link) {
            link.recvCount++;
            if (type == 1) link.recvAudioBytes += data.length;
            if (link.record != null) {
                try {
                    link.record.write(data);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        FunclibAgent agent = sAgent;
        if (agent == null) return;
        ReflectionHelpers.callInstanceMethod(agent, "mediaRecvCallBack", ClassParameter.from(byte[].class, id),
                ClassParameter.from(int.class, type), ClassParameter.from(byte[].class, data),
                ClassParameter.from(int.class, data.length), ClassParameter.from(int.class, stamp),
                ClassParameter.from(double.class, (double) stamp));
    }

    @Implementation
    protected int StopWatchAgent(String szDevID) {
        Link link = sLinks.get(szDevID);
        if (link == null || !link.watching) return -1;
        endWatch(link);
        return 0;
    }

    private static void endWatch(Link link) {
        link.watching = false;
        link.talking = false;
        stopRecord(link);
    }

    @Implementation
    protected int GetDeviceNetworkQSInfo(String szDevID) {
        final Link link = sLinks.get(szDevID);
        if (link == null || link.recvCount == 0) return -1;
        answer(() -> {
            String info;
            synchronized (link) {
                info = "<QSInfo DevId=\"" + link.devId + "\" SendCount=\"" + link.sendCount + "\" RetryCount=\"0\""
                        + " RecvCount=\"" + link.recvCount + "\" LossCount=\"0\" ReconnectCount=\"0\""
                        + " SendAudioBytes=\"" + link.sendAudioBytes + "\" RecvAudioBytes=\"" + link.recvAudioBytes
                        + "\" LossAudioBytes=\"0\"/>";
            }
            msg(SDK_CONSTANT.TPS_P2P_NETWORK_QS_INFO, info.getBytes());
        });
        return 0;
    }

    @Implementation
    protected int StartTalkAgent(String szDevid) {
        final Link link = sLinks.get(szDevid);
        if (link == null || !CAMERAS.containsKey(szDevid)) return -1;
        final boolean ok = CAMERAS.get(szDevid);
        link.talking = ok;
        answer(() -> {
            TPS_TALKRsp rsp = new TPS_TALKRsp();
            rsp.setSzDevId(link.devId.getBytes());
            rsp.setnResult(ok ? 0 : -1);
            rsp.setAudioParam(g711());
            msg(SDK_CONSTANT.TPS_MSG_RSP_TALK, rsp.objectToByteBuffer(ByteOrder.nativeOrder()).array());
        });
        return 0;
    }

    @Implementation
    protected int InputAudioDataAgent(String szDevid, byte[] pPcmBufIdx) {
        Link link = sLinks.get(szDevid);
        if (link == null || !link.talking) return -1;
        ByteBuffer bb = ByteBuffer.wrap(pPcmBufIdx).order(ByteOrder.nativeOrder());
        TPS_AudioData data = (TPS_AudioData) TPS_AudioData.createObjectByByteBuffer(bb);
        synchronized (link) {
            link.sendCount++;
            link.sendAudioBytes += data.getLen();
        }
        return 0;
    }

    @Implementation
    protected int StopTalkAgent(String szDevid) {
        Link link = sLinks.get(szDevid);
        if (link == null || !link.talking) return -1;
        link.talking = false;
        notify(SDK_CONSTANT.TPS_MSG_RSP_TALK_CLOSE, link.devId, "");
        return 0;
    }

    @Implementation
    protected int StartRecordAgent(String szPrefix, String sFmt, int id) {
        Link link = sLinks.get(szPrefix);
        if (link == null || !link.watching || link.record != null) return -1;
        String name = sFmt + szPrefix + "_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";
        try {
            FileOutputStream out = new FileOutputStream(name);
            synchronized (link) {
                link.record = out;
                link.recordName = name;
            }
        } catch (IOException e) {
            return -1;
        }
        log("record " + name);
        return 0;
    }

    @Implementation
    protected int StopRecordAgent(String fmt_name) {
        Link link = sLinks.get(fmt_name);
        if (link == null || link.record == null) return -1;
        stopRecord(link);
        return 0;
    }

    private static void stopRecord(Link link) {
        String name;
        synchronized (link) {
            if (link.record == null) return;
            try {
                link.record.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            link.record = null;
            name = link.recordName;
        }
        notify(SDK_CONSTANT.TPS_MSG_REC_STOP, link.devId, name);
    }

    @Implementation
    protected int LogoutAgent() {
        for (Link link : sLinks.values()) {
            endWatch(link);
        }
        sLinks.clear();
        return 0;
    }

    @Implementation
    protected int FreeAgent() {
        LogoutAgent();
        sAgent = null;
        return 0;
    }

    private static TPS_AUDIO_PARAM g711() {
        TPS_AUDIO_PARAM audio = new TPS_AUDIO_PARAM();
        audio.setAudio_encoder("G711".getBytes());
        audio.setSamplerate(SAMPLE_RATE);
        audio.setSamplebitswitdh(16);
        audio.setChannels(1);
        audio.setBitrate(64);
        audio.setFramerate(SAMPLE_RATE / AUDIO_PACKET);
        return audio;
    }

    /** 400Hz正弦音，G711(A律)编码，一包320字节 */
    private static byte[] tone() {
        short[] pcm = new short[AUDIO_PACKET];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (short) (3000 * Math.sin(2 * Math.PI * 400 * i / SAMPLE_RATE));
        }
        byte[] out = new byte[AUDIO_PACKET];
        PlayCtrlAgent.getInstance().G711EncodeAgent(out, pcm, (short) pcm.length);
        return out;
    }

    private static byte[] devIdBytes(String devId) {
        byte[] b = new byte[32];
        System.arraycopy(devId.getBytes(), 0, b, 0, Math.min(32, devId.length()));
        return b;
    }

    private static void notify(int msgId, String devId, String info) {
        byte[] data = new TPS_NotifyInfo(devId.getBytes(), 0, info.getBytes())
                .objectToByteBuffer(ByteOrder.nativeOrder()).array();
        answer(() -> msg(msgId, data));
    }

    /** Waits until the main thread, where the app logs in, has finished what it was doing (false if it no
     *  longer runs, the test being over). */
    private static boolean afterCaller() {
        CountDownLatch done = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(done::countDown);
        try {
            return done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    private static void answer(Runnable r) {
        Thread t = new Thread(r, "Funclib");
        t.setDaemon(true);
        t.start();
    }

    private static void msg(int msgId, byte[] data) {
        FunclibAgent agent = sAgent;
        if (agent == null) return;
        ReflectionHelpers.callInstanceMethod(agent, "msgRspCallBack", ClassParameter.from(int.class, msgId),
                ClassParameter.from(byte[].class, data), ClassParameter.from(int.class, data.length));
    }

    private static void log(String text) {
        FunclibAgent agent = sAgent;
        if (!sLog || agent == null) return;
        answer(() -> ReflectionHelpers.callInstanceMethod(agent, "fcLogCallBack",
                ClassParameter.from(int.class, Log.INFO), ClassParameter.from(String.class, text)));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(Math.max(1, ms));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
