/*
 * Wraps one inflated RecyclerView row and offers id-based helpers that look up a child view with
 * findViewById and set its text, visibility, image, background or listeners. Each helper first
 * calls getView and does nothing when the id is not in the row, so one adapter can bind layouts
 * that lack some views. Loading images by URL is handed to the loader returned by
 * ImageLoader.getLoader. Whole-row click and long-click callbacks report the position and item
 * passed in at bind time through the two nested listener interfaces.
 */
package cn.zalbetix.base.common.widget.recyclerview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.PartRoundImageView;

/**
 * 通用的ViewHolder
 */
public class CommonViewHolder<T> extends RecyclerView.ViewHolder {

    /**
     * Inflates with attachToRoot false so the parent's layout params are used while RecyclerView
     * attaches the view itself.
     */
    public static RecyclerView.ViewHolder getHolder(Context context, int resId, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(resId, parent, false);
        return new CommonViewHolder(view);
    }

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The type V is taken from the caller's assignment with an unchecked cast, so assigning to the
     * wrong view type fails with ClassCastException at the call site; a missing id gives null.
     */
    public <V extends View> V getView(int id) {
        return itemView != null ? (V) itemView.findViewById(id) : null;
    }

    /**
     * Hiding uses GONE, so the view also gives up its space; setInVisible below keeps the space.
     */
    public void setVisible(int viewId, boolean visible) {
        if (getView(viewId) != null)
            getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setInVisible(int viewId) {
        if (getView(viewId) != null)
            getView(viewId).setVisibility(View.INVISIBLE);
    }

    public void setText(int viewId, String text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            // Null becomes an empty string so trim never sees null.
            text = text == null ? "" : text;
            textView.setText(text.trim());
        }
    }

    public void setVisibleText(int viewId, String text) {
        TextView textView = getView(viewId);
        if (textView != null) {
            text = text == null ? "" : text;
            // Only null or empty text hides the view; text of only spaces stays visible and shows
            // as empty after trimming.
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text.trim());
            }
        }
    }

    public void setImageResource(int viewId, int resId) {
        // The view with this id must be an ImageView, or the cast throws.
        if (getView(viewId) != null)
            ((ImageView) getView(viewId)).setImageResource(resId);
    }

    public void setBackgroundDrawable(int viewId, int resId) {
        if (getView(viewId) != null)
            getView(viewId).setBackgroundResource(resId);
    }

    public void setBackgroundColor(int viewId, int resId) {
        // The int is passed as a colour value to setBackgroundColor, not resolved as a resource
        // id.
        if (getView(viewId) != null)
            getView(viewId).setBackgroundColor(resId);
    }

    public PartRoundImageView setImageResource(int viewId, String imageUrl) {
        if (getView(viewId) != null)
            ImageLoader.getLoader().loadImage((ImageView) getView(viewId), imageUrl);
        return null;
    }

    public void setImageResource(int viewId, String imageUrl, @DrawableRes int placeHolderId) {
        if (getView(viewId) != null)
            ImageLoader.getLoader().setPlaceholder(placeHolderId).loadImage((ImageView) getView(viewId), imageUrl);
    }

    /**
     * isRound is passed through to the loader, which decides how rounding is drawn.
     */
    public void setImageResource(int viewId, String imageUrl, boolean isRound) {
        if (getView(viewId) != null)
            ImageLoader.getLoader().loadImage((ImageView) getView(viewId), imageUrl, isRound);
    }

    public void setImageResource(int viewId, String imageUrl, @DrawableRes int placeHolderId, boolean isRound) {
        if (getView(viewId) != null)
            ImageLoader.getLoader().setPlaceholder(placeHolderId).loadImage((ImageView) getView(viewId), imageUrl, isRound);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        if (getView(viewId) != null)
            getView(viewId).setOnClickListener(listener);
    }

    public void setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        if (getView(viewId) != null)
            getView(viewId).setOnLongClickListener(listener);
    }

    public void setOnTouchListener(int viewId, View.OnTouchListener listener) {
        if (getView(viewId) != null)
            getView(viewId).setOnTouchListener(listener);
    }

    /**
     * The position and item are captured now, so this must be called again on each bind for the
     * callback to report the row's current values.
     */
    public void setOnItemClickListener(final int position, final T t, final OnItemClickListener listener) {
        // With a null listener any click listener already on the row is left in place.
        if (itemView == null || listener == null) return;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position, t);
            }
        });
    }

    public void setOnItemLongClickListener(final int position, final T t, final OnItemLongClickListener listener) {
        if (itemView == null || listener == null) return;
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(position, t);
                // Returning true marks the long press as consumed, so no click is delivered after
                // it.
                return true;
            }
        });
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(int position, T t);
    }
}
