/*
 * Lists the current user's own comments in a paged, pull-to-refresh list, filled from
 * ApiRequests.fetchPagedEntries. Paging follows the same page and pageSize cycle as the discussion
 * list: refresh resets to page 1 and clears comments on success, load-more increments the page, a
 * failure rolls it back, and a short page disables further loading. MyCommentAdapter renders each
 * comment with the comment it replied to and a preview of the subject it belongs to. Tapping the
 * reply or the preview opens that subject's detail screen, chosen by its type code.
 */
package app.circle.fragment;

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
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussMyCommentVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.circle.emoji.SmileUtils;
import com.sylefen.saas_reconfiguration.modules.comments.bean.Comment2ReplyVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.JsonUtils;
import app.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子-我的评论.
 */
public class MyCommentFragment extends BaseCircleFragment
{
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    
    /**
     * Shared with MyCommentAdapter. requestData clears and appends to it in place, then notifies
     * the adapter.
     */
    public List<DiscussMyCommentVo> comments = new ArrayList<DiscussMyCommentVo>();
    
    public MyCommentAdapter adapter;
    
    /**
     * 1-based page to fetch next. Each request asks for pageSize entries.
     */
    public int page = 1;
    
    public int pageSize = 20;
    
    @Override
    public int getLayoutId()
    {
        return R.layout.circle_content_tab_fragment;
    }
    
    @Override
    public void initView()
    {
        adapter = new MyCommentAdapter(context, comments);
        listView.setEmptyView(3);
        listView.setAdapter(adapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                showLoading();
                // Page 1 makes onSuccess drop the old comments before adding the new ones.
                page = 1;
                requestData();
            }
            
            @Override
            public void onLoadMore()
            {
                page++ ;
                requestData();
            }
        });
    }
    
    @Override
    public void loadData()
    {
        showLoading();
        requestData();
    }
    
    public final void requestData()
    {
        addTask(ApiRequests.fetchPagedEntries(page, pageSize, new JsonCallback()
        {
            @Override
            public void onFailure(int errCode, String message)
            {
                // Undoes the load-more increment on failure so the same page is retried next time.
                if (page > 1)
                {
                    page-- ;
                }
                refreshList();
                showToast(message);
            }
            
            @Override
            public void onSuccess(String result, int errCode, String message)
            {
                if (page == 1)
                {
                    comments.clear();
                }
                
                List<DiscussMyCommentVo> list = JsonUtils.parseArray(result, DiscussMyCommentVo[].class);
                // Fewer results than pageSize means no further pages. For example, 5 results out
                // of 20 turn load-more off.
                if (list.size() < pageSize)
                {
                    listView.setLoadMoreAble(false);
                }
                else
                {
                    listView.setLoadMoreAble(true);
                }
                comments.addAll(list);
                adapter.notifyDataSetChanged();
                
                refreshList();
            }
        }));
    }
    
    /**
     * Ends the spinner and both list loading states, and refreshes the empty view. Both the
     * success and failure paths call it.
     */
    public final void refreshList()
    {
        dismissLoading();
        listView.onRefreshFinished();
        listView.onLoadMoreFinished();
        listView.updateEmptyViewLayout();
    }
    
    /**
     * Binds DiscussMyCommentVo rows to the lv_circle_my_comment_item layout through the shared
     * view holder.
     */
    public class MyCommentAdapter extends BaseViewHolderAdapter<DiscussMyCommentVo>
    {
        
        public MyCommentAdapter(Context context, List<DiscussMyCommentVo> items)
        {
            super(context, items, R.layout.lv_circle_my_comment_item);
        }
        
        /**
         * Maps the subject's type code to a screen. "UR01" opens the topic detail and "VT03" the
         * vote detail, each with the subject id passed as a string extra. "AS07" opens the answer
         * detail. Any other code does nothing.
         */
        public final void openSubject(DiscussSubject2MiniVo subjectVo)
        {
            switch (subjectVo.getType())
            {
                case "UR01":
                {
                    Intent intent = new Intent(context, CircleTopicInfoActivity.class);
                    intent.putExtra("SubjectId", String.valueOf(subjectVo.getSubjectId()));
                    context.startActivity(intent);
                }
                    break;
                case "VT03":
                {
                    Intent intent = new Intent(context, CircleVoteInfoActivity.class);
                    intent.putExtra("SubjectId", String.valueOf(subjectVo.getSubjectId()));
                    context.startActivity(intent);
                }
                    break;
                case "AS07":
                {
                    AnswerDetailActivity.startAnswerDetail(context, subjectVo.getSubjectId());
                }
                    break;
            }
        }
        
        /**
         * Uses the same type codes as openSubject to pick a localized label. It returns an empty
         * string for any other code, and callers then show no label.
         */
        public final String getTypeLabel(DiscussSubject2MiniVo subjectVo)
        {
            String label = "";
            switch (subjectVo.getType())
            {
                case "UR01":
                {
                    label = getString(R.string.circle_tab_fragment_003);
                }
                    break;
                case "VT03":
                {
                    label = getString(R.string.circle_tab_fragment_002);
                }
                    break;
                case "AS07":
                {
                    label = getString(R.string.circle_tab_fragment_004);
                }
                    break;
            }
            return label;
        }
        
        @Override
        public void bindItem(ViewHolder holder, final DiscussMyCommentVo entry, int position)
        {
            final LinearLayout contentLayout = (LinearLayout)holder.findView(R.id.mLayoutContent);
            final TextView commentContentText = (TextView)holder.findView(R.id.mTvCommentContent);
            final TextView replyContentText = (TextView)holder.findView(R.id.mTvReplyContent);
            final LinearLayout objectContentLayout = (LinearLayout)holder.findView(R.id.mLayoutObjectContent);
            final ImageView objectCoverImage = (ImageView)holder.findView(R.id.mIvObjectCover);
            final TextView objectTitleText = (TextView)holder.findView(R.id.mTvObjectTitle);
            final TextView objectTagText = (TextView)holder.findView(R.id.mTvObjectTag);
            final TextView timeText = (TextView)holder.findView(R.id.mTvTime);
            final TextView likeCountText = (ColorTextView)holder.findView(R.id.mTvLike);
            
            // A null entry hides the whole row instead of leaving stale content from a recycled
            // view.
            if (entry != null)
            {
                final Comment2ReplyVo replyVo = entry.getParentComment();
                final DiscussSubject2MiniVo subjectVo = entry.getSubjectVo();
                
                commentContentText.setText(SmileUtils.getSmiledText(context, entry.getCommentRemark()));
                // The reply line appears only when the comment answers another comment. It shows
                // as "user：text", with smileys rendered.
                if (replyVo == null)
                {
                    replyContentText.setVisibility(View.GONE);
                }
                else
                {
                    replyContentText.setText(SmileUtils.getSmiledText(context, replyVo.getUserName() + "："
                        + replyVo.getReplyComment()));
                    // The reply line is clickable only when there is a subject to open.
                    if (subjectVo != null)
                    {
                        replyContentText.setOnClickListener(new View.OnClickListener()
                        {
                            
                            @Override
                            public void onClick(View v)
                            {
                                openSubject(subjectVo);
                            }
                        });
                    }
                    replyContentText.setVisibility(View.VISIBLE);
                }
                
                if (subjectVo != null)
                {
                    String label = getTypeLabel(subjectVo);
                    // With no images, the cover and tag are hidden. The label is folded into the
                    // title as "label：title" instead.
                    if (CommonUtils.isEmpty(subjectVo.getImgURLs()))
                    {
                        objectCoverImage.setVisibility(View.GONE);
                        objectTagText.setVisibility(View.GONE);
                        StringBuilder builder = new StringBuilder();
                        if (!TextUtils.isEmpty(label))
                        {
                            builder.append(label).append("：");
                        }
                        // For "AS07" subjects the content is shown in place of the title, on both
                        // the image and no-image paths.
                        if (subjectVo.getType().equals("AS07"))
                        {
                            builder.append(subjectVo.getContent());
                        }
                        else
                        {
                            builder.append(subjectVo.getTitle());
                        }
                        objectTitleText.setText(SmileUtils.transSmils2(context, builder.toString()));
                    }
                    else
                    {
                        // Only the first image URL is used as the cover.
                        ImageLoader.displayWithLoading(objectCoverImage, (String)subjectVo.getImgURLs().get(0));
                        objectCoverImage.setVisibility(View.VISIBLE);
                        if (subjectVo.getType().equals("AS07"))
                        {
                            objectTitleText.setText(SmileUtils.transSmils2(context, subjectVo.getContent()));
                        }
                        else
                        {
                            objectTitleText.setText(subjectVo.getTitle());
                        }
                        
                        // On the image path the label goes into a separate tag view, hidden when
                        // the label is empty.
                        if (TextUtils.isEmpty(label))
                        {
                            objectTagText.setVisibility(View.GONE);
                        }
                        else
                        {
                            objectTagText.setText(getTypeLabel(subjectVo));
                            objectTagText.setVisibility(View.VISIBLE);
                        }
                    }
                    objectContentLayout.setOnClickListener(new View.OnClickListener()
                    {
                        
                        @Override
                        public void onClick(View v)
                        {
                            openSubject(subjectVo);
                        }
                    });
                    
                    objectContentLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    objectContentLayout.setVisibility(View.GONE);
                }
                // The footer shows a relative time, the hit count as the like count, and a
                // selected state when the current user has liked the item.
                timeText.setText(TimeUtils.formatTimeAgo(context, entry.getCreateTime()));
                likeCountText.setText(String.valueOf(entry.getHits()));
                likeCountText.setSelected(entry.isDoYouAwesomed());
                
                holder.getConvertView().setVisibility(View.VISIBLE);
            }
            else
            {
                holder.getConvertView().setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public void initData()
    {
        // Scrolls back to the top on each data initialization once the list view exists.
        super.initData();
        if (listView != null)
        {
            CommonUtils.scrollToTop(listView);
        }
    }
    
    @Override
    public void onShow()
    {
    }
    
    @Override
    public void onHide()
    {
    }
}
