/*
 * Runs requests through the real RetrofitManager's signed Retrofit against TestBackend and checks
 * how BaseNetSingleObserver routes the results. A good answer goes to onSuccess as the bean, and
 * an error code goes to onException. A login-invalid code also calls the login-invalid listener,
 * and a request cut off by its lifecycle reaches neither callback. InitConstant.loginToken decides
 * which user the backend sees. await() subscribes a Recorder and idles the main looper until a
 * result arrives or ten seconds pass.
 */
package cn.zalbetix.base.middle.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.pay.PhpMerchantService;
import cn.zalbetix.base.middle.pay.contract.PayServer;
import cn.zalbetix.base.middle.pay.mode.PayWayBean;

import com.trello.rxlifecycle2.RxLifecycle;

import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import support.TestBackend;

/** The network layer's rules, through the real RetrofitManager against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetrofitManagerTest {

    /** Records what reaches the observer. */
    static class Recorder<T> extends BaseNetSingleObserver<T> {
        /**
         * At most one of bean and exception is expected to be set; done() checks whether either
         * one is.
         */
        T bean;
        ResultException exception;

        @Override
        public void onSuccess(T t) {
            bean = t;
        }

        @Override
        public void onException(ResultException e) {
            exception = e;
        }

        boolean done() {
            return bean != null || exception != null;
        }
    }

    /**
     * Counts login-invalid listener calls. The listener is static and set again in setUp, so each
     * test counts with its own fresh counter.
     */
    private final AtomicInteger invalidCalls = new AtomicInteger();

    @Before
    public void setUp() {
        // The backend is started before any request is made.
        TestBackend.start();
        BaseNetSingleObserver.setLoginInvalidListener(invalidCalls::incrementAndGet);
    }

    private static <T> Recorder<T> await(Single<T> single) {
        Recorder<T> recorder = new Recorder<>();
        single.subscribe(recorder);
        // The deadline uses wall-clock time. If it passes, the Recorder is returned unfinished,
        // and the test's checks on bean or exception fail.
        long end = System.currentTimeMillis() + 10_000;
        while (!recorder.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return recorder;
    }

    private static PhpMerchantService members() {
        return RetrofitManager.getInstance().getSignRetrofit(BaseUrlAddress.getPhpMerchantUrl())
                .create(PhpMerchantService.class);
    }

    @Test
    public void goodAnswerReachesOnSuccessAsTheBean() {
        // The backend maps this token to user 10001, which the uid assertion confirms.
        InitConstant.loginToken = "seed-token-10001";
        Recorder<UserInfoBean> recorder = await(members().getUserInfo("any"));

        assertNull(recorder.exception);
        assertEquals("10001", recorder.bean.getUid());
        assertEquals(0, invalidCalls.get());
    }

    @Test
    public void errorCodeReachesOnExceptionWithThatCode() {
        InitConstant.loginToken = "seed-token-10001";
        PayServer pay = RetrofitManager.getInstance().getSignRetrofit(BaseUrlAddress.getJavaOrderUrl())
                .create(PayServer.class);
        // The order is paid already: the backend refuses.
        Recorder<List<PayWayBean>> recorder = await(pay.requestPayWay("any", "80010001"));

        assertNull(recorder.bean);
        assertEquals(NetworkConfig.ERROR_OPERATION, recorder.exception.getCode());
        assertEquals(0, invalidCalls.get());
    }

    @Test
    public void requestCutOffByItsClosedScreenIsNoFailure() {
        InitConstant.loginToken = "seed-token-10001";
        PublishSubject<String> lifecycle = PublishSubject.create();
        Recorder<UserInfoBean> recorder = new Recorder<>();
        // RxLifecycle.bind ends the request on any lifecycle emission. "destroy" is emitted before
        // the looper idles, so the request is cut off, and neither callback may run.
        members().getUserInfo("any").compose(RxLifecycle.<UserInfoBean, String>bind(lifecycle)).subscribe(recorder);
        lifecycle.onNext("destroy");
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(recorder.exception);
        assertNull(recorder.bean);
    }

    @Test
    public void loginInvalidCodeCallsTheListenerThenOnException() {
        // An unknown token makes the backend answer login-invalid. The listener must fire exactly
        // once, and onException must still receive the code.
        InitConstant.loginToken = "no-such-token";
        Recorder<UserInfoBean> recorder = await(members().getUserInfo("any"));

        assertEquals(NetworkConfig.ERROR_LOGIN_INVALID, recorder.exception.getCode());
        assertEquals(1, invalidCalls.get());
    }
}
