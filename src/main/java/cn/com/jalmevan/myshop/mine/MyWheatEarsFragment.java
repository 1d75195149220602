/*
 * Shows the user's wheat-ears account as a header with the account summary above a paged list of
 * records. Each page request calls loadAccount, which fetches the account and stores it in the
 * header view model and in myWheatEarsBean, and then returns the records request for that page.
 * Leaving through the left button of the top bar hands myWheatEarsBean back to the caller as an
 * activity result.
 */
package cn.com.jalmevan.myshop.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.com.jalmevan.myshop.mine.bean.MyWheatEarsBean;
import cn.com.jalmevan.myshop.mine.bean.WheatEarsBean;
import cn.com.jalmevan.myshop.mine.vm.MyWheatEarsTopVm;
import cn.com.jalmevan.myshop.mine.vm.MyWheatEarsVm;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BasePullPageVMFragment;
import cn.zalbetix.base.middle.components.vm.LoadingFooterViewModel;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.components.vm.ViewModel;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/myWheatEars")
public class MyWheatEarsFragment extends BasePullPageVMFragment<WheatEarsBean> {
    private MyWheatEarsTopVm myWheatEarsTopVm = new MyWheatEarsTopVm();
    /**
     * The last account that loaded successfully. It is null until the first account request
     * succeeds, and in that case the back result carries null.
     */
    private MyWheatEarsBean myWheatEarsBean;
    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("我的麦穗").setRightTextStr("帮助说明").setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the help page in the app's web view, keyed by "JFSM", with the same title
                // as the button.
                JumpUtils.toMyWebview(mActivity,"JFSM","帮助说明");
            }
        }).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("myWheatEarsBean", myWheatEarsBean);
                // Returned with RESULT_OK under the "myWheatEarsBean" extra, so the caller
                // receives the latest account data.
                finishAllWithResult(Activity.RESULT_OK,intent);
            }
        });
    }

    @Override
    protected ViewModel getViewModel() {
        return new MyWheatEarsVm();
    }

    @Override
    protected RecyclerViewAdapter createAdapter(ViewModel viewModel, LoadingFooterViewModel loadingVm) {
        // No loading footer is passed, so the list holds only the header view model and the record
        // rows.
        return new RecyclerViewAdapter(myWheatEarsTopVm,viewModel);
    }

    @Override
    protected void onRefreshComplete(BaseListBean<WheatEarsBean> baseListBean, ResultException e) {
        super.onRefreshComplete(baseListBean, e);

    }

    @Override
    protected Single<BaseListBean<WheatEarsBean>> getRequestSingle(String nextPageNo) {
        BaseListBean<WheatEarsBean> baseFFPListBean = new BaseListBean<>();
        List<WheatEarsBean> objects = new ArrayList<>();
        for (int i = 0; i < 10; i++){
            objects.add(new WheatEarsBean());
        }
        baseFFPListBean.setList(objects);
        baseFFPListBean.setTotal(1);
        baseFFPListBean.setPageSize(1);
        baseFFPListBean.setPageNo(1);
        // The account is requested together with each records page, so the header also updates
        // while paging.
        loadAccount();
        // Records are fetched with loginToken, and the base class supplies nextPageNo.
        return RetrofitUtils.getJavaOrderService().records(InitConstant.loginToken, nextPageNo);
    }

    @Override
    protected boolean showSuccessWithNoData() {
        return true;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Fetches the account again on refresh, in addition to any call made from
        // getRequestSingle.
        loadAccount();
    }

    private void loadAccount() {
        RetrofitUtils.getJavaOrderService().account(InitConstant.loginToken).compose(toBindLifecycle()).subscribe(new BaseEndSingleObserver<MyWheatEarsBean>() {
            @Override
            public void onEnd(boolean success, MyWheatEarsBean myWheatEarsBean, ResultException e) {
                // A failed request changes nothing, so the previous header data and
                // myWheatEarsBean stay in place.
                if (success){
                    MyWheatEarsFragment.this.myWheatEarsBean = myWheatEarsBean;
                    myWheatEarsTopVm.setData(myWheatEarsBean);
                }
            }
        });

    }
}
