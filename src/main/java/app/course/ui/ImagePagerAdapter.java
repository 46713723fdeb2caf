/*
 * Shows a list of image URLs as pager pages, building one ImageView per URL up front and reporting
 * taps by page index to an optional listener. loadImages builds the views, instantiateItem
 * attaches the prebuilt view for a position, and destroyItem detaches it. Each view is its own
 * page key.
 */
package app.course.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    public Context context;
    public List<ImageView> imageViews = new ArrayList<>();
    public ImageClickListener listener;

    public ImagePagerAdapter(Context context, List<String> images) {
        this.context = context;
        loadImages(images);
    }

    /**
     * Final, so the constructor's call cannot run a subclass override. A null list keeps the
     * current views; any other list replaces them all.
     */
    public final void loadImages(List<String> images) {
        if (images != null) {
            imageViews.clear();
            for (int i = 0; i < images.size(); i++) {
                String url = images.get(i);
                final int position = i;
                ImageView view = new ImageView(context);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.displayWithLoading(view, url);
                // The listener is read at tap time, so setListener may be called after the images
                // are loaded.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onImageClick(position);
                        }
                    }
                });
                imageViews.add(view);
            }
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Pages are keyed by the view itself, hence the identity comparison.
        return view == o;
    }

    @Override
    public int getCount() {
        return imageViews != null ? imageViews.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Views are reused rather than created here, so a view must have been removed by
        // destroyItem before it can be added again.
        ImageView view = imageViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    public static abstract class ImageClickListener {
        public abstract void onImageClick(int position);
    }
}
