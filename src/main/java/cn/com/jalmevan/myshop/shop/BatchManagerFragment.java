/*
 * Lists the goods in the current user's shop with a checkbox on each row so several can be removed
 * at once. Tapping a row toggles its code in checkList, and the delete button hands that list to a
 * GoodsOperationPresenter. Its showBatchResult callback drops the deleted rows, lowers total and
 * posts a GoodsOperationEvent on RxBus. The sort order is read from the fragment's bundle in
 * onCreate, and an RxBus event from another screen that carries a code and a positive type reloads
 * the whole list.
 */
package cn.com.jalmevan.myshop.shop;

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
import cn.com.jalmevan.myshop.shop.mode.ShopGoodsListBean;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullListFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route(path = "/app/batchManager")
public class BatchManagerFragment extends BasePullListFragment<ShopGoodsListBean, GoodsBean> implements
        GoodsOperation.IView
{
    /**
     * Read from the bundle key "sortType"; stays 0 when there is no bundle.
     */
    private int sortType;
    private List<String> checkList = new ArrayList<>();
    /**
     * Taken once when the fragment is built; getRequestSingle reads its shop id on every page
     * request, so it must be non-null by then.
     */
    UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();

    private GoodsOperation.IPresenter iPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_batch_manager;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null)
            sortType = bundle.getInt("sortType");
        // Unlike the add screen, which patches rows in place, this screen reloads the whole list
        // on any qualifying event, because an add or remove elsewhere changes which goods belong
        // here.
        RxBus.getInstance().subscribe(this, GoodsOperationEvent.class,
                new BaseRxBusSubscriber<GoodsOperationEvent>()
                {
                    @Override
                    protected void accept(GoodsOperationEvent goodsOperationEvent) {
                        if (!TextUtils.isEmpty(goodsOperationEvent.getGdCode()) && goodsOperationEvent.getOperationType() > 0)
                            refresh();
                    }
                });
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("批量管理");
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.item_shop_batch_goods_manager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        iPresenter = new GoodsOperationPresenter(this);
        findViewById(R.id.batchDeleteFL).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast asking the user to pick goods first, so no
                // delete request is sent.
                if (checkList.isEmpty())
                {
                    ToastUtils.showShortToast("请先选择商品~");
                    return;
                }
                iPresenter.batchDelete(checkList);
            }
        });
    }

    @Override
    protected void bindItemData(CommonViewHolder<GoodsBean> holder, int position, GoodsBean goodsBean) {
        // The delisted state (display 0) is checked before stock, so a delisted item with no stock
        // shows only the delisted label.
        if (goodsBean.getDisplay() == 0)
        {
            holder.setVisible(R.id.saleStatusTV, true);
            holder.setText(R.id.saleStatusTV, "已下架");
        } else if (goodsBean.getStock() <= 0)
        {
            holder.setVisible(R.id.saleStatusTV, true);
            holder.setText(R.id.saleStatusTV, "已售罄");
        } else holder.setVisible(R.id.saleStatusTV, false);
        holder.setImageResource(R.id.goodsImageIV, goodsBean.getThumbnail(), R.drawable.icon_goods_placeholder);
        holder.setText(R.id.goodsTitleTV, goodsBean.getTitle());
        holder.setText(R.id.goodsNameTV, goodsBean.getName());
        TextView marketPriceTV = holder.getView(R.id.marketPriceTV);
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
        // The checkbox state comes from checkList on every bind, so a reused row never keeps
        // another item's tick.
        final CheckBox selectCB = holder.getView(R.id.selectCB);
        if (checkList.contains(String.valueOf(goodsBean.getGdCode())))
            selectCB.setChecked(true);
        else
            selectCB.setChecked(false);
        // Tapping the row flips the checkbox and the code in checkList together, which keeps the
        // two in step.
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                selectCB.setChecked(!selectCB.isChecked());
                changeCheckGoods(String.valueOf(goodsBean.getGdCode()));
            }
        });
    }

    private void changeCheckGoods(String gdCode)
    {
        if (checkList.contains(gdCode))
            checkList.remove(gdCode);
        else
            checkList.add(gdCode);
    }

    @Override
    protected Single<ShopGoodsListBean> getRequestSingle(String page) {
        // page is parsed with Integer.valueOf, so it must be a decimal integer string, or a
        // NumberFormatException is thrown.
        return RetrofitUtils.getJavaOrderService().getShopAllGoodsList(InitConstant.loginToken, userInfoBean.getShopId(), sortType, Integer.valueOf(page));
    }

    @Override
    protected void onRefreshComplete(ShopGoodsListBean result, ResultException exception) {
        // A successful refresh clears the selection, because the picked codes may no longer be
        // listed.
        super.onRefreshComplete(result, exception);
        if (exception == null)
        {
            checkList.clear();
            notifyItemChangedReally();
        }
    }

    /**
     * This screen only ever calls batchDelete, so there is nothing to do here.
     */
    @Override
    public void showSingleResult(int type, int position) {

    }

    @Override
    public void showBatchResult(int type, List<String> list) {
        // Rows are removed through the iterator so dataList can shrink during the walk without a
        // ConcurrentModificationException; total drops by one for each removed row, so deleting 3
        // of 20 rows leaves 17 rows and lowers total by 3.
        Iterator<GoodsBean> iterator = dataList.iterator();
        while (iterator.hasNext())
        {
            GoodsBean goodsBean = iterator.next();
            for (String gdCode : list)
            {
                if (gdCode.equals(String.valueOf(goodsBean.getGdCode())))
                {
                    iterator.remove();
                    total -= 1;
                }
            }
        }
        checkList.clear();
        notifyItemChangedReally();
        RxBus.getInstance().post(new GoodsOperationEvent());
    }
}
