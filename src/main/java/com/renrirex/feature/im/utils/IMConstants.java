/*
 * Shared names and codes for the IM feature: request parameter names, a preferences name, two
 * token status codes, a string resource id and the intent extra keys that IMNoticeActivity reads.
 */
package com.renrirex.feature.im.utils;

import com.renrirex.feature.im.R;

public class IMConstants {

    public static final String PARAM_OPEN_IM_TOKEN = "openImToken";
    public static final String PARAM_PLATFORM = "platform";

    public static final String SP_IM = "sp_im";

    public static final int TOKEN_SUCCESS = 10013;
    public static final int TOKEN_KICKED = 10021;

    /**
     * This holds a string resource id, not text, so it must be resolved through resources before
     * display.
     */
    public static final int ACCOUNT_LOGGED = R.string.account_signed_in_on_another_device;

    public static final String K_CONVERSATION_ID = "k_conversation_id";
    public static final String K_CONVERSATION_TITLE = "k_conversation_title";

}
