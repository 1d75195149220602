/*
 * String type codes that AppJumpUtils compares with each handler's @AppJump value; a code missing
 * here, such as "3", opens nothing.
 */
package cn.com.jalmevan.myshop.utils.jump;

/**
 * App内跳转 类型值
 */

public interface IAppJumpType {
    String GOODS_DETAIL = "1";
    String RANK_TAB = "2";
    String H5 = "4";
    String TODAY_SELLING = "6";
    String VIP_ZONE = "8";
    String SECKILL = "9";
    String GOODS_LIST = "11";
    String WITHDRAW = "12";
    String ORDER_LIST = "13";
    String OPEN_VIP = "14";
    String SHARE_OPEN_VIP = "15";
    String GOODS_TOPIC = "16";
    String GOODS_TOPIC_WEB = "17";
}
