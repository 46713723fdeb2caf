/*
 * Abstract base for a live-stream screen's chat room on the RongCloud IM client. initListener must
 * run first, because it creates the handler and both adapters over one shared message list.
 * Connecting goes from connectRongCloud to joinChatRoom to fetchChatUser, which fills myUuid; a
 * rejected token triggers one token refresh and reconnect. Incoming and successfully sent text
 * messages pass through handleReceivedMessage into the list. Timed work is queued on
 * MessageHandler and routed by dispatchMessage to hooks that subclasses override. onDestroy stops
 * rescheduling, leaves the room and empties the handler queue.
 */
package app.live.chat;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sylefen.manager_jinka.R;
import com.sylefen.saas_reconfiguration.modules.live.bean.ChatRoomUserVo;
import com.sylefen.saas_reconfiguration.modules.live.bean.WatchCountVo;

import app.api.request.ApiRequests;
import app.api.request.LegacyJsonCallback;
import app.base.BaseActivity;
import app.base.BaseListAdapter;
import app.base.ViewFinder;
import app.common.CompanyPrefs;
import app.common.UserPrefs;
import app.live.dialog.CommentDialog;
import app.util.CommonUtils;
import app.util.JsonUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播聊天
 */
public abstract class LiveChatActivity extends BaseActivity implements RongIMClient.OnReceiveMessageListener {

    /**
     * Passed to queryLive on every watch-count poll.
     */
    public long watchId = 0l;

    /**
     * Filled by fetchChatUser from the server's reply. It decides which messages use the "own"
     * colouring and whether onDestroy leaves the room.
     */
    public String myUuid;
    // 房间号
    public long liveId;

    //消息列表
    public List<Map<String, String>> messages = new ArrayList<Map<String, String>>();

    //消息Adapter
    public ChatAdapter chatAdapter;
    /**
     * Both adapters wrap the same messages list, so each change must notify both, as
     * handleReceivedMessage and clearMessages do.
     */
    public FullShowAdapter fullShowAdapter;

    /**
     * Used as the join, send and quit target, and to drop received messages from other
     * conversations.
     */
    public String chatRoomId;

    public String deviceId;

    public String nickName;

    //主播昵称
    public String hostNickName;

    //是否发送消息失败
    public boolean sendFailed = false;

    /**
     * Kept so that showInputDialog can refill the text of a send that failed.
     */
    public String lastSentText;

    //是否重新加入聊天室
    public boolean rejoinToChatRoom = false;
    /**
     * Compared against each message's sender id to pick the host colouring, and against myUuid to
     * choose which nickname goes out.
     */
    public String hostUuid;
    public LinearLayout.LayoutParams chatParams;
    public ListView fullShowList;

    public ListView chatList;
    public boolean paused = false;

    public CommentDialog inputDialog;
    public MessageHandler handler;
    /**
     * Allows at most one token refresh per activity; a second rejected token only shows a toast.
     */
    public boolean tokenErrorRetried = false;
    /**
     * Set in onDestroy; every schedule method checks it, so no timer restarts after destruction.
     */
    public boolean isDistory;

    /**
     * Hook that subclasses override; it receives the totals parsed by pollWatchCount.
     */
    public void onWatchCountUpdated(long total, long current) {
    }

    public void onStatusCheck() {
    }

    public void hideTip(boolean gesture) {
    }

    /**
     * Creates the handler and adapters that the scheduling, receiving and clearing methods use, so
     * those must not run before this.
     */
    @Override
    public void initListener() {
        super.initListener();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        deviceId = CompanyPrefs.getCompanyVersion();

        nickName = UserPrefs.getNickname();

        handler = new MessageHandler();
        // Both adapters take the same list instance, so one add shows up in both lists.
        fullShowAdapter = new FullShowAdapter(activityContext, messages);
        chatAdapter = new ChatAdapter(activityContext, messages);
    }

    /**
     * 消息列表适配器
     */
    public class ChatAdapter extends BaseListAdapter<Map<String, String>> {

        public ChatAdapter(Context context, List<Map<String, String>> datas) {
            super(context, datas);
        }

        /**
         * Rows are coloured by who sent them. The host check comes first, so if myUuid equals
         * hostUuid the host colouring wins.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.act_live_show_item, null);
            }

            @SuppressWarnings("unchecked")
            Map<String, String> map = (Map) getItem(position);
            String nickname = map.get("nickname");
            String msg = map.get("message");
            SpannableString ss = null;
            if (CommonUtils.isEqual(map.get("uuid"), hostUuid)) {
                //主播消息
                ss = new SpannableString(nickname + "：" + msg);
                // A host message is coloured over its whole length, nickname included.
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_present)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (CommonUtils.isEqual(map.get("uuid"), myUuid)) {
                //自己的消息
                ss = new SpannableString(getString(R.string.live_basic_activity_009, msg));
                // The first 2 characters of the formatted own-message string get the "me" colour
                // and the rest the text colour, so this split assumes the resource's prefix is 2
                // characters long.
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_me)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_text)), 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss = new SpannableString(nickname + "：" + msg);
                // Colours the nickname plus the full-width colon. For "Tom", the text "Tom：hi"
                // gets the user colour on 0..4, which covers "Tom：", and the text colour from 4 to
                // the end.
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_user)), 0, nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_text)), nickname.length() + 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            ((TextView) (ViewFinder.findView(convertView, R.id.mTvItem))).setText(ss);

            return convertView;
        }
    }

    /**
     * 消息列表适配器
     */
    public class FullShowAdapter extends BaseListAdapter<Map<String, String>> {

        public FullShowAdapter(Context context, List<Map<String, String>> datas) {
            super(context, datas);
        }

        /**
         * Same colouring rules as ChatAdapter, but the message text uses v4_sup_ffffff instead of
         * live_text.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.act_live_full_show_item, null);
            }

            @SuppressWarnings("unchecked")
            Map<String, String> map = (Map<String, String>) getItem(position);
            String nickname = map.get("nickname");
            String msg = map.get("message");
            SpannableString ss = null;

            if (CommonUtils.isEqual(map.get("uuid"), hostUuid)) {
                //主播消息
                ss = new SpannableString(nickname + "：" + msg);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_present)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (CommonUtils.isEqual(map.get("uuid"), myUuid)) {
                //自己的消息
                ss = new SpannableString(getString(R.string.live_basic_activity_009, msg));
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_me)), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v4_sup_ffffff)), 2, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ss = new SpannableString(nickname + "：" + msg);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_user)), 0, nickname.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.v4_sup_ffffff)), nickname.length() + 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ((TextView) (ViewFinder.findView(convertView, R.id.mTvItem))).setText(ss);

            return convertView;
        }
    }

    /**
     * 消息处理
     */
    public class MessageHandler extends Handler {
        /**
         * Created with the no-argument constructor, so it runs on the Looper of the thread that
         * built it in initListener. Every delayed task goes through dispatchMessage.
         */
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            LiveChatActivity.this.dispatchMessage(msg);
        }

    }

    /**
     * Turns a RongCloud message into a row in messages. It keeps only text messages for this room
     * whose JSON content has type 1, so type 2 heartbeats are dropped. Any parse error is caught
     * and only printed.
     */
    public final void handleReceivedMessage(final Message message) {
        try {

            if (!CommonUtils.isEqual(chatRoomId, message.getTargetId())) return;

            MessageContent content = message.getContent();
            if (!(content instanceof TextMessage)) return;

            TextMessage textMessage = (TextMessage) content;

            final Map<String, String> chatMessage = new HashMap<String, String>();

            // The text body is the JSON built by buildMessageJson. The nickname shown comes from
            // that JSON, not from the IM user profile.
            JSONObject json = new JSONObject(textMessage.getContent());
            int type = json.optInt("type");
            if (type != 1)
                return;

            chatMessage.put("uuid", message.getSenderUserId());
            chatMessage.put("nickname", json.optString("nickname"));
            chatMessage.put("message", json.optString("message"));
            // The list is changed inside a Runnable posted to chatList, so the add and both
            // notifications run on the UI thread even when the IM client delivers on another
            // thread.
            chatList.post(new Runnable() {
                @Override
                public void run() {
                    messages.add(chatMessage);
                    fullShowAdapter.notifyDataSetChanged();
                    chatAdapter.notifyDataSetChanged();
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If the client is already connected, the token connect is skipped and the room is joined
     * directly.
     */
    public void connectRongCloud() {
        // 已经连接 直接加入聊天室
        if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            joinChatRoom();
            return;
        }

        RongIMClient.connect(UserPrefs.getRongToken(), new RongIMClient.ConnectCallback() {

            @Override
            public void onSuccess(String userId) {
                //连接成功,加入聊天室
                joinChatRoom();
            }

            @Override
            public void onTokenIncorrect() {
                //token不正确时重新获取一次token
                if (tokenErrorRetried)
                    showToast(getString(R.string.live_basic_activity_001));
                else {
                    // requestChatToken saves the new token and calls this method again; the flag
                    // set next makes a second rejection end at the toast.
                    requestChatToken();
                    tokenErrorRetried = true;
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast(getString(R.string.live_basic_activity_002, errorCode.getMessage()));
            }
        });
    }


    /**
     * Builds the JSON body of every outgoing message. Type 1 messages are shown in the chat list,
     * and type 2 is the heartbeat. Returns null if building fails, which sendChatMessage treats as
     * an error.
     */
    public final String buildMessageJson(String text, int type) {
        String result = null;
        try {
            JSONObject json = new JSONObject();
            // When the current user is the host, the host's nickname is sent instead of the user's
            // own.
            json.put("nickname", CommonUtils.isEqual(myUuid, hostUuid) ? hostNickName : nickName);
            json.put("message", text);
            json.put("type", type);
            json.put("ver", 1);
            result = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The server reply body is the new token itself. An empty reply ends in a toast, with no
     * further retry.
     */
    public final void requestChatToken() {
        ApiRequests.reportDevice(new LegacyJsonCallback() {
            @Override
            public void onStringResult(String result) {
                super.onStringResult(result);

                if (TextUtils.isEmpty(result)) {
                    showToast(getString(R.string.live_basic_activity_003));
                } else {
                    UserPrefs.saveRongToken(result);
                    connectRongCloud();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                showToast(errorMsg);
            }
        });
    }

    public final void joinChatRoom() {
        // Joins the room, then registers this activity as the message listener, starts the
        // heartbeat when rejoining, and fetches the user id. A failure only shows a toast.
        RongIMClient.getInstance().joinExistChatRoom(chatRoomId, -1, new RongIMClient.OperationCallback() {

            @Override
            public void onSuccess() {
                // The listener is registered only once the join succeeds, so no messages arrive
                // before then.
                RongIMClient.setOnReceiveMessageListener(LiveChatActivity.this);
                // 需要时开启心跳定时
                if (rejoinToChatRoom) {
                    scheduleHeartbeat();
                }

                fetchChatUser();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                showToast(getString(R.string.live_basic_activity_004, errorCode.getMessage()));
            }
        });
    }


    /**
     * The schedule methods below never remove an earlier pending message, so each extra call
     * queues another run.
     */
    public final void scheduleWatchCount() {
        if (isDistory) return;
        handler.sendMessageDelayed(handler.obtainMessage(HANDLER_QUERY_LIVE), HANDLER_QUERY_LIVE_TIME);
    }

    public void scheduleTipHide() {
        if (isDistory) return;
        handler.sendMessageDelayed(handler.obtainMessage(HANDLER_HIDE_TIP), HANDLER_HIDE_TIP_TIME);
    }

    public void scheduleHeartbeat() {
        if (isDistory) return;
        handler.sendMessageDelayed(handler.obtainMessage(HANDLER_HEARTBEAT), HANDLER_HEARTBEAT_TIME);
    }

    public void scheduleEnterMessage() {
        if (isDistory) return;
        handler.sendMessageDelayed(handler.obtainMessage(HANDLER_ENTER_MESSAGE), HANDLER_ENTER_MESSAGE_TIME);
    }

    public void scheduleStatusCheck() {
        if (isDistory) return;
        handler.sendMessageDelayed(handler.obtainMessage(HANDLER_CHECK_STATUS), HANDLER_CHECK_STATUS_TIME);
    }

    /**
     * Removing the pending hide first means the tip hides 3 seconds after the last call, not the
     * first.
     */
    public void resetTipTimer() {
        cancelTipHide();
        scheduleTipHide();
    }

    public void cancelTipHide() {
        handler.removeMessages(HANDLER_HIDE_TIP);
    }

    public void cancelEnterMessage() {
        handler.removeMessages(HANDLER_ENTER_MESSAGE);
    }

    public void cancelStatusCheck() {
        handler.removeMessages(HANDLER_CHECK_STATUS);
    }

    /**
     * Both outcomes reschedule, so the 30-second poll loop keeps running through errors until
     * isDistory is set.
     */
    public void pollWatchCount() {
        ApiRequests.queryLive(watchId, new LegacyJsonCallback() {
            public void onObjectResult(org.json.JSONObject result) {
                super.onObjectResult(result);
                WatchCountVo watchCount = JsonUtils.fromJson(result.toString(), WatchCountVo.class);
                onWatchCountUpdated(watchCount.getTotalCount(), watchCount.getCurrentCount());
                scheduleWatchCount();
            }

            public void onError(int errorCode, String errorMsg) {
                super.onError(errorCode, errorMsg);
                scheduleWatchCount();
            }
        });
    }

    /**
     * Notifies both adapters, because they share the list being cleared.
     */
    public void clearMessages() {
        messages.clear();
        chatAdapter.notifyDataSetChanged();
        fullShowAdapter.notifyDataSetChanged();
    }

    private static final int HANDLER_QUERY_LIVE = 1;

    private static final int HANDLER_CHECK_STATUS = 2;

    // 心跳
    private static final int HANDLER_HEARTBEAT = 3;

    private static final int HANDLER_HIDE_TIP = 5;

    private static final int HANDLER_ENTER_MESSAGE = 6;

    /**
     * Delays in milliseconds: 30 s for the watch count, 3 s to hide the tip, 3 s before the enter
     * message, and 1 s between status checks.
     */
    private static final long HANDLER_QUERY_LIVE_TIME = 30000l;
    private static final long HANDLER_HIDE_TIP_TIME = 3000l;
    private static final long HANDLER_ENTER_MESSAGE_TIME = 3000l;
    private static final long HANDLER_CHECK_STATUS_TIME = 1000l;
    // 20分钟
    private static final long HANDLER_HEARTBEAT_TIME = 20 * 60 * 1000l;

    /**
     * Routes each handler message by its what code and returns true for the five handled codes.
     * Only the status check and the heartbeat reschedule themselves here; the watch count
     * reschedules from its request callbacks, and the enter and hide messages run once.
     */
    public boolean dispatchMessage(android.os.Message msg) {

        if (msg.what == HANDLER_QUERY_LIVE) {
            pollWatchCount();
            return true;
        }

        if (msg.what == HANDLER_HIDE_TIP) {
            hideTip(false);
            return true;
        }

        if (msg.what == HANDLER_CHECK_STATUS) {
            onStatusCheck();
            scheduleStatusCheck();
            return true;
        }

        if (msg.what == HANDLER_ENTER_MESSAGE) {
            sendEnterMessage();
            return true;
        }

        // 执行心跳动作(发送Hello消息), 并开始计时下一次心跳
        if (msg.what == HANDLER_HEARTBEAT) {
            sendHelloMessage();
            scheduleHeartbeat();
            return true;
        }

        // MessageHandler ignores this return value; it only reports whether a code matched.
        return false;
    }

    /**
     * 发送Hello消息(心跳)
     */
    public final void sendHelloMessage() {

        // Sent as type 2, so handleReceivedMessage drops it and it never reaches the chat list.
        // Its send callbacks ignore every outcome.
        String jsonMsg = buildMessageJson("Hello", 2);
        RongIMClient.getInstance().sendMessage(Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(jsonMsg)), null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onSuccess(Message message) {
            }
        });
    }

    public void sendEnterMessage() {
        // Sent as type 1, so other members show it as a chat row. Its success is not echoed
        // locally, because these callbacks are empty.
        String jsonMsg = buildMessageJson(getString(R.string.live_basic_activity_008), 1);
        RongIMClient.getInstance().sendMessage(Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(jsonMsg)), null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onSuccess(Message message) {
            }
        });
    }

    /**
     * The text is saved before sending so that a failure can refill the input dialog.
     */
    public void sendChatMessage(String msg) {
        lastSentText = msg;
        String jsonMsg = buildMessageJson(msg, 1);
        if (TextUtils.isEmpty(jsonMsg)) {
            showToast(getString(R.string.live_basic_activity_005));
            return;
        }
        RongIMClient.getInstance().sendMessage(Message.obtain(chatRoomId, Conversation.ConversationType.CHATROOM, TextMessage.obtain(jsonMsg)), null, null, new IRongCallback.ISendMessageCallback() {

            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // sendFailed decides whether showInputDialog pre-fills lastSentText; a success
                // clears it.
                sendFailed = true;
                if (errorCode == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM) {
                    showToast(getString(R.string.live_basic_activity_006));
                } else {
                    showToast(getString(R.string.live_basic_activity_007, errorCode.getMessage()));
                }
            }

            @Override
            public void onSuccess(Message message) {
                sendFailed = false;
                // The sent message targets chatRoomId, so it passes the room filter and shows in
                // the local list only after the send succeeds.
                handleReceivedMessage(message);
            }
        });
    }

    /**
     * The dialog opens empty unless the previous send failed.
     */
    public void showInputDialog() {
        String content = null;
        if (sendFailed) content = lastSentText;
        inputDialog = new CommentDialog(activityContext, content, new CommentDialog.OnSendListener() {
            @Override
            public void onSend(String msg) {
                sendChatMessage(msg);
            }
        });
        inputDialog.show();
    }

    /**
     * The listener is removed and isDistory is set before the queue is emptied, so a poll or
     * callback that finishes late cannot queue new work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        RongIMClient.setOnReceiveMessageListener(null);

        isDistory = true;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 退出房间
        if (!TextUtils.isEmpty(myUuid)) {
            // The room is left only when fetchChatUser filled myUuid; otherwise neither the IM
            // client nor the server is told.
            leaveChatRoom(null);
        }

        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * Quits the IM room without a callback, then tells the server using liveId; an empty callback
     * is used when the caller passes none.
     */
    public void leaveChatRoom(LegacyJsonCallback callback) {
        RongIMClient.getInstance().quitChatRoom(chatRoomId, null);
        // 通知后台, 离开房间
        ApiRequests.quitChatRoom(liveId, callback != null ? callback : new LegacyJsonCallback() {
        });
    }

    /**
     * Reports entering the room to the server; myUuid is only set from a non-null parsed reply.
     */
    public final void fetchChatUser() {
        ApiRequests.enterChatRoom(liveId, new LegacyJsonCallback() {
            @Override
            public void onObjectResult(org.json.JSONObject result) {
                super.onObjectResult(result);
                ChatRoomUserVo user = JsonUtils.fromJson(result.toString(), ChatRoomUserVo.class);
                if (user != null) {
                    myUuid = user.getUserUuid();
                }
            }
        });
    }

    /**
     * Entry point for the IM client, called for every received message; it always returns true.
     */
    @Override
    public boolean onReceived(Message message, int count) {
        handleReceivedMessage(message);
        return true;
    }

}
