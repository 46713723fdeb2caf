// Stand-in for Glide 4: the entry point the app's code calls, Glide.with(Context).
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        // Builds a new manager on every call and ties it to no lifecycle, unlike Glide, which
        // reuses a manager bound to the context's lifecycle.
        return new RequestManager(context);
    }
}
