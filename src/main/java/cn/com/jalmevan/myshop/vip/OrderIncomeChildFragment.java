/*
 * Shows one paged list of order income entries, filtered by a single order status, as one tab of
 * the income screen. newInstance stores the status in the arguments and onCreate reads it back.
 * For each page the base class asks for, getRequestSingle sends that status with the user id, the
 * login token and the page number.
 */
package cn.com.jalmevan.myshop.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.vip.bean.OrderIncomeBean;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullPageFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import io.reactivex.Single;

public class OrderIncomeChildFragment extends BasePullPageFragment<OrderIncomeBean> {

    private int orderStatus;

    public static OrderIncomeChildFragment newInstance(int orderStatus) {
        OrderIncomeChildFragment rf = new OrderIncomeChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", orderStatus);
        rf.setArguments(bundle);
        return rf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the argument is absent, which is the same value the first tab passes.
        orderStatus = bundle.getInt("orderStatus", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        View noData = hintView.setNoDataViewById(R.layout.view_normal_no_data);
        TextView noDataTV = (TextView) noData.findViewById(R.id.tv_no_data_hint);

    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        // Sets a light grey background behind the list.
        recyclerView.setBackgroundResource(R.color.gray_f5f5f5);
    }

    @Override
    protected CommonAdapter<OrderIncomeBean> getAdapter() {
        // Items are drawn by OrderIncomeListAdapter, which is built with the host activity.
        return new OrderIncomeListAdapter(mActivity);
    }

    @Override
    protected Single<BaseListBean<OrderIncomeBean>> getRequestSingle(String page) {
        // If no user info is stored, the uid is sent as an empty string instead of failing on
        // null.
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        // The page arrives as a string and is converted with Integer.parseInt, which throws
        // NumberFormatException on text that is not a number.
        return RetrofitUtils.getJavaOrderService()
                .getMyOrderIncomeList(orderStatus, userInfoBean == null ? "" : userInfoBean.getUid(), InitConstant.loginToken, Integer.parseInt(page));
    }

    @Override
    protected int getItemLayoutId(int i) {
        return 0;
    }

    @Override
    protected void bindItemData(CommonViewHolder<OrderIncomeBean> commonViewHolder, int i, OrderIncomeBean orderIncomeBean) {

    }
}
