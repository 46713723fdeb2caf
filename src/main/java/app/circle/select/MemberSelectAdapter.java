/*
 * Shows the list of selected members in a RecyclerView. Each row has an avatar and a name.
 * setMembers replaces the list and redraws all rows. The showNickName flag decides, at bind time,
 * whether each row shows the nickname or the real name.
 */
package app.circle.select;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;

import app.util.ImageLoader;

import java.util.List;

/**
 * 类描述：成员已点名单适配器
 */
public class MemberSelectAdapter extends RecyclerView.Adapter<MemberSelectAdapter.MemberViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Stays null until setMembers is called. getItemCount treats null as an empty list.
     */
    public List<UserInfo3rdVo> members;
    public boolean showNickName = false;

    public MemberSelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MemberSelectAdapter.MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberViewHolder(inflater.inflate(R.layout.recycleview_member_selected_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(MemberSelectAdapter.MemberViewHolder holder, int position) {
        // The flag is read on every bind. A changed flag shows only on rows bound after the
        // change.
        if (showNickName) {
            MemberViewHolder.getName(holder).setText(members.get(position).getNickName());
        } else {
            MemberViewHolder.getName(holder).setText(members.get(position).getRealName());
        }
        ImageLoader.displayAvatar(MemberViewHolder.getAvatar(holder), members.get(position).getAvasterURL(), members.get(position).getSex());
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    /**
     * The parameter is a raw List, so its elements are only cast when a row is bound. A list that
     * holds anything other than UserInfo3rdVo fails at that point, not here.
     */
    public void setMembers(List members) {
        this.members = members;
        notifyDataSetChanged();
    }

    /**
     * Holds the avatar and name views, looked up once when the row is inflated. Rows then reuse
     * them when rebound.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar_iv);
            name = itemView.findViewById(R.id.name);
        }

        public static TextView getName(MemberViewHolder holder) {
            return holder.name;
        }

        public static ImageView getAvatar(MemberViewHolder holder) {
            return holder.avatar;
        }
    }

    /**
     * 设置显示昵称，否则显示真实姓名
     */
    public void setShowNickName(boolean isShNikecName) {
        // This does not call notifyDataSetChanged. Set it before setMembers, or refresh the
        // adapter afterwards, so that rows already shown switch names.
        this.showNickName = isShNikecName;
    }
}
