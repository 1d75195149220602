/*
 * Name step of shop creation: it takes the shop name the user typed and opens the tag step with it
 * under "shopName", for a result with request code 301. The top bar is hidden on this screen.
 */
package cn.com.jalmevan.myshop.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/setShopName")
public class SetShopNameFragment extends BaseHintFragment {
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_set_shop_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        final EditText shopNameET = findViewById(R.id.shopNameET);
        findViewById(R.id.toNextTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejects only an empty field; a name made only of spaces passes through.
                if (TextUtils.isEmpty(shopNameET.getText())) {
                    ToastUtils.showShortToast("请输入店铺名~");
                    return;
                }

                // The text goes to the route as typed, with no trimming.
                FRouter.getInstance().build("/app/setLabel").withString("shopName", shopNameET.getText().toString()).navigation(mActivity, 301);
            }
        });
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        // super runs first so the base setup happens, and then the bar is hidden.
        hideTopBar();
    }
}
