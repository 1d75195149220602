/*
 * Paged list of income records built on BasePullPageVMFragment. The base class supplies a page key
 * to getRequestSingle, and the status read from the fragment arguments chooses both the top bar
 * title and the status sent to profitList.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.SettleProfitBean;
import cn.com.jalmevan.myshop.mine.vm.IncomeVm;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BasePullPageVMFragment;
import cn.zalbetix.base.middle.components.vm.ViewModel;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

@Route(path = "/app/incomeList")
public class IncomeListFragment extends BasePullPageVMFragment<SettleProfitBean> {
    /**
     * Read from the "status" argument in onCreate; only 101 and 201 have titles.
     */
    private int status;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, and without arguments the field also stays
            // 0, so either case leaves the top bar with no centre title.
            status = getArguments().getInt("status");
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        if (status == 101) {
            topBar.setCenterTextStr("未结算收入");
        } else if (status == 201) {
            topBar.setCenterTextStr("已结算收入");
        }
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        recyclerView.setBackgroundResource(R.color.gray_f5f5f5);
    }

    @Override
    protected ViewModel getViewModel() {
        return new IncomeVm();
    }

    @Override
    protected Single<BaseListBean<SettleProfitBean>> getRequestSingle(String key) {
        // The key comes from the base paging logic and is forwarded unchanged, together with the
        // login token and status.
        return RetrofitUtils.getJavaOrderService().profitList(InitConstant.loginToken, status, key);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Replaces the hint view's empty state with the shared no-data layout, used when the list
        // has no records.
        hintView.setNoDataViewById(R.layout.view_normal_no_data);
    }
}
