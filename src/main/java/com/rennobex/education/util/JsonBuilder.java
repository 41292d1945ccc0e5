/*
 * Collects request parameters into a map through chained addParams calls. build() then merges in
 * the common parameters from the OkHttpUtils callback, when one is registered, and serialises the
 * whole map to a JSON string with JsonUtil.
 */
package com.rennobex.education.util;

import com.rennobex.httplib.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonBuilder {

    /**
     * Keys are unique, so adding the same key twice keeps the last value whatever its type.
     */
    Map<String, Object> parms = new HashMap<>();

    public JsonBuilder addParams(String key, String val) {
        parms.put(key, val);
        return this;
    }

    public JsonBuilder addParams(String key, double val) {
        parms.put(key, val);
        return this;
    }

    public JsonBuilder addParams(String key, long val) {
        parms.put(key, val);
        return this;
    }

    public JsonBuilder addParams(String key, float val) {
        parms.put(key, val);
        return this;
    }

    public JsonBuilder addParams(String key, int val) {
        parms.put(key, val);
        return this;
    }

    public JsonBuilder addParams(String key, boolean val) {
        parms.put(key, val);
        return this;
    }

    public JsonBuilder addParams(String key, Object val) {
        parms.put(key, val);
        return this;
    }

    public <T> JsonBuilder addParams(String key, List<T> val) {
        parms.put(key, val);
        return this;
    }

    /**
     * Common parameters are merged after the caller's, so a common key overwrites a caller value
     * with the same key. build() writes into parms itself, so the merged entries stay in the
     * builder after the call.
     */
    public String build() {
        OkHttpUtils.CommParmCallBack callBack = OkHttpUtils.getCommParmCallBack();
        if (callBack != null) {
            parms.putAll(callBack.commParms());
        }
        return JsonUtil.toJson(parms);
    }
}
