/*
 * Shows one tab of the user's coupons: usable coupons for type 1 and unusable ones for type 2. The
 * paging base class is given a local one-item page, so its load succeeds at once, and loadSuccess
 * then starts the real coupon request and writes the result into myCouponVm. The adapter holds
 * only myCouponVm, so the ObjectVm returned to the base class and the loading footer never reach
 * the list. The normal and no-data status views are set from the coupon response, not from the
 * base page.
 */
package cn.com.jalmevan.myshop.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.CouponBean;
import cn.com.jalmevan.myshop.mine.vm.MyCouponVm;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.middle.components.BasePullPageVMFragment;
import cn.zalbetix.base.middle.components.vm.LoadingFooterViewModel;
import cn.zalbetix.base.middle.components.vm.ObjectVm;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.components.vm.ViewModel;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.NetworkConfig;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class MyCouponItemFragment extends BasePullPageVMFragment<Object> {
    /**
     * Read from the arguments set in getInstance. A value of 1 loads usable coupons and 2 loads
     * unusable ones.
     */
    private int type;
    private MyCouponVm myCouponVm;

    /**
     * Puts type into the arguments, where onCreate reads it back, including when the system
     * recreates the fragment.
     */
    public static MyCouponItemFragment getInstance(int type) {
        MyCouponItemFragment myCouponItemFragment = new MyCouponItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        myCouponItemFragment.setArguments(bundle);
        return myCouponItemFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        recyclerView.setBackgroundColor(Color.parseColor("#f2f2f2"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Replaces the base no-data view with the coupon-specific layout, which load shows through
        // STATUS_ERROR_NO_DATA.
        this.hintView.setNoDataViewById(R.layout.layout_no_coupon);
    }

    @Override
    protected ViewModel getViewModel() {
        // myCouponVm is created here because type is only known after onCreate, and createAdapter
        // needs it to be set already.
        myCouponVm = new MyCouponVm(type);
        return new ObjectVm();
    }

    @Override
    protected RecyclerViewAdapter createAdapter(ViewModel viewModel, LoadingFooterViewModel loadingVm) {

        return new RecyclerViewAdapter(myCouponVm);
    }

    @Override
    protected Single<BaseListBean<Object>> getRequestSingle(String nextPageNo) {
        // A single page holding one placeholder object, with total, page size and page number all
        // set to 1, so the base class gets a complete first page without a network call.
        BaseListBean<Object> baseFFPListBean = new BaseListBean<>();
        List<Object> objects = new ArrayList<>();
        objects.add(new Object());
        baseFFPListBean.setList(objects);
        baseFFPListBean.setTotal(1);
        baseFFPListBean.setPageSize(1);
        baseFFPListBean.setPageNo(1);
        return Single.just(baseFFPListBean);
    }

    @Override
    protected void loadSuccess(BaseListBean<Object> datas) {
        super.loadSuccess(datas);
        // Each successful base load, including a pull-to-refresh, starts a new coupon request.
        load();
    }

    private void load() {
        Single<List<CouponBean>> single = null;
        // Only types 1 and 2 assign a request.
        if (type == 1) {
            single = RetrofitUtils.getPhpMerchantService().myCoupon(UserInfoUtils.getUserInfoBean().getUid());
        } else if (type == 2) {
            single = RetrofitUtils.getPhpMerchantService().unableCoupon(UserInfoUtils.getUserInfoBean().getUid());
        }
        // toBindLifecycle ties the coupon subscription to the lifecycle of this fragment.
        single.compose(toBindLifecycle()).subscribe(new BaseEndSingleObserver<List<CouponBean>>() {
            @Override
            public void onEnd(boolean isSuccess, List<CouponBean> couponBeans, ResultException e) {
                // On success with a null or empty list, myCouponVm is cleared and the no-data view shows.
                // Errors other than ERROR_NO_DATA leave the status view unchanged.
                if (isSuccess) {
                    if (couponBeans != null && couponBeans.size() > 0) {
                        showStatusView(PageStatus.STATUS_NORMAL);
                        myCouponVm.setDataList(couponBeans);
                    } else {
                        myCouponVm.setDataList(new ArrayList<CouponBean>());
                        showStatusView(PageStatus.STATUS_ERROR_NO_DATA);
                    }
                } else {
                    if (e.getCode() == NetworkConfig.ERROR_NO_DATA) {
                        showStatusView(PageStatus.STATUS_ERROR_NO_DATA);
                    }
                }
            }
        });

    }

}
