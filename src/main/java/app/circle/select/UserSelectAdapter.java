/*
 * Binds each user row of a selection list: the avatar, both names, a selected mark, and up to four
 * tag slots. The selected mark comes from the selectedIds list passed in by the caller. A later
 * bind after the caller changes that list shows the new state. When a user has more than four
 * tags, the fourth slot becomes a "more" button that opens UserTagDialog with the full tag list.
 */
package app.circle.select;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;

import app.base.BaseViewHolderAdapter;
import app.image.ViewHolder;
import app.usertag.dialog.UserTagDialog;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择列表适配器
 */
public class UserSelectAdapter extends BaseViewHolderAdapter<UserInfo3rdVo> {

    public List<Long> selectedIds;
    public Drawable moreIcon;

    public UserSelectAdapter(Context mContext, List<UserInfo3rdVo> list, List<Long> selectedIds) {
        super(mContext, list, R.layout.lv_select_user_item);
        this.selectedIds = selectedIds;
        // setCompoundDrawables draws only within a drawable's bounds, so the bounds are set once
        // here to the icon's own size.
        this.moreIcon = mContext.getResources().getDrawable(R.drawable.v4_pic_label_icon_more);
        moreIcon.setBounds(0, 0, moreIcon.getMinimumWidth(), moreIcon.getMinimumHeight());
    }

    @Override
    public void bindItem(ViewHolder holder, final UserInfo3rdVo item, int position) {
        final RoundedImageView mIvAvatar = (RoundedImageView) holder.findView(R.id.mIvAvatar);
        final TextView mTvNickName = (TextView) holder.findView(R.id.mTvNickName);
        final TextView mTvRealName = (TextView) holder.findView(R.id.mTvRealName);
        CheckedTextView mCtSelector = (CheckedTextView) holder.findView(R.id.mCtSelector);
        FlexboxLayout mLayoutTag = (FlexboxLayout) holder.findView(R.id.mLayoutTag);
        ColorTextView mTvTag1 = (ColorTextView) holder.findView(R.id.mTvTag1);
        ColorTextView mTvTag2 = (ColorTextView) holder.findView(R.id.mTvTag2);
        ColorTextView mTvTag3 = (ColorTextView) holder.findView(R.id.mTvTag3);
        ColorTextView mTvTag4 = (ColorTextView) holder.findView(R.id.mTvTag4);

        mTvNickName.setText(item.getNickName());
        mTvRealName.setText(item.getRealName());
        // The default head is set first, so a recycled row does not show the previous user's
        // avatar while the new one loads.
        mIvAvatar.setImageResource(R.drawable.head_small);
        ImageLoader.displayAvatar(mIvAvatar, item.getAvasterURL(), item.getSex());
        mCtSelector.setSelected(selectedIds.contains(item.getUserId()));
        // 刷新用户标签
        List<TagInfoVo> tagList = item.getUserTagList();
        // A user with no tags hides the whole tag area. A later bind with tags makes it visible
        // again.
        if (CommonUtils.isEmpty(tagList)) {
            mLayoutTag.setVisibility(View.GONE);
        } else {
            List<TextView> tagView = new ArrayList<>();
            tagView.add(mTvTag1);
            tagView.add(mTvTag2);
            tagView.add(mTvTag3);
            tagView.add(mTvTag4);
            // Example with six tags: slots 0 to 2 show tag names, and slot 3 becomes the "more"
            // button. With four tags, all four slots show names. With two tags, slots 2 and 3 are
            // hidden.
            for (int i = 0; i < tagView.size(); i++) {
                TextView tagTextView = tagView.get(i);
                if (i >= tagList.size()) {
                    tagTextView.setVisibility(View.GONE);
                } else {
                    // Only slot 3 can turn into the "more" button, and only when there are more
                    // than four tags.
                    if (i == 3) {
                        if (tagList.size() > 4) {
                            tagTextView.setText(context.getString(R.string.worker_adapter_005));
                            tagTextView.setCompoundDrawables(null, null, moreIcon, null);
                            tagTextView.setVisibility(View.VISIBLE);
                            tagTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UserTagDialog.Info info = new UserTagDialog.Info();
                                    info.setAvatarUrl(item.getAvasterURL());
                                    info.setName(item.getNickName());
                                    info.setAvatarRes(item.getSex());
                                    info.setTagList(item.getUserTagList());
                                    new UserTagDialog(context, info).show();
                                }
                            });
                            // Skips setting the tag name, so the "more" text stays in this slot.
                            continue;
                        } else {
                            // 不显示显示更多标签按钮的 则去掉drawableRight
                            tagTextView.setCompoundDrawables(null, null, null, null);
                            // Rows are recycled, so a slot that was a "more" button before must
                            // lose its icon and its click handler here.
                            tagTextView.setOnClickListener(null);
                            tagTextView.setClickable(false);
                        }
                    }
                    tagTextView.setText(tagList.get(i).getTagName());
                    tagTextView.setVisibility(View.VISIBLE);
                }
            }
            // The tag area is made visible again, because an earlier bind of this recycled row may
            // have hidden it.
            mLayoutTag.setVisibility(View.VISIBLE);
        }
    }
}
