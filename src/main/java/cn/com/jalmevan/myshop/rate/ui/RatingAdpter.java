/*
 * Binds each `GoodsRateContentBean` to a full rating row: avatar, star score, user name, date as
 * yyyy-MM-dd, the comment capped at two lines, and an optional specification line. Each row builds
 * its own nested adapter over the bean's image URLs and shows them in a three-column grid. Tapping
 * an image opens the photo viewer on the whole list, starting at that image. The grid is hidden
 * when the bean has no images.
 */
package cn.com.jalmevan.myshop.rate.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.rate.model.GoodsRateContentBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.constant.TimeUtils;
import cn.zalbetix.base.common.widget.PartRoundImageView;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;

import java.util.List;

/**
 * 评价列表适配器
 *
 */

public class RatingAdpter extends CommonAdapter<GoodsRateContentBean> {
    public RatingAdpter(Context context) {
        super(context);
    }

    public RatingAdpter(Context context, List<GoodsRateContentBean> data) {
        super(context, data);

    }

    /**
     * Every view in the row is set on both branches of each condition, so a recycled row never
     * keeps the previous bean's images, visibility or specification.
     */
    @Override
    public void bindData(CommonViewHolder<GoodsRateContentBean> holder, int position, final GoodsRateContentBean bean) {
        holder.setImageResource(R.id.iv_user_avatar, bean.getUserPhotoUrl(), R.drawable.icon_goods_placeholder);
        RatingBar bar = (RatingBar) holder.getView(R.id.ratingbar_user);
        bar.setRating(bean.getGoodsScore());
        holder.setText(R.id.tv_user_name, bean.getUserName());
        holder.setText(R.id.tv_rate_time, TimeUtils.millis2String(bean.getCreateTime(), "yyyy-MM-dd"));
        holder.setText(R.id.tv_rate_content, bean.getComment());
        ((TextView) holder.getView(R.id.tv_rate_content)).setMaxLines(2);

        // A new nested adapter is made on every bind. Its callbacks close over this row's bean, so
        // clicks and corner choices always use the current row's list.
        final CommonAdapter<String> adapter = new CommonAdapter<String>(context, bean.getImageUrlList()) {
            @Override
            public int getLayoutIdByType(int itemType) {
                return R.layout.item_rate_goods_img_230;
            }

            @Override
            public void bindData(CommonViewHolder holder, final int position, final String url) {
                PartRoundImageView iv_rate_img = (PartRoundImageView) holder.getView(R.id.iv_rate_img);
                ImageLoader.getLoader().loadImage(iv_rate_img, url);
                // 圆角位置标志：单张全部圆角，首张左侧圆角，末张右侧圆角
                if (bean.getImageUrlList().size() == 1) {
                    iv_rate_img.setCorners(15);
                } else {
                    // The last-position test runs before the first-position test, so with two
                    // images position 1 gets 6 and position 0 gets 9.
                    if (position == bean.getImageUrlList().size() - 1) {
                        iv_rate_img.setCorners(6);
                    } else {
                        if (position == 0) {
                            iv_rate_img.setCorners(9);
                        } else {
                            iv_rate_img.setCorners(0);
                        }
                    }
                }

                holder.setOnItemClickListener(position, url, new CommonViewHolder.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(int position, String s) {
                        // The adapter's context must be an `Activity` for this cast to succeed.
                        // The viewer gets the full URL list plus the tapped position, so it can
                        // page through every image.
                        JumpUtils.toViewPhotoActivity((Activity) context,bean.getImageUrlList(), position);
                    }
                });
            }
        };

        RecyclerView rv_rate_img = (RecyclerView) holder.getView(R.id.rv_rate_img);
        // Three columns: a fourth image wraps to a second row.
        rv_rate_img.setLayoutManager(new GridLayoutManager(context, 3));

        rv_rate_img.setAdapter(adapter);

        // Both an empty list and a null list hide the grid.
        if (NoNullUtils.isEmptyOrNull(bean.getImageUrlList())) {
            rv_rate_img.setVisibility(View.GONE);
        } else {
            rv_rate_img.setVisibility(View.VISIBLE);
        }

        // The specification line is only shown, and given its text, when the bean has one.
        if (NoNullUtils.isEmpty(bean.getSpecification())) {
            holder.setVisible(R.id.tv_goods_specification, false);
        } else {
            holder.setVisible(R.id.tv_goods_specification, true);
            holder.setText(R.id.tv_goods_specification, bean.getSpecification());
        }
    }

    /**
     * Every row uses the same layout, whatever the item type.
     */
    @Override
    public int getLayoutIdByType(int position) {
        return R.layout.item_goods_rate_full;
    }
}
