/*
 * Gathers shared constants for token algorithm labels, account types and manual-activation
 * defaults, plus an enum that pairs numeric device-registration response codes with readable
 * descriptions. It also has one static helper that asks the AndroidX BiometricManager whether
 * strong biometrics or a device credential can be used, showing a toast when the hardware is
 * missing.
 */
package sa.com.is.mpass.authenticator.util;

import android.content.Context;
import android.widget.Toast;

import androidx.biometric.BiometricManager;

import sa.com.is.mpass.authenticator.R;

/**
 * This class contains application constants
 */
public class Constants
{
    public static final String TOTP_ALGO = "Time-Based";
    public static final String HOTP_ALGO = "Counter-Based";

    public static final String DEFAULT_TOKEN_ISSUER = "mPass";

    public static final String MPASS_ACT = "Mpass";
    public static final String OTHER_ACT = "Others";

    public static final String TAALAM = "2309SDJFALJJLFJSDNFEERJKERDJSIMSFSJDFKLLLL";

    public static final String ADDA_PERU = "asnsk289374jadmfjui93kd80933k";

    public static final int MAX_INVALID_PINS = 8;

    // default number of OTP digits
    public static final int MANUAL_ACTIVATION_DEFAULT_OTP_DIGITS = 6;
    public static final int MANUAL_ACTIVATION_DEFAULT_OTP_REFRESH = 30;

    /**
     * device registration response status details
     */
    public enum DEVICE_REGISTRATION_RESP_STATUS
    {
        /**
         * Each constant's name repeats the numeric code it carries, so _4011 holds 4011; lookups
         * by code must scan values() because no code-to-constant map exists.
         */
        _2000(2000, "Device Registered successfully"),
        _2010(2010, "Device Registered successfully, others unregistered"),
        _4000(4000, "Missing or Incorrect parameters"),
        _4001(4001, "Activation code expired"),
        _4002(4002, "Activation code already used"),
        _4010(4010, "Not Authorized"),
        _4011(4011, "Invalid Activation Code"),
        _4012(4012, "Invalid signature"),
        _5000(5000, "Unknown Internal Server Error"),
        _5010(5010, "Known Internal Server Error");

        long code;
        String description;

        /**
         * The code arrives as an int and is widened into a long field, so getCode returns 4001L
         * for _4001.
         */
        DEVICE_REGISTRATION_RESP_STATUS(int code, String description)
        {
            this.code = code;
            this.description = description;
        }

        public long getCode()
        {
            return code;
        }

        public void setCode(long code)
        {
            this.code = code;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }
    }

    /**
     * the user account types
     */
    public enum USER_ACCOUNT_TYPE
    {
        /**
         * MPASS takes its display name from DEFAULT_TOKEN_ISSUER, so it reads "mPass", while
         * OTHERS uses the same "Others" text as OTHER_ACT.
         */
        MPASS(Constants.DEFAULT_TOKEN_ISSUER),
        OTHERS("Others");

        private final String name;       

        USER_ACCOUNT_TYPE(String s)
        {
            name = s;
        }
        
        public String getName()
        {
            return this.name;
        }
        /**
         * Returns the display name instead of the enum constant name, so concatenating MPASS
         * yields "mPass" rather than "MPASS".
         */
        public String toString(){
            return this.name;
        }

    }

    /**
     * check if the current device can authenticate via strong biometrics or device credential
     *
     * @param context
     * @return boolean
     */
    public static boolean canThisDeviceAuthenticateviaBiometrics(Context context)
    {
        boolean canAuth = false;
        BiometricManager biometricManager = BiometricManager.from(context);
        // Passing BIOMETRIC_STRONG combined with DEVICE_CREDENTIAL lets the check succeed when
        // either a strong biometric or a screen lock PIN, pattern or password is usable.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG | BiometricManager.Authenticators.DEVICE_CREDENTIAL))
        {
            // Both hardware errors show the same long toast; any other result, such as nothing
            // enrolled, returns false silently.
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            {
                Toast.makeText(context, R.string.biometric_error_hardware_not_supported, Toast.LENGTH_LONG).show();
                break;
            }
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
            {
                Toast.makeText(context, R.string.biometric_error_hardware_not_supported, Toast.LENGTH_LONG).show();
                break;
            }
            // BIOMETRIC_SUCCESS is the only result that sets canAuth to true.
            case BiometricManager.BIOMETRIC_SUCCESS:
                canAuth = true;
                break;
        }
        return canAuth;
    }
}
