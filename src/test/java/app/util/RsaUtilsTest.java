/*
 * Checks block-wise public-key encryption by the length of its Base64-decoded output, and checks
 * that the Base64 codec round-trips bytes.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RsaUtilsTest {

    @Test
    public void encryptsInBlocksOf117BytesIntoBase64Text() throws Exception {
        // 2048-bit key: each block of at most 117 bytes becomes 256 bytes
        assertEquals(256, CodecUtils.decodeBase64(RsaUtils.encryptWithPublicKey("1734000000000")).length);
        // 118 characters is one byte over a single block, so the text splits into two blocks and 2
        // × 256 = 512 bytes come out.
        StringBuilder longId = new StringBuilder();
        for (int i = 0; i < 118; i++) {
            longId.append('7');
        }
        assertEquals(512, CodecUtils.decodeBase64(RsaUtils.encryptWithPublicKey(longId.toString())).length);
    }

    @Test
    public void codecTurnsBytesIntoBase64AndBack() throws Exception {
        assertEquals("AAEC/w==", CodecUtils.encodeBase64(new byte[]{0, 1, 2, -1}));
        assertArrayEquals(new byte[]{0, 1, 2, -1}, CodecUtils.decodeBase64("AAEC/w=="));
    }
}
