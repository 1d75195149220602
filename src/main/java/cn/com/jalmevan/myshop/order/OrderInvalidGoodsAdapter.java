/*
 * Binds each invalid goods item from the order preview into an item_goods_invalid row, showing its
 * name, image, quantity and the reason it cannot be bought.
 */
package cn.com.jalmevan.myshop.order;

import android.content.Context;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.PreviewResultGoodsBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;

import java.util.List;

public class OrderInvalidGoodsAdapter extends CommonAdapter<PreviewResultGoodsBean> {
    public OrderInvalidGoodsAdapter(Context mContext) {
        super(mContext);
    }

    public OrderInvalidGoodsAdapter(Context mContext, List<PreviewResultGoodsBean> mList) {
        super(mContext, mList);
    }

    @Override
    public int getLayoutIdByType(int viewType) {
        return R.layout.item_goods_invalid;
    }

    @Override
    public void bindData(CommonViewHolder<PreviewResultGoodsBean> commonViewHolder, int position, PreviewResultGoodsBean previewResultGoodsBean) {
        commonViewHolder.setText(R.id.tv_goods_name, previewResultGoodsBean.getGoodsName());
        // The small default image is set as the placeholder before goodsPic is loaded into the
        // row's image view.
        ImageLoader.getLoader().setPlaceholder(R.drawable.app_icon_load_default_small)
                .loadImage((ImageView)commonViewHolder.getView(R.id.iv_goods_img), previewResultGoodsBean.getGoodsPic());
        // The quantity gets an x prefix, e.g. a buy number of 2 shows as x2.
        commonViewHolder.setText(R.id.tv_goods_count, "x"+previewResultGoodsBean.getBuyNum());
        commonViewHolder.setText(R.id.tv_goods_msg, previewResultGoodsBean.getErrorMsg());
    }

}
