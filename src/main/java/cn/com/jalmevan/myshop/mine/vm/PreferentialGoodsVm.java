/*
 * Binds a goods card from a GoodsBean, filling both a member price block and a regular price
 * block. It then shows only the block that matches the current user's member status from
 * UserInfoUtils. Tapping the card opens the goods detail page and records a click event keyed by
 * the goods code.
 */
package cn.com.jalmevan.myshop.mine.vm;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

public class PreferentialGoodsVm extends SingleViewModel<GoodsBean> {
    @Override
    public void bindData(BaseViewHolder<GoodsBean> holder, final GoodsBean goodsBean, int position, int type) {
        // Sets a placeholder on the loader before loading the thumbnail, so a slow or missing
        // image shows the goods placeholder.
        ImageLoader.getLoader()
                .setPlaceholder(R.drawable.icon_goods_placeholder)
                .loadImage((ImageView) holder.getView(R.id.goodsImageIV), goodsBean.getThumbnail());
        holder.setText(R.id.goodsTitleTV, goodsBean.getTitle());
        holder.setText(R.id.goodsNameTV, goodsBean.getName());
        ((TextView) holder.getView(R.id.marketPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.marketPriceTV, goodsBean.getMarketPrice());
        ((TextView) holder.getView(R.id.shopPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The wheat price is also drawn struck through in the member block.
        holder.setText(R.id.shopPriceTV, goodsBean.getWheatPrice());
        holder.setText(R.id.vipPriceTV, goodsBean.getSalePrice());
        holder.setText(R.id.makeMoneyTV, goodsBean.getEarnAmount());


        ((TextView) holder.getView(R.id.normalMarketPriceTV)).setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.normalShopPriceTV, goodsBean.getWheatPrice());
        holder.setText(R.id.normalVipPriceTV, goodsBean.getSalePrice());
        holder.setText(R.id.normalMarketPriceTV, goodsBean.getMarketPrice());

        // Both blocks are filled above, and exactly one is made visible here on every bind, so
        // recycled rows never show both.
        if (UserInfoUtils.getUserInfoBean().isVip()) {
            holder.setVisable(R.id.vipLL, true);
            holder.setVisable(R.id.normalLL, false);
        } else {
            holder.setVisable(R.id.vipLL, false);
            holder.setVisable(R.id.normalLL, true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The goods code is turned into a string for both the navigation argument and the
                // analytics event value.
                JumpUtils.toGoodsDetailFragment((Activity) context, String.valueOf(goodsBean.getGdCode()));
                EventCountUtils.onEvent("search_goods_click", String.valueOf(goodsBean.getGdCode()));
            }
        });
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_goods_search;
    }
}
