/*
 * Thin Base64 wrappers over Apache Commons Codec, using the platform default charset for the
 * String conversions.
 */
package app.util;

import org.apache.commons.codec.binary.Base64;

public class CodecUtils {

    public static byte[] decodeBase64(String base64Text) {
        return Base64.decodeBase64(base64Text.getBytes());
    }

    public static String encodeBase64(byte[] bytes) {
        return new String(Base64.encodeBase64(bytes));
    }
}
