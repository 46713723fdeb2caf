/*
 * Base for the app's screens. It applies a wrapped locale, drops rapid repeated taps, and runs a
 * fixed setup sequence in onCreate: layout, annotation-driven view binding, then the initData,
 * initView and initListener hooks that subclasses override. It pairs TCAgent page start and end
 * with onResume and onStop and unregisters EventBus on destroy only when registerEventBus set the
 * flag. Its MessageUtils dialog helpers are skipped once the activity is destroyed or finishing.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.statistics.Behavior;
import com.tendcloud.tenddata.TCAgent;

import app.base.log.MessageUtils;
import app.util.AppDatabase;
import app.util.LocaleUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

import org.joda.time.DateTime;

/**
 * 基类Activity
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set only by registerEventBus and read in onDestroy.
     */
    public boolean eventBusRegistered = false;

    public Context activityContext;

    /**
     * Time of the last touch-down let through by the tap guard; starting at 0 lets the first touch
     * through.
     */
    public long lastClickTime;

    public Activity activity;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.wrapLocale(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Example: downs at 1000, 1150 and 1300 ms: 1150 is consumed because 150 < 200, and 1300
        // passes because it is compared with 1000, the last accepted down, not with the swallowed
        // one. Only ACTION_DOWN is filtered, so later events of a swallowed gesture are still
        // dispatched.
        if (isDoubleClickGuarded() && event.getAction() == MotionEvent.ACTION_DOWN) {
            // 防止连续点击
            DateTime dt = new DateTime();
            long currentClickTime = dt.getMillis();
            long timeInterval = currentClickTime - lastClickTime;
            if (timeInterval < 200) {
                return true;
            } else {
                lastClickTime = currentClickTime;
            }

        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 设置布局
        this.initContentView();
        // 绑定控件
        this.bindViews();
        // The layout and bound views exist before super.onCreate runs; these two fields just point
        // at this activity for subclasses.
        activityContext = this;
        activity = this;
        // Removing the saved fragment state keeps the support library from recreating old
        // fragments when the activity is restored.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        // The hooks run after super.onCreate in this fixed order, so initView can rely on data
        // prepared in initData.
        initData();
        initView();
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only unregister if registerEventBus was called, because unregistering a subscriber that
        // was never registered is not expected by EventBus.
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }

        // Closes any MessageUtils dialog still showing so it does not outlive the activity.
        MessageUtils.dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 页面统计
        TCAgent.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the page span started in onResume, keyed by the same simple class name.
        TCAgent.onPageEnd(this, getClass().getSimpleName());
    }

    /**
     * 工具方法，屏幕常亮
     */
    public void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 工具方法，屏幕关闭常亮
     */
    public void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 记录行为
     *
     * @param action 行为
     * @param object 客体
     */
    public void logBehavior(String action, String object) {
        Behavior behavior = new Behavior(action, object);
        // Stores the action and object pair as a Behavior through AppDatabase.
        AppDatabase.saveBehavior(behavior);
    }

    /**
     * 绑定控件
     */
    public final void bindViews() {
        // Only fields declared on the concrete subclass are scanned; @BindView fields inherited
        // from an intermediate base class are not bound.
        Field[] fields = this.getClass().getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind != null) {
                    int id = bind.id();
                    boolean click = bind.click();
                    try {
                        field.setAccessible(true);
                        // When click is set and the id is absent from the layout, findViewById
                        // returns null and setOnClickListener throws; the exception is printed and
                        // that field stays unassigned.
                        if (click)
                            findViewById(id).setOnClickListener(this);
                        field.set(this, findViewById(id));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 结束加载动画
     */
    public void dismissLoading() {
        MessageUtils.dismissDialog();
    }

    /**
     * 初始化Data
     */
    public void initData() {

    }

    /**
     * 初始化监听器
     */
    public void initListener() {

    }

    /**
     * 初始化界面
     */
    public void initContentView() {
        // The default content setup delegates to setContentLayout, so a subclass may override
        // either method.
        setContentLayout();
    }

    /**
     * 设置布局（initContentView 的另一种叫法）
     */
    public void setContentLayout() {

    }

    /**
     * 初始化控件，在 initData 之后、initListener 之前调用
     */
    public void initView() {

    }

    /**
     * OnClick 事件
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 获取当前Activity的类名
     *
     * @return 类名
     */
    public String getPageName() {
        // Returns the full class name with its package, unlike the simple name used for page
        // statistics.
        return this.getClass().getName();
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        // Skipped once the activity is destroyed or finishing, so no dialog is attached to a dead
        // window.
        if (isActivityGone()) {
            return;
        }
        MessageUtils.showLoading(this);
    }

    /**
     * 显示加载动画
     * 可以显示 加载提示框，text文字可见
     */
    public void showLoadingWithText(String text) {
        if (isActivityGone()) {
            return;
        }
        MessageUtils.showMessageDialog(this, text);

    }

    /***
     * 显示加载动画 ,是否可以触屏消失
     *
     * @param cancelable 是否可取消
     */
    public void showLoadingCancelable(boolean cancelable) {
        if (isActivityGone()) {
            return;
        }
        MessageUtils.showLoadingDialog(this, cancelable);
    }

    /**
     * 显示通知弹出层
     *
     * @param text 文本
     */
    public void showToast(String text) {
        MessageUtils.showToast(text);
    }

    public void showMessage(String text) {
        showToast(text);
    }

    public void showError(String text) {
        showToast(text);
    }

    public boolean isDoubleClickGuarded() {
        // Subclasses return false to let every touch through without the 200 ms filter.
        return true;
    }

    /**
     * 获取当前视图
     *
     * @return 视图
     */
    public <E extends View> E findViewById2(int resId) {
        // E is inferred from the assignment target; a wrong type fails with ClassCastException at
        // the caller.
        return findViewById(resId);
    }

    public <E extends View> E findViewIn(View v, int resId) {
        return v.findViewById(resId);
    }

    public <E extends View> E findView(View v, int resId) {
        return findViewIn(v, resId);
    }

    /***
     * 判断activity是否被销毁了
     * @return 是否已销毁或正在结束
     */
    public boolean isActivityGone() {
        return  isDestroyed() || isFinishing();
    }

    public void registerEventBus() {
        // Records the registration so onDestroy knows to unregister.
        EventBus.getDefault().register(this);
        eventBusRegistered = true;
    }
}
