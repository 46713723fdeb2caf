/*
 * Placeholder view for empty screens, with a cover image, a tips line and a description line, all
 * inflated from one layout. Content types 1 to 7 each pick a preset drawable and string. A cover
 * or tips text supplied explicitly takes precedence over the preset. Other type values, such as
 * the default 0, apply no preset, so the layout's own defaults stay unless something explicit is
 * given.
 */
package com.sylefen.saas_reconfiguration.function.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

public class EmptyView extends FrameLayout {

    public ImageView mIvCover;
    public TextView  mTvTips;
    public TextView  mTvDesc;

    public EmptyView(Context context) {
        super(context);
        // Built from code there are no XML attributes, so only inflation and view lookup happen.
        initView(null);
    }

    public EmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public final void initView(AttributeSet attrs) {
        // Inflating into this view attaches the layout as its child, so the findViewById calls
        // below search that layout.
        LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this);
        mTvTips = (TextView) findViewById(R.id.mTvTips);
        mIvCover = (ImageView) findViewById(R.id.mIvCover);
        mTvDesc = (TextView) findViewById(R.id.mTvDesc);

        if (attrs == null) {
            // Without XML attributes there is nothing further to apply.
            return;
        }

        TypedArray arr = getContext().obtainStyledAttributes(attrs,
                com.sylefen.manager_jinka.R.styleable.EmptyView);
        // 属性下标：0 内容类型，1 封面，2 提示文字
        Drawable cover = arr.getDrawable(1);
        String tips = arr.getString(2);
        // A missing content-type attribute reads as 0, which matches no preset.
        int contentType = arr.getInt(0, 0);
        // All three values are read before recycling, because a recycled TypedArray must not be
        // accessed again.
        arr.recycle();

        applyContent(contentType, cover, tips);
    }

    public final void applyContent(int contentType, Drawable cover, String tips) {
        // Stay null for types outside 1 to 7, so the fallbacks below change nothing for those
        // types.
        Drawable coverDra = null;
        String tipsStr = null;

        if (contentType == 1) {
            coverDra = getResources().getDrawable(R.drawable.v4_pic_default_img_null_collect);
            tipsStr = getResources().getString(R.string.empty_null_collection);
        } else if (contentType == 2) {
            coverDra = getResources().getDrawable(R.drawable.v4_pic_default_img_null_comment);
            tipsStr = getResources().getString(R.string.empty_null_comment);
        } else if (contentType == 3) {
            coverDra = getResources().getDrawable(R.drawable.v4_pic_default_img_null_content);
            tipsStr = getResources().getString(R.string.empty_null_content);
        } else if (contentType == 4) {
            coverDra = getResources().getDrawable(R.drawable.v4_pic_default_img_null_inform);
            tipsStr = getResources().getString(R.string.empty_null_message);
        } else if (contentType == 5) {
            coverDra = getResources().getDrawable(R.drawable.v4_pic_default_img_null_live);
            tipsStr = getResources().getString(R.string.empty_null_live);
        } else if (contentType == 6) {
            coverDra = getResources().getDrawable(R.drawable.v4_pic_default_img_null_rank);
            tipsStr = getResources().getString(R.string.empty_null_rank);
        } else if (contentType == 7) {
            coverDra = getResources().getDrawable(R.drawable.v4_pic_default_img_null_search);
            tipsStr = getResources().getString(R.string.empty_null_search);
        }

        // Explicit values win over the preset. For example, type 3 with tips "Nothing yet" and no
        // cover shows the content preset image with the text "Nothing yet". The description line
        // is never touched here.
        if(cover != null){
            mIvCover.setImageDrawable(cover);
        }else if(coverDra != null){
            mIvCover.setImageDrawable(coverDra);
        }

        if(!TextUtils.isEmpty(tips)){
            mTvTips.setText(tips);
        }else if(!TextUtils.isEmpty(tipsStr)){
            mTvTips.setText(tipsStr);
        }
    }

    public void setContentType(int contentType){
        // Passing null for both overrides means the preset for the type always applies. A type
        // outside 1 to 7 leaves the current image and text as they are.
        applyContent(contentType, null, null);
    }

    public void setCover(int resId) {
        mIvCover.setImageResource(resId);
    }

    public void setTips(String tips) {
        mTvTips.setText(tips);
    }

    public void setTips(int resId) {
        mTvTips.setText(resId);
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc);
    }

}
