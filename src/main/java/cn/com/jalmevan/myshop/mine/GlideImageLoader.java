/*
 * Loads banner images through the shared base image loader instead of doing the loading itself.
 * Each banner item is an AdListBean.AdBean, and tapping its image opens the ad's target and
 * records a click event.
 */
package cn.com.jalmevan.myshop.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.main.bean.AdListBean;
import cn.com.jalmevan.myshop.utils.jump.AppJumpUtils;
import cn.zalbetix.base.middle.umeng.EventCountUtils;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(final Context context, Object path, ImageView imageView) {
        // The banner must be given AdBean items; any other type makes this cast throw
        // ClassCastException.
        final AdListBean.AdBean bean = (AdListBean.AdBean) path;
        cn.zalbetix.base.common.image.ImageLoader.getLoader().loadImage(imageView, bean.getImageUrl());

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation uses the ad type converted to a string plus the ad's data, and the
                // event is tagged with the ad id.
                AppJumpUtils.navigation(context, String.valueOf(bean.getType()), bean.getData());
                EventCountUtils.onEvent("mine_banner_click", String.valueOf(bean.getAdId()));
            }
        });
    }

}
