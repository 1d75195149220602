/*
 * Fills one failed-item goods row from a PreviewGoodsBean and opens that goods' detail screen when
 * the row is tapped. The constructor registers the instance as its own item-click listener, so
 * taps arrive in onModelItemClick.
 */
package cn.com.jalmevan.myshop.tab.vm;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FailedItemGoodsVmBinding;
import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.middle.components.vm.OneDbViewModel;

public class FailedItemGoodsVm extends OneDbViewModel<PreviewGoodsBean, FailedItemGoodsVmBinding> {

    public FailedItemGoodsVm() {
        setOnModelItemClickListener(this);
    }

    @Override
    protected void onBindData(FailedItemGoodsVmBinding db, PreviewGoodsBean data, int position, int type) {
        db.setData(data);
        ImageLoader.getLoader().loadImage(db.ivGoodsImg, data.getThumbnail(), true);
        // INVISIBLE rather than GONE keeps the size label's space, so rows with and without a
        // specification keep the same layout.
        db.tvSize.setVisibility(TextUtils.isEmpty(data.getSpecification()) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onModelItemClick(PreviewGoodsBean data, int position, int type) {
        // The gdCode is passed on as text, and the inherited context is cast to Activity, so the
        // row must live in an Activity.
        JumpUtils.toGoodsDetailFragment((Activity) context, String.valueOf(data.getGdCode()));
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.failed_item_goods_vm;
    }

}
