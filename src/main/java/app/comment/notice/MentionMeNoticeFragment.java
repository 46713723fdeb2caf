package app.comment.notice;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleQuestionInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.course.activity.CoursePackageInfoActivity;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageContentVo;
import com.sylefen.saas_reconfiguration.modules.notice.bean.MessageNoticeRecordVo;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import app.image.ViewHolder;
import app.base.BaseViewHolderAdapter;
import app.base.CancellableFragment;
import app.circle.util.AnonymousNames;
import app.notice.data.RedPointManager;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;
import app.api.request.ApiRequests;
import app.api.request.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MentionMeNoticeFragment extends CancellableFragment {

    public RefreshListView listView;
    public int page = 1;
    public int pageSize = 20;
    public NoticeAdapter adapter;
    public String latestUuid = "";
    public List<MessageNoticeRecordVo> notices = new ArrayList<>();
    public List<RedPointVo> redPoints;

    @Override
    public int getLayoutId() {
        return R.layout.mention_me_notice_fragment;
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findViewById(R.id.mListView);
        adapter = new NoticeAdapter(context, notices);
        listView.setAdapter(adapter);
        listView.setEmptyView(4);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestNoticePage();
            }

            @Override
            public void onLoadMore() {
                page++;
                requestNoticePage();
            }
        });

        redPoints = RedPointManager.queryMessageUseByTopLevel(new String[]{"ALERT_NOTICE"});
        if (!CommonUtils.isEmpty(redPoints)) {
            latestUuid = redPoints.get(0).getMsgUuid();
        }
    }

    @Override
    public void loadData() {
        RedPointManager.markMessageRead(redPoints);
        requestNoticePage();
    }

    public final void requestNoticePage() {
        showLoading();
        ApiRequests.getPointList(page, pageSize, "", "", "ALERT_NOTICE", new JsonCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(String msgInfo, int retCode, String retMsg) {
                if (page == 1) {
                    notices.clear();
                }
                List<MessageNoticeRecordVo> tempList = JsonUtils.parseArray(msgInfo, MessageNoticeRecordVo[].class);
                if (tempList.size() < pageSize) {
                    listView.setLoadMoreAble(false);
                } else {
                    listView.setLoadMoreAble(true);
                }

                notices.addAll(tempList);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }


    @Override
    public void initListener() {
        super.initListener();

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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class NoticeAdapter extends BaseViewHolderAdapter<MessageNoticeRecordVo> {

        public NoticeAdapter(Context context, List<MessageNoticeRecordVo> data) {
            super(context, data, R.layout.lv_mention_me_notice_item);
        }

        @Override
        public void convert(ViewHolder holder, final MessageNoticeRecordVo item, int position) {
            final LinearLayout layoutRoot = (LinearLayout) holder.findView(R.id.mLayoutRoot);
            ImageView mIvUserHeadPortrait = (ImageView) holder.findView(R.id.mIvUserHeadPortrait);
            TextView mTvUserName = (TextView) holder.findView(R.id.mTvUserName);
            TextView mTvTime = (TextView) holder.findView(R.id.mTvTime);
            ColorView mViewRedPoint = (ColorView) holder.findView(R.id.mViewRedPoint);
            TextView mTvContent = (TextView) holder.findView(R.id.mTvContent);
            LinearLayout mLayoutMainObject = (LinearLayout) holder.findView(R.id.mLayoutMainObject);
            ColorTextView mTvTag1 = (ColorTextView) holder.findView(R.id.mTvTag1);
            TextView mTvTag2 = (ColorTextView) holder.findView(R.id.mTvTag2);
            ImageView mIvObjectCover = (ImageView) holder.findView(R.id.mIvObjectCover);
            TextView mTvObjectTitle = (TextView) holder.findView(R.id.mTvObjectTitle);
            LinearLayout mLayoutNewLine = (LinearLayout) holder.findView(R.id.mLayoutNewLine);

            if (item == null) {
                layoutRoot.setVisibility(View.GONE);
                return;
            }
            layoutRoot.setVisibility(View.VISIBLE);

            MessageContentVo mc = JsonUtils.fromJsonOrEmpty(item.getMsgContent(), MessageContentVo.class);
            int typeCode;

            try {
                JSONObject object = new JSONObject(TextUtils.isEmpty(mc.getFrom())?"":mc.getFrom());
                boolean isAnonymous = object.optBoolean("isAnonymous",false);//true 匿名用户，false 真实用户
                String anonymousUuid = object.optString("id","");           //匿名用户的uuid
                String users = object.optString("inviteeUsers","");
                List<UserInfo3rdVo> inviteeUsers = JsonUtils.parseArray(users, UserInfo3rdVo[].class);
                String OftenText  = object.optString("title","");
                String smallIcon = object.optString("smallIcon","");

                if (isAnonymous){
                    mIvUserHeadPortrait.setImageResource(AnonymousNames.getAnonymousProfile(context, anonymousUuid).getAvatarResId());
                    mTvUserName.setText(AnonymousNames.getAnonymousProfile(context, anonymousUuid).getDisplayName());
                }else {
                    ImageLoader.displayAvatar(mIvUserHeadPortrait, mc.getAvatarURL(), mc.getGender());
                    mTvUserName.setText(mc.getNickname());
                }

                if (item.getSecondLevelType().equals("ALERT_QUESTION_NOTICE")) {
                    mTvContent.setText(getString(R.string.mention_me_notice_fragment_002, mc.getMessage()));
                } else {
                    mTvContent.setText(getString(R.string.mention_me_notice_fragment_001, mc.getMessage()));
                }

                String usersNames = "";
                if(!CommonUtils.isEmpty(inviteeUsers)){
                    StringBuilder names = new StringBuilder(inviteeUsers.size());
                    for (UserInfo3rdVo vo : inviteeUsers) {
                        names.append(" @").append(vo.getNickName());
                    }
                    usersNames = names.toString();
                }

                SmileUtils.transSmilsAndaite(context, mTvContent, usersNames, getResources().getColor(R.color.blue));

                mTvObjectTitle.setText(OftenText);//摘要
                if (TextUtils.isEmpty(smallIcon)) {
                    mIvObjectCover.setVisibility(View.GONE);
                    mTvTag1.setVisibility(View.VISIBLE);
                    mTvTag2.setVisibility(View.GONE);
                }else {
                    mIvObjectCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.displayWithLoading(mIvObjectCover, smallIcon);
                    mIvObjectCover.setVisibility(View.VISIBLE);
                    mTvTag1.setVisibility(View.GONE);
                    mTvTag2.setVisibility(View.VISIBLE);
                }
                switch (item.getSecondLevelType()) {
                    case "ALERT_TOPIC_NOTICE":
                        typeCode = 0;
                        break;
                    case "ALERT_TOPIC_COMMENT_NOTICE":
                        typeCode = 1;
                        break;
                    case "ALERT_COURSE_COMMENT_NOTICE":
                        typeCode = 2;
                        break;
                    case "ALERT_QUESTION_NOTICE":
                        typeCode = 3;
                        break;
                    case "ALERT_ANSWER_COMMENT_NOTICE":
                        typeCode = 4;
                        break;
                    default:
                        typeCode = -1;
                }
                switch (typeCode) {
                    case 0:
                        mTvTag1.setText(getString(R.string.notice_type_activity_009));
                        mTvTag2.setText(getString(R.string.notice_type_activity_009));
                        layoutRoot.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mTvTag1.setText(getString(R.string.notice_type_activity_009));
                        mTvTag2.setText(getString(R.string.notice_type_activity_009));
                        layoutRoot.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mTvTag1.setText(getString(R.string.notice_type_activity_006));
                        mTvTag2.setText(getString(R.string.notice_type_activity_006));
                        layoutRoot.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mTvTag1.setText(getString(R.string.notice_type_activity_019));
                        mTvTag2.setText(getString(R.string.notice_type_activity_019));
                        layoutRoot.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        mTvTag1.setText(getString(R.string.notice_type_activity_016));
                        mTvTag2.setText(getString(R.string.notice_type_activity_016));
                        layoutRoot.setVisibility(View.VISIBLE);
                        break;
                    default:
                        layoutRoot.setVisibility(View.GONE);
                        return;
                }
                mLayoutMainObject.setVisibility(View.VISIBLE);

                mTvTime.setText(TimeUtils.formatTimeAgo(context, item.getSendTime()));

                boolean visible = false;
                for (RedPointVo redPoint : redPoints) {
                    if (redPoint.getMsgUuid().equals(item.getUuid())) {
                        visible = true;
                        break;
                    }
                }
                mViewRedPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
            } catch (JSONException e) {
                e.printStackTrace();
                mLayoutMainObject.setVisibility(View.GONE);
                return;
            }

            if (item.getUuid().equals(latestUuid)) {
                mLayoutNewLine.setVisibility(View.VISIBLE);
            } else {
                mLayoutNewLine.setVisibility(View.GONE);
            }
            mLayoutMainObject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.findViewById(R.id.mViewRedPoint) != null) {
                        v.findViewById(R.id.mViewRedPoint).setVisibility(View.GONE);
                        for (RedPointVo redPoint : redPoints) {
                            if (redPoint.getMsgUuid().equals(item.getUuid())) {
                                redPoints.remove(redPoint);
                                break;
                            }
                        }
                    }
                    try {
                        JSONObject object = new JSONObject(mc.getFrom());
                        String id = object.optString("id","");
                        int courseType = object.optInt("courseType",0);
                        if (!TextUtils.isEmpty(id)) {
                            int typeCode;
                            switch (item.getSecondLevelType()) {
                                case "ALERT_TOPIC_NOTICE":
                                    typeCode = 0;
                                    break;
                                case "ALERT_TOPIC_COMMENT_NOTICE":
                                    typeCode = 1;
                                    break;
                                case "ALERT_COURSE_COMMENT_NOTICE":
                                    typeCode = 2;
                                    break;
                                case "ALERT_QUESTION_NOTICE":
                                    typeCode = 3;
                                    break;
                                case "ALERT_ANSWER_COMMENT_NOTICE":
                                    typeCode = 4;
                                    break;
                                default:
                                    typeCode = -1;
                            }
                            switch (typeCode) {
                                case 0:
                                    if (!TextUtils.isEmpty(id)) {
                                        Intent topicIntent = new Intent(context, CircleTopicInfoActivity.class);
                                        topicIntent.putExtra("SubjectId", id);
                                        context.startActivity(topicIntent);
                                    }
                                    break;
                                case 1:
                                    if (!TextUtils.isEmpty(id)) {
                                        Intent topicIntent = new Intent(context, CircleTopicInfoActivity.class);
                                        topicIntent.putExtra("SubjectId", id);
                                        context.startActivity(topicIntent);
                                    }
                                    break;
                                case 2:
                                    if (!TextUtils.isEmpty(id)) {
                                        if(courseType == 2) {
                                            Intent intent = new Intent(context,CoursePackageInfoActivity.class);
                                            intent.putExtra("courseId", Long.valueOf(id));
                                            intent.putExtra("flag", "study");
                                            context.startActivity(intent);
                                        }else {
                                            Intent intent = new Intent(context,CourseInfoActivity.class);
                                            intent.putExtra("courseId", Long.valueOf(id));
                                            intent.putExtra("flag", "study");
                                            context.startActivity(intent);
                                        }
                                    }
                                    break;
                                case 3:
                                    CircleQuestionInfoActivity.startSubjectActivity(context, Long.parseLong(id));
                                    break;
                                case 4:
                                    AnswerDetailActivity.startAnswerDetail(context, Long.parseLong(id));
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


}
