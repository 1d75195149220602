package cn.com.jalmevan.myshop.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.middle.init.InitConstant;

/**
 * App update: compares the server's version with the running one and prompts for the update.
 */
public class UpdateUtil {

    private UpdateUtil() {
    }

    /**
     * Whether the version is newer than the running app's (InitConstant.versionName), compared part
     * by part as numbers: "2.10.0" is newer than "2.9.1", and "2.1" equals "2.1.0". A missing
     * version is never newer; a part that is not a number counts as 0.
     */
    public static boolean isNewVersion(String version) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(InitConstant.versionName)) {
            return false;
        }
        String[] newParts = version.trim().split("\\.");
        String[] currentParts = InitConstant.versionName.trim().split("\\.");
        for (int i = 0; i < Math.max(newParts.length, currentParts.length); i++) {
            int newPart = i < newParts.length ? toNumber(newParts[i]) : 0;
            int currentPart = i < currentParts.length ? toNumber(currentParts[i]) : 0;
            if (newPart != currentPart) {
                return newPart > currentPart;
            }
        }
        return false;
    }

    private static int toNumber(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows the update prompt with what is new. "以后再说" saves the version, so it is not offered
     * again; "立即更新" hands the download address to the browser.
     */
    public static void update(final Context context, final UpdateBean.AppAndroid appAndroid) {
        new HintDialog.Builder(context)
                .setTitleStr("发现新版本 " + appAndroid.getUpdateVersion())
                .setContentStr(appAndroid.getUpdateContent())
                .setLeftClickStr("以后再说")
                .setOnLeftClickListener(new HintDialog.OnLeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        SPSaveUtils.setUpdateVersion(appAndroid.getUpdateVersion());
                    }
                })
                .setRightClickStr("立即更新")
                .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        download(context, appAndroid.getDownloadUrl());
                    }
                })
                .build()
                .show();
    }

    private static void download(Context context, String downloadUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
