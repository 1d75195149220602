package cn.com.jalmevan.myshop.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.activity.BaseFragment;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.TopBar;

/**
 * The top of the goods detail page: the goods' video ({@link VideoFragment}) when it has one,
 * otherwise its picture. Arguments: "videoUrl" and "thumbnail".
 */
public class ProductTopFragment extends BaseFragment {

    private String videoUrl;
    private String thumbnail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            videoUrl = bundle.getString("videoUrl");
            thumbnail = bundle.getString("thumbnail");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_top;
    }

    /**
     * A part of the detail page: the page's own top bar stays as the page set it.
     */
    @Override
    protected void initTopBar(TopBar topBar) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImageView thumbnailIV = findViewById(R.id.thumbnailIV);
        if (TextUtils.isEmpty(videoUrl)) {
            thumbnailIV.setVisibility(View.VISIBLE);
            ImageLoader.getLoader().setPlaceholder(R.drawable.icon_goods_placeholder).loadImage(thumbnailIV, thumbnail);
        } else {
            thumbnailIV.setVisibility(View.GONE);
            replace(R.id.videoFL, VideoFragment.getInstance(videoUrl));
        }
    }
}
