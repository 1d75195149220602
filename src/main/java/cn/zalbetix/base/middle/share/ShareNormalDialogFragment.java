/*
 * Bottom sheet that shares one web page to WeChat. newInstance packs the title, content, image and
 * url into the fragment arguments, and initView wires the three buttons. Each share button passes
 * its share type and the stored values to ShareManager, then closes at once without waiting for
 * the outcome.
 */
package cn.zalbetix.base.middle.share;

import android.os.Bundle;
import android.view.View;

import cn.zalbetix.base.common.activity.BaseDialogFragment;
import cn.zalbetix.base.middle.R;

/**
 * 通用分享弹框 from the bottom: shares a web page (title, content, image, url) to a WeChat friend
 * or to Moments through {@link ShareManager}, then closes.
 */
public class ShareNormalDialogFragment extends BaseDialogFragment {

    /**
     * The same keys are used when writing the arguments in newInstance and when reading them back
     * in share, so change both together.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_URL = "url";

    /**
     * Any value may be null. ShareManager sends the image alone when url is empty, sends the page
     * without a thumbnail when image is empty, and only reports a failure when both are empty.
     */
    public static ShareNormalDialogFragment newInstance(String title, String content, String image, String url) {
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_IMAGE, image);
        args.putString(KEY_URL, url);
        ShareNormalDialogFragment fragment = new ShareNormalDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.middle_dialog_share_normal;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.middleShareWeChatTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1001 sends to a friend; ShareManager treats every type other than 1002 the same
                // way.
                share(1001);
            }
        });
        findViewById(R.id.middleShareMomentsTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(1002);
            }
        });
        findViewById(R.id.middleShareCancelTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initEnterStyle() {
        setEnterStyle(ENTER_BOTTOM);
    }

    private void share(int shareType) {
        ShareManager.getInstance().share(mActivity, shareType, bundle.getString(KEY_TITLE),
                bundle.getString(KEY_CONTENT), bundle.getString(KEY_IMAGE), bundle.getString(KEY_URL), null);
        // Dismissing right after the call does not stop the share, because loading and sending run
        // on the application context. A failure shows only as a toast, since no listener is
        // passed.
        dismiss();
    }
}
