/*
 * Shows the progress of one after-sale request and lets the user act on it. onCreate reads the
 * request id, and initView creates the presenter and asks it for the details. The result comes
 * back through afterSaleDetailSuccess, which fills the binding and sets up the top bar action and
 * the return-address section. Cancel and refuse go through the presenter's afterSaleHandle; when
 * one succeeds, afterSaleHandleSuccess fetches the details again, so the screen always redraws
 * from the server's reply and not from local changes.
 */
package cn.com.jalmevan.myshop.order;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FragmentAftersaleDetailBinding;
import cn.com.jalmevan.myshop.order.bean.AfterSaleDetailBean;
import cn.com.jalmevan.myshop.order.bean.AuditInfoListBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean;
import cn.com.jalmevan.myshop.order.contract.AfterSaleDetailPresenter;
import cn.com.jalmevan.myshop.order.contract.IAfterSaleDetailContract;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;
import cn.zalbetix.base.middle.init.InitConstant;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * 售后详情页
 */
@Route(path = "/app/afterSaleDetail")
public class AfterSaleDetailFragment extends BaseHintDBFragment<FragmentAftersaleDetailBinding> implements IAfterSaleDetailContract.IView {

    /**
     * Sent with every detail and handle request; it stays 0 when the fragment was opened without
     * arguments.
     */
    private long afterSaleId;

    //取消
    private static final int CANCEL = 1;
    //重新提交
    private static final int POST = 2;
    //驳回
    private static final int REFUSE = 3;

    private int actionType;

    /**
     * Null until the first detail response arrives, so the copy buttons return early and do
     * nothing when tapped before that.
     */
    private AfterSaleDetailBean mAfterSaleDetailBean;

    private AfterSaleDetailPresenter afterSaleDetailPresenter;

    /**
     * SKU of the first goods item in the latest detail, passed on when the user applies again; it
     * stays 0 if the goods list was empty.
     */
    private long skuCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getLong gives 0 when the bundle has no "afterSaleId" key.
            afterSaleId = getArguments().getLong("afterSaleId");
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("退款进度");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        afterSaleDetailPresenter = new AfterSaleDetailPresenter(this);
        // The detail request starts as soon as the view is built, and its result arrives in
        // afterSaleDetailSuccess.
        afterSaleDetailPresenter.afterSaleDetail(InitConstant.loginToken, afterSaleId);
        //复制单号
        binding.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAfterSaleDetailBean == null) {
                    return;
                }
                copy(mAfterSaleDetailBean.getOrderId());
            }
        });
        //复制地址
        binding.tvCopyAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAfterSaleDetailBean == null) {
                    return;
                }
                copy(mAfterSaleDetailBean.getReturnLogisticsAddr());
            }
        });
        //填写物流
        binding.tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs only afterSaleId, so it works before the details have loaded.
                JumpUtils.toRefundLogisticsFragment(mActivity, afterSaleId);
            }
        });
        //拒绝收货
        binding.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new HintDialog.Builder(mActivity)
                        .setTitleStr("您可以在收到商品时告知快递员拒收商品，这可以加快您的退款进度")
                        .setTitleColor(Color.parseColor("#2f2f2f"))
                        .setLeftClickStr("取消")
                        .setRightClickStr("确定")
                        .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                            @Override
                            public void onRightClick() {
                                // Sends action REFUSE (3) with three empty strings; success leads
                                // to afterSaleHandleSuccess, which reloads the page.
                                afterSaleDetailPresenter.afterSaleHandle(InitConstant.loginToken,afterSaleId,REFUSE,"","","");
                            }
                        })
                        .build().show();
            }
        });


    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_aftersale_detail;
    }

    @Override
    public void afterSaleDetailSuccess(final AfterSaleDetailBean afterSaleDetailBean) {
        mAfterSaleDetailBean = afterSaleDetailBean;
        binding.setAfterSaleDetailBean(afterSaleDetailBean);
        List<AuditInfoListBean> auditInfoList = afterSaleDetailBean.getAuditInfoList();
        // Only the first audit entry is bound; an empty or null list leaves that binding variable
        // unset.
        if (auditInfoList != null && afterSaleDetailBean.getAuditInfoList().size() > 0) {
            binding.setAuditInfoListBean(afterSaleDetailBean.getAuditInfoList().get(0));
        }
        if (afterSaleDetailBean.getGoodsList() != null && afterSaleDetailBean.getGoodsList().size() > 0) {
            // Only the first goods item is shown, and its skuCode is kept for reapplying.
            MyOrderGoodsBean goodsBean = afterSaleDetailBean.getGoodsList().get(0);
            skuCode = goodsBean.getSkuCode();
            binding.setGoods(goodsBean);
            ImageLoader.getLoader().loadImage(binding.imgProduct, goodsBean.getGoodsPic());
            // INVISIBLE keeps the line's space, so the layout does not shift when there is no
            // specification.
            binding.tvSpecification.setVisibility(TextUtils.isEmpty(goodsBean.getSpecification()) ? View.INVISIBLE : View.VISIBLE);
        }
        // showCancel picks the right-hand label: 0 clears it, 1 shows cancel and 2 shows reapply;
        // any other value keeps the label from the previous load.
        switch (afterSaleDetailBean.getShowCancel()) {
            case 0:
                topBar.setRightTextStr("");
                break;
            case 1:
                topBar.setRightTextStr("取消申请");
                break;
            case 2:
                topBar.setRightTextStr("重新申请");
                break;
        }
        // The listener is replaced on every load and compares showCancel with CANCEL (1) and POST
        // (2); for example, showCancel 0 makes the tap do nothing.
        topBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (afterSaleDetailBean.getShowCancel() == CANCEL) {
                    new HintDialog.Builder(mActivity)
                            .setTitleStr("是否确认取消申请退款？")
                            .setTitleColor(Color.parseColor("#2f2f2f"))
                            .setLeftClickStr("取消")
                            .setRightClickStr("确定")
                            .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                                @Override
                                public void onRightClick() {
                                    actionType = CANCEL;
                                    // The cancel request is sent only after the user confirms in
                                    // the dialog; the left button just closes it.
                                    afterSaleDetailPresenter.afterSaleHandle(InitConstant.loginToken, afterSaleId, CANCEL, "", "", "");
                                }
                            })
                            .build().show();
                } else if (afterSaleDetailBean.getShowCancel() == POST) {
                    finishAll();
                    // The apply page gets the order id and the SKU saved from the first goods
                    // item.
                    JumpUtils.toApplyForAfterSaleFragment(mActivity, afterSaleDetailBean.getOrderId(), skuCode);
                }
            }
        });
        // The return-address block is shown only when refundStatus is exactly 201; any other
        // status hides it with GONE.
        binding.addressLayout.setVisibility(afterSaleDetailBean.getRefundStatus() == 201 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterSaleHandleSuccess() {
        // Reloading after each handle action lets the top bar label and the sections show the new
        // server state.
        afterSaleDetailPresenter.afterSaleDetail(InitConstant.loginToken, afterSaleId);
    }

    /**
     * 复制文本
     *
     * @param text
     */
    private void copy(String text) {
        // The clip is plain text with a null label, taken from the hosting activity's clipboard
        // service.
        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(null, text);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtils.showShortToast("已复制单号到剪贴板");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            // Only an OK result with request code 203 reloads the details; any other code is
            // ignored.
            if (requestCode == 203) {
                afterSaleDetailPresenter.afterSaleDetail(InitConstant.loginToken, afterSaleId);
            }
        }
    }
}
