/*
 * Shows one shop's goods as a paged, two-column staggered grid, with the list kind and the title
 * both chosen by sortType. onCreate reads sortType and shopCode from the fragment's bundle, and
 * those two values feed both initTopBar and every page request in getRequestSingle. The pull-list
 * base class asks for each page with a page id and binds every returned GoodsBean through
 * bindItemData. The price block in each cell switches between a VIP and a normal layout, based on
 * the current user.
 */
package cn.com.jalmevan.myshop.shop;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.mode.ShopGoodsListBean;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullListFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

@Route(path = "/app/shopGoodsList")
public class ShopGoodsListFragment extends BasePullListFragment<ShopGoodsListBean, GoodsBean> {
    /**
     * List kind sent to the server and used to pick the title. Bundle.getInt yields 0 when the key
     * is missing, so a caller that omits it gets kind 0.
     */
    private int sortType;
    /**
     * Shop whose goods are listed. It stays null when no bundle was supplied.
     */
    private String shopCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle is an inherited field. When it is null, both fields keep their defaults: sortType
        // 0 and shopCode null.
        if(bundle != null){
            sortType = bundle.getInt("sortType");
            shopCode = bundle.getString("shopCode");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hintView.setNoDataViewById(R.layout.layout_no_goods);
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        // Only the values 0 to 3 have a title. Any other sortType leaves whatever title the base
        // class set.
        if(sortType == 0){
            topBar.setCenterTextStr("最新上架");
        }else if(sortType == 1){
            topBar.setCenterTextStr("热销商品");
        }else if(sortType == 2){
            topBar.setCenterTextStr("本店热卖");
        }else if(sortType == 3){
            topBar.setCenterTextStr("低价专区");
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two vertical columns. The staggered manager lets cells differ in height, for example
        // when thumbnails have different proportions.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }
    @Override
    protected void bindItemData(CommonViewHolder<GoodsBean> holder, int position, final GoodsBean o) {
        holder.setImageResource(R.id.goodsImageIV, o.getThumbnail(), R.drawable.icon_goods_placeholder);
        holder.setVisibleText(R.id.goodsTitleTV, o.getTitle());
        holder.setVisibleText(R.id.goodsNameTV, o.getName());
        ((TextView)holder.getView(R.id.marketPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.marketPriceTV, o.getMarketPrice());
        ((TextView)holder.getView(R.id.shopPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.shopPriceTV, o.getWheatPrice());
        holder.setText(R.id.vipPriceTV, o.getSalePrice());
        holder.setText(R.id.makeMoneyTV, o.getEarnAmount());

        ((TextView)holder.getView(R.id.normalMarketPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.normalShopPriceTV, o.getWheatPrice());
        holder.setText(R.id.normalVipPriceTV, o.getSalePrice());
        holder.setText(R.id.normalMarketPriceTV, o.getMarketPrice());

        // VIP status is read afresh on every bind, so a status change appears once cells are
        // rebound. Exactly one of the two blocks is visible.
        if(UserInfoUtils.getUserInfoBean().isVip()){
            holder.setVisible(R.id.vipLL, true);
            holder.setVisible(R.id.normalLL, false);
        }else {
            holder.setVisible(R.id.vipLL, false);
            holder.setVisible(R.id.normalLL, true);
        }
        // A new listener is set on each bind and replaces the old one on a recycled view, so a tap
        // always opens the goods currently bound to that cell.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(o.getGdCode()));
            }
        });
    }

    @Override
    protected Single<ShopGoodsListBean> getRequestSingle(String nextPageId) {
        // The page id is parsed with Integer.valueOf. A null or non-numeric id throws
        // NumberFormatException before any request is built.
        return RetrofitUtils.getJavaOrderService().getShopTagGoodsList(InitConstant.loginToken, shopCode, sortType, Integer.valueOf(nextPageId));
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_show_goods_list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_goods_list;
    }
}
