/*
 * Tag step of shop creation: it loads shop tags from the merchant service into a three-column grid
 * and lets the user pick tags through LabelVm. It then sends the comma-joined tag ids, with the
 * shop name from the name step, to the creation screen. That screen is opened for a result with
 * request code 301; when it returns -1, this step also finishes all with -1, passing success back
 * up the chain. refresh is the base class's pull-to-refresh hook and rebinds the grid on each
 * load.
 */
package cn.com.jalmevan.myshop.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.mode.SetShopTagBean;
import cn.com.jalmevan.myshop.shop.vm.LabelVm;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/setLabel")
public class SetLabelFragment extends BasePullFragment {
    /**
     * Received from the name step under "shopName" and forwarded unchanged.
     */
    private String shopName;
    private RecyclerView labelRV;
    /**
     * Backing list handed to LabelVm; refresh clears and refills it in place.
     */
    private List<SetShopTagBean> list = new ArrayList<>();
    private int selectIndex = 0;
    private LabelVm labelVm = new LabelVm();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (bundle != null)
            shopName = bundle.getString("shopName");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_new_set_label;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        labelRV = findViewById(R.id.labelRV);
        labelRV.setLayoutManager(new GridLayoutManager(mActivity, 3));

        findViewById(R.id.toNextTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires at least one selected tag, and the null check covers selectList before
                // any data is set.
                if (labelVm.selectList() == null || labelVm.selectList().size() == 0) {
                    ToastUtils.showShortToast("请选择你感兴趣的标签");
                    return;
                }

                // Joins the selected ids with commas and no trailing separator; for example, ids
                // 3, 7 and 12 give "3,7,12".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < labelVm.selectList().size(); i++) {
                    builder.append(labelVm.selectList().get(i).getId());
                    if (i < labelVm.selectList().size() - 1)
                        builder.append(",");
                }

                // Request code 301 matches the check in onActivityResult.
                FRouter.getInstance().build("/app/shopCreate").
                        withString("shopTagId",builder.toString()).
                        withString("shopName", shopName).navigation(mActivity, 301);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result, such as a back press, leaves this screen
        // open so the user can change tags.
        if (requestCode == 301 && resultCode == -1)
            finishAllWithResult(-1);
    }

    @Override
    protected void refresh() {
        RetrofitUtils.getPhpMerchantService().getSetShopTagList().compose(toBindLifecycle()).subscribe(new BasePullSingleObserver<List<SetShopTagBean>>(this) {
            @Override
            public void onNext(List<SetShopTagBean> setShopTagBeans) {
                // Replaces the contents rather than appending, so a second refresh does not
                // duplicate tags.
                list.clear();
                list.addAll(setShopTagBeans);
                labelVm.setDataList(list);
                // The new adapter binds the grid to the view model just filled with the reloaded
                // list.
                labelRV.setAdapter(new RecyclerViewAdapter(labelVm));
            }
        });
    }
}
