/*
 * Shows one shop's block in an order preview: name, delivery mode and fee, goods count, subtotal,
 * an editable note and the goods list. setData takes the shop bean and a map of notes keyed by
 * brand id. updateUI fills the texts, restores that shop's note from the map and hands the goods
 * to the adapter. Note edits go out through OnCommentChangeListener with the shop's brand id, so
 * the caller can keep the map up to date and the note comes back when the view is bound again.
 */
package cn.com.jalmevan.myshop.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.com.jalmevan.myshop.order.bean.PreviewResultShopBean;
import cn.zalbetix.base.common.utils.code.NoNullUtils;

import java.util.HashMap;
import java.util.List;

public class CstShopGoodsView extends LinearLayout {

    private Context context;
    //视图
    private RecyclerView mGoodsRV;
    private TextView mShopNameTV;
    private TextView mDeliveryModeTV;
    private TextView mDeliveryAmountTV;
    private EditText mCommentET;
    private TextView mGoodsCountTV;
    private TextView mGoodsAmountTV;
    //适配器
    private OderCreateGoodsAdapter mGoodsAdapter;
    //data
    private PreviewResultShopBean shopBean;
    private List<PreviewGoodsBean> mGoodsList;
    /**
     * This is the caller's map, kept by reference. It is only read in updateUI, and only to refill
     * the note field; this view never writes to it.
     */
    private HashMap<String, String> noteMap;
    //回调
    private OnCommentChangeListener onCommentChangeListener;

    public CstShopGoodsView(Context context) {
        this(context, null);
    }

    public CstShopGoodsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CstShopGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View containerView = LayoutInflater.from(context).inflate(R.layout.view_cst_shop_goods, this, true);
        mGoodsRV = containerView.findViewById(R.id.rv_goods);
        mShopNameTV = containerView.findViewById(R.id.tv_shop_name);
        mDeliveryModeTV = containerView.findViewById(R.id.tv_delivery_mode);
        mDeliveryAmountTV = containerView.findViewById(R.id.tv_delivery_amount);
        mCommentET = containerView.findViewById(R.id.et_goods_note);
        mGoodsCountTV = containerView.findViewById(R.id.tv_goods_count);
        mGoodsAmountTV = containerView.findViewById(R.id.tv_goods_amount);
        //初始化商品列表
        mGoodsRV.setLayoutManager(new LinearLayoutManager(context));
        // mGoodsList is still null here, so the adapter shows no goods until setData provides a
        // shop.
        mGoodsAdapter = new OderCreateGoodsAdapter(context, mGoodsList);
        mGoodsRV.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setList(mGoodsList);
        mCommentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change to the field, one keystroke at a time. Nothing is
                // reported until both a listener and a shop bean are set.
                if (onCommentChangeListener != null && shopBean != null) {
                    // The note is keyed by brand id, the same key updateUI uses to look notes up,
                    // so a note reported here comes back when the caller passes the same map to
                    // setData again.
                    onCommentChangeListener.onCommentChange(shopBean.getBrandId(), s.toString());
                }
            }
        });
    }

    /**
     * A null shop leaves the view unchanged, and a null map makes updateUI clear the note field.
     */
    public void setData(PreviewResultShopBean shopBean, HashMap<String, String> noteMap) {
        this.shopBean = shopBean;
        this.noteMap = noteMap;
        updateUI();
    }

    private void updateUI() {
        if (shopBean != null) {
            NoNullUtils.setText(mShopNameTV, shopBean.getBrandName());
            NoNullUtils.setText(mDeliveryModeTV, shopBean.getDeliveryType());
            // getDeliveryAmount() and, two lines down, getAmount() must not be null, or updateUI
            // throws NullPointerException. toPlainString writes each amount without an exponent.
            NoNullUtils.setText(mDeliveryAmountTV, "+\u00a5" + shopBean.getDeliveryAmount().toPlainString());
            NoNullUtils.setText(mGoodsCountTV, "\u5171" + shopBean.getGoodsNum() + "\u4ef6\u5546\u54c1");
            NoNullUtils.setText(mGoodsAmountTV, "小计：\u00a5" + shopBean.getAmount().toPlainString());
            // containsKey only checks that the key is present, so a brand id mapped to null passes
            // null to setText. When there is no match the field is cleared, so a reused view never
            // keeps another shop's note.
            if (noteMap != null && noteMap.containsKey(shopBean.getBrandId())) {
                NoNullUtils.setText(mCommentET, noteMap.get(shopBean.getBrandId()));
            } else {
                NoNullUtils.setText(mCommentET, "");
            }
            // The goods list is replaced on each update, so the adapter always shows the current
            // shop's goods.
            mGoodsList = shopBean.getGoodsList();
            mGoodsAdapter.setList(mGoodsList);
        }
    }

    public interface OnCommentChangeListener {
        void onCommentChange(String shopId, String comment);
    }

    public void setOnCommentChangeListener(OnCommentChangeListener onCommentChangeListener) {
        this.onCommentChangeListener = onCommentChangeListener;
    }
}
