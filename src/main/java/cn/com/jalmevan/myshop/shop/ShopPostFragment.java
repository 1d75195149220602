/*
 * Shows the user's shop posters in a vertically snapping carousel that scales items, and lets the
 * user save the centred poster to the gallery or share it. loadPost fetches the posters for the
 * shop id and installs an adapter once the fetch succeeds. Saving and sharing both ask for storage
 * permission and then render the carousel's current item view to a bitmap. Sharing saves that
 * bitmap to a file and uploads it. When uploadImageResult fires, ShareUtils sends the uploaded
 * image using shareType, the field set by whichever share button was tapped last.
 */
package cn.com.jalmevan.myshop.shop;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.shop.mode.ShopPostBean;
import cn.com.jalmevan.myshop.shop.vm.ShopPostVm;
import cn.com.jalmevan.myshop.utils.ShareUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.PermissionCallBack;
import cn.zalbetix.base.common.utils.app.RunTimePermissionUtil;
import cn.zalbetix.base.common.utils.constant.ImageUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.file.BitmapFileUtil;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.leochuan.ScaleLayoutManager;

import java.util.List;

@Route(path = "/app/shopPost")
public class ShopPostFragment extends BaseHintFragment {

    private RecyclerView recyclerView;
    /**
     * Share target read when an upload completes. Each share button sets it before starting, so
     * the latest tap wins.
     */
    int shareType = 1001;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        // The default top bar is hidden; the layout's own imgBack button closes the screen
        // instead.
        hideTopBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mActivity.setSystemBar(false, true, Color.parseColor("#333333"));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });

        // Snapping settles scrolling on a single poster. Side posters are drawn at 80% scale, and
        // at most three are visible at once.
        LinearSnapHelper mLinearSnapHelper = new LinearSnapHelper();
        mLinearSnapHelper.attachToRecyclerView(recyclerView);
        ScaleLayoutManager scaleLayoutManager = new ScaleLayoutManager.Builder(mActivity, OrientationHelper.VERTICAL).setMinScale(0.8f).setMaxVisibleItemCount(3).build();
        recyclerView.setLayoutManager(scaleLayoutManager);
        // The layout manager is set before loading, so the adapter installed on success lays out
        // at once.
        loadPost();

        // 1001: share to WeChat chat, 1002: share to WeChat moments
        findViewById(R.id.tvWeChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = 1001;
                shareMyShop();
            }
        });

        findViewById(R.id.tvPyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareType = 1002;
                shareMyShop();
            }
        });

        findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSaveImage();
            }
        });
    }


    private void loadPost() {
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        RetrofitUtils.getPhpMerchantService().shopPost(InitConstant.loginTokenSecret, userInfoBean.getShopId())
                .compose(toBindLifecycle()).subscribe(new BaseEndSingleObserver<ShopPostBean>() {
            @Override
            protected void onStart() {
                super.onStart();
                // The wait dialog opens when the request starts and is dismissed in onEnd, whether
                // or not the request succeeds.
                showWaitDialog("加载中");
            }

            @Override
            public void onSuccess(ShopPostBean shopPostBean) {
                // A fresh view model and adapter are built from the response: acode goes to the
                // view model and the poster list becomes its data.
                ShopPostVm shopPostVm = new ShopPostVm(shopPostBean.getAcode());
                shopPostVm.setDataList(shopPostBean.getPoster());
                recyclerView.setAdapter(new RecyclerViewAdapter(shopPostVm));
                super.onSuccess(shopPostBean);
            }

            @Override
            public void onEnd(boolean isSuccess, ShopPostBean shopPostBean, ResultException e) {
                dismissWaitDialog();
                if(!isSuccess){
                    // On failure the exception's message is shown as a toast.
                    ToastUtils.showShortToast(e.getMessage());
                }
            }
        });
    }

    private void toSaveImage(){

        // Saving runs only after the permission is granted. requestFailed is empty, so a denial
        // does nothing.
        RunTimePermissionUtil.requestPermissions(mActivity, new PermissionCallBack() {
            @Override
            public void requestSuccess(String request) {
                ScaleLayoutManager scaleLayoutManager = (ScaleLayoutManager) recyclerView.getLayoutManager();
                // findViewByPosition returns null when the current item is not laid out, for
                // example while posters are still loading or none were returned.
                View view = scaleLayoutManager.findViewByPosition(scaleLayoutManager.getCurrentPosition());
                if(view == null){
                    ToastUtils.showShortToast("图片还未加载成功，稍后再试！");
                    return;
                }
                // The bitmap is taken from the on-screen view, so the saved image is the poster as
                // it is currently rendered.
                BitmapFileUtil.saveImageToGallery(mActivity, ImageUtils.getBitmap(view));
            }

            @Override
            public void requestFailed(String request) {

            }
        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }


    private void shareMyShop() {
        RunTimePermissionUtil.requestPermissions(mActivity, new PermissionCallBack() {
            @Override
            public void requestSuccess(String request) {
                ScaleLayoutManager scaleLayoutManager = (ScaleLayoutManager) recyclerView.getLayoutManager();
                View view = scaleLayoutManager.findViewByPosition(scaleLayoutManager.getCurrentPosition());
                if(view == null){
                    ToastUtils.showShortToast("图片还未加载成功，稍后再试！");
                    return;
                }
                // The file is uploaded rather than shared directly. Sharing continues in
                // uploadImageResult once the upload returns.
                String imagePath = BitmapFileUtil.saveBitmapToFile(mActivity, ImageUtils.getBitmap(view));
                getPhotoHelper().upload(imagePath);
            }

            @Override
            public void requestFailed(String request) {

            }
        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void uploadImageResult(List<String> images) {
        super.uploadImageResult(images);
        // Only the first uploaded image is shared; an empty list would throw here.
        ShareUtils.shareMyShopImage(mActivity, shareType, images.get(0));
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_shop_post;
    }

}
