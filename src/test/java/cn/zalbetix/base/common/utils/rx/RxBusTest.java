/*
 * Checks RxBus, the shared event bus singleton: typed delivery to flowables, main-thread delivery
 * to a BaseRxBusSubscriber until a lifecycle ends, and sticky events kept per exact class. Each
 * test resets the singleton first, so subscribers and sticky events from earlier tests do not leak
 * in. TestProvider supplies the lifecycle that toFlowable, toFlowableSticky and subscribe bind to,
 * and emitting "destroy" on its subject ends those bindings.
 */
package cn.zalbetix.base.common.utils.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subscribers.TestSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxBusTest {

    static class Event {
    }

    static class SubEvent extends Event {
    }

    /** A lifecycle that ends when "destroy" is emitted, as an activity's does. */
    static class TestProvider implements LifecycleProvider<String> {
        /**
         * Tests emit lifecycle events straight into this subject, and a BehaviorSubject replays
         * the latest one to anything bound later.
         */
        final BehaviorSubject<String> events = BehaviorSubject.create();

        @Override
        public Observable<String> lifecycle() {
            // hide() exposes the subject only as an Observable, so callers of lifecycle() cannot
            // push events into it.
            return events.hide();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(String event) {
            return RxLifecycle.bindUntilEvent(events, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            // Any binding made through bindToLifecycle ends on "destroy", whatever event is
            // current.
            return RxLifecycle.bindUntilEvent(events, "destroy");
        }
    }

    private RxBus bus;
    private TestProvider provider;

    @Before
    public void setUp() {
        // reset runs before getInstance, so the instance used here starts with no subscribers or
        // sticky events.
        RxBus.getInstance().reset();
        bus = RxBus.getInstance();
        provider = new TestProvider();
    }

    @Test
    public void postReachesSubscribersOfItsTypeAndSupertypesOnly() {
        // test() subscribes at once, so these subscribers record only the posts made after this
        // point.
        TestSubscriber<Event> events = bus.toFlowable(provider, Event.class).test();
        TestSubscriber<SubEvent> subEvents = bus.toFlowable(provider, SubEvent.class).test();
        TestSubscriber<String> strings = bus.toFlowable(provider, String.class).test();
        Event plain = new Event();
        SubEvent sub = new SubEvent();

        bus.post(plain);
        bus.post(sub);

        // A SubEvent also reaches the Event subscriber, while a plain Event does not reach the
        // SubEvent subscriber, and the String subscriber gets nothing.
        events.assertValues(plain, sub);
        subEvents.assertValues(sub);
        strings.assertNoValues();
    }

    @Test
    public void subscribeDeliversOnTheMainThreadUntilTheLifecycleEnds() {
        List<Event> received = new ArrayList<>();
        bus.subscribe(provider, Event.class, new BaseRxBusSubscriber<Event>() {
            @Override
            protected void accept(Event event) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                received.add(event);
            }
        });

        bus.post(new Event());
        // Delivery goes through the main looper, so idling runs it; the assertion inside accept
        // confirms the thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());

        // After "destroy" the subscription is gone, so a later post adds nothing and the bus
        // reports no subscribers.
        provider.events.onNext("destroy");
        bus.post(new Event());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertTrue(!bus.hasSubscribers());
    }

    @Test
    public void stickyEventsKeepTheLatestPerExactClass() {
        Event first = new Event();
        Event second = new Event();
        // Sticky events are kept one per exact class. The second Event replaces the first, and the
        // SubEvent is stored under its own class without replacing the Event.
        bus.postSticky(first);
        bus.postSticky(second);
        bus.postSticky(new SubEvent());

        assertSame(second, bus.getStickyEvent(Event.class));
        // A later subscriber gets the stored event replayed, then live ones.
        TestSubscriber<Event> late = bus.toFlowableSticky(provider, Event.class).test();
        late.assertValues(second);
        Event live = new Event();
        bus.post(live);
        late.assertValues(second, live);

        // removeStickyEvent returns the event it removed. removeAllStickyEvents clears the
        // remaining classes, so a sticky SubEvent stream then replays nothing.
        assertSame(second, bus.removeStickyEvent(Event.class));
        assertNull(bus.getStickyEvent(Event.class));
        bus.removeAllStickyEvents();
        assertNull(bus.getStickyEvent(SubEvent.class));
        bus.toFlowableSticky(provider, SubEvent.class).test().assertNoValues();
    }
}
