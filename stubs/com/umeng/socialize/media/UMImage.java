// Stand-in for UMeng's share/sign-in SDK (com.umeng.socialize), which is not served.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
