/*
 * Shows one order's shop name above a vertical list of its goods, and opens the goods detail
 * screen when an item is tapped. setData stores an order detail bean, and updateUI copies the
 * bean's brand name, order id and goods list into the title and the adapter. Until setData is
 * called the adapter holds a null list.
 */
package cn.com.jalmevan.myshop.order;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.MyOrderDetailBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;

import java.util.List;

public class CstOrderShopGoodsView extends LinearLayout {

    /**
     * The item click handler casts this to Activity, so an Activity context is needed.
     */
    private Context context;
    //视图
    private TextView mShopNameTV;
    private RecyclerView mInvalidGoodsRV;
    //适配器
    private MyOderGoodsAdapter mGoodsAdapter;
    //data
    private MyOrderDetailBean orderDetailBean;
    private List<MyOrderGoodsBean> mGoodsList;

    public CstOrderShopGoodsView(Context context) {
        this(context, null);
    }

    public CstOrderShopGoodsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CstOrderShopGoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View containerView = LayoutInflater.from(context).inflate(R.layout.view_cst_order_shop_goods, this, true);
        mShopNameTV = containerView.findViewById(R.id.tv_shop_name);
        mInvalidGoodsRV =containerView.findViewById(R.id.rv_goods);
        //初始化商品列表
        mInvalidGoodsRV.setLayoutManager(new LinearLayoutManager(context));
        // mGoodsList has not been assigned yet, so the adapter starts with a null list and only
        // gets real goods in updateUI.
        mGoodsAdapter = new MyOderGoodsAdapter(context, mGoodsList);
        mInvalidGoodsRV.setAdapter(mGoodsAdapter);
        mGoodsAdapter.setList(mGoodsList);
        mGoodsAdapter.setOnItemClickListener(new CommonViewHolder.OnItemClickListener<MyOrderGoodsBean>() {
            @Override
            public void onItemClick(int position, MyOrderGoodsBean itemBean) {
                // Opens the detail screen by the tapped item's goods code.
                JumpUtils.toGoodsDetailFragment((Activity) context,itemBean.getGdCode());
            }
        });
        // The bean is still null at construction, so this call changes nothing.
        updateUI();
    }

    public void setData(MyOrderDetailBean orderDetailBean) {
        this.orderDetailBean = orderDetailBean;
        updateUI();
    }

    private void updateUI() {
        // A null bean leaves the previous shop name and list in place.
        if (orderDetailBean != null) {
            NoNullUtils.setText(mShopNameTV, orderDetailBean.getBrandName());
            mGoodsList = orderDetailBean.getGoodsList();
            // The order id is passed before setList, so it is already there when the adapter
            // refreshes with the new goods.
            mGoodsAdapter.setOrderId(orderDetailBean.getOrderId());
            mGoodsAdapter.setList(mGoodsList);
        }
    }
}
