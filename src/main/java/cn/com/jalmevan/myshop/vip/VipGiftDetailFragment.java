/*
 * Shows the detail page of one VIP gift bundle from a GoodsDetailBean passed in the fragment
 * arguments under "giftDetail". The page has a large-image banner linked to a horizontal strip of
 * thumbnails, the name and prices, an HTML description in a WebView, and two entries that open
 * order creation. selectIndex is shared between the banner's scroll listener and the thumbnail
 * adapter. Whichever side changes it redraws the thumbnails so that only the matching one shows
 * its selection marker.
 */
package cn.com.jalmevan.myshop.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.product.GoodsUtils;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.widget.BannerRecyclerView;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.webview.CstWebViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

@Route(path = "/app/vipGiftDetail")
public class VipGiftDetailFragment extends BaseHintFragment {
    private BannerRecyclerView bannerRecyclerView;
    private GoodsDetailBean giftDetail;
    private int selectIndex;
    private CommonAdapter smallAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle comes from the base class. If it is null or has no "giftDetail" entry, giftDetail
        // stays null and the first getter call in initView throws.
        if (bundle != null) {
            giftDetail = bundle.getParcelable("giftDetail");
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("麦店VIP礼包详情");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        bannerRecyclerView = findViewById(R.id.rv);
        bannerRecyclerView.setData(giftDetail.getLargeImageList());
        bannerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set only when the user starts dragging. Programmatic scrolls, such as the jump made
            // on a thumbnail tap, never enter the dragging state, so they do not re-sync the
            // selection; the tap handler has already set selectIndex itself.
            private boolean canNotify = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    canNotify = true;
                }
                // A negative real position is skipped, so selectIndex never takes an index that no
                // thumbnail has.
                if (canNotify && newState == RecyclerView.SCROLL_STATE_IDLE
                        && bannerRecyclerView.getRealCurrentPosition() >= 0) {
                    selectIndex = bannerRecyclerView.getRealCurrentPosition();
                    // A full refresh is needed because both the old and the new thumbnail must
                    // redraw their marker.
                    smallAdapter.notifyDataSetChanged();
                    canNotify = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        RecyclerView smallRecyclerView = findViewById(R.id.smallRV);
        smallRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Thumbnail i is paired with banner image i: selectIndex comes from the banner's real
        // position and is compared against the thumbnail's adapter index.
        smallRecyclerView.setAdapter(smallAdapter = new CommonAdapter<String>(mActivity, giftDetail.getSmallImageList()) {
            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_vip_gift_detail_small;
            }

            @Override
            public void bindData(CommonViewHolder<String> commonViewHolder, final int i, String s) {
                ImageView imageIV = commonViewHolder.getView(R.id.imageIV);
                commonViewHolder.setImageResource(R.id.imageIV, s, true);
                View selectView = commonViewHolder.getView(R.id.selectView);
                if (selectIndex == i) {
                    selectView.setVisibility(View.VISIBLE);
                } else {
                    selectView.setVisibility(View.GONE);
                }
                imageIV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps are ignored while the banner's current position is 0 or the list is
                        // empty. The empty check also keeps the division below from dividing by
                        // zero.
                        if (list.size() > 0 && bannerRecyclerView.getCurrentPosition() > 0) {
                            // stay within the banner's current loop and jump to the tapped image
                            int target = bannerRecyclerView.getCurrentPosition() / list.size() * list.size() + i;
                            // Tapping the thumbnail that is already selected does nothing.
                            if (i != selectIndex) {
                                bannerRecyclerView.scrollToPositionOffset(target);
                                selectIndex = i;
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });

        LinearLayout bottomLL = findViewById(R.id.bottomLL);
        bottomLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does the same as the toOpenVipLL entry below: builds a preview of this gift and
                // opens order creation with it.
                JumpUtils.toCreateOrderFragment(mActivity, GoodsUtils.convertGoodsToPreview(giftDetail, 1));
            }
        });
        TextView shopPriceTV = findViewById(R.id.bottomShopPriceTV);
        shopPriceTV.setText(String.valueOf(giftDetail.getWheatPrice()));
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int y, int i2, int i3) {
                // y is the new vertical scroll offset. The bottom bar stays hidden while y is
                // below the q1300 dimension in pixels, and shows once the page has scrolled at
                // least that far.
                if (getResources().getDimensionPixelSize(R.dimen.q1300) > y) {
                    bottomLL.setVisibility(View.GONE);
                } else {
                    bottomLL.setVisibility(View.VISIBLE);
                }
            }
        });

        TextView nameTV = findViewById(R.id.goodsNameTV);
        nameTV.setText(giftDetail.getName());
        TextView marketPriceTV = findViewById(R.id.marketPriceTV);
        marketPriceTV.setText("礼包市场价值" + giftDetail.getMarketPrice() + "元");
        TextView shopPriceTV2 = findViewById(R.id.shopPriceTV);
        shopPriceTV2.setText(String.valueOf(giftDetail.getWheatPrice()));
        LinearLayout toOpenVipLL = findViewById(R.id.toOpenVipLL);
        toOpenVipLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.toCreateOrderFragment(mActivity, GoodsUtils.convertGoodsToPreview(giftDetail, 1));
            }
        });

        WebView webView = findViewById(R.id.webView);

        // Zoom is turned off. The wide viewport, single-column layout and overview mode make the
        // description's HTML fit the screen width.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        // The gift's detail HTML is passed through getAppendCssHtml and loaded with an empty base
        // URL as UTF-8 text.
        webView.loadDataWithBaseURL("", CstWebViewUtils.getAppendCssHtml(giftDetail.getDetail()), "text/html", "utf-8", null);
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_vip_gift_detail;
    }

}
