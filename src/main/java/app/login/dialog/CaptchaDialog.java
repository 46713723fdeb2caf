/*
 * Shows an image captcha for a given key, checks the user's answer with the server and reports the
 * outcome through CaptchaCallback. onCreate binds the views, and initView wires the listeners and
 * fetches the first image. The change button fetches another image; the sure button or the
 * keyboard's done action submits the trimmed input. A passed check closes the dialog before
 * calling onSuccess. A failed or rejected check shows the message inline, keeps the current image
 * and calls onError.
 */
package app.login.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.lib.color.view.ColorTextView;
import com.sylefen.saas_reconfiguration.modules.login.bean.CaptchaVerifyResultVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.http.ResponseCallback;
import app.dialog.BaseDialog;
import app.util.CommonUtils;
import app.util.ImeActionHelper;
import app.util.JsonUtils;

public class CaptchaDialog extends BaseDialog<CaptchaDialog> {

    /**
     * Receives only the result of a check; image loading failures show a toast and call neither
     * method.
     */
    public interface CaptchaCallback {
        /**
         * 验证通过
         */
        void onSuccess();

        /**
         * 其它异常
         *
         * @param msg 错误信息
         */
        void onError(String msg);
    }

    public ImageView closeButton;
    public ImageView captchaImage;
    public LinearLayout loadingLayout;
    public ImageView loadingIcon;
    public TextView changeButton;
    public EditText captchaInput;
    public TextView errorText;
    public ColorTextView sureButton;

    /**
     * Sent with both the image request and the verify request, which ties the answer to the image
     * shown.
     */
    public String captchaKey;
    public CaptchaCallback callback;

    public CaptchaDialog(Context context, String key, CaptchaCallback listener) {
        super(context);
        captchaKey = key;
        callback = listener;
    }

    @Override
    public void cancel() {
        CommonUtils.hideSoftInput(captchaInput);
        super.cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_captcha_dialog);

        closeButton = findView(R.id.mIvClose);
        captchaImage = findView(R.id.mIvCaptcha);
        loadingLayout = findView(R.id.mLayoutLoading);
        loadingIcon = findView(R.id.mIvLoading);
        changeButton = findView(R.id.mTvChange);
        captchaInput = findView(R.id.mEtCaptcha);
        errorText = findView(R.id.mTvErrorMsg);
        sureButton = findView(R.id.mTvSure);

        initView();
    }

    private void initView() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shouldCancel()) {
                    cancel();
                }
            }
        });

        // Spins the loading icon endlessly around its centre, one linear turn every 600 ms.
        // Loading is signalled by showing or hiding the surrounding layout, not by stopping the
        // animation.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(600);
        loadingIcon.startAnimation(rotateAnimation);

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadCaptcha();
            }
        });

        captchaInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the previous error. It also re-enables the sure button when the
                // trimmed text is non-empty, which undoes the disabling done by
                // submitVerification.
                errorText.setText("");
                errorText.setVisibility(View.INVISIBLE);
                sureButton.setEnabled(!TextUtils.isEmpty(captchaInput.getText().toString().trim()));
            }
        });

        ImeActionHelper.setupDoneAction(captchaInput, new ImeActionHelper.ActionCallback() {
            @Override
            public void onAction() {
                // The done action skips the fast-click check that the sure button applies, but it
                // still ignores blank input.
                String callingCodes = captchaInput.getText().toString().trim();
                if (TextUtils.isEmpty(callingCodes)) {
                    return;
                }
                submitVerification(callingCodes);
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String code = captchaInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    return;
                }
                // Rapid repeated taps are dropped so that one tap sends one verify request.
                if (CommonUtils.isFastClick()) {
                    return;
                }
                submitVerification(code);
            }
        });

        // The first image is requested only after all listeners are in place.
        loadCaptcha();
    }

    /**
     * 获取图形验证码
     */
    public final void loadCaptcha() {
        // The change button stays disabled and the loading layout visible until the request
        // answers, so the button cannot start a second request while one is pending.
        changeButton.setEnabled(false);
        loadingLayout.setVisibility(View.VISIBLE);
        ApiRequests.checkMobile(captchaKey, new ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                showToast(context.getString(R.string.image_captcha_dialog_005));
                changeButton.setEnabled(true);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onBytes(byte[] bytes) {
                if (bytes != null) {
                    // decodeByteArray returns null for bytes that are not an image, which leaves
                    // the image view empty.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    captchaImage.setImageBitmap(bitmap);
                } else {
                    showToast(context.getString(R.string.image_captcha_dialog_005));
                }
                changeButton.setEnabled(true);
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 校验失败
     *
     * @param msg 提示消息
     */
    public final void showError(String msg) {
        // When shouldCancel returns false, nothing happens: no message and no callback.
        if (!shouldCancel()) {
            return;
        }

        // An empty message leaves the error line hidden but is still passed to onError.
        if (!TextUtils.isEmpty(msg)) {
            errorText.setText(msg);
            errorText.setVisibility(View.VISIBLE);
        }

        if (callback != null) {
            callback.onError(msg);
        }
    }

    /**
     * 提交校验结果
     *
     * @param code 用户输入的图片验证码
     */
    public final void submitVerification(String code) {
        // Disabled for the length of the request; only an edit to the input turns it back on, even
        // after a failure.
        sureButton.setEnabled(false);
        ApiRequests.verifyMobileCode(captchaKey, code, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // 校验失败不刷新验证码
                showError(msg);
            }

            @Override
            public void onSuccess(String json, int code, String msg) {
                // A null parse result or a false pass flag counts as a rejection and shows the
                // generic mismatch message.
                CaptchaVerifyResultVo vo = JsonUtils.fromJson(json, CaptchaVerifyResultVo.class);
                if (vo != null && vo.isPass()) {
                    if (!shouldCancel()) {
                        return;
                    }

                    // The dialog is closed before onSuccess runs, and only when shouldCancel
                    // allows it; otherwise neither happens.
                    cancel();

                    if (callback != null) {
                        callback.onSuccess();
                    }
                    return;
                }
                showError(context.getString(R.string.image_captcha_dialog_006));
            }
        });
    }
}
