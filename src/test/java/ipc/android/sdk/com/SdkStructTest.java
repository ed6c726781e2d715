package ipc.android.sdk.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;

/** The camera SDK's structs (byte layout) and XML configs (what is written reads back). */
@RunWith(RobolectricTestRunner.class)
public class SdkStructTest {

    @Test
    public void structsWriteAndReadTheSizeTheyDeclare() {
        NetSDK_IP_NET_DVR_CLIENTINFO client = new NetSDK_IP_NET_DVR_CLIENTINFO();
        client.setsMultiCastIP("239.0.0.1");
        // The written buffer's capacity must equal the declared size, or offsets in the layout no
        // longer match.
        assertEquals(client.objectToByteBuffer(ByteOrder.LITTLE_ENDIAN).capacity(), client.sizeOf());

        NetSDK_UpdPackHead head = new NetSDK_UpdPackHead();
        head.setFrame_index(300);
        head.setStream_index((byte) 2);
        // The buffer is set to little-endian before reading, matching how it was written.
        ByteBuffer buf = head.objectToByteBuffer(ByteOrder.LITTLE_ENDIAN).order(ByteOrder.LITTLE_ENDIAN);
        NetSDK_UpdPackHead readHead = (NetSDK_UpdPackHead) NetSDK_UpdPackHead.createObjectByByteBuffer(buf);
        assertEquals(300, readHead.getFrame_index());
        // Reading must consume exactly the declared size, no more and no less.
        assertEquals(head.sizeOf(), buf.position());

        TPS_EXT_DATA ext = new TPS_EXT_DATA();
        ext.setbIsKey(1);
        ext.setTimestamp(12.5);
        ext.setnChannelId(3);
        buf = ext.objectToByteBuffer(ByteOrder.LITTLE_ENDIAN).order(ByteOrder.LITTLE_ENDIAN);
        // The timestamp double sits at byte offset 8; reordering fields or changing padding moves
        // it.
        assertEquals(12.5, buf.getDouble(8), 0);
        TPS_EXT_DATA readExt = (TPS_EXT_DATA) TPS_EXT_DATA.createObjectByByteBuffer(buf);
        assertEquals(1, readExt.getbIsKey());
        assertEquals(12.5, readExt.getTimestamp(), 0);
        assertEquals(3, readExt.getnChannelId());
        assertEquals(ext.sizeOf(), buf.position());

        // A long info string checks that the text field returns it whole, not cut.
        String info = "camera IPC10001 went online at the gate of building 3, unit 2";
        STATE_EVENT_MSGINFO msg = new STATE_EVENT_MSGINFO();
        msg.setSzInfo(info);
        msg.setSzUrlInfo("http://127.0.0.1/snap/IPC10001.jpg");
        buf = msg.objectToByteBuffer(ByteOrder.LITTLE_ENDIAN);
        STATE_EVENT_MSGINFO readMsg = (STATE_EVENT_MSGINFO) STATE_EVENT_MSGINFO.createObjectByByteBuffer(buf);
        assertEquals(info, readMsg.getSzInfo());
        assertEquals("http://127.0.0.1/snap/IPC10001.jpg", readMsg.getSzUrlInfo());
        assertEquals(msg.sizeOf(), buf.position());
    }

    @Test
    public void audioPacketsAreNumberedInTurn() {
        TPS_AudioData first = new TPS_AudioData(4, new byte[4]);
        TPS_AudioData second = new TPS_AudioData(4, new byte[4]);
        // Sequence numbers come from a counter shared by all instances, and the frame index
        // follows the sequence number.
        assertEquals(first.getPack_seq() + 1, second.getPack_seq());
        assertEquals(second.getPack_seq(), second.getFrame_index());
    }

    @Test
    public void configsReadBackWhatTheyWrite() throws Exception {
        NetSDK_Alarm_Config alarm = new NetSDK_Alarm_Config();
        alarm.addHead(false);
        alarm.inputAlarm.alarmChannel.PortIndex = "1";
        alarm.inputAlarm.alarmChannel.alarmAction.alarmOutputAction.Duration = "30";
        alarm.motionDetectAlarm.Sensitivity = "5";
        String input = alarm.getInputAlarmXMLString();
        // Passing the XML as the message shows it when the ending check fails.
        assertTrue(input, input.trim().endsWith("</AlarmChannel>\n</InputAlarm>"));
        NetSDK_Alarm_Config.InputAlarm readInput = (NetSDK_Alarm_Config.InputAlarm)
                new NetSDK_Alarm_Config().fromInputAlarmXML(input);
        assertEquals("30", readInput.alarmChannel.alarmAction.alarmOutputAction.Duration);
        NetSDK_Alarm_Config readAlarm = (NetSDK_Alarm_Config) new NetSDK_Alarm_Config().fromXML(alarm.toXMLString());
        assertEquals("1", readAlarm.inputAlarm.alarmChannel.PortIndex);
        assertEquals("5", readAlarm.motionDetectAlarm.Sensitivity);

        NetSDK_Media_Video_Config video = new NetSDK_Media_Video_Config();
        // Setting every public String field to "1" makes each element get written, so the whole
        // XML round trip is exercised rather than only the defaults.
        for (Object part : new Object[] {video.capture, video.encode.advance, video.jpeg, video.overlay,
                video.overlay.timeOverlay, video.overlay.titleOverlay}) {
            for (Field f : part.getClass().getFields()) {
                if (f.getType() == String.class) f.set(part, "1");
            }
        }
        // Chinese text with a space checks that encoding survives the round trip.
        video.overlay.titleOverlay.Title = "大门 Gate";
        NetSDK_Media_Video_Config readVideo = (NetSDK_Media_Video_Config)
                new NetSDK_Media_Video_Config().fromXML(video.toXMLString());
        assertEquals("大门 Gate", readVideo.overlay.titleOverlay.Title);

        NetSDK_PlatformConfig platform = new NetSDK_PlatformConfig();
        // The XML already holds a TopseeConfig element before config is assigned.
        assertTrue(platform.toXMLString().contains("<TopseeConfig"));
        // TopseeConfig is an inner class, so it needs the outer instance to be created.
        platform.config = platform.new TopseeConfig();
        platform.config.Server = "10.0.0.9";
        NetSDK_PlatformConfig readPlatform = (NetSDK_PlatformConfig)
                new NetSDK_PlatformConfig().fromXML(platform.toXMLString());
        assertEquals("10.0.0.9", readPlatform.config.Server);
    }

    @Test
    public void serializingDevicesKeepsTheirPasswordsOutOfTheLog() {
        Device device = new Device();
        device.setDevId("IPC10001");
        device.setLoginPassword("pw-4711");
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Standard output is captured to check that serializing prints no password; finally
        // restores it even if an assertion fails.
        System.setOut(new PrintStream(log, true));
        try {
            // The password belongs in the XML itself; only the printed log must not contain it.
            assertTrue(device.toXMLString().contains("pw-4711"));
            assertTrue(device.toXMLString(Collections.<AbstractDataSerialBase>singletonList(device), "DevArray")
                    .contains("pw-4711"));
        } finally {
            System.setOut(out);
        }
        assertFalse(log.toString().contains("pw-4711"));
    }
}
