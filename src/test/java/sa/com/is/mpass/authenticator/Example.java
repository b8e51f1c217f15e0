/*
 * Runs one backup-password round trip as app code would: opens SecurePreferences with the app's
 * constant file name and secret, prints the biometric check, then encrypts a password with
 * Utilities and decrypts it back, printing the ciphertext length and the recovered text.
 */
package sa.com.is.mpass.authenticator;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sa.com.is.mpass.authenticator.activities.SecurePreferences;
import sa.com.is.mpass.authenticator.util.Constants;
import sa.com.is.mpass.authenticator.util.Utilities;

/**
 * The example: what a caller in the app does, on Robolectric's application context.
 * Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Both arguments come from Constants, so this uses the same preferences file and AES key
        // as the app.
        SecurePreferences pref = new SecurePreferences(context, Constants.ADDA_PERU, Constants.TAALAM);
        System.out.println("biometric check: " + Constants.canThisDeviceAuthenticateviaBiometrics(context));
        byte[] encrypted = Utilities.encryptBkPwd("my backup password".getBytes(StandardCharsets.UTF_8), pref);
        System.out.println("encrypted: " + encrypted.length + " bytes");
        byte[] decrypted = Utilities.decryptBkPwd(encrypted, pref);
        System.out.println("decrypted: " + new String(decrypted, StandardCharsets.UTF_8));
    }
}
