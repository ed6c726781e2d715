/* Stand-in for the native half of com.android.audio.WebRtcAgent: libWebRtcAgent.so and libTPlayer.so (the
 * maker's echo canceller and noise suppressor; they can't be had here). A Robolectric shadow (registered in
 * robolectric.properties) that skips the loadLibrary. AppendData(far, near) hands its data back through
 * WebRtcAgent's own callbacks as the library does: the far-end (remote) sound to webRtcAecmJNI for the
 * speaker, the near-end (microphone) sound G.711 A-law encoded (with TPlayer's encoder, the PlayCtrlAgent
 * stand-in) to webRtcNoiseReductionJNI for the talk. No echo cancelling or noise suppression is done; the
 * other natives (BeginProcess, EndProcess, EnableAecm, EnableNoiseReduction) answer Robolectric's 0/nothing. */
package camera;

import ipc.android.sdk.impl.PlayCtrlAgent;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(className = "com.android.audio.WebRtcAgent")
public class ShadowWebRtcAgent {
    @RealObject
    private Object agent;
    private int samplingRate;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int InitAgent(@ClassName("com.android.audio.WebRtcAgent") Object webRtcAgent, int samplingRate) {
        this.samplingRate = samplingRate;
        return 0;
    }

    @Implementation
    protected int AppendData(short[] inputData, short[] outputData) {
        if (inputData != null) {
            ReflectionHelpers.callInstanceMethod(agent, "webRtcAecmJNI", ClassParameter.from(int.class, samplingRate),
                    ClassParameter.from(short[].class, inputData));
        }
        if (outputData != null) {
            byte[] g711 = new byte[outputData.length];
            PlayCtrlAgent.getInstance().G711EncodeAgent(g711, outputData, (short) outputData.length);
            ReflectionHelpers.callInstanceMethod(agent, "webRtcNoiseReductionJNI",
                    ClassParameter.from(int.class, samplingRate), ClassParameter.from(byte[].class, g711));
        }
        return 0;
    }
}
