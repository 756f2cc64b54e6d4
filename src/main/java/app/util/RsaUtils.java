/*
 * Encrypts text with a built-in RSA public key using PKCS#1 padding. The text is split into
 * chunks, each chunk is encrypted on its own, and the ciphertext blocks are joined and
 * Base64-encoded.
 */
package app.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 功能：RSA加密工具类
 */
public class RsaUtils {

    //分段加密
    public static String encryptWithPublicKey(String plainText) throws Exception {
        String publicKeyStr = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoZ7Z0ElA/FNVmy2eCcKQUyR7bGcgakVvqj/gv1Lyc2vgZGeWadcp7cS8Hr4M1zy0lYRSsZjC3N1Hj9g7eL5gi0kWiR3xJ6vcjtnmqiOrZqCIcIxIEDt51uHacdCqAqSh2N6rxRe9z3B4p9YhYlEIsdzXTBtLZxOdcbhKfH3bze2TOLGeMgxE1lkzY89NgUooGWACuEHJdS8zANogdtM+dCfeBj0YI4zJ3rOxVs6w7+yBM0a/eBP2pbhiSam19EjMjLA3YduIBXJg8nGKvVcJS8t70F/w7XC0L8esd27IW1TLf/DoVZGdT629QBZwYAJ0eCS2Ieb1LHi6oc8kmnh6CQIDAQAB";
        byte[] decoded = CodecUtils.decodeBase64(publicKeyStr);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decoded);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // 设置加密模式
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // 明文，待加密的数据
        byte[] data = plainText.getBytes();
        // 明文长度
        int dataLen = data.length;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offset = 0;

        int i = 0;
        byte[] encryptedData;
        // Chunks are at most 117 bytes. Example: 300 bytes gives offsets 0, 117 and 234 and chunk
        // sizes 117, 117 and 66, so three ciphertext blocks are joined in order. Empty input skips
        // the loop and returns the Base64 of zero bytes.
        while (dataLen - offset > 0) {
            if (dataLen - offset > 117) {
                encryptedData = cipher.doFinal(data, offset, 117);
            } else {
                encryptedData = cipher.doFinal(data, offset, dataLen - offset);
            }
            out.write(encryptedData, 0, encryptedData.length);
            i++;
            offset = i * 117;
        }

        byte[] encryptedDatas = out.toByteArray();
        out.close();
        return CodecUtils.encodeBase64(encryptedDatas);
    }


}
