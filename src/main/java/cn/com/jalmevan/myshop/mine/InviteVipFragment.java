/*
 * Shows a paged list of invited members under a summary header. Pages come from myAward with the
 * login token, the page number and a page size of 10, and the base pull-list class drives the
 * requests and keeps dataList. The RecyclerView adapter is built from three view models:
 * InviteVipTopVm for the header, an InviteVipVm for the rows and a loading footer.
 * notifyDataSetChanged copies dataList into the row view model, and onRefreshComplete hands the
 * same response to the header view model.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.jalmevan.myshop.mine.bean.SubordinateBean;
import cn.com.jalmevan.myshop.mine.vm.InviteVipTopVm;
import cn.com.jalmevan.myshop.mine.vm.InviteVipVm;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.vip.bean.BaseInviteListBean;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullListFragment;
import cn.zalbetix.base.middle.components.vm.LoadingFooterViewModel;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.components.vm.ViewModel;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.ResultException;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

@Route(path = "/app/inviteVip")
public class InviteVipFragment extends BasePullListFragment<BaseInviteListBean<SubordinateBean>, SubordinateBean> {
    /**
     * Header view model, created with the fragment so that it already exists when createAdapter
     * passes it to the adapter and when onRefreshComplete writes to it.
     */
    InviteVipTopVm InviteVipTopVm = new InviteVipTopVm();
    private LoadingFooterViewModel loadingFooterViewModel;
    private ViewModel viewModel;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("邀请好友开通会员");
        topBar.setRightTextStr("邀请规则");
        topBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right text of the top bar opens the invite rules dialog on this fragment's
                // fragment manager.
                InviteRulesDialogFrament.newInstance().show(mFragmentManager, "InviteRulesDialogFrament");
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected void bindItemData(CommonViewHolder<SubordinateBean> holder, int position, SubordinateBean itemData) {

    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return 0;
    }

    @Override
    protected void notifyDataSetChanged() {
        // viewModel is only assigned in initRecyclerView, so a data change before that is skipped
        // and does not throw.
        if (null != viewModel) {
            viewModel.setDataList(dataList);
        }
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(getLayoutManager());
        loadingFooterViewModel = new LoadingFooterViewModel(getFooter());
        viewModel = new InviteVipVm();
        // The layout manager is set directly, and createAdapter needs both the row view model and
        // the footer view model, so both are created before this call.
        recyclerView.setAdapter(createAdapter(viewModel, loadingFooterViewModel));
    }

    protected RecyclerViewAdapter createAdapter(ViewModel viewModel, LoadingFooterViewModel loadingVm) {
        // The adapter receives the header view model first, then the row view model, then the
        // footer view model.
        return new RecyclerViewAdapter(InviteVipTopVm, viewModel, loadingVm);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    @Override
    protected Single<BaseInviteListBean<SubordinateBean>> getRequestSingle(String nextPageNo) {
        // The third argument, 10, is the page size sent with each request, and the base class
        // supplies nextPageNo.
        return RetrofitUtils.getPhpMerchantService().myAward(InitConstant.loginTokenSecret, nextPageNo, 10);
    }

    @Override
    protected void loadSuccess(BaseInviteListBean<SubordinateBean> datas) {
        super.loadSuccess(datas);
    }

    @Override
    protected void loadEmpty() {
        super.loadEmpty();
    }

    @Override
    protected boolean showSuccessWithNoData() {
        return true;
    }

    @Override
    protected void onRefreshComplete(BaseInviteListBean<SubordinateBean> fFpBaseListBean, ResultException e) {
        super.onRefreshComplete(fFpBaseListBean, e);
        // The header reads the whole response and not dataList, so its summary follows the latest
        // refresh after the base class has handled it.
        InviteVipTopVm.setData(fFpBaseListBean);
    }
}
