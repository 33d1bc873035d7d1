/*
 * Configures the MQTT client for the logged-in merchant and turns incoming messages into
 * notifications and local broadcasts. The base service gets a host from the merchant.mqtt system
 * property, a fresh random client id and one topic built from the stored user id. Each message is
 * decoded from Unicode escapes and parsed as JSON for its title and content, which are shown as a
 * notification. The message is then broadcast to the UI whether or not parsing worked.
 */
package com.dallenix.merchant.service;

import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dallenix.merchant.utils.NotificationUtils;
import com.dallenix.merchant.utils.SharedPreferencesUtils;
import com.dallenix.merchant.utils.UnicodeToCN;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DallenixMqttService extends MQTTService {

    private String title;
    private String content;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public String getHost() {
        return System.getProperty("merchant.mqtt", "tcp://mqtt.example:1883");
    }

    @Override
    public String getClientId() {
        // Each call gives a new 32-character hex id, because the dashes of the UUID are removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    @Override
    protected String[] getTopics() {
        String userId = SharedPreferencesUtils.getString(this, "userInfo", "userId", "");
        // A missing user id gives the bare topic "topic.".
        String topic = "topic." + userId;
        Log.i("topic__________", topic);
        return new String[]{topic};
    }

    @Override
    protected void handleMessage(String topic, String message) {
        String message_back = UnicodeToCN.unicodeToString(message);
        Log.i("message__________", message_back);
        try {
            JSONObject jsonObject = new JSONObject(message_back);
            // title goes into a field because showNotification reads it from there, so it must be
            // set before that call.
            title = jsonObject.getString("title");
            content = jsonObject.getString("content");
            // Only a message with both fields becomes a notification.
            showNotification(content);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //广播到UI
        Intent intent = new Intent();
        // The extra is the topic and the decoded message joined by a colon. MainActivity's
        // receiver filters on this action.
        intent.putExtra("MQTT", topic + ":" + message_back);
        intent.setAction("com.weijiadev.mqtt");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void showNotification(String content) {
        NotificationUtils notificationUtils = new NotificationUtils(this);
        notificationUtils.sendNotification(title, content);
    }

}
