/*
 * Ties an EditText's soft-keyboard Done or Search action, and the Enter key, to one callback: each
 * setup method sets the IME option and then installs a listener matching that same action id.
 */
package app.util;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

public class ImeActionHelper {

    public interface ActionCallback {
        void onAction();
    }

    /**
     * Adds nothing to ActionCallback, so either type can be passed.
     */
    public interface ImeActionCallback extends ActionCallback {
    }

    public static void setupDoneAction(EditText editText, ActionCallback callback) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        setEditorActionListener(editText, EditorInfo.IME_ACTION_DONE, callback);
    }

    /**
     * Replaces any editor-action listener already on the view. Any non-null key event with Enter
     * matches, whatever its action. Returning true consumes the event; other actions return false
     * so default handling still runs.
     */
    public static void setEditorActionListener(EditText editText, final int actionId, final ActionCallback callback) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int id, KeyEvent event) {
                // 匹配的动作或回车键都触发回调
                if (id == actionId || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    callback.onAction();
                    return true;
                }
                return false;
            }
        });
    }

    public static void setupSearchAction(EditText editText, ActionCallback callback) {
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setEditorActionListener(editText, EditorInfo.IME_ACTION_SEARCH, callback);
    }
}
