/*
 * Binds poster rows that each show a poster background and the shop code image passed in at
 * construction.
 */
package cn.com.jalmevan.myshop.shop.vm;

import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.mode.ShopPostBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;

public class ShopPostVm extends SingleViewModel<ShopPostBean.PosterEntity> {

    private String code;

    public ShopPostVm(String code) {
        this.code = code;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.shop_post_vm;
    }

    @Override
    public void bindData(BaseViewHolder<ShopPostBean.PosterEntity> holder, ShopPostBean.PosterEntity posterEntity, int position, int payloadPos) {
        ImageLoader.getLoader().loadImage((ImageView) holder.getView(R.id.imgBg), posterEntity.getUrl());
        // Every row loads the same code image source; only the background changes with the poster
        // entity.
        ImageLoader.getLoader().loadImage((ImageView) holder.getView(R.id.imgCode), code);
    }
}
