/*
 * Shows a pull-to-refresh list of tasks and activities and lets the user receive one, claim its
 * reward or open its web detail page. Each row has its own nested list of event progress bars. The
 * list comes from getTaskList in refresh, and receiving a task or activity chains a second
 * getTaskList call so the rows are redrawn from the server's answer. The fields taskList and
 * adapter are the state that all these callbacks write. Claiming a reward fetches reward items and
 * hands them to one reused dialog, whose callback calls refresh again.
 */
package cn.com.jalmevan.myshop.vip.task;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.ShareUtils;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.vip.bean.TaskBean;
import cn.com.jalmevan.myshop.vip.bean.TaskRewardBean;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;
import cn.zalbetix.base.middle.net.observer.BaseWaitSingleObserver;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Registers the fragment under a router path so FRouter can open it by path instead of by class.
 */
@Route(path = "/app/taskList")
public class TaskListFragment extends BasePullFragment {

    /**
     * Holds the latest list from the server; refresh, receiveTask and receiveActivity each replace
     * it and pass it to the adapter in the same step, so it matches what is drawn.
     */
    private List<TaskBean> taskList;
    /**
     * Assigned in initView; refresh and the receive calls write to it, so they depend on initView
     * having run first.
     */
    private CommonAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_vip_task_list;
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setLeftImage(R.drawable.app_icon_white)
                .setCenterTextColor(Color.parseColor("#caad85"))
                .setCenterTextStr("麦田任务")
                .setBgColor(Color.parseColor("#383838"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Uses the same dark grey as the top bar background set in initTopBar.
        mActivity.setSystemBar(false, false, Color.parseColor("#383838"));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Assigning the field inline lets the footer call below and the later network callbacks
        // reach this same adapter.
        recyclerView.setAdapter(adapter = new CommonAdapter<TaskBean>(mActivity) {

            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_vip_task_list;
            }

            @Override
            public void bindData(CommonViewHolder<TaskBean> holder, final int position, final TaskBean taskBean) {
                holder.setImageResource(R.id.taskIV, taskBean.getIcon(), true);
                holder.setText(R.id.taskTV, taskBean.getName());
                holder.setText(R.id.taskDesTV, taskBean.getIntro());

                // Every bind gives the nested list a fresh layout manager and adapter over this
                // bean's event list, so a recycled row never keeps the events of the bean it
                // showed before.
                RecyclerView taskScheduleRV = holder.getView(R.id.taskScheduleRV);
                taskScheduleRV.setLayoutManager(new LinearLayoutManager(mActivity));
                taskScheduleRV.setAdapter(new CommonAdapter<TaskBean.Event>(mActivity, taskBean.getEventList()) {

                    @Override
                    public int getLayoutIdByType(int viewType) {
                        return R.layout.item_vip_task_progress;
                    }

                    @Override
                    public void bindData(CommonViewHolder holder, int position, final TaskBean.Event event) {
                        final View taskScheduleView = holder.getView(R.id.taskScheduleView);

                        taskScheduleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping an event's bar opens the detail page of the owning bean,
                                // not a page for that event.
                                toH5Detail(taskBean);
                            }
                        });
                        // progress bar width grows with the share of completed events
                        final float percent = event.getCompleteNum() / (float) event.getFinishTimes();
                        int dimension = getResources().getDimensionPixelSize(R.dimen.q300);
                        // Example: 2 completed of 4 required gives percent 0.5, so the bar is half
                        // the q300 size wide; 4 of 4 gives 1.0 and the full width.
                        int scheduleViewW = (int) (percent * dimension);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(scheduleViewW, ViewGroup.LayoutParams.MATCH_PARENT);
                        taskScheduleView.setLayoutParams(layoutParams);

                        // The comparison is exact, so it holds when completeNum equals
                        // finishTimes, since for example 3 / 3.0f is exactly 1. Only a full bar
                        // gets the drawable rounded on both sides; a partial bar gets the
                        // left-rounded one.
                        if (percent == 1) {
                            taskScheduleView.setBackgroundResource(R.drawable.bg_fed400_radius_15);
                        } else {
                            taskScheduleView.setBackgroundResource(R.drawable.bg_fed400_left_radius_15);
                        }
                        String taskProcess = event.getProcessStr();
                        holder.setText(R.id.taskProgressTV, taskProcess);
                        String eventName = event.getEventName();
                        holder.setText(R.id.scheduleTV, eventName);

                        if (percent == 1){
                            holder.setText(R.id.taskStatusTV, "已完成");
                            // The listener is cleared because holders are recycled; without this a
                            // completed event would keep the handler bound for an earlier,
                            // unfinished one.
                            holder.setOnClickListener(R.id.taskStatusTV,null);
                        }else{
                            holder.setText(R.id.taskStatusTV, "去完成 >");
                            // The handler captures this event's code, which doComplete maps to an
                            // invite, a share or the detail page.
                            holder.setOnClickListener(R.id.taskStatusTV, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (percent != 1){
                                        doComplete(taskBean, event.getCode());
                                    }

                                }
                            });
                        }

                    }
                });

                final TextView taskFailDesTV = holder.getView(R.id.taskFailDesTV);
                TextView receiveTaskTV = holder.getView(R.id.receiveTaskTV);

                // The button text comes from the server; only its visibility, colours and
                // background depend on getReceived().
                receiveTaskTV.setText(taskBean.getButtonMsg());
                // 0 and 1 show the button with no row click, and only 1 reveals the fail
                // description. 2 hides the button and makes the whole row open the detail page. 3
                // shows white text on the f15a5d background and also adds the row click. Any other
                // value, -1 included, gets the fed400 button alone.
                if (taskBean.getReceived() == 0) {
                    receiveTaskTV.setVisibility(View.VISIBLE);
                    receiveTaskTV.setTextColor(Color.parseColor("#333333"));
                    receiveTaskTV.setBackgroundResource(R.drawable.bg_c0c0c0_radius_46);
                    taskFailDesTV.setVisibility(View.GONE);
                    // Each branch sets or clears the row listener and both visibilities, because a
                    // recycled holder could still carry the state of a row it showed in state 2 or
                    // 3.
                    holder.itemView.setOnClickListener(null);
                } else if (taskBean.getReceived() == 1) {
                    receiveTaskTV.setVisibility(View.VISIBLE);
                    receiveTaskTV.setTextColor(Color.parseColor("#333333"));
                    receiveTaskTV.setBackgroundResource(R.drawable.bg_fed400_radius_47);
                    taskFailDesTV.setVisibility(View.VISIBLE);
                    holder.itemView.setOnClickListener(null);
                } else if (taskBean.getReceived() == 2) {
                    receiveTaskTV.setVisibility(View.GONE);
                    taskFailDesTV.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toH5Detail(taskBean);
                        }
                    });
                } else if (taskBean.getReceived() == 3) {
                    receiveTaskTV.setVisibility(View.VISIBLE);
                    receiveTaskTV.setTextColor(Color.parseColor("#ffffff"));
                    receiveTaskTV.setBackgroundResource(R.drawable.bg_f15a5d_radius_47);
                    taskFailDesTV.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toH5Detail(taskBean);
                        }
                    });
                } else {
                    receiveTaskTV.setVisibility(View.VISIBLE);
                    receiveTaskTV.setTextColor(Color.parseColor("#333333"));
                    receiveTaskTV.setBackgroundResource(R.drawable.bg_fed400_radius_47);
                    taskFailDesTV.setVisibility(View.GONE);
                    holder.itemView.setOnClickListener(null);
                }
                // The button acts only in states -1 and 1, which receive, and 3, which claims the
                // reward; clicks in states 0 and 2 do nothing.
                holder.setOnClickListener(R.id.receiveTaskTV, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (taskBean.isActivity()) {
                            if (taskBean.getReceived() == -1 || taskBean.getReceived() == 1) {
                                // receiveActivity sends only the login token, while the logged
                                // event still records this bean's activity id.
                                receiveActivity();
                                EventCountUtils.onEvent("task_get_click", String.valueOf(taskBean.getActivityId()));
                            }
                            if (taskBean.getReceived() == 3) {//领取奖励
                                getActivityReward(taskBean);
                                EventCountUtils.onEvent("task_get_reward_click", String.valueOf(taskBean.getActivityId()));
                            }
                        }
                        if (taskBean.isTask()) {
                            if ((taskBean.getReceived() == -1 || taskBean.getReceived() == 1)) {
                                // The task path sends the task id, and the list is reloaded once
                                // the receive call succeeds.
                                receiveTask(taskBean.getTaskId());

                                EventCountUtils.onEvent("task_get_click", String.valueOf(taskBean.getTaskId()));
                            }
                            if (taskBean.getReceived() == 3) {//领取奖励
                                getTaskReward(taskBean);
                                EventCountUtils.onEvent("task_get_reward_click", String.valueOf(taskBean.getTaskId()));
                            }
                        }
                    }
                });

                holder.setOnClickListener(R.id.showMoreTV, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both ids are passed whatever the bean's kind. The logged id follows
                        // isActivity, so any bean that is not an activity logs its task id.
                        FRouter.getInstance().build("/app/taskDescription").withLong("taskId", taskBean.getTaskId()).withLong("activityId", taskBean.getActivityId()).navigation(mActivity);
                        if (taskBean.isActivity()) {
                            EventCountUtils.onEvent("task_view_rule_click", String.valueOf(taskBean.getActivityId()));
                        } else {
                            EventCountUtils.onEvent("task_view_rule_click", String.valueOf(taskBean.getTaskId()));
                        }
                    }
                });


            }
        });

        // The footer is inflated without a parent and added once per initView, at the same point
        // as the display event that is logged below.
        View footerView = View.inflate(mActivity, R.layout.footer_vip_task_list, null);
        adapter.addFooterView(footerView);
        EventCountUtils.onEvent("task_main_display");

    }

    /**
     * Created on the first reward claim and reused afterwards, so its callback is registered only
     * once.
     */
    ReceiveRewardDialogFragment dialogFragment;

    private void showReceiveRewardDialog(TaskBean bean, List<TaskRewardBean> list) {
        if (dialogFragment == null) {
            // The route must produce a ReceiveRewardDialogFragment, or this cast fails with
            // ClassCastException.
            dialogFragment = (ReceiveRewardDialogFragment) FRouter.getInstance().build("/app/receiveVip").navigationDialogFragment(mActivity);
            dialogFragment.setReceiveRewardCallBack(new ReceiveRewardDialogFragment.ReceiveRewardCallBack() {
                @Override
                public void receiveResult() {
                    // After the reward is received, the list is reloaded so the rows show the
                    // server's new state.
                    refresh();
                }
            });
        }
        // The data is set on every call, before show, so a reused dialog shows this claim's bean
        // and rewards and not the previous ones.
        dialogFragment.setData(bean, list);
        dialogFragment.show(mFragmentManager, null);


    }

    @Override
    protected void refresh() {
        // This is the pull-to-refresh hook. It loads the whole list with the secret token and
        // replaces the rows; the request is composed with the fragment's lifecycle binding before
        // subscribing.
        RetrofitUtils.getPhpMerchantService()
                .getTaskList(InitConstant.loginTokenSecret)
                .compose(TaskListFragment.this.toBindLifecycle())
                .subscribe(new BasePullSingleObserver<List<TaskBean>>(this) {
                    @Override
                    public void onNext(List<TaskBean> list) {
                        taskList = list;
                        adapter.setList(taskList);
                    }
                });
    }


    /**
     * Receives one task, and getTaskList is issued only if that call succeeds, since flatMap runs
     * on its result; the receive response itself is ignored. If either call fails, onNext never
     * runs and the rows stay as they were.
     */
    private void receiveTask(long taskId) {
        RetrofitUtils.getPhpMerchantService()
                .getReceiveTask(InitConstant.loginTokenSecret, String.valueOf(taskId))
                .flatMap(new Function<Object, SingleSource<List<TaskBean>>>() {

                    @Override
                    public SingleSource<List<TaskBean>> apply(Object o) throws Exception {
                        return RetrofitUtils.getPhpMerchantService()
                                .getTaskList(InitConstant.loginTokenSecret);
                    }
                })
                .compose(TaskListFragment.this.toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<List<TaskBean>>(this) {
                    @Override
                    public void onNext(List<TaskBean> list) {
                        taskList = list;
                        adapter.setList(taskList);
                    }
                });
    }

    /**
     * Works like receiveTask but for activities: the receive request carries only the token, then
     * the whole list is reloaded.
     */
    private void receiveActivity() {
        RetrofitUtils.getPhpMerchantService()
                .getReceiveActivity(InitConstant.loginTokenSecret)
                .flatMap(new Function<Object, SingleSource<List<TaskBean>>>() {

                    @Override
                    public SingleSource<List<TaskBean>> apply(Object o) throws Exception {
                        return RetrofitUtils.getPhpMerchantService()
                                .getTaskList(InitConstant.loginTokenSecret);
                    }
                })
                .compose(TaskListFragment.this.toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<List<TaskBean>>(this) {
                    @Override
                    public void onNext(List<TaskBean> list) {
                        taskList = list;

                        adapter.setList(taskList);
                    }
                });
    }

    /**
     * Claims a task reward by task id and user task id; the returned reward items go to the dialog
     * together with the bean.
     */
    private void getTaskReward(final TaskBean bean) {
        RetrofitUtils.getPhpMerchantService()
                .getTaskReward(InitConstant.loginTokenSecret, bean.getTaskId(), bean.getUserTaskId())
                .compose(TaskListFragment.this.toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<List<TaskRewardBean>>(this) {
                    @Override
                    public void onNext(List<TaskRewardBean> listBean) {
                        showReceiveRewardDialog(bean, listBean);
                    }
                });
    }

    /**
     * Activity rewards are keyed by the bean's code instead of its ids; the result goes to the
     * same dialog.
     */
    private void getActivityReward(final TaskBean bean) {
        RetrofitUtils.getPhpMerchantService()
                .getActivityReward(InitConstant.loginTokenSecret, bean.getCode())
                .compose(TaskListFragment.this.toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<List<TaskRewardBean>>(this) {
                    @Override
                    public void onNext(List<TaskRewardBean> listBean) {
                        showReceiveRewardDialog(bean, listBean);
                    }
                });
    }


    /**
     * Maps an event code to an action: 1 opens the invite-friend page, 2 calls
     * ShareUtils.shareOpenVip, and any other code falls back to the bean's detail page.
     */
    private void doComplete(final TaskBean bean, int code) {
        switch (code) {
            case 1:
                JumpUtils.toInviteFriendFragment(mActivity);
                break;
            case 2:
                ShareUtils.shareOpenVip(mActivity);
                break;
            default:
                toH5Detail(bean);
                break;
        }
    }

    /**
     * Tasks use the task URL with login token, task id, user task id and device id; activities use
     * the activity URL with login token and code. The first parameter goes straight after the base
     * address with no separator added here. This uses loginToken, not the loginTokenSecret the API
     * calls send.
     */
    private void toH5Detail(TaskBean bean) {
        StringBuilder builder = new StringBuilder();
        if (bean.isTask()) {
            builder.append(BaseUrlAddress.getWheatLandTaskUrl());
            builder.append("login_token=" + InitConstant.loginToken);
            builder.append("&task_id=" + bean.getTaskId());
            builder.append("&user_task_id=" + bean.getUserTaskId());
            builder.append("&device_id=" + InitConstant.getDeviceId());
        } else if (bean.isActivity()) {
            builder.append(BaseUrlAddress.getWheatLandActivityUrl());
            builder.append("login_token=" + InitConstant.loginToken);
            builder.append("&activityCode=" + bean.getCode());
        }
        JumpUtils.toWebViewFragment(mActivity, builder.toString());
        // The logged id follows the same rule as the more link: activity id for activities, task
        // id otherwise.
        if (bean.isActivity()) {
            EventCountUtils.onEvent("task_view_detail_click", String.valueOf(bean.getActivityId()));
        } else {
            EventCountUtils.onEvent("task_view_detail_click", String.valueOf(bean.getTaskId()));
        }
    }
}
