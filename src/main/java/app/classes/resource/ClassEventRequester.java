/*
 * Sends a queryClassEvent request for the given class, event reference and event object, and
 * reports the outcome to an optional ResultListener. On success it also posts a login event
 * through EventPoster; on failure only the listener hears the server's message.
 */
package app.classes.resource;

import app.api.request.ApiRequests;
import app.api.request.JsonCallback;
import app.util.EventPoster;

/**
 * 请求课堂事件，并通知监听器结果
 */

public class ClassEventRequester {

    public static void loadEventDetail(long classId, long eventRefId,
                                       long eventObjId, final ResultListener listener) {
        ApiRequests.queryClassEvent(classId, eventRefId, eventObjId,
                new JsonCallback() {

                    @Override
                    public void onSuccess(String dataObj, int totalCount, String msg) {
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        // Posted after the listener is notified, and posted even when no listener
                        // was given.
                        EventPoster.postLoginEvent();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        if (listener != null) {
                            listener.onError(errorMsg);
                        }
                    }

                });
    }

    /**
     * Either callback may be skipped, because a null listener is allowed.
     */
    public static abstract class ResultListener {
        public abstract void onSuccess();
        public abstract void onError(String msg);
    }
}
