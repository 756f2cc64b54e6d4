/*
 * Checks the static slot bookkeeping for hardware codecs. XMediaDec hands out decoder slots only
 * while hardware decoding is switched on and the DecoderManaer count is under its limit.
 * AVCEncoder hands out encoder slots only when that switch is on and Robolectric's codec list
 * holds an AVC encoder. I420 frames are also repacked into NV12, NV21 and YV12. All of this state
 * is static and outlives a single test, so tearDown resets the switch, the count, every slot and
 * s_supportFormat after each test.
 */
package com.lib.decoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.lib.encoder.AVCEncoder;
import com.video.opengl.GLSurfaceView20;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class CodecSlotsTest {

    @After
    public void tearDown() {
        // Without these resets, a slot taken or a switch set in one test would change the slot
        // numbers the next test expects.
        DecoderManaer.ResetHDec();
        DecoderManaer.SetEnableHDec(false);
        for (int i = 0; i < XMediaDec.N_MAX_DECODER_SIZE; i++) {
            XMediaDec.DestoryDecoder(i);
            AVCEncoder.DestoryEncoder(i);
        }
        // Puts s_supportFormat back to -1 so a colour format worked out in one test is not carried
        // into the next.
        AVCEncoder.s_supportFormat = -1;
    }

    @Test
    public void hardwareDecodeSwitchAndCountGiveDecoderSlots() {
        // With the switch off, NewDecoder refuses a slot and CreateVideoShowView gives a
        // GLSurfaceView20; once the switch is on, it gives a VideoDecoder.
        assertEquals(-1, XMediaDec.NewDecoder());
        assertTrue(DecoderManaer.CreateVideoShowView(0, RuntimeEnvironment.getApplication()) instanceof GLSurfaceView20);
        DecoderManaer.SetEnableHDec(true);
        assertTrue(DecoderManaer.CreateVideoShowView(0, RuntimeEnvironment.getApplication()) instanceof VideoDecoder);
        // Slots go lowest free first: 0, then 1, and after slot 0 is freed the next call reuses 0
        // rather than taking 2.
        assertEquals(0, XMediaDec.NewDecoder());
        assertEquals(1, XMediaDec.NewDecoder());
        XMediaDec.DestoryDecoder(0);
        assertEquals(0, XMediaDec.NewDecoder());

        Object[] decoders = new Object[16];
        for (int i = 0; i < 16; i++) {
            decoders[i] = new Object();
            DecoderManaer.AddHDec(decoders[i]);
        }
        // AddHDec counts distinct objects, so adding decoders[0] again leaves the count at 16.
        DecoderManaer.AddHDec(decoders[0]); // counted once
        assertEquals(16, DecoderManaer.s_nHDecCount.intValue());
        // At 16 live hardware decoders IsEnableHDec reports false even though the switch is on, so
        // NewDecoder refuses a slot.
        assertFalse(DecoderManaer.IsEnableHDec());
        assertEquals(-1, XMediaDec.NewDecoder());
        // Releasing the same decoder twice lowers the count only once, from 16 to 15, which puts
        // it back under the limit.
        DecoderManaer.ReleaseHDec(decoders[3]);
        DecoderManaer.ReleaseHDec(decoders[3]);
        assertEquals(15, DecoderManaer.s_nHDecCount.intValue());
        assertTrue(DecoderManaer.IsEnableHDec());
    }

    @Test
    public void aSmallerFrameAfterALargerOneIsCopied() {
        XMediaDec dec = new XMediaDec();
        // A nonzero _nKeyWidth lets setDecResult take the frame bytes as they come.
        dec._nKeyWidth = 4; // output format already read
        int[] params = new int[7];
        // The first frame returns its size, 8. The smaller 4-byte frame then returns 4, stores 4
        // in params[4] and lands at the start of _pOutBuf, so index 2 holds 3.
        assertEquals(8, dec.setDecResult(params, ByteBuffer.wrap(new byte[8])));
        assertEquals(4, dec.setDecResult(params, ByteBuffer.wrap(new byte[]{1, 2, 3, 4})));
        assertEquals(4, params[4]);
        assertEquals(3, dec._pOutBuf[2]);
    }

    @Test
    public void noEncoderSlotWithoutAnAvcEncoder() {
        DecoderManaer.SetEnableHDec(true);
        // Even with hardware switched on, NewEncoder returns -1 while no AVC encoder is
        // registered.
        assertEquals(-1, AVCEncoder.NewEncoder(640, 480, 25, 640, 480, new int[1]));
    }

    @Test
    public void encoderSlotUsesTheCodecsColourFormat() {
        MediaFormat avc = MediaFormat.createVideoFormat("video/avc", 640, 480);
        // Registers an AVC encoder offering planar, semi-planar and surface input; the codec added
        // below copies each input buffer to the output.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(640 * 480 * 3 / 2, 640 * 480, (in, out) -> out.put(in)));
        // The result is a bit mask in which the two YUV formats set bits 1 and 2, giving 6; the
        // surface format adds no bit.
        assertEquals((1 << 1) | (1 << 2), AVCEncoder.GetSupportColorFormat());
        // Gives the codec's own constant, here the planar format listed first.
        assertEquals(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar, AVCEncoder.getSupportColorFormat());

        // An encoder exists, but the hardware switch is still off, so no slot is given.
        assertEquals(-1, AVCEncoder.NewEncoder(640, 480, 25, 640, 480, new int[1]));
        DecoderManaer.SetEnableHDec(true);
        int[] used = new int[1];
        // The first slot is 0, and used[0] reports the semi-planar JNI format even though
        // getSupportColorFormat returned the planar one.
        assertEquals(0, AVCEncoder.NewEncoder(640, 480, 25, 640, 480, used));
        assertEquals(AVCEncoder.EFormatYUV420SemiPlanar, used[0]);
        assertEquals(1, AVCEncoder.NewEncoder(640, 480, 25, 640, 480, used));
        // After DestoryEncoder the slot is null, and Encode on that slot returns null instead of
        // throwing.
        AVCEncoder.DestoryEncoder(0);
        assertNull(AVCEncoder.s_Encoder[0]);
        assertNull(AVCEncoder.Encode(0, new byte[8], new int[2]));
    }

    @Test
    public void i420FramesConvertToTheEncoderFormats() {
        // 4x2 I420: 8 luma, U = {20, 21}, V = {30, 31}
        byte[] i420 = {1, 2, 3, 4, 5, 6, 7, 8, 20, 21, 30, 31};
        byte[] out = new byte[12];
        // For a 4x2 frame the 8 luma bytes pass through unchanged. NV12 interleaves U then V, NV21
        // interleaves V then U, and YV12 keeps separate planes with V placed before U.
        AVCEncoder.YUV420_to_NV12(i420, out, 4, 2);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 20, 30, 21, 31}, out);
        AVCEncoder.YUV420_to_NV21(i420, out, 4, 2);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 30, 20, 31, 21}, out);
        AVCEncoder.YUV420_to_YV12(i420, out, 4, 2);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 30, 31, 20, 21}, out);
        assertEquals(AVCEncoder.EFormatYUV420PackedPlanar,
                AVCEncoder.JavaColorFormatToJni(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar));
        // A format with no JNI counterpart, such as surface input, maps to -1.
        assertEquals(-1, AVCEncoder.JavaColorFormatToJni(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface));
    }
}
