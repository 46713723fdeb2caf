/*
 * Handles callbacks from the Huawei push SDK. A new device token is saved as a user preference. On
 * every event, a JSON array in the pushMsg extra may send the user to the notice screen for the
 * first topLevelType it contains. Push state and pass-through payloads are only logged.
 */
package com.sylefen.saas_reconfiguration.modules.notice.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import app.common.UserPrefs;
import app.push.NoticePushHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPushReceiver extends PushReceiver {

    @Override
    public void onToken(final Context context, final String token, Bundle bundle) {
        Log.d("onToken_HMS", token);
        // The token is saved under a fixed key, so each onToken call writes to the same preference
        // entry.
        UserPrefs.putUserString("V4U054", token);
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // The notification is cancelled only when the SDK sent a non-zero id; 0 is the default
            // when the extra is missing.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }

        // The routing below needs a JSON array. An empty or non-array string makes the constructor
        // throw JSONException, which is caught, so no screen opens but super.onEvent still runs.
        String extMsg = extras.getString("pushMsg", "");
        Log.d("onEvent_HMS", extMsg);
        try {
            JSONArray jsonArray = new JSONArray(extMsg);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Only the first element with a non-empty topLevelType counts, and the loop breaks
                // after it whether or not a screen opened. Example:
                // [{"x":1},{"topLevelType":"LIVE_NOTICE"}] records LIVE_NOTICE from index 1.
                if (!TextUtils.isEmpty(jsonObject.optString("topLevelType"))) {
                    NoticePushHelper.setSource(jsonObject.optString("topLevelType"));
                    // Navigation happens only while the home activity is alive; otherwise only the
                    // source is recorded. It prefers the current activity as the launch context
                    // and falls back to the receiver context when the reference returns null.
                    if (SaasApplication.isHomeActivityAlive) {
                        Context currentActivityRef = SaasApplication.currentActivityRef.get();
                        if (null != currentActivityRef) {
                            NoticePushHelper.openNoticeActivity(currentActivityRef);
                            break;
                        }
                        NoticePushHelper.openNoticeActivity(context);
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The base handler runs after routing on every path, including after a parse failure.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.d("onPushState_HMS", "" + pushState);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            //CP可以自己解析消息内容，然后做相应的处理
            String content = new String(msg, "UTF-8");
            Log.d("onPushMsg_HMS", content);
        } catch (Exception e) {
            Log.d("onPushMsg_HMS", e.getMessage());
        }
        return false;
    }
}
