/*
 * Shows one chat room user's avatar, nickname and remark in a centred dialog 270 dp wide, with a
 * button that mutes or unmutes that user. onCreate finds the button and labels it from userVo's
 * state, where 2 means muted. A click shows a loading indicator and calls requestUnban or
 * requestBan according to that same state. On success each request relabels the button, writes the
 * new state back into the userVo passed to the constructor and dismisses the dialog; onFinish
 * hides the loading indicator and onError shows the server message as a toast.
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

import org.json.JSONObject;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.log.MessageUtils;
import app.dialog.BaseDialog;
import app.util.CommonUtils;
import app.util.ImageLoader;
import app.util.ViewTint;

/**
 * 主播信息，查看主播详情，可禁言或取消禁言
 */
public class AnchorInfoDialog extends BaseDialog<AnchorInfoDialog> {


    /**
     * Held by reference, so the state written after a mute or unmute is seen by whoever passed
     * this object in.
     */
    public ChatRoomUserVo userVo;
    public Context hostContext;

    /**
     * Assigned in onCreate; both request methods write to it from their callbacks, so they must
     * only run after the dialog has been created.
     */
    public TextView checkUserInfo;

    public AnchorInfoDialog(Context context,ChatRoomUserVo userVo){
        super(context);
        this.hostContext = context;
        this.userVo = userVo;
    }

    /**
     * 禁言
     */
    public final void requestBan() {
        LegacyJsonCallback callback = new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the loading indicator shown by the button's click handler.
                MessageUtils.dismissDialog();
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                MessageUtils.showToast(msg);
            }

            @Override
            public void onObjectResult(JSONObject result) {
                super.onObjectResult(result);
                checkUserInfo.setText(hostContext.getString(R.string.live_user_banned_dialog_001));
                checkUserInfo.setBackgroundResource(R.drawable.dra_v2_base_grey_border_bg);
                // State 2 is what onCreate and the click handler read as muted, so the next click
                // on the button goes to requestUnban.
                userVo.setState(2);
                dismiss();
            }
        };
        // The chat room id is sent as a string, while the user id and uuid are passed exactly as
        // userVo returns them.
        ApiRequests.muteChatMember(String.valueOf(userVo.getChatRoomId()), userVo.getUserId(), userVo.getUserUuid(), callback);
    }

    /**
     * 取消禁言
     */
    public final void requestUnban() {
        LegacyJsonCallback callback = new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                MessageUtils.dismissDialog();
            }

            @Override
            public void onError(int errCode, String msg) {
                super.onError(errCode, msg);
                MessageUtils.showToast(msg);
            }

            @Override
            public void onObjectResult(JSONObject result) {
                super.onObjectResult(result);
                checkUserInfo.setText(hostContext.getString(R.string.live_user_banned_dialog_002));
                checkUserInfo.setBackgroundResource(R.drawable.dra_v2_basic_btn_square_round);
                ViewTint.setDefaultBackground(checkUserInfo);
                // State 1 is the unmuted value; onCreate and the click handler treat any state
                // other than 2 that way.
                userVo.setState(1);
                dismiss();
            }
        };
        ApiRequests.unmuteChatMember(String.valueOf(userVo.getChatRoomId()), userVo.getUserId(), userVo.getUserUuid(), callback);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_anchor_info);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 270 dp is converted to pixels for this screen's density; the height keeps the
            // window's existing value.
            layoutParams.width = CommonUtils.dpToPx(hostContext, 270.0F);
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);

        ImageView close =  findViewById(R.id.mDialogClose);
        ImageView anchorHead =  findViewById(R.id.mUserHead);
        TextView anchorName =  findViewById(R.id.mUserName);
        TextView anchorDesc =  findViewById(R.id.mUserSignature);
        checkUserInfo =  findViewById(R.id.mCheckUserInfo);

        if (userVo.getState() == 2) {//禁言用户
            checkUserInfo.setText(hostContext.getString(R.string.live_user_banned_dialog_001));
            checkUserInfo.setBackgroundResource(R.drawable.dra_v2_base_grey_border_bg);
        } else {
            checkUserInfo.setText(hostContext.getString(R.string.live_user_banned_dialog_002));
            ViewTint.setDefaultBackground(checkUserInfo);

        }
        checkUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator stays up until the request callback's onFinish dismisses
                // it.
                MessageUtils.showLoading(hostContext);
                if (userVo.getState() == 2) {
                //如果是状态是禁言的，说明需要取消禁言
                    requestUnban();
                } else {
                //否则就是需要禁言
                    requestBan();
                }
            }
        });
        // UserInfoDialog inflates the same layout without touching this view; here it is made
        // visible explicitly.
        checkUserInfo.setVisibility(View.VISIBLE);
        ImageLoader.displayAvatar(anchorHead, userVo.getAvatarUrl(), userVo.getSex());
        anchorName.setText(userVo.getNickName());

        // A blank remark hides the signature line entirely instead of leaving an empty row.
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
