/*
 * Encrypts text to Base64 ciphertext and decrypts it back with a caller-chosen JCE algorithm and
 * key. It also builds DES keys from raw bytes and Base64-encodes bitmaps as PNG. encrypt and
 * decrypt create a new Cipher on each call, so they round-trip only with the same key and
 * algorithm string.
 */
package com.belvaren.dining.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加解密与Base64
 */
public class CipherUtils {

    /**
     * 加密，结果为Base64文本
     *
     * @param algorithm 如 "DES"
     */
    public static String encrypt(String data, Key key, String algorithm) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Plaintext is encoded as UTF-8 here and decoded as UTF-8 in decrypt, so non-ASCII text
        // survives the round trip.
        byte[] result = cipher.doFinal(data.getBytes("UTF-8"));
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * 解密Base64文本
     */
    public static String decrypt(String data, Key key, String algorithm) throws Exception {
        Cipher cipher = Cipher.getInstance(algorithm);
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Base64.DEFAULT decoding also accepts the unwrapped NO_WRAP output that encrypt produces.
        byte[] result = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(result, "UTF-8");
    }

    /**
     * 由字节生成DES密钥（取前8字节）
     */
    public static Key getDESKey(byte[] keyBytes) throws Exception {
        // DESKeySpec reads the first 8 bytes and throws InvalidKeyException when fewer than 8 are
        // given.
        DESKeySpec spec = new DESKeySpec(keyBytes);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
        return factory.generateSecret(spec);
    }

    /**
     * 图片转Base64(PNG)
     */
    public static String base64Encode(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
