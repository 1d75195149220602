/*
 * Shows one product's detail screen. It reads the product code from the fragment arguments and
 * fetches the detail with Retrofit. It then fills the bottom bar according to shelf state, stock
 * and VIP status, and builds a two-page pull-to-next view that shares a specification dialog. The
 * cart badge is kept current through CartPresenter callbacks and RxBus CartChangeEvent posts.
 * onActivityResult takes results from the address screen (request 201) and the share route
 * (request 302), and addShop lets a VIP user put the product into their own shop.
 */
package cn.com.jalmevan.myshop.product;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.AddressBean;
import cn.com.jalmevan.myshop.order.bean.PreviewBean;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.shop.mode.GoodsOperationEvent;
import cn.com.jalmevan.myshop.tab.contract.CartPresenter;
import cn.com.jalmevan.myshop.tab.contract.ICartContract;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.event.CartChangeEvent;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

import com.mingle.pulltonextlayout.OnItemSelectListener;
import com.mingle.pulltonextlayout.PullToNextLayout;
import com.mingle.pulltonextlayout.adapter.PullToNextModelAdapter;
import com.mingle.pulltonextlayout.model.PullToNextModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as both click listener for the bottom-bar buttons and as the view of CartPresenter, which
 * reports the cart count back through getCartNum.
 */
public class GoodsDetailFragment extends BaseHintFragment implements View.OnClickListener, ICartContract.IView {

    private RelativeLayout topLayout;
    private ImageView imgBack;
    private TextView tvName;
    private TextView tvStatus;
    private LinearLayout bottomLayout;
    private LinearLayout shareLayout;
    private LinearLayout buyLayout;
    private TextView tvAddCart;
    private TextView tvBuy;

    private PullToNextLayout mPullToNextLayout;
    /**
     * Pages fed to the pull-to-next adapter; index 0 is the page whose specification and address
     * are later updated in place, so code reading it assumes loadDetail has filled the list.
     */
    private List<PullToNextModel> mPullList = new ArrayList<>();
    /**
     * Running counter used only while building pages, giving each model its index; it is reset to
     * 0 before each build.
     */
    private int currentIndex = 0;
    private PullToNextModelAdapter mPullAdapter;
    /**
     * Product code sent to the detail request; stays null when the fragment has no arguments.
     */
    private String gdCode;
    /**
     * Null until the detail request succeeds; the status-label click checks it before acting, and
     * requests 302 and addShop replace or modify it.
     */
    private GoodsDetailBean mGoodsDetailBean;
    /**
     * Created in the detail success callback and handed to every page model, so the buy buttons
     * and the pages open the same dialog instance.
     */
    private DialogProductDetailFragment dialogProductDetailFragment;
    private TextView tvSaveAmount;
    private TextView tvEarnAmount;
    private TextView tvOffShelf;
    private CartPresenter cartPresenter;
    private TextView tvCartNum;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so gdCode is set before initView calls loadDetail.
        if (getArguments() != null) {
            gdCode = getArguments().getString("gdCode");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hideTopBar();
        loadDetail();

        cartPresenter = new CartPresenter(this);
        // First badge fill; later refreshes come from the RxBus subscription further down.
        cartPresenter.myCartCount(InitConstant.loginToken);

        tvCartNum = findViewById(R.id.tvCartNum);
        shareLayout = findViewById(R.id.shareLayout);
        buyLayout = findViewById(R.id.buyLayout);
        tvAddCart = findViewById(R.id.tvAddCart);
        tvBuy = findViewById(R.id.tvBuy);
        tvOffShelf = findViewById(R.id.tvOffShelf);
        shareLayout.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        tvAddCart.setOnClickListener(this);
        tvBuy.setOnClickListener(this);
        tvSaveAmount = findViewById(R.id.tvSaveAmount);
        tvEarnAmount = findViewById(R.id.tvEarnAmount);
        bottomLayout = findViewById(R.id.bottomLayout);
        topLayout = findViewById(R.id.topLayout);
        imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
        tvName = findViewById(R.id.tvName);
        tvStatus = findViewById(R.id.tvStatus);
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        // The shop-status label is shown only to VIP users; non-VIP and logged-out users never see
        // it, so its click path is VIP-only.
        tvStatus.setVisibility(userInfoBean != null && userInfoBean.isVip() ? View.VISIBLE : View.GONE);
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGoodsDetailBean != null) {
                    // 1 means already in the shop (addShop sets 1 on success), so repeated taps
                    // after success send no second request.
                    if (mGoodsDetailBean.getIsInMyshop() != 1) {
                        addShop();
                    }
                }
            }
        });
        // Applies the transparent header style for the first page before the pull layout starts
        // reporting selections.
        init();

        mPullToNextLayout = findViewById(R.id.pullToNextLayout);
        // 设置监听者, 回调被选中Item的索引和View
        mPullToNextLayout.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onSelectItem(int position, View contentView) {
                // Position 0 is the product page and gets the transparent header back; any later
                // page gets an opaque header, dark back icon, the "product details" title and a
                // plain dark status label.
                if (position == 0) {
                    init();
                } else {
                    // mutate gives this view its own drawable state, so setting alpha here does
                    // not change other views that share the same background drawable.
                    topLayout.getBackground().mutate().setAlpha(255);
                    imgBack.setImageResource(R.drawable.app_icon_back);
                    tvName.setText("商品详情");
                    tvStatus.setTextColor(Color.parseColor("#4C4C4C"));
                    tvStatus.setBackgroundResource(0);
                }
            }
        });

        // Any CartChangeEvent, from this screen or elsewhere, triggers a new count request so the
        // badge matches the server.
        RxBus.getInstance()
                .subscribe(this, CartChangeEvent.class, new BaseRxBusSubscriber<CartChangeEvent>() {
                    @Override
                    protected void accept(CartChangeEvent o) {
                        cartPresenter.myCartCount(InitConstant.loginToken);
                    }
                });

        // Opens the cart tab; the second argument is passed as true and its effect is defined in
        // JumpUtils.
        findViewById(R.id.cartLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toTabCartFragment(mActivity, true);
            }
        });
    }

    /**
     * Header style for the top of the first page: fully transparent background (alpha 0 out of
     * 255), the alternate back icon, no title and a white status label on a rounded translucent
     * background.
     */
    private void init() {
        topLayout.getBackground().mutate().setAlpha(0);
        imgBack.setImageResource(R.drawable.btn_back);
        tvName.setText("");
        tvStatus.setTextColor(Color.WHITE);
        tvStatus.setBackgroundResource(R.drawable.bg_4d000000_radius_40);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareLayout:
                // Request code 302 ties the share screen's result to the branch in
                // onActivityResult that refreshes the status label.
                FRouter.getInstance().build("/app/shareProduct")
                        .withParcelable("goodsDetailBean", mGoodsDetailBean)
                        .navigation(mActivity, 302);
                break;
            case R.id.buyLayout:
            case R.id.tvAddCart:
            // All three buy buttons open the specification dialog; which of them are visible is
            // decided in setData by VIP status.
            case R.id.tvBuy:
                dialogProductDetailFragment.show(mFragmentManager, "DialogProductDetailFragment");
                break;
        }
    }

    /**
     * The wait dialog is shown in onStart and dismissed in onEnd, which runs on both success and
     * failure; failures show the server message as a toast.
     */
    private void loadDetail() {
        RetrofitUtils.getPhpMerchantService().getProductDetail(InitConstant.loginTokenSecret, gdCode)
                .compose(this.<GoodsDetailBean>toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<GoodsDetailBean>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(GoodsDetailBean goodsDetailBean) {
                        super.onSuccess(goodsDetailBean);
                        bottomLayout.setVisibility(View.VISIBLE);
                        mGoodsDetailBean = goodsDetailBean;
                        // The dialog must exist before the page models are built below, since each
                        // model receives it; its listener writes the chosen specification into
                        // page 0.
                        dialogProductDetailFragment = DialogProductDetailFragment.getInstance(mGoodsDetailBean);
                        dialogProductDetailFragment.setOnSelectSpecificationListener(new DialogProductDetailFragment.OnSelectSpecificationListener() {
                            @Override
                            public void select(String specification) {
                                PullToNextModel pullToNextModel = mPullList.get(0);
                                if (pullToNextModel instanceof GoodsDetailPullToNextModel) {
                                    ((GoodsDetailPullToNextModel) pullToNextModel).setSpecification(specification);
                                }
                            }
                        });
                        // setData runs before the list is rebuilt, so the bottom bar reflects the
                        // new detail even though the pages are replaced afterwards.
                        setData();
                        currentIndex = 0;
                        // Counter and list are cleared so a repeat load replaces the pages instead
                        // of appending; the loop makes two pages with indices 0 and 1, leaving
                        // currentIndex at 2.
                        mPullList.clear();
                        for (int i = 0; i < 2; i++) {
                            mPullList.add(new GoodsDetailPullToNextModel(mFragmentManager, currentIndex++, mGoodsDetailBean, dialogProductDetailFragment));
                        }
                        // A fresh adapter is created each time because the list contents were
                        // replaced.
                        mPullAdapter = new PullToNextModelAdapter(mActivity, mPullList);
                        mPullToNextLayout.setAdapter(mPullAdapter);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, GoodsDetailBean goodsDetailBean, ResultException resultException) {
                        dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(resultException.getMessage());
                        }
                    }
                });
    }

    private void setData() {
        tvStatus.setText(mGoodsDetailBean.getIsInMyshopShow());
        // toPlainString keeps BigDecimal amounts out of exponent form, e.g. a value stored as 1E+2
        // prints as "100" rather than "1E+2".
        tvSaveAmount.setText("节省 ¥" + mGoodsDetailBean.getSaveAmount().toPlainString());
        tvEarnAmount.setText("预赚 ¥" + mGoodsDetailBean.getEarnAmount().toPlainString());
        // Display 0 is checked first, so an item that is both hidden and out of stock shows "off
        // shelf" rather than "sold out"; both cases hide all four buttons and show the label
        // instead.
        if (mGoodsDetailBean.getDisplay() == 0) {
            tvOffShelf.setVisibility(View.VISIBLE);
            tvAddCart.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
            tvOffShelf.setText("已下架");
        } else if (mGoodsDetailBean.getStock() <= 0) {
            tvOffShelf.setVisibility(View.VISIBLE);
            tvAddCart.setVisibility(View.GONE);
            tvBuy.setVisibility(View.GONE);
            shareLayout.setVisibility(View.GONE);
            buyLayout.setVisibility(View.GONE);
            tvOffShelf.setText("售罄");
        } else {
            tvOffShelf.setVisibility(View.GONE);
            UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
            // VIP users get share and buy, others get add-to-cart and buy; with no stored user
            // info the button visibility is left as the layout defines it.
            if (userInfoBean != null) {
                if (userInfoBean.isVip()) {
                    shareLayout.setVisibility(View.VISIBLE);
                    buyLayout.setVisibility(View.VISIBLE);
                    tvAddCart.setVisibility(View.GONE);
                    tvBuy.setVisibility(View.GONE);
                } else {
                    shareLayout.setVisibility(View.GONE);
                    buyLayout.setVisibility(View.GONE);
                    tvAddCart.setVisibility(View.VISIBLE);
                    tvBuy.setVisibility(View.VISIBLE);
                }
            }


        }
    }

    /**
     * Cart edits are not made from this screen, so these presenter callbacks have nothing to do.
     */
    @Override
    public void editCartSuccess(Object o) {

    }

    @Override
    public void getCartNum(int nums) {
        // Zero hides the badge; any other value, e.g. 3, shows it with the text "3".
        if (nums == 0) {
            tvCartNum.setVisibility(View.GONE);
        } else {
            tvCartNum.setVisibility(View.VISIBLE);
            tvCartNum.setText(String.valueOf(nums));
        }
    }

    @Override
    public void myCartSuccess(PreviewBean previewBean) {

    }

    @Override
    public void myCartEnd(PreviewBean previewBean) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Result from the address screen: the chosen address is first saved as default on the
        // server, and only after that succeeds is it pushed into page 0.
        if (requestCode == 201 && data != null) {
            final AddressBean addressBean = data.getParcelableExtra("addressBean");
            RetrofitUtils.getPhpMerchantService().setDefaultAddress(InitConstant.loginTokenSecret, addressBean.getAddressId())
                    .compose(this.<Object>toBindLifecycle())
                    .subscribe(new BaseEndSingleObserver<Object>() {

                        @Override
                        protected void onStart() {
                            super.onStart();
                            showWaitDialog("加载中");
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // Page 0 is updated before super.onSuccess, so the page shows the new
                            // address before the base observer's success handling runs.
                            PullToNextModel pullToNextModel = mPullList.get(0);
                            if (pullToNextModel instanceof GoodsDetailPullToNextModel) {
                                ((GoodsDetailPullToNextModel) pullToNextModel).setAddress(addressBean);
                            }
                            super.onSuccess(o);
                        }

                        @Override
                        public void onEnd(boolean isSuccess, Object o, ResultException resultException) {
                            dismissWaitDialog();
                            if (!isSuccess) {
                                ToastUtils.showShortToast(resultException.getMessage());
                            }
                        }
                    });
        }
        // Result from the share route, which may return an updated detail; only the reference and
        // the status text are refreshed, not the bottom bar or the pages.
        if (requestCode == 302 && data != null && data.getExtras() != null) {
            GoodsDetailBean goodsDetailBean = data.getExtras().getParcelable("goodsDetailBean");
            if (goodsDetailBean != null) {
                mGoodsDetailBean = goodsDetailBean;
                tvStatus.setText(goodsDetailBean.getIsInMyshopShow());
            }
        }
    }

    /**
     * Sends operation 1 with the product code and the current user's shop id; the tvStatus click
     * only calls this when the detail is loaded and not yet in the shop.
     */
    private void addShop() {
        RetrofitUtils.getJavaOrderService().addOrRemoveGoods(InitConstant.loginToken,
                1,
                String.valueOf(mGoodsDetailBean.getGdCode()),
                UserInfoUtils.getUserInfoBean().getShopId())
                .compose(this.<Object>toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<Object>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The local flag is set to 1 so the label text and the click guard both
                        // treat the product as added without reloading the detail.
                        mGoodsDetailBean.setIsInMyshop(1);
                        tvStatus.setText(mGoodsDetailBean.getIsInMyshopShow());
                        ToastUtils.showShortToast("成功加入店铺");
                        // Tells other subscribers that the shop's goods changed.
                        RxBus.getInstance().post(new GoodsOperationEvent());
                        super.onSuccess(o);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, Object o, ResultException resultException) {
                        dismissWaitDialog();
                        if (!isSuccess) {
                            // Code "100" gets a dialog whose right button opens the main activity
                            // with argument 2; any other failure just shows the server message.
                            if (TextUtils.equals("100", resultException.getCode())) {//添加商品数量已达上限
                                new HintDialog.Builder(mActivity)
                                        .setLeftClickStr("取消")
                                        .setRightClickStr("前往店铺")
                                        .setTitleStr("哎呀商品池满了")
                                        .setContentStr("店铺最多可添加200个商品，快去看看有哪些不好卖")
                                        .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                                            @Override
                                            public void onRightClick() {
                                                JumpUtils.toMainActivity(mActivity, 2);
                                            }
                                        })
                                        .build()
                                        .show();
                            } else {
                                ToastUtils.showShortToast(resultException.getMessage());
                            }
                        }
                    }
                });
    }
}
