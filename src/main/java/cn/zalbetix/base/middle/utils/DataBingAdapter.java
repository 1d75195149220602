/*
 * Static data-binding adapters that layouts pick up by attribute name. Image URLs go to the shared
 * ImageLoader, a "select" flag goes to the view's selected state, and a boolean sets visibility.
 */
package cn.zalbetix.base.middle.utils;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;

import cn.zalbetix.base.common.image.ImageLoader;

/**
 * 封装databinding的BindingAdapter
 */

public class DataBingAdapter {

    @BindingAdapter("android:src")
    public static void loadImage(ImageView view, String url){
        // 使用第三方图片加载框架加载图片
        ImageLoader.getLoader().loadImage(view,url);
    }

    @BindingAdapter("select")
    public static void setSelected(View view, boolean isSelect){
        if(view !=null) {
            view.setSelected(isSelect);
        }
    }

    @BindingAdapter("android:visibility")
    public static void setVisibility(View view, boolean visable){
        // False maps to GONE, not INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(visable? View.VISIBLE: View.GONE);

    }

}
