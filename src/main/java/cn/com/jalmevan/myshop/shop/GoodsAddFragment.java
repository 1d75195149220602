/*
 * Shows a paged list of goods for the categories passed in. Each row offers to add that item to
 * the user's shop, and a top bar button switches the rows into a multi-select mode. Single and
 * batch adds go through GoodsOperationPresenter, which calls back showSingleResult or
 * showBatchResult; both mark the matching rows as in the shop, clear the selection, re-render and
 * post a GoodsOperationEvent. The selection lives in checkList as string goods codes and is
 * restored into each checkbox on every bind, so isBatchAdd and checkList together decide what a
 * row shows. Events posted elsewhere update the in-shop flag of matching rows.
 */
package cn.com.jalmevan.myshop.shop;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.contract.GoodsOperation;
import cn.com.jalmevan.myshop.shop.contract.GoodsOperationPresenter;
import cn.com.jalmevan.myshop.shop.mode.GoodsOperationEvent;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullPageFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商品添加界面
 *
 */
@Route(path = "/app/goodsAdd")
public class GoodsAddFragment extends BasePullPageFragment<GoodsBean> implements GoodsOperation.IView {
    /**
     * 商品分类标识
     */
    private List<String> categoryIds = new ArrayList<>();
    /**
     * 分类名称
     */
    private String categoryName;
    /**
     * 是否批量添加
     */
    private boolean isBatchAdd;
    UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
    /**
     * 选中的商品
     */
    private List<String> checkList = new ArrayList<>();
    /**
     * 商品操作接口
     */
    private GoodsOperation.IPresenter iPresenter;

    /**
     * Reads the category ids and the title from the inherited bundle before the top bar and the
     * request use them. It then subscribes to GoodsOperationEvent on RxBus with this fragment as
     * the owner.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            categoryIds = bundle.getStringArrayList("categoryIds");
            categoryName = bundle.getString("categoryName");
        }
        // An event only applies when it carries a goods code and a positive operation type. Type 1
        // marks every row with that code as in the shop and type 2 marks it as not in the shop.
        // Other positive types change nothing but still re-render. Codes are compared as strings,
        // so a row with gdCode 1024 matches an event code "1024".
        RxBus.getInstance().subscribe(this, GoodsOperationEvent.class, new BaseRxBusSubscriber<GoodsOperationEvent>() {
            @Override
            protected void accept(GoodsOperationEvent event) {
                //修改状态
                if (!TextUtils.isEmpty(event.getGdCode()) && event.getOperationType() > 0) {
                    for (GoodsBean goodsBean : dataList) {
                        if (event.getGdCode().equals(String.valueOf(goodsBean.getGdCode()))) {
                            if (event.getOperationType() == 1) {
                                goodsBean.setIsInMyshop(1);
                            } else if (event.getOperationType() == 2) {
                                goodsBean.setIsInMyshop(0);
                            }
                        }
                    }
                    // Re-renders after the loop so every matching row picks up its new flag, which
                    // decides between the active add button and the greyed "已加入" state in
                    // bindItemData.
                    notifyItemChangedReally();
                }
            }
        });
    }

    /**
     * The right button toggles isBatchAdd, and its label reads "批量添加" outside batch mode and "完成"
     * inside it.
     */
    @Override
    protected void initTopBar(final TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr(categoryName)
                .setRightTextStr("批量添加")
                .setRightTextSize(13)
                .setRightTextColor(Color.parseColor("#333333"))
                .setRightClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isBatchAdd) {
                            isBatchAdd = false;
                            topBar.setRightTextStr("批量添加")
                                    .setRightTextColor(Color.parseColor("#333333"));
                            /**
                             * 提交批量添加
                             */
                            if (checkList.isEmpty()) {
                                // With nothing selected no request is made, so a re-render is
                                // enough to hide the checkboxes again.
                                notifyItemChangedReally();
                                return;
                            }
                            // With a selection, the rows keep their look until showBatchResult
                            // clears checkList and re-renders. The list holds no duplicates
                            // because changeCheckGoods only adds codes that are absent.
                            if (iPresenter != null) {
                                iPresenter.batchAdd(checkList);
                            }
                        } else {
                            isBatchAdd = true;
                            topBar.setRightTextStr("完成")
                                    .setRightTextColor(Color.parseColor("#f93a2f"));
                            // Re-renders so every visible row shows its checkbox and hides the
                            // single add button.
                            notifyItemChangedReally();
                        }
                    }
                });
    }

    /**
     * Creates the presenter that the top bar and the row buttons call into, and sets the layout
     * shown when the list is empty.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintView.setNoDataViewById(R.layout.layout_no_goods);
        iPresenter = new GoodsOperationPresenter(this);
    }

    @Override
    protected void bindItemData(final CommonViewHolder<GoodsBean> holder, final int position, final GoodsBean goodsBean) {
        // In batch mode the whole row toggles selection. The checkbox state is restored from
        // checkList on each bind, because a recycled view keeps the previous row's checked state.
        if (isBatchAdd) {
            final CheckBox selectCB = (CheckBox) holder.getView(R.id.selectCB);
            holder.setVisible(R.id.selectCB, true);
            if (checkList.contains(String.valueOf(goodsBean.getGdCode()))) {
                selectCB.setChecked(true);
            } else {
                selectCB.setChecked(false);
            }
            // Flips the checkbox first and then toggles the code in checkList, so the view and the
            // list stay in step.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCB.setChecked(!selectCB.isChecked());
                    changeCheckGoods(String.valueOf(goodsBean.getGdCode()));
                }
            });
            holder.setVisible(R.id.addGoodsTV, false);
            // Setting a click listener above makes the view clickable, so setClickable(false) must
            // come after it. Rows already in the shop turn grey and cannot be selected.
            if (goodsBean.getIsInMyshop() == 1) {
                //不可选中
                holder.itemView.setClickable(false);
                holder.itemView.setBackgroundColor(Color.parseColor("#f8f8f8"));
            } else {
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.itemView.setClickable(true);
            }

        } else {
            // Outside batch mode the row click is removed. The add button then shows either a
            // disabled "已加入" state with no listener or an active "加入店铺" button.
            holder.setVisible(R.id.selectCB, false);
            holder.itemView.setOnClickListener(null);
            holder.setVisible(R.id.addGoodsTV, true);
            if (goodsBean.getIsInMyshop() == 1) {
                holder.setBackgroundDrawable(R.id.addGoodsTV, R.drawable.bg_dfdfdf_radius_35);
                holder.setText(R.id.addGoodsTV, "已加入");
                holder.setOnClickListener(R.id.addGoodsTV, null);
            } else {
                holder.setBackgroundDrawable(R.id.addGoodsTV, R.drawable.bg_gradient_ffe015_fece2c_radius_35);
                holder.setText(R.id.addGoodsTV, "加入店铺");
                // The position captured at bind time is handed to the presenter and comes back in
                // showSingleResult, which uses it to flag that row.
                holder.setOnClickListener(R.id.addGoodsTV, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //单个加入
                        iPresenter.addSingle(position, String.valueOf(goodsBean.getGdCode()));
                    }
                });
            }
            // Resets the background and clickability because a recycled view may come from a
            // greyed batch-mode row.
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.itemView.setClickable(true);
        }

        // Any stock of zero or below, for example -1, shows the sold-out label. Otherwise the
        // label is hidden so a recycled row does not keep it.
        if (goodsBean.getStock() <= 0) {
            //已售罄
            holder.setVisible(R.id.saleStatusTV, true);
            holder.setText(R.id.saleStatusTV, "已售罄");
        } else {
            holder.setVisible(R.id.saleStatusTV, false);
        }
        //商品图片
        holder.setImageResource(R.id.goodsImageIV, goodsBean.getThumbnail(), R.drawable.icon_goods_placeholder);
        //标题
        holder.setText(R.id.goodsTitleTV, goodsBean.getTitle());
        //名称
        holder.setText(R.id.goodsNameTV, goodsBean.getName());
        //商品价格
        ((TextView) holder.getView(R.id.marketPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Both the market price and the shop price are drawn struck through. The flags are set on
        // every bind and replace any earlier paint flags on those views.
        holder.setText(R.id.marketPriceTV, goodsBean.getMarketPrice());
        //店铺价格
        ((TextView) holder.getView(R.id.shopPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.shopPriceTV, goodsBean.getWheatPrice());
        //vip价格
        holder.setText(R.id.vipPriceTV, goodsBean.getSalePrice());
        //赚钱
        holder.setText(R.id.makeMoneyTV, goodsBean.getEarnAmount());
        //vip赚钱
        holder.setVisible(R.id.vipLL, true);

        // Tapping the image opens the goods detail in both modes, separately from the row click
        // used for selection.
        holder.setOnClickListener(R.id.goodsImageIV, new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goodsBean.getGdCode()));
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_shop_goods_add;
    }

    /**
     * Requests goods for all categoryIds, passing the login token, a fixed 4 and the page token
     * supplied by the paging base class.
     */
    @Override
    protected Single<BaseListBean<GoodsBean>> getRequestSingle(String pageNt) {
        return RetrofitUtils.getJavaOrderService().getGoodsList(InitConstant.loginToken, 4, categoryIds, pageNt);
    }

    /**
     * On a successful refresh the selection is dropped, since codes chosen on the old list may not
     * be shown any more. A failed refresh keeps the selection.
     */
    @Override
    protected void onRefreshComplete(BaseListBean<GoodsBean> data, ResultException e) {
        super.onRefreshComplete(data, e);
        if (e == null) {
            checkList.clear();
            notifyItemChangedReally();
        }
    }

    @Override
    protected String initPageNt() {
        return "";
    }

    /**
     * Flags the row at the position captured in bindItemData, so dataList must not have shifted
     * since that bind. The posted event lets other subscribers, such as the goods manager list,
     * reload.
     */
    @Override
    public void showSingleResult(int resultCode, int position) {
        dataList.get(position).setIsInMyshop(1);
        checkList.clear();
        notifyItemChangedReally();

        RxBus.getInstance().post(new GoodsOperationEvent());
    }

    /**
     * Flags every row whose code appears in successResult. For example, ["7","9"] marks the rows
     * with gdCode 7 and 9 and leaves the others selectable in the next batch. The method then
     * drops the selection and re-renders.
     */
    @Override
    public void showBatchResult(int resultCode, List<String> successResult) {
        for (GoodsBean goodsBean : dataList) {
            for (String code : successResult) {
                if (code.equals(String.valueOf(goodsBean.getGdCode()))) {
                    goodsBean.setIsInMyshop(1);
                }
            }
        }
        checkList.clear();
        notifyItemChangedReally();
        RxBus.getInstance().post(new GoodsOperationEvent());
    }

    /**
     * 选中商品
     *
     * @param gdCode
     */
    private void changeCheckGoods(String gdCode) {
        // Toggles membership, so tapping a row twice leaves it unselected and checkList never
        // holds a code twice.
        if (checkList.contains(gdCode)) {
            checkList.remove(gdCode);
        } else {
            checkList.add(gdCode);
        }
    }
}
