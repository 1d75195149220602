package cn.zalbetix.base.middle.mvp;

/**
 * 页面状态：由 {@link IBaseView#showStatusView(PageStatus)} 展示
 */
public enum PageStatus {
    /** 普通状态：内容照常显示，不显示任何提示 */
    STATUS_NORMAL,
    /** 下拉刷新加载中 */
    STATUS_LOADING_REFRESH,
    /** 加载成功：显示内容 */
    STATUS_SUCCESS,
    /** 加载结束：没有更多数据 */
    STATUS_END,
    /** 暂无数据 */
    STATUS_ERROR_NO_DATA,
    /** 服务器或网络错误 */
    STATUS_ERROR_SERVER
}
