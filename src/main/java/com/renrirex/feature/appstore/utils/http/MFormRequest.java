package com.renrirex.feature.appstore.utils.http;

import com.renrirex.xm.http.request.BaseFormRequest;

/**
 * 请求封装，一个Request代表一次网络请求
 */
public class MFormRequest extends BaseFormRequest<MFormRequest> {

}
