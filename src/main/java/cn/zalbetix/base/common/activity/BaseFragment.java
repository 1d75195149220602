package cn.zalbetix.base.common.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalbetix.base.common.R;
import cn.zalbetix.base.common.widget.TopBar;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 该类的功能为：Fragment 基类，宿主为 {@link BaseFragmentActivity}
 * <p>
 * onCreate reads the arguments into {@link #bundle}; onCreateView inflates
 * {@link #getLayoutId()} into {@link #cacheView}; once the view exists,
 * {@link #initTopBar(TopBar)} gets the host's top bar and then {@link #initView(Bundle)} runs.
 * Requests are bound to the fragment's lifecycle through {@link #toBindLifecycle()}.
 */
public abstract class BaseFragment extends Fragment implements ILifecycleProvider<FragmentEvent> {

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected BaseFragmentActivity mActivity;
    /** The arguments, null when there are none. */
    protected Bundle bundle;
    /** This fragment's child fragment manager (pagers, dialogs and replaced content). */
    protected FragmentManager mFragmentManager;
    protected LayoutInflater mInflater;
    /** The root view; null until the view is created. */
    protected View cacheView;
    /** Runs on the main thread. */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseFragmentActivity) context;
        mFragmentManager = getChildFragmentManager();
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        cacheView = inflater.inflate(getLayoutId(), container, false);
        return cacheView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        initTopBar(mActivity.getTopBar());
        initView(savedInstanceState);
    }

    /** The layout of this fragment. */
    protected abstract int getLayoutId();

    /** Runs once the view exists, after {@link #initTopBar(TopBar)}. */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * Sets up the host's top bar for this page: a back button that goes back. topBar is null when
     * the host has none (e.g. the main tabs). A child page in a pager overrides this with an empty
     * body to leave its parent's bar as it is.
     */
    protected void initTopBar(TopBar topBar) {
        if (topBar != null) {
            topBar.setLeftImage(R.drawable.common_act_icon_back).setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.onBackPressed();
                }
            });
        }
    }

    /** Hides the host's top bar. */
    protected void hideTopBar() {
        mActivity.hideTopBar();
    }

    /** Shows the given view in place of the host's top bar. */
    protected void customTopBar(View view) {
        mActivity.customTopBar(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) cacheView.findViewById(id);
    }

    /** Shows the fragment in the container (a view of this fragment) in place of what is there. */
    protected void replace(int containerId, Fragment fragment) {
        mFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * A back press on the host comes here first.
     *
     * @return true when handled here; false lets the host go back (close the page)
     */
    public boolean onFragmentBackPressed() {
        return false;
    }

    /** Closes the page (the host activity). */
    public void finishAll() {
        mActivity.finish();
    }

    /** Closes the page with the given result code. */
    public void finishAllWithResult(int resultCode) {
        mActivity.setResult(resultCode);
        finishAll();
    }

    public void finishAllWithResult(int resultCode, Intent data) {
        mActivity.setResult(resultCode, data);
        finishAll();
    }

    /** Closes the page with RESULT_OK and the bundle as the result's extras. */
    public void finishAllWithResult(Bundle bundle) {
        finishAllWithResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    @CallSuper
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    @CallSuper
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    @CallSuper
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    @CallSuper
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    @CallSuper
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @NonNull
    @Override
    public Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    @Override
    public <T> LifecycleTransformer<T> toBindLifecycle() {
        return bindToLifecycle();
    }
}
