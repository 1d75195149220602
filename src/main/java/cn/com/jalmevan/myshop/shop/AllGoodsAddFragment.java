/*
 * Shows a paged, pull-to-refresh list of all goods so the user can add them to their shop, either
 * one at a time with each row's button or several at once in a batch mode that the top bar's right
 * text turns on and off. Rows are drawn by bindItemData from dataList, checkList and the
 * isBatchAdd flag, so each change to those is followed by notifyItemChangedReally. Add requests go
 * to a GoodsOperationPresenter created in initView, which reports back through showSingleResult or
 * showBatchResult. These mark the goods as in the shop and post a GoodsOperationEvent on RxBus,
 * while events from other screens arrive through the subscription made in onCreate and update
 * matching rows in place.
 */
package cn.com.jalmevan.myshop.shop;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.contract.GoodsOperation;
import cn.com.jalmevan.myshop.shop.contract.GoodsOperationPresenter;
import cn.com.jalmevan.myshop.shop.mode.GoodsOperationEvent;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.widget.sort.SortGoodsView;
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

@Route(path = "/app/allGoodsAdd")
public class AllGoodsAddFragment extends BasePullPageFragment<GoodsBean> implements
        GoodsOperation.IView
{
    /**
     * Sort order sent with every list request; it starts at 4 and is replaced by whatever value
     * the sort view reports, after which the list reloads.
     */
    private int sortType = 4;
    UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
    /**
     * True while batch mode is on; bindItemData reads it to choose between row checkboxes and the
     * per-row add button.
     */
    private boolean isBatchAdd;

    private GoodsOperation.IPresenter iPresenter;

    /**
     * Goods codes, as strings, picked in batch mode; changeCheckGoods toggles them so a code
     * appears at most once, and the list is emptied after each successful refresh or add result.
     */
    private List<String> checkList = new ArrayList<>();

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_shop_goods_add;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_goods_add;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps in-shop state in step with other screens: an event with a non-empty code and a
        // positive type sets isInMyshop to 1 for type 1 or to 0 for type 2 on every row whose code
        // matches, then redraws; a positive type other than 1 or 2 changes no row but still
        // redraws.
        RxBus.getInstance().subscribe(this, GoodsOperationEvent.class,
                new BaseRxBusSubscriber<GoodsOperationEvent>()
                {
                    @Override
                    protected void accept(GoodsOperationEvent goodsOperationEvent) {
                        if (!TextUtils.isEmpty(goodsOperationEvent.getGdCode()) && goodsOperationEvent.getOperationType() > 0)
                        {
                            for (GoodsBean goodsBean : dataList)
                            {
                                if (goodsOperationEvent.getGdCode().equals(String.valueOf(goodsBean.getGdCode())))
                                {
                                    if (goodsOperationEvent.getOperationType() == 1)
                                        goodsBean.setIsInMyshop(1);
                                    else if (goodsOperationEvent.getOperationType() == 2)
                                        goodsBean.setIsInMyshop(0);
                                }
                            }
                            notifyItemChangedReally();
                        }
                    }
                });
    }


    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        // The right-hand text switches batch mode on and off; its label ("批量添加" or "完成") and its
        // color show which state the next tap leaves.
        topBar.setCenterTextStr("全部商品").setRightTextStr("批量添加").setRightTextSize(13).
                setRightTextColor(Color.parseColor("#333333")).
                setRightClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        // Leaving batch mode: with nothing picked the rows are only redrawn back
                        // to add buttons; otherwise the picked codes go to the presenter, and the
                        // rows are redrawn when showBatchResult runs.
                        if (isBatchAdd)
                        {
                            isBatchAdd = false;
                            topBar.setRightTextStr("批量添加").setRightTextColor(Color.parseColor("#333333"));
                            if (checkList.isEmpty())
                            {
                                notifyItemChangedReally();
                                return;
                            }
                            if (iPresenter != null)
                                iPresenter.batchAdd(checkList);
                        } else
                        {
                            // Entering batch mode redraws every row so the checkboxes appear and
                            // the add buttons hide.
                            isBatchAdd = true;
                            topBar.setRightTextStr("完成").setRightTextColor(Color.parseColor("#f93a2f"));
                            notifyItemChangedReally();
                        }
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintView.setNoDataViewById(R.layout.layout_no_goods);
        iPresenter = new GoodsOperationPresenter(this);
        SortGoodsView sortGoodsView = findViewById(R.id.sortGoodsView);
        // Without user info or without VIP status, the money sort option is hidden.
        if (UserInfoUtils.getUserInfoBean() == null || !UserInfoUtils.getUserInfoBean().isVip())
            sortGoodsView.setGoneMoneySort();
        // Picking a sort stores the new order and reloads the list with a loading indicator.
        sortGoodsView.setSortCallBack(new SortGoodsView.SortCallBack()
        {
            @Override
            public void sort(int sort) {
                sortType = sort;
                refreshWithLoading();
            }
        });
    }

    @Override
    protected void bindItemData(CommonViewHolder<GoodsBean> holder, int position, GoodsBean goodsBean) {
        // Row views are reused, so each branch sets visibility, the click listener, clickability
        // and the background itself; otherwise state from the goods a row showed before would
        // carry over.
        if (isBatchAdd)
        {
            CheckBox selectCB = holder.getView(R.id.selectCB);
            holder.setVisible(R.id.selectCB, true);
            if (checkList.contains(String.valueOf(goodsBean.getGdCode())))
                selectCB.setChecked(true);
            else
                selectCB.setChecked(false);
            // Tapping anywhere on the row flips the checkbox and the code in checkList together,
            // which keeps the two in step.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    selectCB.setChecked(!selectCB.isChecked());
                    changeCheckGoods(String.valueOf(goodsBean.getGdCode()));
                }
            });
            holder.setVisible(R.id.addGoodsTV, false);
            // Goods already in the shop are greyed out and made unclickable; setClickable(false)
            // has to come after setOnClickListener, because setting a listener makes the view
            // clickable again.
            if (goodsBean.getIsInMyshop() == 1)
            {
                holder.itemView.setClickable(false);
                holder.itemView.setBackgroundColor(Color.parseColor("#f8f8f8"));
            } else
            {
                holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                holder.itemView.setClickable(true);
            }
        } else
        {
            holder.setVisible(R.id.selectCB, false);
            // Removing the row listener stops taps from changing checkList outside batch mode.
            holder.itemView.setOnClickListener(null);
            holder.setVisible(R.id.addGoodsTV, true);
            if (goodsBean.getIsInMyshop() == 1)
            {
                holder.setBackgroundDrawable(R.id.addGoodsTV, R.drawable.bg_dfdfdf_radius_35);
                holder.setText(R.id.addGoodsTV, "已加入");
                holder.setOnClickListener(R.id.addGoodsTV, null);
            } else
            {
                holder.setBackgroundDrawable(R.id.addGoodsTV, R.drawable.bg_gradient_ffe015_fece2c_radius_35);
                holder.setText(R.id.addGoodsTV, "加入店铺");
                // The row position is captured here and handed back by the presenter, so
                // showSingleResult can mark that same row.
                holder.setOnClickListener(R.id.addGoodsTV, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v) {
                        iPresenter.addSingle(position, String.valueOf(goodsBean.getGdCode()));
                    }
                });
            }
            holder.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.itemView.setClickable(true);
        }
        // Zero or negative stock shows the sold-out label; otherwise the label is hidden so a
        // reused row doesn't keep it.
        if (goodsBean.getStock() <= 0)
        {
            holder.setVisible(R.id.saleStatusTV, true);
            holder.setText(R.id.saleStatusTV, "已售罄");
        } else holder.setVisible(R.id.saleStatusTV, false);
        holder.setImageResource(R.id.goodsImageIV, goodsBean.getThumbnail(), R.drawable.icon_goods_placeholder);
        holder.setText(R.id.goodsTitleTV, goodsBean.getTitle());
        holder.setText(R.id.goodsNameTV, goodsBean.getName());
        TextView marketPriceTV = holder.getView(R.id.marketPriceTV);
        // Market and shop prices are struck through, while the sale price and earn amount are
        // shown plain.
        marketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.marketPriceTV, goodsBean.getMarketPrice());
        TextView shopPriceTV = holder.getView(R.id.shopPriceTV);
        shopPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.shopPriceTV, goodsBean.getWheatPrice());
        holder.setText(R.id.vipPriceTV, goodsBean.getSalePrice());
        holder.setText(R.id.makeMoneyTV, goodsBean.getEarnAmount());
        holder.setVisible(R.id.vipLL, true);
        holder.setOnClickListener(R.id.goodsImageIV, new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goodsBean.getGdCode()));
            }
        });
    }

    @Override
    protected Single<BaseListBean<GoodsBean>> getRequestSingle(String page) {
        // Requests one page of all goods with the login token and the current sortType; the third
        // argument is passed as null.
        return RetrofitUtils.getJavaOrderService().getGoodsList(InitConstant.loginToken,
                sortType, null, page);
    }

    @Override
    protected void onRefreshComplete(BaseListBean<GoodsBean> result, ResultException exception) {
        // A successful refresh drops any selection, since the picked codes may not be in the new
        // list; a failed one keeps it.
        super.onRefreshComplete(result, exception);
        if (exception == null)
        {
            checkList.clear();
            notifyItemChangedReally();
        }
    }

    @Override
    public void showSingleResult(int type, int position) {
        // Marks the row at the position given to addSingle as in the shop, clears any selection,
        // redraws and announces the change on RxBus.
        dataList.get(position).setIsInMyshop(1);
        checkList.clear();
        notifyItemChangedReally();
        RxBus.getInstance().post(new GoodsOperationEvent());
    }

    @Override
    public void showBatchResult(int type, List<String> list) {
        // Compares every row with every returned code, so the cost is rows times codes; for
        // example, 20 rows and 3 codes make 60 string comparisons.
        for (GoodsBean goodsBean : dataList)
        {
            for (String gdCode : list)
                if (gdCode.equals(String.valueOf(goodsBean.getGdCode())))
                    goodsBean.setIsInMyshop(1);
        }
        checkList.clear();
        notifyItemChangedReally();
        RxBus.getInstance().post(new GoodsOperationEvent());
    }

    /**
     * Toggles the code, so a second tap on the same goods removes it instead of adding a
     * duplicate.
     */
    private void changeCheckGoods(String gdCode)
    {
        if (checkList.contains(gdCode))
            checkList.remove(gdCode);
        else
            checkList.add(gdCode);
    }

}
