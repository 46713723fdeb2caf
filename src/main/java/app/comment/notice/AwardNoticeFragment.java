/*
 * Lists reward notices page by page and marks which ones are unread. initView reads the unread red
 * points of type REWARD_NOTICE and remembers the first one's uuid as the place for the new-line
 * divider. loadData hands those points to RedPointManager.markMessageRead and requests page 1. The
 * in-memory redPoints list still decides each row's red dot: rows whose uuid appears in it show a
 * dot, a tap removes that entry, and initListener empties the list. Refresh, load-more, success
 * and failure all finish through finishLoading.
 */
package app.comment.notice;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageContentVo;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.image.ViewHolder;
import app.notice.data.RedPointManager;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打赏（悬赏）通知消息
 */
public class AwardNoticeFragment extends CancellableFragment {

    public RefreshListView listView;
    public int page = 1;
    public int pageSize = 20;
    public NoticeAdapter adapter;
    /**
     * Holds the uuid of the first unread point; only the row with this uuid shows the new-line
     * divider.
     */
    public String latestUuid = "";
    public List<MessageNoticeRecordVo> notices = new ArrayList<>();
    /**
     * Filled in initView and read by every row bind and click; entries leave it when a row is
     * tapped or when initListener clears it.
     */
    public List<RedPointVo> redPoints;

    @Override
    public int getLayoutId() {
        return R.layout.award_notice_fragment;
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findViewById(R.id.mListView);
        adapter = new NoticeAdapter(context, notices);
        listView.setAdapter(adapter);
        listView.setEmptyView(4);
        // Load-more stays off until a reply brings a full page.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestNoticePage();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request, and onFailure lowers it again so the next
                // attempt asks for the same page.
                page++;
                requestNoticePage();
            }
        });

        redPoints = RedPointManager.queryMessageUseByTopLevel(new String[]{"REWARD_NOTICE"});
        if (!CommonUtils.isEmpty(redPoints)) {
            latestUuid = redPoints.get(0).getMsgUuid();
        }
    }

    @Override
    public void loadData() {
        // Called with the list read in initView, so initView has to run first; the same list still
        // drives the red dots afterward.
        RedPointManager.markMessageRead(redPoints);
        requestNoticePage();
    }

    public final void requestNoticePage() {
        showLoading();
        ApiRequests.getPointList(page, pageSize, "", "", "REWARD_NOTICE", new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                // Example: load-more moved page from 2 to 3 and the request failed, so page
                // returns to 2. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String msgInfo, int retCode, String retMsg) {
                // A first-page reply replaces the rows; later pages append to them.
                if (page == 1) {
                    notices.clear();
                }
                List<MessageNoticeRecordVo> tempList = JsonUtils.parseArray(msgInfo, MessageNoticeRecordVo[].class);
                // A full page of 20 keeps load-more on; 19 or fewer means there is nothing more to
                // fetch.
                listView.setLoadMoreAble(tempList.size() >= pageSize);
                notices.addAll(tempList);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // 切换到其它页签后，本页的红点不再显示
        if (redPoints != null && adapter != null) {
            redPoints.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public final void finishLoading() {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }

    public class NoticeAdapter extends BaseViewHolderAdapter<MessageNoticeRecordVo> {

        public NoticeAdapter(Context context, List<MessageNoticeRecordVo> data) {
            super(context, data, R.layout.lv_award_notice_item);
        }

        @Override
        public void bindItem(ViewHolder holder, final MessageNoticeRecordVo item, int position) {
            LinearLayout layoutRoot = (LinearLayout) holder.findView(R.id.mLayoutRoot);
            ImageView mIvUserHeadPortrait = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
            TextView mTvUserName = (TextView) holder.findView(R.id.mTvUserName);
            TextView mTvTime = (TextView) holder.findView(R.id.mTvTime);
            final ColorView mViewRedPoint = (ColorView) holder.findView(R.id.mViewRedPoint);
            TextView mTvContent = (TextView) holder.findView(R.id.mTvContent);
            LinearLayout mLayoutMainObject = (LinearLayout) holder.findView(R.id.mLayoutMainObject);
            ImageView mIvObjectCover = (ImageView) holder.findView(R.id.mIvObjectCover);
            TextView mTvObjectTitle = (TextView) holder.findView(R.id.mTvObjectTitle);
            LinearLayout mLayoutNewLine = (LinearLayout) holder.findView(R.id.mLayoutNewLine);

            // A null entry collapses the whole row and skips the rest of the binding.
            if (item == null) {
                layoutRoot.setVisibility(View.GONE);
                return;
            }
            layoutRoot.setVisibility(View.VISIBLE);

            // The row's text and avatar come from the JSON in msgContent, not from the record's
            // own fields.
            MessageContentVo mc = JsonUtils.fromJsonOrEmpty(item.getMsgContent(), MessageContentVo.class);
            ImageLoader.displayAvatar(mIvUserHeadPortrait, mc.getAvatarURL(), mc.getGender());
            mTvUserName.setText(mc.getNickname());
            mTvContent.setText(mc.getMessage());
            mTvTime.setText(TimeUtils.formatTimeAgo(context, item.getSendTime()));

            // 被打赏的对象：标题与缩略图
            try {
                // An empty from field becomes an empty object, so the object section still shows,
                // with a blank title and no cover; only malformed JSON hides the section.
                JSONObject object = new JSONObject(TextUtils.isEmpty(mc.getFrom()) ? "{}" : mc.getFrom());
                String title = object.optString("title", "");
                String smallIcon = object.optString("smallIcon", "");
                mTvObjectTitle.setText(title);
                if (TextUtils.isEmpty(smallIcon)) {
                    mIvObjectCover.setVisibility(View.GONE);
                } else {
                    mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.displayWithLoading(mIvObjectCover, smallIcon);
                    mIvObjectCover.setVisibility(View.VISIBLE);
                }
                mLayoutMainObject.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
                mLayoutMainObject.setVisibility(View.GONE);
            }

            boolean visible = false;
            // The dot is shown when any unread point shares this row's uuid.
            for (RedPointVo redPoint : redPoints) {
                if (redPoint.getMsgUuid().equals(item.getUuid())) {
                    visible = true;
                    break;
                }
            }
            mViewRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
            mLayoutNewLine.setVisibility(item.getUuid().equals(latestUuid) ? View.VISIBLE : View.GONE);

            layoutRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the dot at once and drops the matching point, so a later rebind of
                    // this row keeps the dot hidden. Breaking right after the remove stops the
                    // for-each loop from stepping over the changed list.
                    mViewRedPoint.setVisibility(View.GONE);
                    for (RedPointVo redPoint : redPoints) {
                        if (redPoint.getMsgUuid().equals(item.getUuid())) {
                            redPoints.remove(redPoint);
                            break;
                        }
                    }
                }
            });
        }
    }
}
