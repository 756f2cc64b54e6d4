package app.util;

import org.apache.commons.codec.binary.Base64;

public class CodecUtils {

    /**
     * Both methods convert between String and bytes with the platform default charset.
     */
    public static byte[] encodeToBytes(String encryptedStr) throws Exception {
        byte[] keyByte = Base64.decodeBase64(encryptedStr.getBytes());
        return keyByte;
    }

    public static String decodeToString(byte[] keyByte) throws Exception {
        return new String(Base64.encodeBase64(keyByte));
    }
}
