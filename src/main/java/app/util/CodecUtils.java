package app.util;

public class CodecUtils {

    /**
     * Both methods convert between String and bytes with the platform default charset.
     */
    public static byte[] encodeToBytes(String encryptedStr) throws Exception {
        byte[] keyByte = f.a.a.a_2.a(encryptedStr.getBytes());
        return keyByte;
    }

    public static String decodeToString(byte[] keyByte) throws Exception {
        return new String(f.a.a.a_2.b(keyByte));
    }
}
