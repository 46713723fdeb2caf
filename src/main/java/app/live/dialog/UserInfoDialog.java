/*
 * Read-only user info dialog: it inflates the same layout as AnchorInfoDialog in a centred window
 * 270 dp wide and fills the avatar, nickname and remark from the ChatRoomUserVo. Tapping outside
 * or on the close icon dismisses it.
 */
package app.live.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;

import app.dialog.BaseDialog;
import app.util.CommonUtils;
import app.util.ImageLoader;

/**
 * 主播信息
 */
public class UserInfoDialog extends BaseDialog<UserInfoDialog>{

    public ChatRoomUserVo userVo;
    public Context hostContext;

    public UserInfoDialog(Context context,ChatRoomUserVo userVo){
        super(context);
        this.hostContext = context;
        this.userVo = userVo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_anchor_info);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is fixed at 270 dp, converted for screen density, and the gravity centres
            // the dialog.
            layoutParams.width = CommonUtils.dpToPx(hostContext, 270.0F);
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);

        // The mute button in the shared layout is never looked up here, so it keeps whatever
        // visibility the layout gives it.
        ImageView close =  findViewById(R.id.mDialogClose);
        ImageView anchorHead =  findViewById(R.id.mUserHead);
        TextView anchorName =  findViewById(R.id.mUserName);
        TextView anchorDesc =  findViewById(R.id.mUserSignature);

        ImageLoader.displayAvatar(anchorHead, userVo.getAvatarUrl(), userVo.getSex());
        anchorName.setText(userVo.getNickName());

        // A blank remark hides the signature line rather than showing it empty.
        if (CommonUtils.isBlank(userVo.getRemark())) {
            anchorDesc.setVisibility(View.GONE);
        } else {
            anchorDesc.setText(userVo.getRemark());
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
