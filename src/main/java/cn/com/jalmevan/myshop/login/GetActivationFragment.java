/*
 * Shows the mentors that a phone number can get an invitation code from, in one list with group
 * headers, and returns the chosen code to its caller. refresh loads two groups for phoneNumber and
 * flattens them into header rows, mentor rows and a trailing "show more" row. The adapter picks
 * each row's look from the tag and uid fields. A mentor can be chosen in two ways: directly,
 * through a confirm dialog, or on the full paged list opened with REQUEST_CODE. Both end in
 * finishAllWithResult with the code under the "code" key.
 */
package cn.com.jalmevan.myshop.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.mode.GetActivationBean;
import cn.com.jalmevan.myshop.login.mode.ShopUserBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/getActivation")
public class GetActivationFragment extends BasePullFragment {

    /**
     * Comes from the "phoneNumber" argument and is used both for the request and for opening the
     * paged list.
     */
    private String phoneNumber;
    private CommonAdapter adapter;
    /**
     * Sent when opening the paged list and checked in onActivityResult, so that only that screen's
     * result is accepted.
     */
    private static final int REQUEST_CODE = 1001;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_get_activation;
    }

    @Override
    protected boolean canPullDown() {
        // Pull-to-refresh is turned off, and the data comes only from refresh.
        return false;
    }

    @Override
    protected void refresh() {
        // Fixed arguments 1 and 0 go with the phone number and login secret, and the response is
        // flattened into a single adapter list.
        RetrofitUtils.getPhpMerchantService()
                .getAllShopUserList(phoneNumber, InitConstant.loginTokenSecret, 1, 0)
                .compose(this.toBindLifecycle())
                .subscribe(new BasePullSingleObserver<GetActivationBean>(this) {
                    @Override
                    public void onNext(GetActivationBean getActivationBean) {
                        // For example, 2 ordered shops and 3 recommended mentors give 8 rows: a
                        // header, 2 shops, a header, 3 mentors and a blank row. An empty or null
                        // group adds no rows at all, header included.
                        List<ShopUserBean> list = new ArrayList<>();

                        if (getActivationBean.getOrderd() != null
                                && !getActivationBean.getOrderd().isEmpty()) {
                            ShopUserBean shopUserBean = new ShopUserBean();
                            shopUserBean.setTag("已下过单的店主");
                            list.add(shopUserBean);
                            list.addAll(getActivationBean.getOrderd());
                        }

                        if (getActivationBean.getList() != null
                                && !getActivationBean.getList().isEmpty()){
                            ShopUserBean shopUserBean = new ShopUserBean();
                            shopUserBean.setTag("麦店推荐金牌导师");
                            list.add(shopUserBean);
                            list.addAll(getActivationBean.getList());
                            // This blank bean has neither a tag nor a uid set, so bindData shows
                            // it as the "show more" row. It is added only when the recommended
                            // group is not empty.
                            list.add(new ShopUserBean());
                        }
                        adapter.setList(list);
                    }
                });
    }

    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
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
        RecyclerView activationRV = findViewById(R.id.activationRV);
        activationRV.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data; refresh supplies the list through setList.
        adapter = new CommonAdapter<ShopUserBean>(mActivity, null) {
            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_get_activation;
            }

            @Override
            public void bindData(CommonViewHolder<ShopUserBean> holder, int position, ShopUserBean item) {
                // The kind of row is chosen by its fields: a non-empty tag makes a header, and
                // otherwise an empty uid makes the "show more" row. Holders are reused, so each
                // branch sets all three sections visible or hidden.
                if (!TextUtils.isEmpty(item.getTag())) {
                    holder.setVisible(R.id.itemLL, false);
                    holder.setVisible(R.id.tagLL, true);
                    holder.setVisible(R.id.showMoreTV, false);
                    holder.setText(R.id.tagTV, item.getTag());
                } else {
                    if (TextUtils.isEmpty(item.getUid())) {
                        holder.setVisible(R.id.itemLL, false);
                        holder.setVisible(R.id.tagLL, false);
                        holder.setVisible(R.id.showMoreTV, true);
                        holder.setOnClickListener(R.id.showMoreTV, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the full paged list for the same phone number; the code
                                // chosen there comes back through onActivityResult.
                                FRouter.getInstance().build("/app/getActivationPage")
                                        .withString("phoneNumber", phoneNumber)
                                        .navigation(mActivity, REQUEST_CODE);
                            }
                        });
                    } else {
                        holder.setVisible(R.id.itemLL, true);
                        holder.setVisible(R.id.showMoreTV, false);
                        holder.setVisible(R.id.tagLL, false);
                        holder.setImageResource(R.id.avatarIV, item.getAvatar(), R.drawable.drawable_default_middle);
                        holder.setText(R.id.nameTV, item.getNickName());
                        holder.setText(R.id.desTV, item.getRecommend());
                        holder.setOnClickListener(R.id.getCodeTV, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each mentor carries its own code in qrCode, and that code is
                                // what gets returned if the user confirms.
                                showHintDialog(item.getQrCode());
                            }
                        });
                    }
                }
            }
        };
        activationRV.setAdapter(adapter);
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
                        // The right-hand button confirms: the code is packed under "code" and the
                        // screen closes with that result. The left button only closes the dialog.
                        finishAllWithResult(bundle);
                    }
                })
                .build();
        hintDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the paged list is used; a cancelled one keeps this screen
        // open.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                // An empty string stands in for a missing "code" extra, so the caller may receive
                // "".
                String code = data.getExtras().getString("code", "");
                Bundle bundle = new Bundle();
                bundle.putString("code", code);
                finishAllWithResult(bundle);
            }
        }
    }
}
