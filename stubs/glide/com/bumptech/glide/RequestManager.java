// Stand-in for Glide 4: RequestManager, what Glide.with() returns; it starts requests.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String model) {
        return new RequestBuilder<Drawable>(context, false).load(model);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<Bitmap>(context, true);
    }

    /** Drops the request the view waits for, so a late result does not replace what it shows. */
    public void clear(ImageView view) {
        // Only forgets the pending request, so the worker keeps loading and caching. Glide cancels
        // the load and resets the view to its placeholder.
        RequestBuilder.clear(view);
    }
}
