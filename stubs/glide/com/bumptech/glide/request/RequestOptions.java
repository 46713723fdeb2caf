// Stand-in for Glide 4: RequestOptions, under the obfuscated member names the app's code calls:
// d() a centre-crop option set, T() override (the decode size; Integer.MIN_VALUE keeps the
// image's own size), V() placeholder, k() error image.
package com.bumptech.glide.request;

public class RequestOptions {

    /** Decode at the image's own size. */
    public static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    int overrideSize;
    boolean overrideSet;
    int placeholderId;
    int errorId;
    boolean centerCrop;

    public RequestOptions() {
    }

    /** Options that crop the image to the target's shape, from its centre. */
    public static RequestOptions d() {
        RequestOptions o = new RequestOptions();
        o.centerCrop = true;
        return o;
    }

    public RequestOptions T(int size) {
        // Returns a changed copy and leaves this object as it was. Glide 4's RequestOptions
        // changes itself and returns itself, so a call whose result is dropped does nothing here.
        RequestOptions o = copy();
        o.overrideSize = size;
        o.overrideSet = true;
        return o;
    }

    public RequestOptions V(int placeholderResId) {
        RequestOptions o = copy();
        o.placeholderId = placeholderResId;
        return o;
    }

    public RequestOptions k(int errorResId) {
        RequestOptions o = copy();
        o.errorId = errorResId;
        return o;
    }

    private RequestOptions copy() {
        RequestOptions o = new RequestOptions();
        o.overrideSize = overrideSize;
        o.overrideSet = overrideSet;
        o.placeholderId = placeholderId;
        o.errorId = errorId;
        o.centerCrop = centerCrop;
        return o;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean keepsOriginalSize() {
        return overrideSet && overrideSize == SIZE_ORIGINAL;
    }

    /** The override size, or 0 when none (or the original size) was asked for. */
    public int getOverrideSize() {
        return overrideSet && overrideSize != SIZE_ORIGINAL ? overrideSize : 0;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }
}
