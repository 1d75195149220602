package cn.zalbetix.base.middle.mvp;

/**
 * 能显示等待框的视图
 */
public interface IWaitView {

    /** 显示等待框 */
    void showWaitDialog(String hint);

    /** 关闭等待框 */
    void dismissWaitDialog();
}
