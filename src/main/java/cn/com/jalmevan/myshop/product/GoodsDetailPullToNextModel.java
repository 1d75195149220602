/*
 * Builds the two pages of a product detail screen inside a pull-to-next container: the first shows
 * the media fragment, prices, delivery address and spec selector, and the second shows the HTML
 * detail and a price explanation. Each bind first indexes the SKUs by their joined spec values and
 * marks each attribute value's stock and state (2 selected, 1 out of stock). getSelectSku later
 * joins the selected values into the same kind of key to find the chosen SKU. setAddress and
 * setSpecification write to views captured while binding position 0, so they need that bind to
 * have run first.
 */
package cn.com.jalmevan.myshop.product;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.AddressBean;
import cn.com.jalmevan.myshop.mine.bean.DelieveryInfoBean;
import cn.com.jalmevan.myshop.product.bean.AttributeListBean;
import cn.com.jalmevan.myshop.product.bean.AttributeValueBean;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.product.bean.PriceExplanationBean;
import cn.com.jalmevan.myshop.product.bean.SkuListBean;
import cn.com.jalmevan.myshop.product.bean.SpecificationBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.webview.CstWebViewUtils;

import com.mingle.pulltonextlayout.PullToNextView;
import com.mingle.pulltonextlayout.model.PullToNextModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsDetailPullToNextModel extends PullToNextModel {

    /**
     * Shared by both pages; its attribute values' states are changed in place during binding and
     * read back by getSelect.
     */
    private GoodsDetailBean mGoodsDetailBean;
    private FragmentManager mFragmentManager;
    /**
     * Shown from the spec row when the product is on display and in stock.
     */
    private DialogProductDetailFragment dialogProductDetailFragment;
    private TextView tvAddress;
    private TextView tvIsDeliver;
    /**
     * Maps the concatenated spec values of each SKU to that SKU; SKUs whose joined values match
     * overwrite one another.
     */
    private Map<String, SkuListBean> map = new HashMap<>();
    private TextView tvSpecification;
    /**
     * Set by getSelect to the prompt for the first attribute with no selected value, and shown
     * when no SKU can be resolved.
     */
    private String skuTip = "";
    /**
     * Holds the scroll view from the most recent bind, so onResumeView scrolls whichever page was
     * bound last.
     */
    private ScrollView scrollView;
    /**
     * Chooses the layout only; which content is bound depends on the position passed to
     * onBindView.
     */
    private int index;
    /**
     * Stays 0 until setAddress runs, and is handed to the address chooser as the current address.
     */
    long addressId = 0;

    public GoodsDetailPullToNextModel(FragmentManager mFragmentManager, int index, GoodsDetailBean goodsDetailBean,
                                      DialogProductDetailFragment dialogProductDetailFragment) {
        this.index = index;
        this.mGoodsDetailBean = goodsDetailBean;
        this.mFragmentManager = mFragmentManager;
        this.dialogProductDetailFragment = dialogProductDetailFragment;
    }

    @Override
    public int getLayoutViewId() {
        if (index == 0)
            return R.layout.item_scrollview_first;
        else
            return R.layout.item_scrollview_second;
    }

    @Override
    public void onBindView(int position, View convertView, PullToNextView pullToNextView) {
        scrollView = (ScrollView) convertView.findViewById(R.id.scrollView);
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();

        // Skipped entirely when the product has no spec list, which leaves the map empty so
        // getSelectSku falls back to the first SKU.
        if (mGoodsDetailBean != null && mGoodsDetailBean.getSpecification() != null && !NoNullUtils.isEmptyOrNull(mGoodsDetailBean.getSpecification().getList())) {
            for (SkuListBean skuListBean : mGoodsDetailBean.getSkuList()) {
                StringBuilder sb = new StringBuilder();
                // Values are joined in the SKU's own spec order, e.g. "红" then "XL" gives "红XL",
                // so a key built by getSelect only matches when attribute order is the same.
                for (SpecificationBean specificationBean : skuListBean.getSpecificationBeanList()) {
                    sb.append(specificationBean.getValue());
                }
                map.put(sb.toString(), skuListBean);
            }

            for (AttributeListBean attributeListBean : mGoodsDetailBean.getSpecification().getList()) {
                for (AttributeValueBean attributeValueBean : attributeListBean.getValues()) {
                    // A sole value is selected before its stock is known, so it can still be
                    // turned to state 1 below if its stock is 0.
                    if (attributeListBean.getValues().size() == 1) {
                        //只有一个值时默认选中
                        attributeValueBean.setState(2);
                    }
                    int stock = 0;
                    for (Map.Entry<String, SkuListBean> entry : map
                            .entrySet()) {
                        // Exact match: a value's stock is the sum over every SKU that has it as
                        // one of its spec values. For example, with keys "红XL" (stock 3) and
                        // "红L" (stock 2), the value "红" gets 5.
                        if (entry.getValue().hasValue(attributeValueBean.getValue()))
                            stock += entry.getValue().getStock();
                    }
                    attributeValueBean.setStock(stock);
                    // Out-of-stock values get state 1, which overrides the default selection; a
                    // single value with stock 0 ends unselected and getSelect then reports that
                    // attribute as missing.
                    if (attributeValueBean.getStock() == 0) {
                        attributeValueBean.setState(1);
                    }
                }
            }
        }


        // Content follows the pager position, not the index field.
        if (position == 0) {
            /**
             * 传递数据
             */
            Bundle mBundle = new Bundle();
            mBundle.putString("videoUrl", mGoodsDetailBean.getVideoUrl());
            mBundle.putString("thumbnail", mGoodsDetailBean.getThumbnail());
            // Puts the top media fragment, built from the video URL and thumbnail, into the frame
            // of the first page, replacing any earlier one on rebind.
            replace(R.id.framlayout, ProductTopFragment.instantiate(mContext, ProductTopFragment.class.getName(), mBundle));

            TextView tvShopPrice = (TextView) convertView.findViewById(R.id.tvShopPrice);
            TextView tvCommonMarketPrice = (TextView) convertView.findViewById(R.id.tvCommonMarketPrice);
            TextView tvMaidianPrice = (TextView) convertView.findViewById(R.id.tvMaidianPrice);
            TextView tvVip = (TextView) convertView.findViewById(R.id.tvVip);
            TextView tvMarketPrice = (TextView) convertView.findViewById(R.id.tvMarketPrice);
            // OR-ing in the flag keeps the paint's existing flags and only adds the
            // strike-through.
            tvShopPrice.getPaint().setFlags(tvShopPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvMarketPrice.getPaint().setFlags(tvMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            tvCommonMarketPrice.getPaint().setFlags(tvCommonMarketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            TextView tvProductName = (TextView) convertView.findViewById(R.id.tvProductName);
            TextView tvProductInfo = (TextView) convertView.findViewById(R.id.tvProductInfo);
            TextView tvOpenVip = (TextView) convertView.findViewById(R.id.tvOpenVip);
            LinearLayout commonLayout = (LinearLayout) convertView.findViewById(R.id.commonLayout);
            LinearLayout openVipLayout = (LinearLayout) convertView.findViewById(R.id.openVipLayout);
            ConstraintLayout vipLayout = (ConstraintLayout) convertView.findViewById(R.id.vipLayout);
            // Kept in fields so setAddress and setSpecification can update them after binding.
            tvAddress = (TextView) convertView.findViewById(R.id.tvAddress);
            tvIsDeliver = (TextView) convertView.findViewById(R.id.tvIsDeliver);
            tvSpecification = (TextView) convertView.findViewById(R.id.tvSpecification);

            // With no user info, none of the three layouts is touched and they keep their layout
            // defaults.
            if (userInfoBean != null) {
                boolean isShow = userInfoBean.isVip();
                if (isShow) {
                    commonLayout.setVisibility(View.GONE);
                    vipLayout.setVisibility(View.VISIBLE);
                    openVipLayout.setVisibility(View.GONE);
                } else {
                    commonLayout.setVisibility(View.VISIBLE);
                    vipLayout.setVisibility(View.GONE);
                    openVipLayout.setVisibility(View.VISIBLE);
                }
            }

            openVipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Casting requires mContext to be an Activity.
                    JumpUtils.toMainActivity((Activity) mContext, 2);
                }
            });


            tvProductName.setText(mGoodsDetailBean.getName());
            tvProductInfo.setText(mGoodsDetailBean.getTitle());
            tvOpenVip.setText("开通会员仅售 ¥" + mGoodsDetailBean.getSalePrice().toPlainString());
            tvShopPrice.setText("¥" + mGoodsDetailBean.getWheatPrice().toPlainString());
            tvMaidianPrice.setText(mGoodsDetailBean.getWheatPrice().toPlainString());
            tvMarketPrice.setText("¥" + mGoodsDetailBean.getMarketPrice().toPlainString());
            tvCommonMarketPrice.setText("¥" + mGoodsDetailBean.getMarketPrice().toPlainString());
            tvVip.setText(mGoodsDetailBean.getSalePrice().toPlainString());
            // Only the first delivery entry is shown; with none, the deliverable badge is hidden
            // and addressId stays unchanged.
            if (mGoodsDetailBean.getDeliveryList() == null || mGoodsDetailBean.getDeliveryList().size() == 0) {
                tvIsDeliver.setVisibility(View.GONE);
            } else {
                setAddress(mGoodsDetailBean.getDeliveryList().get(0));
            }

            convertView.findViewById(R.id.addressLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<DelieveryInfoBean> mDelieveryInfoBeans = new ArrayList<>();
                    // The chooser receives a single entry built from the product's freight module
                    // id and ship address id.
                    mDelieveryInfoBeans.add(new DelieveryInfoBean(mGoodsDetailBean.getFreightModuleId(), mGoodsDetailBean.getShipAddressId()));
                    JumpUtils.toAddressChooseFragment((Activity) mContext, addressId, mDelieveryInfoBeans);
                }
            });
            LinearLayout specificationLayout = (LinearLayout) convertView.findViewById(R.id.specificationLayout);
            if (mGoodsDetailBean.getSpecification() == null || mGoodsDetailBean.getSpecification().getList() == null || mGoodsDetailBean.getSpecification().getList().size() <= 0) {
                specificationLayout.setVisibility(View.GONE);
            } else {
                specificationLayout.setVisibility(View.VISIBLE);
            }
            specificationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Display is checked before stock, so a product that is both off display and
                    // out of stock reports the display message.
                    if (mGoodsDetailBean.getDisplay() == 0) {
                        ToastUtils.showShortToast("商品已下架");
                    } else if (mGoodsDetailBean.getStock() <= 0) {
                        ToastUtils.showShortToast("商品已售罄");
                    } else {
                        dialogProductDetailFragment.show(mFragmentManager, "DialogProductDetailFragment");
                    }
                }
            });

            // getSelectSku runs getSelect, which sets skuTip when an attribute has no selection,
            // so the else branch reads a tip set by this call.
            if (getSelectSku() != null) {
                tvSpecification.setText(getSelectSku().getName() + "x1");
            } else {
                tvSpecification.setText(skuTip);
            }
        } else {
            // Any position other than 0 binds the second page.
            WebView webView = (WebView) convertView.findViewById(R.id.webview);
            // The product detail HTML has CSS appended and is loaded with no base URL.
            webView.loadDataWithBaseURL(null, CstWebViewUtils.getAppendCssHtml(mGoodsDetailBean.getDetail()), "text/html; charset=UTF-8", null, null);

            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView tvMarket = (TextView) convertView.findViewById(R.id.tvMarket);
            TextView Mai = (TextView) convertView.findViewById(R.id.tvMai);
            TextView tvVip = (TextView) convertView.findViewById(R.id.tvVip);

            PriceExplanationBean priceExplanationBean = mGoodsDetailBean.getPriceExplanation();
            // Without a price explanation the four text views keep their layout text.
            if (priceExplanationBean != null) {
                tvTitle.setText(priceExplanationBean.getTitle());

                tvMarket.setText(getString(priceExplanationBean.getMarketPriceTitle() + "：", priceExplanationBean.getMarketPriceExplanation()));
                Mai.setText(getString(priceExplanationBean.getWheatPriceTitle() + "：", priceExplanationBean.getWheatPriceExplanation()));
                tvVip.setText(getString(priceExplanationBean.getSalePriceTitle() +
                        "：", priceExplanationBean.getSalePriCeExplanation()));
            }

        }

    }

    /**
     * Only the first string is styled: for "市场价：" plus an explanation, characters 0 to 4 become
     * bold and dark grey while the rest keeps the view's style.
     */
    private SpannableString getString(String one, String two) {
        SpannableString mSpannableString = new SpannableString(one + two);
        StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start take the style but not text appended
        // at the title's end.
        mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4c4c4c")), 0, one.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(styleSpan, 0, one.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return mSpannableString;
    }

    @Override
    public void onResumeView(int position, View convertView, PullToNextView pullToNextView) {
        super.onResumeView(position, convertView, pullToNextView);
        // Null until the first bind; otherwise the page is scrolled back to the top each time it
        // resumes.
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_UP);
        }
    }

    @Override
    public void onUnBindView(int position, View convertView, PullToNextView pullToNextView) {
        super.onUnBindView(position, convertView, pullToNextView);
    }

    /**
     * Does nothing when either the fragment or the manager is null.
     */
    public final void replace(int layoutId, Fragment fragment) {
        if (fragment != null && mFragmentManager != null) {
            FragmentTransaction trans = mFragmentManager.beginTransaction();
            // commitAllowingStateLoss lets the commit go ahead even after the host's state is
            // saved, at the cost of the change not being restored with that state.
            trans.replace(layoutId, fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Needs a prior bind of position 0 so tvIsDeliver and tvAddress are set; it also records the
     * address id later passed to the chooser.
     */
    public void setAddress(AddressBean addressBean) {
        tvIsDeliver.setVisibility(View.VISIBLE);
        tvAddress.setText(addressBean.getFullAddress());
        // The badge background and text follow the address's delivery flag.
        if (addressBean.isDelivery()) {
            tvIsDeliver.setBackgroundResource(R.drawable.bg_99d6d3_radius_23);
            tvIsDeliver.setText("可配送");
        } else {
            tvIsDeliver.setBackgroundResource(R.drawable.bg_f93a2f_radius_23);
            tvIsDeliver.setText("暂不配送");
        }
        addressId = addressBean.getAddressId();
    }


    /**
     * Needs a prior bind of position 0 so tvSpecification is set.
     */
    public void setSpecification(String str) {
        tvSpecification.setText(str);
    }


    /**
     * With no spec index it returns the first SKU, or null when there are none; otherwise it
     * returns the SKU for the selected values, which is null if any attribute lacks a selection or
     * no SKU has that key.
     */
    public SkuListBean getSelectSku() {
        if (map.isEmpty()) {
            if (!NoNullUtils.isEmptyOrNull(mGoodsDetailBean.getSkuList())) {
                return mGoodsDetailBean.getSkuList().get(0);
            }
        } else {
            if (!TextUtils.isEmpty(getSelect()))
                return map.get(getSelect());
        }
        return null;
    }

    /**
     * Joins the selected value of each attribute in list order; it returns "" as soon as an
     * attribute has no selected value, and returns "" also when there is no spec list.
     */
    private String getSelect() {
        StringBuilder stringBuilder = new StringBuilder();
        if (mGoodsDetailBean.getSpecification() != null && !NoNullUtils.isEmptyOrNull(mGoodsDetailBean.getSpecification().getList())) {
            for (AttributeListBean attributeListBean : mGoodsDetailBean.getSpecification().getList()) {
                if (isSelect(attributeListBean) == null) {
                    skuTip = "请选择" + attributeListBean.getGdAttributeTypeName();
                    return "";
                }
                stringBuilder.append(isSelect(attributeListBean).getValue());
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the first value in state 2, or null when none is selected.
     */
    private AttributeValueBean isSelect(AttributeListBean attributeListBean) {
        for (AttributeValueBean attributeValueBean : attributeListBean.getValues()) {
            if (attributeValueBean.getState() == 2) {
                return attributeValueBean;
            }
        }
        return null;
    }
}
