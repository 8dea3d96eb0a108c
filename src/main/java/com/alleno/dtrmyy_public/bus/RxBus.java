/*
 * Process-wide event bus: post pushes any object into one serialized publish subject, and
 * toObservable returns only the events of the requested type. Subscribers see only events posted
 * after they subscribe.
 */
package com.alleno.dtrmyy_public.bus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built bus.
     */
    private static volatile RxBus instance = null;
    /**
     * The serialized wrapper lets post be called from several threads at once.
     */
    private final Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 注册事件
     *
     */
    public <T> Observable<T> toObservable(Class<T> type) {
        return subject.ofType(type);
    }

    /**
     * 触发事件
     */
    public void post(Object obj) {
        subject.onNext(obj);
    }
}
