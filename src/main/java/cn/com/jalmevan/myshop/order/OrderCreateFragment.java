/*
 * Drives the order confirmation screen. The goods from the "previewBean" argument go to
 * OrderPreviewPresenter.preview together with the current addressId and userCouponId.
 * setPreviewData then renders the returned PreviewResultBean into the address, per-shop goods,
 * invalid goods, total and coupon views. Choosing another address or coupon comes back through
 * onActivityResult, which updates addressId or userCouponId and runs preview() again. The confirm
 * button submits the stored mPreviewResultBean plus the buyer notes collected in noteMap.
 * onOrderCreateSuccess then opens the payment dialog or, for some failure flags, previews again.
 */
package cn.com.jalmevan.myshop.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.CouponBean;
import cn.com.jalmevan.myshop.mine.bean.DelieveryInfoBean;
import cn.com.jalmevan.myshop.mine.bean.IBaseAddressBean;
import cn.com.jalmevan.myshop.order.bean.CreateOrderResultBean;
import cn.com.jalmevan.myshop.order.bean.PreviewBean;
import cn.com.jalmevan.myshop.order.bean.PreviewResultBean;
import cn.com.jalmevan.myshop.order.bean.PreviewResultShopBean;
import cn.com.jalmevan.myshop.order.contract.IOderPreviewContract;
import cn.com.jalmevan.myshop.order.contract.OrderPreviewPresenter;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.utils.app.DisplayUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.event.CartChangeEvent;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.pay.PayFragment;
import cn.zalbetix.base.middle.pay.contract.PayOrderType;
import cn.zalbetix.base.middle.pay.mode.PayResultEvent;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.List;

@Route(path = "/order/create")
public class OrderCreateFragment extends BasePullFragment implements IOderPreviewContract.IView {


    /**
     * Address sent with each preview; it stays 0 until onActivityResult receives a chosen address
     * id above 0, so the first preview carries 0.
     */
    private  Long addressId=0L;

    private CstAddressView mAddressView;
    private TextView mNoGoodsBuyTV;
    private LinearLayout mShopLayout;
    private LinearLayout mInvalidGoodsLayout;
    private TextView mGoodsAmountTV;
    private TextView mConfirmOrderTV;
    private RecyclerView mInvalidGoodsRV;
    private OrderInvalidGoodsAdapter mInvalidGoodsAdapter;

    private OrderPreviewPresenter mPreviewPresenter;

    /**
     * Latest preview result, read by the confirm and coupon click handlers; while it is null the
     * confirm click only shows a toast and the coupon click does nothing.
     */
    private PreviewResultBean mPreviewResultBean;

    /**
     * Buyer notes keyed by the "from" value each shop view reports; nothing here clears it, so
     * notes typed before a new preview are handed to the rebuilt shop views and sent with
     * createOrder.
     */
    private HashMap<String, String> noteMap = new HashMap<>();

    private PreviewBean previewBean;//购物订单
    private TextView tvCoupon, tvTip;
    private List<DelieveryInfoBean> freightModuleIds;

    /**
     * Coupon sent with each preview; null until a coupon comes back from the selection screen.
     */
    private String userCouponId;

    private LinearLayout couponLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The goods to preview come from the "previewBean" entry of the base class's bundle.
        previewBean = (PreviewBean) bundle.getSerializable("previewBean");
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setLeftImage(R.drawable.app_icon_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });

        topBar.setCenterTextStr("确认订单");
    }

    @Override
    protected boolean canPullDown() {
        // The pull-down gesture is off; loading still goes through refresh(), which runs
        // preview().
        return false;
    }

    @Override
    protected void refresh() {
        preview();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The presenter reports back through this fragment's onPreviewSuccess, onPreviewfail and
        // onOrderCreateSuccess.
        mPreviewPresenter = new OrderPreviewPresenter(this, this, mActivity);

        couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
        mAddressView = (CstAddressView) findViewById(R.id.address_view);
        mNoGoodsBuyTV = (TextView) findViewById(R.id.tv_buy_goods_empty);
        mShopLayout = (LinearLayout) findViewById(R.id.layout_shop);
        mInvalidGoodsLayout = (LinearLayout) findViewById(R.id.layout_invalid_goods);
        mInvalidGoodsRV = (RecyclerView) findViewById(R.id.rv_invalid_goods);
        mGoodsAmountTV = (TextView) findViewById(R.id.tv_amount);
        tvCoupon = (TextView) findViewById(R.id.tvCoupon);
        tvTip = (TextView) findViewById(R.id.tvTip);
        mConfirmOrderTV = (TextView) findViewById(R.id.tv_confirm);


        mInvalidGoodsRV.setLayoutManager(new LinearLayoutManager(mActivity));
        mInvalidGoodsAdapter = new OrderInvalidGoodsAdapter(mActivity);
        mInvalidGoodsRV.setAdapter(mInvalidGoodsAdapter);


        mConfirmOrderTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting needs a preview with at least one shop entry and an address id above
                // 0; otherwise a toast says which one is missing.
                if (mPreviewResultBean != null && !NoNullUtils.isEmptyOrNull(mPreviewResultBean.getBrandGoodsInputVOList())) {
                    if (mPreviewResultBean.getAddressInfo() != null && mPreviewResultBean.getAddressInfo().getAddressId() > 0) {
                        // The coupon fields come from the preview result rather than from
                        // userCouponId, so the order uses the coupon the server last confirmed.
                        mPreviewPresenter.createOrder(mPreviewResultBean, noteMap,
                                mPreviewResultBean.getUserCouponId(),
                                mPreviewResultBean.getCouponId(),
                                mPreviewResultBean.getCouponAmount());

                        EventCountUtils.onEvent("cart_commit_order_click");
                    } else {
                        ToastUtils.showShortToast("请选择收货地址");
                    }
                } else {
                    ToastUtils.showShortToast("暂无可购买商品");
                }
            }
        });

        mAddressView.setJustDisplay(false);

        mAddressView.setOnAddressClickListener(new CstAddressView.OnAddressClickListener<IBaseAddressBean>() {
            @Override
            public void onAddressClick(IBaseAddressBean bean) {
                JumpUtils.toAddressChooseFragment(mActivity, bean.getAddressId(), null);
            }

            @Override
            public void onNoAddressClick() {
                JumpUtils.toAddressChooseFragment(mActivity, 0L, null);
            }
        });

        RxBus.getInstance().subscribe(this, PayResultEvent.class, new BaseRxBusSubscriber<PayResultEvent>() {
            @Override
            protected void accept(PayResultEvent payResultEvent) {
            }
        });

        couponLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPreviewResultBean != null) {
                    // Both usable and unusable coupon lists from the last preview go to the
                    // selection screen, which returns the pick as a "coupon" extra handled in
                    // onActivityResult.
                    JumpUtils.toSelectCouponFragment(mActivity, mPreviewResultBean.getCoupons(), mPreviewResultBean.getUnValidCoupons());
                }
            }
        });

    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_create_order;
    }

    /**
     * Requests a new preview with the current goods, addressId and userCouponId. It runs on
     * refresh, after an address or coupon change, and after a create-order flag between -100 and
     * -1.
     */
    private void preview() {

        if (previewBean != null && !NoNullUtils.isEmptyOrNull(previewBean.getBrandGoodsInputVOList())) {
            mPreviewPresenter.preview(previewBean.getBrandGoodsInputVOList(),
                    addressId, userCouponId);
        } else {
            mPreviewPresenter.preview(previewBean.getBrandGoodsInputVOList(),
                    addressId, userCouponId);
        }

    }

    @Override
    public void onPreviewSuccess(PreviewResultBean previewResultBean) {
        // Puts the page in its success state before drawing the data.
        showStatusView(PageStatus.STATUS_SUCCESS);
        setPreviewData(previewResultBean);
    }

    @Override
    public void onPreviewfail(ResultException e) {
        showFailedView(e);
    }

    @Override
    public void onOrderCreateSuccess(CreateOrderResultBean resultBean) {
        // Flag 0 opens payment. A flag from -100 to -1, e.g. -5, shows the message and runs
        // preview() again so the screen shows fresh data. Any other value, e.g. -101 or 3, only
        // shows the message.
        if (resultBean.getFlag() == 0) {

            if (!resultBean.isVipOrder()) {
                ToastUtils.showShortToast("下单成功");
            }

            // VIP orders use ORDER_TYPE_OPEN_VIP and get no success toast, no exit confirmation
            // and no navigation on dismiss; normal orders get all three.
            int type = PayOrderType.ORDER_TYPE_NORMAL;

            if (resultBean.isVipOrder()) {
                type = PayOrderType.ORDER_TYPE_OPEN_VIP;
            }

            // The amount passed to payment is the total from the last preview, not a value from
            // resultBean.
            PayFragment payFragment = JumpUtils.toPay(mActivity, resultBean.getParentOrderId(),
                    mPreviewResultBean.getTotalAmount().toPlainString()
                    , resultBean.getRestPayTime(), type);

            if (type == PayOrderType.ORDER_TYPE_NORMAL) {
                payFragment.setConfirmExit(true);
            }


            // A final copy is needed because the anonymous listener can only capture effectively
            // final locals, and type is reassigned above.
            final int orderType = type;
            payFragment.setOnDialogDismissListener(new PayFragment.OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                    if(orderType==PayOrderType.ORDER_TYPE_NORMAL){
                        // Closing the payment dialog of a normal order opens the order list with
                        // 1001 and then closes this screen.
                        JumpUtils.toMyOrderFragment(mActivity, 1001);


                        finishAll();
                    }
                }
            });
            // Posted after every flag-0 result so that CartChangeEvent subscribers can react to
            // the submitted goods.
            RxBus.getInstance().post(new CartChangeEvent());
        } else if (resultBean.getFlag() >= -100 && resultBean.getFlag() <= -1) {
            ToastUtils.showLongToast(resultBean.getMessage());
            preview();
        } else {
            ToastUtils.showLongToast(resultBean.getMessage());
        }
    }

    private void setPreviewData(PreviewResultBean previewResultBean) {
        if (previewResultBean != null) {
            // Stored even when flag is non-zero, so a result that carries a warning is still
            // rendered and can still be submitted.
            mPreviewResultBean = previewResultBean;

            if (previewResultBean.getFlag() != 0) {
                ToastUtils.showLongToast(previewResultBean.getMessage());
            }

            //地址
            mAddressView.setAddress(previewResultBean.getAddressInfo());

            //商铺列表
            if (NoNullUtils.isEmptyOrNull(previewResultBean.getBrandGoodsInputVOList())) {
                NoNullUtils.setVisible(mNoGoodsBuyTV, true);
                NoNullUtils.setVisible(mShopLayout, false);
            } else {
                NoNullUtils.setVisible(mNoGoodsBuyTV, false);
                NoNullUtils.setVisible(mShopLayout, true);
                // Old shop views are removed first so that repeated previews do not stack
                // duplicate cards.
                mShopLayout.removeAllViews();
                for (int i = 0; i < previewResultBean.getBrandGoodsInputVOList().size(); i++) {
                    CstShopGoodsView shopGoodsView = new CstShopGoodsView(mActivity);
                    shopGoodsView.setBackgroundResource(R.drawable.bg_ffffff_radius_23);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    // A q43 margin on the left, right and bottom sets the cards apart; with no top
                    // margin, each card's bottom margin is the gap to the next.
                    layoutParams.setMargins(DisplayUtils.getQToPx(R.dimen.q43), 0, DisplayUtils.getQToPx(R.dimen.q43), DisplayUtils.getQToPx(R.dimen.q43));

                    mShopLayout.addView(shopGoodsView, layoutParams);
                    // Each shop view gets the shared noteMap and writes its note edits back into
                    // it through the listener below.
                    shopGoodsView.setData((PreviewResultShopBean) previewResultBean.getBrandGoodsInputVOList().get(i), noteMap);
                    shopGoodsView.setOnCommentChangeListener(new CstShopGoodsView.OnCommentChangeListener() {
                        @Override
                        public void onCommentChange(String from, String changeStr) {
                            if (noteMap != null) {
                                noteMap.put(from, changeStr);
                            }
                        }
                    });
                }


            }

            //无效商品
            if (!NoNullUtils.isEmptyOrNull(previewResultBean.getWrongGoodsList())) {
                mInvalidGoodsAdapter.setList(previewResultBean.getWrongGoodsList());
                NoNullUtils.setVisible(mInvalidGoodsLayout, true);
            } else {
                NoNullUtils.setVisible(mInvalidGoodsLayout, false);
            }

            //金额
            NoNullUtils.setText(mGoodsAmountTV, previewResultBean.getTotalAmount().toPlainString());

            //优惠券
            if (TextUtils.isEmpty(previewResultBean.getUserCouponId())) {
                // With no coupon applied the label shows how many coupons are usable, e.g. 3
                // coupons gives "3张可用", or a grey text when none are; with a coupon applied it
                // shows the saved amount on a tinted background.
                tvCoupon.setBackgroundResource(0);
                if (previewResultBean.getCoupons() != null && previewResultBean.getCoupons().size() > 0) {
                    tvCoupon.setText(previewResultBean.getCoupons().size() + "张可用");
                    tvCoupon.setTextColor(Color.parseColor("#F93A2F"));
                } else {
                    tvCoupon.setText("暂无可用");
                    tvCoupon.setTextColor(Color.parseColor("#9b9b9b"));
                }
            } else {
                tvCoupon.setBackgroundResource(R.drawable.bg_ffecd1_radius_10);
                tvCoupon.setText("已省¥" + previewResultBean.getCouponAmount());
                tvCoupon.setTextColor(Color.parseColor("#FF8919"));
            }

            // The tip row is hidden when the result carries no message.
            if (!TextUtils.isEmpty(previewResultBean.getInformMessage())) {
                tvTip.setText(previewResultBean.getInformMessage());
                tvTip.setVisibility(View.VISIBLE);
            } else {
                tvTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave the current preview untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 201: address chosen, 315: coupon selected
        if (requestCode == 201) {
            if (data != null) {
                Long aId = data.getLongExtra("addressId", 0L);
                // Only a positive id replaces addressId and starts a new preview; a missing extra
                // yields 0 and is ignored.
                if (aId > 0) {
                    addressId = aId;
                    preview();
                }
            }

            LogUtils.d(data);

        } else if (requestCode == 315) {
            if (data != null) {
                CouponBean couponBean = data.getParcelableExtra("coupon");
                // The user coupon id drives the next preview, and the server's answer then decides
                // what setPreviewData shows.
                userCouponId = couponBean.getUserCouponId();
                preview();
            }
        }
    }
}
