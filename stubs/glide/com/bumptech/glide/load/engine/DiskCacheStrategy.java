// Stand-in for Glide 4: DiskCacheStrategy, just NONE (keep nothing on disk), the one the app's code
// asks for. This stand-in keeps no disk cache, so RequestOptions takes it and ignores it.
package com.bumptech.glide.load.engine;

public class DiskCacheStrategy {

    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
