/*
 * Broadcast receiver that, on each connectivity change, maps NetUtil's network state to an integer
 * and posts it on the default EventBus inside a NetInfo. BaseActivity registers one receiver per
 * activity, so a single change posts one event for each live activity.
 */
package com.dallenix.merchant.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dallenix.merchant.model.entity.NetInfo;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.NetUtil;
import com.dallenix.merchant.utils.NetworkStatus;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private static final String TAG = "NetworkChangedReceiver";
    /**
     * 1 means no network, 2 mobile and 3 Wi-Fi. The value survives between broadcasts, so a state
     * outside those three reposts the previous value, starting at 1.
     */
    private int tag=1;
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkStatus netWorkState = NetUtil.getNetWorkState(context);
            LogUtil.e("1111132",netWorkState);
            // 接口回调传过去状态的类型
            if(netWorkState==NetworkStatus.NETWORK_NONE){
                tag=1;
            }else if( netWorkState==NetworkStatus.NETWORK_MOBILE){
                tag=2;
            }else if( netWorkState==NetworkStatus.NETWORK_WIFI){
                tag=3;
            }
            EventBus.getDefault().post(new NetInfo(tag));

        }
    }


}
