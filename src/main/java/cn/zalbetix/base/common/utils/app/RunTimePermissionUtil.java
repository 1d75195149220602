package cn.zalbetix.base.common.utils.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import cn.zalbetix.base.common.activity.PermissionCallBack;

/**
 * 该类的功能为：运行时权限申请，结果通过 {@link PermissionCallBack} 回调
 */
public class RunTimePermissionUtil {

    /** The request code used when the caller passes none. */
    public static final int REQUEST_CODE = 1001;

    private static final String FRAGMENT_TAG = "RunTimePermissionUtil";

    /** 防止工具类被实例化 */
    private RunTimePermissionUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void requestPermissions(Context context, PermissionCallBack callBack, String... permissions) {
        requestPermissions(context, REQUEST_CODE, callBack, permissions);
    }

    /**
     * Asks for the permissions that are not held yet. When all are held already, requestSuccess
     * runs at once; otherwise the system dialog is shown and, once the user answers,
     * requestSuccess runs if every permission was granted and requestFailed if any was refused.
     * The argument of requestSuccess is the requested permissions, of requestFailed the refused
     * ones, joined with ",". Asking needs a FragmentActivity (the base activities are); with
     * another context, missing permissions are reported as refused.
     */
    public static void requestPermissions(Context context, int requestCode, PermissionCallBack callBack, String... permissions) {
        if (callBack == null) {
            return;
        }
        List<String> denied = getDeniedPermissions(context, permissions);
        if (denied.isEmpty()) {
            callBack.requestSuccess(TextUtils.join(",", permissions));
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            callBack.requestFailed(TextUtils.join(",", denied));
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // Committed asynchronously, so a request made while the activity is itself running
            // fragment transactions (e.g. from a fragment's initView) is fine; the fragment asks
            // once it is created.
            fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        fragment.request(requestCode, denied.toArray(new String[0]), callBack);
    }

    private static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null) {
            // Below API 23 every declared permission is granted at install time.
            return denied;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * A view-less fragment that makes the request and receives its result, so the host activity
     * needs no code for it. Requests made before the fragment is created wait in a queue.
     */
    public static class PermissionFragment extends Fragment {

        private final SparseArray<PermissionCallBack> callBacks = new SparseArray<>();
        private final List<Object[]> pending = new ArrayList<>();

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            for (Object[] request : pending) {
                requestPermissions((String[]) request[1], (Integer) request[0]);
            }
            pending.clear();
        }

        void request(int requestCode, String[] permissions, PermissionCallBack callBack) {
            // Only the low 16 bits of a fragment's request code reach the result.
            int code = requestCode & 0xffff;
            // A request still waiting for its answer keeps its code; take the next free one.
            while (callBacks.get(code) != null) {
                code = (code + 1) & 0xffff;
            }
            callBacks.put(code, callBack);
            if (isAdded()) {
                requestPermissions(permissions, code);
            } else {
                pending.add(new Object[]{code, permissions});
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            PermissionCallBack callBack = callBacks.get(requestCode);
            if (callBack == null) {
                return;
            }
            callBacks.remove(requestCode);
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permissions[i]);
                }
            }
            // An empty result means the request was interrupted: nothing was granted.
            if (permissions.length == 0 || !refused.isEmpty()) {
                callBack.requestFailed(TextUtils.join(",", refused));
            } else {
                callBack.requestSuccess(TextUtils.join(",", permissions));
            }
        }
    }
}
