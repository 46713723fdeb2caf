/*
 * Fetches an exam result by tenant and result ID and routes the user according to its content. A
 * non-empty result with com type 1 opens the result screen, other types show a toast, and an empty
 * result runs the caller's fallback or, without one, shows a single-button notice dialog. Request
 * errors show the server message as a toast. The loading dialog is dismissed on finish only when
 * no fallback is given, which matches callers that show the loading dialog first and pass null, as
 * the history adapter does.
 */
package app.evaluation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean.CpCpqResultVo;
import com.sylefen.saas_reconfiguration.modules.study.evaluation_new.old.activity.EvaluationResultActivity;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.log.MessageUtils;
import app.dialog.ConfirmDialog;
import app.util.JsonUtils;

import org.json.JSONObject;

/**
 * 测评结果跳转辅助类
 *
 */
public class EvaluationResultLauncher {

    /**
     * Lets a caller replace the default empty-result dialog; it runs only when the response object
     * has no fields.
     */
    public interface FallbackCallback {
        void onFallback();
    }

    /**
     * 跳转至测评结果页
     *
     * @param finishOwner true: 关闭当前页面
     * @param callback    (可为空)结果为空时执行的备用逻辑
     */
    public static void startEvaluation(final Context context, final boolean finishOwner, final long tenantId, long resultId,
                                       final FallbackCallback callback) {
        ApiRequests.getExamResult2(tenantId, resultId, new LegacyJsonCallback() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Only the no-fallback path closes the loading dialog here; a caller that passes a
                // fallback keeps control of that dialog.
                if (callback == null) {
                    MessageUtils.dismissDialog();
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
                super.onError(errCode, errMsg);
                MessageUtils.showToast(errMsg);
            }

            @Override
            public void onObjectResultWithMsg(JSONObject result, String resultMsg) {
                super.onObjectResultWithMsg(result, resultMsg);

                // An empty JSON object, of length zero, means there is no result for this ID,
                // which is the case the fallback covers.
                if (result.length() > 0) {
                    CpCpqResultVo revamped = JsonUtils.fromJson(result.toString(), CpCpqResultVo.class);
                    // Only com type 1 opens the result screen; any other value gets the toast
                    // instead and nothing is opened.
                    if (revamped.getComType() == 1) {
                        Intent intent = new Intent(context, EvaluationResultActivity.class);
                        intent.putExtra(EvaluationResultActivity.RESULT_EXTRA_KEY, revamped);
                        context.startActivity(intent);
                        // Finishing casts the context to Activity, so finishOwner true requires an
                        // Activity context.
                        if (finishOwner) {
                            ((Activity) context).finish();
                        }
                    } else {
                        MessageUtils.showToast(context.getString(R.string.evaluation_utils_001));
                    }
                } else {
                    if (callback != null) {
                        callback.onFallback();
                    } else {
                        // Both listener methods are empty, so the dialog only informs the user and
                        // closes.
                        ConfirmDialog cd = new ConfirmDialog(context, context.getString(R.string.evaluation_utils_002), new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        // A single button leaves one way to close the notice.
                        cd.setSingleButton();
                        cd.show();
                    }
                }
            }
        });
    }
}
