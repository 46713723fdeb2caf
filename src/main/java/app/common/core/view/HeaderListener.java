/*
 * Gives HeaderActions.ConfirmListener another name as an empty abstract subclass.
 */
package app.common.core.view;

import app.ui.widget.HeaderActions;

/**
 * 标题栏回调的另一种叫法，交给 HeaderActions 的设置方法使用
 */
public class HeaderListener {

    public static abstract class ConfirmListener extends HeaderActions.ConfirmListener {
    }
}
