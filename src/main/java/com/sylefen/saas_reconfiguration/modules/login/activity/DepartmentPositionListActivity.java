/*
 * Lets the user pick a registration position from a server list and returns the choice to the
 * caller as an activity result. startForResult passes the previously chosen id, which initData
 * reads. initListener builds the adapter and then calls loadPositions, whose success callback
 * refills the shared positions list and refreshes the adapter. Tapping a row puts that row's id
 * and name into the result with RESULT_OK and closes the screen; back closes it with no result.
 */
package com.sylefen.saas_reconfiguration.modules.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.login.bean.UserRegisterOptionVo;

import app.api.request.ApiEndpoints;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.common.CompanyPrefs;
import app.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册：选择岗位. Returns the chosen position as "id" and "name" to RegisterActivity.
 */
public class DepartmentPositionListActivity extends BaseActivity {

    @BindView(id = R.id.mIvBack, click = true)
    public ImageView ivBack;
    @BindView(id = R.id.mTvTitle)
    public TextView tvTitle;
    @BindView(id = R.id.mListView)
    public ListView listView;

    /**
     * Id of the position to tick, read from the "selectedId" extra. With the default 0, no row is
     * ticked unless the server sends a position whose id is 0. It is never updated here, since a
     * tap closes the screen at once.
     */
    public long selectedId;
    /**
     * Backing list shared by the adapter and the click listener; only loadPositions' success
     * callback replaces its contents.
     */
    public List<UserRegisterOptionVo> positions = new ArrayList<>();
    public PositionAdapter adapter;

    /**
     * @param selectedId the position chosen before (0 = none), shown ticked
     */
    public static void startForResult(Activity activity, long selectedId, int requestCode) {
        Intent intent = new Intent(activity, DepartmentPositionListActivity.class);
        intent.putExtra("selectedId", selectedId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.department_position_list_activity);
    }

    @Override
    public void initData() {
        super.initData();
        selectedId = getIntent().getLongExtra("selectedId", 0);
    }

    @Override
    public void initListener() {
        super.initListener();
        tvTitle.setText(getString(R.string.department_position_list_activity_001));
        // The adapter must exist before loadPositions runs, because its success callback calls
        // notifyDataSetChanged on it.
        adapter = new PositionAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes positions directly, which works because the adapter
                // shows positions in the same order with no extra rows.
                UserRegisterOptionVo item = positions.get(position);
                Intent data = new Intent();
                data.putExtra("id", item.getId());
                data.putExtra("name", item.getName());
                // The caller reads the long "id" and String "name" extras; leaving with back
                // instead gives it RESULT_CANCELED with no data, Android's default.
                setResult(RESULT_OK, data);
                finish();
            }
        });
        loadPositions();
    }

    /**
     * 获取注册岗位列表
     */
    public final void loadPositions() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The value of CompanyPrefs.getCompanyVersion is sent under the "orgId" key, the same body
        // LoginActivity.loginAsGuest builds.
        params.put("orgId", CompanyPrefs.getCompanyVersion());
        ApiRequests.postMap(ApiEndpoints.getRegisterPositionListUrl(), params, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // On failure the current list is kept and only the server message is shown.
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String data, int size, String msg) {
                dismissLoading();
                // Clearing first makes a reload replace the rows rather than append to them; when
                // parsing yields null, the list stays empty.
                positions.clear();
                List<UserRegisterOptionVo> list = JsonUtils.parseArray(data, UserRegisterOptionVo[].class);
                if (list != null) {
                    positions.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == ivBack) {
            finish();
        }
    }

    public class PositionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return positions.size();
        }

        @Override
        public UserRegisterOptionVo getItem(int position) {
            return positions.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just the list index, not the server id; the click listener reads the id
            // from the item instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a layout is inflated only when no old row is handed in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.department_position_list_activity_item, parent, false);
            }
            UserRegisterOptionVo item = getItem(position);
            TextView tvName = (TextView) convertView.findViewById(R.id.mTvName);
            View ivSelected = convertView.findViewById(R.id.mIvSelected);
            tvName.setText(item.getName());
            // Visibility is set in both directions so a recycled row never keeps the tick of the
            // item it showed before.
            ivSelected.setVisibility(item.getId() == selectedId ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
