/*
 * Shows the rule details of one membership task or activity on a dark-themed screen. onCreate
 * reads a task id and an activity id from the inherited arguments bundle. initView styles the bars
 * and calls requestData, which fetches the matching detail from the merchant service. It then
 * pushes the result into the data-binding layout for display.
 */
package cn.com.jalmevan.myshop.vip.task;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.FragmentVipTaskDescriptionBinding;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.vip.bean.TaskBean;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintDBFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BaseWaitSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/taskDescription")
public class TaskDescriptionFragment extends BaseHintDBFragment<FragmentVipTaskDescriptionBinding> {

    /**
     * Both ids stay 0 when the bundle is null or lacks the key, since getLong defaults to 0; 0
     * means the id was not given.
     */
    private long taskId;
    private long activityId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            taskId = bundle.getLong("taskId");
            activityId = bundle.getLong("activityId");
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar
                .setLeftImage(R.drawable.app_icon_white)
                .setBgColor(Color.parseColor("#383838"))
                .setCenterTextStr("规则详情")
                .setCenterTextColor(Color.parseColor("#caad85"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Matches the status bar to the top bar's #383838 background.
        mActivity.setSystemBar(false, false, Color.parseColor("#383838"));
        requestData();
    }

    private void requestData() {
        // The task id wins. With taskId 5 and activityId 9, only the task detail is requested;
        // with both 0, no request is made and the layout is left without data.
        if (taskId > 0) {
            RetrofitUtils
                    .getPhpMerchantService()
                    .getTaskDetail(InitConstant.loginTokenSecret, taskId)
                    .compose(toBindLifecycle())
                    .subscribe(new BaseWaitSingleObserver<TaskBean>(this) {
                        @Override
                        public void onNext(TaskBean taskBean) {
                            // Both branches deliver a TaskBean, so the same binding variable
                            // serves both tasks and activities.
                            binding.setTaskBean(taskBean);
                        }
                    });
        } else if (activityId > 0) {
            RetrofitUtils
                    .getPhpMerchantService()
                    .getActivityDetail(InitConstant.loginTokenSecret, activityId)
                    .compose(toBindLifecycle())
                    .subscribe(new BaseWaitSingleObserver<TaskBean>(this) {
                        @Override
                        public void onNext(TaskBean taskBean) {
                            binding.setTaskBean(taskBean);
                        }
                    });
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_vip_task_description;
    }
}
