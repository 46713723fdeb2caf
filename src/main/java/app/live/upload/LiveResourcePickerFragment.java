/*
 * Lists live resources page by page for one room and owner, lets the user pick one through the
 * adapter, and returns the pick to the host activity as a result. page, pageSize and resources are
 * shared by the refresh listener, loadResources and its callback. A refresh resets to page 1 and
 * load-more advances the page. The callback then either replaces or extends the list.
 */
package app.live.upload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.live.bean.LiveResourceVo;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.CancellableFragment;
import app.base.log.MessageUtils;
import app.live.adapter.LiveResourceAdapter;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 直播
 */
public class LiveResourcePickerFragment extends CancellableFragment implements View.OnClickListener {

    public RefreshListView listView;
    public TextView submitButton;
    public LiveResourceAdapter adapter;
    /**
     * 1-based page index sent to getLiveUserPage. The refresh listener moves it, and a failed
     * request steps it back.
     */
    public int page = 1;
    public int pageSize = 20;
    public String roomId = "";
    public long ownerId = 0;
    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    public List<LiveResourceVo> resources = new ArrayList<>();

    @SuppressLint("ValidFragment")
    public LiveResourcePickerFragment(String liveRoomId, long liveDirectId) {
        roomId = liveRoomId;
        ownerId = liveDirectId;
    }

    public final void loadResources() {
        MessageUtils.showLoading(context);
        LegacyJsonCallback jsonCallback = new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                // Clears the loading dialog and the list's refresh and load-more indicators when
                // the request ends.
                super.onFinish();
                MessageUtils.dismissDialog();
                stopRefreshing();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                showToast(errorMessage);
                // Undoes the increment made by onLoadMore, so the next load-more asks for the same
                // page again.
                page--;
            }

            @Override
            public void onArrayResult(JSONArray array) {
                super.onArrayResult(array);
                // A first-page result replaces the list; later pages are appended.
                if (page == 1) {
                    resources.clear();
                }

                if (array != null && array.length() > 0) {
                    String json = array.toString();
                    List<LiveResourceVo> beans = JsonUtils.parseArray(json, LiveResourceVo[].class);
                    // A short page is treated as the last one. With pageSize 20, 13 items turn
                    // load-more off, exactly 20 keep it on, and an empty array also turns it off.
                    if (beans.size() < pageSize) {
                        listView.setLoadMoreAble(false);
                    } else {
                        listView.setLoadMoreAble(true);
                    }
                    resources.addAll(beans);
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setLoadMoreAble(false);
                }
            }
        };
        ApiRequests.getLiveUserPage(page, pageSize, roomId, ownerId, jsonCallback);
    }

    public final void stopRefreshing() {
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }


    @Override
    public int getLayoutId() {
        return R.layout.frg_live_upload_file;
    }

    @Override
    public void initView() {
        listView = findViewById(R.id.mResourceXListView);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadResources();
            }

            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the callback clear the list before adding the fresh
                // rows.
                page = 1;
                adapter.reset();
                loadResources();
            }
        });
        submitButton = findViewById(R.id.mSubmit);
        submitButton.setOnClickListener(this);
        // Starts disabled; the adapter is also given this button.
        submitButton.setEnabled(false);

        adapter = new LiveResourceAdapter(context, resources, submitButton);
        listView.setAdapter(adapter);

        listView.setEmptyView(3);
        listView.setEmptyViewDesc(getString(R.string.course_library_fragment_009));
    }

    @Override
    public void loadData() {
        loadResources();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mSubmit) {
            // A negative selected position means nothing is chosen, so the user gets a hint and
            // stays on the page.
            if (adapter.getSelectedPosition() < 0) {
                showToast(getString(R.string.live_upload_file_fragment_001));
                return;
            }
            Intent intent = new Intent();
            // The chosen resource goes back under the extra key selectResource with RESULT_OK, and
            // the host activity is closed.
            intent.putExtra("selectResource", resources.get(adapter.getSelectedPosition()));
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }
}
