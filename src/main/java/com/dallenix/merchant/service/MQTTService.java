/*
 * Subclasses supply the broker address, client id, topics and message handler, and this class
 * manages the client's lifetime. onStartCommand triggers connect(), which creates the client under
 * the service's lock and connects on a worker thread; onDestroy detaches the client and closes it
 * on another thread. The client field is the one piece of shared state. Each thread checks that
 * the field still refers to its own client before acting, so a client dropped by onDestroy gets
 * closed rather than subscribed.
 */
package com.dallenix.merchant.service;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.Charset;

/**
 * Keeps one MQTT connection to getHost() while the service runs, subscribes every topic of
 * getTopics() (QoS 1, again after each automatic reconnect) and hands each message to
 * handleMessage on the client's callback thread.
 */
public abstract class MQTTService extends Service {

    private static final String TAG = "MQTTService";

    /**
     * Non-null from the moment connect() creates a client until onDestroy or a failed connect
     * clears it. It is read and written only while holding this object's monitor.
     */
    private MqttClient client;

    public abstract String getHost();

    public abstract String getClientId();

    protected abstract String[] getTopics();

    protected abstract void handleMessage(String topic, String message);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        connect();
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand and so connect() again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        final MqttClient old;
        synchronized (this) {
            // Swapped out under the lock so that a connect thread still running sees its client is
            // no longer current.
            old = client;
            client = null;
        }
        if (old != null) {
            // MqttClient calls block, so closing runs off the main thread that calls onDestroy.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    close(old);
                }
            }).start();
        }
        super.onDestroy();
    }

    /**
     * Starts a connection unless one exists; a failed first connect clears it, so the next start
     * tries again.
     */
    private synchronized void connect() {
        if (client != null) {
            return;
        }
        final MqttClient mqttClient;
        try {
            mqttClient = new MqttClient(getHost(), getClientId(), new MemoryPersistence());
        } catch (MqttException e) {
            Log.e(TAG, "create client", e);
            return;
        }
        // The callback is set before connecting, so no message or connectComplete can arrive
        // without it.
        mqttClient.setCallback(new Callback(mqttClient));
        // Stored before the worker starts, so a second start during the connect attempt returns
        // early at the null check above.
        client = mqttClient;
        new Thread(new Runnable() {
            @Override
            public void run() {
                MqttConnectOptions options = new MqttConnectOptions();
                options.setCleanSession(true);
                // Automatic reconnect only covers drops after this connect has succeeded; a failed
                // first attempt falls through to the cleanup below.
                options.setAutomaticReconnect(true);
                try {
                    mqttClient.connect(options);
                    // Subscribes only if onDestroy has not replaced the client in the meantime. A
                    // subscribe failure throws MqttException and leads to the same cleanup as a
                    // failed connect.
                    if (isCurrent(mqttClient)) {
                        subscribe(mqttClient);
                        return;
                    }
                } catch (MqttException e) {
                    Log.e(TAG, "connect", e);
                }
                // The connect failed, or the service was destroyed meanwhile.
                synchronized (MQTTService.this) {
                    if (client == mqttClient) {
                        client = null;
                    }
                }
                close(mqttClient);
            }
        }).start();
    }

    private synchronized boolean isCurrent(MqttClient mqttClient) {
        return client == mqttClient;
    }

    private void subscribe(MqttClient mqttClient) throws MqttException {
        String[] topics = getTopics();
        // Builds one QoS entry per topic, so three topics give {1, 1, 1}.
        int[] qos = new int[topics.length];
        for (int i = 0; i < qos.length; i++) {
            qos[i] = 1;
        }
        mqttClient.subscribe(topics, qos);
    }

    private static void close(MqttClient mqttClient) {
        try {
            if (mqttClient.isConnected()) {
                mqttClient.disconnect();
            }
            mqttClient.close();
        } catch (MqttException e) {
            Log.e(TAG, "disconnect", e);
        }
    }

    private class Callback implements MqttCallbackExtended {

        /**
         * The client this callback was registered on, so a reconnect resubscribes that client no
         * matter what the field holds now.
         */
        private final MqttClient mqttClient;

        Callback(MqttClient mqttClient) {
            this.mqttClient = mqttClient;
        }

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
            // A clean session loses its subscriptions, so a reconnect subscribes again, off the
            // callback thread that the subscribe's acknowledgement needs.
            if (reconnect) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            subscribe(mqttClient);
                        } catch (MqttException e) {
                            Log.e(TAG, "subscribe", e);
                        }
                    }
                }).start();
            }
        }

        @Override
        public void connectionLost(Throwable cause) {
            // Only logged here; with automatic reconnect on, the client reconnects by itself and
            // connectComplete then resubscribes.
            Log.e(TAG, "connection lost", cause);
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // A slow handleMessage holds back the messages queued behind it on the callback
            // thread.
            handleMessage(topic, new String(message.getPayload(), Charset.forName("UTF-8")));
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    }
}
