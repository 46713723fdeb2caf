package app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;

/**
 * 通用Header布局封装类
 */

public abstract class HeaderActions extends RelativeLayout implements View.OnClickListener {
    /**
     * Header base class. Subclasses supply a layout containing the five mHeader* ids. The header
     * itself dispatches clicks to a ConfirmListener.
     */
    public TextView mHeaderTvLeft;

    public ImageView mHeaderIvLeft;

    public TextView mHeaderTvRight;

    public ImageView mHeaderIvRight;

    public TextView tvCenter;

    public ConfirmListener listener;

    public String leftText;

    public int leftImg;

    public String centerText;

    public String rightText;

    public int rightImg;

    public HeaderActions(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews runs inside the super-constructor chain, before subclass field initializers.
        // getLayout() must therefore not depend on subclass fields.
        initViews();
    }

    /**
     * 布局资源文件
     */
    public abstract int getLayout();

    /**
     * 需要添加的视图
     */
    public void initViews() {
        // Inflated with a null parent, so layout_* attributes on the root element of the layout
        // are ignored. addView then applies default params.
        View root = LayoutInflater.from(getContext()).inflate(getLayout(), null);
        addView(root);
        mHeaderTvLeft = (TextView) findViewById(R.id.mHeaderTvLeft);
        mHeaderIvLeft = (ImageView) findViewById(R.id.mHeaderIvLeft);
        tvCenter = (TextView) findViewById(R.id.mHeaderTvTitle);
        mHeaderTvRight = (TextView) findViewById(R.id.mHeaderTvRight);
        mHeaderIvRight = (ImageView) findViewById(R.id.mHeaderIvRight);
        // The header is the click handler for all five views until setLeftClickListener or
        // setRightClickListener replaces it for one side.
        mHeaderTvLeft.setOnClickListener(this);
        mHeaderIvLeft.setOnClickListener(this);
        tvCenter.setOnClickListener(this);
        mHeaderTvRight.setOnClickListener(this);
        mHeaderIvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks are ignored.
        if (v == mHeaderTvLeft || v == mHeaderIvLeft) {
            if (null != listener) {
                listener.onLeftClick();
            }
        } else if (v == mHeaderTvRight || v == mHeaderIvRight) {
            if (null != listener) {
                listener.onRightClick();
            }
        } else if (v == tvCenter) {
            if (null != listener) {
                listener.onTitleClick();
            }
        }
    }

    public void setLeftText(String leftText) {
        // Text and image are exclusive: setting one clears the other.
        this.leftImg = 0;
        this.leftText = leftText;
        refreshViews();
    }

    /**
     * This replaces the header as the handler, so ConfirmListener.onLeftClick no longer fires for
     * these views.
     */
    public void setLeftClickListener(OnClickListener clickListener) {
        mHeaderTvLeft.setOnClickListener(clickListener);
        mHeaderIvLeft.setOnClickListener(clickListener);
    }

    public void setLeftImage(int resourceId) {
        this.leftText = null;
        this.leftImg = resourceId;
        refreshViews();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        this.rightImg = 0;
        refreshViews();
    }

    public void setRightClickListener(OnClickListener clickListener) {
        mHeaderTvRight.setOnClickListener(clickListener);
        mHeaderIvRight.setOnClickListener(clickListener);
    }

    public void setTitle(String title) {
        this.centerText = title;
        // Only updates the title view. The left and right views are not refreshed.
        tvCenter.setText(title);
    }

    public void setRightImage(int resourceId) {
        this.rightText = null;
        this.rightImg = resourceId;
        refreshViews();
    }

    public void setTitleWithListener(String title, final ConfirmListener on) {
        this.centerText = title;
        this.listener = on;
        refreshViews();
    }

    public void setTitleWithRightText(String title, String right, final ConfirmListener on) {
        this.centerText = title;
        this.rightText = right;
        this.listener = on;
        refreshViews();
    }

    public void setTitleWithRightImage(String title, int rightImage, final ConfirmListener on) {
        this.centerText = title;
        // rightText is not cleared here, so an earlier right text still takes precedence over this
        // image.
        this.rightImg = rightImage;
        this.listener = on;
        refreshViews();
    }

    /**
     * Non-empty text wins over an image. Image id 0 means the image is hidden. The same rules
     * apply to both sides.
     */
    public final void refreshViews() {
        if (TextUtils.isEmpty(leftText)) {
            mHeaderTvLeft.setVisibility(View.GONE);
            if (leftImg == 0) {
                mHeaderIvLeft.setVisibility(View.GONE);
            } else {
                mHeaderIvLeft.setImageResource(leftImg);
                mHeaderIvLeft.setVisibility(View.VISIBLE);
            }
        } else {
            mHeaderTvLeft.setText(leftText);
            mHeaderTvLeft.setVisibility(View.VISIBLE);
            mHeaderIvLeft.setVisibility(View.GONE);
        }
        tvCenter.setText(centerText);

        if (TextUtils.isEmpty(rightText)) {
            mHeaderTvRight.setVisibility(View.GONE);
            if (rightImg == 0) {
                mHeaderIvRight.setVisibility(View.GONE);
            } else {
                mHeaderIvRight.setImageResource(rightImg);
                mHeaderIvRight.setVisibility(View.VISIBLE);
            }
        } else {
            mHeaderTvRight.setText(rightText);
            mHeaderTvRight.setVisibility(View.VISIBLE);
            mHeaderIvRight.setVisibility(View.GONE);
        }
    }

    /**
     * Only onLeftClick must be implemented. Title and right clicks default to no-ops.
     */
    public static abstract class ConfirmListener {
        public abstract void onLeftClick();

        public void onTitleClick() {

        }

        public void onRightClick() {

        }
    }

}
