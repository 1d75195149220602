/*
 * Builds a rating form from the serializable request bean passed as "bean": one `CstGoodsRateView`
 * per goods entry, plus delivery and service rating bars. The top-bar publish button copies the
 * per-goods rates and both scores into the bean. If images were chosen it uploads them all through
 * the photo helper; otherwise it submits directly. `uploadImageResult` splits the returned URLs
 * back over the goods views in `viewList` order, then submits. `photoSelectIndex` links a
 * photo-picker request to the goods view that receives its result. On success the form posts an
 * order change event, opens the success page and finishes.
 */
package cn.com.jalmevan.myshop.rate.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.OrderChangeEvent;
import cn.com.jalmevan.myshop.rate.model.RattingRequestBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.app.DisplayUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.CstPup;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加评论页面
 *
 */
@Route(path = "/rate/RatingCreate")
public class RatingCreateFragment extends BaseHintFragment {
    private RatingBar mDeliveryRatingbar, mServiceyRatingbar;
    private LinearLayout mGoodsContainer;
    private TextView mDeliveryRatingbarStatusTV, mServiceyRatingbarStatusTV;

    /**
     * Kept in goods-list order. `uploadImage` gathers images in this order and `uploadImageResult`
     * hands URLs back in it, so the order must not change between the two.
     */
    private List<CstGoodsRateView> viewList = new ArrayList<>();
    /**
     * Only written when the user picks camera or album; cancelling the popup leaves it unchanged.
     */
    private int photoSelectIndex;//底层的图片选择后会返回当前选中的照片，根据此操作需要设置下标

    private RattingRequestBean requestBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // `initView` reads the goods list from this bean straight away, so the "bean" argument is
        // required.
        requestBean = (RattingRequestBean) bundle.getSerializable("bean");
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setLeftImage(R.drawable.app_icon_back);
        topBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });

        topBar.setCenterTextStr("发表评价");
        topBar.setRightTextStr("发布");
        topBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mGoodsContainer = (LinearLayout) findViewById(R.id.llayout_goods);

        // Each view sits in `viewList` at position i. That position is what `selectImageResult`
        // compares with `photoSelectIndex`.
        for (int i = 0; i < requestBean.getGoodsMarkList().size(); i++) {
            CstGoodsRateView view = new CstGoodsRateView(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Left, top and right margins are q37 and the bottom is 0, so the gap between stacked
            // goods cards comes from each card's top margin.
            params.setMargins(DisplayUtils.getQToPx(R.dimen.q37),
                    DisplayUtils.getQToPx(R.dimen.q37),
                    DisplayUtils.getQToPx(R.dimen.q37),
                    0);

            view.setData(requestBean.getGoodsMarkList().get(i), i);
            viewList.add(view);
            mGoodsContainer.addView(view, params);
            view.setOnAddPicListener(new CstGoodsRateView.OnAddPicListener() {
                @Override
                public void onAddPic(int index, List<String> showList) {
                    selectPhoto(index, showList);
                }
            });
        }

        mDeliveryRatingbar = (RatingBar) findViewById(R.id.ratingbar_delivery);
        mDeliveryRatingbarStatusTV = (TextView) findViewById(R.id.tv_delivery_rating_status);
        mServiceyRatingbar = (RatingBar) findViewById(R.id.ratingbar_service);
        mServiceyRatingbarStatusTV = (TextView) findViewById(R.id.tv_service_rating_status);

        mServiceyRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so 3.5 becomes 3. A zero is pushed back up to 1. The text
                // below still uses 0, but `getRatingstr` gives 0 and 1 the same wording.
                int number = (int) rating;
                //服务态度不能为0
                if (number == 0) {
                    ratingBar.setRating(1f);
                }
                NoNullUtils.setText(mServiceyRatingbarStatusTV, getRatingstr(number));
            }
        });
        mDeliveryRatingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                int number = (int) rating;
                //物流评分不能为0
                if (number == 0) {
                    ratingBar.setRating(1f);
                }
                NoNullUtils.setText(mDeliveryRatingbarStatusTV, getRatingstr(number));
            }
        });
    }

    /**
     * 收集评分并发表
     */
    private boolean check() {
        requestBean.setGoodsMarkList(getGoodsRate());
        // Both scores are truncated the same way, so a 4.5 bar is sent as 4.
        requestBean.setLogisticsEvaluation((int) mDeliveryRatingbar.getRating());
        requestBean.setServiceEttitude((int) mServiceyRatingbar.getRating());

        // Submission happens later, either directly from `uploadImage` or after the helper reports
        // the upload result.
        uploadImage();

        return true;
    }

    /**
     * 获取商品Rate设置
     */
    private List<RattingRequestBean.GoodsMarkListBean> getGoodsRate() {
        List<RattingRequestBean.GoodsMarkListBean> list = new ArrayList<>();
        for (CstGoodsRateView view : viewList) {
            list.add(view.getRate());
        }

        return list;
    }

    /**
     * 所有的选择图片一起上传
     */
    private void uploadImage() {
        // Images from every view are flattened into one list in `viewList` order.
        // `getNoNullImageList` is read again in `uploadImageResult`, and its sizes must match
        // between the two reads or the URL split will not line up.
        List<String> imageList = new ArrayList<>();
        for (CstGoodsRateView view : viewList) {
            imageList.addAll(view.getNoNullImageList());
            view.clearUploadImageList();
        }

        // With no images nothing is uploaded and the request is sent at once. Otherwise
        // `saveRequest` runs only from `uploadImageResult`.
        if (imageList.size() > 0) {
            getPhotoHelper().upload(imageList);
        } else {
            saveRequest();
        }
    }

    /**
     * 提交请求
     */
    private void saveRequest() {
        LogUtils.d("RatingCreate", requestBean);
        // The wait dialog is dismissed in both the success and the failure callback.
        showWaitDialog("提交中");
        RetrofitUtils.getJavaOrderService().toRate(InitConstant.loginToken,
                requestBean.getOrderId(),
                requestBean.getHolisticEvaluation(),
                requestBean.getLogisticsEvaluation(),
                requestBean.getServiceEttitude(),
                requestBean.getAnonymous(),
                requestBean.getGoodsMarkList()
        ).compose(this.<Object>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissWaitDialog();
                        if (null != requestBean) {
                            // Notifies RxBus listeners that this order has changed, so other
                            // screens can update.
                            RxBus.getInstance().post(new OrderChangeEvent(requestBean.getOrderId(), 8001));
                        }
                        // The success page is opened before `finishAll` runs.
                        JumpUtils.toRatingSuccessFragment(mActivity);
                        finishAll();
                    }

                    @Override
                    public void onException(ResultException e) {
                        // On failure the form stays open, and publishing again repeats the whole
                        // collect, upload and submit sequence.
                        ToastUtils.showShortToast(e.getMessage());
                        dismissWaitDialog();
                    }
                });
    }

    /**
     * 选择照片
     */
    private void selectPhoto(final int index, final List<String> nowList) {
        final View view = mInflater.inflate(R.layout.dialog_select_photo, null);
        final CstPup pup = new CstPup(view);
        //最大张数
        getPhotoHelper().setMaxNum(3);
        view.findViewById(R.id.systemSelectTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The requesting view's index is stored before leaving for the camera, because the
                // result arrives later through `selectImageResult`.
                photoSelectIndex = index;
                getPhotoHelper().toCamera(nowList);
                pup.dismiss();
            }
        });

        view.findViewById(R.id.photoSelectTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoSelectIndex = index;
                getPhotoHelper().toAlbum(nowList);
                pup.dismiss();
            }
        });

        view.findViewById(R.id.cancelTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pup.dismiss();
            }
        });
        pup.showFromBottom();
    }

    @Override
    public void selectImageResult(List<String> list) {
        super.selectImageResult(list);
        // Only the view whose position equals `photoSelectIndex` gets the list. An out-of-range
        // index, such as 5 with three views, changes nothing.
        for (int i = 0; i < viewList.size(); i++) {
            if (photoSelectIndex == i) {
                viewList.get(i).setImageList(list);
            }
        }
    }

    @Override
    public void uploadImageResult(List<String> list) {
        super.uploadImageResult(list);
        // 上传结果按各商品顺序排列，依次分配给每个商品
        int hasUpload = 0;
        for (CstGoodsRateView view : viewList) {
            int size = view.getNoNullImageList().size();
            // A view with no images, or whose count would run past the returned list, gets nothing;
            // its count still advances the offset. For example, counts 2, 0, 1 with 3 URLs give the
            // first view URLs 0–1, skip the second, and give the third URL 2.
            if (size <= 0 || hasUpload + size > list.size()) {
                hasUpload += Math.max(size, 0);
            } else {
                for (int j = hasUpload; j < hasUpload + size; j++) {
                    view.getHasUploadImgList().add(list.get(j));
                }
                hasUpload += size;
            }
        }

        // The request is sent after the split, however many URLs were matched.
        saveRequest();
    }

    /**
     * 拿到评分的文本
     */
    private String getRatingstr(int number) {
        String str = "";
        switch (number) {
            case 0:
            case 1:
                str = "非常差";
                break;
            case 2:
                str = "差";
                break;
            case 3:
                str = "一般";
                break;
            case 4:
                str = "好";
                break;
            case 5:
                str = "非常好";
                break;
        }
        return str;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_rating_create;
    }
}
