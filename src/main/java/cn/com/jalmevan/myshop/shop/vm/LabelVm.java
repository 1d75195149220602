/*
 * Binds shop tags into list rows that each have an image, a name and a checkbox, keeping each
 * bean's isSelect in step with its checkbox. selectList scans the whole data list for selected
 * beans, and the click handler uses it to cap the selection at five.
 */
package cn.com.jalmevan.myshop.shop.vm;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.mode.SetShopTagBean;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;

import java.util.ArrayList;
import java.util.List;

public class LabelVm extends SingleViewModel<SetShopTagBean> {
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.label_vm;
    }

    @Override
    public int getSpanCount() {
        return 3;
    }

    @Override
    public void bindData(BaseViewHolder<SetShopTagBean> holder, final SetShopTagBean setShopTagBean, int position, int payloadPos) {
        ImageLoader.getLoader().loadImage((ImageView) holder.getView(R.id.imgLabel), setShopTagBean.getTagPic());
        holder.setText(R.id.tagNameTV, setShopTagBean.getName());
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.checkbox);
        // The listener is cleared before the checked state is set, so restoring a reused row does
        // not write the previous row's state into this bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(setShopTagBean.isSelect());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean b) {
                setShopTagBean.setSelect(b);
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CompoundButton toggles before its click listener runs, so the newly checked
                // bean is already counted. With five selected, checking a sixth gives size 6;
                // unchecking it then also clears isSelect through the listener above.
                if (selectList().size() > 5) {
                    ToastUtils.showShortToast("标签最多选5个");
                    checkBox.setChecked(false);
                }
            }
        });
    }

    public List<SetShopTagBean> selectList() {
        List<SetShopTagBean> list = new ArrayList<>();
        for (SetShopTagBean bean : getDataList()) {
            if (bean.isSelect()) {
                list.add(bean);
            }
        }
        return list;
    }
}
