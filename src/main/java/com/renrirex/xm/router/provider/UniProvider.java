/*
 * Declares one method returning a JSONObject that implementations fill.
 */
package com.renrirex.xm.router.provider;

import org.json.JSONObject;

public interface UniProvider {
    JSONObject getExtra();
}
