/*
 * Base title bar built from an inflated layout that holds left, center and right text and image
 * views; subclasses supply only the layout id. Setters store left, center and right content in
 * fields and then call refreshViews, which decides for each side whether the text view, the image
 * view or neither is shown. Clicks on the five views go through onClick to a single
 * ConfirmListener, whose default methods forward along three chains until a subclass override
 * stops them. The many title setters funnel into setTitleWithListener, setTitleWithRightText and
 * setTitleWithRightImage, and some of them also set cancelOnRight.
 */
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
     * Bound to R.id.mHeaderTvLeft in initView and shown by refreshViews only while leftText is
     * non-empty.
     */
    public TextView mHeaderTvLeft;

    public ImageView mHeaderIvLeft;

    public TextView mHeaderTvRight;

    public ImageView mHeaderIvRight;

    /**
     * Bound to R.id.mHeaderTvTitle; its clicks start the title chain of the listener.
     */
    public TextView tvCenter;

    /**
     * Receives clicks from onClick; while it is null, clicks on the header views do nothing.
     */
    public ConfirmListener listener;

    public String leftText;

    /**
     * Drawable id for the left image; 0 means no image of its own, so refreshViews falls back to
     * backIconRes.
     */
    public int leftImg;

    public String centerText;

    public String rightText;

    /**
     * Drawable id for the right image; 0 hides the right image, with no fallback.
     */
    public int rightImg;

    /** 返回图标，由子类在 initView 里设置；左边没有文字和图片时显示它 */
    public int backIconRes;

    /**
     * initView runs before this constructor returns, so all five view fields are set for any
     * method called afterwards, provided the layout holds their ids.
     */
    public HeaderActions(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView runs inside the super-constructor chain, before subclass field initializers.
        // getLayout() must therefore not depend on subclass fields.
        initView();
    }

    /**
     * 布局资源文件
     */
    public abstract int getLayout();

    /**
     * 需要添加的视图
     */
    public void initView() {
        // Because the layout is inflated with a null parent, layout_ attributes on its root are
        // dropped, and addView gives the root default layout parameters.
        View root = LayoutInflater.from(getContext()).inflate(getLayout(), null);
        addView(root);
        // findViewById searches the subtree just added. The layout from getLayout must contain all
        // five ids, since each result is used straight away for setOnClickListener.
        mHeaderTvLeft = (TextView) findViewById(R.id.mHeaderTvLeft);
        mHeaderIvLeft = (ImageView) findViewById(R.id.mHeaderIvLeft);
        tvCenter = (TextView) findViewById(R.id.mHeaderTvTitle);
        mHeaderTvRight = (TextView) findViewById(R.id.mHeaderTvRight);
        mHeaderIvRight = (ImageView) findViewById(R.id.mHeaderIvRight);
        // This header is the click listener of all five views by default; setLeftClickListener and
        // setRightClickListener replace it on their side.
        mHeaderTvLeft.setOnClickListener(this);
        mHeaderIvLeft.setOnClickListener(this);
        tvCenter.setOnClickListener(this);
        mHeaderTvRight.setOnClickListener(this);
        mHeaderIvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, so the text and the image of one side lead to the same
        // callback.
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
        // Clearing leftImg means a later empty leftText falls back to backIconRes or hides the
        // left side, rather than showing an older image. Example: setLeftImage(a) and then
        // setLeftText("") leave both left views gone when backIconRes is 0.
        this.leftImg = 0;
        this.leftText = leftText;
        refreshViews();
    }

    public void setLeftClickListener(OnClickListener clickListener) {
        // Replaces this header as the listener of both left views, so ConfirmListener.onLeftClick
        // no longer fires for them. Visibility is not changed here.
        mHeaderTvLeft.setOnClickListener(clickListener);
        mHeaderIvLeft.setOnClickListener(clickListener);
    }

    public void setLeftImage(int resourceId) {
        // leftText is cleared because non-empty text would otherwise hide this image in
        // refreshViews.
        this.leftText = null;
        this.leftImg = resourceId;
        refreshViews();
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        // rightImg is reset to 0, so clearing the text later hides the right side instead of
        // bringing back an old icon.
        this.rightImg = 0;
        refreshViews();
    }

    public void setRightClickListener(OnClickListener clickListener) {
        // Like setLeftClickListener, this takes the right views away from onClick and so from
        // ConfirmListener.onRightClick.
        mHeaderTvRight.setOnClickListener(clickListener);
        mHeaderIvRight.setOnClickListener(clickListener);
    }

    public void setTitle(String title) {
        // Unlike the other setters, this writes straight to tvCenter without refreshViews, so the
        // left and right views keep their current state.
        this.centerText = title;
        tvCenter.setText(title);
    }

    public void setRightImage(int resourceId) {
        this.rightText = null;
        this.rightImg = resourceId;
        refreshViews();
    }

    public void setTitleWithListener(String title, final ConfirmListener on) {
        // Only the title and the listener change; the left and right content stay as last set, and
        // refreshViews reapplies them.
        this.centerText = title;
        this.listener = on;
        refreshViews();
    }

    public void setTitleWithRightText(String title, String right, final ConfirmListener on) {
        this.centerText = title;
        // rightImg is left as it was. A non-empty right wins over it, but a null or empty right
        // shows an earlier right image again. Example: setRightImage(a) and then this call with
        // right "" displays image a.
        this.rightText = right;
        this.listener = on;
        refreshViews();
    }

    public void setTitleWithRightImage(String title, int rightImage, final ConfirmListener on) {
        this.centerText = title;
        // rightText is cleared here, so an earlier right text does not take precedence over this
        // image.
        this.rightText = null;
        this.rightImg = rightImage;
        this.listener = on;
        refreshViews();
    }

    /**
     * 各页面对标题栏设置方法的叫法，都归到上面三个方法：
     * (标题, 监听)、(标题, 右侧文字, 监听)、(标题, 右侧图标, 监听)。
     * 标为 cancelOnRight 的几种设置里，onCancel 属于右键、onConfirm 是返回。
     */

    public void init(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void initHeader(String title, ConfirmListener on) {
        // This overload sets cancelOnRight on the given listener before storing it, so on must not
        // be null. The flag stays true on that object, because nothing here sets it back to false.
        // The int overload initHeader(String, int, ConfirmListener) leaves the flag alone.
        on.cancelOnRight = true;
        setTitleWithListener(title, on);
    }

    public void initTitle(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void initTitleBar(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void initWithTitle(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void setBackAction(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void setBackConfirm(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void setLeftAction(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void setTitle(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void setTitleAndBack(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void setTitleAndListener(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void setTitleWithActions(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void setTitleWithBack(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void setup(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void setupHeader(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    public void setupTitle(String title, ConfirmListener on) {
        setTitleWithListener(title, on);
    }

    /**
     * Same name as init(String, ConfirmListener); the String second argument selects this
     * right-text variant.
     */
    public void init(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void initHeaderWithRight(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void initTitleBarWithRightText(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void initTitleWithAction(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void initTitleWithRight(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void initTitleWithRightText(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void initWithRightText(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void setActions(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void setConfirmDialog(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void setHeaderActions(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void setTitle(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void setTitleAndListener(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void setTitleAndRightText(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void setTitleWithAction(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void setTitleWithText(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void setTitles(String title, String right, ConfirmListener on) {
        // setTitles, setup(String, String, ConfirmListener) and setupHeader(String, String,
        // ConfirmListener) are the right-text aliases that set cancelOnRight; the other right-text
        // aliases keep whatever value the listener already has.
        on.cancelOnRight = true;
        setTitleWithRightText(title, right, on);
    }

    public void setup(String title, String right, ConfirmListener on) {
        on.cancelOnRight = true;
        setTitleWithRightText(title, right, on);
    }

    public void setupHeader(String title, String right, ConfirmListener on) {
        on.cancelOnRight = true;
        setTitleWithRightText(title, right, on);
    }

    public void setupWithRightText(String title, String right, ConfirmListener on) {
        setTitleWithRightText(title, right, on);
    }

    public void initHeader(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    public void initTitleBarWithRightIcon(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    public void initTitleWithRightIcon(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    /**
     * An overload of the no-argument initView, not an override: it inflates nothing and only sets
     * the title, the right image and the listener.
     */
    public void initView(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    public void initWithRightIcon(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    public void initWithRightImage(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    public void setRightAction(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    public void setTitleAndRightIcon(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    public void setTitleWithIcon(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    public void setTitleWithRightIcon(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    public void setup(String title, int rightImage, ConfirmListener on) {
        // Unlike setup(String, String, ConfirmListener), this right-image variant leaves
        // cancelOnRight unchanged.
        setTitleWithRightImage(title, rightImage, on);
    }

    public void setupHeaderWithAction(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    public void setupTitleWithIcon(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    public void setupWithRightIcon(String title, int rightImage, ConfirmListener on) {
        setTitleWithRightImage(title, rightImage, on);
    }

    /**
     * 只设置右侧文字和监听，标题不变
     */
    public void setRightAction(String right, ConfirmListener on) {
        // rightImg is left as it was, so a null or empty right falls back to any earlier right
        // image.
        this.rightText = right;
        this.listener = on;
        refreshViews();
    }

    /**
     * Non-empty text wins over an image. Image id 0 means the image is hidden (on the left,
     * backIconRes is shown instead when set). The same rules apply to both sides.
     */
    public final void refreshViews() {
        // Example: leftText null, leftImg 0 and backIconRes set give a hidden text view and an
        // image view showing backIconRes; leftText "Back" shows the text and hides the image.
        if (TextUtils.isEmpty(leftText)) {
            mHeaderTvLeft.setVisibility(View.GONE);
            if (leftImg == 0 && backIconRes == 0) {
                mHeaderIvLeft.setVisibility(View.GONE);
            } else {
                mHeaderIvLeft.setImageResource(leftImg != 0 ? leftImg : backIconRes);
                mHeaderIvLeft.setVisibility(View.VISIBLE);
            }
        } else {
            mHeaderTvLeft.setText(leftText);
            mHeaderTvLeft.setVisibility(View.VISIBLE);
            mHeaderIvLeft.setVisibility(View.GONE);
        }
        // The title is rewritten from centerText on every refresh; TextView shows null as empty
        // text.
        tvCenter.setText(centerText);

        if (TextUtils.isEmpty(rightText)) {
            mHeaderTvRight.setVisibility(View.GONE);
            // The right side has no back-icon fallback, so rightImg 0 hides the image.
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
     * 各页面按自己的叫法覆写回调，未覆写的默认交给同一按钮的下一个叫法：
     * 左键 onLeftClick → onBack → onBackClick → onPrimaryClick → onDiscard → onCancel/onConfirm；
     * 右键 onRightClick → … → onConfirm/onCancel；标题 onTitleClick → … → onCancelClick。
     * onConfirm 与 onCancel 都覆写时，onCancel 是返回、onConfirm 是右键，
     * 除非设置方法（或 HeaderAction）把 cancelOnRight 置为 true。
     */
    public static abstract class ConfirmListener {
        /** 右键走 onCancel、返回走 onConfirm */
        public boolean cancelOnRight;

        /**
         * Head of the left chain. Each default forwards one step, so overriding any link without
         * calling super ends the chain there for left clicks.
         */
        public void onLeftClick() {
            onBack();
        }

        public void onBack() {
            onBackClick();
        }

        public void onBackClick() {
            onPrimaryClick();
        }

        public void onPrimaryClick() {
            onDiscard();
        }

        /**
         * With cancelOnRight false the left chain reaches onCancel, otherwise onConfirm.
         * onEditClick does the opposite for the right chain, so the two buttons end on different
         * methods.
         */
        public void onDiscard() {
            if (cancelOnRight) {
                onConfirm();
            } else {
                onCancel();
            }
        }

        /**
         * onCancel and onConfirm forward to each other under opposite conditions, so at most one
         * of them forwards and the defaults cannot loop. Example with cancelOnRight false and only
         * onConfirm overridden: left goes onDiscard → onCancel → onConfirm and right goes
         * onEditClick → onConfirm, so both buttons reach onConfirm.
         */
        public void onCancel() {
            if (!cancelOnRight) {
                onConfirm();
            }
        }

        /**
         * With cancelOnRight true and only onConfirm overridden, a right click reaches onEditClick
         * → onCancel, whose default then does nothing, so only the left button reaches onConfirm.
         */
        public void onConfirm() {
            if (cancelOnRight) {
                onCancel();
            }
        }

        /**
         * Head of the title chain. It never reaches onConfirm or onCancel and ends in the empty
         * onCancelClick.
         */
        public void onTitleClick() {
            onHeaderClick();
        }

        public void onHeaderClick() {
            onTertiaryClick();
        }

        public void onTertiaryClick() {
            onRefresh();
        }

        public void onRefresh() {
            onRefreshClick();
        }

        public void onRefreshClick() {
            onDismiss();
        }

        public void onDismiss() {
            onCapture();
        }

        public void onCapture() {
            onReset();
        }

        public void onReset() {
            onShown();
        }

        public void onShown() {
            onMore();
        }

        public void onMore() {
            onCancelClick();
        }

        /**
         * End of the title chain; the default does nothing.
         */
        public void onCancelClick() {

        }

        /**
         * Head of the right chain, called by onClick for both right views.
         */
        public void onRightClick() {
            onRightIconClick();
        }

        public void onRightIconClick() {
            onRightAction();
        }

        public void onRightAction() {
            onAction();
        }

        public void onAction() {
            onConfirmClick();
        }

        public void onConfirmClick() {
            onSearch();
        }

        public void onSearch() {
            onSearchClick();
        }

        public void onSearchClick() {
            onSave();
        }

        public void onSave() {
            onSecondaryClick();
        }

        public void onSecondaryClick() {
            onHistoryClick();
        }

        public void onHistoryClick() {
            onShare();
        }

        public void onShare() {
            onMenu();
        }

        public void onMenu() {
            onMenuClick();
        }

        public void onMenuClick() {
            onEditClick();
        }

        /**
         * End of the right chain: cancelOnRight false leads to onConfirm, and true leads to
         * onCancel.
         */
        public void onEditClick() {
            if (cancelOnRight) {
                onCancel();
            } else {
                onConfirm();
            }
        }
    }

    /**
     * These empty subclasses behave exactly like ConfirmListener, with cancelOnRight false unless
     * a setter sets it.
     */
    public static abstract class Callback extends ConfirmListener {
    }

    public static abstract class ClickListener extends ConfirmListener {
    }

    public static abstract class HeaderListener extends ConfirmListener {
    }

    public static abstract class HeaderClickListener extends ConfirmListener {
    }

    public static abstract class OnHeaderClickListener extends ConfirmListener {
    }

    public static abstract class OnBackListener extends ConfirmListener {
    }

    public static abstract class LeftClickListener extends ConfirmListener {
    }

    public static abstract class OnBackClickListener extends ConfirmListener {
    }

    /** 确认（onConfirm）是返回，取消（onCancel）是右键 */
    public static abstract class HeaderAction extends ConfirmListener {
        {
            // The instance initializer runs at construction, so every HeaderAction starts with
            // cancelOnRight true, even when passed to a setter that does not set it.
            cancelOnRight = true;
        }
    }

}
