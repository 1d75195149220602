/*
 * Shows the membership renewal page. It has the same gift-package list and four-column advantages
 * grid as the join page, but a different button label and a header with the current user's avatar,
 * nickname and membership expiry. initView fills that header once from the locally stored user
 * info and attaches a footer. refresh fetches the gift list with the login token and replaces the
 * adapter's list, with the request bound to the fragment lifecycle. Tapping a gift opens its goods
 * detail page by gdCode.
 */
package cn.com.jalmevan.myshop.vip.join;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.vm.VipCenterVm;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

//会员续费
@Route(path = "/app/renewalFeeVip")
public class RenewalFeeVipFragment extends BasePullFragment {

    private CommonAdapter adapter;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("续费中心");
    }

    @Override
    protected void initView(Bundle state) {
        super.initView(state);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with a null list, so only the header and footer show until the first
        // refresh delivers gifts.
        adapter = new CommonAdapter<GoodsDetailBean>(mActivity,null) {

            @Override
            public void bindData(CommonViewHolder<GoodsDetailBean> holder, int position, GoodsDetailBean goodsDetailBean) {
                holder.setImageResource(R.id.giftImageIV, goodsDetailBean.getHomePageSecondImage(), true);
                holder.setText(R.id.goodsNameTV, goodsDetailBean.getName());
                holder.setText(R.id.wheatPriceTV, "¥" + goodsDetailBean.getWheatPrice());

                // This label is the only per-row difference from the join page's gift rows, which
                // share the item_vip_gift layout.
                holder.setText(R.id.toOpenVipTV, "选此礼包，续费会员");

                TextView marketPriceTV = (TextView) holder.getView(R.id.marketPriceTV);
                marketPriceTV.setText("市场价：¥" + goodsDetailBean.getMarketPrice());
                // setPaintFlags replaces all existing flags, so anti-aliasing is set again
                // together with strike-through for the crossed-out market price.
                marketPriceTV.setPaintFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

        View headerView = View.inflate(mActivity, R.layout.header_renewal_fee_vip, null);

        // User info is read once here, so the avatar, name and expiry in the header do not change
        // if the stored info is updated while the page stays open.
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        ImageView avatarIV = headerView.findViewById(R.id.avatarIV);
        ImageLoader.getLoader().loadImage(avatarIV, userInfoBean.getAvatar());
        TextView nameTV = headerView.findViewById(R.id.nameTV);
        nameTV.setText(userInfoBean.getNickName());
        TextView timeTV = headerView.findViewById(R.id.timeTV);
        // The expiry value is appended exactly as stored, with no date formatting applied here.
        timeTV.setText("会员到期时间：" + userInfoBean.getVipExpireTime());

        RecyclerView advantageRV = headerView.findViewById(R.id.advantageRV);
        advantageRV.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // Each new VipCenterVm supplies the advantage cells through the shared
        // RecyclerViewAdapter, the same setup as on the join page.
        advantageRV.setAdapter(new RecyclerViewAdapter(new VipCenterVm()));
        adapter.addHeaderView(headerView);

        View footerView = View.inflate(mActivity, R.layout.footer_renewal_fee_vip, null);
        adapter.addFooterView(footerView);
    }

    @Override
    protected void refresh() {
        RetrofitUtils.getJavaOrderService()
                .getVipGiftList(InitConstant.loginToken)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<BaseListBean<GoodsDetailBean>>(this) {
                    @Override
                    public void onNext(BaseListBean<GoodsDetailBean> bean) {

                        // Replaces the whole list on each refresh, so repeated pulls do not add
                        // the same gifts twice.
                        adapter.setList(bean.getList());
                    }
                });
    }


    @Override
    protected int getContentLayoutId() {
        // Uses the shared plain RecyclerView layout. The page-specific content comes entirely from
        // the header and footer views.
        return R.layout.layout_common_recyclerview;
    }
}
