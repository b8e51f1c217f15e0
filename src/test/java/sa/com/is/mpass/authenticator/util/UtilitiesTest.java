/*
 * Tests the backup-password encryption in Utilities against SecurePreferences. Every helper call
 * opens a new SecurePreferences instance on the same file and secret, so anything encryptBkPwd
 * stores must be read back from the file, not held in an object.
 */
package sa.com.is.mpass.authenticator.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sa.com.is.mpass.authenticator.activities.SecurePreferences;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final byte[] password = "backup-Pa55".getBytes(StandardCharsets.UTF_8);

    private SecurePreferences preferences() throws Exception {
        return new SecurePreferences(context, "prefs", "secret");
    }

    @Test
    public void encryptedPasswordDecryptsWithTheKeyMadeOnFirstUse() throws Exception {
        // Two encryptions through separate instances must both decrypt through yet another
        // instance.
        byte[] first = Utilities.encryptBkPwd(password, preferences());
        byte[] second = Utilities.encryptBkPwd(password, preferences());
        assertArrayEquals(password, Utilities.decryptBkPwd(first, preferences()));
        assertArrayEquals(password, Utilities.decryptBkPwd(second, preferences()));
    }

    @Test
    public void decryptGivesNullWithoutInputOrKeyAndThrowsOnCorruptCiphertext() throws Exception {
        SecurePreferences pref = preferences();
        // Before any encryption has run, decryption is expected to return null.
        assertNull(Utilities.decryptBkPwd(password, pref));
        byte[] encrypted = Utilities.encryptBkPwd(password, pref);
        // Null input also gives null rather than an exception.
        assertNull(Utilities.decryptBkPwd(null, pref));
        // Dropping the last byte must make decryption throw instead of returning wrong bytes.
        byte[] truncated = Arrays.copyOf(encrypted, encrypted.length - 1);
        assertThrows(Exception.class, () -> Utilities.decryptBkPwd(truncated, pref));
    }

    @Test
    public void preferencesFileHoldsNoPlainValue() throws Exception {
        preferences().put("name", "plain value");
        // Reads the raw file directly; SecurePreferences stores Base64 of the AES ciphertext, so
        // the plain text must not appear.
        String stored = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("name", null);
        assertFalse(stored.contains("plain value"));
    }
}
