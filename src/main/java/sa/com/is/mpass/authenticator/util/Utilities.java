package sa.com.is.mpass.authenticator.util;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import sa.com.is.mpass.authenticator.activities.SecurePreferences;

public class Utilities {

    /**
     *  used to encrypt backup password using a 256 bit generated AES key which is stored in the secure preferences.
     * @param bkPassword
     * @param pref
     * @return encrypted backup password
     * @throws Exception
     */
    public static byte[] encryptBkPwd(byte[] bkPassword, SecurePreferences pref) throws Exception {
        try {
            // The key is created on the first encryption and reused after that. Removing "symmKey"
            // makes earlier ciphertext impossible to decrypt.
            String bkPasswordSymKeyStr = pref.getString("symmKey");
            if (bkPasswordSymKeyStr == null) {
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                keyGenerator.init(256); // The AES key size in bits.
                byte[] bkPasswordSymKey = keyGenerator.generateKey().getEncoded();
                pref.put("symmKey", Base64.getEncoder().encodeToString(bkPasswordSymKey));
                // The key is read back after storing it, so new and existing keys both go through
                // the same Base64 decode below.
                bkPasswordSymKeyStr = pref.getString("symmKey");
            }
            byte[] bkPasswordSymKey = Base64.getDecoder().decode(bkPasswordSymKeyStr);
            // Wraps the raw key bytes as an AES key. A null format means no encoding format is
            // declared.
            SecretKey secretKey = new SecretKey() {
                @Override
                public byte[] getEncoded() {
                    return bkPasswordSymKey;
                }

                @Override
                public String getAlgorithm() {
                    return "AES";
                }

                @Override
                public String getFormat() {
                    return null;
                }
            };
            // Decryption must request the same transformation string, or it will not match the
            // cipher used here.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(bkPassword);
        } catch (Exception e) {
            throw e;
        }
    }
    /**
     *  decrypt backup password using the AES key which is stored in the secure preferences.
     * @param bkPassword
     * @param pref
     * @return decrypted backup password, or null if there is no data or no stored key
     * @throws Exception
     */
    public static byte[] decryptBkPwd(byte[] bkPassword, SecurePreferences pref) throws Exception {
        try {
            // A null input or a missing key returns null instead of throwing.
            if (bkPassword == null) {
                return null;
            }
            String bkPasswordSymKeyStr = pref.getString("symmKey");
            if (bkPasswordSymKeyStr == null) {
                return null;
            }
            // If the stored key was replaced after encryption, doFinal throws rather than
            // returning wrong bytes.
            byte[] bkPasswordSymKey = Base64.getDecoder().decode(bkPasswordSymKeyStr);
            SecretKey secretKey = new SecretKey() {
                @Override
                public byte[] getEncoded() {
                    return bkPasswordSymKey;
                }

                @Override
                public String getAlgorithm() {
                    return "AES";
                }

                @Override
                public String getFormat() {
                    return null;
                }
            };
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // Corrupted or truncated ciphertext makes doFinal throw. The exception is passed on to
            // the caller.
            return cipher.doFinal(bkPassword);
        } catch (Exception e) {
            throw e;
        }
    }
}
