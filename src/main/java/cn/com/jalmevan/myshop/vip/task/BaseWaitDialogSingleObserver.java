package cn.com.jalmevan.myshop.vip.task;

import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.middle.mvp.IWaitView;
import cn.zalbetix.base.middle.net.observer.BaseWaitSingleObserver;

/**
 * {@link BaseWaitSingleObserver} for requests started from a dialog fragment: the fragment's wait
 * dialog is shown over its activity while the request runs. Subclasses implement onNext.
 */
public abstract class BaseWaitDialogSingleObserver<T> extends BaseWaitSingleObserver<T> {

    public BaseWaitDialogSingleObserver(final BaseDialogFragment fragment) {
        super(new IWaitView() {
            @Override
            public void showWaitDialog(String hint) {
                fragment.showWaitDialog(hint);
            }

            @Override
            public void dismissWaitDialog() {
                fragment.dismissWaitDialog();
            }
        });
    }
}
