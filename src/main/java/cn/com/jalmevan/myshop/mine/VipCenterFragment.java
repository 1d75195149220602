/*
 * Member-center screen that binds the stored user's data and avatar into the layout, links the
 * join-group and renewal buttons to their pages, and fills a grid from VipCenterVm.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FragmentVipcenterBinding;
import cn.com.jalmevan.myshop.mine.vm.VipCenterVm;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 麦店VIP
 */

@Route(path = "/app/vipCenter")
public class VipCenterFragment extends BaseHintDBFragment<FragmentVipcenterBinding> {

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("会员中心");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        //加入会员群
        binding.tvJoinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toManagerChatGroupFragment(mActivity);
            }
        });

        //续费会员
        binding.tvRenewalFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toRenewalFeeVipFragment(mActivity);
            }
        });

        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        // With no stored user the header stays unbound and no avatar loads; the buttons and grid
        // are set up either way.
        if (userInfoBean != null) {
            binding.setData(userInfoBean);
            ImageLoader.getLoader().loadImage(binding.imgPhoto, userInfoBean.getAvatar());
        }


        // Items are laid out four to a row; what they are comes from the VipCenterVm handed to the
        // shared adapter.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        binding.recyclerView.setAdapter(new RecyclerViewAdapter(new VipCenterVm()));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_vipcenter;
    }
}
