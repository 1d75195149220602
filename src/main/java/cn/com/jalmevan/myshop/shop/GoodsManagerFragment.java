/*
 * Lists the goods already in the user's shop and lets the user sort them by time added or by
 * earnings, remove one after a confirmation dialog, or jump to adding goods or batch management.
 * The two SortView headers are kept mutually exclusive. Each click maps the chosen header and
 * direction to a sortType code, which getRequestSingle sends with the shop id and page number. A
 * removal goes through GoodsOperationPresenter, whose showSingleResult drops the row locally and
 * updates the "（total/max）" counter, while any GoodsOperationEvent on RxBus reloads the whole
 * list. isGoodsChange records a removal so that leaving the screen reports RESULT_OK.
 */
package cn.com.jalmevan.myshop.shop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.contract.GoodsOperation;
import cn.com.jalmevan.myshop.shop.contract.GoodsOperationPresenter;
import cn.com.jalmevan.myshop.shop.mode.GoodsOperationEvent;
import cn.com.jalmevan.myshop.shop.mode.ShopGoodsListBean;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.widget.sort.SortView;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.common.widget.recyclerview.LinearLayoutDecoration;
import cn.zalbetix.base.middle.components.BasePullListFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

import java.util.List;

/**
 * 描述：商品管理
 *
 */
@Route(path = "/app/goodsManager")
public class GoodsManagerFragment extends BasePullListFragment<ShopGoodsListBean, GoodsBean> implements GoodsOperation.IView {
    /**
     * Starts at SORT_ADD_TIME_DESC, matching the time header that initView selects in descending
     * mode. The four codes below are sent to the server unchanged.
     */
    private int sortType = 4;
    private static final int SORT_ADD_TIME_DESC = 4;//添加时间由新到旧
    private static final int SORT_ADD_TIME_ESC = 5;
    private static final int SORT_MAKE_MONEY_DESC = 6;
    private static final int SORT_MAKE_MONEY_ESC = 7;
    /**
     * Read once when the fragment is constructed; its shop id goes into every list request.
     */
    UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
    /**
     * 商品是否改变
     */
    private boolean isGoodsChange;
    /**
     * 数量
     */
    private TextView numTV;
    /**
     * Shown as the counter's limit. It stays 200 until the first loadSuccess replaces it with the
     * server value.
     */
    private int maxGoodsNum = 200;
    /**
     * 商品操作接口
     */
    private GoodsOperation.IPresenter goodsOperationPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_goods_manager;
    }

    /**
     * The left button goes through onFragmentBackPressed, so the back arrow reports changes the
     * same way as the back key.
     */
    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("商品管理")
                .setRightTextColor(Color.parseColor("#333333"))
                .setRightTextSize(13)
                .setLeftClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFragmentBackPressed();
                    }
                })
                .setRightClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShortToast("跳吐个槽~");

                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        goodsOperationPresenter = new GoodsOperationPresenter(this);
        // Any GoodsOperationEvent, including the ones posted after adds on the goods add screen,
        // triggers a full reload in the current sort order.
        RxBus.getInstance().subscribe(this, GoodsOperationEvent.class, new BaseRxBusSubscriber<GoodsOperationEvent>() {
            @Override
            protected void accept(GoodsOperationEvent goodsOperationEvent) {
                refresh();
            }
        });
        //空白界面
        getFooter().setFooterEmpty(R.layout.layout_footer_no_goods);
        //添加商品
        ((LinearLayout) findViewById(R.id.addGoodsLL)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到全部分类
                JumpUtils.toTabSortFragment(mActivity, 2);
            }
        });
        //批量管理
        ((LinearLayout) findViewById(R.id.batchManagerGoodsLL)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current sortType, so the batch screen receives the order that is in
                // use here.
                JumpUtils.toBatchManagerFragment(mActivity, sortType);
            }
        });
        //数量
        numTV = (TextView) findViewById(R.id.numTV);
        //时间
        final SortView timeSortView = (SortView) findViewById(R.id.timeSortView);
        // The default mode and the current mode are both descending and the header is selected, so
        // its state matches the initial sortType of 4.
        timeSortView.setDefaultSortMode(SortView.SORT_MODE_DESC);
        timeSortView.setSortMode(SortView.SORT_MODE_DESC);
        timeSortView.setSelect(true);
        //赚钱
        final SortView moneySortView = (SortView) findViewById(R.id.moneySortView);
        moneySortView.setDefaultSortMode(SortView.SORT_MODE_DESC);
        moneySortView.setSortMode(SortView.SORT_MODE_NONE);
        moneySortView.setSelect(false);

        // Clicking the time header while it is selected only calls changeMode. While it is
        // unselected, the click also selects it and resets the money header to no sort, so only
        // one header is ever active.
        timeSortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSortView.isSelect()) {
                    timeSortView.changeMode();
                } else {
                    timeSortView.changeMode();
                    timeSortView.setSelect(true);
                    moneySortView.setSortMode(SortView.SORT_MODE_NONE);
                    moneySortView.setSelect(false);
                }
                // Descending maps to 4 and ascending to 5, each followed by a visible reload. If
                // changeMode leaves any other mode, sortType and the list stay unchanged.
                if (timeSortView.getSortMode() == SortView.SORT_MODE_DESC) {
                    //由新到旧
                    sortType = SORT_ADD_TIME_DESC;
                    refreshWithLoading();
                } else if (timeSortView.getSortMode() == SortView.SORT_MODE_ESC) {
                    //由旧到新
                    sortType = SORT_ADD_TIME_ESC;
                    refreshWithLoading();
                }
            }
        });
        // Mirrors the time header: this header becomes the only selected one, descending maps to 6
        // and ascending maps to 7.
        moneySortView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moneySortView.isSelect()) {
                    moneySortView.changeMode();
                } else {
                    moneySortView.changeMode();
                    moneySortView.setSelect(true);
                    timeSortView.setSortMode(SortView.SORT_MODE_NONE);
                    timeSortView.setSelect(false);
                }
                if (moneySortView.getSortMode() == SortView.SORT_MODE_DESC) {
                    //由多到少
                    sortType = SORT_MAKE_MONEY_DESC;
                    refreshWithLoading();

                } else if (moneySortView.getSortMode() == SortView.SORT_MODE_ESC) {
                    //由少到多
                    sortType = SORT_MAKE_MONEY_ESC;
                    refreshWithLoading();
                }

            }
        });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new LinearLayoutDecoration(mActivity, LinearLayoutManager.VERTICAL,
                getResources().getDimensionPixelSize(R.dimen.q2), Color.parseColor("#f2f2f2")));
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_shop_goods_manager;
    }

    @Override
    protected void bindItemData(CommonViewHolder<GoodsBean> holder, final int position, final GoodsBean goodsBean) {
        // Off-shelf status (display 0) takes priority over sold out. A hidden item with stock 0
        // shows "已下架", a displayed item with stock 0 or below shows "已售罄", and otherwise the label
        // is hidden so recycled rows don't keep it.
        if (goodsBean.getDisplay() == 0) {
            //已经下架
            holder.setVisible(R.id.saleStatusTV, true);
            holder.setText(R.id.saleStatusTV, "已下架");
        } else if (goodsBean.getStock() <= 0) {
            //已售罄
            holder.setVisible(R.id.saleStatusTV, true);
            holder.setText(R.id.saleStatusTV, "已售罄");
        } else {
            holder.setVisible(R.id.saleStatusTV, false);
        }
        //商品图片
        holder.setImageResource(R.id.goodsImageIV, goodsBean.getThumbnail(), R.drawable.icon_goods_placeholder);
        //名称
        holder.setText(R.id.goodsNameTV, goodsBean.getName());
        //商品价格
        ((TextView) holder.getView(R.id.marketPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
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

        holder.setOnClickListener(R.id.goodsImageIV, new OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goodsBean.getGdCode()));
            }
        });

        // The delete button captures the bind-time position and code, which the dialog passes on
        // to the presenter and which come back to showSingleResult.
        holder.setOnClickListener(R.id.deleteGoodsTV, new OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹框显示移除
                showDeleteDialog(position, String.valueOf(goodsBean.getGdCode()));
            }
        });
    }

    /**
     * 显示删除对话框
     *
     * @param gdCode
     */
    private void showDeleteDialog(final int position, final String gdCode) {
        // The removal request is sent only from the right-hand confirm button's listener.
        final HintDialog hintDialog = new HintDialog.Builder(mActivity).setTitleStr("确认移除吗？")
                .setContentStr("不用担心~ \n 商品销售数据，将会为你保留")
                .setLeftClickStr("取消")
                .setRightClickStr("确认")
                .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        goodsOperationPresenter.deleteSingle(position, gdCode);
                    }
                })
                .build();
        hintDialog.show();
    }

    /**
     * pageNt is parsed with Integer.valueOf, so the paging base must supply a numeric token. A
     * non-numeric token throws NumberFormatException before any request is built.
     */
    @Override
    protected Single<ShopGoodsListBean> getRequestSingle(String pageNt) {
        return RetrofitUtils.getJavaOrderService().getShopAllGoodsList(InitConstant.loginToken,
                userInfoBean.getShopId(),sortType, Integer.valueOf(pageNt));
    }

    /**
     * Stores the server's limit and writes the counter; for example, total 12 and limit 200 give
     * "（12/200）".
     */
    @Override
    protected void loadSuccess(ShopGoodsListBean shopGoodsListBean) {
        super.loadSuccess(shopGoodsListBean);
        maxGoodsNum = shopGoodsListBean.getMaxGoodsNum();
        numTV.setText("（" + shopGoodsListBean.getTotal() + "/" + maxGoodsNum + "）");
    }

    /**
     * Always consumes the back press and closes the screen. It returns RESULT_OK only after at
     * least one removal, so the caller knows to reload.
     */
    @Override
    public boolean onFragmentBackPressed() {
        if (isGoodsChange) {
            finishAllWithResult(Activity.RESULT_OK);
        } else {
            finishAll();
        }
        return true;
    }

    @Override
    protected boolean showSuccessWithNoData() {
        return super.showSuccessWithNoData();
    }

    /**
     * Removes the row locally instead of reloading. notifyDataSetChanged rebinds every row, so the
     * delete buttons capture their shifted positions. The inherited total is decremented to match;
     * for example, 12 becomes 11 and the counter shows "（11/200）".
     */
    @Override
    public void showSingleResult(int resultCode, int position) {
        dataList.remove(position);
        notifyDataSetChanged();

        isGoodsChange = true;
        total--;
        numTV.setText("（" + total + "/" + maxGoodsNum + "）");
    }

    @Override
    public void showBatchResult(int resultCode, List<String> successPositions) {

    }
}
