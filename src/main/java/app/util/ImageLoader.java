/*
 * Displays remote or local images through Glide, each entry point setting placeholders and cache
 * options and then starting one request. Every ImageView loader first handles an empty path by
 * showing the error resource and returning, then checks isContextAlive on the view's context
 * before calling Glide.with, and catches any Throwable so a failed load only prints a stack trace.
 * The alias and avatar methods funnel into displayWithOptions, and most variants also request a
 * thumbnail at DEFAULT_THUMBNAIL_MULTIPLIER of the target size.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sylefen.manager_jinka.R;

/**
 * 图片加载辅助类
 */
public class ImageLoader
{
    /**
     * 检查 Context 对应的 Activity 状态
     */
    public static boolean isContextAlive(Context context)
    {
        // A null context counts as dead, and so does an Activity that is finishing or destroyed;
        // any other Context, such as the application, is reported alive.
        if (context == null)
        {
            return false;
        }
        if (context instanceof Activity)
        {
            final Activity activity = (Activity) context;
            // 判断是否已销毁
            if (activity.isFinishing() || activity.isDestroyed())
            {
                return false;
            }
        }
        return true;
    }

    public static void loadBitmap(Context context, String uri, d.b.a.r.i.f_2<Bitmap> into)
    {
        try
        {
            // Unlike the ImageView loaders, this skips the empty-path and context checks, so a
            // destroyed Activity makes Glide.with throw, which the catch below only logs.
            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
            builder.load(uri);
            builder.into(into);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * 获取基本图片
     */
    public static void displayDefault(ImageView hostView, String imagePath)
    {
        displayWithPlaceholders(hostView, imagePath, R.drawable.pic_load_ing, R.drawable.pic_load_failed);
    }

    public static void displayWithPlaceholders(final ImageView hostView, String imagePath, final int placeHolderResId, final int errorPlaceHolderResId)
    {
        // 结果为空
        if (TextUtils.isEmpty(imagePath))
        {
            // Set directly without going through Glide; displayWithOptions differs by also
            // clearing the view's request in this case.
            hostView.setImageResource(errorPlaceHolderResId);
            return;
        }

        // 配置参数
        RequestOptions options = new RequestOptions().T(Integer.MIN_VALUE);
        // A zero resource id skips that option entirely.
        if (placeHolderResId != 0)
        {
            options = options.V(placeHolderResId);
        }
        if (errorPlaceHolderResId != 0)
        {
            options = options.k(errorPlaceHolderResId);
        }

        // 加载图片
        if (!isContextAlive(hostView.getContext()))
            return;

        // Reached only for a live context, because Glide.with rejects a destroyed Activity.
        try
        {
            RequestBuilder<Drawable> builder = Glide.with(hostView.getContext()).load(imagePath);
            // With 0.2, a view 500 pixels wide first receives a 100-pixel thumbnail, which the
            // full image then replaces.
            builder.thumbnail(DEFAULT_THUMBNAIL_MULTIPLIER);
            builder.apply(options);
            builder.into(hostView);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    public static void displayNoCache(final ImageView hostView, String imagePath, final int placeHolderResId, final int errorPlaceHolderResId)
    {
        // 结果为空
        if (TextUtils.isEmpty(imagePath))
        {
            hostView.setImageResource(errorPlaceHolderResId);
            return;
        }

        // 配置参数
        RequestOptions options = new RequestOptions();
        // Both the memory and disk caches are bypassed, so every call fetches the image from its
        // source again.
        options = options.skipMemoryCache(true);
        options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
        if (placeHolderResId != 0)
        {
            options = options.V(placeHolderResId);
        }
        if (errorPlaceHolderResId != 0)
        {
            options = options.k(errorPlaceHolderResId);
        }

        // 加载图片
        if (!isContextAlive(hostView.getContext()))
            return;

        try
        {
            RequestBuilder<Drawable> builder = Glide.with(hostView.getContext()).load(imagePath);
            builder.thumbnail(DEFAULT_THUMBNAIL_MULTIPLIER);
            builder.apply(options);
            builder.into(hostView);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * 有加载效果
     */
    public static void displayWithLoading(ImageView hostView, String imagePath)
    {
        displayWithOptions(hostView, imagePath, R.drawable.pic_load_ing, R.drawable.pic_load_failed);
    }

    /**
     * 有加载效果（displayWithLoading 的其他叫法）
     */
    public static void load(ImageView hostView, String imagePath)
    {
        // Pure alias: the result is exactly that of displayWithLoading.
        displayWithLoading(hostView, imagePath);
    }

    public static void loadAvatar(ImageView hostView, String imagePath, int sex)
    {
        displayAvatar(hostView, imagePath, sex);
    }

    /**
     * 可配参数
     */
    public static void displayWithOptions(final ImageView hostView, String imagePath, final int placeHolderResId, final int errorPlaceHolderResId)
    {
        // 结果为空
        if (TextUtils.isEmpty(imagePath))
        {
            // Clearing the view's pending request first stops an earlier load from finishing later
            // and replacing the error image set below.
            if (isContextAlive(hostView.getContext()))
            {
                try
                {
                    Glide.with(hostView.getContext()).clear(hostView);
                }
                catch (Throwable t)
                {
                    t.printStackTrace();
                }
            }
            hostView.setImageResource(errorPlaceHolderResId);
            return;
        }

        // 配置参数
        RequestOptions options = new RequestOptions();
        if (placeHolderResId != 0)
        {
            options = options.V(placeHolderResId);
        }
        if (errorPlaceHolderResId != 0)
        {
            options = options.k(errorPlaceHolderResId);
        }

        // 加载图片
        if (!isContextAlive(hostView.getContext()))
            return;

        try
        {
            RequestBuilder<Drawable> builder = Glide.with(hostView.getContext()).load(imagePath);
            builder.thumbnail(DEFAULT_THUMBNAIL_MULTIPLIER);
            builder.apply(options);
            builder.into(hostView);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * 获取头像图片
     */
    public static void displayAvatar(ImageView hostView, String imagePath, int sex)
    {
        int placeHolderResId;
        // Sex 0 picks the neutral head, 2 the female head, and every other value, for example 1 or
        // -1, the male head.
        if (sex == 0)
        {
            placeHolderResId = R.drawable.head_person;
        }
        else if (sex == 2)
        {
            placeHolderResId = R.drawable.head_women;
        }
        else
        {
            placeHolderResId = R.drawable.head_man;
        }
        // The same id serves as placeholder and error image, so an empty or failed avatar still
        // shows the sex-based default.
        displayWithOptions(hostView, imagePath, placeHolderResId, placeHolderResId);
    }

    /**
     * Fraction of the target size used for the thumbnail request; 0.2 means one fifth in each
     * dimension.
     */
    private static final float DEFAULT_THUMBNAIL_MULTIPLIER = 0.2f;

    /**
     * 带缩略图的加载
     */
    public static void displayFaded(ImageView hostView, String imagePath, int placeHolderResId, int errorPlaceHolderResId)
    {
        // Passes the shared multiplier, so this loads like the other thumbnail variants.
        displayFadedWithDuration(hostView, imagePath, placeHolderResId, errorPlaceHolderResId, DEFAULT_THUMBNAIL_MULTIPLIER);
    }

    public static void displayFadedWithDuration(final ImageView hostView, String imagePath, final int placeHolderResId, final int errorPlaceHolderResId, float thumbnailMultiplier)
    {
        // 结果为空
        if (TextUtils.isEmpty(imagePath))
        {
            hostView.setImageResource(errorPlaceHolderResId);
            return;
        }

        // 配置参数
        RequestOptions options = new RequestOptions();
        if (placeHolderResId != 0)
        {
            options = options.V(placeHolderResId);
        }
        if (errorPlaceHolderResId != 0)
        {
            options = options.k(errorPlaceHolderResId);
        }

        // 加载图片
        if (!isContextAlive(hostView.getContext()))
            return;

        try
        {
            RequestBuilder<Drawable> builder = Glide.with(hostView.getContext()).load(imagePath);
            builder.apply(options);
            // The last parameter is a thumbnail size multiplier; 0 turns the thumbnail request
            // off.
            if (thumbnailMultiplier != 0f)
            {
                builder.thumbnail(thumbnailMultiplier);
            }
            builder.into(hostView);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    public static void displayCentered(final ImageView hostView, String imagePath, final int placeHolderResId, final int errorPlaceHolderResId)
    {
        // 结果为空
        if (TextUtils.isEmpty(imagePath))
        {
            hostView.setImageResource(errorPlaceHolderResId);
            return;
        }

        // 配置参数
        RequestOptions options = RequestOptions.d().T(Integer.MIN_VALUE);
        if (placeHolderResId != 0)
        {
            options = options.V(placeHolderResId);
        }
        if (errorPlaceHolderResId != 0)
        {
            options = options.k(errorPlaceHolderResId);
        }

        // 加载图片
        if (!isContextAlive(hostView.getContext()))
            return;

        try
        {
            RequestBuilder<Drawable> builder = Glide.with(hostView.getContext()).load(imagePath);
            // No thumbnail is requested in this variant; only the options built above apply.
            builder.apply(options);
            builder.into(hostView);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }


}
