/*
 * Displays the signed-in user's shop page: a collapsing header with avatar, cover, shop name and
 * profile fields sits above a tabbed ViewPager whose tabs come from server categories. initView
 * wires the views and listeners, then calls requestShopInfo; on success that calls bindHeaderData
 * and then requestTabList, which rebuilds the shared mFragmentList and mTitles read by
 * MyFragmentAdapter. Scrolling the HeaderViewPager feeds changeStyle to fade the header, and the
 * scroll direction hides or shows goodsManagerTV. Avatar and cover changes share currentSetType
 * across a chain of steps: photo dialog, select, crop, upload, presenter call, then
 * modifyInfoSuccess.
 */
package cn.com.jalmevan.myshop.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.contract.IInfoContract;
import cn.com.jalmevan.myshop.mine.contract.InfoPresenter;
import cn.com.jalmevan.myshop.shop.mode.GoodsOperationEvent;
import cn.com.jalmevan.myshop.shop.mode.ShopCategoryBean;
import cn.com.jalmevan.myshop.shop.mode.ShopInfoBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.app.BarUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.device.NetworkUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.headerviewpager.HeaderScrollHelper;
import cn.zalbetix.base.common.widget.headerviewpager.HeaderViewPager;
import cn.zalbetix.base.common.widget.headerviewpager.PagerSlidingTabStrip;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoEvent;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;
import cn.zalbetix.base.middle.view.PageHintView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的店铺
 */
@Route(path = "/app/myShopMain")
public class MyShopMainFragment extends BaseHintFragment implements IInfoContract.IView {

    /**
     * The header-collapsing container; its current scrollable container must be the visible child
     * fragment, so the header collapses with the right list.
     */
    private HeaderViewPager scrollableLayout;

    private ViewPager viewPager;
    private ImageView photoWallIV;
    private TextView headerShareTV;
    private TextView headerName;
    private ImageView headerMenuIV;
    /**
     * Has no data of its own; it reads the mFragmentList and mTitles fields directly.
     */
    private MyFragmentAdapter myFragmentAdapter;

    /**
     * White overlay across the header; changeStyle sets its alpha from the scroll fraction.
     */
    private View headerForegroundView;

    /**
     * Created in initView; results of modifyInfo and modifyShopInfo come back through
     * modifyInfoSuccess and modifyInfoEnd.
     */
    private IInfoContract.IPresenter iPresenter;
    private ImageView avatarIV;

    /**
     * avatar and photoWall hold the uploaded image URL between uploadImageResult and
     * modifyInfoSuccess, which reads it again to update the UI.
     */
    private String avatar;
    private String photoWall;
    private TextView goodsManagerTV;
    private FrameLayout headerFL;
    private View mainHeader;
    /**
     * Assigned only in bindHeaderData, so it is null until the first shop info load or edit
     * result; requestTabList returns early while it is null, and the dialogs and edit screen
     * receive whatever value it has at click time.
     */
    private ShopInfoBean shopInfoBean;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_my_shop_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        iPresenter = new InfoPresenter(this);

        // onRefresh just repeats the shop info request; onReload rebuilds the whole fragment, but
        // only when the device reports a connection, otherwise it shows a toast.
        hintView.setOnReloadListener(new PageHintView.OnReloadListener() {
            @Override
            public void onRefresh() {
                requestShopInfo();
            }

            @Override
            public void onReload() {
                boolean connected = NetworkUtils.isConnected();
                if(connected){
                    mActivity.recreateFragment(MyShopMainFragment.this.getClass().getName());
                }else{
                    ToastUtils.showShortToast("网络不给力，请检查您的网络设置~");
                }
            }
        });

        // The adapter starts with empty lists; pages appear only after requestTabList fills them
        // and calls notifyDataSetChanged.
        myFragmentAdapter = new MyFragmentAdapter(mFragmentManager);

        scrollableLayout = (HeaderViewPager) findViewById(R.id.scrollableLayout);
        headerFL = (FrameLayout) findViewById(R.id.headerFL);
        mainHeader = findViewById(R.id.mainHeader);
        mainHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentSetType must be set before the dialog opens, because the later upload
                // callbacks read it to decide the target; 1 means cover.
                currentSetType = 1;
                showSelectPhotoDialog();//选择封面;
            }
        });

        headerName = (TextView) findViewById(R.id.headerNameTV);
        headerMenuIV = (ImageView) findViewById(R.id.headerMenuIV);
        headerMenuIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSideDialog();
                EventCountUtils.onEvent("myshop_menu_click",null);
            }
        });

        headerShareTV = (TextView) findViewById(R.id.headerShareTV);
        headerShareTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShopShareDialog();
                EventCountUtils.onEvent("myshop_shop_share_click",null);
            }
        });

        headerForegroundView = findViewById(R.id.headerForegroundView);

        photoWallIV = (ImageView) findViewById(R.id.photoWallIV);
        avatarIV = (ImageView) findViewById(R.id.avatarIV);
        avatarIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 routes the eventual upload to the avatar instead of the cover.
                currentSetType = 0;
                showSelectPhotoDialog();//选择头像;
            }
        });

        goodsManagerTV = (TextView) findViewById(R.id.goodsManagerTV);
        goodsManagerTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toGoodsManagerFragment(mActivity);
                EventCountUtils.onEvent("myshop_goods_manage_click");
            }
        });

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off; reloads come from the hint view, RxBus events or activity
        // results.
        refreshLayout.setEnabled(false);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                // The bounds check covers the window where the list has just been cleared or
                // shrunk; the cast relies on each page implementing ScrollableContainer, which
                // holds for the MyShopMainChildFragment instances that requestTabList adds.
                if (position < mFragmentList.size()) {
                    scrollableLayout.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragmentList.get(position));
                }
            }
        });

        scrollableLayout.setOnScrollListener(new HeaderViewPager.OnScrollListener() {

            // Lives in the anonymous listener, so it keeps the previous scroll position between
            // onScroll calls.
            int lastY;
            @Override
            public void onScroll(int currentY, int maxY) {
                // fraction is the share of the collapse range scrolled so far; for example
                // currentY 60 and maxY 240 gives 0.25, and once currentY reaches maxY it is
                // clamped to 1.
                if (currentY < maxY) {
                    float fraction = currentY / (float) maxY;
                    changeStyle(fraction);
                }else{
                    changeStyle(1);
                }
                // Only moves larger than 10 px change the button: 100 to 115 hides it, 115 to 110
                // is ignored, yet lastY is still updated on every call, so slow scrolling in small
                // steps never toggles it.
                int diffY = currentY - lastY;
                if(Math.abs(diffY) > 10){
                    if(diffY > 0){
                        goodsManagerTV.setVisibility(View.GONE);
                    }else{
                        goodsManagerTV.setVisibility(View.VISIBLE);
                    }
                }
                lastY = currentY;
            }
        });

        findViewById(R.id.editLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toShopInfoFragment(mActivity,shopInfoBean);
            }
        });

        viewPager.setAdapter(myFragmentAdapter);

        PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // Bound after setAdapter so the tab strip builds its tabs from the adapter's titles and
        // MyFragmentAdapter's tab provider methods.
        tabStrip.setViewPagerAutoRefresh(viewPager,true);

        // Default collapse offset; initNoSteep replaces it below API 23.
        scrollableLayout.setTopOffset(getResources().getDimensionPixelOffset(R.dimen.q160));

        initNoSteep();

        // Goods changes elsewhere only re-fetch the categories; the header is not reloaded.
        RxBus.getInstance().subscribe(this, GoodsOperationEvent.class, new BaseRxBusSubscriber<GoodsOperationEvent>() {
            @Override
            protected void accept(GoodsOperationEvent t) {
                requestTabList();
            }
        });

        RxBus.getInstance().subscribe(this, UserInfoEvent.class, new BaseRxBusSubscriber<UserInfoEvent>() {
            @Override
            protected void accept(UserInfoEvent t) {
                // Update type 0 is what modifyInfoSuccess posts after an avatar change; rebinding
                // re-reads the cached UserInfoBean, and it is skipped until shop info has loaded.
                if(t.getUpdateType() == 0 && shopInfoBean != null){
                    //修改自己信息成功的回调
                    bindHeaderData(shopInfoBean);
                }
            }
        });

        //初始化数据
        requestShopInfo();
    }

    /**
     * Below API 23 the header frame is shortened by the larger of the status bar and the q50 title
     * bar height, and the same value becomes the top offset. Example: q160 = 480 px, status bar 72
     * px, title bar 150 px gives height 480 − 150 = 330.
     */
    private void initNoSteep() {

        if(Build.VERSION.SDK_INT < 23){
            //低于23时手动调整头部高度
            int statusBarHeight = BarUtils.getStatusBarHeight(mActivity);
            int titleBarHeight = getResources().getDimensionPixelOffset(R.dimen.q50);
            int max = Math.max(statusBarHeight, titleBarHeight);
            int height = getResources().getDimensionPixelOffset(R.dimen.q160) - max;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,height);
            headerFL.setLayoutParams(layoutParams);
            scrollableLayout.setTopOffset(height);
        }

    }

    /**
     * fraction runs from 0 (expanded) to 1 (collapsed); alpha = 255 × fraction, so 0.4 gives 102.
     * Above 0.5 the share and menu icons switch to black on a transparent background, otherwise
     * they are white on a translucent pill. The name uses gray = 255 × (1 − fraction) with the
     * same alpha, so 0.4 gives alpha 102 and gray 153, and 1 gives opaque black.
     */
    private void changeStyle(float fraction) {

        int alpha = (int) (255 * fraction);
        int color = Color.argb(alpha, 255, 255, 255);
        headerForegroundView.setBackgroundColor(color);

        if(fraction > 0.5f){
            headerShareTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shop_share_black, 0, 0, 0);
            headerShareTV.setBackgroundColor(Color.TRANSPARENT);
            headerShareTV.setTextColor(Color.BLACK);

            headerMenuIV.setImageResource(R.drawable.icon_shop_menu_black);
        }else{
            headerShareTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_shop_share_white, 0, 0, 0);
            headerShareTV.setBackgroundResource(R.drawable.bg_77000000_radius_50);
            headerShareTV.setTextColor(Color.WHITE);

            headerMenuIV.setImageResource(R.drawable.icon_shop_menu_white);
        }

        int gray = (int) (255 * (1 - fraction));
        color = Color.argb(alpha, gray, gray, gray);
        headerName.setTextColor(color);

    }

    /**
     * Both lists are kept in step by requestTabList: index i of mTitles is the title of the
     * fragment at index i of mFragmentList, and both are cleared and refilled in place rather than
     * replaced.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();
    private class MyFragmentAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.LayoutTabProvider{

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList == null?0:mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance; fragments are created in requestTabList, not by the
            // adapter.
            return mFragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions get an empty title instead of an exception.
            if(position >= 0 && position < mTitles.size()){
                return mTitles.get(position);
            }
            return "";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        /**
         * Each tab is a fresh item_common_tab view whose text comes from getPageTitle.
         */
        @Override
        public View createTabView(int position) {
            View view = View.inflate(mActivity, R.layout.item_common_tab, null);
            TextView tvTitle = (TextView) view.findViewById(R.id.titleTV);
            tvTitle.setText(getPageTitle(position));
            return view;
        }

        /**
         * The selected tab is 19sp bold black with its selectIV indicator visible; every other tab
         * is 13sp regular gray with the indicator gone.
         */
        @Override
        public void changeTabStyle(View tabView, boolean isCurrentTab) {
            TextView tvTitle = (TextView) tabView.findViewById(R.id.titleTV);
            View selectIV = tabView.findViewById(R.id.selectIV);

            if(isCurrentTab){
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
                tvTitle.setTextColor(Color.BLACK);
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                selectIV.setVisibility(View.VISIBLE);
            }else{
                tvTitle.setTextColor(Color.parseColor("#787878"));
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvTitle.setTypeface(Typeface.DEFAULT);
                selectIV.setVisibility(View.GONE);
            }

        }

        /**
         * POSITION_NONE makes the pager discard and re-request every page on notifyDataSetChanged,
         * which is needed because requestTabList replaces the list with new fragment instances at
         * the same positions.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

    }

    /**
     * Once the shop info is loaded, this rebuilds every tab and child fragment from the server
     * categories, then sets the page status to success or error.
     */
    private void requestTabList() {
        // The shop code passed to each child comes from shopInfoBean, so the tabs cannot be built
        // before the header data exists.
        if(shopInfoBean == null){
            return;
        }

        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        String uid = userInfoBean.getUid();
        String shopId = userInfoBean.getShopId();

        RetrofitUtils.getPhpMerchantService()
                .getShopCategory(uid, InitConstant.loginTokenSecret, shopId)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<List<ShopCategoryBean>>() {
                    @Override
                    public void onEnd(boolean success, List<ShopCategoryBean> shopCategoryBeans, ResultException e) {
                        if(success){

                            //记录当前选中的tabId
                            String oldTabId = null;
                            // The current tab's id is read before the lists are cleared, so the
                            // same category can be reselected after the rebuild.
                            if(mFragmentList != null && !mFragmentList.isEmpty()){
                                Fragment fragment = mFragmentList.get(viewPager.getCurrentItem());
                                if(fragment instanceof MyShopMainChildFragment){
                                    oldTabId = ((MyShopMainChildFragment) fragment).getTabId();
                                }
                            }

                            //初始化数据
                            mTitles.clear();
                            // The adapter is not notified until the loop ends, so the pager sees
                            // only the finished lists.
                            mFragmentList.clear();
                            int newPosition = 0;
                            for (int i = 0; i < shopCategoryBeans.size(); i++) {
                                ShopCategoryBean shopCategoryBean = shopCategoryBeans.get(i);
                                mTitles.add(shopCategoryBean.getName());
                                // Each child gets the category's first category id as its tabId
                                // string and the shop's id as shopCode.
                                MyShopMainChildFragment myShopMainChildFragment = (MyShopMainChildFragment) ARouter.getInstance().build("/app/myShopMainChild")
                                        .withString("tabId",String.valueOf(shopCategoryBean.getFirstCategoryId()))
                                        .withString("shopCode",shopInfoBean.getId())
                                        .navigation(mActivity);

                                // Child lists use the same 10 px threshold as the header listener,
                                // but on each scroll event's dy rather than an accumulated
                                // difference; scrolling content up (dy > 0) hides the button.
                                myShopMainChildFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        if(Math.abs(dy) < 10){
                                            return;
                                        }

                                        if(dy > 0){
                                            goodsManagerTV.setVisibility(View.GONE);
                                        }else{
                                            goodsManagerTV.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                                mFragmentList.add(myShopMainChildFragment);
                                // newPosition ends at the index whose id matches the old tab, else
                                // 0; for example, old id "7" and new ids 3, 7, 9 give 1, and if an
                                // id repeats the last match wins.
                                if(String.valueOf(shopCategoryBean.getFirstCategoryId()).equals(oldTabId)){
                                    newPosition = i;
                                }
                            }

                            // Skipped for an empty category list, where index 0 does not exist.
                            if(!mFragmentList.isEmpty()){
                                scrollableLayout.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mFragmentList.get(newPosition));
                            }

                            myFragmentAdapter.notifyDataSetChanged();

                            // Called after notifyDataSetChanged so the target position already
                            // exists in the adapter.
                            viewPager.setCurrentItem(newPosition);

                            showStatusView(PageStatus.STATUS_SUCCESS);
                        }else{
                            showStatusView(PageStatus.STATUS_ERROR_SERVER);
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });

    }

    /**
     * The loading status is shown when the request starts; on success the header is bound and the
     * tab request is chained, and that request sets the success status, so the page stays in
     * loading until both calls finish.
     */
    private void requestShopInfo(){
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        String uid = userInfoBean.getUid();
        String shopId = userInfoBean.getShopId();

        RetrofitUtils.getPhpMerchantService()
                .getShopInfo(uid,InitConstant.loginTokenSecret,shopId)
                .compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<ShopInfoBean>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        showStatusView(PageStatus.STATUS_LOADING_REFRESH);
                    }

                    @Override
                    public void onEnd(boolean success, ShopInfoBean shopInfoBean, ResultException e) {
                        if(success){
                            bindHeaderData(shopInfoBean);

                            //继续获取标签列表；
                            requestTabList();

                        }else{
                            showStatusView(PageStatus.STATUS_ERROR_SERVER);
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Combines two sources: avatar, city, constellation and gender come from the cached
     * UserInfoBean, while name, intro, cover and icon come from shopInfoBean. Optional fields are
     * hidden when empty, and the bean is stored for the tab request and the dialogs.
     */
    private void bindHeaderData(ShopInfoBean shopInfoBean) {
        this.shopInfoBean = shopInfoBean;

        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        //头像
        ImageLoader.getLoader().loadImage(avatarIV,userInfoBean.getAvatar());
        //店铺名称
        TextView shopName = (TextView) findViewById(R.id.shopNameTV);
        shopName.setText(shopInfoBean.getName());

        headerName.setText(shopInfoBean.getName());

        //所在城市
        TextView cityTV = (TextView) findViewById(R.id.cityTV);
        if(TextUtils.isEmpty(userInfoBean.getCity())){
            cityTV.setVisibility(View.GONE);
        }else{
            cityTV.setVisibility(View.VISIBLE);
            cityTV.setText(userInfoBean.getCity());
        }

        //星座
        TextView constellationTV = (TextView) findViewById(R.id.constellationTV);
        if(TextUtils.isEmpty(userInfoBean.getConstellation())){
            constellationTV.setVisibility(View.GONE);
        }else{
            constellationTV.setVisibility(View.VISIBLE);
            constellationTV.setText(userInfoBean.getConstellation());
        }

        //店铺简介
        TextView introTV = (TextView) findViewById(R.id.introTV);
        introTV.setText(shopInfoBean.getIntro());
        //性别
        ImageView genderIV = (ImageView) findViewById(R.id.genderIV);
        genderIV.setVisibility(View.VISIBLE);
        // Only the two exact gender values get an icon and tinted background; anything else,
        // including null, hides the view.
        if("男".equals(userInfoBean.getGender())){
            genderIV.setImageResource(R.drawable.icon_boy);
            genderIV.setBackgroundResource(R.drawable.bg_4d499bfc_radius_25);
        }else if("女".equals(userInfoBean.getGender())){
            genderIV.setImageResource(R.drawable.icon_girl);
            genderIV.setBackgroundResource(R.drawable.bg_4dff596e_radius_25);
        }else{
            genderIV.setVisibility(View.GONE);
        }

        // The placeholder shows while the cover loads or when the background is missing.
        ImageLoader.getLoader().setPlaceholder(R.drawable.icon_banner_default).loadImage(photoWallIV,shopInfoBean.getBackground());

        ImageView superVipIV = (ImageView) findViewById(R.id.tvSuperVip);
        ImageLoader.getLoader().loadImage(superVipIV,shopInfoBean.getIcon());
    }

    private int currentSetType = 0;//0头像； 1封面；
    private MyShopPhotoDialogFragment shopPhotoDialogFragment;
    /**
     * The dialog is built once and reused; its listener reads currentSetType when a choice is
     * made, so each later open targets whichever image the user last tapped. Choosing photo opens
     * the set-photo screen with that type; otherwise the album opens and the result arrives in
     * selectImageResult.
     */
    private void showSelectPhotoDialog() {
        if (shopPhotoDialogFragment == null) {
            shopPhotoDialogFragment = (MyShopPhotoDialogFragment) ARouter.getInstance().build("/app/myShopPhotoDialog").navigation(mActivity);
            shopPhotoDialogFragment.setOnSelectPhotoListener(new MyShopPhotoDialogFragment.OnSelectPhotoListener() {
                @Override
                public void onSelectPhoto(boolean photo) {
                    if (photo) {
                        JumpUtils.toSetPhotoFragment(mActivity,currentSetType);
                    } else {
                        //去相册
                        getPhotoHelper().toAlbum(null);
                    }
                }
            });
        }
        shopPhotoDialogFragment.show(mFragmentManager, null);
    }

    private MyShopSideFragment shopSideFragment;
    private void showSideDialog() {
        if(shopSideFragment == null){
            // The first open passes shopInfo as a parcelable through ARouter; later opens push the
            // current bean with updateShopInfo before showing.
            shopSideFragment = (MyShopSideFragment) ARouter.getInstance().build("/app/myShopSide").withParcelable("shopInfo",shopInfoBean).navigation(mActivity);
        }else{
            shopSideFragment.updateShopInfo(shopInfoBean);
        }
        shopSideFragment.show(mFragmentManager,null);
    }

    private ShopShareDialogFragment shareDialogFragment;
    private void showShopShareDialog() {
        if(shareDialogFragment == null){
            // Same create-once pattern as the side dialog, so the share dialog shows the latest
            // shop info.
            shareDialogFragment = (ShopShareDialogFragment) ARouter.getInstance().build("/app/shopShareDialog").withParcelable("shopInfo",shopInfoBean).navigation(mActivity);
        }else{
            shareDialogFragment.updateShopInfo(shopInfoBean);
        }
        shareDialogFragment.show(mFragmentManager,null);
    }

    @Override
    public void selectImageResult(List<String> data) {
        // Each step of the photo chain starts the next: a selection starts cropping, and a crop
        // result starts the upload.
        super.selectImageResult(data);
        getPhotoHelper().toCrop();
    }

    @Override
    public void cropImageResult(String path) {
        super.cropImageResult(path);
        getPhotoHelper().upload(path);
    }

    @Override
    public void uploadImageResult(List<String> list) {
        super.uploadImageResult(list);

        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();

        // Only the first uploaded URL is used, so the list must hold at least one entry. The
        // avatar goes through the user-info modify call with every other field left null or 0; the
        // cover goes through the shop-info call with uid and shop id.
        if(currentSetType == 0){
            //头像; 使用第一个;
            avatar = list.get(0);
            iPresenter.modifyInfo(InitConstant.loginTokenSecret,avatar,null, null,null,0,null,0,null,0,null,null);
        }else{
            //封面; 使用第一个;
            photoWall = list.get(0);
            iPresenter.modifyShopInfo(userInfoBean.getUid(),InitConstant.loginTokenSecret,userInfoBean.getShopId(),photoWall,null,null);
        }
    }

    @Override
    public void modifyInfoEnd() {

    }

    @Override
    public void modifyInfoSuccess(UserInfoBean userInfoBean) {
        // Both upload paths end here, and currentSetType tells them apart. For the avatar the
        // cached user info is updated and UserInfoEvent(0) is posted, which the initView
        // subscription turns into a header rebind; for the cover, shopInfoBean is updated so later
        // dialogs get the new background.
        if(currentSetType == 0){
            //头像
            ImageLoader.getLoader().loadImage(avatarIV,avatar);

            UserInfoBean info = UserInfoUtils.getUserInfoBean();
            info.setAvatar(avatar);
            UserInfoUtils.setUserInfoBean(info);

            RxBus.getInstance().post(new UserInfoEvent(0));
        }else{
            //封面
            shopInfoBean.setBackground(photoWall);
            ImageLoader.getLoader().loadImage(photoWallIV,photoWall);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with code 302 and RESULT_OK reloads only the category tabs.
        if(requestCode == 302 && resultCode == Activity.RESULT_OK){
            requestTabList();
        }

        //编辑店铺信息
        if (requestCode == 304 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // The edited bean replaces the header data and is pushed into an open side dialog; the
            // share dialog picks it up the next time it is shown, since bindHeaderData stores it.
            ShopInfoBean shopInfoBean = data.getExtras().getParcelable("shopInfoBean");

            if(shopInfoBean != null){
                bindHeaderData(shopInfoBean);

                if(shopSideFragment != null){
                    shopSideFragment.updateShopInfo(shopInfoBean);
                }

            }

        }

        if (requestCode == 311 && resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            // A single image string returned with code 311 is passed to uploadImageResult as if it
            // had just been uploaded, so currentSetType again decides between avatar and cover.
            String image = data.getExtras().getString("image");
            if (!TextUtils.isEmpty(image)) {
                List<String> list = new ArrayList<>();
                list.add(image);
                uploadImageResult(list);
            }
        }


    }

}
