package cn.com.jalmevan.myshop.vip.task;

import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.common.widget.dialog.WaitDialog;
import cn.zalbetix.base.middle.mvp.IWaitView;
import cn.zalbetix.base.middle.net.observer.BaseWaitSingleObserver;

/**
 * {@link BaseWaitSingleObserver} for requests started from a dialog fragment, which has no wait
 * dialog of its own: the wait dialog is shown over the fragment's activity while the request
 * runs. Subclasses implement onNext.
 */
public abstract class BaseWaitDialogSingleObserver<T> extends BaseWaitSingleObserver<T> {

    public BaseWaitDialogSingleObserver(final BaseDialogFragment fragment) {
        super(new IWaitView() {
            private WaitDialog waitDialog;

            @Override
            public void showWaitDialog(String hint) {
                if (waitDialog == null) {
                    waitDialog = new WaitDialog(fragment.getActivity());
                }
                waitDialog.show(hint, true, null);
            }

            @Override
            public void dismissWaitDialog() {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.cancel();
                }
            }
        });
    }
}
