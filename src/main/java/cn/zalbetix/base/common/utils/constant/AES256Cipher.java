package cn.zalbetix.base.common.utils.constant;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 该类的功能为：AES-256 加解密
 * <p>
 * The scheme, for anyone who must read these values (e.g. a server): the 32-byte key is the
 * SHA-256 digest of the key string's UTF-8 bytes; AES/CBC/PKCS5Padding with an IV of 16 zero
 * bytes; the plain text is UTF-8; the cipher text is standard Base64 on one line. The same input
 * and key always give the same output.
 */
public class AES256Cipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] IV = new byte[16];

    /** 防止工具类被实例化 */
    private AES256Cipher() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @throws NullPointerException when str is null
     */
    public static String encrypt(String str, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(key), new IvParameterSpec(IV));
        byte[] encrypted = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * The reverse of {@link #encrypt(String, String)} with the same key.
     *
     * @throws GeneralSecurityException when the key is wrong or the text was not made by encrypt
     */
    public static String decrypt(String str, String key) throws GeneralSecurityException {
        byte[] encrypted;
        try {
            encrypted = Base64.decode(str, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getKey(key), new IvParameterSpec(IV));
        return new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec getKey(String key) throws GeneralSecurityException {
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(keyBytes, "AES");
    }
}
