/*
 * Two-level category browser: refresh loads all categories, the left list shows the parents, and
 * the right three-column grid shows the children of the selected parent under a banner header. The
 * selected position, index, is shared by two parts of the parent adapter: bindData highlights that
 * row, and the click handler moves the selection and reloads the grid and banner from allSortList.
 * enterType, read from the arguments in onCreate, decides whether a back button is shown and
 * whether taps open goods-adding or goods-listing pages. The refresh callback uses both adapters
 * and bannerView, which exist only once initView has run.
 */
package cn.com.jalmevan.myshop.tab;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.tab.mode.SortBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/tabSort")
public class TabSortFragment extends BasePullFragment {
    /**
     * Created in initView; parentAdapter lists the top-level categories and childAdapter the
     * children of the selected one.
     */
    private CommonAdapter parentAdapter, childAdapter;
    private ImageView bannerView;
    /**
     * Copy of the last loaded list, kept so the click handler can look up a parent's children by
     * index.
     */
    private List<SortBean> allSortList = new ArrayList<>();
    /**
     * Selected parent position, reset to 0 on every load and set by row clicks; for example,
     * tapping the third row sets 2, highlights that row and shows the children of
     * allSortList.get(2).
     */
    private int index;
    private int enterType;//1或2显示返回键；2进入添加商品页，否则进入商品列表页

    @Override
    protected void initTopBar(TopBar mTopBar) {
        // The layout draws its own header with a search box and a logo or back icon, so the base
        // top bar is hidden.
        hideTopBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments enterType stays 0, which keeps the logo and sends every tap to the
        // listing pages.
        if (bundle != null) {
            enterType = bundle.getInt("enterType");
        }
    }

    @Override
    protected void refresh() {
        // Loads all categories with the login token. Each success replaces the stored list, moves
        // the selection back to the first parent and repopulates both lists.
        RetrofitUtils.getJavaOrderService().getAllSort(InitConstant.loginToken)
                .compose(this.<List<SortBean>>toBindLifecycle())
                .subscribe(new BasePullSingleObserver<List<SortBean>>(this) {
                    @Override
                    public void onNext(List<SortBean> list) {
                        allSortList.clear();
                        allSortList.addAll(list);
                        index = 0;
                        parentAdapter.setList(list);
                        // With no parent categories the grid is emptied and the banner hidden;
                        // otherwise index 0 is read here and below.
                        if (list.isEmpty()) {
                            childAdapter.setList(new ArrayList<SortBean>());
                            bannerView.setVisibility(View.GONE);
                            return;
                        }
                        childAdapter.setList(list.get(index).getChildren());
                        // The banner follows the first parent's icon: it is hidden when the URL is
                        // empty, and loaded and shown otherwise.
                        if (TextUtils.isEmpty(list.get(0).getIconUrl())) {
                            bannerView.setVisibility(View.GONE);
                        } else {
                            ImageLoader.getLoader().loadImage(bannerView, list.get(0).getIconUrl());
                            bannerView.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((LinearLayout) findViewById(R.id.searchGoodsLL)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FRouter.getInstance().build("/app/search").navigation(mActivity);
            }
        });
        ImageView logoIV = (ImageView) findViewById(R.id.logoIV);
        ImageView backIV = (ImageView) findViewById(R.id.backIV);
        // Only entry types 1 and 2 swap the logo for a back button that calls finishAll; for
        // example, 0 keeps the logo and adds no back handler.
        if (enterType == 1 || enterType == 2) {
            logoIV.setVisibility(View.GONE);
            backIV.setVisibility(View.VISIBLE);
            backIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishAll();
                }
            });
        }
        ((TextView) findViewById(R.id.allGoodsTV)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The all-goods shortcut opens the adding page only for enterType 2; both 0 and 1
                // go to the listing page.
                if (enterType == 2) {
                    JumpUtils.toAllGoodsAddFragment(mActivity);
                } else {
                    JumpUtils.toAllGoodsListFragment(mActivity);
                }
            }
        });
        RecyclerView parentRV = (RecyclerView) findViewById(R.id.parentRV);
        RecyclerView childRV = (RecyclerView) findViewById(R.id.childRV);
        parentRV.setLayoutManager(new LinearLayoutManager(mActivity));
        parentRV.setAdapter(parentAdapter = new CommonAdapter<SortBean>(mActivity, null) {
            @Override
            public void bindData(CommonViewHolder holder, int position, final SortBean bean) {
                TextView sortNameTV = (TextView) holder.getView(R.id.sortNameTV);
                // The highlight is decided from index at bind time, so changing index alone does
                // not restyle any row until the rows are rebound.
                if (index == position) {
                    holder.itemView.setBackgroundColor(Color.WHITE);
                    holder.setVisible(R.id.selectView, true);
                    sortNameTV.setTextColor(Color.parseColor("#000000"));
                    sortNameTV.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    holder.itemView.setBackgroundColor(Color.parseColor("#f6f6f6"));
                    holder.setVisible(R.id.selectView, false);
                    sortNameTV.setTextColor(Color.parseColor("#9b9b9b"));
                    sortNameTV.setTypeface(Typeface.DEFAULT);
                }
                holder.setText(R.id.sortNameTV, bean.getName());
                holder.setOnItemClickListener(position, bean, new CommonViewHolder.OnItemClickListener<SortBean>() {
                    @Override
                    public void onItemClick(int position, SortBean item) {
                        index = position;
                        // Rebinding every row clears the old highlight and draws the new one.
                        parentAdapter.notifyDataSetChanged();
                        if (TextUtils.isEmpty(item.getIconUrl())) {
                            bannerView.setVisibility(View.GONE);
                        } else {
                            ImageLoader.getLoader().loadImage(bannerView, item.getIconUrl());
                            bannerView.setVisibility(View.VISIBLE);
                        }
                        // allSortList.get(index) is the same parent as item, because index was
                        // just set to this position.
                        childAdapter.setList(allSortList.get(index).getChildren());
                        EventCountUtils.onEvent("category_level_1_click", String.valueOf(item.getId()));
                    }
                });
            }

            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_tab_sort_parent;
            }
        });

        // Children are laid out three per row.
        childRV.setLayoutManager(new GridLayoutManager(mActivity, 3));
        childRV.setAdapter(childAdapter = new CommonAdapter<SortBean>(mActivity, null) {
            @Override
            public void bindData(CommonViewHolder holder, int position, final SortBean bean) {
                holder.setText(R.id.sortNameTV, bean.getName());
                holder.setImageResource(R.id.sortImageIV, bean.getIconUrl(), R.drawable.bg_f2f2f2_radius_43);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same enterType rule as the all-goods shortcut, here passing the child's
                        // id as a string together with its name.
                        if (enterType == 2) {
                            JumpUtils.toGoodsAddFragment(mActivity, String.valueOf(bean.getId()), bean.getName());
                        } else {
                            JumpUtils.toGoodsListFragment(mActivity, String.valueOf(bean.getId()), bean.getName());
                        }
                        EventCountUtils.onEvent("category_level_2_click", String.valueOf(bean.getId()));
                    }
                });
            }

            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_tab_sort_child;
            }
        });
        // The banner sits in a header of the child grid, so it scrolls with the children. It
        // exists only from this point on, and both the refresh callback and the parent click
        // handler write to it.
        View headView = View.inflate(mActivity, R.layout.header_tab_sort_child, null);
        bannerView = (ImageView) headView.findViewById(R.id.bannerView);
        childAdapter.addHeaderView(headView);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tab_sort;
    }
}
