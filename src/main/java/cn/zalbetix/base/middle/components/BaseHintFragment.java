package cn.zalbetix.base.middle.components;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import cn.zalbetix.base.common.activity.BaseFragment;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.device.NetworkUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.dialog.WaitDialog;
import cn.zalbetix.base.middle.R;
import cn.zalbetix.base.middle.mvp.IBaseView;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.NetworkConfig;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.view.PageHintView;

import java.util.List;

/**
 * 带页面状态提示的 Fragment：the page's content ({@link #getContentLayoutId()}) lies under a
 * {@link PageHintView} ({@link #hintView}) that shows loading, no data or a load error as
 * {@link #showStatusView(PageStatus)} asks. The content shows at first; it is inflated in
 * {@link #initView(Bundle)}, before a subclass's own initView code (which must call super first),
 * and {@link #stubInflate(ViewStub, View)} is told.
 * <p>
 * Also gives the page a wait dialog and a {@link PhotoHelper} (photo, album, crop, upload) whose
 * results arrive in {@link #selectImageResult}, {@link #cropImageResult} and
 * {@link #uploadImageResult}.
 * <p>
 * The page layout holds a ViewStub R.id.baseStub for the content and a PageHintView R.id.hintView;
 * a subclass with its own page layout (no stub) keeps the hint view in it.
 */
public abstract class BaseHintFragment extends BaseFragment implements IBaseView {

    /** The status hint over the content; null until initView. */
    protected PageHintView hintView;
    /** The host's top bar, as initTopBar got it (null when the host has none); set in initView. */
    protected TopBar topBar;
    private WaitDialog waitDialog;
    private PhotoHelper photoHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.middle_fragment_base_hint;
    }

    /** 页面内容的布局 */
    protected abstract int getContentLayoutId();

    @Override
    protected void initView(Bundle savedInstanceState) {
        topBar = mActivity.getTopBar();
        hintView = findViewById(R.id.hintView);
        if (hintView != null) {
            hintView.setOnReloadListener(new PageHintView.OnReloadListener() {
                @Override
                public void onRefresh() {
                    reloadPage();
                }

                @Override
                public void onReload() {
                    reloadPage();
                }
            });
        }
        ViewStub stub = findViewById(R.id.baseStub);
        if (stub != null) {
            stub.setLayoutResource(getContentLayoutId());
            stub.setOnInflateListener(new ViewStub.OnInflateListener() {
                @Override
                public void onInflate(ViewStub stub, View inflated) {
                    stubInflate(stub, inflated);
                }
            });
            stub.inflate();
        }
    }

    /**
     * The content was inflated from the stub; a data binding subclass binds it here.
     */
    protected void stubInflate(ViewStub stub, View inflated) {
    }

    /** Loads the page from scratch (the hint's reload), when the network is up. */
    private void reloadPage() {
        if (NetworkUtils.isConnected()) {
            mActivity.recreateFragment(getClass().getName());
        } else {
            ToastUtils.showShortToast("网络不给力，请检查您的网络设置~");
        }
    }

    /**
     * Shows the status over the content: loading (unless the host activity turned hints off with
     * setShowHint(false)), no data, or a server or network error; the other statuses hide the hint
     * so the content shows.
     */
    @Override
    public void showStatusView(PageStatus pageStatus) {
        if (hintView == null) {
            return;
        }
        switch (pageStatus) {
            case STATUS_LOADING_REFRESH:
                if (mActivity == null || mActivity.isShowHint()) {
                    hintView.showLoading();
                }
                break;
            case STATUS_ERROR_NO_DATA:
                hintView.showNoData();
                break;
            case STATUS_ERROR_SERVER:
                hintView.showError();
                break;
            default:
                hintView.hide();
                break;
        }
    }

    /**
     * A failed load: the no-data hint for {@link NetworkConfig#ERROR_NO_DATA}, otherwise the
     * message as a toast and the error hint.
     */
    protected void showFailedView(ResultException e) {
        if (NetworkConfig.ERROR_NO_DATA.equals(e.getCode())) {
            showStatusView(PageStatus.STATUS_ERROR_NO_DATA);
        } else {
            ToastUtils.showShortToast(e.getMessage());
            showStatusView(PageStatus.STATUS_ERROR_SERVER);
        }
    }

    /** 显示等待框 */
    @Override
    public void showWaitDialog(String hint) {
        if (waitDialog == null) {
            waitDialog = new WaitDialog(mActivity);
        }
        waitDialog.show(hint, true, null);
    }

    /** 关闭等待框 */
    @Override
    public void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }

    /** 图片选择与上传 */
    protected PhotoHelper getPhotoHelper() {
        if (photoHelper == null) {
            photoHelper = new PhotoHelper(this);
        }
        return photoHelper;
    }

    /**
     * 选择图片的结果
     *
     * @param list the images given with the request plus the new ones (file paths)
     */
    public void selectImageResult(List<String> list) {
    }

    /**
     * 裁剪图片的结果
     *
     * @param path the cropped image's file
     */
    public void cropImageResult(String path) {
    }

    /**
     * 上传图片的结果
     *
     * @param list the uploaded images' addresses, in the order of the files
     */
    public void uploadImageResult(List<String> list) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoHelper != null) {
            photoHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        dismissWaitDialog();
        super.onDestroy();
    }
}
