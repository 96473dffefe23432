/*
 * Builds an HTTP request whose body is a JSON document. The body is sent as the plain string, or
 * as bytes passed through dataFormats when compression or encryption is switched on. The fluent
 * setters return the subclass type T so calls can chain. The flags, key and vector must be set
 * before post, because post reads them at that moment.
 */
package com.renrirex.xm.http.request;

import com.renrirex.xm.http.BaseRequest;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.thrid.EncryptUtility;
import com.renrirex.xm.utils.CompressUtils;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * T is the concrete subclass, so the unchecked cast (T) this in each setter lets chained calls
 * keep the subclass type.
 */
public class BaseJSONRequest<T extends BaseJSONRequest> extends BaseRequest<T> {

    public static final MediaType MEDIA_TYPE_JSON = MediaType
            .get("application/json; charset=utf-8");

    protected boolean enableCompress;//json是否压缩
    protected boolean enableEncryption;//json是否加密

    // No built-in key: encryption needs setEncrypt first.
    protected String encryptKey;
    protected String encryptVector;//加密向量

    public BaseJSONRequest() {
    }

    public BaseJSONRequest(String url) {
        super(url);
    }


    public T post() {
        // Sends an empty JSON object, so the body is the two characters {}.
        return post(new JSONObject());
    }

    public T post(JSONObject jsonObject) {
        return post(jsonObject.toString());
    }

    public T post(JSONArray jsonArray) {
        return post(jsonArray.toString());
    }

    public T post(String json) {
        // With both flags off, the string goes into the body unchanged; otherwise it is turned
        // into UTF-8 bytes and processed by dataFormats first.
        return !isEnableCompress() && !isEnableEncryption()
                ? post(RequestBody.create(json, MEDIA_TYPE_JSON))
                : post(RequestBody.create(dataFormats(json), MEDIA_TYPE_JSON));
    }


    public T setEnableCompress(boolean enableCompress) {
        this.enableCompress = enableCompress;
        return (T) this;
    }

    public T setEnableEncryption(boolean enableEncryption) {
        this.enableEncryption = enableEncryption;
        return (T) this;
    }

    public boolean isEnableCompress() {
        return enableCompress;
    }

    public boolean isEnableEncryption() {
        return enableEncryption;
    }

    public T setEncrypt(String key, String vector) {
        this.encryptKey = key;
        this.encryptVector = vector;
        return (T) this;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public String getEncryptVector() {
        return encryptVector;
    }

    public  byte[] dataFormats(String content) {
        byte[] data = null;
        try {
            data = content.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            XLog.printStackTrace(e);
        }
        // Encryption runs before compression, so a receiver has to decompress first and then
        // decrypt.
        if (isEnableEncryption() && data != null) {
            data = EncryptUtility.encrypt(data, getEncryptKey(), getEncryptVector());
        }
        if (isEnableCompress() && data != null) {
            try {
                data = CompressUtils.byteCompress(data);
            } catch (Exception e) {
                XLog.printStackTrace(e);
            }
        }
        return data;
    }

}
