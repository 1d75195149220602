package cn.zalbetix.base.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import cn.zalbetix.base.common.utils.app.BarUtils;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 该类的功能为：Activity 基类
 * <p>
 * onCreate runs, in order: {@link #initBundle(Bundle)} with the intent's extras (only when there
 * are extras), setContentView({@link #getLayoutId()}) (unless {@link #hasContentView()} says
 * no), then {@link #initView()}. Requests are bound to the activity's lifecycle through
 * {@link #toBindLifecycle()}.
 */
public abstract class BaseActivity extends AppCompatActivity implements ILifecycleProvider<ActivityEvent> {

    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            initBundle(extras);
        }
        if (hasContentView()) {
            setContentView(getLayoutId());
        }
        initView();
    }

    /** The layout set as content view. */
    protected abstract int getLayoutId();

    /** Runs once the content view is set. */
    protected abstract void initView();

    /** Reads the intent's extras; runs before the content view is set. */
    protected void initBundle(Bundle bundle) {
    }

    /** False for an activity that shows no layout of its own. */
    protected boolean hasContentView() {
        return true;
    }

    /**
     * Styles the status bar (BarUtils.setStyle).
     *
     * @param isTransparent the content is drawn under a transparent status bar
     * @param isLightMode   dark status bar icons, for a light background
     * @param color         the status bar colour when not transparent
     */
    public void setSystemBar(boolean isTransparent, boolean isLightMode, int color) {
        BarUtils.setStyle(this, isTransparent, isLightMode, color);
    }

    /** Like {@link #setSystemBar(boolean, boolean, int)} with a transparent colour. */
    public void setSystemBar(boolean isTransparent, boolean isLightMode) {
        setSystemBar(isTransparent, isLightMode, Color.TRANSPARENT);
    }

    @Override
    @CallSuper
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    @CallSuper
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    @CallSuper
    protected void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    protected void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    protected void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    @NonNull
    @Override
    public Observable<ActivityEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }

    @Override
    public <T> LifecycleTransformer<T> toBindLifecycle() {
        return bindToLifecycle();
    }
}
