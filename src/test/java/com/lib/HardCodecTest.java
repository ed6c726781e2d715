/*
 * Robolectric tests for XMediaDec and AVCEncoder on ShadowMediaCodec codecs that copy input to
 * output, so results can be compared byte for byte with what went in. The decoder tests use both
 * the static handle calls (NewDecoder, Decode, DestoryDecoder) and an instance driven by
 * SetSurfacTexture, InputData and CloseDec. The encoder test first adds a codec to
 * ShadowMediaCodecList so that NewEncoder has a colour format to choose. Every decoder or encoder
 * a test creates is destroyed or closed before the test ends.
 */
package com.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.lib.decoder.XMediaDec;
import com.lib.encoder.AVCEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** FunSDK's hardware decoder and encoder over Robolectric's MediaCodec, whose codec copies its input. */
@RunWith(RobolectricTestRunner.class)
public class HardCodecTest {
    /**
     * Input and output buffers are both 64 KB, and each input buffer is copied into the output
     * unchanged.
     */
    private static final ShadowMediaCodec.CodecConfig COPY = new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
            (in, out) -> out.put(in));

    /**
     * Builds the 16-int info array that Decode and InputData take. Only indexes 1, 2, 9 and 10 are
     * set, and the rest stay 0; decoderWaitsForTheFirstIFrame changes index 2 to 1.
     */
    private static int[] iFrame(int width, int height) {
        int[] params = new int[16];
        params[1] = 1;      // video
        params[2] = 0;      // I frame
        params[9] = width;
        params[10] = height;
        return params;
    }

    @Test
    public void decoderStartsOnAnIFrameAndHandsBackEachFrame() {
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, COPY);
        int handle = XMediaDec.NewDecoder();
        // The asserts read the result code from index 0 and the frame width and height from
        // indexes 1 and 2.
        int[] status = new int[8];
        // Byte 4 is 0x65 here and 0x41 in the follow-up frame; the loop below and the failing
        // codec use that byte to tell the two apart.
        byte[] frame = {0, 0, 0, 1, 0x65, 7, 8, 9};

        byte[] first = XMediaDec.Decode(handle, status, iFrame(352, 288), frame);
        assertEquals(XMediaDec.E_DEC_OK, status[0]);
        assertEquals(352, status[1]);
        assertEquals(288, status[2]);
        // The output may be longer than the frame, so only its first frame.length bytes are
        // compared.
        assertArrayEquals(frame, java.util.Arrays.copyOf(first, frame.length));

        // frames come out in the order they went in, after those still in the codec
        byte[] next = {0, 0, 0, 1, 0x41, 1, 2, 3};
        byte[] out = null;
        // Output can trail input by frames still inside the codec, so Decode is called up to 30
        // times until a result has 0x41 at byte 4. If that never happens, out keeps the last
        // result and the assert fails.
        for (int i = 0; i < 30 && (out == null || out[4] != 0x41); i++) {
            out = XMediaDec.Decode(handle, status, iFrame(352, 288), next);
        }
        assertArrayEquals(next, java.util.Arrays.copyOf(out, next.length));
        XMediaDec.DestoryDecoder(handle);
    }

    @Test
    public void decoderOnASurfaceTriesTheNextColourFormatAndGivesBackItsBuffers() {
        List<ByteBuffer> outs = new ArrayList<>();
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                new ShadowMediaCodec.CodecConfig.Codec() {
                    @Override
                    public void process(ByteBuffer in, ByteBuffer out) {
                        outs.add(out);
                        out.put(in);
                    }

                    @Override
                    public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                        // Configure fails on a released surface and on any format that carries a
                        // colour format key. The decoder therefore starts only if its retry drops
                        // the key and reuses a still-valid surface.
                        if (!surface.isValid()) throw new IllegalArgumentException("The surface has been released");
                        if (format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) throw new IllegalStateException("no such colour format");
                    }
                }));
        XMediaDec dec = new XMediaDec();
        dec.SetSurfacTexture(new SurfaceTexture(0));
        byte[] frame = {0, 0, 0, 1, 0x65, 7, 8, 9};
        // the first colour format is refused; the next try, without one, is on the same surface
        assertEquals(XMediaDec.E_DEC_OK, dec.InputData(iFrame(352, 288), frame));
        // the output buffer taken while starting goes back to the codec and is used again
        for (int i = 0; i < 12; i++) dec.InputData(iFrame(352, 288), frame);
        // Compares by identity: some later output buffer must be the same object the codec first
        // wrote to, which only happens if the decoder released that buffer back to the codec.
        assertTrue(outs.stream().skip(1).anyMatch(b -> b == outs.get(0)));
        dec.CloseDec();
    }

    @Test
    public void decoderReportsACodecFailure() {
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                (in, out) -> {
                    // Only the frame with 0x41 at byte 4 throws, so the first frame decodes and
                    // the second makes the codec fail.
                    if (in.get(4) == 0x41) throw new IllegalStateException("codec error");
                    out.put(in);
                }));
        int handle = XMediaDec.NewDecoder();
        int[] status = new int[8];
        XMediaDec.Decode(handle, status, iFrame(352, 288), new byte[]{0, 0, 0, 1, 0x65, 7, 8, 9});
        assertEquals(XMediaDec.E_DEC_OK, status[0]);
        // A codec failure comes back as null with a status other than E_DEC_OK, not as an
        // exception.
        assertNull(XMediaDec.Decode(handle, status, iFrame(352, 288), new byte[]{0, 0, 0, 1, 0x41, 1, 2, 3}));
        assertNotEquals(XMediaDec.E_DEC_OK, status[0]);
        XMediaDec.DestoryDecoder(handle);
    }

    @Test
    public void decoderWaitsForTheFirstIFrame() {
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, COPY);
        int handle = XMediaDec.NewDecoder();
        int[] pFrame = iFrame(352, 288);
        pFrame[2] = 1;
        int[] status = new int[8];
        assertNull(XMediaDec.Decode(handle, status, pFrame, new byte[]{0, 0, 0, 1, 0x41}));
        assertEquals(-1, status[0]);
        XMediaDec.DestoryDecoder(handle);
    }

    @Test
    public void encoderStartsInTheCodecsColourFormatAndIsFed() {
        // The only encoder registered advertises just YUV420 semi-planar, so NewEncoder must
        // report that format in colorFormat[0], converted by JavaColorFormatToJni.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("fake.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 176, 144)).setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar})
                        .build())
                .build());
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, COPY);
        int[] colorFormat = new int[1];
        int id = AVCEncoder.NewEncoder(176, 144, 15, 256000, 1, colorFormat);
        assertTrue(id >= 0);
        assertEquals(AVCEncoder.JavaColorFormatToJni(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar), colorFormat[0]);
        int[] outInfo = new int[2];
        // 176*144*3/2 = 38016 bytes, one 4:2:0 frame at that size: a full luma plane plus two
        // quarter-size chroma planes.
        AVCEncoder.Encode(id, new byte[176 * 144 * 3 / 2], outInfo);
        assertTrue(outInfo[0] >= 0);
        // the info array of a key frame, used again for a frame the codec doesn't mark key
        outInfo[1] = 1;
        AVCEncoder.Encode(id, new byte[176 * 144 * 3 / 2], outInfo);
        // Encode writes 0 into index 1 instead of leaving the earlier 1 in place.
        assertEquals(0, outInfo[1]);
        AVCEncoder.DestoryEncoder(id);
        // a destroyed encoder is not used again and its slot is free
        assertNull(AVCEncoder.Encode(id, new byte[176 * 144 * 3 / 2], outInfo));
        // All sixteen create-and-destroy rounds must get a non-negative id, which would fail if
        // destroyed encoders kept their slots.
        for (int i = 0; i < 16; i++) {
            int again = AVCEncoder.NewEncoder(176, 144, 15, 256000, 1, colorFormat);
            assertTrue(again >= 0);
            AVCEncoder.DestoryEncoder(again);
        }
    }

    @Test
    public void noEncoderMeansNoSlot() {
        // With no encoder registered in ShadowMediaCodecList, NewEncoder returns -1 instead of a
        // slot.
        assertEquals(-1, AVCEncoder.NewEncoder(176, 144, 15, 256000, 1, new int[1]));
    }
}
