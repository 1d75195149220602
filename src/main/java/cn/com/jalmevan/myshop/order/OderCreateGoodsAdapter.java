/*
 * Fills item_order_goods rows for a list of PreviewGoodsBean items. Each row shows the goods image
 * loaded through ImageLoader, the name, an optional specification, the sale price and the
 * quantity. Both constructors pass straight to CommonAdapter, with or without an initial list.
 */
package cn.com.jalmevan.myshop.order;

import android.content.Context;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;

import java.util.List;

public class OderCreateGoodsAdapter extends CommonAdapter<PreviewGoodsBean> {
    public OderCreateGoodsAdapter(Context context) {
        super(context);
    }

    public OderCreateGoodsAdapter(Context context, List<PreviewGoodsBean> dataList) {
        super(context, dataList);
    }

    @Override
    public int getLayoutIdByType(int type) {
        return R.layout.item_order_goods;
    }

    @Override
    public void bindData(CommonViewHolder<PreviewGoodsBean> holder, int position, PreviewGoodsBean bean) {
        // A null item returns before any view is set.
        if (bean == null)
            return;
        ImageView goodsImgIv = (ImageView) holder.getView(R.id.iv_goods_img);
        ImageLoader.getLoader().loadImage(goodsImgIv, bean.getGoodsPic());

        holder.setText(R.id.tv_goods_name, bean.getGoodsName());
        // A missing or empty specification is hidden with setInVisible instead of being shown
        // blank.
        if (!NoNullUtils.isEmpty(bean.getSpecification())) {
            holder.setText(R.id.tv_specification, bean.getSpecification());
            holder.setVisible(R.id.tv_specification, true);
        } else {
            holder.setInVisible(R.id.tv_specification);
        }
        // A null salePrice shows just "¥". For example 12.50 with buyNum 3 shows "¥12.50" and
        // "x3".
        holder.setText(R.id.tv_goods_price, "¥" + (bean.getSalePrice() == null ? "" : bean.getSalePrice().toPlainString()));
        holder.setText(R.id.tv_goods_count, "x" + bean.getBuyNum());
    }

}
