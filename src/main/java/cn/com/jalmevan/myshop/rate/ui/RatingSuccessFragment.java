/*
 * Shows the rating-success page with two exits. One starts the main activity with argument 0; the
 * other opens the rating center with argument 1. The back button and both exits call `finishAll`,
 * and the exits launch the next screen first.
 */
package cn.com.jalmevan.myshop.rate.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.activity.BaseFragment;
import cn.zalbetix.base.common.widget.TopBar;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 评价成功页面
 *
 */
@Route(path = "/rate/RatingSuccess")
public class RatingSuccessFragment extends BaseFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("评价成功");
        topBar.setLeftImage(R.drawable.app_icon_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Launches the main screen with 0, then calls `finishAll`, so the launch happens before
        // this page is closed.
        findViewById(R.id.tv_to_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toMainActivity(mActivity,0);
                finishAll();
            }
        });
        findViewById(R.id.tv_to_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // `MyRatingFragment` treats an index of 1 as its second tab, "已评价".
                JumpUtils.toMyRatingFragment(mActivity, 1);
                finishAll();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rating_success;
    }

}
