// Stand-in for the Tencent QQ connect SDK: the outcome of a QQ action.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
