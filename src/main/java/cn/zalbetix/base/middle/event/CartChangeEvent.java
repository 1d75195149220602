package cn.zalbetix.base.middle.event;

/**
 * RxBus 事件：购物车内容有变化（加入、修改、下单），订阅者据此刷新购物车或角标
 */
public class CartChangeEvent {
}
