/*
 * Declares two callbacks, each taking a JSONObject response, returning nothing.
 */
package com.renrirex.xm.router.provider.user;

import org.json.JSONObject;

public interface UserProvider {
    void loginSuccess(JSONObject response);

    void refreshSuccess(JSONObject response);
}
