/*
 * Shows one parcel's tracking history as a list under a header. onCreate reads the parcel's
 * LogisticsBean from the fragment arguments under "bean", and initView, which runs after it,
 * builds the list from that bean. The header shows the carrier name, waybill code and picture. It
 * then shows either a no-data layout or the list heading, depending on whether the bean's process
 * list has entries. If no bean was passed, the RecyclerView gets neither a layout manager nor an
 * adapter, so the page stays blank.
 */
package cn.com.jalmevan.myshop.order;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.LogisticsBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BaseHintFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 包裹
 */
@Route(path = "/app/logisticsChild")
public class LogisticsChildFragment extends BaseHintFragment {

    /**
     * Filled only in onCreate; initView reads it, so a null value means nothing is bound.
     */
    private LogisticsBean logisticsBean;
    /**
     * Kept so the header view can be attached after the adapter is created inline in setAdapter.
     */
    private CommonAdapter commonAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_common_recyclerview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        if (logisticsBean != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager
                    (mActivity));
            recyclerView.setAdapter(commonAdapter = new CommonAdapter<LogisticsBean.Process>(mActivity, logisticsBean.getProcessList()) {
                @Override
                public void bindData(CommonViewHolder holder, int position, LogisticsBean.Process bean) {
                    holder.setText(R.id.statusTV, bean.getContext());
                    holder.setText(R.id.timeTV, bean.getFtime());

                    // Compares the position with the size of the adapter's list, so only the final
                    // entry gets the bottom-rounded background. For example, with 3 entries only
                    // position 2 gets it, and the others get plain white, which also resets
                    // recycled rows.
                    if (position == list.size() - 1) {
                        holder.itemView.setBackgroundResource(R.drawable.bg_ffffff_bottom_radius_23);
                    } else {
                        holder.itemView.setBackgroundColor(Color.WHITE);
                    }
                }

                @Override
                public int getLayoutIdByType(int viewType) {
                    return R.layout.item_logistics_child;
                }
            });
            View headerView = View.inflate(mActivity, R.layout.header_logistics_child, null);
            NoNullUtils.setText((TextView) headerView.findViewById(R.id.sideTV), "承运来源：" + logisticsBean.getCompanyName());
            NoNullUtils.setText((TextView) headerView.findViewById(R.id.codeTV), "运单编号：" + logisticsBean.getLogisticsCode());
            ImageLoader.getLoader().loadImage((ImageView) headerView.findViewById(R.id.goodsIV), logisticsBean.getPic());
            // A null or empty process list counts as no data, so the no-data layout is shown and
            // the list heading is hidden.
            if (!NoNullUtils.isEmptyOrNull(logisticsBean.getProcessList())) {
                NoNullUtils.setVisible(headerView.findViewById(R.id.layout_nodata), false);
                NoNullUtils.setVisible(headerView.findViewById(R.id.layout_head), true);
            } else {
                NoNullUtils.setVisible(headerView.findViewById(R.id.layout_nodata), true);
                NoNullUtils.setVisible(headerView.findViewById(R.id.layout_head), false);
            }

            // The header is added only after its texts, image and visibility are set, and only
            // when a bean exists.
            commonAdapter.addHeaderView(headerView);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logisticsBean = (LogisticsBean) bundle.getSerializable("bean");
    }
}
