/*
 * Confirm dialog that shows only the confirm button unless a cancel button is turned on before it
 * is displayed.
 */
package base.lib.core.widget.dialog;

import android.content.Context;

import app.dialog.ConfirmDialog;

/**
 * 通用提示框：标题、内容，确定按钮，可选的取消按钮（默认只有确定按钮）。
 */
public class CommonDialog extends ConfirmDialog {

    public interface Listener extends ConfirmDialog.ConfirmListener {
    }

    public CommonDialog(Context context, String title, String content, Listener listener) {
        super(context, title, content, listener);
        // Single-button mode is the default.
        this.singleButton = true;
    }

    /**
     * 是否显示取消按钮（在 show 之前调用）
     */
    public void setCancelEnabled(boolean enabled) {
        // Passing true clears singleButton, so the cancel button shows.
        this.singleButton = !enabled;
    }
}
