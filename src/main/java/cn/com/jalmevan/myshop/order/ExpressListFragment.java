/*
 * A bottom-style dialog fragment that loads a list of express entries from the order service into
 * a wheel picker. Sure passes the selected entry to OnSelectItemListener and closes the dialog,
 * and Cancel just closes it. Loading starts from initView. A wait dialog covers the request, and a
 * failed request shows a toast with the error message.
 */
package cn.com.jalmevan.myshop.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.ExpressBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zyyoona7.wheel.WheelView;

import java.util.List;

@Route(path = "/app/expressList")
public class ExpressListFragment extends BaseDialogFragment {

    private WheelView<ExpressBean> wheelView;
    private TextView tvCancel;
    private TextView tvSure;

    /**
     * Optional; when it is null, Sure only closes the dialog.
     */
    private OnSelectItemListener onSelectItemListener;

    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        this.onSelectItemListener = onSelectItemListener;
    }

    /**
     * Creates the fragment with no arguments; the caller sets the listener on the returned
     * instance.
     */
    public static ExpressListFragment getInstance() {
        ExpressListFragment fragment = new ExpressListFragment();
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        wheelView = findViewById(R.id.wheelView);
        tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSure = findViewById(R.id.tvSure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectItemListener != null) {
                    // Reads the wheel's current item when Sure is pressed, so it reflects whatever
                    // the user scrolled to after loading.
                    ExpressBean expressBean = wheelView.getSelectedItemData();
                    onSelectItemListener.select(expressBean);
                }
                dismiss();
            }
        });
        // The request runs each time the view is set up, so recreating the dialog loads the list
        // again.
        load();
    }

    @Override
    protected void initEnterStyle() {
        setEnterStyle(3);
    }

    private void load() {
        RetrofitUtils.getJavaOrderService()
                .expressList()
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<List<ExpressBean>>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The wait dialog opens as the request starts, and onEnd closes it whether
                        // the request succeeds or fails.
                        showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(List<ExpressBean> expressBeans) {
                        // Data must be set before the position, because the position indexes into
                        // this new list.
                        wheelView.setData(expressBeans);
                        // Starts at the middle entry using integer division: 5 items select index
                        // 2, 4 items select index 2, and 1 item selects index 0.
                        wheelView.setSelectedItemPosition(expressBeans.size() / 2);
                        // The base class is notified only after the wheel has been filled.
                        super.onSuccess(expressBeans);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, List<ExpressBean> expressBeans, ResultException error) {
                        dismissWaitDialog();
                        // On failure the toast shows the error's message; on success no message is
                        // shown.
                        if (!isSuccess) {
                            ToastUtils.showShortToast(error.getMessage());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_express_list;
    }

    public interface OnSelectItemListener {
        void select(ExpressBean expressBean);
    }
}
