/*
 * Builds a form for rating one goods item: a star bar whose value picks a text label, a comment
 * box, and a horizontal strip of picked images. An empty string at the end of the strip acts as
 * the add button. The host calls setData with the item and its position, and passes picked images
 * back through setImageList after OnAddPicListener fires. It fills getHasUploadImgList with
 * uploaded URLs and finally reads getRate. The images on screen (imgList) and the uploaded URLs
 * (hasUploadImgList) are separate lists, and only the second reaches the bean that getRate
 * returns.
 */
package cn.com.jalmevan.myshop.rate.ui;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.rate.model.RattingRequestBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CstGoodsRateView extends LinearLayout {

    private RatingBar mGoodsRatingBar;
    private EditText mContentET;
    private RecyclerView mImgRV;
    private ImageView mGoodsImg;
    private TextView mGoodsNameTV;
    private TextView mGoodsSpecificationTV;
    private TextView mGoodsRatingStatusTV;

    private CommonAdapter mAdapter;
    Context context;
    /**
     * Backs the adapter directly, so it is changed in place and never reassigned; at most one
     * empty string sits at its end as the add slot.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Returned live by getHasUploadImgList, so the entries a caller adds there are what getRate
     * attaches to the bean.
     */
    private List<String> hasUploadImgList = new ArrayList<>();
    private OnAddPicListener onAddPicListener;
    /**
     * Position given to setData and handed back in onAddPic, so a host holding several of these
     * views can tell which one asked for pictures.
     */
    private int index;
    /**
     * Null until setData runs; getRate dereferences it, so setData must be called first.
     */
    private RattingRequestBean.GoodsMarkListBean goodsMarkBean;

    public CstGoodsRateView(Context context) {
        this(context, null);
    }

    public CstGoodsRateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CstGoodsRateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * A null bean is replaced with an empty one, so updateUI and getRate always have an object to
     * read and write.
     */
    public void setData(RattingRequestBean.GoodsMarkListBean goodsMarkBean, int index) {
        this.goodsMarkBean = goodsMarkBean;
        if (this.goodsMarkBean == null) {
            this.goodsMarkBean = new RattingRequestBean.GoodsMarkListBean();
        }
        this.index = index;
        updateUI();
    }

    /**
     * Copies the given list and appends the add slot only when fewer than three images remain, so
     * three images fill the strip and hide the slot. Null or empty input leaves just the slot.
     * Example: ["a","b"] becomes ["a","b",""], while ["a","b","c"] stays as it is.
     */
    public void setImageList(List<String> imgList) {
        this.imgList.clear();
        if (!NoNullUtils.isEmptyOrNull(imgList)) {
            this.imgList.addAll(imgList);
        }
        if (this.imgList.size() < 3) {
            this.imgList.add("");
        }

        mAdapter.notifyDataSetChanged();
    }

    public List<String> getHasUploadImgList() {
        if (hasUploadImgList == null) {
            hasUploadImgList = new ArrayList<>();
        }
        return hasUploadImgList;
    }

    private void init(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout.
        View viewContent = LayoutInflater.from(context).inflate(R.layout.view_goods_to_ratting, this, true);
        mGoodsImg = viewContent.findViewById(R.id.iv_goods_img);
        mGoodsNameTV = viewContent.findViewById(R.id.tv_goods_name);
        mGoodsSpecificationTV = viewContent.findViewById(R.id.tv_goods_specification);
        mGoodsRatingBar = viewContent.findViewById(R.id.ratingbar_user);
        mGoodsRatingStatusTV = viewContent.findViewById(R.id.tv_rating_status);
        mContentET = viewContent.findViewById(R.id.et_ratting);
        mImgRV = viewContent.findViewById(R.id.rv_img);
        mGoodsRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // The float rating is truncated, so a half star such as 2.5 shows the label for 2.
                switch ((int) rating) {
                    case 0:
                        // Setting the rating to 1 fires this listener again with 1, which sets the
                        // same label.
                        ratingBar.setRating(1);//禁止单选0星评价
                        NoNullUtils.setText(mGoodsRatingStatusTV, "非常差");
                        break;
                    case 1:
                        NoNullUtils.setText(mGoodsRatingStatusTV, "非常差");
                        break;
                    case 2:
                        NoNullUtils.setText(mGoodsRatingStatusTV, "差");
                        break;
                    case 3:
                        NoNullUtils.setText(mGoodsRatingStatusTV, "一般");
                        break;
                    case 4:
                        NoNullUtils.setText(mGoodsRatingStatusTV, "好");
                        break;
                    case 5:
                        NoNullUtils.setText(mGoodsRatingStatusTV, "非常好");
                        break;
                    default:
                        NoNullUtils.setText(mGoodsRatingStatusTV, "");
                        break;
                }
            }
        });

        mImgRV.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The adapter must exist before setImageList(null) below, because that call notifies it.
        mAdapter = new CommonAdapter<String>(context, imgList) {
            // An empty URL is the add slot, so only its hint shows; a real URL shows the image and
            // its delete button. Both branches set every view because holders are reused.
            @Override
            public void bindData(CommonViewHolder holder, int position, String imgUrl) {
                if (NoNullUtils.isEmpty(imgUrl)) {
                    holder.setVisible(R.id.tv_to_addd, true);
                    holder.setVisible(R.id.iv_img, false);
                    holder.setVisible(R.id.iv_del, false);
                } else {
                    holder.setVisible(R.id.tv_to_addd, false);
                    holder.setVisible(R.id.iv_img, true);
                    holder.setVisible(R.id.iv_del, true);
                    holder.setImageResource(R.id.iv_img, imgUrl);
                }
                holder.setOnClickListener(R.id.iv_del, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removePic(position);
                    }
                });

                holder.setOnItemClickListener(position, imgUrl, new CommonViewHolder.OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(int position, String o) {
                        // The add slot is always last, so a real image's position in imgList
                        // equals its position in getNoNullImageList, and the viewer opens on the
                        // tapped picture.
                        if (NoNullUtils.isEmpty(o)) {
                            if (onAddPicListener != null) {
                                onAddPicListener.onAddPic(index, getNoNullImageList());
                            }
                        } else {
                            // The view's context must be an Activity, or this cast fails.
                            JumpUtils.toViewPhotoActivity((Activity) context, getNoNullImageList(), position);
                        }
                    }
                });
            }

            @Override
            public int getLayoutIdByType(int viewType) {
                return R.layout.item_imag_select;
            }
        };
        mImgRV.setAdapter(mAdapter);
        setImageList(null);
        // goodsMarkBean is still null here, so this call does nothing until setData runs.
        updateUI();
    }


    private void removePic(int position) {
        // A non-empty last entry means the strip was full with no add slot, so one is appended
        // again after the removal. Example: ["a","b","c"] minus index 1 gives ["a","c",""], while
        // ["a",""] minus index 0 gives [""].
        boolean needAdd = !NoNullUtils.isEmpty(imgList.get(imgList.size() - 1));
        imgList.remove(position);
        if (needAdd) {
            imgList.add("");
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Empties only the uploaded URLs; the images on screen stay.
     */
    public void clearUploadImageList() {
        hasUploadImgList.clear();
    }

    private void updateUI() {
        if (goodsMarkBean != null) {
            ImageLoader.getLoader().loadImage(mGoodsImg, goodsMarkBean.getIconAddr());
            NoNullUtils.setText(mGoodsNameTV, goodsMarkBean.getName());

            // Sets visibility both ways so a view that was hidden for an earlier item shows again
            // when the new one has a specification.
            if (NoNullUtils.isEmpty(goodsMarkBean.getSpecification())) {
                NoNullUtils.setVisible(mGoodsSpecificationTV, false);
            } else {
                NoNullUtils.setVisible(mGoodsSpecificationTV, true);
                NoNullUtils.setText(mGoodsSpecificationTV, goodsMarkBean.getSpecification());
            }
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Returns a new list without the add slot or any other empty string, so callers never see
     * placeholders.
     */
    public List<String> getNoNullImageList() {
        List<String> newdataLsit = new ArrayList<>();

        for (String data : imgList) {
            if (!NoNullUtils.isEmpty(data)) {
                newdataLsit.add(data);
            }

        }
        return newdataLsit;
    }

    private List<String> gethasUploadImageList() {

        return hasUploadImgList;
    }


    /**
     * An empty or whitespace-only comment is sent as null. The score is the bar's value truncated
     * to an int, and the image list is the uploaded URLs, not the ones shown.
     */
    public RattingRequestBean.GoodsMarkListBean getRate() {
        String text = mContentET.getText().toString().trim();
        if (NoNullUtils.isEmpty(text)) {
            text = null;
        }

        goodsMarkBean.setComment(text);
        goodsMarkBean.setGoodsScore((int) mGoodsRatingBar.getRating());
        goodsMarkBean.setImageUrlList(gethasUploadImageList());
        return goodsMarkBean;
    }

    public void setOnAddPicListener(OnAddPicListener onAddPicListener) {
        this.onAddPicListener = onAddPicListener;
    }

    /**
     * Called when the add slot is tapped, with this view's index and the images already shown.
     */
    public interface OnAddPicListener {
        void onAddPic(int index, List<String> imageNuliList);
    }
}
