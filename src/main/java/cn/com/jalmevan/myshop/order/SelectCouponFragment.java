/*
 * Lets the user pick one coupon from the usable and unusable lists passed as the "coupons" and
 * "unValidCoupons" arguments. One RecyclerView shows them as the usable section, a title for
 * unusable coupons and the unusable section. The confirm button returns the selected usable coupon
 * under the "coupon" extra with RESULT_OK, which OrderCreateFragment reads in onActivityResult.
 * With nothing selected, it closes without a coupon.
 */
package cn.com.jalmevan.myshop.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.CouponBean;
import cn.com.jalmevan.myshop.order.vm.SelectUseCouponVm;
import cn.com.jalmevan.myshop.order.vm.SelectUselessCouponVm;
import cn.com.jalmevan.myshop.order.vm.UselessTitleVm;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.mvp.PageStatus;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/selectCoupon")
public class SelectCouponFragment extends BaseHintFragment {


    private RecyclerView recyclerView;
    private TextView tvSure;

    private SelectUseCouponVm selectUseCouponVm;
    private SelectUselessCouponVm selectUselessCouponVm;
    private UselessTitleVm uselessTitleVm;

    private List<CouponBean> coupons = new ArrayList<>();
    private List<CouponBean> unValidCoupons = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getParcelableArrayList returns null for a missing key, which replaces the empty
            // default lists; hence the null checks below.
            coupons = getArguments().getParcelableArrayList("coupons");
            unValidCoupons = getArguments().getParcelableArrayList("unValidCoupons");
        }

    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("选择优惠券");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        tvSure = (TextView) findViewById(R.id.tvSure);
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no usable coupons or no selection, it finishes without attaching a coupon,
                // so the order screen keeps its current one.
                if (coupons == null || coupons.size() == 0 || selectUseCouponVm.getSelectItem() == null) {
                    finishAll();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("coupon", selectUseCouponVm.getSelectItem());
                    finishAllWithResult(Activity.RESULT_OK, intent);
                }
            }
        });
        tvSure.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));


        selectUseCouponVm=new SelectUseCouponVm(1);
        // If there are no usable coupons but some unusable ones, only the unusable section shows.
        // The no-data state and the hidden confirm button appear only when both lists are empty.
        if(coupons!=null&&coupons.size()>0){
            selectUseCouponVm.setDataList(coupons);
        } else if (unValidCoupons == null || unValidCoupons.size() == 0) {
            showStatusView(PageStatus.STATUS_ERROR_NO_DATA);
            tvSure.setVisibility(View.GONE);
        }

        uselessTitleVm=new UselessTitleVm();
        selectUselessCouponVm=new SelectUselessCouponVm(2);
        if(unValidCoupons!=null&&unValidCoupons.size()>0){
            // The unusable-section title gets text only when unusable coupons exist.
            uselessTitleVm.setData("不可用优惠券");
            selectUselessCouponVm.setDataList(unValidCoupons);
        }
        // The order of the view models sets the display order: usable coupons, then the title,
        // then the unusable ones.
        recyclerView.setAdapter(new RecyclerViewAdapter(selectUseCouponVm,uselessTitleVm,selectUselessCouponVm));

        hintView.setNoDataViewById(R.layout.layout_no_coupon);


    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_select_coupon;
    }
}
