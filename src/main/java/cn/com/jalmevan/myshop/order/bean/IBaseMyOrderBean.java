/*
 * Contract shared by order items: it provides the status codes used to compare and broadcast order
 * states, and accessors for id, status, price and the wrapped bean that callers can use without
 * knowing the concrete class.
 */
package cn.com.jalmevan.myshop.order.bean;

import java.math.BigDecimal;

public interface IBaseMyOrderBean {

    int TYPE_ALL = 0;

    int TYPE_TO_BE_PAID = 1001;
    int TYPE_TO_BE_SENT = 2001;
    int TYPE_TO_BE_RECEIVED = 3001;
    int TYPE_CANCEL = 4001;
    int TYPE_REFUND = 5001;
    int TYPE_FINISH = 6001;
    int TYPE_TO_BE_RATE = 7001;
    int TYPE_RATE_FINISH = 8001;

    boolean showLogistics();
    boolean showFinish();
    int getBaseOrderStatus();
    BigDecimal getPrice();
    String getBaseOrderId();
    Object getBean();
}
