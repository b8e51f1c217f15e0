package sa.com.is.mpass.authenticator.activities;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps string values in the app's private shared preferences. Each value is stored AES encrypted,
 * as Base64, under a key derived from the secret given to the constructor.
 */
public class SecurePreferences {

    private final SharedPreferences preferences;
    private final SecretKeySpec secretKey;

    /**
     * @param context
     * @param preferenceName name of the private shared preferences file
     * @param secret the SHA-256 of this secret is the AES key of the stored values
     * @throws GeneralSecurityException
     */
    public SecurePreferences(Context context, String preferenceName, String secret) throws GeneralSecurityException {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // SHA-256 always yields 32 bytes, so any secret, even a one-letter one, becomes a 256-bit
        // AES key. The same secret always gives the same key, so stored values can be read again
        // after a restart.
        byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        secretKey = new SecretKeySpec(keyBytes, "AES");
    }

    public void put(String key, String value) throws GeneralSecurityException {
        byte[] encryptedBytes = cipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes(StandardCharsets.UTF_8));
        // apply() writes the file in the background. The new value is readable through this object
        // at once.
        preferences.edit().putString(key, Base64.getEncoder().encodeToString(encryptedBytes)).apply();
    }

    /**
     * @param key
     * @return the value put under this key, or null if none was put
     * @throws GeneralSecurityException
     */
    public String getString(String key) throws GeneralSecurityException {
        // The null default tells a missing key apart from any stored value, since put never stores
        // null.
        String storedValue = preferences.getString(key, null);
        if (storedValue == null) {
            return null;
        }
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(storedValue)), StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        // Each call gets a new Cipher, so encrypting and decrypting never share state.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, secretKey);
        return cipher;
    }
}
