// Stand-in for okhttputils' PostFormBuilder (com.zhy.http.okhttp, not served by the registry here): a
// POST of the params as a form.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostFormBuilder {

    private String url;
    private Map<String, String> params;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    /**
     * Only form fields are posted; okhttputils' PostFormBuilder also takes files, which it sends
     * as multipart.
     */
    public RequestCall build() {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        return new RequestCall(httpUrl == null ? null : new Request.Builder().url(httpUrl).post(body.build()).build(), url);
    }
}
