/*
 * JSON request builder with an EiInfo overload of post, which converts the EiInfo to a JSON object
 * and delegates to the inherited post.
 */
package com.renrirex.xm.http.request;

import com.renrirex.iplat4j.core.ei2.EiInfo;
import com.renrirex.iplat4j.core.ei2.EiInfo2Json;

/**
 * @Desc: 支持EiInfo
 */
public class EiInfoRequest extends BaseJSONRequest<EiInfoRequest> {

    public EiInfoRequest post(EiInfo eiInfo) {
        return post(EiInfo2Json.toJsonObject(eiInfo));
    }
}
