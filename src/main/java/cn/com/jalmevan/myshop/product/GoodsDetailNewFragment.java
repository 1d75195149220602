/*
 * Shows one product's detail page and drives the actions available from it. initView starts the
 * cart count, the detail request and the rate request. When the detail arrives, setData fills the
 * price, stock, specification, delivery, service and tag views, builds the SKU lookup map, and
 * creates the specification dialog that the buy and cart buttons open. A scroll listener fades the
 * top bar in and keeps the goods, rate and detail tabs in step with the scroll position. Results
 * from the share page and the address page are applied in onActivityResult.
 */
package cn.com.jalmevan.myshop.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.CompoundButton;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FragmentGoodsDetailBinding;
import cn.com.jalmevan.myshop.mine.bean.AddressBean;
import cn.com.jalmevan.myshop.mine.bean.DelieveryInfoBean;
import cn.com.jalmevan.myshop.order.bean.PreviewBean;
import cn.com.jalmevan.myshop.product.bean.AttributeListBean;
import cn.com.jalmevan.myshop.product.bean.AttributeValueBean;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.product.bean.PriceExplanationBean;
import cn.com.jalmevan.myshop.product.bean.SkuListBean;
import cn.com.jalmevan.myshop.product.bean.SpecificationBean;
import cn.com.jalmevan.myshop.rate.model.BaseGoodsRateListBean;
import cn.com.jalmevan.myshop.rate.ui.RatingAdpter;
import cn.com.jalmevan.myshop.shop.mode.GoodsOperationEvent;
import cn.com.jalmevan.myshop.tab.contract.CartPresenter;
import cn.com.jalmevan.myshop.tab.contract.ICartContract;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.widget.MyScrollView;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.app.DisplayUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;
import cn.zalbetix.base.middle.event.CartChangeEvent;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;
import cn.zalbetix.base.middle.webview.CstWebViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registered with the router under "/app/goodsDetail". The only argument it reads is the string
 * "gdCode", which selects the product for every request made here.
 */
@Route(path = "/app/goodsDetail")
public class GoodsDetailNewFragment extends BaseHintDBFragment<FragmentGoodsDetailBinding> implements ICartContract.IView, View.OnClickListener {

    /**
     * Logged-in user cached once in initView. It may be null, so every use checks it first.
     * setData's bottom-bar branch reads UserInfoUtils again instead of using this copy.
     */
    private UserInfoBean userInfoBean;
    /**
     * Specification dialog, created only in the detail request's success callback. The buy, cart,
     * self-buy, specification and gift clicks dereference it.
     */
    private DialogProductDetailFragment dialogProductDetailFragment;
    /**
     * Hint shown in tvSpecification when no SKU can be resolved. getSelect overwrites it with a
     * prompt naming the first attribute that has no selected value.
     */
    private String skuTip = "";
    //地址Id
    private long addressId = 0;
    /**
     * Detail returned by loadDetail. It is also replaced by the bean the share page returns under
     * request 302, and stays null until the first response arrives.
     */
    private GoodsDetailBean mGoodsDetailBean;
    /**
     * Product code taken from the fragment arguments. It is passed to the detail, rate list,
     * rating page and event counter calls, and may be null if no arguments were given.
     */
    private String gdCode;
    private CartPresenter cartPresenter;
    /**
     * SKUs keyed by their specification values concatenated in list order. For example, the values
     * "Red" and "XL" give the key "RedXL". getSelect builds a key the same way so getSelectSku can
     * look the SKU up.
     */
    private Map<String, SkuListBean> map = new HashMap<>();
    /**
     * VIP flag computed once in initView; it is false when no user info exists. setData uses it
     * only to decide whether tvStatus is visible.
     */
    private boolean isVip = false;
    /**
     * Rate list adapter, created in init and filled by loadRateData.
     */
    private CommonAdapter mRateAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_goods_detail;
    }


    /**
     * Reads gdCode before initView runs, so the requests started there already have the product
     * code.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            gdCode = getArguments().getString("gdCode");
        }

    }


    /**
     * Order matters here. The presenter must exist before the first cart-count request and before
     * the cart-change subscription. init resets the header before setScroll installs the listener
     * that changes it. The detail and rate requests start last, once all views they fill are
     * wired.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hideTopBar();
        cartPresenter = new CartPresenter(this);
        cartPresenter.myCartCount(InitConstant.loginToken);
        binding.setOnClick(this);
        userInfoBean = UserInfoUtils.getUserInfoBean();
        isVip = userInfoBean != null && userInfoBean.isVip();
        init();

        // Refreshes the badge whenever another screen posts a cart change. The result arrives
        // through getCartNum. The subscription is tied to this fragment as its owner.
        RxBus.getInstance().subscribe(this, CartChangeEvent.class, new BaseRxBusSubscriber<CartChangeEvent>() {
            @Override
            protected void accept(CartChangeEvent cartChangeEvent) {
                cartPresenter.myCartCount(InitConstant.loginToken);
            }
        });
        setScroll();
        EventCountUtils.onEvent("goods_detail_display", gdCode);
        loadDetail();
        loadRateData();
    }

    /**
     * Installs the scroll listener that drives both the header fade and the tab selection.
     */
    private void setScroll() {
        binding.scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The fade only runs after the top frame has been laid out. Before that its height
                // is 0 and the fade range would be negative.
                if (binding.framlayout.getHeight() > 0) {
                    // Fade range is the top frame's height minus the top bar's height, so the bar
                    // turns opaque just as it reaches the frame's bottom edge.
                    int height = binding.framlayout.getHeight() - binding.topLayout.getHeight();
                    // Overscroll above the top restores the fully transparent header.
                    if (scrollY < 0) {
                        binding.topLayout.getBackground().mutate().setAlpha(0);
                        binding.imgBack.setImageResource(R.drawable.btn_back);
                        binding.rgGoodsDetail.setVisibility(View.INVISIBLE);
                        binding.tvStatus.setTextColor(Color.WHITE);
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_4d000000_radius_40);
                    } else if (scrollY < height) {
                        // Alpha grows linearly across the fade range. For example, with a frame of
                        // 600 px and a bar of 150 px the range is 450, and scrollY 225 gives 225 /
                        // 450 * 255 = 127, roughly half opaque.
                        int alpha = (int) (new Float(scrollY) / new Float(height) * 255);
                        binding.topLayout.getBackground().mutate().setAlpha(alpha);
                        binding.imgBack.setImageResource(R.drawable.btn_back);
                        binding.rgGoodsDetail.setVisibility(View.INVISIBLE);
                        binding.tvStatus.setTextColor(Color.WHITE);
                        binding.tvStatus.setBackgroundResource(R.drawable.bg_4d000000_radius_40);

                    } else {
                        binding.topLayout.getBackground().mutate().setAlpha(255);
                        binding.imgBack.setImageResource(R.drawable.app_icon_back);
                        binding.rgGoodsDetail.setVisibility(View.VISIBLE);
                        binding.tvStatus.setTextColor(Color.parseColor("#4C4C4C"));
                        binding.tvStatus.setBackgroundResource(0);
                    }
                }

                // Each tab's threshold is its section's Y position minus the q130 dimension in
                // pixels, the same offset the tab clicks scroll to. Position 0 and anything past
                // the detail mark select the detail tab. Because 0 is excluded here, the top of
                // the page falls through to the rate or detail tab rather than the goods tab.
                if (scrollY > 0 && scrollY < binding.layoutNoRate.getY() - DisplayUtils.getQToPx(R.dimen.q130)) {
                    binding.rgGoodsDetail.check(R.id.rb_goods);
                } else {
                    if (scrollY >= binding.layoutNoRate.getY() - DisplayUtils.getQToPx(R.dimen.q130) && scrollY < binding.tvGoodsDetailMark.getY() - DisplayUtils.getQToPx(R.dimen.q130)) {
                        binding.rgGoodsDetail.check(R.id.rb_rate);
                    } else {
                        binding.rgGoodsDetail.check(R.id.rb_detail);
                    }
                }
            }
        });
    }

    /**
     * Resets the header to its transparent state and sets up the tabs and rate list. It runs once
     * from initView.
     */
    private void init() {
        binding.topLayout.getBackground().mutate().setAlpha(0);
        binding.imgBack.setImageResource(R.drawable.btn_back);
        binding.rgGoodsDetail.setVisibility(View.INVISIBLE);
        binding.tvStatus.setTextColor(Color.WHITE);
        binding.tvStatus.setBackgroundResource(R.drawable.bg_4d000000_radius_40);

        // Each tab scrolls to its section on click: goods to 0, rate and detail to their section's
        // Y minus the q130 offset. Checking a tab makes its text bold and unchecking restores
        // normal weight. The scroll listener performs the checks, so scrolling and clicking keep
        // the tab state consistent.
        binding.rbGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.scrollView.scrollTo(0, 0);
            }
        });
        binding.rbGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });

        binding.rbRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.scrollView.scrollTo(0, (int) binding.layoutNoRate.getY() - DisplayUtils.getQToPx(R.dimen.q130));
            }
        });
        binding.rbRate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });
        binding.rbDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                binding.scrollView.scrollTo(0, (int) binding.tvGoodsDetailMark.getY() - DisplayUtils.getQToPx(R.dimen.q130));
            }
        });
        binding.rbDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    buttonView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });

        // Opens the full rating list for the same product code.
        binding.tvRateSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toGoodsRatingListFragment(mActivity, gdCode);
            }
        });

        // The adapter is created here and kept in mRateAdapter. loadRateData can only fill the
        // list after init has run.
        binding.rvRate.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.rvRate.setAdapter(mRateAdapter = new RatingAdpter(mActivity));
    }


    /**
     * Adds or removes the product from the user's shop; per the comment below, type 1 adds and
     * type 2 removes. The tvStatus click passes isInMyshop + 1, so 0 gives 1 (add) and 1 gives 2
     * (remove). mGoodsDetailBean and the user's shop id must be non-null before this is called.
     */
    private void addShop(int type) {
        //1代表店铺添加，2代表店铺移除
        RetrofitUtils.getJavaOrderService().addOrRemoveGoods(InitConstant.loginToken, type, String.valueOf(mGoodsDetailBean.getGdCode()), UserInfoUtils.getUserInfoBean().getShopId())
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<Object>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(Object object) {

                        // Flips the in-shop flag locally instead of reloading the detail: (0 + 1)
                        // % 2 = 1 and (1 + 1) % 2 = 0. The status label then follows the new
                        // value, and the posted event carries the same type and product code so
                        // other screens can update.
                        int isInMyshop = mGoodsDetailBean.getIsInMyshop();
                        mGoodsDetailBean.setIsInMyshop((isInMyshop + 1) % 2);
                        binding.tvStatus.setText(mGoodsDetailBean.getIsInMyshopShow());
                        ToastUtils.showShortToast("操作成功");
                        GoodsOperationEvent event = new GoodsOperationEvent(type, String.valueOf(mGoodsDetailBean.getGdCode()));
                        RxBus.getInstance().post(event);

                        super.onSuccess(object);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, Object o, ResultException e) {
                        // The wait dialog is dismissed whatever the outcome. On failure, error
                        // code "100" opens a dialog whose right button jumps to the main activity
                        // with index 2. Any other error only shows its message.
                        dismissWaitDialog();
                        if (isSuccess == false) {
                            if (TextUtils.equals("100", e.getCode())) {
                                new HintDialog.Builder(mActivity).setLeftClickStr("取消").setRightClickStr("前往店铺").
                                        setTitleStr("哎呀商品池满了").setContentStr("店铺最多可添加200个商品，快去看看有哪些不好卖").
                                        setOnRightClickListener(new HintDialog.OnRightClickListener() {
                                            @Override
                                            public void onRightClick() {
                                                JumpUtils.toMainActivity(mActivity, 2);
                                            }
                                        }).build().show();
                            } else {
                                ToastUtils.showShortToast(e.getMessage());
                            }
                        }
                    }
                });
    }


    /**
     * Fetches the product detail with the secret login token. The wait dialog covers the request,
     * and on failure only a toast is shown, so the bottom bar stays hidden and the specification
     * dialog is not created.
     */
    private void loadDetail() {


        RetrofitUtils.getPhpMerchantService().getProductDetail(InitConstant.loginTokenSecret, gdCode).
                compose(toBindLifecycle()).subscribe(new BaseEndSingleObserver<GoodsDetailBean>() {
            @Override
            protected void onStart() {
                super.onStart();
                showWaitDialog("加载中");
            }

            @Override
            public void onSuccess(GoodsDetailBean goodsDetailBean) {
                // The bottom bar is revealed only once a detail exists. The dialog is built from
                // the same bean, so specification states set later in setData are made on an
                // object the dialog shares. Its selection callback writes the chosen SKU text back
                // into tvSpecification.
                super.onSuccess(goodsDetailBean);
                binding.bottomLayout.setVisibility(View.VISIBLE);
                mGoodsDetailBean = goodsDetailBean;
                dialogProductDetailFragment = DialogProductDetailFragment.getInstance(mGoodsDetailBean);
                dialogProductDetailFragment.setOnSelectSpecificationListener(new DialogProductDetailFragment.OnSelectSpecificationListener() {
                    @Override
                    public void select(String skuStr) {
                        binding.tvSpecification.setText(skuStr);
                    }
                });
                setData();
            }

            @Override
            public void onEnd(boolean isSuccess, GoodsDetailBean o, ResultException e) {
                dismissWaitDialog();
                if (isSuccess == false) {
                    ToastUtils.showShortToast(e.getMessage());
                }
            }
        });

    }

    /**
     * Loads the rating preview for this product, passing the fixed arguments 1 and 2. Failures
     * show nothing; only the scroll reset in onEnd runs.
     */
    private void loadRateData() {
        RetrofitUtils.getJavaOrderService().getGoodsRateList(InitConstant.loginToken,
                gdCode, 1, 2).compose(toBindLifecycle()).subscribe(new BaseEndSingleObserver<BaseGoodsRateListBean>() {
            @Override
            public void onSuccess(BaseGoodsRateListBean baseGoodsRateListBean) {
                super.onSuccess(baseGoodsRateListBean);
                // A null or empty list shows the no-rate text and hides the list and the see-all
                // link. Otherwise the heading includes the server's total, for example "（12）" when
                // the total is 12.
                if (NoNullUtils.isEmptyOrNull(baseGoodsRateListBean.getList())) {
                    binding.tvNoRate.setVisibility(View.VISIBLE);
                    binding.rvRate.setVisibility(View.GONE);
                    binding.tvRateSeeAll.setVisibility(View.GONE);
                    binding.tvGoodsRateHint.setText("商品评价");
                } else {
                    binding.tvNoRate.setVisibility(View.GONE);
                    binding.rvRate.setVisibility(View.VISIBLE);
                    mRateAdapter.setList(baseGoodsRateListBean.getList());
                    binding.tvRateSeeAll.setVisibility(View.VISIBLE);
                    binding.tvGoodsRateHint.setText("商品评价（" + baseGoodsRateListBean.getTotal() + "）");
                }
            }

            @Override
            public void onEnd(boolean isSuccess, BaseGoodsRateListBean baseGoodsRateListBean, ResultException e) {
                // Whether or not the request succeeded, scrolls back to the top 200 ms later,
                // after the visibility changes above have been posted.
                binding.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.scrollView.scrollTo(0, 0);
                    }
                }, 200);
            }
        });
    }

    /**
     * Fills the whole page from mGoodsDetailBean and must run only after it is set. It builds the
     * SKU map and value states before getSelectSku is called further down; that call depends on
     * both.
     */
    private void setData() {
        if (mGoodsDetailBean.getGoodsType() == 1) {
            //礼包商品不显示店铺状态
            binding.tvStatus.setVisibility(View.INVISIBLE);
        } else {
            binding.tvStatus.setVisibility(isVip ? View.VISIBLE : View.INVISIBLE);
        }

        binding.tvStatus.setText(mGoodsDetailBean.getIsInMyshopShow());
        binding.tvSaveAmount.setText("节省 ¥" + mGoodsDetailBean.getSaveAmount().toPlainString());
        binding.tvEarnAmount.setText("预赚 ¥" + mGoodsDetailBean.getEarnAmount().toPlainString());
        binding.tvGiftAmount.setText("限时 ¥" + mGoodsDetailBean.getWheatPrice().toPlainString());

        // Goods type 1 shows the gift bar instead of the cart bar. Otherwise the display flag is
        // checked first (0 means off shelf), then stock, and only in-stock goods show buy actions.
        if (mGoodsDetailBean.getGoodsType() == 1) {
            binding.cartLayout.setVisibility(View.GONE);
            binding.giftLayout.setVisibility(View.VISIBLE);
        } else {
            binding.cartLayout.setVisibility(View.VISIBLE);
            binding.giftLayout.setVisibility(View.GONE);

            if (mGoodsDetailBean.getDisplay() == 0) {
                binding.tvOffShelf.setVisibility(View.VISIBLE);
                binding.tvAddCart.setVisibility(View.GONE);
                binding.tvBuy.setVisibility(View.GONE);
                binding.shareLayout.setVisibility(View.GONE);
                binding.buyLayout.setVisibility(View.GONE);
                binding.tvOffShelf.setText("已下架");
            } else {
                if (mGoodsDetailBean.getStock() <= 0) {
                    binding.tvOffShelf.setVisibility(View.VISIBLE);
                    binding.tvAddCart.setVisibility(View.GONE);
                    binding.tvBuy.setVisibility(View.GONE);
                    binding.shareLayout.setVisibility(View.GONE);
                    binding.buyLayout.setVisibility(View.GONE);
                    binding.tvOffShelf.setText("售罄");
                } else {
                    binding.tvOffShelf.setVisibility(View.GONE);
                    // VIP users see the share and self-buy actions, and other users see
                    // add-to-cart and buy. When no user info exists, none of these four views is
                    // changed and they keep their layout visibility.
                    UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
                    if (userInfoBean != null) {
                        if (userInfoBean.isVip()) {
                            binding.shareLayout.setVisibility(View.VISIBLE);
                            binding.buyLayout.setVisibility(View.VISIBLE);
                            binding.tvAddCart.setVisibility(View.GONE);
                            binding.tvBuy.setVisibility(View.GONE);
                        } else {
                            binding.shareLayout.setVisibility(View.GONE);
                            binding.buyLayout.setVisibility(View.GONE);
                            binding.tvAddCart.setVisibility(View.VISIBLE);
                            binding.tvBuy.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }

        }


        // Runs only when the product has a non-empty specification list. The map is added to and
        // never cleared here, so entries from an earlier call remain.
        if (mGoodsDetailBean != null && mGoodsDetailBean.getSpecification() != null && !NoNullUtils.isEmptyOrNull(mGoodsDetailBean.getSpecification().getList())) {
            for (SkuListBean bean :
                    mGoodsDetailBean.getSkuList()) {
                StringBuilder builder = new StringBuilder();
                for (SpecificationBean specificationBean :
                        bean.getSpecificationBeanList()) {
                    builder.append(specificationBean.getValue());
                }
                //存入Map 集合，key 为该 sku 各规格值依次拼接
                map.put(builder.toString(), bean);
            }

            for (AttributeListBean listBean : mGoodsDetailBean.getSpecification().getList()) {
                for (AttributeValueBean bean1 :
                        listBean.getValues()) {
                    //该规格只有一个值时默认选中
                    if (listBean.getValues().size() == 1) {
                        // Sets state 2, the value isSelect treats as selected, so getSelect can
                        // build a key without user input for single-value attributes.
                        bean1.setState(2);
                    }
                    // A value's stock is summed over every SKU whose hasValue reports it. For
                    // example, "Red" appearing in SKUs with stock 3 and 5 gets 8. A total of 0
                    // sets state 1 on the value; this can overwrite the state 2 set just above.
                    int stock = 0;
                    // A value's stock is the sum over every SKU whose spec values include this
                    // value.
                    for (Map.Entry<String, SkuListBean> entry :
                            map.entrySet()) {
                        if (entry.getValue().hasValue(bean1.getValue())) {
                            stock = stock + entry.getValue().getStock();
                        }
                    }
                    bean1.setStock(stock);
                    if (bean1.getStock() == 0) {
                        bean1.setState(1);
                    }
                }
            }
        }
        // The top media area is rebuilt as a new ProductTopFragment that receives only the video
        // URL and thumbnail.
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", mGoodsDetailBean.getVideoUrl());
        bundle.putString("thumbnail", mGoodsDetailBean.getThumbnail());
        replace(R.id.framlayout, ProductTopFragment.instantiate(mActivity, ProductTopFragment.class.getName(), bundle));
        binding.tvPrice.setText("¥" + mGoodsDetailBean.getSalePrice().toPlainString());
        //礼包商品
        if (mGoodsDetailBean.getGoodsType() == 1) {
            // For goods type 1 the labels are replaced and only the common price layout is shown.
            // For other goods the layout depends on the cached user's VIP status, and nothing
            // changes when no user info exists.
            binding.tvLabel.setText("限时价");
            binding.tvPrice.setText("礼包总价值：");
            binding.commonLayout.setVisibility(View.VISIBLE);
            binding.vipLayout.setVisibility(View.GONE);
            binding.openVipLayout.setVisibility(View.GONE);
        } else {
            //common是非会员，vip 是会员
            if (userInfoBean != null) {
                if (userInfoBean.isVip()) {
                    binding.commonLayout.setVisibility(View.GONE);
                    binding.vipLayout.setVisibility(View.VISIBLE);
                    binding.openVipLayout.setVisibility(View.GONE);
                } else {
                    binding.commonLayout.setVisibility(View.VISIBLE);
                    binding.vipLayout.setVisibility(View.GONE);
                    binding.tvLabel.setText("麦店价");
                    binding.tvPrice.setText("市场价：");
                    binding.openVipLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        binding.tvProductName.setText(mGoodsDetailBean.getName());
        binding.tvProductInfo.setText(mGoodsDetailBean.getTitle());
        binding.tvOpenVip.setText("开通会员，立享优惠 ¥" + mGoodsDetailBean.getSaveAmount().toPlainString());
        //非会员
        binding.tvShopPrice.setText("¥" + mGoodsDetailBean.getWheatPrice().toPlainString());
        binding.tvMaidianPrice.setText(mGoodsDetailBean.getWheatPrice().toPlainString());//麦点
        binding.tvMarketPrice.setText("¥" + mGoodsDetailBean.getMarketPrice().toPlainString());
        // The strike-through flag is added to the existing paint flags to strike through the shop
        // and market prices.
        binding.tvShopPrice.getPaint().setFlags(binding.tvShopPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The OR keeps the existing paint flags and adds the strike-through, so the shop and
        // market prices render crossed out.
        binding.tvMarketPrice.getPaint().setFlags(binding.tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //会员
        binding.tvVip.setText(mGoodsDetailBean.getSalePrice().toPlainString());


        // Only the first delivery entry is shown. With no entries, the deliverability badge is
        // hidden and the address text keeps its layout value.
        if (mGoodsDetailBean.getDeliveryList() == null || mGoodsDetailBean.getDeliveryList().size() == 0) {
            binding.tvIsDeliver.setVisibility(View.GONE);
        } else {
            setAddress(mGoodsDetailBean.getDeliveryList().get(0));
        }
        // The specification row is shown only when the product has at least one attribute.
        if (mGoodsDetailBean.getSpecification() != null && mGoodsDetailBean.getSpecification().getList() != null && mGoodsDetailBean.getSpecification().getList().size() > 0) {
            binding.specificationLayout.setVisibility(View.VISIBLE);
        } else {
            binding.specificationLayout.setVisibility(View.GONE);
        }


        // getSelectSku is called twice here. The text is the SKU name followed by "x1" when one
        // resolves; otherwise it is the prompt getSelect just stored in skuTip, or the empty
        // initial value.
        if (getSelectSku() != null) {
            binding.tvSpecification.setText(getSelectSku().getName() + "x1");

        } else {
            binding.tvSpecification.setText(skuTip);
        }

        //WebView加载web资源
        binding.webview.loadDataWithBaseURL(null, CstWebViewUtils.getAppendCssHtml(mGoodsDetailBean.getDetail())
                , "text/html; charset=UTF-8", null, null);
        // Enables pinch zoom through the built-in mechanism while hiding the on-screen zoom
        // buttons.
        binding.webview.getSettings().setSupportZoom(true);//设置webView支持缩放
        binding.webview.getSettings().setBuiltInZoomControls(true);//使用内置的缩放机制
        binding.webview.getSettings().setDisplayZoomControls(false);
        //添加js交互接口类，并起别名 jsCallJavaObj
        List<String> images = getImageUrlsFromHtml(mGoodsDetailBean.getDetail());
        // The JavaScript bridge is registered under "jsCallJavaObj" with the image URLs parsed
        // from the same HTML. That list is null when the HTML has no images.
        binding.webview.addJavascriptInterface(new MJavascriptInterface(mActivity, images), "jsCallJavaObj");
        // On any SSL error the handler is cancelled, so that resource is not loaded.
        binding.webview.setWebViewClient(new MyWebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler mHandler, SslError error) {
                mHandler.cancel();
            }
        });

        // Each explanation line bolds and darkens its title plus a full-width colon, followed by
        // the explanation text.
        PriceExplanationBean bean = mGoodsDetailBean.getPriceExplanation();
        if (bean != null) {
            binding.tvTitle.setText(bean.getTitle());
            binding.tvMarket.setText(getString(bean.getMarketPriceTitle() + "：", bean.getMarketPriceExplanation()));
            binding.tvMai.setText(getString(bean.getWheatPriceTitle() + "：", bean.getWheatPriceExplanation()));
            binding.tvVipPrice.setText(getString(bean.getSalePriceTitle() + "：", bean.getSalePriCeExplanation()));
        }

        // The service row and the tag row are each hidden when their data is empty. Otherwise the
        // text or tag list fills them.
        if (TextUtils.isEmpty(mGoodsDetailBean.getServiceTypeStr())) {
            binding.serviceLayout.setVisibility(View.GONE);
        } else {
            binding.tvService.setText(mGoodsDetailBean.getServiceTypeStr());
            binding.serviceLayout.setVisibility(View.VISIBLE);
        }


        if (mGoodsDetailBean.getActiveTagList() == null || mGoodsDetailBean.getActiveTagList().size() == 0) {
            binding.preferentialLayout.setVisibility(View.GONE);
        } else {
            binding.preferentialLayout.setVisibility(View.VISIBLE);
            binding.tagLayout.setList(mActivity, mGoodsDetailBean.getActiveTagList());

        }

    }


    /**
     * @param str
     * @return List<String>
     * @Description 获取HTML中所有图片路径
     */
    public static List<String> getImageUrlsFromHtml(String str) {
        List<String> imgurls = new ArrayList<String>();
        //以下规则适用于单双引号，中间用任意个空格都可以
        String patternStr = "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>";
        // Case-insensitive, so "<IMG SRC=...>" matches too. Group 1 is the optional quote and
        // group 2 is the URL.
        Pattern pattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
        Matcher m = pattern.matcher(str);
        String quote = null;
        String src = null;
        while (m.find()) {
            quote = m.group(1);
            // Unquoted values stop at the first whitespace. For example, <img src=a.png alt=x>
            // captures "a.png alt=x" in group 2, and the split keeps "a.png". Quoted values are
            // used as captured because the character class already stops before the closing quote.
            src = (quote == null || quote.trim().length() == 0) ? m.group(2).split("\\s+")[0] : m.group(2);
            imgurls.add(src);
        }
        // Callers receive null rather than an empty list when no image tag matched.
        if (imgurls.size() == 0) {
            return null;
        }
        return imgurls;
    }


    /**
     * Styles only the first hint.length() characters. For example, the hint "Market:" spans
     * characters 0 to 7 in bold #4c4c4c, and the content after it keeps the view's default style.
     */
    private SpannableString getString(String hint, String content) {
        SpannableString spannableString = new SpannableString(hint + content);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4c4c4c")), 0, hint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(styleSpan, 0, hint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * The cart-list callbacks from the presenter are not used on this page; only the count is
     * shown.
     */
    @Override
    public void myCartSuccess(PreviewBean bean) {

    }

    @Override
    public void editCartSuccess(Object data) {

    }

    @Override
    public void myCartEnd(PreviewBean bean) {

    }

    /**
     * Hides the badge at 0 and otherwise shows the count as given.
     */
    @Override
    public void getCartNum(int cartNum) {
        if (cartNum == 0) {
            binding.tvCartNum.setVisibility(View.GONE);
        } else {
            binding.tvCartNum.setVisibility(View.VISIBLE);
            binding.tvCartNum.setText(String.valueOf(cartNum));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvStatus:
                // Clicks before the detail arrives are ignored. The type passed follows the
                // in-shop flag, as described at addShop.
                if (mGoodsDetailBean != null)
                    addShop((mGoodsDetailBean.getIsInMyshop() + 1));
                break;
            case R.id.tvBuy:
                // The dialog type is set before showing: 1 for buy, 2 for add-to-cart and 0 for
                // self-buy. The specification and gift clicks show the dialog with whatever type
                // was set last.
                dialogProductDetailFragment.setType(1);
                dialogProductDetailFragment.show(mFragmentManager, "DialogProductDetailFragment");
                EventCountUtils.onEvent("goods_buy_now_click", "" + mGoodsDetailBean.getGdCode());
                break;
            case R.id.tvAddCart:
                dialogProductDetailFragment.setType(2);
                dialogProductDetailFragment.show(mFragmentManager, "DialogProductDetailFragment");
                EventCountUtils.onEvent("goods_add_cart_click");
                break;
            case R.id.cartLayout:
                JumpUtils.toTabCartFragment(mActivity, true);
                break;
            case R.id.buyLayout:
                dialogProductDetailFragment.setType(0);
                dialogProductDetailFragment.show(mFragmentManager, "DialogProductDetailFragment");
                EventCountUtils.onEvent("goods_buy_self_click", mGoodsDetailBean != null ? mGoodsDetailBean.getGdCode() + "" : null);
                break;
            case R.id.specificationLayout:
                // Off-shelf and sold-out products only show a toast instead of opening the
                // specification dialog, matching the checks in setData.
                if (mGoodsDetailBean.getDisplay() == 0) {
                    ToastUtils.showShortToast("商品已下架");
                } else {
                    if (mGoodsDetailBean.getStock() <= 0) {
                        ToastUtils.showShortToast("商品已售罄");
                    } else {
                        dialogProductDetailFragment.show(mFragmentManager, "DialogProductDetailFragment");
                    }
                }
                break;
            case R.id.addressLayout:
                // Passes the current addressId (0 before any address is set) and a single delivery
                // entry built from the product's freight module and ship address ids.
                ArrayList<DelieveryInfoBean> list = new ArrayList<>();
                list.add(new DelieveryInfoBean(mGoodsDetailBean.getFreightModuleId(), mGoodsDetailBean.getShipAddressId()));
                JumpUtils.toAddressChooseFragment(mActivity, addressId, list);
                break;
            case R.id.imgBack:
                finishAll();
                break;
            case R.id.openVipLayout:
                JumpUtils.toVipGiftFragment(mActivity, 1);
                break;
            case R.id.shareLayout:
                // Opens the share page with request code 302. onActivityResult reads the updated
                // detail from that result.
                FRouter.getInstance().build("/app/shareProduct").withParcelable("goodsDetailBean", mGoodsDetailBean).navigation(mActivity, 302);
                EventCountUtils.onEvent("goods_share_click", gdCode);
                break;

            case R.id.giftLayout:
                // Paid VIP users are blocked from ordering gift goods; everyone else opens the
                // specification dialog.
                if (userInfoBean != null && userInfoBean.isPaidVip()) {
                    ToastUtils.showShortToast("您已是会员用户，无法再次下单会员商品");
                    return;
                }
                dialogProductDetailFragment.show(mFragmentManager, "DialogProductDetailFragment");
                break;

        }
    }


    /**
     * Shows the address and a badge chosen by isDelivery. It also stores the address id, which the
     * address chooser receives on the next click.
     */
    public void setAddress(AddressBean addressBean) {
        binding.tvIsDeliver.setVisibility(View.VISIBLE);
        binding.tvAddress.setText(addressBean.getFullAddress());
        if (addressBean.isDelivery()) {
            binding.tvIsDeliver.setBackgroundResource(R.drawable.bg_99d6d3_radius_23);
            binding.tvIsDeliver.setText("可配送");
        } else {
            binding.tvIsDeliver.setBackgroundResource(R.drawable.bg_f93a2f_radius_23);
            binding.tvIsDeliver.setText("暂不配送");
        }
        this.addressId = addressBean.getAddressId();


    }

    /**
     * Without a SKU map (no specification list), the first SKU is returned, or null if there are
     * none. With a map, the selected values form the key, and null results when any attribute is
     * unselected or the key is absent.
     */
    public SkuListBean getSelectSku() {
        if (map.isEmpty()) {
            if (!NoNullUtils.isEmptyOrNull(mGoodsDetailBean.getSkuList())) {
                return mGoodsDetailBean.getSkuList().get(0);
            }
        } else {
            if (!TextUtils.isEmpty(getSelect())) {
                return map.get(getSelect());
            }
        }
        return null;
    }


    /**
     * Walks the attributes in list order and appends each selected value. For example, "Red" then
     * "XL" gives "RedXL". At the first attribute with no selection it stores a prompt in skuTip
     * and returns "". With no specification list it returns "".
     */
    private String getSelect() {
        StringBuilder builder = new StringBuilder();
        if (mGoodsDetailBean.getSpecification() != null && !NoNullUtils.isEmptyOrNull(mGoodsDetailBean.getSpecification().getList())) {
            for (AttributeListBean listBean :
                    mGoodsDetailBean.getSpecification().getList()) {
                if (isSelect(listBean) == null) {
                    skuTip = "请选择" + listBean.getGdAttributeTypeName();
                    return "";
                } else {
                    builder.append(isSelect(listBean).getValue());
                }
            }
        }
        return builder.toString();
    }

    /**
     * Returns the first value in state 2, or null when none is selected.
     */
    private AttributeValueBean isSelect(AttributeListBean attributeListBean) {
        for (AttributeValueBean bean1 :
                attributeListBean.getValues()) {
            if (bean1.getState() == 2) {
                return bean1;
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored before the request code is looked at.
        switch (resultCode) {
            case Activity.RESULT_OK:

                break;
            default:
                return;
        }
        switch (requestCode) {
            case 201:
                if (data != null) {
                    AddressBean addressBean = data.getParcelableExtra("addressBean");
                    // Request 201 marks the returned address as the default on the server. The
                    // page shows that address only after the call succeeds; on failure the message
                    // is toasted and the old address stays.
                    RetrofitUtils.getPhpMerchantService().setDefaultAddress(InitConstant.loginTokenSecret, addressBean.getAddressId())
                            .compose(toBindLifecycle())
                            .subscribe(new BaseEndSingleObserver<Object>() {
                                @Override
                                protected void onStart() {
                                    super.onStart();
                                    showWaitDialog("加载中");
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    setAddress(addressBean);
                                    super.onSuccess(o);
                                }

                                @Override
                                public void onEnd(boolean isSuccess, Object o, ResultException e) {
                                    dismissWaitDialog();
                                    if (isSuccess == false) {
                                        ToastUtils.showShortToast(e.getMessage());
                                    }
                                }


                            });


                }
                break;

            // Request 302 replaces the whole detail bean with the one returned by the share page,
            // but only the in-shop status label is refreshed from it.
            case 302:
                if (data != null && data.getExtras() != null) {
                    GoodsDetailBean bean = data.getExtras().getParcelable("goodsDetailBean");
                    if (bean != null) {
                        mGoodsDetailBean = bean;
                        binding.tvStatus.setText(mGoodsDetailBean.getIsInMyshopShow());
                    }
                }
                break;
        }
    }


}
