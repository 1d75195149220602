/*
 * Dialog that shows a fixed membership-claim error layout; it binds no views and leaves the entry
 * style unset.
 */
package cn.com.jalmevan.myshop.vip.task;

import android.os.Bundle;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.activity.BaseDialogFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/receiveVipError")
public class ReceiveVipErrorDialogFragment extends BaseDialogFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_receive_vip_error;
    }

    /**
     * Nothing to bind, because the layout alone is the whole content.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initEnterStyle() {

    }
}
