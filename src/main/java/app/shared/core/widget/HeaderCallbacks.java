/*
 * Both nested listener types extend the same ConfirmListener, so either can be passed wherever a
 * ConfirmListener is accepted.
 */
package app.shared.core.widget;

import app.ui.widget.HeaderActions;

/**
 * 标题栏回调的其他叫法，交给 HeaderActions 的设置方法使用
 */
public class HeaderCallbacks {

    public static abstract class OnConfirmListener extends HeaderActions.ConfirmListener {
    }

    public static abstract class OnLeftClickListener extends HeaderActions.ConfirmListener {
    }
}
