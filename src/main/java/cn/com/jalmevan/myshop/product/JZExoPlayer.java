package cn.com.jalmevan.myshop.product;

import cn.jzvd.JZMediaSystem;

/**
 * The video players' media engine, installed once by the application through
 * JZVideoPlayer.setMediaInterface.
 * <p>
 * ExoPlayer is not available in this build, so the engine is the player library's own
 * JZMediaSystem over the platform {@link android.media.MediaPlayer}: prepare, start, pause, seek,
 * volume and the surface all go through it unchanged.
 */
public class JZExoPlayer extends JZMediaSystem {
}
