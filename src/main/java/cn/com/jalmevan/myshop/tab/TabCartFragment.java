/*
 * Shows the shopping cart as one list of two item models: CartVm for goods grouped by shop and
 * FailedGoodsVm for goods in the error list. The page loader yields a one-item placeholder page
 * and, at the same moment, asks CartPresenter for the real cart. The presenter answers through
 * myCartSuccess or myCartEnd, and through editCartSuccess and deleteSuccess after edits. Those
 * callbacks fill both models and switch between the cart and the empty view. A CartChangeEvent on
 * RxBus only marks the page stale. The reload then happens on the next onResume or onChangeResume.
 */
package cn.com.jalmevan.myshop.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.IMainTab;
import cn.com.jalmevan.myshop.main.MainActivity;
import cn.com.jalmevan.myshop.order.bean.PreviewBean;
import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.com.jalmevan.myshop.order.bean.PreviewShopBean;
import cn.com.jalmevan.myshop.tab.contract.CartPresenter;
import cn.com.jalmevan.myshop.tab.contract.ICartContract;
import cn.com.jalmevan.myshop.tab.mode.PostCartGoodsBean;
import cn.com.jalmevan.myshop.tab.vm.CartVm;
import cn.com.jalmevan.myshop.tab.vm.FailedGoodsVm;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BasePullPageVMFragment;
import cn.zalbetix.base.middle.components.vm.LoadingFooterViewModel;
import cn.zalbetix.base.middle.components.vm.ObjectVm;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.components.vm.ViewModel;
import cn.zalbetix.base.middle.event.CartChangeEvent;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/tabCart")
public class TabCartFragment extends BasePullPageVMFragment<Object> implements View.OnClickListener, CartVm.OnChangeLisntner, ICartContract.IView, IMainTab {

    /**
     * Title bar; its right-hand text toggles edit mode and is blanked whenever the empty view is
     * shown.
     */
    private TopBar topBanner;
    /**
     * Last edit-mode label ("编辑" or "完成") written to the title bar, so myCartSuccess can restore
     * it after an empty state set the text to "".
     */
    private String isEditString;
    private RelativeLayout bottomLayout;
    private TextView tvPrice, tvClearInvalid, tvDelete, tvSettlement;
    private CheckBox checkAll;
    private CartPresenter cartPresenter;
    //是否为删除选中商品（否则为清除失效商品）
    private boolean isDelete;
    private CartVm cartVm;
    /**
     * Latest cart from myCartSuccess; its error-goods list is read by both clear actions and by
     * the empty-state checks.
     */
    private PreviewBean previewBean;
    //编辑状态
    private boolean isEdit = false;
    private FailedGoodsVm failedGoodsVm = new FailedGoodsVm();
    //是否选中商品
    private boolean isChoose = false;
    /**
     * Taken from the "isAddBack" argument; when true, initView adds a back icon that calls
     * finishAll.
     */
    private boolean isAddBack = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isAddBack = getArguments().getBoolean("isAddBack");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hideTopBar();
        tvClearInvalid = findViewById(R.id.tvClearInvalid);
        tvDelete = findViewById(R.id.tvDelete);
        tvClearInvalid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no error goods there is nothing to send, so the handler only shows a toast
                // and makes no request.
                if (previewBean.getErrorGoodsList() == null || previewBean.getErrorGoodsList().size() == 0) {
                    ToastUtils.showShortToast("没有失效商品");
                    return;
                }
                isDelete = false;
                List<PostCartGoodsBean> postCartGoodsBeanList = new ArrayList<>();
                for (PreviewGoodsBean bean : previewBean.getErrorGoodsList()) {
                    // Each error SKU is sent with the fixed quantity -999 and the value 2, the
                    // same as in clearInvalidProduce below.
                    postCartGoodsBeanList.add(new PostCartGoodsBean(bean.getSkuCode(), -999, 2));
                }

                cartPresenter.editCart(InitConstant.loginToken, postCartGoodsBeanList);


            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDelete = true;
                //选中商品
                List<PreviewShopBean> previewShopBeanList = cartVm.getDataList();
                List<PostCartGoodsBean> postCartGoodsBeanList = new ArrayList<>();
                if (previewShopBeanList != null && !previewShopBeanList.isEmpty()) {
                    for (PreviewShopBean shopBean : previewShopBeanList) {
                        //每个店铺中选中的商品
                        List<PreviewGoodsBean> previewGoodsBeanList = new ArrayList<>();
                        for (PreviewGoodsBean bean : shopBean.getGoodsList()) {
                            if (bean.isCheck()) {
                                // Each checked item is sent with its buy count negated, so a count
                                // of 3 is sent as -3.
                                postCartGoodsBeanList.add(new PostCartGoodsBean(bean.getSkuCode(), 0 - bean.getBuyNum(), 2));
                            }

                        }

                    }
                }
                // If nothing is checked in any shop, no request is made.
                if (postCartGoodsBeanList.size() == 0) {
                    ToastUtils.showShortToast("请选择要删除的商品");
                    return;
                }


                cartPresenter.editCart(InitConstant.loginToken, postCartGoodsBeanList);

            }
        });
        bottomLayout = findViewById(R.id.bottomLayout);
        tvPrice = findViewById(R.id.tvPrice);
        cartPresenter = new CartPresenter(this);
        tvSettlement = findViewById(R.id.tvSettlement);
        topBanner = findViewById(R.id.topBanner);
        if (isAddBack) {
            // Only pages opened with isAddBack get a back button; finishAll runs when it is
            // tapped.
            topBanner.setLeftImage(R.drawable.app_icon_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAll();
                }
            });
        }

        checkAll = findViewById(R.id.checkbox);
        checkAll.setOnClickListener(this);
        // The assignment stores "编辑" in isEditString at the same moment it is shown.
        topBanner.setCenterTextStr("购物车").setRightTextStr(isEditString = "编辑").setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the mode, and setEdit swaps the bottom bars to match.
                isEdit = !isEdit;
                setEdit();
            }
        });
        tvSettlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选中商品
                List<PreviewShopBean> previewShopBeanList = cartVm.getDataList();
                List<PreviewShopBean> list = new ArrayList<>();
                if (previewShopBeanList != null && !previewShopBeanList.isEmpty()) {
                    for (PreviewShopBean shopBean : previewShopBeanList) {
                        //每个店铺中选中的商品
                        List<PreviewGoodsBean> previewGoodsBeanList = new ArrayList<>();
                        for (PreviewGoodsBean bean : shopBean.getGoodsList()) {
                            if (bean.isCheck()) {
                                isChoose = true;
                                previewGoodsBeanList.add(bean);
                            }
                        }
                        // Every shop is copied, including one with no checked goods, whose copy
                        // then holds an empty list.
                        PreviewShopBean shop = new PreviewShopBean(shopBean.getBrandId(), shopBean.getBrandName(), previewGoodsBeanList);
                        list.add(shop);
                    }
                }
                if (isChoose) {
                    PreviewBean bean = new PreviewBean();
                    bean.setBrandGoodsInputVOList(list);
                    isChoose = false;
                    // The new PreviewBean holds only the checked goods and is passed to the
                    // order-creation page.
                    JumpUtils.toCreateOrderFragment(mActivity, bean);
                } else {
                    ToastUtils.showShortToast("你还没有选择宝贝哦");
                    return;
                }


            }
        });
        // Same request as the tvClearInvalid handler, started from inside the failed-goods item;
        // it has no empty-list check of its own.
        failedGoodsVm.setClearInvalidInterface(new FailedGoodsVm.ClearInvalidInterface() {
            @Override
            public void clearInvalidProduce() {
                isDelete = false;
                List<PostCartGoodsBean> postCartGoodsBeanList = new ArrayList<>();
                for (PreviewGoodsBean bean : previewBean.getErrorGoodsList()) {
                    postCartGoodsBeanList.add(new PostCartGoodsBean(bean.getSkuCode(), -999, 2));
                }

                cartPresenter.editCart(InitConstant.loginToken, postCartGoodsBeanList);
            }
        });
        // Empty-cart view; its button moves to tab 0 when hosted by MainActivity and otherwise
        // restarts MainActivity with a cleared task.
        View hintViewLayout = hintView.setNoDataViewById(R.layout.view_cart_no_data);
        TextView tv = hintViewLayout.findViewById(R.id.tv_new_address);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mActivity instanceof MainActivity) {
                    ((MainActivity) mActivity).changeToTabFragment(0);
                } else {
                    JumpUtils.toMainActivityClearTask(mActivity, false);
                }
            }
        });

        // A cart change elsewhere only sets isNeedRefresh; the reload waits for onResume or
        // onChangeResume.
        RxBus.getInstance().subscribe(this, CartChangeEvent.class, new BaseRxBusSubscriber<CartChangeEvent>() {
            @Override
            protected void accept(CartChangeEvent event) {
                isNeedRefresh = true;
            }
        });
    }

    private void setEdit() {
        // editLayout and normalLayout are always opposite in visibility, and isEditString follows
        // isEdit.
        topBanner.setRightTextStr(isEditString = isEdit ? "完成" : "编辑");
        findViewById(R.id.editLayout).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        findViewById(R.id.normalLayout).setVisibility(isEdit ? View.GONE : View.VISIBLE);
    }

    @Override
    protected ViewModel getViewModel() {
        return new ObjectVm();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected RecyclerViewAdapter createAdapter(ViewModel viewModel, LoadingFooterViewModel loadingFooterViewModel) {
        // CartVm reports selection changes back to this fragment through onCheckAll and
        // onCheckChange.
        cartVm = new CartVm(this, this);
        return new RecyclerViewAdapter(cartVm, failedGoodsVm);
    }

    @Override
    protected Single<BaseListBean<Object>> getRequestSingle(String currentPage) {
        //列表只有一项占位，购物车数据由presenter单独请求
        BaseListBean<Object> baseListBean = new BaseListBean<>();
        List<Object> list = new ArrayList<>();
        list.add(new Object());
        baseListBean.setList(list);
        baseListBean.setTotal(1);
        baseListBean.setPageSize(1);
        baseListBean.setPageNo(1);
        cartPresenter.myCart(InitConstant.loginToken);
        return Single.just(baseListBean);
    }


    @Override
    public void onChangeResume() {
        if (isNeedRefresh) {
            refresh();
            isNeedRefresh = false;
        }

    }

    @Override
    public void onChangePause() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox:
                // The checkbox state after the click becomes the check state of every item in
                // CartVm.
                cartVm.checkAll(checkAll.isChecked());
                break;
            default:
                break;
        }

    }

    @Override
    public void onCheckAll(boolean isCheck, int productSize) {
        // Called by CartVm with the current item count. When that count is 0 and there are no
        // error goods, the page switches to the empty view and hides the bottom bar and edit
        // label.
        checkAll.setChecked(isCheck);
        //当选下的商品全部删除后，无失效商品
        if (productSize == 0 && ((previewBean.getErrorGoodsList() == null || previewBean.getErrorGoodsList().size() == 0))) {
            cartVm.clear();
            showStatusView(PageStatus.STATUS_ERROR_NO_DATA);
            bottomLayout.setVisibility(View.GONE);
            topBanner.setRightTextStr("");
        }
    }

    @Override
    public void onCheckChange(String totalPrice, int chooseCount) {
        tvPrice.setText(totalPrice);
        // The settle label shows the checked count, e.g. 2 gives "结算(2)", and drops the count at
        // 0.
        if (chooseCount == 0) {
            tvSettlement.setText("结算");
        } else {
            tvSettlement.setText("结算(" + chooseCount + ")");
        }
    }

    @Override
    public void deleteSuccess() {
        //所有商品全部删除后，若此时无失效商品。
        if ((cartVm.getDataList() == null || cartVm.getDataList().size() == 0) && (previewBean.getErrorGoodsList() == null || previewBean.getErrorGoodsList().size() == 0)) {
            cartVm.clear();
            showStatusView(PageStatus.STATUS_ERROR_NO_DATA);
            bottomLayout.setVisibility(View.GONE);
            topBanner.setRightTextStr("");
        }

        RxBus.getInstance().post(new CartChangeEvent());

    }

    @Override
    public void editCartSuccess(Object object) {
        // Deleting checked goods reloads the whole cart. Clearing error goods is done locally: the
        // error list is emptied, and the empty view is shown if no valid goods remain.
        if (isDelete) {
            refresh();
        } else {
            //当有失效商品情况下
            failedGoodsVm.clear();
            if (previewBean.getErrorGoodsList() != null) {
                previewBean.getErrorGoodsList().clear();
            }
            //所有商品全部删除后，若此时无失效商品。
            if ((cartVm.getDataList() == null || cartVm.getDataList().size() == 0)) {
                cartVm.clear();
                showStatusView(PageStatus.STATUS_ERROR_NO_DATA);
                bottomLayout.setVisibility(View.GONE);
                topBanner.setRightTextStr("");
            }
        }

    }

    @Override
    public void getCartNum(int count) {

    }

    @Override
    public void myCartSuccess(PreviewBean previewBean) {
        // Each fresh cart resets selection, price and settle label and leaves edit mode, because
        // the server list carries no check state from before.
        checkAll.setChecked(false);
        tvSettlement.setText("结算");
        tvPrice.setText("¥0");
        isEdit = false;
        setEdit();
        TabCartFragment.this.previewBean = previewBean;
        bottomLayout.setVisibility(View.VISIBLE);
        // setEdit above has just set isEditString back to "编辑", so this restores the label that an
        // earlier empty state blanked.
        topBanner.setRightTextStr(isEditString);
        cartVm.setDataList(previewBean.getBrandGoodsInputVOList());
        // The failed-goods item is filled only when the error list has entries and is cleared
        // otherwise, so stale entries do not remain.
        if (previewBean != null && previewBean.getErrorGoodsList() != null && previewBean.getErrorGoodsList().size() > 0) {
            failedGoodsVm.setData(previewBean);
        } else {
            failedGoodsVm.clear();
        }
    }

    @Override
    public void myCartEnd(PreviewBean previewBean) {
        // Called when the cart request yields no cart; it shows the same empty state as the
        // emptying paths above.
        cartVm.clear();
        showStatusView(PageStatus.STATUS_ERROR_NO_DATA);
        bottomLayout.setVisibility(View.GONE);
        topBanner.setRightTextStr("");
    }

    /**
     * Set by CartChangeEvent and cleared after one refresh, so several events cause only one
     * reload.
     */
    private boolean isNeedRefresh = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            refresh();
            isNeedRefresh = false;
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with the loading indicator shown.
        refreshWithLoading();
    }
}
