/*
 * Shows one customer order's detail to a member. onCreate reads the order id from the fragment's
 * bundle, and initView binds every view and sets up a horizontal row of goods images. refresh then
 * sends the detail request with the login token and that id. A successful response goes through
 * onNext into setData, which fills the customer header, goods summary, income breakdown and order
 * times in one pass. setData needs initView to have run first, because it writes to the view
 * fields and the goods adapter created there.
 */
package cn.com.jalmevan.myshop.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.vip.bean.MemberGoodsBean;
import cn.com.jalmevan.myshop.vip.bean.MemberOrderDetailBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.constant.TimeUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/member/orderDetail")
public class MemberOrderDetailFragment extends BasePullFragment {

    private String orderId;
    private ImageView mUserAvatarIV;
    private TextView mUserNameTV;
    private TextView mVipTV;
    private TextView mBindTimeTV;
    private RecyclerView mGoodsRV;
    private TextView mGoodsCountTV;
    private TextView mGoodsAmountTV;
    private TextView mIncomeCommissionTV;
    private TextView mIncomeDifferenceTV;
    private TextView mIncomeRufundTV;
    private TextView mIncomeStatusTV;
    private TextView mIncomeAmountTV;
    private TextView mOrderStatusTV;
    private TextView mOrderFromTV;
    private TextView mOrderIdTV;
    private TextView mOrderCreateTimeTV;
    private TextView mOrderReceivedTimeTV;
    private TextView mNoteTV;
    private TextView mTvShare;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key gives an empty id, and that empty id is still sent to the server as it is.
        orderId = bundle.getString("orderId", "");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mActivity.setSystemBar(false, true, Color.parseColor("#ffe015"));

        mUserAvatarIV = (ImageView) findViewById(R.id.iv_user_avatar);
        mUserNameTV = (TextView) findViewById(R.id.tv_user_name);
        mVipTV = (TextView) findViewById(R.id.tv_vip);
        mBindTimeTV = (TextView) findViewById(R.id.tv_bind_time);
        mGoodsRV = (RecyclerView) findViewById(R.id.rv_goods);
        mGoodsCountTV = (TextView) findViewById(R.id.tv_goods_count);
        mGoodsAmountTV = (TextView) findViewById(R.id.tv_goods_amount);
        mIncomeCommissionTV = (TextView) findViewById(R.id.tv_income_commission_amount);
        mIncomeDifferenceTV = (TextView) findViewById(R.id.tv_income_difference_amount);
        mIncomeRufundTV = (TextView) findViewById(R.id.tv_income_refund_amount);
        mIncomeStatusTV = (TextView) findViewById(R.id.tv_income_status);
        mIncomeAmountTV = (TextView) findViewById(R.id.tv_income_amount);
        mOrderStatusTV = (TextView) findViewById(R.id.tv_order_status);
        mOrderFromTV = (TextView) findViewById(R.id.tv_order_from);
        mOrderIdTV = (TextView) findViewById(R.id.tv_order_id);
        mOrderCreateTimeTV = (TextView) findViewById(R.id.tv_order_create_time);
        mOrderReceivedTimeTV = (TextView) findViewById(R.id.tv_order_received_time);
        mNoteTV = (TextView) findViewById(R.id.tv_note);

        mTvShare = (TextView) findViewById(R.id.tv_share);

        // Goods show as one horizontal row of thumbnails. The adapter starts with a null list, and
        // setData fills it later through setList.
        mGoodsRV.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mGoodsRV.setAdapter(mGoodsAdapter = new CommonAdapter<MemberGoodsBean>(mActivity, null) {
            @Override
            public void bindData(CommonViewHolder commonViewHolder, int i, MemberGoodsBean mandarinGoodsBean) {
                // Each cell binds only the product picture from the bean.
                ImageLoader.getLoader().loadImage((ImageView) commonViewHolder.getView(R.id.iv_goods_img), mandarinGoodsBean.getPic());
            }

            @Override
            public int getLayoutIdByType(int position) {
                // Every position uses the same item layout, so the list has a single view type.
                return R.layout.item_order_goods_img;
            }
        });

        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button opens the invite page. setData makes it visible only for customers
                // whose identity is not 2.
                JumpUtils.toInviteVipFragment(mActivity);
            }
        });

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_member_order_detail;
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar
                .setLeftImage(R.drawable.app_icon_back)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back closes through finishAll instead of popping only this fragment.
                        finishAll();
                    }
                })
                .setCenterTextStr("客户订单详情")
                .setRightTextStr("收益说明")
                .setRightTextColor(getResources().getColor(R.color.gray_4c4c4c));
        topBar.setBackgroundResource(R.drawable.bg_gradient_ffe015_ffd91e);
        topBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the income settlement rules page in a web view, selected by the code
                // string and titled with the given text.
                JumpUtils.toMyWebview(mActivity, "SYJDGZ", "收入结算规则");
            }
        });
    }

    @Override
    protected void refresh() {
        // Each refresh fetches the whole detail again for the same orderId. There is no paging
        // here.
        requestOrderDetail();
    }

    private void requestOrderDetail() {
        // toBindLifecycle ties the request to the fragment's lifecycle, and the observer is given
        // this fragment.
        RetrofitUtils.getJavaOrderService().getMemberOrderDetail(InitConstant.loginToken, orderId)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<MemberOrderDetailBean>(this) {
                    @Override
                    public void onNext(MemberOrderDetailBean data) {
                        setData(data);
                    }
                });
    }

    private MemberOrderDetailBean orderDetailBean;

    private void setData(MemberOrderDetailBean data) {
        orderDetailBean = data;
        ImageLoader.getLoader().loadImage(mUserAvatarIV, data.getUserIcon());
        NoNullUtils.setText(mUserNameTV, data.getUserName());
        // Identity 2 shows the VIP badge and hides the invite button. Any other value does the
        // reverse, so after each load exactly one of the two is visible.
        if (data.getUserIdentity() == 2) {
            NoNullUtils.setVisible(mVipTV, true);
            NoNullUtils.setVisible(mTvShare, false);
        } else {
            NoNullUtils.setVisible(mVipTV, false);
            NoNullUtils.setVisible(mTvShare, true);
        }
        // The bind time arrives in milliseconds and is formatted by TimeUtils before the label is
        // added.
        NoNullUtils.setText(mBindTimeTV, "绑定时间：" + TimeUtils.millis2String(data.getBindTime()));

        // setList swaps in the new goods list each time data loads, replacing the null list the
        // adapter was created with.
        mGoodsAdapter.setList(data.getGoodsList());
        mGoodsCountTV.setText(data.getGoodsNum() + "件商品");
        // toPlainString keeps decimal amounts out of exponent notation. For example, a value of
        // 1E+3 prints as 1000.
        mGoodsAmountTV.setText("¥" + data.getGoodsAmount().toPlainString());
        mIncomeCommissionTV.setText("¥" + data.getCommissionAmount().toPlainString());
        mIncomeDifferenceTV.setText("¥" + data.getDifferenceAmount().toPlainString());
        // The refund line adds a minus sign before the currency symbol. Its value is joined using
        // its default string form, not toPlainString, and the same holds for the expected income
        // below.
        mIncomeRufundTV.setText("-¥" + data.getRefundAmount());
        mIncomeStatusTV.setText(data.getSettleStatusStr());
        mIncomeAmountTV.setText("¥" + data.getExpectAmount());

        mOrderStatusTV.setText(data.getOrderStatusStr());
        mOrderFromTV.setText(data.getOrderSource());
        mOrderIdTV.setText(data.getOrderId());
        mOrderCreateTimeTV.setText("订单创建时间：" + TimeUtils.millis2String(data.getCreateTime()));
        // A finish time of zero or less means receipt has not been confirmed, so only the label is
        // shown. For example, 0 gives the label followed by an empty string.
        mOrderReceivedTimeTV.setText("确认收货时间：" + (data.getFinishTime() > 0 ? TimeUtils.millis2String(data.getFinishTime()) : ""));
        // This note text is fixed and is the same for every order, whatever data came back.
        mNoteTV.setText("1.只要用户下单付款成功这里可以看到实时对应数据，如订单正常结算则预估收入将在结算时正常打入您的账户，如用户购买后发起退货并成功，收益将不会结算。\n" +
                "2.用户签收后，7天内未发生退货退款，订单可结算，结算收益打入您的收益账户。");
    }

    private CommonAdapter mGoodsAdapter;

}
