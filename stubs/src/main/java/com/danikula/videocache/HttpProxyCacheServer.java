// Stand-in for AndroidVideoCache's HttpProxyCacheServer (not served here): no local caching proxy runs, so a video
// is played straight from its source URL.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
