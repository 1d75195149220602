/*
 * Binds one invited-member row through the layout's data variable, loads its avatar and numbers
 * the row by its list position.
 */
package cn.com.jalmevan.myshop.mine.vm;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.InviteVipVmBinding;
import cn.com.jalmevan.myshop.mine.bean.SubordinateBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.middle.components.vm.OneDbViewModel;

public class InviteVipVm extends OneDbViewModel<SubordinateBean, InviteVipVmBinding> {
    @Override
    protected void onBindData(InviteVipVmBinding viewBind, SubordinateBean data, int position, int type) {
        viewBind.setData(data);

        ImageLoader.getLoader().loadImage(viewBind.img, data.getAvatar());

        // Ranks from one rather than zero: position 0 shows "1", position 4 shows "5".
        viewBind.tvNo.setText(String.valueOf((position + 1)));
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.invite_vip_vm;
    }
}
