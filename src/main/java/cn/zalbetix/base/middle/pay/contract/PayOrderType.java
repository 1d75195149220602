/*
 * Holds integer order-type codes: normal order and VIP-opening order.
 */
package cn.zalbetix.base.middle.pay.contract;

public class PayOrderType {

    public static int ORDER_TYPE_NORMAL = 0; //普通的

    public static int ORDER_TYPE_OPEN_VIP = 1; //开通VIP的

}
