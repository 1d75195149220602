/*
 * Dialog that shows the rewards of a finished task or activity as swipeable image pages and lets
 * the user claim them. A caller passes the task and reward list through setData, which may run
 * before or after initView. If it runs before, the list is only stored and initView reads it; if
 * after, setData updates the page dots and refreshes the pager. Claiming posts to the merchant
 * service, picking the activity or task endpoint from the task bean. On success it closes the
 * dialog and either routes to the membership result page or notifies the registered callback.
 */
package cn.com.jalmevan.myshop.vip.task;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.vip.bean.TaskBean;
import cn.com.jalmevan.myshop.vip.bean.TaskRewardBean;
import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.headerviewpager.PagerTabIndicator;
import cn.zalbetix.base.middle.init.InitConstant;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/receiveVip")
public class ReceiveRewardDialogFragment extends BaseDialogFragment {
    private ViewPager viewPager;
    private PagerTabIndicator tabs;
    private MyAdapter myAdapter;
    /**
     * Starts as an empty list so that getCount and the size checks work before setData runs.
     * setData then swaps in the caller's list by reference.
     */
    private List<TaskRewardBean> rewardList = new ArrayList<>();
    /**
     * Assigned only by setData, and the claim button reads it, so setData has to be called before
     * the user can claim.
     */
    private TaskBean taskBean;
    private ReceiveRewardCallBack receiveRewardCallBack;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receive_vip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.closeIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReceiveRewardDialogFragment.this.dismiss();
            }
        });
        viewPager = findViewById(R.id.viewPager);
        myAdapter = new MyAdapter();
        viewPager.setAdapter(myAdapter);
        tabs = findViewById(R.id.tabs);
        // The indicator builds its tabs from this same adapter, which also implements
        // LayoutTabProvider to supply the tab views.
        tabs.setViewPagerAutoRefresh(viewPager, true);
        // Page dots are hidden when there are zero or one rewards, because a single page needs no
        // indicator.
        if (rewardList.size() <= 1) {
            tabs.setVisibility(View.GONE);
        } else {
            tabs.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.getRewardTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list the tap does nothing, so no claim request is sent without
                // rewards.
                if (!rewardList.isEmpty()) {
                    boolean isOpenVip = false;
                    // Marks the claim as membership-opening if any reward is a VIP reward. For
                    // rewards [non-VIP, VIP] the flag ends true; for [non-VIP, non-VIP] it stays
                    // false.
                    for (final TaskRewardBean rewardBean : rewardList) {
                        if (rewardBean.isVipReward()) {
                            isOpenVip = true;
                        }
                    }
                    // Activity is checked first, so a bean that reports both goes to the activity
                    // endpoint. A bean that reports neither sends nothing.
                    if (taskBean.isActivity()) {
                        receiveActivityReward(isOpenVip);
                    } else if (taskBean.isTask()) {
                        receiveTaskReward(isOpenVip);
                    }
                }
            }
        });
    }

    public void setData(TaskBean taskBean, List<TaskRewardBean> rewardList) {
        this.taskBean = taskBean;
        this.rewardList = rewardList;
        // With no adapter yet the views are not built, and initView will apply the stored list
        // itself when it runs.
        if (myAdapter != null) {
            if (tabs != null) {
                if (rewardList.size() <= 1) {
                    tabs.setVisibility(View.GONE);
                } else {
                    tabs.setVisibility(View.VISIBLE);
                }
            }
            myAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEnterStyle() {
        setEnterStyle(4);
    }

    /**
     * Each page is a plain ImageView created for its position and showing that reward's picture.
     * The view itself is returned as the page key, which is why isViewFromObject compares by
     * identity.
     */
    private class MyAdapter extends PagerAdapter implements PagerTabIndicator.LayoutTabProvider {

        @Override
        public int getCount() {
            return rewardList == null ? 0 : rewardList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(mActivity);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.getLoader().loadImage(imageView, rewardList.get(position).getPic());
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        /**
         * Titles are empty because the tabs are custom views from createTabView, and
         * changeTabStyle swaps their selected and unselected dot images.
         */
        @Override
        public CharSequence getPageTitle(int i) {
            return "";
        }

        @Override
        public View createTabView(int i) {
            return View.inflate(mActivity, R.layout.item_task_reward_tab, null);
        }

        @Override
        public void changeTabStyle(View view, boolean select) {
            ImageView indicatorIV = view.findViewById(R.id.indicatorIV);
            if (select) {
                indicatorIV.setImageResource(R.drawable.icon_reward_indicator_select);
            } else {
                indicatorIV.setImageResource(R.drawable.icon_reward_indicator_unselect);
            }
        }
    }

    /**
     * Sends the task id and user-task id together with the full reward list. On success it
     * dismisses the dialog. If a VIP reward was included, it opens the membership result page with
     * isShowOrder false and calls finishAll instead of the callback.
     */
    private void receiveTaskReward(final boolean isOpenVip) {
        RetrofitUtils
                .getPhpMerchantService()
                .getReceiveTaskReward(InitConstant.loginTokenSecret, taskBean.getTaskId(), taskBean.getUserTaskId(), rewardList)
                .compose(toBindLifecycle())
                .subscribe(new BaseWaitDialogSingleObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShortToast("领取成功~");
                        dismiss();
                        if (isOpenVip) {
                            FRouter.getInstance().build("/app/openVipResult")
                                    .withBoolean("isShowOrder", false)
                                    .navigation(mActivity);
                            finishAll();
                        } else {
                            if (receiveRewardCallBack != null) {
                                receiveRewardCallBack.receiveResult();
                            }
                        }
                    }
                });
    }

    /**
     * Same success handling as receiveTaskReward, but the activity endpoint needs only the task
     * bean's code, not the reward list.
     */
    private void receiveActivityReward(final boolean isOpenVip) {
        RetrofitUtils
                .getPhpMerchantService()
                .getReceiveActivityReward(InitConstant.loginTokenSecret, taskBean.getCode())
                .compose(toBindLifecycle())
                .subscribe(new BaseWaitDialogSingleObserver<Object>(this) {
                    @Override
                    public void onNext(Object o) {
                        ToastUtils.showShortToast("领取成功~");
                        dismiss();
                        if (isOpenVip) {
                            FRouter.getInstance().build("/app/openVipResult")
                                    .withBoolean("isShowOrder", false)
                                    .navigation(mActivity);
                            finishAll();
                        } else {
                            if (receiveRewardCallBack != null) {
                                receiveRewardCallBack.receiveResult();
                            }
                        }
                    }
                });
    }

    /**
     * Invoked only after a successful claim that opened no membership. It is optional and is
     * skipped when unset.
     */
    public interface ReceiveRewardCallBack {
        void receiveResult();
    }

    public void setReceiveRewardCallBack(ReceiveRewardCallBack receiveRewardCallBack) {
        this.receiveRewardCallBack = receiveRewardCallBack;
    }
}
