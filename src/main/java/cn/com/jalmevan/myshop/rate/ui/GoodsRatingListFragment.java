/*
 * Shows every review of one goods item as a paged pull-to-refresh list. The goods code comes from
 * the fragment's arguments in onCreate. The base class calls getRequestSingle with a page cursor
 * to fetch each page and bindItemData for each review. A row shows the reviewer, score, date,
 * comment and the specification when there is one. Its images are hidden, shown as one large
 * picture or laid out in a three-column grid, and tapping any image opens the photo viewer at that
 * image.
 */
package cn.com.jalmevan.myshop.rate.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.rate.model.BaseGoodsRateListBean;
import cn.com.jalmevan.myshop.rate.model.GoodsRateContentBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.constant.TimeUtils;
import cn.zalbetix.base.common.widget.PartRoundImageView;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullListFragment;
import cn.zalbetix.base.middle.init.InitConstant;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

/**
 * en：Global Rate
 * List rating list page
 * ch：商品评价全部评价列表页面
 */
@Route(path = "/rate/goodsRatingList")
public class GoodsRatingListFragment extends BasePullListFragment<BaseGoodsRateListBean, GoodsRateContentBean> {


    /**
     * Stays null when no arguments were supplied, and is then passed to the request unchanged.
     */
    private String goodsCode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            goodsCode = bundle.getString("goodsCode");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Replaces the base class's empty-state view with the no-reviews layout.
        hintView.setNoDataViewById(R.layout.layout_no_rate);
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("全部评价");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_common_rating_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected void bindItemData(CommonViewHolder<GoodsRateContentBean> holder, int position, final GoodsRateContentBean bean) {

        //user information
        holder.setImageResource(R.id.iv_user_avatar, bean.getUserPhotoUrl(), R.drawable.icon_goods_placeholder);
        ((RatingBar) holder.getView(R.id.ratingbar_user)).setRating(bean.getGoodsScore());
        holder.setText(R.id.tv_user_name, bean.getUserName());
        // Treats the creation time as epoch milliseconds and shows it as year-month-day.
        holder.setText(R.id.tv_rate_time, TimeUtils.millis2String(bean.getCreateTime(), "yyyy-MM-dd"));
        //rate content
        holder.setText(R.id.tv_rate_content, bean.getComment());

        RecyclerView rateImgList = holder.getView(R.id.rv_rate_img);
        // Every branch sets the visibility of both the grid and the single image, because a
        // recycled row may still show the other layout from an earlier review.
        if (NoNullUtils.isEmptyOrNull(bean.getImageUrlList())) {
            holder.setVisible(R.id.rv_rate_img, false);
            holder.setVisible(R.id.iv_rate_img_1, false);

        } else if (bean.getImageUrlList().size() == 1) {
            //if there is only one picture, we display it with big shape
            holder.setImageResource(R.id.iv_rate_img_1, bean.getImageUrlList().get(0));
            // The viewer gets the full list, starting at index 0, which is its only image.
            holder.setOnClickListener(R.id.iv_rate_img_1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //directly to view big picture activity
                    JumpUtils.toViewPhotoActivity(mActivity, bean.getImageUrlList(), 0);
                }
            });
            holder.setVisible(R.id.rv_rate_img, false);
            holder.setVisible(R.id.iv_rate_img_1, true);

        } else {
            // otherwise use 3 column grid

            holder.setVisible(R.id.rv_rate_img, true);
            holder.setVisible(R.id.iv_rate_img_1, false);

            //build rate condition img list
            rateImgList.setLayoutManager(new GridLayoutManager(mActivity, 3));
            // A new grid adapter is attached on every bind, so the nested list shows this review's
            // images rather than those from the row's earlier use.
            rateImgList.setAdapter(new CommonAdapter<String>(mActivity, bean.getImageUrlList()) {
                @Override
                public int getLayoutIdByType(int viewType) {
                    return R.layout.item_rate_goods_img_280;
                }

                @Override
                public void bindData(CommonViewHolder holder, int position, final String url) {

                    // The adapter's item layout must hold a PartRoundImageView under iv_rate_img,
                    // or this cast fails.
                    PartRoundImageView imageView = (PartRoundImageView) holder.getView(R.id.iv_rate_img);
                    ImageLoader.getLoader().loadImage(imageView, url);

                    // The value follows the bit pattern in each trailing comment. The last
                    // position is tested before position 0, so with two images position 1 gets 6
                    // and position 0 gets 9, and any image between them gets 0.
                    if (bean.getImageUrlList().size() == 1) {
                        imageView.setCorners(15);//1111
                    } else if (position == bean.getImageUrlList().size() - 1) {
                        imageView.setCorners(6);//0110
                    } else if (position == 0) {
                        imageView.setCorners(9);//1001
                    } else {
                        imageView.setCorners(0);//0000
                    }

                    holder.setOnItemClickListener(position, url, new CommonViewHolder.OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(int position, String s) {
                            // Opens the viewer on the whole image list at the tapped grid
                            // position.
                            JumpUtils.toViewPhotoActivity(mActivity, bean.getImageUrlList(),position);
                        }
                    });
                }
            });
        }
        //specification
        if (NoNullUtils.isEmpty(bean.getSpecification())) {
            holder.setVisible(R.id.tv_goods_specification, false);
        } else {
            holder.setVisible(R.id.tv_goods_specification, true);
            holder.setText(R.id.tv_goods_specification, bean.getSpecification());
        }
    }

    @Override
    protected Single<BaseGoodsRateListBean> getRequestSingle(String pageCursorStr) {
        // The cursor string must hold an integer, or Integer.valueOf throws NumberFormatException;
        // 20 is passed with every page request.
        return RetrofitUtils.getJavaOrderService().getGoodsRateList(InitConstant.loginToken, goodsCode, Integer.valueOf(pageCursorStr), 20);
    }


    @Override
    protected int getItemLayoutId(int viewType) {
        // Every review row uses this layout, since viewType is ignored.
        return R.layout.item_goods_rate_left_sapce;
    }


}
