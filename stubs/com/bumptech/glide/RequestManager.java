// Stand-in for Glide's request manager: load(address) starts a request for one picture.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    public final Context context;

    public RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(String address) {
        return new RequestBuilder(context, address);
    }
}
