package cn.zalbetix.base.common.utils.device;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.zalbetix.base.common.utils.Utils;

/**
 * 该类的功能为：剪贴板
 */
public class ClipboardUtils {

    /** 防止工具类被实例化 */
    private ClipboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Puts the text on the clipboard as plain text (null as ""). Shows nothing; callers confirm.
     */
    public static void copyText(CharSequence text) {
        ClipboardManager clipboard = (ClipboardManager) Utils.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
