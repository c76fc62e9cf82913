/*
 * OkHttp interceptor that adds the configured headers through RequestHeaderHelper and then
 * proceeds with the request. It reads the whole response body into a string and tries to parse it
 * as JSON only to print parse failures. It then returns a copy of the response with a fresh body
 * made from that string.
 */
package com.wx.callshow.hello.net;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络拦截器
 */
public class HttpCommonInterceptor implements Interceptor {

    public static String TAG = "okhttp";
    public Map<String, Object> headMap = null;

    public HttpCommonInterceptor(Map<String, Object> headMap) {
        this.headMap = headMap;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        //添加请求头
        Request.Builder builder = RequestHeaderHelper.getCommonHeaders(originalRequest, headMap);
        //开始请求
        // 执行请求
        Response originalResponse = chain.proceed(builder.build());
        String rBody = "";
        if (originalResponse != null) {
            ResponseBody responseBody = originalResponse.body();
            if (responseBody != null) {
                // string() reads the entire body into memory and consumes the stream, which is why
                // a new body has to be attached below.
                rBody = responseBody.string();
                try {
                    new JSONObject(rBody);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Response.Builder newBuilder = originalResponse.newBuilder();

        // The rebuilt body has a null media type, so downstream consumers see the same text but no
        // content type from it.
        newBuilder.body(ResponseBody.create(null, rBody)); //不做任何处理
        return newBuilder.build();
    }
}
