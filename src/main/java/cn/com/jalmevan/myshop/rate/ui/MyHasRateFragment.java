/*
 * Lists the signed-in user's own reviews as a paged pull-to-refresh list and lets each one be
 * deleted. The base class requests pages through getRequestSingle and binds each review with
 * bindItemData. A row shows the shop, goods, score, comment, date and images in one of three
 * layouts. Tapping delete calls toDelRate: on success a toast appears and removeData drops the
 * matching row, and on failure the error message is shown instead.
 */
package cn.com.jalmevan.myshop.rate.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.rate.model.GoodsRateContentBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.constant.TimeUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.PartRoundImageView;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullPageFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import io.reactivex.Single;

public class MyHasRateFragment extends BasePullPageFragment<GoodsRateContentBean> {


    /**
     * Needs no arguments, because the request uses only the login token and the page cursor.
     */
    public static MyHasRateFragment newInstance() {
        return new MyHasRateFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        // Puts a gray background under the rows and swaps in the no-reviews empty view.
        recyclerView.setBackgroundResource(R.color.gray_f5f5f5);
        hintView.setNoDataViewById(R.layout.layout_no_rate);
    }

    @Override
    protected void bindItemData(CommonViewHolder<GoodsRateContentBean> holder, int position, final GoodsRateContentBean bean) {
        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (bean == null) {
            return;
        }
        //shop information
        holder.setText(R.id.tv_shop_name, bean.getSupplierName());
        //commodity information
        holder.setImageResource(R.id.iv_goods_img, bean.getIconAddr());
        holder.setText(R.id.tv_goods_name, bean.getName());
        ((RatingBar) holder.getView(R.id.ratingbar_user)).setRating(bean.getGoodsScore());
        holder.setText(R.id.tv_rate_content, bean.getComment());
        // Treats the creation time as epoch milliseconds and shows it as year-month-day.
        holder.setText(R.id.tv_rate_time,TimeUtils.millis2String(bean.getCreateTime(), "yyyy-MM-dd"));

        //rating img list
        final RecyclerView rateImgList = holder.getView(R.id.rv_rate_img);
        // delete rating
        holder.setOnClickListener(R.id.tv_to_del, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDelRate(bean.getId());
            }
        });

        // With no images both image views are hidden, one image is shown large, and two or more go
        // into a three-column grid. Both visibilities are set in every branch because rows are
        // recycled.
        if (NoNullUtils.isEmptyOrNull(bean.getImageUrlList())) {
            holder.setVisible(R.id.rv_rate_img, false);
            holder.setVisible(R.id.iv_rate_img_1, false);
        } else if (bean.getImageUrlList().size() == 1) {
            holder.setImageResource(R.id.iv_rate_img_1, bean.getImageUrlList().get(0));

            holder.setOnClickListener(R.id.iv_rate_img_1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接跳转评价大图预览页面
                    JumpUtils.toViewPhotoActivity(mActivity, bean.getImageUrlList(), 0);
                }
            });
            holder.setVisible(R.id.rv_rate_img, false);
            holder.setVisible(R.id.iv_rate_img_1, true);
        } else {
            holder.setVisible(R.id.rv_rate_img, true);
            holder.setVisible(R.id.iv_rate_img_1, false);
            rateImgList.setLayoutManager(new GridLayoutManager(mActivity, 3));
            // A fresh adapter per bind keeps the grid tied to this review's images and not to the
            // row's earlier contents.
            rateImgList.setAdapter(new CommonAdapter<String>(mActivity, bean.getImageUrlList()) {
                @Override
                public int getLayoutIdByType(int viewType) {
                    return R.layout.item_rate_goods_img_295;
                }

                @Override
                public void bindData(CommonViewHolder holder, final int position, final String url) {
                    PartRoundImageView imageView = (PartRoundImageView) holder.getView(R.id.iv_rate_img);
                    ImageLoader.getLoader().loadImage(imageView, url);

                    // Follows the bit pattern in each trailing comment. The last position is
                    // tested before position 0, so three images get 9, 0 and 6 in order.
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

                            // The viewer starts at the tapped index within the full image list.
                            JumpUtils.toViewPhotoActivity(mActivity, bean.getImageUrlList(),position);

                        }
                    });
                }
            });
        }
    }

    @Override
    protected Single<BaseListBean<GoodsRateContentBean>> getRequestSingle(String pageCursorStr) {
        // Integer.parseInt throws NumberFormatException if the cursor is not numeric.
        return RetrofitUtils.getJavaOrderService().getGoodsHasRateList(InitConstant.loginToken, Integer.parseInt(pageCursorStr));
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Every row uses this layout, whatever the viewType.
        return R.layout.item_my_rate;
    }

    /**
     * compose(toBindLifecycle()) ties the request to the fragment's lifecycle. onSuccess calls
     * super first so the base observer's own success handling still runs before the toast and the
     * row removal.
     */
    private void toDelRate(final long rateId) {
        RetrofitUtils.getJavaOrderService()
                .toDelRate(InitConstant.loginToken, rateId)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);

                        ToastUtils.showShortToast("删除成功");
                        removeData(rateId);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, Object result, ResultException e) {
                        // Only failures are reported here, since success is already handled in
                        // onSuccess.
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Searches by id and removes only the first match, using its index in dataList as the adapter
     * position. An empty list or an id that is not found leaves everything unchanged. Example: ids
     * [7, 9, 4] with rateId 9 remove position 1.
     */
    private void removeData(long rateId) {
        if (!NoNullUtils.isEmptyOrNull(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getId() == rateId) {
                    getAdapter().remove(i);
                    return;
                }
            }
        }
    }
}
