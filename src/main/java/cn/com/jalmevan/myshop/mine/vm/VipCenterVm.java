/*
 * Shows a fixed grid of eight member-benefit tiles, built in code, four per row. Each tile has an
 * icon drawn above its title and a tip line, with the key figure of some tips in red. The model
 * lists its own data and handles its own clicks: a tap logs an analytics event and opens a web
 * detail page for that benefit, chosen by the tile's position.
 */
package cn.com.jalmevan.myshop.mine.vm;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.VipCenterBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.OnModelItemClickListener;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import java.util.ArrayList;
import java.util.List;

public class VipCenterVm extends SingleViewModel<VipCenterBean> implements OnModelItemClickListener<VipCenterBean> {
    @Override
    public int getSpanCount() {
        // Four columns, so the eight tiles make two rows.
        return 4;
    }

    /**
     * The list is set here, so the tiles exist before any external data; registering itself makes
     * onModelItemClick handle every tile tap.
     */
    public VipCenterVm() {
        setDataList(getData());
        setOnModelItemClickListener(this);
    }

    @Override
    public void bindData(BaseViewHolder<VipCenterBean> holder, VipCenterBean data, int position, int type) {
        TextView textView = (TextView) holder.getView(R.id.tvSalesAmount);
        holder.setText(R.id.tvSalesAmount, data.getTitle());
        // data.getImg() is a drawable resource id, loaded from the context's resources and drawn
        // above the title.
        Drawable drawable = context.getResources().getDrawable(data.getImg());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        holder.setText(R.id.tvZsdj, data.getTip());
    }

    @Override
    public void onModelItemClick(VipCenterBean data, int position, int type) {
        // The list position, not a benefit id, keys both the event and the page, so reordering
        // getData changes which page each tile opens.
        EventCountUtils.onEvent("vip_get_rule_click", String.valueOf(position));
        // The position becomes the type query parameter, for example the third tile (position 2)
        // opens the page with type=2.
        JumpUtils.toWebViewFragment((Activity) context, "http://special.shop.example/theme/v1/h5/mdSpecial/rightsDetail/index.html?type=" + position);
    }

    /**
     * Builds the eight tiles in display order; three tips colour their trailing figure red.
     */
    private List<VipCenterBean> getData() {
        List<VipCenterBean> list = new ArrayList<>();
        SpannableStringBuilder spannableStringBuilder;
        spannableStringBuilder = new SpannableStringBuilder("购物最高省50%");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
        // The red span starts after the first five characters, so only "50%" is red;
        // INCLUSIVE_INCLUSIVE extends it over text inserted at either end.
        spannableStringBuilder.setSpan(foregroundColorSpan, 5, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        list.add(new VipCenterBean(R.drawable.icon_zxdj, "专享底价", spannableStringBuilder));
        list.add(new VipCenterBean(R.drawable.icon_gxkd, "个性开店", "一键分享赚收益"));
        spannableStringBuilder = new SpannableStringBuilder("邀会员奖¥100");
        // Starting at index 4 colours "¥100".
        spannableStringBuilder.setSpan(foregroundColorSpan, 4, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        list.add(new VipCenterBean(R.drawable.icon_yqzq, "邀请赚钱", spannableStringBuilder));
        list.add(new VipCenterBean(R.drawable.icon_zskf, "专属客服", "会员特优通道"));
        list.add(new VipCenterBean(R.drawable.icon_mdxy, "麦店学院", "免费课程包全年"));
        spannableStringBuilder = new SpannableStringBuilder("每件最高返5%");
        // Index 5 again leaves only "5%" red.
        spannableStringBuilder.setSpan(foregroundColorSpan, 5, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        list.add(new VipCenterBean(R.drawable.icon_zgfl, "自购返利", spannableStringBuilder));
        list.add(new VipCenterBean(R.drawable.icon_hyhd, "会员活动", "折扣特价享不停"));
        list.add(new VipCenterBean(R.drawable.icon_sbms, "双倍麦穗", "积分换豪礼"));
        return list;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_vip_center;
    }
}
