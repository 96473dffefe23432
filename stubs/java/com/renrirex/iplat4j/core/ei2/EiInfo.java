/*
 * Stand-in for the iPlat4J client's EiInfo (the maker's library, served by no registry): a
 * service call's data holder with named attributes and the status/message block. Only what
 * EiInfoRequest and its conversion need.
 */
package com.renrirex.iplat4j.core.ei2;

import java.util.LinkedHashMap;
import java.util.Map;

public class EiInfo {
    private final Map<String, Object> attr = new LinkedHashMap<>();
    private int status;
    private final String msg = "";

    public void set(String key, Object value) {
        attr.put(key, value);
    }

    public Map<String, Object> getAttr() {
        return attr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }
}
