/* Stand-in for XiongMai FunSDK's FunSupport (the native SDK that reaches cameras by P2P can't be had
 * here): keeps the devices the app registers and plays the camera's side. The camera answers on a
 * worker thread, one request after another, and its answers reach the listeners on the main
 * thread as FunSDK's do. The stand-in camera: login needs a registered device with a serial
 * number; it has one channel and no PTZ; of the configs it answers only SystemInfo. */
package com.lib.funsdk.support;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lib.funsdk.support.models.FunDevice;
import com.lib.funsdk.support.utils.DeviceWifiManager;
import com.lib.sdk.struct.SDK_ChannelNameConfigAll;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class FunSupport {
    private static final int CAMERA_CHANNELS = 1; // 替身摄像机的通道数
    private static FunSupport sInstance;

    private final List<FunDevice> mDevices = new ArrayList<>();
    private final List<OnFunDeviceOptListener> mListeners = new ArrayList<>();
    private final DeviceWifiManager mWifiManager = new DeviceWifiManager();
    private final Executor mDevThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "FunSDK-device");
        t.setDaemon(true);
        return t;
    });
    private int mSeq;

    public static synchronized FunSupport getInstance() {
        if (sInstance == null) sInstance = new FunSupport();
        return sInstance;
    }

    // 添加设备(同一序列号只留最新的)
    public synchronized void setDeviceList(FunDevice funDevice) {
        FunDevice old = findDeviceBySn(funDevice.getDevSn());
        if (old != null) mDevices.remove(old);
        mDevices.add(funDevice);
    }

    public synchronized FunDevice findDeviceById(int id) {
        for (FunDevice d : mDevices) {
            if (d.getId() == id) return d;
        }
        return null;
    }

    public synchronized FunDevice findDeviceBySn(String devSn) {
        for (FunDevice d : mDevices) {
            if (!TextUtils.isEmpty(devSn) && devSn.equals(d.getDevSn())) return d;
        }
        return null;
    }

    public void registerOnFunDeviceOptListener(OnFunDeviceOptListener l) {
        synchronized (mListeners) {
            if (!mListeners.contains(l)) mListeners.add(l);
        }
    }

    public void removeOnFunDeviceOptListener(OnFunDeviceOptListener l) {
        synchronized (mListeners) {
            mListeners.remove(l);
        }
    }

    public DeviceWifiManager getDeviceWifiManager() {
        return mWifiManager;
    }

    public void requestDeviceLogin(final FunDevice funDevice) {
        mDevThread.execute(() -> {
            if (TextUtils.isEmpty(funDevice.getDevSn()) || findDeviceBySn(funDevice.getDevSn()) != funDevice) {
                answer(l -> l.onDeviceLoginFailed(funDevice, FunError.EE_DVR_SDK_NOTVALID), null);
                return;
            }
            // 远程设备走P2P(0), 局域网设备直连IP(2)
            answer(l -> l.onDeviceLoginSuccess(funDevice), () -> funDevice.setLogin(true, funDevice.isRemote ? 0 : 2));
        });
    }

    public void requestDeviceConfig(FunDevice funDevice, String configName) {
        requestDeviceConfig(funDevice, configName, -1);
    }

    public void requestDeviceConfig(final FunDevice funDevice, final String configName, int channel) {
        final int seq = nextSeq();
        mDevThread.execute(() -> {
            if (!funDevice.hasLogin()) {
                answer(l -> l.onDeviceGetConfigFailed(funDevice, FunError.EE_DVR_NOT_LOGIN), null);
            } else if (!"SystemInfo".equals(configName) || funDevice.isConfigInvalid(configName)) {
                answer(l -> l.onDeviceGetConfigFailed(funDevice, FunError.EE_DVR_OPT_CAPS_ERROR), null);
            } else {
                answer(l -> l.onDeviceGetConfigSuccess(funDevice, configName, seq), null);
            }
        });
    }

    // 获取通道名称, 设备回答它的通道
    public void requestGetDevChnName(final FunDevice funDevice) {
        mDevThread.execute(() -> {
            if (!funDevice.hasLogin()) return;
            final SDK_ChannelNameConfigAll channel = new SDK_ChannelNameConfigAll();
            channel.nChnCount = CAMERA_CHANNELS;
            answer(null, () -> funDevice.channel = channel);
        });
    }

    private synchronized int nextSeq() {
        return ++mSeq;
    }

    // 在主线程上先更新设备状态, 再通知监听者
    private void answer(final Consumer<OnFunDeviceOptListener> call, final Runnable update) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (update != null) update.run();
            if (call == null) return;
            List<OnFunDeviceOptListener> ls;
            synchronized (mListeners) {
                ls = new ArrayList<>(mListeners);
            }
            for (OnFunDeviceOptListener l : ls) call.accept(l);
        });
    }
}
