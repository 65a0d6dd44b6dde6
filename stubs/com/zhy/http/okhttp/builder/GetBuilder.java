// Stand-in for okhttputils' GetBuilder (com.zhy.http.okhttp, not served by the registry here): a GET
// with the params added to the query.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder {

    private String url;
    private Map<String, String> params;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public RequestCall build() {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null && params != null) {
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            httpUrl = builder.build();
        }
        // A null or unparsable url gives a call that reports onError, where okhttputils throws
        // IllegalArgumentException.
        return new RequestCall(httpUrl == null ? null : new Request.Builder().url(httpUrl).build(), url);
    }
}
