package cn.zalbetix.base.common.activity;

/**
 * 该类的功能为：运行时权限申请结果的回调
 */
public interface PermissionCallBack {

    /**
     * Every requested permission is held.
     *
     * @param permission the requested permissions
     */
    void requestSuccess(String permission);

    /**
     * At least one permission was refused.
     *
     * @param permission the refused permissions
     */
    void requestFailed(String permission);
}
