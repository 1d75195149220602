/*
 * Shows picked images in a three-column grid, with the literal path "+" standing for the add-photo
 * tile. Real paths load from their path and show a delete icon that reports the path to an
 * optional DeleteListener. Adding the "+" entry and removing deleted paths are left to whoever
 * owns the data list.
 */
package cn.com.jalmevan.myshop.mine.vm;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.widget.RoundImageView;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;

public class SelectImageVm extends SingleViewModel<String> {

    /**
     * Set by the constructor.
     */
    private int maxSize;


    /**
     * Optional; while it is null, delete taps do nothing.
     */
    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public SelectImageVm(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void bindData(BaseViewHolder<String> holder, final String path, int position, int type) {

        RoundImageView roundImage = (RoundImageView) holder.getView(R.id.image);
        ImageView deleteImg = (ImageView) holder.getView(R.id.delete_img);


        // The "+" entry gets the default add-photo drawable and an INVISIBLE delete icon, which
        // keeps its space so the tiles stay aligned.
        if (TextUtils.equals(path, "+")) {
            deleteImg.setVisibility(View.INVISIBLE);
            ImageLoader.getLoader().loadImage(roundImage, R.drawable.add_photo_default);
        } else {
            deleteImg.setVisibility(View.VISIBLE);
            ImageLoader.getLoader().loadImage(roundImage, path);
        }

        // Attached on every bind, including the "+" tile, whose icon is invisible and so cannot be
        // tapped.
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.delete(path);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.select_iamge_vm;
    }

    @Override
    public int getSpanCount() {
        // Three images per row in the grid.
        return 3;
    }

    /**
     * Receives the path string of the tile whose delete icon was tapped.
     */
    public interface DeleteListener {
        void delete(String delte);
    }
}
