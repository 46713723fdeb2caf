package app.main.core.modules.base.loading;

import app.base.log.MessageUtils;

/**
 * 公用加载框：即 MessageUtils 的 showLoading / dismissDialog（同一个加载框，换了个名字）。
 */
public class LoadingHelper extends MessageUtils {
}
