/*
 * Shows a paged, pull-to-refresh list of discounted goods under a fixed title. The base page
 * fragment asks getRequestSingle for each page, and every request is filtered by the limit_goods
 * argument read once in onCreate.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.jalmevan.myshop.mine.vm.PreferentialGoodsVm;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BasePullPageVMFragment;
import cn.zalbetix.base.middle.components.vm.ViewModel;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

/**
 * 优惠商品列表
 */
@Route(path = "/app/preferentialGoodList")
public class PreferentialGoodListFragment extends BasePullPageVMFragment<GoodsBean> {
    /**
     * Filter value from the limit_goods argument; it stays null when the fragment is opened
     * without arguments, and is sent to the server as is.
     */
    private String limit_goods;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            limit_goods = getArguments().getString("limit_goods");
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("优惠好物");
    }

    @Override
    protected ViewModel getViewModel() {
        return new PreferentialGoodsVm();
    }

    @Override
    protected Single<BaseListBean<GoodsBean>> getRequestSingle(String pageIndex) {
        return RetrofitUtils.getPhpMerchantService()
                .getPreferentialGoods(InitConstant.loginTokenSecret,limit_goods,Integer.valueOf(pageIndex));
    }

    private void load() {

    }

}
