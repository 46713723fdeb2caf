/*
 * Collects the criteria for a workstation search (a keyword, a set of selected users, and an
 * optional start and end date) and hands them to WorkstationSearchResultActivity. The criteria are
 * kept in this activity's fields. The date dialogs write to them directly. The inner adapter is
 * built over the same mUserList instance, so selection results and grid removals act on that list.
 * A search starts from either the header callback or the keyboard's search action. Both paths go
 * through openSearchResult, which validates first. appsVerInfoId and summaryType arrive as extras
 * and are forwarded unchanged.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;
import com.sylefen.saas_reconfiguration.view.V4_NoScrollGridView;

import app.ui.widget.HeaderActions;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.ImeActionHelper;
import app.dialog.DateTimePickerDialog;
import app.image.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * 工作台搜索页面
 */
public class WorkstationSearchActivity extends BaseActivity {
    @BindView(id = R.id.mHeader)
    public V4_HeaderViewDark mHeader;
    @BindView(id = R.id.mTvSearch)
    public EditText mTvSearch;
    @BindView(id = R.id.mIvClearInput)
    public ImageView mIvClearInput;
    @BindView(id = R.id.mGridViewUserList)
    public V4_NoScrollGridView mGridViewUserList;
    @BindView(id = R.id.mTvStartTime)
    public TextView mTvStartTime;
    @BindView(id = R.id.mTvEndTime)
    public TextView mTvEndTime;

    public UserSelectAdapter mUserAdapter;
    /**
     * The same list instance is given to the adapter in initListener and is never reassigned;
     * onActivityResult refills it in place so the grid keeps showing the current selection.
     */
    public List<UserInfoVo>  mUserList = new ArrayList<>();
    public DateTime          mStartTime;
    public DateTime          mEndTime;
    /**
     * A value of 0 means no app version is set; the result page uses a positive value to pick the
     * version search instead of the general one.
     */
    public long              appsVerInfoId  = 0;
    public String            summaryType    = "";

    /**
     * Puts no extras, so initData reads appsVerInfoId as 0 and summaryType as null.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, WorkstationSearchActivity.class));
    }

    public static void startWithArgs(Context context, long appsVerInfoId, String summaryType) {
        Intent intent = new Intent(context, WorkstationSearchActivity.class);
        intent.putExtra("appsVerInfoId", appsVerInfoId);
        intent.putExtra("summaryType", summaryType);
        context.startActivity(intent);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.workstation_search_activity);
    }

    /**
     * Rejects a search only when all four criteria are empty, or when both dates are set and the
     * start is not strictly before the end. For example, equal instants fail, while a lone start
     * date or a lone end date passes.
     */
    public final boolean validateInput() {
        String search = mTvSearch.getText().toString().trim();
        if (TextUtils.isEmpty(search) && CommonUtils.isListEmpty(mUserList) && mStartTime == null && mEndTime == null) {
            showToast(getString(R.string.workstation_search_activity_003));
            return false;
        }
        if (mStartTime != null && mEndTime != null && mStartTime.getMillis() >= mEndTime.getMillis()) {
            showToast(getString(R.string.workstation_search_activity_004));
            return false;
        }
        return true;
    }

    /**
     * The cast to Serializable holds because mUserList is always the ArrayList created at
     * declaration. Unset dates are sent as null extras, which the result page reads back as null.
     */
    public final void openSearchResult() {
        if (validateInput()) {
            Intent intent = new Intent(activityContext, WorkstationSearchResultActivity.class);
            intent.putExtra("searchStr", mTvSearch.getText().toString().trim());
            intent.putExtra("userList", (Serializable) mUserList);
            intent.putExtra("startTime", mStartTime);
            intent.putExtra("endTime", mEndTime);
            intent.putExtra("appsVerInfoId", appsVerInfoId);
            intent.putExtra("summaryType", summaryType);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111 matches the request code used by the adapter's add cell. A cancelled result leaves
        // the selection as it was. An OK result replaces the whole selection, and an OK result
        // with no data or no list empties it.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            mUserList.clear();
            if (data != null) {
                List<UserInfoVo> result = (List<UserInfoVo>) data.getSerializableExtra("result");
                if (result != null) {
                    mUserList.addAll(result);
                }
            }
            // mUserAdapter is created in initListener, which must have run before a result
            // arrives.
            mUserAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            // Hides the keyboard before the dialog opens. The dialog starts on the chosen date, or
            // on the current time when none is chosen. Only the date part is shown in the field.
            case R.id.mTvStartTime:
                CommonUtils.hideKeyboard(mTvSearch);
                new DateTimePickerDialog(activityContext, new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(DateTime date) {
                        mStartTime = date;
                        mTvStartTime.setText(mStartTime.toString("yyyy-MM-dd"));
                    }
                }, mStartTime == null ? new DateTime() : mStartTime, DateTimePickerDialog.MODE_YEAR_MONTH_DAY).show();
                break;
            // Neither dialog checks the end date against the start date; validateInput does that
            // at search time.
            case R.id.mTvEndTime:
                CommonUtils.hideKeyboard(mTvSearch);
                new DateTimePickerDialog(activityContext, new DateTimePickerDialog.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(DateTime date) {
                        mEndTime = date;
                        mTvEndTime.setText(mEndTime.toString("yyyy-MM-dd"));
                    }
                }, mEndTime == null ? new DateTime() : mEndTime, DateTimePickerDialog.MODE_YEAR_MONTH_DAY).show();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideKeyboard(mTvSearch);
    }

    @Override
    public void initData() {
        super.initData();
        appsVerInfoId = getIntent().getLongExtra("appsVerInfoId", 0);
        // When the page was opened with start(), getStringExtra returns null here, so summaryType
        // becomes null rather than keeping its empty default.
        summaryType = getIntent().getStringExtra("summaryType");
    }

    @Override
    public void initListener() {
        super.initListener();
        // In this callback, onConfirm closes the page and onCancel runs the search.
        mHeader.setTitles(getString(R.string.workstation_search_activity_001), getString(R.string.workstation_search_activity_002),
                new HeaderActions.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        openSearchResult();
                    }
                });
        ImeActionHelper.setupSearchAction(mTvSearch, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                openSearchResult();
            }
        });

        CommonUtils.bindClearButton(mTvSearch, mIvClearInput);

        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        // The grid shows five cells per row.
        mGridViewUserList.setNumColumns(5);
        mUserAdapter = new UserSelectAdapter(activityContext, mUserList);
        mGridViewUserList.setAdapter(mUserAdapter);

        mTvSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonUtils.showKeyboard(mTvSearch);
            }
        }, 300);
    }

    /**
     * Shows one cell per selected user. While showAddButton is set and fewer than maxUsers users
     * are selected, it also shows one trailing add cell. For example, 3 users give 4 cells, and
     * position 3 is the add cell; with 200 users, no add cell is shown.
     */
    public class UserSelectAdapter extends BaseViewHolderAdapter<UserInfoVo> {
        public boolean showAddButton = true;
        public int     maxUsers      = 200;

        public UserSelectAdapter(Context context, List<UserInfoVo> items) {
            super(context, items, R.layout.workstation_add_user_item);
        }

        @Override
        public UserInfoVo getItem(int position) {
            // Returns null for the position just past the list, which is the add cell, so bindItem
            // receives a null item for it.
            if (showAddButton && items != null && position > items.size() - 1) {
                return null;
            }
            return (UserInfoVo) super.getItem(position);
        }

        @Override
        public void bindItem(ViewHolder holder, final UserInfoVo item, final int position) {
            ImageView mIvUserHeadPortrait = (ImageView) holder.getView(R.id.mIvUserHeadPortrait);
            LinearLayout mAddSendUser = (LinearLayout) holder.getView(R.id.mAddSendUser);
            ImageView mIvDelete = (ImageView) holder.getView(R.id.mIvDelete);
            TextView mTvUserName = (TextView) holder.getView(R.id.mTvUserName);

            // Draws a selected user: the avatar, the real name or a fallback string when the name
            // is empty, and the add layout hidden.
            if (position < getCount() && item != null) {
                ImageLoader.displayAvatar(mIvUserHeadPortrait, item.getAvatar(), item.getSex());
                if (TextUtils.isEmpty(item.getRealName())) {
                    mTvUserName.setText(getString(R.string.worker_select_user_list_activity_004));
                } else {
                    mTvUserName.setText(item.getRealName());
                }
                mIvUserHeadPortrait.setVisibility(View.VISIBLE);
                mAddSendUser.setVisibility(View.GONE);
                // A delete button appears only for users that are not locked. It removes the item
                // at the position captured when this cell was bound and then redraws the grid,
                // which also brings the add cell back if the list had been at maxUsers.
                if (showAddButton && !item.isLocked()) {
                    mIvDelete.setVisibility(View.VISIBLE);
                    mIvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getItems().remove(position);
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    mIvDelete.setVisibility(View.GONE);
                }
                holder.getConvertView().setVisibility(View.VISIBLE);
            } else if (showAddButton && items.size() < maxUsers) {
                mIvUserHeadPortrait.setVisibility(View.GONE);
                mAddSendUser.setVisibility(View.VISIBLE);
                mIvDelete.setVisibility(View.GONE);
                mTvUserName.setText(getString(R.string.workstation_search_activity_005));

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = WorkerSelectActivity.createIntentWithSearch(activityContext, getString(R.string.workstation_search_activity_006), maxUsers, items, true);
                        startActivityForResult(intent, 1111);
                    }
                });
                holder.getConvertView().setVisibility(View.VISIBLE);
            } else {
                // Reached for a null item when no add cell is allowed, and hides the cell.
                holder.getConvertView().setVisibility(View.GONE);
            }
        }

        @Override
        public int getCount() {
            // Treats a null list as size 0 and adds one extra cell for the add button while below
            // maxUsers.
            if (showAddButton && (items == null ? 0 : items.size()) < maxUsers) {
                return super.getCount() + 1;
            }
            return super.getCount();
        }
    }
}
