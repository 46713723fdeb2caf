/*
 * Helpers for editor form screens. One switches a view between enabled with 10dp side padding and
 * disabled with no padding. The other looks up a template's submission state over the network and
 * opens either the detail activity or the editor activity. setEditable and openForm only forward
 * to applyEditable and open.
 */
package app.workstation.editor;

import android.content.Context;
import android.view.View;

import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppDetailActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.activity.WorkstationAppEditorActivity;
import com.sylefen.saas_reconfiguration.modules.workstation.bean.SubmitResultVo;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.base.log.MessageUtils;
import app.util.CommonUtils;
import app.util.JsonUtils;

public class FormViewHelper {
    public static void applyEditable(View control, boolean enabled) {
        Context context = control.getContext();
        control.setEnabled(enabled);
        if (enabled) {
            // Top and bottom padding are set to 0 in both branches, which replaces any vertical
            // padding the view had.
            control.setPadding(CommonUtils.dp2px(context, 10.0f), 0, CommonUtils.dp2px(context, 10.0f), 0);
        } else {
            control.setPadding(0, 0, 0, 0);
        }
    }

    public static void open(Context context, long templateRsId) {
        open(context, templateRsId, 0);
    }

    public static void open(final Context context, long templateRsId, long parentTreeId) {
        // A final copy, so the anonymous callback can capture the parameter.
        final long editorParentTreeId = parentTreeId;
        MessageUtils.showLoading(context);
        ApiRequests.getByMainId(templateRsId, new JsonCallback() {
            @Override
            public void onFailure(int code, String msg) {
                MessageUtils.showToast(msg);
                MessageUtils.dismissDialog();
            }

            @Override
            public void onSuccess(String data, int code, String msg) {
                MessageUtils.dismissDialog();
                SubmitResultVo obj = JsonUtils.fromJsonOrEmpty(data, SubmitResultVo.class);
                // A positive submitId opens the existing submission. Otherwise the editor opens
                // with the mainId from the response, not templateRsId, together with parentTreeId,
                // which the two-argument open passes as 0.
                if (obj.getSubmitId() > 0) {
                    WorkstationAppDetailActivity.start(context, obj.getSubmitId());
                } else {
                    WorkstationAppEditorActivity.startEditor(context, obj.getMainId(), editorParentTreeId);
                }
            }
        });
    }

    public static void setEditable(View control, boolean enabled) {
        applyEditable(control, enabled);
    }

    public static void openForm(Context context, long templateRsId, long parentTreeId) {
        open(context, templateRsId, parentTreeId);
    }
}
