/*
 * Builds the OTP token service path by appending a fixed suffix to UserENV.SERVICE_CONTEXT.
 */
package com.renrirex.feature.otp.utils;

import com.renrirex.xm.user.UserENV;

public class OTPConstants {

	public static final String OTP_TOKEN =  UserENV.SERVICE_CONTEXT + "/service/S_BE_TM_94";

}
