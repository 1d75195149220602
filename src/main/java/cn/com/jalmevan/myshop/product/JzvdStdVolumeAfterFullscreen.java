package cn.com.jalmevan.myshop.product;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * The goods video player: it plays muted in the page and with sound once the user makes it full
 * screen; back in the page it is muted again.
 * <p>
 * Full screen is a second player of this class that takes over the playing video, and the page's
 * player takes it back on leaving full screen; each one sets the volume as it starts playing.
 */
public class JzvdStdVolumeAfterFullscreen extends JZVideoPlayerStandard {

    public JzvdStdVolumeAfterFullscreen(Context context) {
        super(context);
    }

    public JzvdStdVolumeAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        JZMediaInterface media = JZMediaManager.instance().jzMediaInterface;
        if (media != null) {
            float volume = currentScreen == SCREEN_WINDOW_FULLSCREEN ? 1f : 0f;
            media.setVolume(volume, volume);
        }
    }
}
