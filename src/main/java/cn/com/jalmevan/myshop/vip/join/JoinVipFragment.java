/*
 * Shows the join-membership page as a pull-to-refresh list of gift packages, each of which grants
 * membership when bought. initView sets up the list adapter, a header with a four-column
 * advantages grid and two entry buttons, and a footer. refresh then fetches the gift list with the
 * login token and swaps it into the adapter, with the request bound to the fragment lifecycle. The
 * enterType read in onCreate decides whether the divider is hidden and a back arrow is shown.
 * Header taps either scroll down to the first gift or open the task list, and each tap is logged
 * as an analytics event.
 */
package cn.com.jalmevan.myshop.vip.join;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.vm.VipCenterVm;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.common.widget.recyclerview.TopLinearSmoothScroller;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

//入驻会员
@Route(path = "/app/joinVip")
public class JoinVipFragment extends BasePullFragment {
    /**
     * Stays 0 when no bundle is given. Only the value 1 changes the layout, in initView.
     */
    private int          enterType;
    private CommonAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != bundle) {
            enterType = bundle.getInt("enterType");
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        // The base top bar is hidden. The back arrow used when enterType is 1 lives in this
        // fragment's own content layout.
        hideTopBar();
    }

    @Override
    protected void initView(Bundle state) {
        super.initView(state);

        View topDivider = findViewById(R.id.topDivider);
        if (enterType == 1) {//隐藏分割线并显示返回按钮

            topDivider.setVisibility(View.GONE);
            ImageView leftImageView = (ImageView) findViewById(R.id.leftIV);
            leftImageView.setVisibility(View.VISIBLE);
            leftImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAll();
                }
            });


        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The override first lets the default smooth scroll start, then starts a
        // TopLinearSmoothScroller to the same position. That replaces the running scroller, so the
        // scroll that actually completes is driven by TopLinearSmoothScroller.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                super.smoothScrollToPosition(recyclerView, state, position);
                TopLinearSmoothScroller topLinearSmoothScroller = new TopLinearSmoothScroller(recyclerView.getContext());
                topLinearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(topLinearSmoothScroller);
            }
        });

        // The adapter starts with a null list. Gift rows appear only after refresh calls setList;
        // until then only the header and footer are shown.
        adapter = new CommonAdapter<GoodsDetailBean>(mActivity,null) {

            @Override
            public void bindData(CommonViewHolder<GoodsDetailBean> holder, int position, GoodsDetailBean goodsDetailBean) {
                holder.setImageResource(R.id.giftImageIV, goodsDetailBean.getHomePageSecondImage(), true);
                holder.setText(R.id.goodsNameTV, goodsDetailBean.getName());
                holder.setText(R.id.wheatPriceTV, "¥" + goodsDetailBean.getWheatPrice());

                holder.setText(R.id.toOpenVipTV, "购此礼包，赠送会员");

                TextView marketPriceTV = (TextView) holder.getView(R.id.marketPriceTV);
                marketPriceTV.setText("市场价：¥" + goodsDetailBean.getMarketPrice());
                // setPaintFlags replaces all existing flags, so anti-aliasing is set again
                // alongside strike-through to draw the crossed-out market price.
                marketPriceTV.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // gdCode is converted with String.valueOf before being passed as the goods
                        // detail key.
                        JumpUtils.toGoodsDetailFragment(mActivity, String.valueOf(goodsDetailBean.getGdCode()));
                    }
                });
            }

            @Override
            public int getLayoutIdByType(int type) {
                return R.layout.item_vip_gift;
            }
        };
        recyclerView.setAdapter(adapter);

        View headerView = View.inflate(mActivity, R.layout.header_vip_gift, null);
        RecyclerView advantageRV = headerView.findViewById(R.id.advantageRV);
        advantageRV.setLayoutManager(new GridLayoutManager(mActivity, 4));
        advantageRV.setAdapter(new RecyclerViewAdapter(new VipCenterVm()));

        FrameLayout buyVipFL = headerView.findViewById(R.id.buyVipFL);
        buyVipFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls to position 1, the row just after the single header added below, so the
                // "buy directly" button brings the first gift into view.
                recyclerView.smoothScrollToPosition(1);
                EventCountUtils.onEvent("vip_buy_disrect_click");
            }
        });

        FrameLayout doTaskFL = headerView.findViewById(R.id.doTaskFL);
        doTaskFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventCountUtils.onEvent("vip_get_by_task_click");
                JumpUtils.toTaskListFragment(mActivity);
            }
        });
        // The header is added after setAdapter, and its click listeners capture recyclerView, so
        // they only work once the list is attached.
        adapter.addHeaderView(headerView);


        View footerView = View.inflate(mActivity, R.layout.footer_vip_gift, null);
        adapter.addFooterView(footerView);


        EventCountUtils.onEvent("vip_get_index_display");
    }

    @Override
    protected void refresh() {
        RetrofitUtils.getJavaOrderService()
                .getVipGiftList(InitConstant.loginToken)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<BaseListBean<GoodsDetailBean>>(this) {
                    @Override
                    public void onNext(BaseListBean<GoodsDetailBean> bean) {

                        // Each refresh replaces the whole list instead of appending, so pulling
                        // again does not duplicate gifts.
                        adapter.setList(bean.getList());
                    }
                });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_vip_gift;
    }
}
