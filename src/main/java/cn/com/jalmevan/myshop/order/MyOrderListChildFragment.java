/*
 * Shows one tab's order list, requesting from the server only orders of the status code passed to
 * newInstance and loading it page by page through the pull-page base class. Each row shows the
 * shop name, status text, a horizontal strip of goods images, any saving, the item count and the
 * amount. An action view on the row sends pay, delete, confirm-received and cancel to
 * OrderPresenter. Two RxBus subscriptions patch the rows already in dataList when order-change or
 * payment events arrive: depending on which status this tab serves, a row is relabelled or
 * removed. enterTime lets the pay action shorten the server's remaining pay time by how long the
 * data has been shown.
 */
package cn.com.jalmevan.myshop.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.IBaseMyOrderBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean;
import cn.com.jalmevan.myshop.order.bean.OrderChangeEvent;
import cn.com.jalmevan.myshop.order.contract.IOrderContract;
import cn.com.jalmevan.myshop.order.contract.OrderPresenter;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullPageFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;
import cn.zalbetix.base.middle.pay.mode.PayCallBackEvent;

import io.reactivex.Single;

import java.math.BigDecimal;
import java.util.Date;

public class MyOrderListChildFragment extends BasePullPageFragment<MyOrderBean> implements IOrderContract.IView {

    /**
     * Status code sent to getMyOrderList and compared in the event handlers to decide what a tab
     * does with an event; the parent's first tab passes 0, which is also the default when the key
     * is absent.
     */
    private int orderStatus;
    private OrderPresenter mOrderPresenter;

    /**
     * The code is stored under the key "orderStatus"; onCreate reads that key from the base
     * class's bundle.
     */
    public static MyOrderListChildFragment newInstance(int i) {
        MyOrderListChildFragment myOrderListChildFragment = new MyOrderListChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", i);
        myOrderListChildFragment.setArguments(bundle);
        return myOrderListChildFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderStatus = this.bundle.getInt("orderStatus", 0);
        // The presenter's success callbacks at the end of this class are empty, so this class
        // changes rows in response to the bus events handled in initView, not in those callbacks.
        mOrderPresenter = new OrderPresenter(this, mActivity);

        // Set again each time a refresh replaces the list. onPayConfirm subtracts the
        // time elapsed since then from each order's remaining pay time.
        enterTime = new Date().getTime();
    }

    /**
     * Milliseconds since the epoch, from Date.getTime.
     */
    private long enterTime;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //订单状态变更
        RxBus.getInstance().subscribe(this, OrderChangeEvent.class, new BaseRxBusSubscriber<OrderChangeEvent>() {
            @Override
            protected void accept(OrderChangeEvent event) {
                if (event != null) {
                    // In tabs 0 and 1001 the matching row is relabelled as 4001 "已取消" and stays in
                    // the list until the next refresh.
                    if (event.getStatus() == 4001) {
                        //取消订单
                        if ((orderStatus == 0 || orderStatus == 1001) && !NoNullUtils.isEmptyOrNull(dataList)) {
                            for (int i = 0; i < dataList.size(); i++) {
                                MyOrderBean myOrderBean = dataList.get(i);
                                if (NoNullUtils.isEqule(myOrderBean.getOrderId(), event.getOrderId())) {
                                    myOrderBean.setOrderStatus(4001);
                                    myOrderBean.setOrderStatusMsg("已取消");
                                    notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                    } else if (event.getStatus() == 6001 || event.getStatus() == 8001) {
                        // 收到货6001或确认收货8001
                        if ((orderStatus == 0 || orderStatus == 2001 || orderStatus == 3001)
                                && !NoNullUtils.isEmptyOrNull(dataList)) {
                            for (int i = 0; i < dataList.size(); i++) {
                                MyOrderBean myOrderBean = dataList.get(i);
                                if (NoNullUtils.isEqule(myOrderBean.getOrderId(), event.getOrderId())) {
                                    // Example: in tab 0 a 6001 event turns the row into 7001
                                    // "待评价", while an 8001 event turns it into 8001 "已完成".
                                    if (event.getStatus() == 6001) {
                                        myOrderBean.setOrderStatus(7001);
                                        myOrderBean.setOrderStatusMsg("待评价");
                                    } else {
                                        myOrderBean.setOrderStatus(8001);
                                        myOrderBean.setOrderStatusMsg("已完成");
                                    }

                                    notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                        // The 7001 tab drops the row for both 6001 and 8001 events instead of
                        // relabelling it.
                        if (orderStatus == 7001 && !NoNullUtils.isEmptyOrNull(dataList)) {
                            for (int i = 0; i < dataList.size(); i++) {
                                MyOrderBean myOrderBean = dataList.get(i);
                                if (NoNullUtils.isEqule(myOrderBean.getOrderId(), event.getOrderId())) {
                                    // Removal goes through the adapter, and the loop breaks right
                                    // after, so no index is read after the list shifts.
                                    getAdapter().remove(i);
                                    break;
                                }
                            }
                        }

                    } else if (event.getStatus() == 7001) {
                        // A 7001 event relabels the row in tab 0, while the 2001 and 3001 tabs
                        // below remove it.
                        if (orderStatus == 0 && !NoNullUtils.isEmptyOrNull(dataList)) {
                            for (int i = 0; i < dataList.size(); i++) {
                                MyOrderBean myOrderBean = dataList.get(i);
                                if (NoNullUtils.isEqule(myOrderBean.getOrderId(), event.getOrderId())) {
                                    myOrderBean.setOrderStatus(7001);
                                    myOrderBean.setOrderStatusMsg("待评价");
                                    notifyDataSetChanged();
                                    break;
                                }
                            }
                        }

                        if ((orderStatus == 3001 || orderStatus == 2001) && !NoNullUtils.isEmptyOrNull(dataList)) {
                            for (int i = 0; i < dataList.size(); i++) {
                                MyOrderBean myOrderBean = dataList.get(i);
                                if (NoNullUtils.isEqule(myOrderBean.getOrderId(), event.getOrderId())) {
                                    getAdapter().remove(i);
                                    break;
                                }
                            }
                        }
                    } else if (event.getStatus() == -1) {
                        // 删除订单
                        if ((orderStatus == 0 || orderStatus == 4001) && !NoNullUtils.isEmptyOrNull(dataList)) {
                            // For a deletion (-1), only tabs 0 and 4001 react, and they remove the
                            // row.
                            for (int i = 0; i < dataList.size(); i++) {
                                MyOrderBean myOrderBean = dataList.get(i);
                                if (NoNullUtils.isEqule(myOrderBean.getOrderId(), event.getOrderId())) {
                                    getAdapter().remove(i);
                                    break;
                                }
                            }
                        }

                    }
                }
            }
        });

        //支付回调
        RxBus.getInstance().subscribe(this, PayCallBackEvent.class, new BaseRxBusSubscriber<PayCallBackEvent>() {
            @Override
            protected void accept(PayCallBackEvent event) {
                if (event != null) {
                    // The payment event carries no status here; any non-null event whose order id
                    // matches a row in tab 0 or 1001 turns that row into 2001 "待发货" in place.
                    if ((orderStatus == 0 || orderStatus == 1001) && !NoNullUtils.isEmptyOrNull(dataList)) {
                        for (int i = 0; i < dataList.size(); i++) {
                            MyOrderBean myOrderBean = dataList.get(i);
                            if (NoNullUtils.isEqule(myOrderBean.getOrderId(), event.getOrderId())) {
                                myOrderBean.setOrderStatus(2001);
                                myOrderBean.setOrderStatusMsg("待发货");
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initRecyclerView(RecyclerView mRecyclerView) {
        super.initRecyclerView(mRecyclerView);
        mRecyclerView.setBackgroundResource(R.color.gray_f5f5f5);
        // An empty result shows the layout_no_goods view.
        hintView.setNoDataViewById(R.layout.layout_no_goods);
    }

    @Override
    protected int getItemLayoutId(int type) {
        // Every row uses the same layout, whatever type is passed.
        return R.layout.item_my_order;
    }

    @Override
    protected void bindItemData(CommonViewHolder<MyOrderBean> holder, int position, MyOrderBean bean) {
        if (bean == null)
            return;
        // A tap on the row, on any goods image or on the image strip itself opens the same order
        // detail page for this row's order id.
        holder.setOnItemClickListener(position, bean, new CommonViewHolder.OnItemClickListener<MyOrderBean>() {
            @Override
            public void onItemClick(int index, MyOrderBean bean) {
                if (bean != null) {
                    JumpUtils.toMyOrderDetailFragment(mActivity, bean.getOrderId());
                }
            }
        });
        holder.setText(R.id.tv_shop_name, bean.getBrandName());
        holder.setText(R.id.tv_order_status, bean.getOrderStatusMsg());

        RecyclerView goodsImgRv = (RecyclerView) holder.getView(R.id.rv_goods);
        // A new layout manager and image adapter are created on each bind, filled from this
        // order's goods list.
        goodsImgRv.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        CommonAdapter imgAdapter = new CommonAdapter<MyOrderGoodsBean>(mActivity, bean.getGoodsList()) {
            @Override
            public void bindData(CommonViewHolder holder, int position, MyOrderGoodsBean goodsBean) {
                ImageView goodsImgIv = (ImageView) holder.getView(R.id.iv_goods_img);
                ImageLoader.getLoader().loadImage(goodsImgIv, goodsBean.getGoodsPic());
                holder.setOnItemClickListener(position, goodsBean, new CommonViewHolder.OnItemClickListener<MyOrderGoodsBean>() {
                    @Override
                    public void onItemClick(int index, MyOrderGoodsBean clickedGoods) {
                        // Uses the outer order's id, not clickedGoods, so every image leads to the
                        // order, not to a single item.
                        JumpUtils.toMyOrderDetailFragment(mActivity, bean.getOrderId());
                    }
                });
            }

            @Override
            public int getLayoutIdByType(int type) {
                return R.layout.item_order_goods_img;
            }
        };
        goodsImgRv.setAdapter(imgAdapter);
        goodsImgRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JumpUtils.toMyOrderDetailFragment(mActivity, bean.getOrderId());
            }
        });

        // A saving is shown only when saveAmount is non-null and strictly above zero; for example
        // 5.00 shows "省¥5.00", while 0 or null hides the view.
        if (bean.getSaveAmount() != null && BigDecimal.ZERO.compareTo(bean.getSaveAmount()) < 0) {
            holder.setText(R.id.tv_free_amount, "省" + "¥" + bean.getSaveAmount());
            holder.setVisible(R.id.tv_free_amount, true);
        } else {
            holder.setVisible(R.id.tv_free_amount, false);
        }

        holder.setText(R.id.tv_buy_count, bean.getGoodsNum() + "件商品");
        //已支付
        if (bean.getOrderStatus() > 1001 && bean.getOrderStatus() != 4001) {
            holder.setText(R.id.tv_pay_type, "实付款：");
            holder.setText(R.id.tv_pay_amount, "¥" + bean.getRealPay().toPlainString());
        } else {
            holder.setText(R.id.tv_pay_type, "应付款：");
            holder.setText(R.id.tv_pay_amount, "¥" + bean.getRealPay().toPlainString());
        }

        CstOrderFunctionView functionView = (CstOrderFunctionView) holder.getView(R.id.order_function_view);
        functionView.setData(bean,false);
        functionView.setOnOrderStatusListener(new CstOrderFunctionView.OnOrderClickListener() {
            @Override
            public void onPayConfirm() {
                // Example: restPayTime 900000 ms, loaded 300000 ms ago, leaves 600000 ms for the
                // payment screen.
                long currentTime = new Date().getTime();
                long intervalTime = currentTime - enterTime;
                // Example: restPayTime 300000 with 300000 ms elapsed gives 0, which is not above
                // zero, so the timeout toast appears instead of opening payment. A null price is
                // passed as an empty string.
                long restTime = bean.getRestPayTime();
                long couldPayTime = restTime - intervalTime;
                if (couldPayTime > 0) {
                    JumpUtils.toPay(mActivity, bean.getBaseOrderId(), bean.getPrice() == null ? "" :
                            bean.getPrice().toPlainString(), couldPayTime);

                } else {
                    ToastUtils.showShortToast("该订单已超时，请重新下单~");
                }
            }

            @Override
            public void onDelConfirm(IBaseMyOrderBean bean) {
                // Here bean is the listener's IBaseMyOrderBean parameter, which shadows the row's
                // bean; the delete, confirm-received and cancel handlers all hand it straight to
                // the presenter.
                mOrderPresenter.delOrder(bean);
            }

            @Override
            public void onReceivedConfirm(IBaseMyOrderBean bean) {
                mOrderPresenter.confirmReceived(bean);
            }

            @Override
            public void onCancelConfirm(IBaseMyOrderBean bean) {
                mOrderPresenter.cancelOrder(bean);
            }
        });

    }

    @Override
    protected Single<BaseListBean<MyOrderBean>> getRequestSingle(String offset) {
        // The offset text comes from the base class and is parsed with Integer.parseInt, which
        // throws NumberFormatException if it is not a decimal integer. The request also sends the
        // stored login token.
        return RetrofitUtils.getJavaOrderService().getMyOrderList(orderStatus, InitConstant.loginToken, Integer.parseInt(offset));
    }

    @Override
    protected void onRefreshComplete(BaseListBean<MyOrderBean> result, ResultException e) {
        // Only a result without an exception resets enterTime, so after a failed load the pay
        // countdown still runs from the last good load.
        if (e == null) {
            enterTime = new Date().getTime();
        }
    }

    /**
     * These presenter callbacks do nothing here.
     */
    @Override
    public void confirmOrderSuccess(String orderId) {

    }

    @Override
    public void cancelOrderSuccess(String orderId) {

    }

    @Override
    public void delOrderSuccess(String orderId) {

    }

}
