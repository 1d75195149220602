package cn.com.jalmevan.myshop.order.bean;

/**
 * A goods line of a preview result that can't be bought (errorMsg says why).
 */
public class PreviewResultGoodsBean extends PreviewGoodsBean {
}
