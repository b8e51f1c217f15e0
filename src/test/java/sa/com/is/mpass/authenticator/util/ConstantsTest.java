/*
 * Checks how Constants behaves under Robolectric. The biometric check is driven through the shadow
 * of the system BiometricManager, and each case checks the boolean result together with whether a
 * toast appeared. The enum checks pin naming rules: each registration status name is derived from
 * its code, and the account type's text matches the default issuer.
 */
package sa.com.is.mpass.authenticator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowToast;

import sa.com.is.mpass.authenticator.R;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The shadow is extracted from the service the context returns, so settings made on it reach
     * the check under test.
     */
    private ShadowBiometricManager biometricShadow()
    {
        return Shadow.extract(context.getSystemService(BiometricManager.class));
    }

    @Test
    public void biometricCheckPassesOnHardwareThatCanAuthenticate()
    {
        // With the shadow left at its defaults, the check passes and shows no toast.
        assertTrue(Constants.canThisDeviceAuthenticateviaBiometrics(context));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void biometricCheckFailsWithAToastWhenHardwareIsUnavailableOrMissing()
    {
        String message = context.getString(R.string.biometric_error_hardware_not_supported);
        // Hardware unavailable must give false plus the not-supported message.
        biometricShadow().setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE);
        assertFalse(Constants.canThisDeviceAuthenticateviaBiometrics(context));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // This clears the recorded toast so the next assertion sees only a toast raised by the
        // second case.
        ShadowToast.reset();
        // A device that cannot authenticate at all must show the same message as unavailable
        // hardware.
        biometricShadow().setCanAuthenticate(false);
        assertFalse(Constants.canThisDeviceAuthenticateviaBiometrics(context));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void biometricCheckFailsWithoutAToastWhenNothingIsEnrolled()
    {
        // No enrolled biometrics gives false, yet unlike the hardware cases no toast is shown.
        biometricShadow().setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        assertFalse(Constants.canThisDeviceAuthenticateviaBiometrics(context));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void eachRegistrationStatusIsNamedAfterItsCode()
    {
        for (Constants.DEVICE_REGISTRATION_RESP_STATUS status : Constants.DEVICE_REGISTRATION_RESP_STATUS.values())
        {
            // The enum constant's name must be an underscore followed by its code, so a status
            // whose code is 5 must be declared as _5.
            assertEquals("_" + status.getCode(), status.name());
        }
    }

    @Test
    public void mpassAccountShowsTheDefaultTokenIssuer()
    {
        // toString of MPASS must equal the default token issuer rather than the constant's name.
        assertEquals(Constants.DEFAULT_TOKEN_ISSUER, Constants.USER_ACCOUNT_TYPE.MPASS.toString());
    }
}
