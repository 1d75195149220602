package cn.zalbetix.base.common.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.zalbetix.base.common.R;
import cn.zalbetix.base.common.widget.dialog.WaitDialog;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 该类的功能为：DialogFragment 基类
 * <p>
 * onCreate reads the arguments into {@link #bundle}; onCreateView inflates
 * {@link #getLayoutId()} into {@link #cacheView}; once the view exists {@link #initView(Bundle)}
 * runs. When the dialog starts, {@link #initEnterStyle()} places it, usually through
 * {@link #setEnterStyle(int)}. Requests are bound to the fragment's lifecycle through
 * {@link #toBindLifecycle()}.
 */
public abstract class BaseDialogFragment extends DialogFragment implements ILifecycleProvider<FragmentEvent> {

    /** Slides in from the left, full height. */
    public static final int ENTER_LEFT = 1;
    /** Slides up from the bottom, full width. */
    public static final int ENTER_BOTTOM = 3;
    /** Shows in the centre. */
    public static final int ENTER_CENTER = 4;

    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    protected FragmentActivity mActivity;
    /** The arguments, null when there are none. */
    protected Bundle bundle;
    /** The root view; null until the view is created. */
    protected View cacheView;
    /** Runs on the main thread. */
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    private WaitDialog waitDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (FragmentActivity) context;
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        bundle = getArguments();
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog's window takes no layout params from its view: a parent keeps the root's size.
        FrameLayout parent = new FrameLayout(inflater.getContext());
        cacheView = inflater.inflate(getLayoutId(), parent, false);
        parent.addView(cacheView);
        return parent;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        initView(savedInstanceState);
    }

    /** The layout of the dialog. */
    protected abstract int getLayoutId();

    /** Runs once the view exists. */
    protected abstract void initView(Bundle savedInstanceState);

    /** Places the dialog's window; runs each time the dialog starts. */
    protected abstract void initEnterStyle();

    /**
     * Places the dialog: {@link #ENTER_LEFT}, {@link #ENTER_BOTTOM} or {@link #ENTER_CENTER},
     * with the matching enter and exit animation, on a transparent window background. Other values
     * leave the window as it is.
     */
    protected void setEnterStyle(int enterStyle) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        switch (enterStyle) {
            case ENTER_LEFT:
                params.gravity = Gravity.LEFT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                params.windowAnimations = R.style.LeftAnimStyle;
                break;
            case ENTER_BOTTOM:
                params.gravity = Gravity.BOTTOM;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.windowAnimations = R.style.BottomAnimStyle;
                break;
            case ENTER_CENTER:
                params.gravity = Gravity.CENTER;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.windowAnimations = R.style.CenterAnimStyle;
                break;
            default:
                return;
        }
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) cacheView.findViewById(id);
    }

    /** Closes the page (the host activity) this dialog is shown on. */
    public void finishAll() {
        mActivity.finish();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Opened by FRouter as a page of its own: the transparent host goes with the dialog.
        if (mActivity instanceof CommonTransparentActivity && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

    @Override
    @CallSuper
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
        if (getDialog() != null) {
            initEnterStyle();
        }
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
        dismissWaitDialog();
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

    /** 显示等待框 (the dialog screens that are IBaseView views rely on it) */
    public void showWaitDialog(String hint) {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(mActivity);
        }
        waitDialog.show(hint, true, null);
    }

    /** 关闭等待框 */
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }
}
