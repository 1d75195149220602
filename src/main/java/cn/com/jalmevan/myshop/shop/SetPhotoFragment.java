/*
 * Lets the user pick one recommended image as either an avatar or a background cover, depending on
 * the "photoType" argument: 0 means avatar, and any other value means background. The type chooses
 * the button and title text, the grid width, the item layout and the image category requested in
 * refresh. Selection lives in selectIndex: a click stores the item's position and redraws, and the
 * bind pass copies that item's URL into selectImage. Saving returns the URL under "image" through
 * finishAllWithResult.
 */
package cn.com.jalmevan.myshop.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.mode.RecommendImageBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

@Route(path = "/app/setPhoto")
public class SetPhotoFragment extends BasePullFragment {
    /**
     * URL of the selected item, set only while the item at selectIndex is being bound; while it is
     * empty, the save button refuses the tap.
     */
    private String selectImage;
    /**
     * Stays 0, the avatar case, when no arguments are given.
     */
    private int type;
    // -1 means nothing is selected. refresh() resets this index when the list is replaced.
    private int selectIndex = -1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (bundle != null) {
            type = bundle.getInt("photoType");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_shop_set_avatar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        TextView saveTV = findViewById(R.id.saveTV);

        // The button reads "set as avatar" for type 0 and "set as background cover" otherwise.
        if (type == 0)
            saveTV.setText("设为头像");
        else
            saveTV.setText("设为背景封面");
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectImage is filled only after the adapter rebinds the clicked item, so a tap
                // right after a refresh shows the prompt.
                if (TextUtils.isEmpty(selectImage)) {
                    ToastUtils.showShortToast("请选择图片~");
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("image", selectImage);
                finishAllWithResult(bundle);
            }
        });

        RecyclerView baseRV = findViewById(R.id.baseRV);

        // Avatars show four per row and background covers two.
        if (type == 0)
            baseRV.setLayoutManager(new GridLayoutManager(mActivity, 4));
        else
            baseRV.setLayoutManager(new GridLayoutManager(mActivity, 2));

        // Created with no data; refresh supplies the list through setList.
        adapter = new CommonAdapter<RecommendImageBean>(mActivity, null) {
            @Override
            public int getLayoutIdByType(int viewType) {
                if (type == 0)
                    return R.layout.item_shop_set_avatar;
                else
                    return R.layout.item_shop_set_photo_wall;
            }

            @Override
            public void bindData(CommonViewHolder<RecommendImageBean> holder, final int position, RecommendImageBean recommendImageBean) {
                holder.setImageResource(R.id.photoIV, recommendImageBean.getUrl(), R.drawable.drawable_default_middle);
                final ImageView checkView = holder.getView(R.id.checkIV);
                // Selection is redrawn from selectIndex on every bind, so changing it and calling
                // notifyDataSetChanged moves the check mark and updates selectImage in one pass.
                if (position == selectIndex) {
                    selectImage = recommendImageBean.getUrl();
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value captured at bind time; the full rebind that
                        // follows refreshes each item's captured position.
                        selectIndex = position;
                        notifyDataSetChanged();
                    }
                });
            }
        };
        baseRV.setAdapter(adapter);
    }

    /**
     * Assigned in initView and refilled by refresh.
     */
    private CommonAdapter adapter;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        // The title follows the same type rule as the save button: avatar for 0 and background
        // otherwise.
        if (type == 0)
            topBar.setCenterTextStr("设置头像");
        else
            topBar.setCenterTextStr("设置背景");
    }

    @Override
    protected void refresh() {
        // Requests category 8 for avatars and 7 for backgrounds, passing "noUser" as the second
        // argument.
        RetrofitUtils.getJavaGcService().getRecommendImage(type == 0 ? 8 : 7, "noUser").compose(toBindLifecycle()).subscribe(new BasePullSingleObserver<List<RecommendImageBean>>(this) {
            @Override
            public void onNext(List<RecommendImageBean> recommendImageBeans) {
                // Clearing both before setList keeps an old URL from being saved against a new
                // list.
                selectIndex = -1;
                selectImage = null;
                adapter.setList(recommendImageBeans);
            }
        });
    }
}
