/*
 * Encrypts and decrypts chat payloads with AES in CBC mode with PKCS5 padding under one fixed key.
 * encryptJN puts a fresh random 16-byte IV before the cipher text and Base64-encodes the whole.
 * decryptJN and decryptIsForLoader both go through decrypt, which reads the IV back from the first
 * 16 bytes.
 */
package jp.selrerex.businesschat.crypto;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The chat's payload encryption: message texts, positions and files travel and are stored as
 * AES-128/CBC with the chat clients' shared key, a random IV before the cipher text. A text is
 * that in Base64; a file is the raw bytes.
 */
public class EncryptUtils {

    /**
     * Its length sets the AES key size; Cipher.init rejects any key that is not 16, 24 or 32
     * bytes.
     */
    private static final byte[] KEY = "selrerex-chat-k1".getBytes(StandardCharsets.US_ASCII);
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encryptJN(String text) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
            // Padding rounds up to whole 16-byte blocks: 5 bytes of UTF-8 give 16, and 16 bytes
            // give 32. With the IV, 21 or 48 bytes are Base64-encoded.
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, all, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, all, IV_LENGTH, sealed.length);
            // NO_WRAP leaves out line breaks, matching the NO_WRAP decode in decryptJN.
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptJN(String text) {
        return new String(decrypt(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    /**
     * Decrypts a downloaded file into the target file.
     */
    public static void decryptIsForLoader(InputStream in, File target, Context context) throws IOException {
        ByteArrayOutputStream sealed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The whole download is held in memory and decrypted in one doFinal call, so memory use
        // grows with the file's size.
        for (int n; (n = in.read(buffer)) > 0; ) {
            sealed.write(buffer, 0, n);
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(decrypt(sealed.toByteArray()));
        }
    }

    private static byte[] decrypt(byte[] all) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input shorter than 16 bytes makes IvParameterSpec throw IllegalArgumentException. A
            // wrong key or bad padding raises a GeneralSecurityException, which is rethrown below.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(all, 0, IV_LENGTH));
            return cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Not a chat cipher text", e);
        }
    }
}
