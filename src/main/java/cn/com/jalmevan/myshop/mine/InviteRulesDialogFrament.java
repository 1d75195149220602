/*
 * Shows a centred dialog whose title and text come from the invite-VIP entry of the app config
 * saved through SPSaveUtils. Its confirm button only closes the dialog.
 */
package cn.com.jalmevan.myshop.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.bean.AppConfigBean;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.common.utils.code.NoNullUtils;

/**
 * The rules of inviting VIP members (InviteVipFragment's top bar): the invite-VIP entry of the
 * saved app config, its title and its text. Without that entry the layout's default text stays.
 */
public class InviteRulesDialogFrament extends BaseDialogFragment {

    public static InviteRulesDialogFrament newInstance() {
        return new InviteRulesDialogFrament();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        AppConfigBean appConfigBean = SPSaveUtils.getAppConfigBean();
        // Either the saved config or its invite-VIP entry may be missing; both cases skip every
        // text change.
        if (appConfigBean != null && appConfigBean.getInviteVip() != null) {
            AppConfigBean.ConfigDetailBean inviteVip = appConfigBean.getInviteVip();
            // Each text is checked on its own, so an empty title keeps its layout default while
            // the body may still be replaced.
            if (!NoNullUtils.isEmpty(inviteVip.getTitle())) {
                ((TextView) findViewById(R.id.tv_title)).setText(inviteVip.getTitle());
            }
            // The body text comes from the entry's second title.
            if (!NoNullUtils.isEmpty(inviteVip.getTwoTitle())) {
                ((TextView) findViewById(R.id.tv_content)).setText(inviteVip.getTwoTitle());
            }
        }
        // Confirm is wired outside the config check, so it closes the dialog even when no config
        // is saved.
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void initEnterStyle() {
        setEnterStyle(ENTER_CENTER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_invite_rules;
    }
}
