/*
 * Compound view that inflates its address layout into itself and shows either an empty-address
 * panel or an address panel, depending on whether a bean is set. setAddress stores the bean and
 * redraws; a click calls the listener's onNoAddressClick or onAddressClick depending on whether a
 * bean is stored. isJustDisplay starts true, so clicks do nothing until setJustDisplay(false) is
 * called. The right arrow follows that flag, but setJustDisplay does not redraw, so the arrow
 * changes only on the next setAddress or click.
 */
package cn.com.jalmevan.myshop.order;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.IBaseAddressBean;
import cn.zalbetix.base.common.utils.code.NoNullUtils;

/**
 * 自定义View，用于显示地址
 */
public class CstAddressView<T extends IBaseAddressBean> extends LinearLayout {
    private Context context;
    private LinearLayout noAddressLayout, hasAddressLayout;
    private TextView nameTV, phoneTV, addressTV, typeTV, isDefaultTV;
    private ImageView rightArrowIV;
    //定义后续业务需要的接口类（作为参数传进来）
    private OnAddressClickListener onAddressClickListener;
    private T addressBean;
    private boolean isJustDisplay = true;//只用来展示，没有点击功能

    public CstAddressView(Context context) {
        this(context, null);
    }

    public CstAddressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CstAddressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }
    /**
     * No redraw happens here; the arrow reflects the new value after the next setAddress or click.
     */
    public void setJustDisplay(boolean justDisplay) {
        isJustDisplay = justDisplay;
    }

    private void initView() {
        // With attachToRoot true, the layout's children are added to this LinearLayout, and the
        // returned view is this view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_cst_address, this, true);
        noAddressLayout = view.findViewById(R.id.layout_no_address);
        hasAddressLayout = view.findViewById(R.id.layout_has_address);
        nameTV = view.findViewById(R.id.tv_name);
        phoneTV = view.findViewById(R.id.tv_name_phone);
        addressTV = view.findViewById(R.id.tv_address_full);
        rightArrowIV = view.findViewById(R.id.iv_right);
        typeTV = view.findViewById(R.id.tv_type);
        isDefaultTV = view.findViewById(R.id.tv_default);
        NoNullUtils.setOnClickListener(this, new OnClickListener() {
            @Override
            public void onClick(View view) {
                // In clickable mode the arrow is shown, and the callback depends on whether a bean
                // is stored; without a listener the click does nothing.
                if (!isJustDisplay) {
                    NoNullUtils.setVisible(rightArrowIV, true);
                    if (addressBean == null) {
                        if (onAddressClickListener != null) {
                            onAddressClickListener.onNoAddressClick();
                        }
                    } else {
                        if (onAddressClickListener != null) {
                            onAddressClickListener.onAddressClick(addressBean);
                        }
                    }
                } else {
                    NoNullUtils.setVisible(rightArrowIV, false);
                }
            }
        });
        // The first draw runs with no bean, so the empty-address panel is shown.
        updateUI();
    }

    /**
     * 传进来的实体类
     */
    public void setAddress(T addressBean) {
        this.addressBean = addressBean;
        // Passing null switches the view back to the empty-address panel.
        updateUI();
    }

    /**
     * 更新UI的方法
     */
    private void updateUI() {
        if (addressBean == null) {
            NoNullUtils.setVisible(noAddressLayout, true);
            NoNullUtils.setVisible(hasAddressLayout, false);
        } else {
            NoNullUtils.setVisible(noAddressLayout, false);
            NoNullUtils.setVisible(hasAddressLayout, true);
            NoNullUtils.setText(nameTV, addressBean.getAddressee());
            NoNullUtils.setText(phoneTV, addressBean.getPhone());
            NoNullUtils.setText(addressTV, addressBean.getFullAddress());
            // The type label is hidden when the bean has no type text.
            if (!NoNullUtils.isEmpty(addressBean.getTypeStr())) {
                NoNullUtils.setVisible(typeTV, true);
                NoNullUtils.setText(typeTV, addressBean.getTypeStr());
            } else {
                NoNullUtils.setVisible(typeTV, false);
            }
            NoNullUtils.setVisible(isDefaultTV, addressBean.isDefault());
        }
        NoNullUtils.setVisible(rightArrowIV, !isJustDisplay);
    }

    /**
     * 定义一个点击的接口，方便fragment或activity中的点击事件回调
     */
    public void setOnAddressClickListener(OnAddressClickListener v) {
        this.onAddressClickListener = v;
    }

    public interface OnAddressClickListener<T> {

        void onAddressClick(T addressBean);

        void onNoAddressClick();
    }
}
