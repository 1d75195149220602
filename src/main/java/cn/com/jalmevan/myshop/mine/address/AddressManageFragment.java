/*
 * Lists the user's delivery addresses and, when opened with "isChoose", also lets the user pick
 * one to return. In picker mode with delivery-check data, that data goes with the request. Each
 * row then shows a deliverable or not-deliverable badge, and its edit icon is hidden. Edit and add
 * actions open AddressEditFragment through JumpUtils, and an OK result with request code 200
 * reloads the list. onFragmentBackPressed decides what goes back to the caller, based on the
 * tapped row, the id passed in and whether an edit reported a changed address.
 */
package cn.com.jalmevan.myshop.mine.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.AddressBean;
import cn.com.jalmevan.myshop.mine.bean.DelieveryInfoBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.NetworkConfig;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/address/manage")
public class AddressManageFragment extends BasePullFragment {
    private RecyclerView mAddressRV;
    private TextView addBottomTV;
    private CommonAdapter<AddressBean> mAdapter;
    //是否是 地址选择
    private boolean isChoose = false;
    /**
     * Optional delivery-check data from the caller. When it is null or empty, no badges appear,
     * edit icons show, and the list request sends null.
     */
    private List<DelieveryInfoBean> delieveryInfoBeans;
    /**
     * Address id the caller had selected; 0 when none was passed.
     */
    private Long oldAddressId = 0l;
    /**
     * Row last tapped in picker mode, returned along with its id.
     */
    private AddressBean mAddressBean;
    /**
     * Stays 0 until a row is tapped in picker mode.
     */
    private Long addressId = 0l;
    /**
     * Set when, while picking with a prior selection, an edit screen returns a positive
     * "addressId".
     */
    private boolean isOldAddressChange = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isChoose = bundle.getBoolean("isChoose", false);
        delieveryInfoBeans = ((List<DelieveryInfoBean>) bundle.getSerializable("delivery_check_info"));
        oldAddressId = bundle.getLong("addressId", 0l);

    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setLeftImage(R.drawable.app_icon_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through the same handler as the system back, so it returns
                // the same result.
                onFragmentBackPressed();
            }
        });
        if (isChoose) {
            topBar.setCenterTextStr("选择地址");
        } else {
            topBar.setCenterTextStr("地址管理");

        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAddressRV = (RecyclerView) findViewById(R.id.recyclerView);

        addBottomTV = (TextView) findViewById(R.id.tv_add_address);
        mAddressRV.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new CommonAdapter<AddressBean>(mActivity) {
            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_address_manage;
            }

            @Override
            public void bindData(CommonViewHolder holder, final int position, final AddressBean s) {
                holder.setText(R.id.tv_name, s.getAddressee());
                holder.setText(R.id.tv_name_phone, s.getPhone());
                holder.setText(R.id.tv_detail, s.getFullAddress());

                // Badges appear only when picking with non-empty delivery data, the same condition
                // under which requestData sends that data.
                if (isChoose && !NoNullUtils.isEmptyOrNull(delieveryInfoBeans)) {

                    NoNullUtils.setVisible(holder.getView(R.id.tv_can_express), true);

                    if (s.isDelivery()) {
                        NoNullUtils.setBackground(holder.getView(R.id.tv_can_express), R.drawable.bg_99d6d3_radius_23);
                        NoNullUtils.setText((TextView) holder.getView(R.id.tv_can_express), "可配送");
                    } else {
                        NoNullUtils.setBackground(holder.getView(R.id.tv_can_express), R.drawable.bg_f93a2f_radius_23);
                        NoNullUtils.setText((TextView) holder.getView(R.id.tv_can_express), "暂不配送");
                    }


                } else {
                    NoNullUtils.setVisible(holder.getView(R.id.tv_can_express), false);

                }
                holder.setVisible(R.id.tv_default, s.isDefault());
                if (!NoNullUtils.isEmpty(s.getTypeStr())) {
                    holder.setVisible(R.id.tv_type, true);
                    holder.setText(R.id.tv_type, s.getTypeStr());
                } else {
                    holder.setVisible(R.id.tv_type, false);

                }
                // The edit icon shows only when there is no delivery-check data, in either mode.
                if (NoNullUtils.isEmptyOrNull(delieveryInfoBeans)) {
                    holder.setVisible(R.id.iv_edit, true);

                } else {
                    holder.setVisible(R.id.iv_edit, false);

                }
                holder.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpUtils.toAddressEditFragment(mActivity, s);
                    }
                });
                // Rows react only in picker mode. A tap records the address and leaves at once
                // through onFragmentBackPressed.
                holder.setOnItemClickListener(position, s, new CommonViewHolder.OnItemClickListener<AddressBean>() {
                    @Override
                    public void onItemClick(int position, AddressBean addressBean) {
                        if (isChoose) {
                            mAddressBean = addressBean;
                            addressId = addressBean.getId();
                            onFragmentBackPressed();
                        }
                    }
                });

            }
        };
        mAddressRV.setAdapter(mAdapter);

        // The no-data view has its own add button, because the bottom one is hidden when the
        // server reports no data.
        View view = hintView.setNoDataViewById(R.layout.view_address_no_data);
        ((TextView) view.findViewById(R.id.tv_new_address)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toAddressEditFragment(mActivity, null);
            }
        });
        addBottomTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toAddressEditFragment(mActivity, null);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_address_manage;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_common_recyclerview;
    }


    @Override
    protected void refresh() {
        requestData();
    }

    private void requestData() {
        // Delivery data is sent only in picker mode with a non-empty list; otherwise null goes in
        // its place.
        RetrofitUtils.getPhpMerchantService().getAddressList(InitConstant.loginTokenSecret, (isChoose && !NoNullUtils.isEmptyOrNull(delieveryInfoBeans)) ? delieveryInfoBeans : null)
                .compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<List<AddressBean>>(this) {
                    @Override
                    public void onNext(List<AddressBean> addressBeen) {
                        NoNullUtils.setVisible(addBottomTV, true);
                        mAdapter.setList(addressBeen);
                    }

                    @Override
                    public void onException(ResultException e) {
                        super.onException(e);
                        // ERROR_NO_DATA hides the bottom add button. Every failure then gives the
                        // adapter null, so old rows are not left on screen.
                        if (e.getCode() == NetworkConfig.ERROR_NO_DATA) {
                            NoNullUtils.setVisible(addBottomTV, false);
                        }
                        mAdapter.setList(null);


                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            if (isChoose && oldAddressId > 0) {
                if (data != null) {
                    // Any positive returned id counts, whether or not it equals oldAddressId.
                    if (data.getLongExtra("addressId", 0l) > 0)
                        isOldAddressChange = true;
                }
            }
            // Reloads on every OK result with this request code, in both modes.
            refresh();

        }

    }

    @Override
    public boolean onFragmentBackPressed() {
        // Picker mode, an edit reported a change, and no row with a positive id was tapped. The
        // result is oldAddressId with mAddressBean as it stands, which is null if no row was
        // tapped.
        if (isChoose && isOldAddressChange && addressId <= 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("addressId", oldAddressId);
            bundle.putParcelable("addressBean", mAddressBean);
            finishAllWithResult(bundle);
            return true;
        }

        // A tapped address with a positive id is returned; otherwise the screen closes with no
        // result. Both paths return true to consume the press.
        if (addressId > 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("addressId", addressId);
            bundle.putParcelable("addressBean", mAddressBean);
            finishAllWithResult(bundle);
        } else {
            finishAll();

        }
        return true;
    }
}
