/*
 * Converts strings to and from Base64, and decrypts hex-encoded DES data with a fixed seed.
 * decryptString chains the steps: the input's bytes are read as hex pairs by hexToBytes, the bytes
 * go to desDecrypt, and the plain bytes become a String in the platform charset.
 */
package com.zalbetro.sdk.juefengsdk.base.utils;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class CryptoUtils {


    /**
     * Uses the platform default charset; Base64.DEFAULT wraps long output into lines and ends it
     * with a newline.
     */
    public static String encodeBase64(String data) {
       return Base64.encodeToString(data.getBytes(),Base64.DEFAULT);
    }
    /**
     * Each pair of hex digits becomes one byte, so the length must be even; for example "0aff"
     * gives {0x0a, -1}, since 255 is cast to a byte. A non-hex pair makes parseInt throw
     * NumberFormatException.
     */
    private static byte[] hexToBytes(final byte[] b) {
        if ((b.length % 2) != 0)
            throw new IllegalArgumentException("长度不是偶数");
        byte[] b2 = new byte[b.length / 2];
        for (int n = 0; n < b.length; n += 2) {
            String item = new String(b, n, 2);
            b2[n / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }
    private static byte[] desDecrypt(final byte[] src, final byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        final SecureRandom random = new SecureRandom();
        // DESKeySpec uses the first 8 bytes of key and throws InvalidKeyException if fewer are
        // given.
        final DESKeySpec desKey = new DESKeySpec(key);
        final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

        final SecretKey securekey = keyFactory.generateSecret(desKey);

// 得到一个DES的cipher，用于加密/解密
        final Cipher cipher = Cipher.getInstance("DES");
// 用密钥，初始化cipher（这里是解密模式）。

        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
// 解密。

        return cipher.doFinal(src);
    }
    public static String decodeBase64(String data) {
        return new String(Base64.decode(data.getBytes(), Base64.DEFAULT));
    }

    /**
     * Returns null when any step fails, such as odd length, bad hex, a short key or bad padding;
     * the exception is only printed.
     */
    public static final String decryptString(String data) {

        String text = null;
        String seed = "YOUR_DES_KEY";
        try {
            text = new String(desDecrypt(hexToBytes(data.getBytes()), seed.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }
}
