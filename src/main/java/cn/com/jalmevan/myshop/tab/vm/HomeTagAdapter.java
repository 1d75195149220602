/*
 * Supplies the tag sections of a FillingLinearLayout from a list of HomeTagBean, where each bean's
 * tag type chooses both the section layout in getLayoutIdByType and the binder that bindData
 * calls. Type 1 drives an ad carousel with a page indicator and header text, type 2 a four-column
 * grid of entries, type 3 a horizontal picture strip, and type 4 a ViewPager whose pages each hold
 * a picture and a vertical goods list, linked to a tab strip. Every binder builds fresh adapters
 * from the bean's detail list on each bind. Taps navigate through AppJumpUtils or JumpUtils, and
 * all but the goods rows also log an event through EventCountUtils.
 */
package cn.com.jalmevan.myshop.tab.vm;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.tab.mode.HomeTagBean;
import cn.com.jalmevan.myshop.utils.jump.AppJumpUtils;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.widget.SinglelineTagLayout;
import cn.com.jalmevan.myshop.widget.adbanner.AdBannerView;
import cn.com.jalmevan.myshop.widget.filling.FillingLinearLayout;
import cn.com.jalmevan.myshop.widget.filling.FillingViewHolder;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeTagAdapter implements FillingLinearLayout.Adapter<HomeTagBean> {

    //广告位
    public static final int TAG_TYPE_AD_BANNER = 1;
    //分组
    public static final int TAG_TYPE_BANNER = 2;
    //榜单
    public static final int TAG_TYPE_LEADERBOARD = 3;
    //秒杀
    public static final int TAG_TYPE_SECKILL = 4;


    /**
     * Backing data read by both getViewType and bindData; the two-argument constructor and setList
     * keep the caller's list object itself, so later changes to that list are seen here.
     */
    private List<HomeTagBean> list = new ArrayList<>();
    /**
     * Used to build layout managers, adapters and inflated pages, and cast to Activity for the
     * JumpUtils calls, so leaderboard, seckill and goods taps need an Activity here.
     */
    private Context context;


    public HomeTagAdapter(Context context) {
        this.context = context;
    }

    public HomeTagAdapter(Context context, List<HomeTagBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<HomeTagBean> list) {
        this.list = list;
    }

    @Override
    public List<HomeTagBean> getData() {
        return list;
    }

    @Override
    public int getViewType(int position) {
        // Positions past the end of the list map to type 0, which matches no case in bindData and
        // falls back to the empty layout; for example, with 3 tags position 3 returns 0.
        if (position < list.size()) {
            return list.get(position).getTagType();
        }
        return 0;
    }

    @Override
    public void bindData(FillingViewHolder<HomeTagBean> holder, int position, HomeTagBean data) {
        // Dispatches on the same tag type that picks the layout, so each binder looks up the view
        // ids of its own layout; type 0 and other unknown types are left unbound.
        switch (getViewType(position)) {
            case TAG_TYPE_AD_BANNER:
                bindAdBannerData(holder,position,data);
                break;
            case TAG_TYPE_BANNER:
                bindBannerData(holder,position,data);
                break;
            case TAG_TYPE_LEADERBOARD:
                bindLeaderboardData(holder,position,data);
                break;
            case TAG_TYPE_SECKILL:
                bindSeckillData(holder,position,data);
                break;
        }
    }

    private void bindAdBannerData(FillingViewHolder<HomeTagBean> holder, int position, final HomeTagBean homeTagBean) {
        AdBannerView adBannerView = holder.getView(R.id.adBannerView);
        // setNestedScrollingEnabled exists on View only from API 21, so older devices skip this
        // call; switching it off stops the carousel from joining the nested scrolling of its
        // parent.
        if (Build.VERSION.SDK_INT >= 21) {
            adBannerView.setNestedScrollingEnabled(false);
        }
        // The banner items and the header below both come from the same detail list, so the header
        // text matches the item being shown.
        adBannerView.setData(homeTagBean.getDetail());
        adBannerView.setOnItemClickListener(new AdBannerView.OnItemClickListener<HomeTagBean.DetailBean>() {
            @Override
            public void onItemClick(int position, HomeTagBean.DetailBean item) {
                AppJumpUtils.navigation(context, item.getJumpType(), item.getJumpValue());
                EventCountUtils.onEvent("index_banner_click", item.getId());
            }
        });
        final TextView indicatorTV = holder.getView(R.id.indicatorTV);
        final TextView titleview = holder.getView(R.id.topTitleTV);
        final TextView desview = holder.getView(R.id.topDesTV);
        // The header starts on the first item, so 5 details show "1/5" with detail 0's name and
        // description; with a null or empty list the title and description are hidden and the
        // indicator text is left as it was.
        if (homeTagBean.getDetail() != null && !homeTagBean.getDetail().isEmpty()) {
            titleview.setVisibility(View.VISIBLE);
            desview.setVisibility(View.VISIBLE);
            indicatorTV.setText("1/" + homeTagBean.getDetail().size());
            titleview.setText(homeTagBean.getDetail().get(0).getName());
            desview.setText(homeTagBean.getDetail().get(0).getDesc());
        } else {
            titleview.setVisibility(View.GONE);
            desview.setVisibility(View.GONE);
        }
        adBannerView.setOnRealPageChangeListener(new AdBannerView.OnRealPageChangeListener<HomeTagBean.DetailBean>() {
            @Override
            public void onPageSelected(int index, int onSize, HomeTagBean.DetailBean data) {
                // The index is zero-based, so index 2 with a reported size of 5 reads "3/5", and
                // the title and description follow the item now shown.
                indicatorTV.setText((index + 1) + "/" + onSize);
                holder.setText(R.id.topTitleTV, data.getName());
                holder.setText(R.id.topDesTV, data.getDesc());
            }
        });
    }


    private void bindBannerData(FillingViewHolder<HomeTagBean> holder, int position, final HomeTagBean homeTagBean) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Four entries per row; both the layout manager and the adapter are replaced on every bind
        // of this section.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new CommonAdapter<HomeTagBean.DetailBean>(context, homeTagBean.getDetail()) {
            @Override
            public void bindData(CommonViewHolder holder, final int position, final HomeTagBean.DetailBean item) {
                holder.setText(R.id.bannerNameTV, item.getName());
                holder.setImageResource(R.id.bannerImageIV, item.getIndexPic(), true);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppJumpUtils.navigation(context, item.getJumpType(), item.getJumpValue());
                        // Navigation uses the entry's own jump type and value, and the click is
                        // logged under the entry's id.
                        EventCountUtils.onEvent("index_ball_click", item.getId());
                    }
                });
            }

            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_home_type_banner;
            }
        });

    }


    private void bindLeaderboardData(FillingViewHolder<HomeTagBean> holder, int position, final HomeTagBean homeTagBean) {
        final RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Entries scroll sideways in a single row, and each shows icon_leaderboard_default as the
        // fallback picture.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new CommonAdapter<HomeTagBean.DetailBean>(context, homeTagBean.getDetail()) {
            @Override
            public void bindData(CommonViewHolder holder, final int position, final HomeTagBean.DetailBean item) {
                holder.setImageResource(R.id.leaderBoardIV, item.getIndexPic(), R.drawable.icon_leaderboard_default, true);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the leaderboard screen for this entry's id; the context cast to
                        // Activity must hold here.
                        JumpUtils.toLeaderBoardMainFragment((Activity) context, item.getId());
                        EventCountUtils.onEvent("index_rank_click", item.getId());
                    }
                });
            }

            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_home_type_leaderboard;

            }
        });


    }


    private void bindSeckillData(FillingViewHolder<HomeTagBean> holder, int position, final HomeTagBean homeTagBean) {
        final ViewPager seckillViewPager = holder.getView(R.id.seckillViewPager);
        // Raw list of the tag's details, cast to DetailBean at each use; elements may be null,
        // which the title and page code below allow for.
        final List list = homeTagBean.getDetail();
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per detail, null entries included, so page positions match list
                // indexes.
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Tab titles are each detail's start time, with an empty title when the detail is
                // null or has no start time.
                if (list.get(position) == null || TextUtils.isEmpty(((HomeTagBean.DetailBean) list.get(position)).getStartTime())) {
                    return "";
                }
                return ((HomeTagBean.DetailBean) list.get(position)).getStartTime();
            }

            @NonNull
            @Override

            public Object instantiateItem(@NonNull ViewGroup container, final int position) {

                // Each page is inflated without a parent and added to the container by hand; a
                // null detail still gets its bare page added, so the pager has a view for every
                // position.
                View view = View.inflate(context, R.layout.item_home_type_seckill_page, null);
                if (view == null || list.get(position) == null) {
                    if (view != null) {
                        container.addView(view);
                    }
                    return view;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the page opens the seckill screen with the detail's special id
                        // and id, using the page position captured when the page was created.
                        JumpUtils.toSeckillMainFragment((Activity) context, ((HomeTagBean.DetailBean) list.get(position)).getSpecialId(), ((HomeTagBean.DetailBean) list.get(position)).getId());
                        EventCountUtils.onEvent("index_seckill_banner_click", ((HomeTagBean.DetailBean) list.get(position)).getId());
                    }
                });
                ImageView goodsIndexPicIV = view.findViewById(R.id.goodsIndexPicIV);
                // The placeholder is set on the shared loader before this load, with
                // icon_banner_default shown until the picture arrives.
                ImageLoader.getLoader().setPlaceholder(R.drawable.icon_banner_default).loadImage(goodsIndexPicIV, ((HomeTagBean.DetailBean) list.get(position)).getIndexPic());
                RecyclerView recyclerView = ((RecyclerView) view.findViewById(R.id.rv_seckill));

                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // Each page lists its own detail's goods vertically; the inner bindData's position
                // parameter hides the page position, and only goods is used inside it.
                recyclerView.setAdapter(new CommonAdapter<GoodsBean>(context, ((HomeTagBean.DetailBean) list.get(position)).getGoods()) {
                    @Override
                    public void bindData(CommonViewHolder<GoodsBean> holder, int position, final GoodsBean goods) {
                        ImageLoader.getLoader().loadImage((ImageView) holder.getView(R.id.goodsImageIV), goods.getThumbnail());

                        // The user is read on each bind: a VIP sees the VIP layout and badge with
                        // the wheat price and its symbol hidden, and anyone else, including when
                        // no user info exists, sees the wheat price and the non-VIP image.
                        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
                        if (userInfoBean != null && userInfoBean.isVip()) {
                            holder.setVisible(R.id.tvShopPriceTV, false);
                            holder.setVisible(R.id.tvShopPriceSym, false);
                            holder.setVisible(R.id.vipImage, true);
                            holder.setVisible(R.id.vipLayout, true);
                            holder.setVisible(R.id.unVipImage, false);

                        } else {
                            holder.setVisible(R.id.tvShopPriceTV, true);
                            holder.setVisible(R.id.tvShopPriceSym, true);
                            holder.setVisible(R.id.vipImage, false);
                            holder.setVisible(R.id.vipLayout, false);
                            holder.setVisible(R.id.unVipImage, true);
                        }

                        // Both prices are written whichever pair is visible; joining with an empty
                        // string turns the values into text.
                        holder.setText(R.id.tvShopPriceTV, "" + goods.getWheatPrice());
                        holder.setText(R.id.vipPriceTV, "" + goods.getSalePrice());
                        holder.setText(R.id.makeMoneyTV, goods.getEarnAmount());
                        holder.setText(R.id.goodsNameTV, goods.getName());

                        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The description line shows the goods title, and is hidden when
                        // NoNullUtils reports the title as empty.
                        if (NoNullUtils.isEmpty(goods.getTitle())) {
                            holder.setVisible(R.id.tv_goods_desc, false);
                        } else {
                            holder.setVisible(R.id.tv_goods_desc, true);
                            holder.setText(R.id.tv_goods_desc, goods.getTitle());
                        }

                        holder.setOnClickListener(R.id.layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JumpUtils.toGoodsDetailFragment((Activity) context, String.valueOf(goods.getGdCode()));
                            }
                        });

                        SinglelineTagLayout tagLayout = (SinglelineTagLayout)holder.getView(R.id.tagLayout);
                        // The activity tag row shows only when the tag list is non-null and
                        // non-empty; otherwise it is removed from the layout.
                        if(goods.getActiveTagList()==null||goods.getActiveTagList().size()==0){
                            tagLayout.setVisibility(View.GONE);
                        }else {
                            tagLayout.setList(context,goods.getActiveTagList());
                            tagLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public int getLayoutIdByType(int viewType) {
                        return R.layout.home_item_home_type_seckill_page_goods;
                    }
                });


                // The page is both added to the container and returned as the page key, which
                // isViewFromObject checks by identity.
                container.addView(view);
                return view;

            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Since the key is the page view itself, destroying a page only detaches it from
                // the pager.
                container.removeView((View) object);
            }
        };


        seckillViewPager.setAdapter(pagerAdapter);
        PagerSlidingTabStrip tabStrip = holder.getView(R.id.tabs);
        tabStrip.setViewPagerAutoRefresh(seckillViewPager, true);
        holder.setOnClickListener(R.id.seckillNextIV, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page forward with animation unless the pager is already on the last
                // page; with 3 pages, a tap on index 2 does nothing.
                if (seckillViewPager.getCurrentItem() < seckillViewPager.getAdapter().getCount() - 1) {
                    seckillViewPager.setCurrentItem(seckillViewPager.getCurrentItem() + 1, true);
                }
            }
        });

        // Opens on the chosen detail, and when several are marked chosen the last one wins because
        // each match calls setCurrentItem again; with none chosen the pager keeps its current
        // page.
        for (int i = 0; i < list.size(); i++) {
            HomeTagBean.DetailBean bean = (HomeTagBean.DetailBean) list.get(i);
            if (bean != null && bean.isChoose()) {
                seckillViewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public int getLayoutIdByType(int viewType) {
        // The banner and leaderboard types share the common RecyclerView layout, which is why both
        // binders look up R.id.recyclerView and set their own layout manager; any other type gets
        // the empty item layout.
        switch (viewType) {
            case TAG_TYPE_AD_BANNER:
                return R.layout.item_home_type_ad_banner;
            case TAG_TYPE_BANNER:
                return R.layout.layout_common_recyclerview;
            case TAG_TYPE_LEADERBOARD:
                return R.layout.layout_common_recyclerview;
            case TAG_TYPE_SECKILL:
                return R.layout.item_home_type_seckill;
        }
        return R.layout.item_empty;
    }
}
