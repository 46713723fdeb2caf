/*
 * Base fragment that inflates its layout once, binds views through CommonUtils and calls loadData
 * at most once per instance. Without a visibility hint, loading happens in onStart. Once
 * setUserVisibleHint has been called, as in a pager, loading waits until the view exists and the
 * fragment is visible.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.CommonUtils;

public abstract class BaseFragment extends Fragment {

    public boolean userVisible = false;

    public boolean loaded = false;

    public View rootView;

    public Context context;

    public boolean hasVisibilityHint = false;

    /**
     * 尝试加载当前Fragment的内容（只加载一次）
     * <p>
     * 若设置了可见性监听，需视图已创建且可见时才加载
     */
    public final void tryLoadData() {
        // loaded is never reset here, so loadData runs once per fragment instance.
        if (loaded) {
            return;
        }

        // Pager example: setUserVisibleHint(false) before view creation sets the hint flag,
        // onStart then finds the fragment hidden and skips, and a later setUserVisibleHint(true)
        // loads.
        if (hasVisibilityHint && (rootView == null || !userVisible)) {
            return;
        }

        // Set before loadData so a call back into tryLoadData from loadData does not load twice.
        loaded = true;

        loadData();
    }

    /**
     * 获取当前视图
     *
     * @return 视图
     */
    public <E extends View> E findViewById(int resId) {
        // rootView is null until onCreateView, so calling this earlier throws
        // NullPointerException.
        return rootView.findViewById(resId);
    }

    public <E extends View> E findViewIn(View root, int resId) {
        return root.findViewById(resId);
    }

    public <E extends View> E findView(int resId) {
        return findViewById(resId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Later view creations get the same view back, so binding and initView run only once.
        if (rootView != null) {
            return rootView;
        }

        rootView = inflater.inflate(getLayoutId(), null);
        CommonUtils.bindViews(this, rootView);
        initView();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!hasVisibilityHint) {
            hasVisibilityHint = true;
        }

        userVisible = isVisibleToUser;
        tryLoadData();
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void loadData();
}
