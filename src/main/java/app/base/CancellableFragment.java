/*
 * Fragment base that records request tasks and cancels any that are still unfinished when the
 * fragment is destroyed, also unregistering EventBus when registerEventBus was used. It adds
 * behavior logging and MessageUtils loading helpers that are skipped when the host activity is
 * missing or closing. It also routes the abstract initView to an overridable initViews.
 */
package app.base;

import com.sylefen.saas_reconfiguration.statistics.Behavior;

import app.http.RequestTask;
import app.base.log.MessageUtils;
import app.util.AppDatabase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 销毁时取消未完成请求的Fragment
 */
public abstract class CancellableFragment extends BaseFragment {

    /**
     * Tasks are only ever added; finished entries stay in the list until destroy.
     */
    public List<RequestTask> pendingTasks = new ArrayList<>();

    public boolean eventBusRegistered = false;

    /**
     * 结束加载动画
     */
    public void dismissLoading() {
        MessageUtils.dismissDialog();
    }

    public void addTask(RequestTask task) {
        pendingTasks.add(task);
    }

    public void addCancellable(RequestTask task) {
        addTask(task);
    }

    public void initData() {

    }

    public void initListener() {

    }

    /**
     * 初始化界面：交给 initViews（部分页面的叫法）
     */
    protected void initView() {
        // Lets subclasses override initViews instead, while BaseFragment still calls initView only
        // once, from onCreateView.
        initViews();
    }

    public void initViews() {

    }

    public boolean isActivityGone() {
        // getActivity is null before attach and after detach, which this treats as gone.
        return this.getActivity() == null || this.getActivity().isDestroyed() || this.getActivity().isFinishing();
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
        eventBusRegistered = true;
    }

    /**
     * 记录行为
     *
     * @param action 行为
     * @param object 客体
     */
    public void logBehavior(String action, String object) {
        Behavior behavior = new Behavior(action, object);
        AppDatabase.saveBehavior(behavior);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }

        // Null entries and finished tasks are skipped, and each remaining task is cancelled here.
        for (RequestTask task : pendingTasks) {
            if (task != null && !task.isFinished()) {
                task.cancel();
            }
        }
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        if (isActivityGone()) {
            return;
        }
        MessageUtils.showLoading(this.getContext());
    }

    /**
     * 显示加载动画
     * 可以显示 加载提示框，text文字可见
     */
    public void showLoadingWithText(String text) {
        if (isActivityGone()) {
            return;
        }
        MessageUtils.showMessageDialog(this.getContext(), text);
    }

    /**
     * 显示通知弹出层
     *
     * @param message 文本
     */
    public void showToast(String message) {
        MessageUtils.showToast(message);
    }

}
