/*
 * Process-wide registry of in-flight Subscriptions keyed by request tag. ResultSubscriber adds an
 * entry on subscribe and removes it on completion or error. cancel and cancelAll also stop the
 * request before forgetting it.
 */
package com.dallenix.merchant.utils.httpUtils;

import android.support.v4.util.ArrayMap;

import com.dallenix.merchant.utils.LogUtil;

import java.util.ArrayList;

import org.reactivestreams.Subscription;

public class RetrofitApiManager implements RxActionManager<String> {

    private static RetrofitApiManager sInstance = new RetrofitApiManager();
    private ArrayMap<String, Subscription> maps = new ArrayMap<>();

    public static RetrofitApiManager getInstance() {
        return sInstance;
    }

    @Override
    public void add(String tag, Subscription subscription) {
        // A duplicate tag overwrites the earlier Subscription, which can then no longer be
        // cancelled through this registry.
        maps.put(tag, subscription);
    }

    @Override
    public void remove(String tag) {
        if (!maps.isEmpty()) {
            // This only forgets the entry; the request keeps running.
            maps.remove(tag);
        }
    }

    @Override
    public void removeAll() {
        if (!maps.isEmpty()) {
            maps.clear();
        }
    }

    @Override
    public void cancel(String tag) {
        if (maps.isEmpty()) {
            return;
        }
        if (maps.get(tag) == null) {
            return;
        }

        LogUtil.e("<cancel> 移除了网络请求<>" + tag);
        // The request is stopped first, and then its entry is dropped.
        maps.get(tag).cancel();
        maps.remove(tag);
    }

    @Override
    public void cancelAll() {
        if (maps.isEmpty()) {
            return;
        }
        // cancel() removes entries, so iterate over a copy of the keys
        for (String apiKey : new ArrayList<>(maps.keySet())) {
            cancel(apiKey);
        }
    }

}
