/*
 * Dialog showing a user's avatar, name, optional position and up to 20 tags. The caller fills an
 * Info holder and passes it to the constructor. onCreate reads it to bind the views and hides the
 * position and the tag area when they are empty. The dialog is set not to close on outside
 * touches, and the close icon cancels it.
 */
package app.usertag.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.TagInfoVo;

import app.dialog.BaseDialog;
import app.util.CommonUtils;
import app.util.ImageLoader;

import java.util.List;

public class UserTagDialog extends BaseDialog<UserTagDialog> {
    public Info info;

    public UserTagDialog(@NonNull Context context, @NonNull Info info) {
        super(context);
        setTouchOutsideCancelable(false);
        this.info = info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_tag_dialog);
        findViewById(R.id.mIvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        RoundedImageView mIvAvatar = (RoundedImageView) findViewById(R.id.mIvAvatar);
        TextView mTvName = (TextView) findViewById(R.id.mTvName);
        TextView mTvPosition = (TextView) findViewById(R.id.mTvPosition);
        FlexboxLayout mLayoutTag = (FlexboxLayout) findViewById(R.id.mLayoutTag);
        // A null Info cancels the dialog right after its layout is set, before any view is bound.
        if (info == null) {
            cancel();
            return;
        }
        // The URL and the local resource id are both handed to the loader.
        ImageLoader.displayAvatar(mIvAvatar, info.getAvatarUrl(), info.getAvatarRes());
        mTvName.setText(info.getName());
        if (TextUtils.isEmpty(info.getPosition())) {
            mTvPosition.setVisibility(View.GONE);
        } else {
            mTvPosition.setText(info.getPosition());
            mTvPosition.setVisibility(View.VISIBLE);
        }
        if (CommonUtils.isEmpty(info.getTagList())) {
            mLayoutTag.setVisibility(View.GONE);
        } else {
            // Old tag views are removed first, so running onCreate again does not add duplicates.
            mLayoutTag.removeAllViews();
            List<TagInfoVo> tagList = info.getTagList();
            // At most the first 20 tags are shown: a list of 35 adds only 20 views.
            for (int i = 0; i < (tagList.size() > 20 ? 20 : tagList.size()); i++) {
                View tagView = LayoutInflater.from(context).inflate(R.layout.user_tag_item, null);
                ((ColorTextView) tagView.findViewById(R.id.mTvTag)).setText(tagList.get(i).getTagName());
                mLayoutTag.addView(tagView);
            }
            mLayoutTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Plain holder that the caller fills before building the dialog. It performs no checks; in
     * onCreate an empty position or tag list hides its view.
     */
    public static class Info {
        public String avatarUrl;//头像url地址
        public int avatarRes;//头像本地资源
        public String name;//名称
        public String position;//岗位/部门
        public List<TagInfoVo> tagList;//标签列表

        /**
         * 获取头像url地址
         */
        public String getAvatarUrl() {
            return avatarUrl;
        }

        /**
         * 获取名称
         */
        public String getName() {
            return name;
        }

        /**
         * 获取岗位/部门
         */
        public String getPosition() {
            return position;
        }

        /**
         * 获取头像资源Id
         */
        public int getAvatarRes() {
            return avatarRes;
        }

        /**
         * 获取标签列表
         */
        public List<TagInfoVo> getTagList() {
            return tagList;
        }

        /**
         * 设置头像url
         */
        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        /**
         * 设置名称
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * 设置岗位/部门
         */
        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * 设置默认头像资源Id
         */
        public void setAvatarRes(int avatarRes) {
            this.avatarRes = avatarRes;
        }

        /**
         * 设置标签列表
         */
        public void setTagList(List<TagInfoVo> tagList) {
            this.tagList = tagList;
        }
    }
}
