/*
 * Stand-in for the iPlat4J client's EiInfo-to-JSON converter (the maker's library, served by no
 * registry). Writes the attributes as top-level keys and the status block under "__sys__", the
 * layout that Plat4JUtils reads from replies.
 */
package com.renrirex.iplat4j.core.ei2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class EiInfo2Json {

    public static JSONObject toJsonObject(EiInfo eiInfo) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : eiInfo.getAttr().entrySet()) {
                json.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
            }
            JSONObject sys = new JSONObject();
            sys.put("status", eiInfo.getStatus());
            sys.put("msg", eiInfo.getMsg());
            json.put("__sys__", sys);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}
