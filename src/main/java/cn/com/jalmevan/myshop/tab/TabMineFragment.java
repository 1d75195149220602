package cn.com.jalmevan.myshop.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FragmentTabMineBinding;
import cn.com.jalmevan.myshop.main.IMainTab;
import cn.com.jalmevan.myshop.main.MainActivity;
import cn.com.jalmevan.myshop.main.bean.AdListBean;
import cn.com.jalmevan.myshop.mine.GlideImageLoader;
import cn.com.jalmevan.myshop.mine.InviteNumEditDialogFragment;
import cn.com.jalmevan.myshop.mine.bean.MyWheatEarsBean;
import cn.com.jalmevan.myshop.mine.bean.OrderCountsBean;
import cn.com.jalmevan.myshop.mine.bean.ProfitBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.widget.scroll.TopOverScrollView;
import cn.udesk.UdeskSDKManager;
import cn.udesk.callback.IUdeskNewMessage;
import cn.udesk.model.MsgNotice;
import cn.zalbetix.base.common.activity.CommonApplication;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.code.SPUtils;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.device.ClipboardUtils;
import cn.zalbetix.base.common.utils.device.ScreenUtils;
import cn.zalbetix.base.common.utils.rx.BaseRxBusSubscriber;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.CstPup;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoEvent;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.net.observer.BaseWaitSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

/**
 * Mine tab of MainActivity, routed at /app/tabMine. onResume and onChangeResume cast mActivity to
 * MainActivity, so the fragment must be hosted there.
 */
@Route(path = "/app/tabMine")
public class TabMineFragment extends BaseHintDBFragment<FragmentTabMineBinding> implements View.OnClickListener, IMainTab {

    private MyWheatEarsBean myWheatEarsBean;
    /**
     * Stays true until bindData reads user info. While no UserInfoBean is available, the VIP
     * layout is shown.
     */
    private boolean isVip = true;
    private TextView messageTV;
    private CstPup revisedPup;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mActivity.setSystemBar(false, true, Color.parseColor("#FFEC09"));

        // Only update type 0 rebinds the user views; other event types are ignored here.
        RxBus.getInstance().subscribe(this, UserInfoEvent.class, new BaseRxBusSubscriber<UserInfoEvent>() {
            @Override
            protected void accept(UserInfoEvent event) {
                if (event.getUpdateType() == 0) {
                    bindData();
                }
            }
        });
        binding.scrollView.setTopView(binding.topView);
        binding.scrollView.setBottomView(binding.bottomView);
        binding.scrollView.setOnScrollListener(new TopOverScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                updateTopStyle(scrollY);
            }
        });
        // This must be set before the first updateTopStyle call. While it is still 0, the division
        // there gives 0f/0, which is NaN.
        maxOffset = getResources().getDimensionPixelOffset(R.dimen.q500);
        updateTopStyle(0);

        messageTV = (TextView) findViewById(R.id.tvMessageNum);

        // The filler height depends on the screen size type; see getFillingHeight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFillingHeight());
        binding.fillingView.setLayoutParams(params);
    }

    private int getFillingHeight() {
        // Size type 1 gets the taller q480 filler. Every other type gets q300.
        if (ScreenUtils.getSizeType() == 1) {
            return getResources().getDimensionPixelOffset(R.dimen.q480);
        }
        return getResources().getDimensionPixelOffset(R.dimen.q300);
    }

    private void updateTopStyle(int scrollY) {
        scrollY = scrollY >= 0 ? scrollY : 0;
        scrollY = scrollY <= maxOffset ? scrollY : maxOffset;
        // scrollY is clamped to [0, maxOffset] first, so alpha stays in [0, 1]. With maxOffset
        // 500, scrollY 250 gives alpha 0.5, title background alpha (int)(0.5 * 255) = 127, and top
        // background alpha 127.
        float alpha = (float) scrollY / maxOffset;
        int alphaAtt = (int) (alpha * 255);
        // mutate() gives this view its own drawable state, so changing the alpha does not also
        // fade other views that share the same background resource.
        binding.viewTitle.getBackground().mutate().setAlpha(alphaAtt);
        binding.viewTop.getBackground().mutate().setAlpha((int) ((1 - alpha) * 255));
        binding.tvTitle.setAlpha(alpha);
        binding.tvMinGroup.setAlpha(alpha);
        binding.imgMinPhoto.setAlpha(alpha);
        // The yellow status bar is used only at alpha exactly 0, which means scrolled fully to the
        // top. Any scroll past that switches it to white.
        if (alpha == 0) {
            mActivity.setSystemBar(false, true, Color.parseColor("#FFEC09"));
        } else {
            mActivity.setSystemBar(false, true, Color.WHITE);
        }
    }

    private int maxOffset;

    /**
     * The popup is built once, with the layout chosen by isVip at that moment, and every later
     * call shows that same instance. Confirming stores false under NEW_VERSION_UPDATE.
     */
    private void showRevisedDialog() {
        final String key = "NEW_VERSION_UPDATE";
        int res = 0;
        if (isVip) {
            res = R.layout.pup_usercenter_vip_tip;
        } else {
            res = R.layout.pup_usercenter_unvip_tip;
        }
        View view = mInflater.inflate(res, null);
        if (revisedPup == null) {
            revisedPup = new CstPup(view, false, true);
            view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.getInstance().put(key, false);
                    revisedPup.dismiss();
                }
            });
        }
        revisedPup.showCenter();
    }

    private ProfitBean mProfitBean;

    private CstPup expirationPup;

    @Override
    public void onChangeResume() {
        refreshMessageNum();
        // cacheView is null until the view exists, so a tab switch before creation only refreshes
        // the unread count.
        if (cacheView != null) {
            ((MainActivity) mActivity).getLaunchHelper().requestUserInfo();
            refresh();
        }
    }

    /**
     * Each call fires five independent requests. Their results land in any order, and each one
     * updates only its own views.
     */
    private void refresh() {
        bindData();
        //年限提示
        loadExpiration();
        loadProfit();
        loadAccount();
        requestAdInfo();
        loadOrderCount();
    }

    @Override
    public void onChangePause() {
    }

    /**
     * The response body is cast to String and shown as the reminder text. On failure, only the
     * wait dialog is closed.
     */
    private void loadExpiration() {
        RetrofitUtils.getPhpMerchantService().getExpiration(InitConstant.loginTokenSecret).compose(toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<Object>(this) {
                    @Override
                    public void onNext(Object s) {
                        showExpirationReminder((String) s);
                    }

                    @Override
                    public void onException(ResultException resultException) {
                        dismissWaitDialog();
                    }
                });
    }

    private void showExpirationReminder(String message) {
        // The popup and its button listeners are created only once and reused on later calls.
        if (expirationPup == null) {
            View view = mInflater.inflate(R.layout.pup_expiration_reminder, null);
            expirationPup = new CstPup(view, false, true);

            view.findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtils.toRenewalFeeVipFragment(mActivity);
                    expirationPup.dismiss();
                }
            });

            view.findViewById(R.id.imgCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expirationPup.dismiss();
                }
            });
        }
        // The message is set and the check box read on the popup's view, the one on screen.
        View view = expirationPup.getContentView();
        TextView messageTV = (TextView) view.findViewById(R.id.tvMessage);
        messageTV.setText(message);
        // The dismiss listener is set again on every call, replacing the previous one. It runs
        // however the popup closes, so a checked box sends cancelDue after either confirm or
        // cancel. backgroundAlpha(1) undoes the dimming applied while the popup is shown.
        expirationPup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                expirationPup.backgroundAlpha(1);
                CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
                if (checkbox.isChecked()) {
                    RetrofitUtils.getPhpMerchantService().cancelDue(InitConstant.loginTokenSecret)
                            .compose(TabMineFragment.this.toBindLifecycle())
                            .subscribe(new BaseWaitSingleObserver<Object>(TabMineFragment.this) {
                                @Override
                                public void onNext(Object s) {

                                }
                            });
                }
            }
        });
        expirationPup.showCenter();
    }

    @SuppressLint("NewApi")
    private void bindData() {
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        if (userInfoBean != null) {
            isVip = userInfoBean.isVip();
            ImageLoader.getLoader().loadImage(binding.imgPhoto, userInfoBean.getAvatar());
            ImageLoader.getLoader().loadImage(binding.imgMinPhoto, userInfoBean.getAvatar());
            binding.tvName.setText(userInfoBean.getNickName());
            //邀请码
            binding.tvInviteNum.setText("邀请码：" + userInfoBean.getQrCode());
            // VIP users see the expiry date and inviter in their own views. Non-VIP users get the
            // inviter in tvUnVip instead.
            if (isVip) {
                binding.tvUnVip.setVisibility(View.GONE);
                binding.tvVipDate.setText(userInfoBean.getVipExpireTime());
                binding.tvInvitePeople.setText(userInfoBean.getBindName());
            } else {
                binding.tvUnVip.setVisibility(View.VISIBLE);
                //我的邀请人
                binding.tvUnVip.setText("我的邀请人：" + userInfoBean.getBindName());

            }
            binding.tvWheatFriend.setText(userInfoBean.getNormalNum());
            binding.tvInvitedVipNum.setText(userInfoBean.getVipNum());

            // 0 means the invite code may still be edited. The edit icon here and the tvInviteNum
            // click check the same flag.
            if (userInfoBean.getIsModifyedQrcode() == 0) {
                NoNullUtils.setTextViewDrawableRight(mActivity, binding.tvInviteNum, R.drawable.icon_invite_edit);
            } else {
                NoNullUtils.removeTextViewDrawable(binding.tvInviteNum);
            }

            if (userInfoBean.isPaidVip()) {
                binding.tvFreeVip.setVisibility(View.GONE);
            } else {
                binding.tvFreeVip.setVisibility(View.VISIBLE);
            }

            // The coupon badge shows at most "99+", so 150 shows as "99+" and 42 as "42". A count
            // of 0 or less makes it INVISIBLE, which keeps its layout space.
            if (userInfoBean.getCouponNum() > 0) {
                binding.tvCouponNum.setVisibility(View.VISIBLE);
                binding.tvCouponNum.setText(userInfoBean.getCouponNum() > 99 ? "99+" : (userInfoBean.getCouponNum() + ""));
            } else {
                binding.tvCouponNum.setVisibility(View.INVISIBLE);
            }
        }
        if (isVip) {
            binding.tvVip.setVisibility(View.VISIBLE);
            binding.tvVipNoun.setText("会员中心");
            binding.bottomLayout.setVisibility(View.VISIBLE);
            // For VIP users, tvId text is filled later by loadProfit with the saved amount.
            // Non-VIP users keep "普通用户", because loadProfit writes it only when isVip.
            binding.tvId.setTextColor(Color.parseColor("#fbd9a3"));
        } else {
            binding.tvVip.setVisibility(View.GONE);
            binding.tvVipNoun.setText("加入会员可提现");
            binding.bottomLayout.setVisibility(View.INVISIBLE);
            binding.tvId.setText("普通用户");
        }

        binding.setOnClick(this);

        //收到客服新消息时刷新未读数
        UdeskSDKManager.getInstance().setNewMessage(new IUdeskNewMessage() {
            @Override
            public void onNewMessage(MsgNotice msgNotice) {
                if (msgNotice != null) {
                    LogUtils.d("xxx", "UdeskCaseActivity 中收到msgNotice");
                    refreshMessageNum();
                }
            }
        });
    }

    public void refreshMessageNum() {
        int counts = UdeskSDKManager.getInstance().getCurrentConnectUnReadMsgCount(CommonApplication.getInstance(),
                InitConstant.userIdSecret);
        // messageTV is null until initView has run, so calls before that do nothing.
        if (messageTV != null) {
            // Above 99 the badge shows "99+". At 0 it is emptied and made fully transparent
            // instead of hidden, so the layout does not shift.
            if (counts > 0) {
                if (counts > 99) {
                    NoNullUtils.setText(messageTV, "99+");
                } else {
                    NoNullUtils.setText(messageTV, counts + "");
                }
                messageTV.setAlpha(1);
            } else {
                NoNullUtils.setText(messageTV, "");
                messageTV.setAlpha(0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvInviteNum:
                UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
                if (userInfoBean != null && userInfoBean.getIsModifyedQrcode() == 0) {
                    //跳转到编辑页面
                    InviteNumEditDialogFragment.newInstance().show(mFragmentManager, "InviteNumEditDialogFragment");
                }
                break;
            case R.id.tvCopy:
                ClipboardUtils.copyText(UserInfoUtils.getUserInfoBean().getQrCode());
                ToastUtils.showShortToast("复制成功~");
                //邀请码点击
                EventCountUtils.onEvent("mine_copy_invite_code_click");
                break;

            case R.id.tvMinGroup:
                //我的社群
                JumpUtils.toManagerChatGroupFragment(mActivity);
                break;
            case R.id.imgPhoto:
                JumpUtils.toUserInfoFragment(mActivity);
                break;

            case R.id.tvSetting:
                JumpUtils.toSettingFragment(mActivity);
                break;

            case R.id.tvInvited:
            case R.id.tvWheatFriend:
                //我的普通好友
                JumpUtils.toMemberManageMainFragment(mActivity, 0);
                EventCountUtils.onEvent("mine_my_member_click");
                break;
            case R.id.tvInvitedVip:
            case R.id.tvInvitedVipNum:
                //我的会员
                JumpUtils.toMemberManageMainFragment(mActivity, 1);
                EventCountUtils.onEvent("mine_my_vip_member_click");
                break;

            case R.id.imgVip:
            case R.id.tvInvitedVipGo:
                JumpUtils.toInviteVipFragment(mActivity);
                //邀请会员服务费
                EventCountUtils.onEvent("mine_invite_vip_click");
                break;

            case R.id.imgWheatFriend:
            case R.id.tv:
                JumpUtils.toInviteFriendFragment(mActivity);
                //邀请成员
                EventCountUtils.onEvent("mine_invite_member_click");
                break;

            case R.id.tvWheat:
                //跳转到我的麦穗页面
                JumpUtils.toMyWheatEarsFragment(mActivity, myWheatEarsBean);
                break;
            case R.id.tvCoupon:
                //跳优惠券列表页面
                JumpUtils.toMyCouponListFragment(mActivity);
                break;

            case R.id.tvAddress:
                JumpUtils.toAddressManageFragment(mActivity);
                break;

            case R.id.tvCustomerService:
                JumpUtils.toServiceFragment(mActivity);
                //联系客服
                EventCountUtils.onEvent("mine_service_click");
                break;

            case R.id.tvAllOrder:
                JumpUtils.toMyOrderFragment(mActivity, 0);
                break;

            case R.id.tvAfterSale:
                JumpUtils.toAfterSaleListFragment(mActivity);
                break;

            case R.id.tvToPay:
                JumpUtils.toMyOrderFragment(mActivity, 1001);
                break;

            case R.id.tvToSend:
                JumpUtils.toMyOrderFragment(mActivity, 2001);
                break;

            case R.id.tvToReceive:
                JumpUtils.toMyOrderFragment(mActivity, 3001);
                break;

            case R.id.tvToRate:
                JumpUtils.toMyRatingFragment(mActivity, 0);
                break;

            case R.id.tvFreeVip:
                JumpUtils.toTaskListFragment(mActivity);
                //免费领会员
                EventCountUtils.onEvent("mine_get_free_vip_click");
                break;
            case R.id.tvVipNoun:
                if (isVip) {
                    JumpUtils.toVipCenterFragment(mActivity);
                    EventCountUtils.onEvent("mine_vip_center_click");
                } else {
                    JumpUtils.toVipGiftFragment(mActivity, 1);
                    //可提现数额
                    EventCountUtils.onEvent("mine_can_cash_click");
                }
                break;

            case R.id.moneyLayout:
                //我的钱袋
                JumpUtils.toMyBalanceFragment(mActivity);
                EventCountUtils.onEvent("mine_wallet_click");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) mActivity;
        // Only the tab currently shown in MainActivity reloads on resume; hidden tabs wait for
        // onChangeResume.
        if (activity.getCurrentFragment() == this) {
            refreshMessageNum();
            activity.getLaunchHelper().requestUserInfo();
            refresh();
        }
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    private void requestAdInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("locationId", 120);
        map.put("app_version", InitConstant.versionName);
        map.put("client_type", 1);
        map.put("device_id", InitConstant.getDeviceId());
        // The timestamp is sent in whole seconds, for example 1700000000123 ms becomes 1700000000.
        map.put("time", System.currentTimeMillis()/1000);
        map.put("token", InitConstant.loginToken);
        RetrofitUtils.getJavaAdService().getAppLaunchAd(map).compose(toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<AdListBean>() {
                    @Override
                    public void onSuccess(AdListBean bodyBean) {
                        // A null or empty ad list hides the whole card, so no empty banner is left
                        // on screen.
                        if (bodyBean.getList() == null || bodyBean.getList().size() == 0) {
                            binding.cardView.setVisibility(View.GONE);
                            return;
                        }
                        binding.cardView.setVisibility(View.VISIBLE);
                        //设置图片加载器
                        binding.banner.setImageLoader(new GlideImageLoader());
                        //设置图片集合
                        binding.banner.setImages(bodyBean.getList());
                        binding.banner.setIndicatorGravity(6);
                        //banner设置方法全部调用完毕时最后调用
                        binding.banner.start();
                    }

                    @Override
                    public void onException(ResultException resultException) {

                    }
                });
    }

    private void loadProfit() {
        RetrofitUtils.getJavaOrderService().getProfit(InitConstant.loginToken).compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<ProfitBean>() {
                    @Override
                    public void onEnd(boolean isSuccess, ProfitBean bean, ResultException e) {
                        if (isSuccess) {
                            mProfitBean = bean;
                            // toPlainString avoids scientific notation: a BigDecimal of 1E+2
                            // prints as "100" rather than "1E+2".
                            binding.tvExpectProfit.setText("¥" + bean.getExpectProfit().toPlainString());
                            binding.tvWithdrawBalance.setText("¥" + bean.getWithdrawBalance().toPlainString());
                            binding.tvAddUpProfit.setText("¥" + bean.getAddUpProfit().toPlainString());
                            binding.tvMonthProfit.setText("¥" + bean.getMonthProfit().toPlainString());
                            if (isVip) {
                                binding.tvId.setText("已为您节省" + bean.getSaveAmount().toPlainString() + "元");
                            }
                        }
                    }
                });
    }

    private void loadAccount() {
        RetrofitUtils.getJavaOrderService().account(InitConstant.loginToken).compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<MyWheatEarsBean>() {
                    @Override
                    public void onEnd(boolean isSuccess, MyWheatEarsBean myWheatEarsBean, ResultException e) {
                        if (isSuccess) {
                            // The bean is kept so tapping tvWheat can pass it on to the wheat-ears
                            // page.
                            TabMineFragment.this.myWheatEarsBean = myWheatEarsBean;
                            binding.tvWheat.setText("麦穗 " + TabMineFragment.this.myWheatEarsBean.getBalance() + "个");
                        }
                    }
                });
    }

    private void loadOrderCount() {
        RetrofitUtils.getJavaOrderService().orderCounts(InitConstant.loginToken).compose(toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<OrderCountsBean>() {
                    @Override
                    public void onEnd(boolean isSuccess, OrderCountsBean orderCountsBean, ResultException e) {
                        // Every badge follows the same rule: GONE at 0 or less, the number up to
                        // 99, and "99+" above that. For example, 100 waiting orders shows "99+".
                        // On failure the badges keep their previous state.
                        if (isSuccess) {
                            //待付款
                            if (orderCountsBean.getWaitForPayCount() > 0) {
                                binding.tvToPayNum.setVisibility(View.VISIBLE);
                                if (orderCountsBean.getWaitForPayCount() > 99) {
                                    binding.tvToPayNum.setText("99+");
                                } else {
                                    binding.tvToPayNum.setText(String.valueOf(orderCountsBean.getWaitForPayCount()));
                                }
                            } else {
                                binding.tvToPayNum.setVisibility(View.GONE);
                            }
                            //待发货
                            if (orderCountsBean.getWaitForDeliveryCount() > 0) {
                                binding.tvToSendNum.setVisibility(View.VISIBLE);
                                if (orderCountsBean.getWaitForDeliveryCount() > 99) {
                                    binding.tvToSendNum.setText("99+");
                                } else {
                                    binding.tvToSendNum.setText(String.valueOf(orderCountsBean.getWaitForDeliveryCount()));
                                }
                            } else {
                                binding.tvToSendNum.setVisibility(View.GONE);
                            }
                            //待收货
                            if (orderCountsBean.getWaitForReceiveCount() > 0) {
                                binding.tvToReceiveNum.setVisibility(View.VISIBLE);
                                if (orderCountsBean.getWaitForReceiveCount() > 99) {
                                    binding.tvToReceiveNum.setText("99+");
                                } else {
                                    binding.tvToReceiveNum.setText(String.valueOf(orderCountsBean.getWaitForReceiveCount()));
                                }
                            } else {
                                binding.tvToReceiveNum.setVisibility(View.GONE);
                            }
                            //售后
                            if (orderCountsBean.getAfterSaleOrderCount() > 0) {
                                binding.tvToAfterSaleNum.setVisibility(View.VISIBLE);
                                if (orderCountsBean.getAfterSaleOrderCount() > 99) {
                                    binding.tvToAfterSaleNum.setText("99+");
                                } else {
                                    binding.tvToAfterSaleNum.setText(String.valueOf(orderCountsBean.getAfterSaleOrderCount()));
                                }
                            } else {
                                binding.tvToAfterSaleNum.setVisibility(View.GONE);
                            }
                            //待评论
                            if (orderCountsBean.getUnEstimateOrderCount() > 0) {
                                binding.tvToRateNum.setVisibility(View.VISIBLE);
                                if (orderCountsBean.getUnEstimateOrderCount() > 99) {
                                    binding.tvToRateNum.setText("99+");
                                } else {
                                    binding.tvToRateNum.setText(String.valueOf(orderCountsBean.getUnEstimateOrderCount()));
                                }
                            } else {
                                binding.tvToRateNum.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 310) {
            bindData();
            //邀请码修改后有变化
            RxBus.getInstance().post(new UserInfoEvent(0));
        }
        if (requestCode == 314 && data != null) {
            // Returning from the wheat-ears page replaces the cached bean and updates the label
            // without a network reload.
            myWheatEarsBean = data.getParcelableExtra("myWheatEarsBean");
            binding.tvWheat.setText("麦穗 " + myWheatEarsBean.getBalance() + "个");
        }

    }

    @Override
    public void onStart() {
        // Auto-play runs only between onStart and onStop, so the banner does not rotate while the
        // fragment is not visible.
        super.onStart();
        //开始轮播
        binding.banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        //结束轮播
        binding.banner.stopAutoPlay();
    }
}
