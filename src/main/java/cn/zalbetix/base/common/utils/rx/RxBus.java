/*
 * A process-wide event bus built on one serialized PublishProcessor. post pushes any object to the
 * current subscribers, and toFlowable or subscribe filter that stream by class and bind it to the
 * given lifecycle provider. Sticky events are also stored per exact runtime class, so
 * toFlowableSticky can add the last stored one to the live stream for a new subscriber. Calls that
 * touch the sticky map lock on it.
 */
package cn.zalbetix.base.common.utils.rx;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 该类的功能为：RxBus功能实现
 */
public class RxBus {

    private static volatile RxBus mDefaultInstance;

    private final FlowableProcessor<Object> mBus;
    private final Map<Class<?>, Object> mStickyEventMap;


    private RxBus() {
        // toSerialized lets post be called from several threads without breaking the one-at-a-time
        // onNext rule.
        mBus = PublishProcessor.create().toSerialized();
        mStickyEventMap = new ConcurrentHashMap<>();
    }

    /**
     * Double-checked locking; the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static RxBus getInstance() {
        if (mDefaultInstance == null) {
            synchronized (RxBus.class) {
                if (mDefaultInstance == null) {
                    mDefaultInstance = new RxBus();
                }
            }
        }
        return mDefaultInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Flowable<T> toFlowable(LifecycleProvider provider, Class<T> eventType) {
        // Actives会自动在onDestory的时候进行自动解绑
        return mBus.ofType(eventType).compose(provider.bindToLifecycle());
    }

    public <T> void subscribe(LifecycleProvider provider, Class<T> eventType, BaseRxBusSubscriber<T> subscriber) {
        // Actives会自动在onDestory的时候进行自动解绑
        mBus.ofType(eventType).compose(provider.bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }
    
    public boolean hasSubscribers() {
        return mBus.hasSubscribers();
    }

    public void reset() {
        // Only clears the static reference. Existing subscriptions stay on the old bus, and the
        // next getInstance builds a new bus with an empty sticky map.
        mDefaultInstance = null;
    }

    public void postSticky(Object event) {
        synchronized (mStickyEventMap) {
            // The key is event.getClass(), so a later event of the same class replaces the earlier
            // one. A lookup by a superclass does not find a subclass event.
            mStickyEventMap.put(event.getClass(), event);
        }
        post(event);
    }

    public <T> Flowable<T> toFlowableSticky(LifecycleProvider provider, final Class<T> eventType) {
        synchronized (mStickyEventMap) {
            Flowable<T> flowable = mBus.ofType(eventType).compose(provider.bindToLifecycle());
            final Object event = mStickyEventMap.get(eventType);

            if (event != null) {
                // The created Flowable emits the stored event once and never completes. The event
                // is read when this method runs, not when the subscriber subscribes.
                return Flowable.merge(flowable, Flowable.create(new FlowableOnSubscribe<T>() {
                    @Override
                    public void subscribe(FlowableEmitter<T> emitter) throws Exception {
                        emitter.onNext(eventType.cast(event));
                    }
                }, BackpressureStrategy.BUFFER));
            } else {
                return flowable;
            }
        }
    }

    public <T> T getStickyEvent(Class<T> eventType) {
        synchronized (mStickyEventMap) {
            // Returns null when nothing is stored, since casting null gives null.
            return eventType.cast(mStickyEventMap.get(eventType));
        }
    }

    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (mStickyEventMap) {
            return eventType.cast(mStickyEventMap.remove(eventType));
        }
    }

    public void removeAllStickyEvents() {
        synchronized (mStickyEventMap) {
            mStickyEventMap.clear();
        }
    }
}
