/*
 * Lists the members one user has invited, filtered by a type, as one tab of
 * MemberManageMainFragment. newInstance stores the type in the arguments, and onCreate reads it
 * back. The type then controls whether the header ad image is shown, is sent as the filter in each
 * page request, and changes how empty and non-empty results treat that image. Each row shows
 * avatar, nickname, bind time, a VIP tag and order status, and a tap jumps to the member's detail
 * page by uid. After a refresh the normal and VIP totals go to the registered
 * OnMemberCountListener.
 */
package cn.com.jalmevan.myshop.vip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.vip.bean.BaseMemberListBean;
import cn.com.jalmevan.myshop.vip.bean.MemberBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullListFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.net.ResultException;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

@Route(path = "/member/manageMainChild")
public class MemberManageMainChildFragment extends BasePullListFragment<BaseMemberListBean<MemberBean>, MemberBean> {
    private TextView mNoDataTV, mInviteBtnTV;
    private ImageView topAdView;
    private int type;
    private OnMemberCountListener onMemberCountListener;

    public static MemberManageMainChildFragment newInstance(int type){
        MemberManageMainChildFragment fragment = new MemberManageMainChildFragment();
        Bundle arg = new Bundle();
        arg.putInt("type", type);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no "type" argument the fragment behaves as type 1.
        type = bundle.getInt("type", 1);
    }

    @Override
    protected void initRecyclerView(RecyclerView mRecyclerView) {
        super.initRecyclerView(mRecyclerView);
        mRecyclerView.setBackgroundResource(R.color.gray_f5f5f5);
        // Only type 1 starts with the ad image visible.
        addHeadView(type == 1);
    }

    private void addHeadView(boolean isShow) {
        View headerView = LayoutInflater.from(mActivity).inflate(R.layout.header_member_manage_main, null, false);
        topAdView = headerView.findViewById(R.id.iv_top_share);
        if (isShow){
            NoNullUtils.setVisible(topAdView, true);
        }else {
            NoNullUtils.setVisible(topAdView, false);
        }
        // The picture is loaded only when the app config has a community manager entry; the click
        // listener below is set either way.
        if (SPSaveUtils.getAppConfigBean().getCommunityManager() != null){
            String picUrl = SPSaveUtils.getAppConfigBean().getCommunityManager().getPic();
            ImageLoader.getLoader().loadImage(topAdView, picUrl);
        }
        topAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toInviteVipFragment(mActivity);
            }
        });
        mNoDataTV = headerView.findViewById(R.id.tv_no_data);
        mInviteBtnTV = headerView.findViewById(R.id.tv_new_invite);
        mInviteBtnTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toInviteFriendFragment(mActivity);
            }
        });
        // The header is added after all its views are looked up and wired, so loadEmpty and
        // loadSuccess can toggle them.
        getAdapter().addHeaderView(headerView);
    }

    @Override
    protected void bindItemData(CommonViewHolder<MemberBean> holder, int position, MemberBean item) {
        holder.setOnItemClickListener(position, item, new CommonViewHolder.OnItemClickListener<MemberBean>() {
            @Override
            public void onItemClick(int position, MemberBean data) {
                JumpUtils.toMemberManageFragment(mActivity, data.getUid());
            }
        });
        ImageLoader.getLoader().loadImage((ImageView) holder.getView(R.id.iv_user_avatar), item.getAvatar());
        NoNullUtils.setText((TextView) holder.getView(R.id.tv_user_name), item.getNickname());
        // The bind time is appended as returned by getBindTime, with no time formatting.
        NoNullUtils.setText((TextView) holder.getView(R.id.tv_bind_time), "绑定时间："+item.getBindTime());
        // A levelId of 2 shows the VIP tag; any other level hides it.
        if (item.getLevelId() == 2){
            NoNullUtils.setVisible(holder.getView(R.id.tv_vip), true);
        }else {
            NoNullUtils.setVisible(holder.getView(R.id.tv_vip), false);
        }
        // Both branches set text, background and text colour, so a recycled row never keeps the
        // previous item's style: ordered members get grey "已下单", others red "未下单".
        if (item.isOrderd()){
            NoNullUtils.setText((TextView) holder.getView(R.id.tv_share), "已下单");
            NoNullUtils.setBackgroundDrawable(mActivity, holder.getView(R.id.tv_share), R.drawable.bg_9b9b9b_border_white_72);
            NoNullUtils.setTextColor((TextView) holder.getView(R.id.tv_share), Color.parseColor("#9b9b9b"));
        }else {
            NoNullUtils.setText((TextView) holder.getView(R.id.tv_share), "未下单");
            NoNullUtils.setBackgroundDrawable(mActivity, holder.getView(R.id.tv_share), R.drawable.bg_f93a2f_border_white_72);
            NoNullUtils.setTextColor((TextView) holder.getView(R.id.tv_share), Color.parseColor("#f93a2f"));
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_order_imcome_member;
    }

    @Override
    protected void onRefreshComplete(BaseMemberListBean<MemberBean> response, ResultException exception) {
        super.onRefreshComplete(response, exception);
        // Counts are reported only when a response exists and a listener is set; a failed refresh
        // leaves the tab titles as they were.
        if (response != null && onMemberCountListener != null){
            onMemberCountListener.onMemberNum(response.getNormalNum(), response.getVipNum());
        }
    }

    @Override
    protected Single<BaseMemberListBean<MemberBean>> getRequestSingle(String pagenStr) {
        // Requests pages of 20 for the logged-in user's QR code, passing the page string unchanged
        // and the type as the filter.
        return RetrofitUtils.getPhpMerchantService().getMemberManageList(InitConstant.loginTokenSecret, UserInfoUtils.getUserInfoBean().getQrCode(), type, 20, pagenStr);
    }

    @Override
    protected boolean showSuccessWithNoData() {
        return true;
    }

    @Override
    protected void loadEmpty() {
        super.loadEmpty();
        NoNullUtils.setVisible(mNoDataTV, true);
        NoNullUtils.setVisible(mInviteBtnTV, true);
        // For types other than 1 the ad image is hidden when the list is empty and also on
        // success; for type 1 it stays as addHeadView set it.
        if (type != 1){
            NoNullUtils.setInVisible(topAdView);
        }
    }

    @Override
    protected void loadSuccess(BaseMemberListBean<MemberBean> response) {
        super.loadSuccess(response);
        NoNullUtils.setVisible(mNoDataTV, false);
        NoNullUtils.setVisible(mInviteBtnTV, false);
        if (type != 1){
            NoNullUtils.setVisible(topAdView, false);
        }
    }

    public void setOnMemberCountListener(OnMemberCountListener onMemberCountListener) {
        this.onMemberCountListener = onMemberCountListener;
    }

    /**
     * MemberManageMainFragment implements this to put the two totals into its tab titles.
     */
    public interface OnMemberCountListener{
        void onMemberNum(int normalNum, int vipNum);
    }
}
