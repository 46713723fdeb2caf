/*
 * Shows a paged list of users and lets the operator pick one to assign to a sub-task for a given
 * student. It is opened for a result with the sub-task id, the student id and any user already
 * assigned. `refreshPage` loads pages into `userList`, and the adapter draws them. `selectedIds`
 * is one list shared by the activity and the adapter, so a tap updates it and the next redraw
 * shows the check mark. The header's right button posts the choice through `getInspectorTask`,
 * asking for confirmation first when it replaces an existing assignee. On success the activity
 * returns `RESULT_OK` and closes.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.UserInfoVo;
import com.sylefen.saas_reconfiguration.view.V4_HeaderViewDark;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseActivity;
import app.base.BaseViewHolderAdapter;
import app.dialog.ConfirmDialog;
import app.image.ViewHolder;
import app.usertag.dialog.UserTagDialog;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import lib.shared.core.view.HeaderBar;

import java.util.ArrayList;
import java.util.List;

public class SuperviseStudyMemberActivity extends BaseActivity {

    @BindView(id = R.id.mHeader)
    private V4_HeaderViewDark headerView;

    @BindView(id = R.id.mListView)
    private RefreshListView listView;

    /**
     * Backing list handed to the adapter by reference: a page-1 response replaces its contents,
     * and later pages are appended.
     */
    private List<UserInfoVo> userList = new ArrayList<>();
    private UserSelectAdapter adapter;
    /**
     * Holds zero or one user id, because every tap clears the list before adding. The adapter
     * keeps this same instance, so changes here show up in the rows after `notifyDataSetChanged`.
     */
    private List<Long> selectedIds = new ArrayList<>();
    private long subTaskId;
    private long studentId;
    /**
     * Each id defaults to 0 when the extra is missing. `chosenUserId > 0` means a user is already
     * assigned, which switches `onRightClick` to the confirm-before-replace path.
     */
    private long chosenUserId;

    /**
     * One-based page counter. It is advanced before a load-more request and stepped back if that
     * request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 20;


    /**
     * Request code 2019 identifies this screen's result to the caller. Leaving by Back, or
     * submitting an unchanged choice, finishes without `setResult`, so the caller gets
     * `RESULT_CANCELED`.
     */
    public static void start(Activity activity, long subTaskId, long studentId, long chosenUserId) {
        Intent intent = new Intent(activity, SuperviseStudyMemberActivity.class);
        intent.putExtra("subTaskId", subTaskId);
        intent.putExtra("studentId", studentId);
        intent.putExtra("chosenUserId", chosenUserId);
        activity.startActivityForResult(intent, 2019);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.supervise_study_member_activity);
    }

    @Override
    public void initData() {
        super.initData();
        subTaskId = getIntent().getLongExtra("subTaskId", 0);
        studentId = getIntent().getLongExtra("studentId", 0);
        chosenUserId = getIntent().getLongExtra("chosenUserId", 0);
        // Pre-selects the current assignee so its row is checked, and so `onRightClick` can tell
        // that the choice is unchanged.
        if (chosenUserId > 0) {
            selectedIds.add(chosenUserId);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        headerView.initTitleWithRight(
                getString(R.string.supervise_study_member_activity_001),
                getString(R.string.supervise_study_member_activity_002), new HeaderBar.HeaderListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        super.onRightClick();
                        // The list is empty either because nothing was picked or because the
                        // picked row was tapped again to deselect it.
                        if (CommonUtils.isEmpty(selectedIds)) {
                            showToast(getString(R.string.supervise_study_member_activity_003));
                            return;
                        }
                        long newId = selectedIds.get(0);
                        // Submitting the same user who is already assigned just closes, with no
                        // request sent.
                        if (chosenUserId > 0 && newId == chosenUserId) {
                            finish();
                            return;
                        }
                        // Replacing an existing assignee needs confirmation; a first assignment is
                        // submitted at once.
                        if (chosenUserId > 0) {
                            confirmExitFromOuter();
                        } else {
                            submitSelectionFromOuter();
                        }
                    }

                    @Override
                    public void onTitleClick() {
                        super.onTitleClick();
                        CommonUtils.scrollToTop(listView);
                    }
                });

        // The adapter receives the same `userList` and `selectedIds` instances that this activity
        // changes.
        adapter = new UserSelectAdapter(activityContext, userList, selectedIds);
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 1 makes `onSuccess` clear the list instead of appending to it.
                pageIndex = 1;
                showLoading();
                refreshPage();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                refreshPage();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView positions count header rows, so they are subtracted. The size check
                // ignores taps on rows past the data, such as a footer.
                int headerCount = listView.getHeaderViewsCount();
                int realPosition = position - headerCount;
                if (realPosition < 0) {
                    realPosition = 0;
                }

                if (realPosition < userList.size() && userList.get(realPosition) != null) {
                    onUserClickFromOuter(realPosition);
                }
            }
        });
        showLoading();
        refreshPage();
    }

    private void refreshPage() {
        ApiRequests.getUserPage(pageIndex, pageSize, new JsonCallback() {

            @Override
            public void onFailure(int code, String msg) {
                // Undoes the increment from `onLoadMore`, so a retry asks for the same page. For
                // example, a failed load of page 3 leaves `pageIndex` at 2. Page 1 is never
                // decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                stopLoadingFromOuter();
                showToast(msg);
            }

            @Override
            public void onSuccess(String t, int totalCount, String msg) {
                if (pageIndex == 1) {
                    userList.clear();
                }
                List<UserInfoVo> temp = JsonUtils.parseArray(t, UserInfoVo[].class);
                // More pages are offered only when a full page came back. With a page size of 20,
                // 20 items keep load-more on, while 13 items mark the last page.
                listView.setLoadMoreAble(temp.size() >= pageSize);
                userList.addAll(temp);
                adapter.notifyDataSetChanged();
                stopLoadingFromOuter();

            }
        });

    }

    /**
     * Ends both the refresh and the load-more indicators whichever one started, and hides the
     * loading dialog. Both the success and failure paths call it.
     */
    private void stopLoadingFromOuter() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    /**
     * Single-choice toggle. With `[5]` selected, tapping 5 gives `[]`, and tapping 7 gives `[7]`;
     * with nothing selected, tapping 7 gives `[7]`.
     */
    private void onUserClickFromOuter(int pos) {
        UserInfoVo user = userList.get(pos);
        if (CommonUtils.isEmpty(selectedIds)) {
            selectedIds.add(user.getId());
        } else if (selectedIds.contains(user.getId())) {
            selectedIds.clear();
        } else {
            selectedIds.clear();
            selectedIds.add(user.getId());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Cancelling does nothing: the screen stays open with the new selection still marked.
     */
    private void confirmExitFromOuter() {
        new ConfirmDialog(activityContext,
                getString(R.string.supervise_study_member_activity_004), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                submitSelectionFromOuter();
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void submitSelectionFromOuter() {
        // Reached only after `onRightClick` has found the list non-empty; index 0 is the single
        // chosen id.
        final long ids = this.selectedIds.get(0);
        showLoading();
        ApiRequests.getInspectorTask(subTaskId, ids, studentId, new JsonCallback() {

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String t, int totalCount, String msg) {
                dismissLoading();
                Intent intent = new Intent();
                // The result carries no extras; `RESULT_OK` alone tells the caller that the
                // assignment was saved.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    class UserSelectAdapter extends BaseViewHolderAdapter<UserInfoVo> {
        /**
         * The same list object as the activity's `selectedIds`, read on every bind to decide the
         * check mark.
         */
        private List<Long> selectedIds;
        private Drawable moreIcon;

        public UserSelectAdapter(Context context, List<UserInfoVo> list, List<Long> selectedIds) {
            super(context, list, R.layout.lv_supervise_select_user_item);
            this.selectedIds = selectedIds;
            // Loaded once per adapter. Bounds are set here because `setCompoundDrawables` draws
            // with the drawable's existing bounds.
            moreIcon = context.getResources().getDrawable(R.drawable.v4_pic_label_icon_more);
            moreIcon.setBounds(0, 0, moreIcon.getMinimumWidth(), moreIcon.getMinimumHeight());
        }

        @Override
        public void bindItem(ViewHolder holder, final UserInfoVo user, int position) {
            RoundedImageView mIvAvatar = (RoundedImageView) holder.findView(R.id.mIvAvatar);
            TextView mTvRealName = (TextView) holder.findView(R.id.mTvRealName);
            TextView mTvPosition = (TextView) holder.findView(R.id.mTvPosition);
            ImageView mIvSelector = (ImageView) holder.findView(R.id.mIvSelector);

            ViewGroup mLayoutTag = (FlexboxLayout) holder.findView(R.id.mLayoutTag);
            ColorTextView mTvTag1 = (ColorTextView) holder.findView(R.id.mTvTag1);
            ColorTextView mTvTag2 = (ColorTextView) holder.findView(R.id.mTvTag2);
            ColorTextView mTvTag3 = (ColorTextView) holder.findView(R.id.mTvTag3);
            ColorTextView mTvTag4 = (ColorTextView) holder.findView(R.id.mTvTag4);

            mTvRealName.setText(user.getRealName());
            mTvPosition.setText(user.getDeptName());
            // A `userType` of 2 appends an extra label after the department name.
            if (user.getUserType() == 2) {
                mTvPosition.append(getString(R.string.worker_select_user_list_activity_002));
            }

            ImageLoader.displayAvatar(mIvAvatar, user.getAvatar(), user.getSex());

            if (selectedIds.contains(user.getId())) {
                mIvSelector.setVisibility(View.VISIBLE);
            } else {
                mIvSelector.setVisibility(View.GONE);
            }

            List<TagInfoVo> tags = user.getUserTagList();
            // A user with no tags hides the whole tag row.
            if (CommonUtils.isEmpty(tags)) {
                mLayoutTag.setVisibility(View.GONE);
            } else {
                // Four fixed label slots; tags past the fourth are reachable only through the
                // "more" entry.
                List<TextView> labels = new ArrayList<>();
                labels.add(mTvTag1);
                labels.add(mTvTag2);
                labels.add(mTvTag3);
                labels.add(mTvTag4);

                for (int i = 0; i < labels.size(); i++) {
                    ColorTextView tv = (ColorTextView) labels.get(i);
                    // Slots beyond the tag count are hidden. For example, with 2 tags, slots 3 and
                    // 4 are gone.
                    if (i >= tags.size()) {
                        tv.setVisibility(View.GONE);
                    } else {
                        // 第 4 个标签位在标签超过 4 个时显示为"更多"入口
                        if (i == 3) {
                            // With more than 4 tags, slot 4 becomes a "more" button that opens a
                            // dialog listing every tag. `continue` skips writing a tag name into
                            // it. With 6 tags, slots 1–3 show tags 0–2 and slot 4 shows "more".
                            if (tags.size() > 4) {
                                tv.setText(context.getString(R.string.worker_adapter_005));
                                tv.setCompoundDrawables(null, null, moreIcon, null);
                                tv.setVisibility(View.VISIBLE);
                                tv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        UserTagDialog.Info info = new UserTagDialog.Info();
                                        info.setAvatarUrl(user.getAvatar());
                                        info.setName(user.getRealName());
                                        info.setAvatarRes(user.getSex());
                                        // Position text is the department name, plus a suffix when
                                        // `userType` is 2.
                                        StringBuilder sb = new StringBuilder(user.getDeptName());
                                        if (user.getUserType() == 2) {
                                            sb.append(context.getString(R.string.worker_adapter_001));
                                        }
                                        info.setPosition(sb.toString());
                                        info.setTagList(user.getUserTagList());

                                        new UserTagDialog(context, info).show();
                                    }
                                });
                                continue;
                            } else {
                                // Exactly 4 tags: clears the icon and click handler this slot may
                                // still hold from a row that showed the "more" entry.
                                tv.setCompoundDrawables(null, null, null, null);
                                tv.setOnClickListener(null);
                                tv.setClickable(false);
                            }
                        }

                        tv.setText(tags.get(i).getTagName());
                        tv.setVisibility(View.VISIBLE);
                    }
                }

                mLayoutTag.setVisibility(View.VISIBLE);
            }
        }
    }
}
