/*
 * A paged list of mentors for a phone number, fetched 10 at a time and shown with the same row
 * layout as GetActivationFragment. Choosing a mentor and confirming ends the screen with its
 * qrCode under "code", which is the key GetActivationFragment reads in onActivityResult.
 * BasePullPageFragment drives paging and calls getRequestSingle with the page index and
 * bindItemData for each row.
 */
package cn.com.jalmevan.myshop.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.mode.ShopUserBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullPageFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.Single;

@Route(path = "/app/getActivationPage")
public class GetActivationPageFragment extends BasePullPageFragment<ShopUserBean> {

    /**
     * Comes from the "phoneNumber" argument that GetActivationFragment passes when it opens this
     * page.
     */
    private String phoneNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_get_activation_page;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_get_activation;
    }

    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("选择店主");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNumber");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mActivity.setSystemBar(true, true);
    }

    /**
     * This layout also holds the header and "show more" sections, so only the mentor section is
     * made visible here. Reused holders are set the same way every time.
     */
    @Override
    protected void bindItemData(CommonViewHolder<ShopUserBean> viewHolder, int position, final ShopUserBean bean) {
        viewHolder.setVisible(R.id.itemLL, true);
        viewHolder.setVisible(R.id.showMoreTV, false);
        viewHolder.setImageResource(R.id.avatarIV, bean.getAvatar(), R.drawable.drawable_default_middle);
        viewHolder.setText(R.id.nameTV, bean.getNickName());
        viewHolder.setText(R.id.desTV, bean.getRecommend());
        viewHolder.setOnClickListener(R.id.getCodeTV, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming in the dialog returns this mentor's qrCode as the chosen code.
                showHintDialog(bean.getQrCode());
            }
        });
        viewHolder.setVisible(R.id.tagLL, false);
    }

    private void showHintDialog(String qrCode) {
        HintDialog hintDialog = new HintDialog.Builder(mActivity)
                .setTitleStr("选择该金牌导师并获取邀请码，\n您未来将与他绑定")
                .setLeftClickStr("再看看")
                .setRightClickStr("确认")
                .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        Bundle bundle = new Bundle();
                        bundle.putString("code", qrCode);
                        finishAllWithResult(bundle);
                    }
                })
                .build();
        hintDialog.show();
    }

    @Override
    protected Single<BaseListBean<ShopUserBean>> getRequestSingle(String index) {
        // The page index comes in as a string and is parsed with Integer.valueOf, which throws
        // NumberFormatException on text that is not a number; each page asks for 10 entries.
        return RetrofitUtils.getPhpMerchantService()
                .getShopUserList(phoneNumber, InitConstant.loginTokenSecret, Integer.valueOf(index), 10);
    }
}
