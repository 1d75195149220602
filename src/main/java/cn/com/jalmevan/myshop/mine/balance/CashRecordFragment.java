/*
 * Shows the user's withdrawal history as a pull-to-refresh, paged list. The base class supplies a
 * page key, and getRequestSingle turns it into a wallet-service request for that page. Each
 * CashRecordBean is displayed through CashRecordVm.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;

import cn.com.jalmevan.myshop.mine.bean.CashRecordBean;
import cn.com.jalmevan.myshop.mine.vm.CashRecordVm;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BasePullPageVMFragment;
import cn.zalbetix.base.middle.components.vm.ViewModel;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

@Route(path = "/app/cashRecord")
public class CashRecordFragment extends BasePullPageVMFragment<CashRecordBean> {
    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("提现记录");
    }

    @Override
    protected ViewModel getViewModel() {
        return new CashRecordVm();
    }

    @Override
    protected Single<BaseListBean<CashRecordBean>> getRequestSingle(String pageKey) {
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        return RetrofitUtils.getJavaWalletService()
                .getWalletToCashRecord("tk=" + InitConstant.loginTokenForWallet,
                        userInfoBean == null ? "" : userInfoBean.getUid(),
                        1, Integer.parseInt(pageKey), 20);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        // The light grey #f4f4f4 background shows in the gaps around the list items.
        recyclerView.setBackgroundColor(Color.parseColor("#f4f4f4"));
    }

}
