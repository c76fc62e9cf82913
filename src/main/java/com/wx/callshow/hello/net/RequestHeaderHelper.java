/*
 * Copies a request into a builder and appends every entry of headMap as a header. A null request
 * returns null. A null or empty map leaves headers unchanged.
 */
package com.wx.callshow.hello.net;

import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Request;

public class RequestHeaderHelper {
    public static Request.Builder getCommonHeaders(Request originalRequest, Map<String, Object> headMap) {
        if (originalRequest == null) return null;
        // 构造添加新的Header

        Request.Builder requestBuilder = originalRequest.newBuilder();

        if (headMap != null && headMap.size() > 0) {
            Set<String> keys = headMap.keySet();
            for (String key : keys) {
                // addHeader appends, so a same-named header already on the request is kept
                // alongside. A null map value makes requireNonNull throw NullPointerException.
                requestBuilder.addHeader(key, Objects.requireNonNull(headMap.get(key)).toString());
            }
        }

        requestBuilder.method(originalRequest.method(), originalRequest.body());
        return requestBuilder;
    }

}
