/*
 * Pairs one slide image URL with a soft reference to the view that shows it, so loadImage can fill
 * that view's mIvItem image while the view is still reachable.
 */
package com.sylefen.saas_reconfiguration.modules.live.bean;

import android.view.View;
import android.widget.ImageView;

import com.sylefen.manager_jinka.R;

import app.util.ImageLoader;

import java.lang.ref.SoftReference;

public class PPTItem {
    public String mItemUrl;
    public SoftReference<View> mViewSoftReference;

    public PPTItem(String itemUrl) {
        mItemUrl = itemUrl;
    }

    public String getItemUrl() {
        return mItemUrl;
    }

    public SoftReference<View> getViewSoftReference() {
        return mViewSoftReference;
    }

    public void loadImage() {
        // Both checks are needed: the reference stays null until setViewSoftReference is called,
        // and get() returns null once the view has been reclaimed, and in either case nothing is
        // loaded.
        if (mViewSoftReference != null) {
            View view = mViewSoftReference.get();
            if (view != null) {
                //设置图片
                ImageLoader.displayDefault((ImageView) view.findViewById(R.id.mIvItem), mItemUrl);
            }
        }
    }

    public void setItemUrl(String itemUrl) {
        mItemUrl = itemUrl;
    }

    public void setViewSoftReference(SoftReference<View> viewSoftReference) {
        mViewSoftReference = viewSoftReference;
    }
}
