/*
 * Contract for a tag-keyed Subscription registry. In RetrofitApiManager, remove forgets an entry
 * and cancel also stops it.
 */
package com.dallenix.merchant.utils.httpUtils;

import org.reactivestreams.Subscription;

public interface RxActionManager<T> {
    void add(T tag, Subscription subscription);
    void remove(T tag);
    void removeAll();
    void cancel(T tag);
    //取消订阅
    void cancelAll();
}
