/*
 * Hosts two coupon tabs and a dialog for redeeming a coupon code. initView creates one
 * MyCouponItemFragment for type 1 and one for type 2, in the same order as titles, and links the
 * pager to the tab bar. The right text of the top bar opens a centred popup, and a confirmed code
 * goes to exchangeCoupon. On success the first tab is refreshed so the new coupon appears.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.CstPup;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.net.observer.BaseWaitSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/myCouponList")
public class MyCouponListFragment extends BaseHintFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles by index. They must line up with fragmentList, because getPageTitle reads this
     * array at the pager position.
     */
    private String[] titles = new String[]{"可使用", "不可用"};
    private MyFragmentAdapter myFragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Created on the first showDialog call and reused after that.
     */
    private CstPup couponPup;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("优惠券").setRightTextStr("兑换").setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
    }

    private void showDialog() {
        View view = mInflater.inflate(R.layout.pup_coupon, null);
        // The popup and its listeners are set up only once, so a code typed earlier stays in
        // etCode until a successful exchange clears it.
        if (couponPup == null) {
            couponPup = new CstPup(view);
            final EditText etCode = view.findViewById(R.id.etCode);
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponPup.dismiss();
                }
            });
            view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the user's uid, the typed code and a fixed "20001" value.
                    // BaseWaitSingleObserver receives this fragment, and the request is tied to
                    // the fragment's lifecycle.
                    RetrofitUtils.getCouponCenterService().exchangeCoupon(UserInfoUtils.getUserInfoBean().getUid(), etCode.getText().toString(), "20001").compose(MyCouponListFragment.this.<Object>toBindLifecycle()).subscribe(new BaseWaitSingleObserver<Object>(MyCouponListFragment.this) {
                        @Override
                        public void onNext(Object baseCouponBean) {
                            ToastUtils.showLongToast("兑换成功");
                            etCode.setText("");
                            couponPup.dismiss();
                            // Only the first tab, which lists usable coupons, is refreshed after
                            // an exchange.
                            if (fragmentList.get(0) instanceof MyCouponItemFragment)
                                ((MyCouponItemFragment) fragmentList.get(0)).refresh();
                        }
                    });

                }
            });
        }
        couponPup.showCenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_my_coupon;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        this.tabLayout = this.findViewById(R.id.tabLayout);
        this.viewPager = this.findViewById(R.id.viewpager);
        this.fragmentList.add(MyCouponItemFragment.getInstance(1));
        this.fragmentList.add(MyCouponItemFragment.getInstance(2));
        this.myFragmentAdapter = new MyFragmentAdapter(mFragmentManager);
        this.viewPager.setAdapter(myFragmentAdapter);
        this.tabLayout.setupWithViewPager(viewPager);
        // ViewPager treats an offscreen limit below 1 as 1, so with two tabs both pages stay
        // created.
        viewPager.setOffscreenPageLimit(0);

    }

    private class MyFragmentAdapter extends FragmentPagerAdapter {
        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count is 2 after initView adds both tabs.
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes titles directly, so there must be as many titles as fragments.
            return titles[position];
        }
    }
}
