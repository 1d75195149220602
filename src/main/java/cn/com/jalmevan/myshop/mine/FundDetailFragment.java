/*
 * Shows the user's fund summary: withdrawable balance, unsettled income and settled income,
 * fetched once in initView. A tap on either income figure opens IncomeListFragment with a status
 * code, and a tap on the rules link opens a web page. Clicks reach onClick because this fragment
 * is set as the binding's click handler, and onClick dispatches on the view id.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FragmentFundDetailBinding;
import cn.com.jalmevan.myshop.mine.bean.ProfitBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/fundDetail")
public class FundDetailFragment extends BaseHintDBFragment<FragmentFundDetailBinding> implements View.OnClickListener {
    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("资金明细");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Hands this fragment to the binding as its click handler; onClick below then dispatches
        // by view id.
        binding.setOnClick(this);
        loadProfit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 101 and 201 are the status values IncomeListFragment compares to pick its title and
            // passes on to profitList, so the two classes must stay in step.
            case R.id.tvUnSettlementValue:
                // 未结算收入
                JumpUtils.toIncomeListFragment(mActivity, 101);
                break;
            case R.id.tvSettlementedValue:
                // 已结算收入
                JumpUtils.toIncomeListFragment(mActivity, 201);
                break;
            // Passes a fixed page key and the rules title to the web view jump.
            case R.id.tv_rules:
                JumpUtils.toMyWebview(mActivity, "SYJDGZ", "收入结算规则");
                break;
        }
    }

    /**
     * Fetches the profit totals once; nothing in this class refreshes them, and a failed request
     * leaves the three labels with their layout text.
     */
    private void loadProfit() {
        RetrofitUtils.getJavaOrderService().getProfit(InitConstant.loginToken)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<ProfitBean>() {
                    @Override
                    public void onEnd(boolean isSuccess, ProfitBean data, ResultException e) {
                        if (isSuccess){
                            // Each amount is shown as ¥ followed by toPlainString of the value,
                            // which writes plain digits with no scientific notation.
                            binding.tvToCashValue.setText("¥"+data.getWithdrawBalance().toPlainString());
                            binding.tvUnSettlementValue.setText("¥"+data.getUnsettledProfit().toPlainString());
                            binding.tvSettlementedValue.setText("¥"+data.getSettledProfit().toPlainString());
                        }
                    }
                });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_fund_detail;
    }
}
