package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for com.youth.banner.loader.ImageLoader (the banner library is not served).
 * <p>
 * Makes the view of one banner page and fills it with one item of the list given to
 * {@link com.youth.banner.Banner#setImages}. Subclasses say how an item is shown.
 */
public abstract class ImageLoader {

    /**
     * Shows one banner item in the page's view.
     *
     * @param path the item as given to setImages (any object: the subclass knows its type)
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * The view of one page: a plain ImageView unless a subclass makes another.
     */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
