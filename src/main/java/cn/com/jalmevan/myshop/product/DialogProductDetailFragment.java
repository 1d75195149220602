/*
 * Lets the user pick one SKU of a product by choosing a value for each attribute and a quantity.
 * It then either adds that SKU to the cart through CartPresenter, or builds an order preview and
 * opens the order-creation screen. The goods bean arrives in the fragment arguments and is read in
 * onCreate. initView indexes the SKUs by their concatenated specification values, marks attribute
 * values as preselected or out of stock, and hands the lists and the index to SpecificationVm.
 * Each selection callback resolves the chosen values to a SKU through getSelectSku, which drives
 * the summary text, the shown stock and the quantity bound; on dismiss or cancel a listener, if
 * set, receives a summary.
 */
package cn.com.jalmevan.myshop.product;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.GoodsAttributeValueBean;
import cn.com.jalmevan.myshop.order.bean.PreviewBean;
import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.com.jalmevan.myshop.order.bean.PreviewShopBean;
import cn.com.jalmevan.myshop.product.bean.AttributeListBean;
import cn.com.jalmevan.myshop.product.bean.AttributeValueBean;
import cn.com.jalmevan.myshop.product.bean.GoodsDetailBean;
import cn.com.jalmevan.myshop.product.bean.SkuListBean;
import cn.com.jalmevan.myshop.product.bean.SpecificationBean;
import cn.com.jalmevan.myshop.product.vm.SpecificationVm;
import cn.com.jalmevan.myshop.tab.contract.CartPresenter;
import cn.com.jalmevan.myshop.tab.contract.ICartContract;
import cn.com.jalmevan.myshop.tab.mode.PostCartGoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.RoundImageView;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.event.CartChangeEvent;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情dialog规格选择
 **/
@Route(path = "/app/dialogProductDetail")
public class DialogProductDetailFragment extends BaseDialogFragment implements ICartContract.IView {
    private RoundImageView imgPhoto;
    private ImageView imgVip;
    private TextView tvEarnAmount;
    private TextView tvVipPrice;
    private ImageView imgLabel;
    private TextView tvStock;
    private TextView tvSpecification;
    private TextView tvPrice;
    private RecyclerView recyclerView;
    private TextView tvAddCart;
    private TextView tvBuy;
    private TextView tvConfrim;
    private LinearLayout numLayout;
    private GoodsDetailBean mGoodsDetailBean;
    private CartPresenter cartPresenter;
    private ImageView btnRemove;
    private ImageView btnAdd;
    private EditText etNum;
    /**
     * Upper bound for the quantity. It starts as the goods-level stock and is replaced by the
     * selected SKU's stock whenever a selection resolves to a SKU.
     */
    private int stock;
    /**
     * Maps each SKU's specification values, concatenated in the SKU's own order, to that SKU. It
     * is filled only when the goods has a non-empty specification list. getSelect builds its key
     * in attribute-list order, so a lookup only hits when both orders agree: Red then L gives key
     * "RedL".
     */
    private Map<String, SkuListBean> map = new HashMap<>();
    private SpecificationVm specificationVm = new SpecificationVm();
    /**
     * Prompt naming the first attribute that has no selected value. getSelect writes it as a side
     * effect and leaves it unchanged when every attribute has a selection, so it can still hold an
     * earlier prompt.
     */
    private String skuTip = "";
    /**
     * Quantity to buy. The plus and minus buttons and the text watcher keep it in step with etNum,
     * and it is reset to 1 whenever a new SKU resolves.
     */
    private int num = 1;
    /**
     * Becomes true after any selection, or when initView found a SKU or a prompt to show. dismiss
     * and onCancel only report to the listener while it is true.
     */
    private boolean isClick = false;
    /**
     * Parallel lists of images and captions for the photo viewer. Index 0 holds the first goods
     * thumbnail, followed by the values of each attribute flagged as having pictures.
     */
    private List<String> specificationImgList = new ArrayList<>();
    private List<String> specificationNameList = new ArrayList<>();
    /**
     * Index into the photo lists that the viewer opens at; it stays 0 until a value with a small
     * thumbnail is selected.
     */
    private int specificationPosition;
    /**
     * Type 0 shows separate add-to-cart and buy buttons. Any other value shows the single confirm
     * button, which buys when the type is 1 and adds to the cart otherwise.
     */
    private int type = 0;
    private OnSelectSpecificationListener onSelectSpecificationListener;

    private TextView tvPurchaseLimit;

    public void setOnSelectSpecificationListener(OnSelectSpecificationListener onSelectSpecificationListener) {
        this.onSelectSpecificationListener = onSelectSpecificationListener;
    }

    private TextView tvGiftConfirm;

    /**
     * Stores the goods bean under the key that onCreate reads back. initView dereferences that
     * bean, so the fragment has to be built with it.
     */
    public static DialogProductDetailFragment getInstance(GoodsDetailBean goodsDetailBean) {
        DialogProductDetailFragment dialogProductDetailFragment = new DialogProductDetailFragment();
        Bundle mbundle = new Bundle();
        mbundle.putParcelable("goodsDetailBean", goodsDetailBean);
        dialogProductDetailFragment.setArguments(mbundle);
        return dialogProductDetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mGoodsDetailBean = getArguments().getParcelable("goodsDetailBean");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogProductDetailFragment.this.dismiss();
            }
        });
        numLayout = findViewById(R.id.numLayout);
        tvPurchaseLimit = findViewById(R.id.tvPurchaseLimit);
        // Restriction type 1 shows a per-person-per-day limit and type 2 a per-person limit; any
        // other type leaves the limit text unset.
        if (mGoodsDetailBean.getRestrictionType() == 1) {
            tvPurchaseLimit.setText("每人每天限购" + mGoodsDetailBean.getRestrictionNum() + "件");
        } else if (mGoodsDetailBean.getRestrictionType() == 2) {
            tvPurchaseLimit.setText("每人限购" + mGoodsDetailBean.getRestrictionNum() + "件");
        }
        tvGiftConfirm = findViewById(R.id.tvGiftConfirm);
        cartPresenter = new CartPresenter(this);
        btnRemove = findViewById(R.id.btn_remove);
        btnAdd = findViewById(R.id.btn_add);
        etNum = findViewById(R.id.et_num);
        stock = mGoodsDetailBean.getStock();
        // num starts at 1, so the minus button starts disabled.
        if (num <= 1) {
            btnRemove.setImageResource(R.drawable.icon_reduce_gray);
            btnRemove.setEnabled(false);
        }
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reachable only while the button is enabled, that is while num is above 1, so num
                // never drops below 1. The setText below also runs the text watcher.
                num--;
                if (num <= 1) {
                    btnRemove.setImageResource(R.drawable.icon_reduce_gray);
                    btnRemove.setEnabled(false);
                }
                etNum.setText(String.valueOf(num));
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A restriction number of zero or less means no limit. With a limit of 3 and num
                // at 3, the press is refused with a toast. The stock check only runs after the
                // limit check passes.
                if (mGoodsDetailBean.getRestrictionNum() > 0 && num >= mGoodsDetailBean.getRestrictionNum()) {
                    if (mGoodsDetailBean.getRestrictionType() == 1) {
                        ToastUtils.showShortToast("该商品每人每天限购" + mGoodsDetailBean.getRestrictionNum() + "件");
                    } else if (mGoodsDetailBean.getRestrictionType() == 2) {
                        ToastUtils.showShortToast("该商品每人限购" + mGoodsDetailBean.getRestrictionNum() + "件");
                    }
                    return;
                }
                if (num >= stock) {
                    ToastUtils.showShortToast("亲，该宝贝不能购买更多哦");
                    return;
                }
                num++;
                // Going above 1 re-enables the minus button that was disabled at 1.
                if (num > 1) {
                    btnRemove.setImageResource(R.drawable.icon_reduce);
                    btnRemove.setEnabled(true);
                }
                etNum.setText(String.valueOf(num));
            }
        });
        etNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves num unchanged. A zero such as "0" or "00" becomes "1". That
                // setText fires this listener again, and the second pass parses "1".
                if (!TextUtils.isEmpty(s.toString())) {
                    if (Integer.parseInt(s.toString()) != 0) {
                        num = Integer.parseInt(etNum.getText().toString());
                    } else {
                        etNum.setText("1");
                        num = Integer.parseInt(etNum.getText().toString());
                    }
                    etNum.setSelection(etNum.getText().toString().length());
                }
            }
        });
        imgPhoto = findViewById(R.id.imgPhoto);
        imgVip = findViewById(R.id.imgVip);
        tvEarnAmount = findViewById(R.id.tvEarnAmount);
        tvVipPrice = findViewById(R.id.tvVipPrice);
        imgLabel = findViewById(R.id.imgLabel);
        tvStock = findViewById(R.id.tvStock);
        tvSpecification = findViewById(R.id.tvSpecification);
        // The selection summary line is shown only when the goods has a non-empty specification
        // list.
        if (mGoodsDetailBean.getSpecification() != null && mGoodsDetailBean.getSpecification().getList() != null && mGoodsDetailBean.getSpecification().getList().size() > 0) {
            tvSpecification.setVisibility(View.VISIBLE);
        } else {
            tvSpecification.setVisibility(View.GONE);
        }
        tvAddCart = findViewById(R.id.tvAddCart);
        tvBuy = findViewById(R.id.tvBuy);
        tvConfrim = findViewById(R.id.tvConfirm);
        recyclerView = findViewById(R.id.recyclerView);
        tvPrice = findViewById(R.id.tvPrice);

        // Goods type 1 shows only the gift confirm button. The quantity row is made INVISIBLE, so
        // it keeps its space. Other types re-apply the stored type, so a setType call made before
        // the views were bound still takes effect here.
        if (mGoodsDetailBean.getGoodsType() == 1) {
            NoNullUtils.setVisible(tvGiftConfirm, true);
            NoNullUtils.setVisible(tvAddCart, false);
            NoNullUtils.setVisible(tvBuy, false);
            NoNullUtils.setVisible(tvConfrim, false);
            numLayout.setVisibility(View.INVISIBLE);
        } else {
            NoNullUtils.setVisible(numLayout, true);
            setType(type);
        }

        if (mGoodsDetailBean != null) {
            if (mGoodsDetailBean.getThumbnailList() != null && mGoodsDetailBean.getThumbnailList().size() != 0) {
                // The goods thumbnail goes at index 0 of the photo lists, ahead of any attribute
                // pictures added below.
                specificationImgList.add(0, mGoodsDetailBean.getThumbnailList().get(0));
                specificationNameList.add(0, "商品款式");
            }

            if (mGoodsDetailBean.getSpecification() != null && !NoNullUtils.isEmptyOrNull(mGoodsDetailBean.getSpecification().getList())) {
                // Keys have no separator between values, so two SKUs whose values concatenate to
                // the same text share a key, and the later SKU replaces the earlier one.
                for (SkuListBean skuListBean : mGoodsDetailBean.getSkuList()) {
                    StringBuilder builder = new StringBuilder();
                    for (SpecificationBean specificationBean : skuListBean.getSpecificationBeanList()) {
                        builder.append(specificationBean.getValue());
                    }
                    map.put(builder.toString(), skuListBean);
                }

                for (AttributeListBean bean : mGoodsDetailBean.getSpecification().getList()) {
                    for (AttributeValueBean valueBean : bean.getValues()) {
                        // An attribute with only one value is preselected (state 2), so the user
                        // need not tap it. The zero-stock check below can still switch that value
                        // to state 1.
                        if (bean.getValues().size() == 1) {
                            valueBean.setState(2);
                        }
                        // This local sum shadows the stock field, which keeps the goods-level
                        // stock. A value's stock is the total over every SKU that has this exact
                        // value: "RedL" at 3 plus "RedM" at 0 gives "Red" 3.
                        int stock = 0;
                        for (Map.Entry<String, SkuListBean> item : map.entrySet()) {
                            if (item.getValue().hasValue(valueBean.getValue())) {
                                stock += item.getValue().getStock();
                            }
                        }
                        valueBean.setStock(stock);
                        if (valueBean.getStock() == 0) {
                            valueBean.setState(1);
                        }

                        // Only attributes flagged 1 add their values' pictures and names to the
                        // photo viewer lists.
                        if (bean.getIsHavePic() == 1) {
                            specificationImgList.add(valueBean.getLargeThumbnail());
                            specificationNameList.add(valueBean.getGdAttributeName());
                        }
                    }

                }

                // The map and the attribute lists are given to the view model before the adapter
                // is built from it below.
                specificationVm.setMap(map);
                specificationVm.setDataList(mGoodsDetailBean.getSpecification().getList());
                // getSelectSku also refreshes skuTip through getSelect. Example: colour is
                // preselected and size has several values. No SKU resolves, skuTip becomes the
                // size prompt and isClick turns true.
                if (getSelectSku() != null) {
                    isClick = true;
                    tvSpecification.setText("已选择：" + getSelectSku().getName());
                } else {
                    if (!TextUtils.isEmpty(skuTip)) {
                        isClick = true;
                    }
                    tvSpecification.setText(skuTip);
                }
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(new RecyclerViewAdapter(specificationVm));
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        // Gift goods show their price, and tvStock shows the total gift value instead of the
        // stock. For other goods, VIP users see the sale price plus the earn amount, and other
        // users see the wheat price with the sale price as the VIP reference. Without user info,
        // the price views keep their layout defaults.
        if (mGoodsDetailBean.getGoodsType() == 1) {
            tvPrice.setText(mGoodsDetailBean.getWheatPrice().toPlainString());
            tvStock.setText("礼包总价值：¥" + mGoodsDetailBean.getMarketPrice());
            imgVip.setVisibility(View.VISIBLE);
            imgVip.setImageResource(R.drawable.icon_gift_price);
            tvEarnAmount.setVisibility(View.GONE);
            tvVipPrice.setVisibility(View.GONE);
            imgLabel.setVisibility(View.GONE);

        } else {
            tvStock.setText("库存 " + mGoodsDetailBean.getStock());
            if (userInfoBean != null) {
                if (userInfoBean.isVip()) {
                    imgVip.setVisibility(View.VISIBLE);
                    imgVip.setImageResource(R.drawable.icon_price_vip_right);
                    tvEarnAmount.setVisibility(View.VISIBLE);
                    tvVipPrice.setVisibility(View.GONE);
                    imgLabel.setVisibility(View.GONE);
                    tvPrice.setText(mGoodsDetailBean.getSalePrice().toPlainString());
                    tvEarnAmount.setText("赚 ¥" + mGoodsDetailBean.getEarnAmount().toPlainString());

                } else {
                    imgVip.setVisibility(View.GONE);
                    tvEarnAmount.setVisibility(View.GONE);
                    tvVipPrice.setVisibility(View.VISIBLE);
                    imgLabel.setVisibility(View.VISIBLE);
                    tvPrice.setText(mGoodsDetailBean.getWheatPrice().toPlainString());
                    tvVipPrice.setText("¥" + mGoodsDetailBean.getSalePrice().toPlainString());
                }
            }
        }

        if (mGoodsDetailBean.getThumbnailList() != null && mGoodsDetailBean.getThumbnailList().size() != 0) {
            ImageLoader.getLoader().loadImage(imgPhoto, mGoodsDetailBean.getThumbnailList().get(0));
        }
        // Each button also records a click event for analytics after starting its action.
        tvAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCart();
                EventCountUtils.onEvent("goods_add_cart_click");
            }
        });

        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBuy();
                EventCountUtils.onEvent("goods_buy_now_click", mGoodsDetailBean.getGdCode() + "");
            }
        });

        tvConfrim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single confirm button dispatches on the type that setType stored.
                if (type == 1) {
                    addBuy();
                } else {
                    addCart();
                }
            }
        });

        tvGiftConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users for whom isPaidVip is true are refused with a toast; everyone else goes to
                // the order preview.
                if (userInfoBean != null && userInfoBean.isPaidVip()) {
                    ToastUtils.showShortToast("您已是会员用户，无法再次下单会员商品");
                } else {
                    addBuy();
                }
            }
        });

        specificationVm.setOnSelectListener(new SpecificationVm.OnSelectListener() {
            @Override
            public void onSelected(int childPosition, AttributeValueBean attributeValueBean) {
                // Runs each time the user taps an attribute value in the specification list.
                isClick = true;
                if (!TextUtils.isEmpty(attributeValueBean.getSmallThumbnail())) {
                    // The +1 skips the goods thumbnail that sits at index 0 of the photo lists.
                    specificationPosition = childPosition + 1;
                    ImageLoader.getLoader().loadImage(imgPhoto, attributeValueBean.getSmallThumbnail());
                }
                // Once the selection maps to a SKU, the quantity resets to 1 and the stock bound
                // switches to that SKU; the shown stock is updated only for goods type 0.
                // Otherwise the prompt is shown and the previous stock bound stays.
                if (getSelectSku() != null) {
                    num = 1;
                    etNum.setText(String.valueOf(num));
                    tvSpecification.setText("已选择：" + getSelectSku().getName());
                    if (mGoodsDetailBean.getGoodsType() == 0) {
                        tvStock.setText("库存 " + getSelectSku().getStock());
                    }
                    stock = getSelectSku().getStock();
                } else {
                    tvSpecification.setText(skuTip);
                }
            }
        });

        imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the photo viewer on the goods and attribute pictures, starting at the last
                // selected value's picture.
                JumpUtils.toViewPhotoActivity(mActivity, specificationImgList, specificationNameList, specificationPosition);
            }
        });

    }

    /**
     * Stores the type and toggles which buttons are shown. initView calls it again with the stored
     * value once the views exist.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 0) {
            NoNullUtils.setVisible(tvAddCart, true);
            NoNullUtils.setVisible(tvBuy, true);
            NoNullUtils.setVisible(tvConfrim, false);
        } else {
            NoNullUtils.setVisible(tvAddCart, false);
            NoNullUtils.setVisible(tvBuy, false);
            NoNullUtils.setVisible(tvConfrim, true);
        }
    }

    /**
     * Checks the typed quantity first against the purchase limit and then against the current
     * stock bound. Only with a resolved SKU does it send one cart line to editCart with the login
     * token, and success arrives in editCartSuccess. Without a SKU it shows the pending prompt, if
     * there is one.
     */
    private void addCart() {
        if (!TextUtils.isEmpty(etNum.getText().toString())) {
            if (mGoodsDetailBean.getRestrictionNum() > 0 && Integer.parseInt(etNum.getText().toString()) > mGoodsDetailBean.getRestrictionNum()) {
                if (mGoodsDetailBean.getRestrictionType() == 1) {
                    ToastUtils.showShortToast("该商品每人每天限购" + mGoodsDetailBean.getRestrictionNum() + "件");
                } else if (mGoodsDetailBean.getRestrictionType() == 2) {
                    ToastUtils.showShortToast("该商品每人限购" + mGoodsDetailBean.getRestrictionNum() + "件");
                }
                return;
            }
            // With a stock bound of 5, a typed quantity of 6 is refused here.
            if (Integer.parseInt(etNum.getText().toString()) > stock) {
                ToastUtils.showShortToast("库存不足");
                return;
            }
            List<PostCartGoodsBean> list = new ArrayList<>();
            if (getSelectSku() != null) {
                list.add(new PostCartGoodsBean(getSelectSku().getSkuCode(), Integer.parseInt(etNum.getText().toString()), 1));
                cartPresenter.editCart(InitConstant.loginToken, list);
            } else {
                if (!TextUtils.isEmpty(skuTip)) {
                    ToastUtils.showShortToast(skuTip);
                }
            }
        } else {
            ToastUtils.showShortToast("请填写购买数量");
        }

    }

    /**
     * Checks only the stock bound. With a resolved SKU it builds a one-item order preview and
     * opens order creation; without a SKU it shows the pending prompt.
     */
    private void addBuy() {
        if (!TextUtils.isEmpty(etNum.getText().toString())) {
            if (Integer.parseInt(etNum.getText().toString()) > stock) {
                ToastUtils.showShortToast("库存不足");
                return;
            }

            List<PreviewShopBean> list = new ArrayList<>();
            List<PreviewGoodsBean> goodsBeanList = new ArrayList<>();
            PreviewGoodsBean previewGoodsBean = new PreviewGoodsBean();

            previewGoodsBean.setGdCode(mGoodsDetailBean.getGdCode());
            previewGoodsBean.setGoodsName(mGoodsDetailBean.getName());
            previewGoodsBean.setTitle(mGoodsDetailBean.getTitle());

            if (getSelectSku() != null) {
                SkuListBean skuListBean = getSelectSku();
                previewGoodsBean.setSkuCode(skuListBean.getSkuCode());
                previewGoodsBean.setThumbnail(skuListBean.getThumbnail());
                if (skuListBean.getSpecificationBeanList() != null) {
                    List<GoodsAttributeValueBean> specificationList = new ArrayList<>();
                    for (SpecificationBean bean : skuListBean.getSpecificationBeanList()) {
                        GoodsAttributeValueBean goodsAttributeValueBean = new GoodsAttributeValueBean(bean.getGdAttributeId(), bean.getGdAttributeName());
                        specificationList.add(goodsAttributeValueBean);
                    }
                    previewGoodsBean.setSpecificationList(specificationList);
                }
                previewGoodsBean.setBuyNum(Integer.parseInt(etNum.getText().toString()));
                previewGoodsBean.setStatus(mGoodsDetailBean.getStock());

                // The unit price follows the same VIP rule as the price shown in initView: the
                // sale price for VIP users and the wheat price for others.
                UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
                if (userInfoBean != null && userInfoBean.isVip()) {
                    previewGoodsBean.setSalePrice(mGoodsDetailBean.getSalePrice());
                } else {
                    previewGoodsBean.setSalePrice(mGoodsDetailBean.getWheatPrice());
                }
                goodsBeanList.add(previewGoodsBean);
                // The single goods is wrapped in one shop entry, keyed by supplier and brand, and
                // that entry is wrapped in the preview passed to order creation.
                PreviewShopBean previewShopBean = new PreviewShopBean(mGoodsDetailBean.getSupplierId(), mGoodsDetailBean.getBrandName(), goodsBeanList);
                list.add(previewShopBean);
                PreviewBean bean = new PreviewBean();
                bean.setBrandGoodsInputVOList(list);
                JumpUtils.toCreateOrderFragment(mActivity, bean);
                // The dismiss override then reports the chosen SKU and quantity to the listener.
                dismiss();
            } else {
                if (!TextUtils.isEmpty(skuTip)) {
                    ToastUtils.showShortToast(skuTip);
                }
            }
        } else {
            ToastUtils.showShortToast("请填写购买数量");
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_product_detail;
    }

    /**
     * When the map is empty (no specification list), the first SKU in the list stands for the
     * goods, or null if that list is empty too. Otherwise the selected values form a key; an
     * incomplete selection gives an empty key and null, and so does a key with no SKU.
     */
    public SkuListBean getSelectSku() {
        SkuListBean skuListBean = null;
        if (map.isEmpty()) {
            if (!NoNullUtils.isEmptyOrNull(mGoodsDetailBean.getSkuList())) {
                skuListBean = mGoodsDetailBean.getSkuList().get(0);
            }
        } else {
            if (!TextUtils.isEmpty(getSelect())) {
                if (map.get(getSelect()) != null) {
                    skuListBean = map.get(getSelect());
                }
            }
        }
        return skuListBean;
    }

    /**
     * Appends the selected value of each attribute in list order, so Red then L gives "RedL". At
     * the first attribute with nothing selected it writes that attribute's prompt into skuTip and
     * returns an empty string.
     */
    private String getSelect() {
        StringBuilder builder = new StringBuilder();
        for (AttributeListBean bean : specificationVm.getDataList()) {
            if (isSelect(bean) != null) {
                builder.append(isSelect(bean).getValue());
            } else {
                skuTip = "请选择" + bean.getGdAttributeTypeName();
                return "";
            }
        }
        return builder.toString();
    }

    /**
     * Returns the first value in state 2, or null when the attribute has none.
     */
    private AttributeValueBean isSelect(AttributeListBean bean) {
        for (AttributeValueBean valueBean : bean.getValues()) {
            if (valueBean.getState() == 2) {
                return valueBean;
            }
        }
        return null;
    }

    @Override
    protected void initEnterStyle() {
        setEnterStyle(3);
    }

    @Override
    public void showStatusView(PageStatus pageStatus) {

    }


    @Override
    public void editCartSuccess(Object data) {
        ToastUtils.showLongToast("添加成功，在购物车等亲");
        RxBus.getInstance().post(new CartChangeEvent());
        dismiss();
    }

    @Override
    public void dismiss() {
        // The summary is the SKU name, "x " and the quantity text as typed: name "Red L" with
        // quantity 2 gives "Red Lx 2". Without a SKU the pending prompt is sent instead.
        if (onSelectSpecificationListener != null && isClick) {
            if (getSelectSku() != null) {
                onSelectSpecificationListener.select(getSelectSku().getName() + "x " + etNum.getText().toString());
            } else {
                onSelectSpecificationListener.select(skuTip);
            }
        }
        super.dismiss();
    }

    @Override
    public void getCartNum(int cartNum) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Sends the same summary as dismiss, so a cancelled dialog reports the choice too.
        if (onSelectSpecificationListener != null && isClick) {
            if (getSelectSku() != null) {
                onSelectSpecificationListener.select(getSelectSku().getName() + "x " + etNum.getText().toString());
            } else {
                onSelectSpecificationListener.select(skuTip);
            }
        }
        super.onCancel(dialog);
    }

    /**
     * Returns the last prompt that getSelect wrote, or an empty string if no attribute has been
     * found unselected yet.
     */
    public String getSkuTip() {
        return skuTip;
    }

    /**
     * Receives the text summarising the chosen SKU and quantity, or the prompt for the missing
     * attribute.
     */
    public interface OnSelectSpecificationListener {
        void select(String specification);
    }


    @Override
    public void myCartSuccess(PreviewBean bean) {

    }


    @Override
    public void myCartEnd(PreviewBean bean) {

    }
}
