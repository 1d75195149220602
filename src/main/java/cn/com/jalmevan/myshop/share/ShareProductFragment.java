/*
 * Screen for sharing one product: it shows the commission and distribution income, animates the
 * total earnings, and offers a bottom popup with a QR code share and a direct goods share. The
 * goods object comes from the fragment arguments and drives every view. bindData fills the income
 * texts from its isInMyshop flag. addShop calls the server to add the product to the user's shop,
 * sets that flag on success, and calls bindData again so the screen switches to the in-shop state.
 * On back press, the current goods object is returned in the result bundle so the caller receives
 * the updated flag.
 */
package cn.com.jalmevan.myshop.share;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.shop.mode.GoodsOperationEvent;
import cn.com.jalmevan.myshop.utils.ShareUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.NumAnim;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.CstPup;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 分享商品
 */
@Route(path = "/app/shareProduct")
public class ShareProductFragment extends BaseHintFragment {


    /**
     * Set only when arguments are present. Every handler and bindData read it afterwards.
     */
    private GoodsDetailBean goodsDetailBean;

    private CstPup sharePop;
    private TextView tvAdd;
    private TextView tvCommissionIncome;
    private TextView tvDistributionIncome;
    private TextView tvIncomeInfo;
    /**
     * Total shown by the number animation: commission alone, or commission plus sell income once
     * the goods are in the shop.
     */
    private float earnAmount = 0.0f;
    private TextView tvPrice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            goodsDetailBean = getArguments().getParcelable("goodsDetailBean");
        }
    }

    @Override
    protected void initTopBar(TopBar mTopBar) {
        super.initTopBar(mTopBar);
        hideTopBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The screen hides the top bar and sets the system bar to a yellow colour instead.
        mActivity.setSystemBar(false, true, Color.parseColor("#FFE015"));
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addShop();
            }
        });
        tvIncomeInfo = (TextView) findViewById(R.id.tvIncomeInfo);
        tvCommissionIncome = (TextView) findViewById(R.id.tvCommissionIncome);
        tvDistributionIncome = (TextView) findViewById(R.id.tvDistributionIncome);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFragmentBackPressed();
            }
        });
        findViewById(R.id.tvShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup and its three listeners are built only on the first tap. Later taps
                // reuse the same popup.
                if (sharePop == null) {
                    View view1 = mInflater.inflate(R.layout.pop_share, null);
                    sharePop = new CstPup(view1);
                    view1.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sharePop.dismiss();
                            EventCountUtils.onEvent("goods_share_cancel_click", goodsDetailBean.getGdCode() + "");
                        }
                    });
                    view1.findViewById(R.id.tvCode).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sharePop.dismiss();
                            // Opens the QR code card activity through the router, passing the
                            // goods object under the key that ShareDialogActivity reads.
                            FRouter.getInstance().build("/app/ShareProductActivity")
                                    .withParcelable("goodsDetailBean", goodsDetailBean).navigation(mActivity);
                            EventCountUtils.onEvent("goods_share_qrcode_click", goodsDetailBean.getGdCode() + "");
                        }
                    });
                    view1.findViewById(R.id.shareTV).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareProduct();
                            // The goods share sends the code, name, first thumbnail and wheat
                            // price, after reporting the share to the server.
                            ShareUtils.shareGoods(mActivity, ShareProductFragment.this, goodsDetailBean.getGdCode(), goodsDetailBean.getName(), goodsDetailBean.getThumbnailList().get(0), goodsDetailBean.getWheatPrice().toPlainString());
                            EventCountUtils.onEvent("goods_share_wechat_click", goodsDetailBean.getGdCode() + "");
                        }
                    });
                }
                sharePop.showFromBottom();
                // Counted on every popup open, not only the first one. The goods code is turned
                // into a string by concatenating it with "".
                EventCountUtils.onEvent("goods_share_now_click", goodsDetailBean.getGdCode() + "");
            }
        });
        bindData();
    }


    private void shareProduct() {
        // This reports the share to the server. Success and failure are both ignored, so the share
        // goes ahead either way.
        RetrofitUtils.getJavaOrderService().shareProduct(InitConstant.loginToken, 1, String.valueOf(goodsDetailBean.getGdCode())).compose(toBindLifecycle()).subscribe(new BaseNetSingleObserver<Object>() {
            @Override
            public void onException(ResultException responseThrowable) {

            }

            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    private void bindData() {
        // For example, a commission of 3.50 and a sell income of 1.20 give earnAmount 4.70 when
        // the product is in the shop. Otherwise earnAmount is 3.50, the distribution text shows
        // "0", and the add button shows the 1.20 it would add.
        tvCommissionIncome.setText(goodsDetailBean.getCommissionIncome().toPlainString());
        if (goodsDetailBean.getIsInMyshop() == 1) {
            tvAdd.setVisibility(View.GONE);
            tvIncomeInfo.setText("该商品已加入店铺，您将获的经销收益");
            tvDistributionIncome.setText(goodsDetailBean.getSellIncome().toPlainString());
            earnAmount = goodsDetailBean.getCommissionIncome().add(goodsDetailBean.getSellIncome()).floatValue();
        } else {
            tvAdd.setVisibility(View.VISIBLE);
            tvAdd.setText("一键添加 多赚" + goodsDetailBean.getSellIncome().toPlainString() + "元");
            tvIncomeInfo.setText("商品当前未加入店铺，加入店铺即可获得经销收益");
            tvDistributionIncome.setText("0");
            earnAmount = goodsDetailBean.getCommissionIncome().floatValue();
        }
        // Runs on each bindData call, so the total animates again after a successful add.
        NumAnim.startAnim(tvPrice, earnAmount);
    }

    private void addShop() {
        // The shop id comes from the current user. A wait dialog shows from subscription until
        // onEnd.
        RetrofitUtils.getJavaOrderService().addOrRemoveGoods(InitConstant.loginToken, 1, String.valueOf(goodsDetailBean.getGdCode()), UserInfoUtils.getUserInfoBean().getShopId()).compose(toBindLifecycle()).subscribe(new BaseEndSingleObserver<Object>() {
            @Override
            protected void onStart() {
                super.onStart();
                showWaitDialog("加载中");
            }

            @Override
            public void onSuccess(Object result) {
                // The local flag is updated before bindData so the add button hides and the
                // incomes switch to the in-shop values without a new fetch.
                goodsDetailBean.setIsInMyshop(1);
                bindData();
                ToastUtils.showShortToast("成功加入店铺");
                // Broadcasts the add through RxBus so other screens can react to this goods code.
                RxBus.getInstance().post(new GoodsOperationEvent(1, String.valueOf(goodsDetailBean.getGdCode())));
                super.onSuccess(result);
            }

            @Override
            public void onEnd(boolean isSuccess, Object result, ResultException responseThrowable) {
                dismissWaitDialog();
                // Only the failure path shows the server message here, because onSuccess already
                // shows its own toast.
                if (!isSuccess) {
                    ToastUtils.showShortToast(responseThrowable.getMessage());
                }
            }
        });
    }

    @Override
    public boolean onFragmentBackPressed() {
        // The result bundle carries the goods object, including any isInMyshop change made by
        // addShop, back to the screen that opened this one.
        Bundle bundle = new Bundle();
        bundle.putParcelable("goodsDetailBean", goodsDetailBean);
        finishAllWithResult(bundle);
        return super.onFragmentBackPressed();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_share_product;
    }
}
