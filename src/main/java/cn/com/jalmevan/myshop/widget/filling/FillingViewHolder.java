package cn.com.jalmevan.myshop.widget.filling;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;

/**
 * Holder of one item view of a {@link FillingLinearLayout}, with the view helpers of
 * CommonViewHolder (getView, setText, setImageResource, setVisible, setOnClickListener...).
 */
public class FillingViewHolder<T> extends CommonViewHolder<T> {

    /**
     * Inflates the item layout; the parent, when given, resolves the layout's params, and the view
     * is not attached: FillingLinearLayout adds it itself.
     */
    public static FillingViewHolder getHolder(Context context, int layoutId, ViewGroup parent) {
        return new FillingViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public FillingViewHolder(View itemView) {
        super(itemView);
    }
}
