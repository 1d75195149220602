/*
 * Shows one video whose URL arrives through the fragment arguments. getInstance stores the URL,
 * onCreate reads it back, and initView sets up the player, loads the thumbnail from the same URL
 * and taps the player. Playback stops through releaseAllVideos in onPause, and visibility changes
 * call the player's static pause and resume hooks.
 */
package cn.com.jalmevan.myshop.product;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.jalmevan.myshop.R;
import cn.jzvd.JZVideoPlayer;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.middle.components.BaseHintFragment;

public class VideoFragment extends BaseHintFragment {
    private String videoUrl;
    private JzvdStdVolumeAfterFullscreen jzvdStd;

    /**
     * Keeps the URL in the arguments Bundle, so it is read back in onCreate, including after the
     * fragment is recreated.
     */
    public static VideoFragment getInstance(String videoUrl) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", videoUrl);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments videoUrl stays null and is passed as-is to the player and the image
        // loader.
        if (null != getArguments()) {
            videoUrl = getArguments().getString("videoUrl");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        hideTopBar();
        jzvdStd = (JzvdStdVolumeAfterFullscreen) findViewById(R.id.videoplayer);
        //设置路径
        jzvdStd.setUp(videoUrl, 0);
        //设置图片
        ImageLoader.getLoader().loadImage(jzvdStd.thumbImageView, videoUrl);
        // Simulates a user tap on the player as soon as it is set up.
        jzvdStd.performClick();
    }

    @Override
    public void onResume() {
        LogUtils.d("VideoFragment", "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtils.d("VideoFragment", "onPause");
        super.onPause();
        //每个fragment中都调用，控制每个fragment都不播发视频
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 可见性变化时暂停或继续播放
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.d("VideoFragment", "isVisibleToUser" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before initView has found the player, so the call is skipped until
        // the player exists.
        if (null == jzvdStd) {
            return;
        }
        if (!isVisibleToUser) {
            JzvdStdVolumeAfterFullscreen.goOnPlayOnPause();
        } else {
            JzvdStdVolumeAfterFullscreen.goOnPlayOnResume();
        }
    }

}
