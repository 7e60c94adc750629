/**
 * Stand-in for the AndroidFire "common" library's RxManager (not served by any registry), written
 * from the app's callers: keeps one screen's RxBus subscriptions so that clear() drops them all.
 * Events are delivered on the main thread.
 */
package com.jaydenxiao.common.baserx;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RxManager {
    private final RxBus mRxBus = RxBus.getInstance();
    private final Map<String, List<Observable<?>>> mObservables = new HashMap<>();
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * 监听 eventName 事件
     */
    public <T> void on(final String eventName, Action1<T> action1) {
        Observable<T> observable = mRxBus.register(eventName);
        List<Observable<?>> list = mObservables.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            mObservables.put(eventName, list);
        }
        list.add(observable);
        mCompositeSubscription.add(observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("RxManager", "event " + eventName + " failed", throwable);
                    }
                }));
    }

    /**
     * 发送事件
     */
    public void post(String tag, Object content) {
        mRxBus.post(tag, content);
    }

    /**
     * 取消所有订阅和注册
     */
    public void clear() {
        mCompositeSubscription.clear();
        for (Map.Entry<String, List<Observable<?>>> entry : mObservables.entrySet()) {
            for (Observable<?> observable : entry.getValue()) {
                mRxBus.unregister(entry.getKey(), observable);
            }
        }
        mObservables.clear();
    }
}
