// Stand-in for PhotoView (com.bm.library): the zooming ImageView of stubs/photoview, with zooming
// off until enable() is called. Unzoomed, touches reach the ImageView as usual (clicks work).
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {

    private boolean zoomEnabled;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Turns zooming on. */
    public void enable() {
        zoomEnabled = true;
    }

    @Override
    protected boolean zooms() {
        return zoomEnabled;
    }
}
