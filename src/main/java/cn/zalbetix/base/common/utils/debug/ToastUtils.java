package cn.zalbetix.base.common.utils.debug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zalbetix.base.common.utils.Utils;

/**
 * 该类的功能为：Toast 提示，可在任何线程调用
 */
public class ToastUtils {

    /** 防止工具类被实例化 */
    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Shows msg briefly (Toast.LENGTH_SHORT). Null or empty text shows nothing.
     */
    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Shows msg for longer (Toast.LENGTH_LONG). Null or empty text shows nothing.
     */
    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getContext(), msg, duration).show();
        } else {
            // Toasts belong to the main thread; a call from a worker is shown from there.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getContext(), msg, duration).show();
                }
            });
        }
    }
}
