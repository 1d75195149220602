/*
 * Shows one customer's details as a pull-to-refresh page: a header with avatar, name, bind time, a
 * VIP tag or share button, settled income and order count, sits above a paged list of order income
 * rows. onCreate reads the userId argument, and both network requests use it. initRecyclerView
 * inflates the header into the adapter that getAdapter creates on first use. Each page request
 * loads that user's income list. When a refresh completes, a second request loads member info, and
 * setUserInfo fills the header from it. memberJavaBean keeps the last info loaded and decides
 * whether avatar clicks do anything.
 */
package cn.com.jalmevan.myshop.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.vip.bean.MemberJavaBean;
import cn.com.jalmevan.myshop.vip.bean.OrderIncomeBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.constant.TimeUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullPageFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

@Route(path = "/member/manage")
public class MemberManageFragment extends BasePullPageFragment<OrderIncomeBean> {

    private CommonAdapter mAdapter;
    private TextView mVipTagTV;
    private TextView mNoDataTV;
    private TextView mUserNameTV;
    private TextView mBindTimeTV;
    private TextView mAmountTV;
    private TextView mCountTV;
    private TextView mShareTV;
    private ImageView mUserAvatarIV;
    private String userId;
    private MemberJavaBean memberJavaBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId is null when the argument is missing, and it is passed unchanged into both
        // requests.
        userId = bundle.getString("userId", null);
    }

    @Override
    protected void initRecyclerView(RecyclerView mRecyclerView) {
        super.initRecyclerView(mRecyclerView);
        mRecyclerView.setBackgroundResource(R.color.gray_f5f5f5);
        // The header is added only after super has prepared the list; addHeadView calls
        // getAdapter, which may create the adapter at that point.
        addHeadView();
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("客户详情");
        topBar.setLeftImage(R.drawable.app_icon_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // No layout id is returned, and bindItemData is empty, so this class supplies nothing for
        // rows itself; what rows show depends on the adapter built in getAdapter.
        return 0;
    }

    private void addHeadView(){
        // The header is inflated with no parent and not attached, so the adapter's addHeaderView
        // is what places it in the list.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_member_manage, null, false);
        mUserAvatarIV = headerView.findViewById(R.id.iv_user_avatar);
        mUserNameTV = headerView.findViewById(R.id.tv_user_name);
        mVipTagTV = headerView.findViewById(R.id.tv_vip);
        mShareTV = headerView.findViewById(R.id.tv_share);
        mBindTimeTV = headerView.findViewById(R.id.tv_bind_time);
        mAmountTV = headerView.findViewById(R.id.tv_income_amount);
        mCountTV = headerView.findViewById(R.id.tv_order_count);
        mNoDataTV = headerView.findViewById(R.id.tv_no_data);
        getAdapter().addHeaderView(headerView);

        mUserAvatarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the first member info request succeeds, memberJavaBean is null and tapping
                // the avatar does nothing.
                if (memberJavaBean != null){
                    JumpUtils.toUserManageFragment(mActivity, memberJavaBean);
                }
            }
        });
    }

    @Override
    protected void bindItemData(CommonViewHolder<OrderIncomeBean> holder, int position, OrderIncomeBean item) {

    }

    @Override
    protected CommonAdapter<OrderIncomeBean> getAdapter() {
        // The adapter is created once and then reused, so the header added in addHeadView and the
        // loaded pages share one adapter.
        if(mAdapter != null){
            return mAdapter;
        }
        return mAdapter = new OrderIncomeListAdapter(mActivity);
    }

    @Override
    protected Single<BaseListBean<OrderIncomeBean>> getRequestSingle(String pagenStr) {
        // The page string is parsed as an int, so "2" requests page 2 and a non-numeric string
        // throws NumberFormatException before any request is made.
        return RetrofitUtils.getJavaOrderService().getMyOrderIncomeList(0, userId, InitConstant.loginToken, Integer.parseInt(pagenStr));


    }

    @Override
    protected void loadEmpty() {
        super.loadEmpty();
        // The header's no-data text is shown for an empty list and hidden again in loadSuccess.
        NoNullUtils.setVisible(mNoDataTV, true);
    }

    @Override
    protected void loadSuccess(BaseListBean<OrderIncomeBean> bean) {
        super.loadSuccess(bean);
        NoNullUtils.setVisible(mNoDataTV, false);
    }

    @Override
    protected void onRefreshComplete(BaseListBean<OrderIncomeBean> response, ResultException exception) {
        // The member info request runs after every completed refresh, whether the list request
        // succeeded or failed, because exception is not checked here.
        super.onRefreshComplete(response, exception);
        RetrofitUtils.getJavaOrderService().getMemberIncomeInfo(userId, InitConstant.loginToken)
                .compose(toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<MemberJavaBean>() {
                    @Override
                    public void onSuccess(MemberJavaBean memberJavaBean) {
                        setUserInfo(memberJavaBean);
                    }

                    @Override
                    public void onException(ResultException exception) {
                        // On failure only a short toast appears; the header keeps whatever values
                        // it showed before.
                        ToastUtils.showShortToast(exception.getMessage());
                    }
                });
    }

    @Override
    public void refresh(boolean isFirstFrash) {
        // Only delegates to the base refresh.
        super.refresh(isFirstFrash);
    }

    @Override
    protected boolean showSuccessWithNoData() {
        return true;
    }

    private void setUserInfo(MemberJavaBean bean){
        // A null bean leaves both the header and memberJavaBean unchanged.
        if (bean != null){
            memberJavaBean = bean;
            NoNullUtils.setText(mUserNameTV, bean.getUserName());
            ImageLoader.getLoader().loadImage(mUserAvatarIV, bean.getUserIcon());
            // If the member is the logged-in user the bind time is hidden; otherwise bindTime in
            // milliseconds is formatted by TimeUtils.millis2String and prefixed with "绑定时间：".
            if (NoNullUtils.isEqule(bean.getUserId(), UserInfoUtils.getUserInfoBean().getUid())){
                NoNullUtils.setVisible(mBindTimeTV, false);
            }else {
                NoNullUtils.setText(mBindTimeTV, "绑定时间："+ TimeUtils.millis2String(bean.getBindTime()));
                NoNullUtils.setVisible(mBindTimeTV, true);
            }
            // isVip equal to 1 shows the VIP tag and hides the share button; every other value
            // does the reverse.
            if (bean.getIsVip() == 1){
                NoNullUtils.setVisible(mVipTagTV, true);
                NoNullUtils.setVisible(mShareTV, false);
            }else {
                NoNullUtils.setVisible(mVipTagTV, false);
                NoNullUtils.setVisible(mShareTV, true);
            }
            NoNullUtils.setText(mAmountTV, bean.getSettledProfitStr());
            // For example, an orderNum of 3 displays "已购买3单".
            NoNullUtils.setText(mCountTV, "已购买"+bean.getOrderNum()+"单");
            // The listener is replaced on each call; the share button is only visible for non-VIP
            // members.
            NoNullUtils.setOnClickListener(mShareTV, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toInviteVipFragment(mActivity);
                }
            });

        }
    }
}
