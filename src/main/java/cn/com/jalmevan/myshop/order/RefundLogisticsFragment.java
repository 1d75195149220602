/*
 * Collects return shipping details for an after-sale request. The carrier is picked in an
 * ExpressListFragment dialog, and the tracking number is typed into etNo. Submitting calls
 * AfterSaleDetailPresenter.afterSaleHandle with the afterSaleId read from the arguments. On
 * success the host activity's result is set to RESULT_OK before the screen closes, so the caller
 * can tell that logistics were submitted.
 */
package cn.com.jalmevan.myshop.order;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FragmentRefundLogisticsBinding;
import cn.com.jalmevan.myshop.order.bean.AfterSaleDetailBean;
import cn.com.jalmevan.myshop.order.bean.ExpressBean;
import cn.com.jalmevan.myshop.order.contract.AfterSaleDetailPresenter;
import cn.com.jalmevan.myshop.order.contract.IAfterSaleDetailContract;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;
import cn.zalbetix.base.middle.init.InitConstant;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/refundLogistics")
public class RefundLogisticsFragment extends BaseHintDBFragment<FragmentRefundLogisticsBinding> implements IAfterSaleDetailContract.IView{

    /**
     * One dialog instance serves every carrier tap; initView attaches its selection listener.
     */
    private ExpressListFragment expressListFragment=ExpressListFragment.getInstance();
    private ExpressBean mExpressBean;
    private long afterSaleId;
    private AfterSaleDetailPresenter afterSaleDetailPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null){
            // Without an "afterSaleId" entry the id stays 0.
            afterSaleId=getArguments().getLong("afterSaleId");
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("填写退货物流信息");

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        afterSaleDetailPresenter=new AfterSaleDetailPresenter(this);

        binding.tvExpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expressListFragment.show(mFragmentManager,"ExpressListFragment");
            }
        });
        binding.tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The carrier is checked before the tracking number, so with both missing only the
                // carrier prompt appears.
                if (mExpressBean==null){
                    ToastUtils.showShortToast("请选择快递公司");
                    return;
                }
                if (TextUtils.isEmpty(binding.etNo.getText().toString())){
                    ToastUtils.showShortToast("请填写快递号");
                    return;
                }

                // The carrier code and name come from the selected ExpressBean; the token is the
                // shared InitConstant.loginToken.
                afterSaleDetailPresenter.afterSaleHandle(InitConstant.loginToken,afterSaleId,2,mExpressBean.getCode(),mExpressBean.getName(),binding.etNo.getText().toString());

            }
        });
        expressListFragment.setOnSelectItemListener(new ExpressListFragment.OnSelectItemListener() {
            @Override
            public void select(ExpressBean expressBean) {
                // Keeping the chosen bean lets the submit handler check it and send its code and
                // name.
                mExpressBean=expressBean;
                binding.tvExpress.setText(expressBean.getName());
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_refund_logistics;
    }

    @Override
    public void afterSaleHandleSuccess() {
        // The result is set before finishAll so it is in place when the activity ends.
        mActivity.setResult(Activity.RESULT_OK);
        finishAll();
    }

    @Override
    public void afterSaleDetailSuccess(AfterSaleDetailBean afterSaleDetailBean) {

    }

}
