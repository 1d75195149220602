/*
 * Shows one bound member's profile: avatar, name, settled profit, sub-member count, WeChat
 * binding, phone and bind time. The member arrives as a Serializable under the key "BEAN" in the
 * fragment's bundle and is read in onCreate. initView then copies its fields into the data-bound
 * views. If the key is missing, memberJavaBean stays null and none of the profile views are
 * filled.
 */
package cn.com.jalmevan.myshop.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FragmentUserManageBinding;
import cn.com.jalmevan.myshop.vip.bean.MemberJavaBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.constant.TimeUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/userManage")
public class UserManageFragment extends BaseHintDBFragment<FragmentUserManageBinding> {


    private MemberJavaBean memberJavaBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bundle belongs to the base fragment. When it is null, memberJavaBean keeps its null
        // default and initView skips all binding.
        if (bundle != null) {
            memberJavaBean = (MemberJavaBean) bundle.getSerializable("BEAN");
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("用户管理");
        topBar.setLeftImage(R.drawable.app_icon_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
    }


    @Override
    protected void initView(Bundle state) {
        super.initView(state);


        if (memberJavaBean != null) {
            ImageLoader.getLoader().loadImage(binding.img, memberJavaBean.getUserIcon());
            NoNullUtils.setText(binding.tvName, memberJavaBean.getUserName());
            NoNullUtils.setText(binding.tvMoney, memberJavaBean.getSettledProfitStr());
            // Appending an empty string turns the int count into text, so 12 becomes "12".
            NoNullUtils.setText(binding.tvPeople, memberJavaBean.getSubMemberNum() + "");
            // A null or empty nickname shows a fixed "WeChat not yet bound" label instead of a
            // blank field.
            if (NoNullUtils.isEmpty(memberJavaBean.getWxNickName())) {
                NoNullUtils.setText(binding.tvWeChat, "暂未绑定微信");
            } else {
                NoNullUtils.setText(binding.tvWeChat, memberJavaBean.getWxNickName());
            }
            NoNullUtils.setText(binding.tvPhone, memberJavaBean.getMobile());
            // bindTime is passed to TimeUtils.millis2String, which treats it as milliseconds and
            // formats it for display.
            NoNullUtils.setText(binding.tvTime, TimeUtils.millis2String(memberJavaBean.getBindTime()));
            NoNullUtils.setOnClickListener(binding.tvPhone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_user_manage;
    }
}
