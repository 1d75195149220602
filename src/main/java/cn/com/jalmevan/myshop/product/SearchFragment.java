/*
 * Runs a paged goods search from a search field in the top bar, switching between three panels:
 * the search-history tags, a live list of keyword suggestions, and the pull-to-refresh result list
 * with its sort bar. Each keystroke reaches inTimeSearch, which stores tempSearchKey and fetches
 * suggestions through loadKeyList. Committing a key (submit, a history tag or a suggestion) sets
 * mSearchKey and calls refresh, which saves the key to history, shows the result panel and lets
 * the base class request pages through getRequestSingle. A sort change stores sortType and
 * reloads. The sort bar appears only after a refresh finishes without error.
 */
package cn.com.jalmevan.myshop.product;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.product.bean.SearchKeyBean;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.widget.sort.SortGoodsView;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.device.KeyboardUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.flowviewgroup.FlowSimpleAdapter;
import cn.zalbetix.base.common.widget.flowviewgroup.FlowViewGroup;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.common.widget.search.CstSearchView;
import cn.zalbetix.base.middle.components.BasePullPageFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.SearchUtils;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

import java.util.List;

/**
 * 搜索
 */

@Route(path = "/app/search")
public class SearchFragment extends BasePullPageFragment<GoodsBean> {
    /**
     * Created in initTopBar. refresh, onSearch and the click listeners read it, so they rely on
     * initTopBar having run.
     */
    protected CstSearchView mSearchView;//搜索栏
    /**
     * The committed key sent to the server. While it is empty, refresh skips the request. onSearch
     * and suggestion taps cap it at 20 characters; history tag taps set it without a cap.
     */
    protected String mSearchKey = "";  //搜索关键词

    //实时查询用的关键词，清空后不再查询
    private String tempSearchKey = "";
    private FlowViewGroup flowViewGroup;
    private ImageView imgDelete;//删除历史
    private LinearLayout layoutHistory;//搜索历史
    private FlowSimpleAdapter<String> flowSimpleAdapter;
    //实时查询，键盘停止输入时请求得到的关键字
    private List<SearchKeyBean> keyList;
    //关键字列表展示
    private FrameLayout searchKeyListLayout;
    /**
     * Shows the suggestions for tempSearchKey. loadKeyList replaces its list on each successful
     * response.
     */
    private CommonAdapter<SearchKeyBean> searchKeyListAdapter;
    private RecyclerView searchKeyRV;
    private ImageView backTV;
    private View topSpaceTV;
    // 没有搜索历史的提示
    private TextView noHistoryHint;
    //刷新布局
    private SwipeRefreshLayout swipeRefreshLayout;
    //排序
    private SortGoodsView sortGoodsView;
    //排序方式
    private int sortType =4;
    /**
     * Finds the views, builds the suggestion and history adapters, customises the no-data
     * placeholder and sets up the sort bar. No search request is made here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is read back after clearing, so the hint and the tags show whatever the
                // store actually holds rather than assuming it is empty.
                SearchUtils.clearSearchJobHistory(mActivity);
                final List<String> searchHistory = SearchUtils.getSearchHistory(mActivity);
                if (NoNullUtils.isEmptyOrNull(searchHistory)) {
                    noHistoryHint.setVisibility(View.VISIBLE);
                } else {
                    noHistoryHint.setVisibility(View.GONE);
                }
                flowSimpleAdapter.setDatas(searchHistory);
                flowViewGroup.updateUI();
            }
        });
        //刷新布局
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshL);
        //搜索历史布局
        layoutHistory = (LinearLayout) findViewById(R.id.layout_history_root);
        //关键字列表
        searchKeyListLayout = (FrameLayout) findViewById(R.id.layout_search_key);
        searchKeyRV = (RecyclerView) findViewById(R.id.rv_search_key);
        searchKeyRV.setLayoutManager(new LinearLayoutManager(mActivity));
        flowViewGroup = (FlowViewGroup) findViewById(R.id.searchTag);
        noHistoryHint = (TextView) findViewById(R.id.tv_no_data);
        // Greys the first occurrence of the live key inside each suggestion name. Example: key
        // "tea" and name "green tea cup" give indexOf 6, so the span covers [6, 9). A later repeat
        // of the key is not coloured. Names that lack the key are shown plain.
        searchKeyListAdapter = new CommonAdapter<SearchKeyBean>(mActivity, keyList) {
            @Override
            public void bindData(CommonViewHolder holder, int position, SearchKeyBean bean) {
                if (!NoNullUtils.isEmpty(tempSearchKey)) {
                    String title = bean.getName();
                    if (!TextUtils.isEmpty(title) && title.contains(tempSearchKey)) {
                        int startIndex = title.indexOf(tempSearchKey);
                        SpannableString str = new SpannableString(title);
                        str.setSpan(new ForegroundColorSpan(Color.parseColor("#9B9B9B")), startIndex, startIndex + tempSearchKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        NoNullUtils.setTextSpannableString((TextView) holder.getView(R.id.tv_title), str);
                    } else {
                        holder.setText(R.id.tv_title, bean.getName());
                    }
                } else {
                    holder.setText(R.id.tv_title, bean.getName());
                }

            }

            @Override
            public int getLayoutIdByType(int itemType) {
                return R.layout.item_search_key;
            }
        };
        searchKeyListAdapter.setOnItemClickListener(new CommonViewHolder.OnItemClickListener<SearchKeyBean>() {
            @Override
            public void onItemClick(int position, SearchKeyBean bean) {
                // A null bean is ignored, so the key and the results stay as they are.
                if (bean == null) {
                    return;
                }
                // Long names are cut to their first 20 characters before being used as the key. A
                // 25-character name keeps characters 0 to 19. The search field shows the cut text.
                if (!NoNullUtils.isEmpty(bean.getName()) && bean.getName().length() > 20) {
                    mSearchKey = bean.getName().substring(0, 20);
                } else {
                    mSearchKey = bean.getName();
                }
                mSearchView.setText(mSearchKey);
                refresh(false);
            }
        });
        searchKeyRV.setAdapter(searchKeyListAdapter);
        //获取历史搜索
        final List<String> searchHistory = SearchUtils.getSearchHistory(mActivity);
        // Each history tag commits its own text as the search key when tapped, then refreshes
        // without a dialog.
        flowSimpleAdapter = new FlowSimpleAdapter<String>(searchHistory, mActivity, R.layout.item_search_tag) {
            @Override
            public void onBindView(ViewGroup parent, View childView, final String text, int position) {
                final TextView tvTag = (TextView) childView.findViewById(R.id.tvTag);
                tvTag.setText(text);
                tvTag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSearchKey = tvTag.getText().toString();
                        mSearchView.setText(mSearchKey);
                        refresh(false);
                    }
                });
            }
        };
        flowViewGroup.setAdapter(flowSimpleAdapter);
        // Puts the page in its content state at once, so the history panel is visible before any
        // search.
        showStatusView(PageStatus.STATUS_SUCCESS);
        //修改无数据占位视图
        View noDataView = hintView.setNoDataViewById(R.layout.view_normal_no_data);
        TextView tvConfirm = (TextView) noDataView.findViewById(R.id.tv_no_data_confirm);
        TextView tvHint = (TextView) noDataView.findViewById(R.id.tv_no_data_hint);
        tvConfirm.setVisibility(View.VISIBLE);
        tvHint.setText("没有你想要的商品");
        tvConfirm.setText("快告诉麦麦你想要的商品");
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toServiceFragment(mActivity);
            }
        });

        //排序
        sortGoodsView = (SortGoodsView) findViewById(R.id.sortGoodsView);
        // Hidden until onRefreshComplete sees a successful load.
        sortGoodsView.setVisibility(View.GONE);
        //非VIP隐藏赚钱排序
        if(UserInfoUtils.getUserInfoBean() == null || !UserInfoUtils.getUserInfoBean().isVip()){
            sortGoodsView.setGoneMoneySort();
        }
        sortGoodsView.setSortCallBack(new SortGoodsView.SortCallBack() {
            @Override
            public void sort(int sortKey) {
                // getRequestSingle reads sortType, so the reload right after this uses the chosen
                // sort.
                sortType = sortKey;
                refreshWithLoading();
            }
        });
    }

    /**
     * Returning false means results only load once a key is committed through refresh.
     */
    @Override
    protected boolean autoRefresh() {
        return false;
    }

    /**
     * 对条目绑定数据
     *
     * @param holder   ViewHolder对象
     * @param position 当前条目对应的位置
     * @param bean   条目数据
     */
    @Override
    protected void bindItemData(final CommonViewHolder<GoodsBean> holder, int position, final GoodsBean bean) {
        //加载图片
        holder.setImageResource(R.id.goodsImageIV, bean.getThumbnail(), R.drawable.icon_goods_placeholder);
        //设置商品名称
        holder.setText(R.id.goodsTitleTV, bean.getTitle());
        // Each row fills both the VIP price row and the normal price row. The user's VIP status
        // below decides which of the two is shown.
        holder.setText(R.id.goodsNameTV, bean.getName());
        //市场价
        TextView marketPriceTV = (TextView) holder.getView(R.id.marketPriceTV);
        // setPaintFlags replaces the whole flag set. Here it leaves the text struck through and
        // anti-aliased.
        marketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.marketPriceTV, bean.getMarketPrice());
        //麦粒价
        TextView shopPriceTV = (TextView) holder.getView(R.id.shopPriceTV);
        // The wheat price in the VIP row is struck through, the same as the market price.
        shopPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.shopPriceTV, bean.getWheatPrice());
        //vip价格
        holder.setText(R.id.vipPriceTV, bean.getSalePrice());
        holder.setText(R.id.makeMoneyTV, bean.getEarnAmount());
        //非vip价格
        TextView normalMarketPriceTV = (TextView) holder.getView(R.id.normalMarketPriceTV);
        normalMarketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.setText(R.id.normalShopPriceTV, bean.getWheatPrice());
        holder.setText(R.id.normalVipPriceTV, bean.getSalePrice());
        holder.setText(R.id.normalMarketPriceTV, bean.getMarketPrice());
        // Null user info falls to the normal row, matching the sort-bar rule in initView.
        if (UserInfoUtils.getUserInfoBean() != null && UserInfoUtils.getUserInfoBean().isVip()) {
            holder.setVisible(R.id.vipLL, true);
            holder.setVisible(R.id.normalLL, false);
        } else {
            holder.setVisible(R.id.vipLL, false);
            holder.setVisible(R.id.normalLL, true);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods code is turned into a string once for navigation and once for the
                // click event, with the same value in both.
                JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(bean.getGdCode()));
                EventCountUtils.onEvent("search_goods_click", String.valueOf(bean.getGdCode()));
            }
        });
    }

    @Override
    protected int getItemLayoutId(int itemViewType) {
        return R.layout.item_goods_search;
    }

    @Override
    protected Single<BaseListBean<GoodsBean>> getRequestSingle(String currentPage) {
        // Sends the login token, the committed key, the current sortType and the page value that
        // the base class supplies.
        return RetrofitUtils.getJavaOrderService().getSearchGoodsList(InitConstant.loginToken, mSearchKey,sortType, currentPage);
    }

    @Override
    protected void onRefreshComplete(BaseListBean<GoodsBean> result, ResultException e) {
        // The base class handles the result first. The sort bar is revealed only when there is no
        // error; after a failure its visibility is left unchanged.
        super.onRefreshComplete(result, e);
        if(e == null){
            sortGoodsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a custom top bar with a back icon, a spacer and the search view. Across the
     * callbacks, the back icon shows with the results and the spacer shows while editing, never
     * both.
     */
    @Override
    protected void initTopBar(TopBar topBar) {
        View typeSearchView = View.inflate(mActivity, R.layout.top_banner_search, null);
        backTV = (ImageView) typeSearchView.findViewById(R.id.iv_back);
        backTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
        topSpaceTV = (View) typeSearchView.findViewById(R.id.view_top_space);
        mSearchView = (CstSearchView) typeSearchView.findViewById(R.id.view_search);
        mSearchView.setSearchCallBack(new CstSearchView.SearchCallBack() {
            @Override
            public void inTimeSearch(String textSearch) {
                // Updated on every live change. An empty value makes loadKeyList return early, so
                // the suggestion list keeps its last contents.
                tempSearchKey = textSearch;
                layoutHistory.setVisibility(View.GONE);
                searchKeyListLayout.setVisibility(View.VISIBLE);
                mSearchView.getSerchBtn().setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                backTV.setVisibility(View.GONE);
                topSpaceTV.setVisibility(View.VISIBLE);
                sortGoodsView.setVisibility(View.GONE);
                //请求关键字
                loadKeyList();
            }

            @Override
            public void focus() {
                if (!NoNullUtils.isEmpty(tempSearchKey)) {
                    layoutHistory.setVisibility(View.GONE);
                    searchKeyListLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    backTV.setVisibility(View.GONE);
                    topSpaceTV.setVisibility(View.VISIBLE);
                    mSearchView.getSerchBtn().setVisibility(View.VISIBLE);
                    sortGoodsView.setVisibility(View.GONE);
                }
            }
        });
        mSearchView.setISearchListener(new CstSearchView.ISearchListener() {
            @Override
            public void onClear() {
                // Clearing resets both keys and returns to the history panel, hiding the results
                // and the sort bar.
                mSearchKey = "";
                tempSearchKey = "";
                layoutHistory.setVisibility(View.VISIBLE);
                flowViewGroup.setVisibility(View.VISIBLE);
                searchKeyListLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.GONE);
                backTV.setVisibility(View.GONE);
                topSpaceTV.setVisibility(View.VISIBLE);
                mSearchView.getSerchBtn().setVisibility(View.VISIBLE);
                sortGoodsView.setVisibility(View.GONE);
            }

            @Override
            public void onSearch(String textSearch) {
                // An empty submission only shows a toast. A longer one is cut to 20 characters,
                // for example 30 characters become the first 20, before the refresh and the click
                // event use it.
                KeyboardUtils.hideSoftInput(mActivity);
                if (!TextUtils.isEmpty(textSearch)) {
                    if (textSearch.length() > 20) {
                        mSearchKey = textSearch.substring(0, 20);
                    } else {
                        mSearchKey = textSearch;
                    }
                    refresh(false);
                    EventCountUtils.onEvent("search_keyword_click", mSearchKey);
                } else {
                    ToastUtils.showShortToast("请输入搜索内容~");
                }
            }

            @Override
            public void onCancle() {
                // While a committed search exists and suggestions are showing, cancel goes back to
                // the result panel. Otherwise it hides the keyboard and closes everything.
                if (!NoNullUtils.isEmpty(mSearchKey) && searchKeyListLayout.getVisibility() == View.VISIBLE) {
                    NoNullUtils.setVisible(searchKeyListLayout, false);
                    NoNullUtils.setVisible(layoutHistory, false);
                    NoNullUtils.setVisible(flowViewGroup, false);
                    NoNullUtils.setVisible(searchKeyListLayout, false);
                    NoNullUtils.setVisible(swipeRefreshLayout, true);
                    backTV.setVisibility(View.VISIBLE);
                    topSpaceTV.setVisibility(View.GONE);
                    mSearchView.getSerchBtn().setVisibility(View.GONE);

                } else {
                    KeyboardUtils.hideSoftInput(mActivity);
                    finishAll();
                }
            }
        });
        // Hands the built view to the base class as the top bar.
        customTopBar(typeSearchView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_main;
    }

    //重写刷新
    @Override
    public void refresh(boolean showDialog) {
        // Runs on every committed key. It hides the keyboard, saves the key and redraws the
        // history tags; only with a non-empty key does it show the results and call the base
        // refresh.
        KeyboardUtils.hideSoftInput(mActivity);
        if (!NoNullUtils.isEmpty(mSearchKey)) {
            // Saving comes before reading the history back, so the new key already appears among
            // the tags.
            SearchUtils.saveTakeoutSearchHistory(mActivity, mSearchKey);
        }
        List<String> searchHistory = SearchUtils.getSearchHistory(mActivity);
        if (NoNullUtils.isEmptyOrNull(searchHistory)) {
            noHistoryHint.setVisibility(View.VISIBLE);
        } else {
            noHistoryHint.setVisibility(View.GONE);
        }
        // Skipped while the tag adapter is not yet created. The hint visibility above is still
        // updated.
        if (null != flowSimpleAdapter) {
            flowSimpleAdapter.setDatas(searchHistory);
            flowViewGroup.updateUI();
        }
        // With an empty key no request runs, and only the history views change.
        if (!NoNullUtils.isEmpty(mSearchKey)) {
            NoNullUtils.setVisible(layoutHistory, false);
            NoNullUtils.setVisible(flowViewGroup, false);
            NoNullUtils.setVisible(searchKeyListLayout, false);
            NoNullUtils.setVisible(swipeRefreshLayout, true);
            backTV.setVisibility(View.VISIBLE);
            topSpaceTV.setVisibility(View.GONE);
            mSearchView.getSerchBtn().setVisibility(View.GONE);

            // The base refresh does the actual load, which ends up in getRequestSingle with the
            // current mSearchKey and sortType.
            super.refresh(showDialog);
        }
    }

    /**
     * Fetches suggestions for the live key, bound to the fragment lifecycle through
     * toBindLifecycle. On failure or a null result the old list stays.
     */
    private void loadKeyList() {
        if (tempSearchKey.isEmpty()) {
            return;
        }
        RetrofitUtils.getJavaOrderService().getSearchKeyList(tempSearchKey)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<BaseListBean<SearchKeyBean>>() {
                    @Override
                    public void onEnd(boolean success, BaseListBean<SearchKeyBean> result, ResultException e) {
                        if (!success || result == null) {
                            return;
                        }
                        searchKeyListAdapter.setList(result.getList());
                    }
                });
    }
}
