/*
 * Fills the header row of the invite-member list from a BaseInviteListBean: avatar, nickname,
 * award total and referral count. It wires a share button and a link to the member goods page. The
 * background picture comes from the app config cached by SPSaveUtils rather than from the row
 * data.
 */
package cn.com.jalmevan.myshop.mine.vm;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.bean.AppConfigBean;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.com.jalmevan.myshop.utils.ShareUtils;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.vip.bean.BaseInviteListBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;

public class InviteVipTopVm extends SingleViewModel<BaseInviteListBean> {
    @Override
    public void bindData(BaseViewHolder<BaseInviteListBean> holder, BaseInviteListBean data, int position, int type) {
        // Loads the avatar URL into the photo view through the shared ImageLoader.
        ImageLoader.getLoader().loadImage((ImageView) holder.getView(R.id.imgPhoto), data.getAvatar());
        holder.setText(R.id.tvName, data.getNickname());
        // Prefixes the awards with a yuan sign, for example 120 becomes "¥120".
        holder.setText(R.id.tvPrice, "¥" + data.getAwards());
        // Wraps the total as "recommended N people", for example 3 becomes "已推荐3人".
        holder.setText(R.id.tvTotal, "已推荐" + data.getTotal() + "人");
        holder.setOnClickListner(R.id.shareToOpenVipTV, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.shareOpenVip(context);
            }
        });
        holder.setOnClickListner(R.id.tvRemark, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the model's context to Activity, so this row must be shown from an
                // Activity context.
                JumpUtils.toVipGoodsFragment((Activity) context);
            }
        });

        AppConfigBean appConfigBean = SPSaveUtils.getAppConfigBean();
        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
        // The background is loaded only when the config has an invite-member entry; otherwise the
        // layout's default image stays.
        if (appConfigBean.getInviteVip() != null) {
            ImageLoader.getLoader().loadImage(img_bg, appConfigBean.getInviteVip().getPic());
        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.invite_vip_top_vm;
    }
}
