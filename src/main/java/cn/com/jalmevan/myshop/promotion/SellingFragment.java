/*
 * Shows recommended goods as swipeable cards, one per page, each with a date, prices and a QR code
 * image. refresh fetches the list, turns the server time in seconds into month, day and weekday
 * strings shared by every card, replaces goodsList and notifies the pager adapter. The adapter
 * builds each card view on demand in instantiateItem from goodsList and those strings, and the tab
 * strip shows one indicator per card. initView must run before refresh, because refresh calls the
 * adapter that initView creates.
 */
package cn.com.jalmevan.myshop.promotion;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.promotion.mode.SellingBean;
import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@Route(path = "/app/selling")
public class SellingFragment extends BasePullFragment{
    /**
     * The pager's backing list; it is cleared and refilled, never replaced, so the adapter always
     * reads the current data.
     */
    private List<GoodsBean> goodsList = new ArrayList<>();
    private ViewPager viewPager;
    private MyAdapter myAdapter;

    /**
     * Date parts are computed once per response and shown on every card; they stay null until the
     * first response.
     */
    private String month;
    private String day;
    private String week;

    @Override
    protected void initTopBar(TopBar topbar) {
        super.initTopBar(topbar);
        // Color 0 is fully transparent in ARGB, so the bar shows what lies behind it.
        topbar.setBgColor(0);
    }

    @Override
    protected void refresh() {
        RetrofitUtils.getPhpMerchantService().getSellingList(InitConstant.loginTokenSecret)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<SellingBean>(this) {
                    @Override
                    public void onNext(SellingBean sellingBean) {
                        // The server sends seconds. The long literal makes the multiplication
                        // happen in long, so it cannot overflow int; for example, 86400 seconds
                        // becomes 86,400,000 milliseconds.
                        long time = sellingBean.getTime() * 1000L;

                        // GregorianCalendar.getInstance uses the device's default time zone, so
                        // the shown day follows the phone's zone.
                        Calendar c = GregorianCalendar.getInstance();
                        c.setTimeInMillis(time);

                        // Calendar.MONTH counts from 0, so 1 is added (January, 0, becomes "1").
                        // The day gets a leading dot (day 5 becomes ".5"), and DAY_OF_WEEK 2
                        // becomes "周一" (Monday).
                        month = String.valueOf(c.get(Calendar.MONTH) + 1);
                        day = "." + c.get(Calendar.DAY_OF_MONTH);
                        week = "周" + getWeek(c.get(Calendar.DAY_OF_WEEK));

                        // A response without goods leaves the pager with no pages.
                        goodsList.clear();
                        if (sellingBean.getGoods() != null) {
                            goodsList.addAll(sellingBean.getGoods());
                        }
                        myAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mActivity.setSystemBar(true, true);

        viewPager = findViewById(R.id.viewPager);
        myAdapter = new MyAdapter();
        viewPager.setAdapter(myAdapter);

        PagerSlidingTabStrip tabs = findViewById(R.id.tabs);
        tabs.setViewPagerAutoRefresh(viewPager, true);

        // Logged once each time the view is created.
        EventCountUtils.onEvent("activity_recommend_display");
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to its Chinese weekday
     * character; any other value returns weekStr unchanged.
     */
    private String getWeek(int week){
        String weekStr = "";
        switch (week){
            case 1:
                weekStr="日";
                break;
            case 2:
                weekStr="一";
                break;
            case 3:
                weekStr="二";
                break;
            case 4:
                weekStr="三";
                break;
            case 5:
                weekStr="四";
                break;
            case 6:
                weekStr="五";
                break;
            case 7:
                weekStr="六";
                break;
        }
        return weekStr;
    }

    @Override
    protected boolean canPullDown() {
        // Turns off pull-down for this screen.
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_selling;
    }

    private class MyAdapter extends PagerAdapter implements PagerSlidingTabStrip.LayoutTabProvider{
        @Override
        public int getCount() {
            return goodsList == null ? 0 : goodsList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Each page is identified by its own view, because instantiateItem returns the view
            // itself as the page key.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent and then added to the container before binding; position
            // is always below getCount, so the later get is in range.
            View view = View.inflate(mActivity, R.layout.item_selling, null);
            if (view != null) {
                container.addView(view);

                final GoodsBean goodsBean = goodsList.get(position);
                ImageView goodsImageIV = view.findViewById(R.id.goodsImageIV);
                ImageLoader.getLoader().setPlaceholder(R.drawable.icon_goods_placeholder).loadImage(goodsImageIV, goodsBean.getThumbnail());

                TextView goodsNameTV = view.findViewById(R.id.goodsNameTV);
                goodsNameTV.setText(goodsBean.getName());

                TextView marketPriceTV = view.findViewById(R.id.marketPriceTV);
                // setPaintFlags replaces all paint flags, so anti-aliasing is passed together with
                // strike-through.
                marketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                marketPriceTV.setText(goodsBean.getMarketPrice());

                TextView shopPriceTV = view.findViewById(R.id.shopPriceTV);
                shopPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                shopPriceTV.setText(goodsBean.getWheatPrice());

                TextView vipPriceTV = view.findViewById(R.id.vipPriceTV);
                vipPriceTV.setText(goodsBean.getSalePrice());

                TextView makeMoneyTV = view.findViewById(R.id.makeMoneyTV);
                makeMoneyTV.setText(goodsBean.getEarnAmount());

                TextView normalMarketPriceTV = view.findViewById(R.id.normalMarketPriceTV);
                normalMarketPriceTV.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                normalMarketPriceTV.setText(goodsBean.getMarketPrice());

                TextView normalShopPriceTV = view.findViewById(R.id.normalShopPriceTV);
                normalShopPriceTV.setText(goodsBean.getWheatPrice());
                TextView normalVipPriceTV = view.findViewById(R.id.normalVipPriceTV);
                normalVipPriceTV.setText(goodsBean.getSalePrice());

                // The VIP flag is read when each card is built, and exactly one of the two price
                // blocks is made visible.
                UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
                LinearLayout vipLL = view.findViewById(R.id.vipLL);
                LinearLayout normalLL = view.findViewById(R.id.normalLL);
                if(userInfoBean.isVip()) {
                    vipLL.setVisibility(View.VISIBLE);
                    normalLL.setVisibility(View.GONE);
                } else {
                    vipLL.setVisibility(View.GONE);
                    normalLL.setVisibility(View.VISIBLE);
                }

                // Each goods item has its own QR code image, loaded with its own placeholder.
                ImageView qrCodeIV = view.findViewById(R.id.qrCodeIV);
                ImageLoader.getLoader().setPlaceholder(R.drawable.app_icon_load_default_middle).loadImage(qrCodeIV, goodsBean.getQrcode());

                // Month, day and week are the same on every card, taken from the fields as they
                // stand when the card is built.
                TextView monthTV = view.findViewById(R.id.monthTV);
                monthTV.setText(month);

                TextView dayTV = view.findViewById(R.id.dayTV);
                dayTV.setText(day);

                TextView weekTV = view.findViewById(R.id.weekTV);
                weekTV.setText(week);

                // Opens the goods detail page and logs the goods code as the event value.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toGoodsDetailFragment(mActivity, goodsBean.getGdCode() + "");
                        EventCountUtils.onEvent("activity_recommend_goods_click",  String.valueOf(goodsBean.getGdCode()));
                    }
                });

            }

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added, matching the view-as-key rule in
            // isViewFromObject.
            container.removeView((View) object);
        }

        @Override
        public View createTabView(int position) {
            // Tab views hold no item data; position is not used, and every tab is the same
            // indicator.
            View view = View.inflate(mActivity, R.layout.item_selling_tab, null);

            return view;
        }

        @Override
        public void changeTabStyle(View view, boolean isSelect) {
            ImageView indicatorIV = view.findViewById(R.id.indicatorIV);
            // The indicator image marks whether this card is the one selected.
            if (isSelect) {
                indicatorIV.setImageResource(R.drawable.icon_selling_indicator_select);
            } else {
                indicatorIV.setImageResource(R.drawable.icon_selling_indicator_unselect);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the tabs use the indicator views from createTabView.
            return "";
        }
    }
}
