// Stand-in for RongCloud IMLib 2.x (io.rong.imlib). The IM server is not here, and this client
// is the only member of any chat room: connecting and joining succeed, a sent message is
// attached and sent (it reaches no one else), and no message is ever received. Callbacks come on
// the main thread; the connected user id is unknown ("").
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        FORBIDDEN_IN_CHATROOM("forbidden in chat room");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            DISCONNECTED
        }
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static OnReceiveMessageListener receiveListener;

    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static void init(Context context) {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * The token is ignored, and onTokenIncorrect and onError are never called; the status is
     * CONNECTED at once, before onSuccess runs.
     */
    public static void connect(String token, final ConnectCallback callback) {
        INSTANCE.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess("");
                }
            });
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void logout() {
        status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    /**
     * Always succeeds, even for a room that does not exist, and the message count fetches no
     * earlier messages.
     */
    public void joinExistChatRoom(String chatRoomId, int messageCount, final OperationCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public void quitChatRoom(String chatRoomId, final OperationCallback callback) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /**
     * Only the sender id is set on the message; push content and push data are dropped.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        message.setSenderUserId("");
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                    callback.onSuccess(message);
                }
            });
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
