/*
 * Groups the views of one rating row (root, goods image, rating bar, comment box and image list)
 * so they can be kept together as one object.
 */
package cn.com.jalmevan.myshop.rate.model;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

/**
 * <pre>
 *     desc  : 评价条目的view集合
 * </pre>
 */
public class RateViewBean {

    private View rootView;
    private ImageView goodsImageView;
    private RatingBar ratingBar;
    private EditText commentET;
    private RecyclerView imgRV;

}
