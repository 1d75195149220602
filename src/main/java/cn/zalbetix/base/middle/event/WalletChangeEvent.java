package cn.zalbetix.base.middle.event;

/**
 * RxBus 事件：钱包信息有变化（绑定账户、设置密码、认证），订阅者据此重新请求钱包信息
 */
public class WalletChangeEvent {
}
