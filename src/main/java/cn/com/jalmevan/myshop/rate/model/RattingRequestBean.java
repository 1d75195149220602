/*
 * Holds the rating data for one order and seeds it from that order's goods. The constructor copies
 * the order id and builds one goods entry per ordered item, with every score preset to 5, no
 * comment and an empty image list. The setters then let callers overwrite these values. Both
 * classes are Serializable, so the whole object, nested goods entries included, can be serialized
 * as one value.
 */
package cn.com.jalmevan.myshop.rate.model;

import cn.com.jalmevan.myshop.order.bean.IBaseMyOrderBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderBean;
import cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean;
import cn.zalbetix.base.common.utils.code.NoNullUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RattingRequestBean implements Serializable {

    private String orderId;
    /**
     * The overall, logistics and service scores all start at 5, so any score the user never
     * changes stays 5.
     */
    private int holisticEvaluation = 5;
    private int logisticsEvaluation = 5;
    private int serviceEttitude = 5;

    /** 是否匿名 ，0：不匿名 1:匿名 */
    private int anonymous = 0;

    /**
     * One entry per ordered item; the constructor never leaves this null, though setGoodsMarkList
     * can.
     */
    private List<GoodsMarkListBean> goodsMarkList;

    public RattingRequestBean(IBaseMyOrderBean baseMyOrderBean) {
        // Precondition: getBean must return a MyOrderBean, or this cast throws ClassCastException.
        MyOrderBean omsOrderBean = (MyOrderBean) baseMyOrderBean.getBean();
        this.orderId = omsOrderBean.getOrderId();
        // Created before the empty check, so an order without goods still yields an empty list
        // rather than null.
        this.goodsMarkList = new ArrayList<>();
        if (NoNullUtils.isEmptyOrNull(omsOrderBean.getGoodsList())){
            return;
        }
        // Example: an order with two items gives two entries in the same order, each holding that
        // item's codes, name, picture and specification, with goodsScore 5, comment null and an
        // empty image list.
        for (MyOrderGoodsBean bean : omsOrderBean.getGoodsList()) {
            GoodsMarkListBean mark = new GoodsMarkListBean();
            mark.setGdCode(bean.getGdCode());
            mark.setSkuCode(bean.getSkuCode());
            mark.setName(bean.getGoodsName());
            mark.setIconAddr(bean.getGoodsPic());
            mark.setSpecification(bean.getSpecification());
            // Each entry gets its own mutable list, so images can be added for each item
            // separately.
            mark.setImageUrlList(new ArrayList<>());
            this.goodsMarkList.add(mark);
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getHolisticEvaluation() {
        return holisticEvaluation;
    }

    public void setHolisticEvaluation(int holisticEvaluation) {
        this.holisticEvaluation = holisticEvaluation;
    }

    public int getLogisticsEvaluation() {
        return logisticsEvaluation;
    }

    public void setLogisticsEvaluation(int logisticsEvaluation) {
        this.logisticsEvaluation = logisticsEvaluation;
    }

    public int getServiceEttitude() {
        return serviceEttitude;
    }

    public void setServiceEttitude(int serviceEttitude) {
        this.serviceEttitude = serviceEttitude;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public List<GoodsMarkListBean> getGoodsMarkList() {
        return goodsMarkList;
    }

    public void setGoodsMarkList(List<GoodsMarkListBean> goodsMarkList) {
        this.goodsMarkList = goodsMarkList;
    }

    @Override
    public String toString() {
        // Goods entries are printed through their own toString.
        return "RattingRequestBean{" +
                "orderId='" + orderId + '\'' +
                ", holisticEvaluation=" + holisticEvaluation +
                ", logisticsEvaluation=" + logisticsEvaluation +
                ", serviceEttitude=" + serviceEttitude +
                ", anonymous=" + anonymous +
                ", goodsMarkList=" + goodsMarkList +
                '}';
    }

    /**
     * Rating of one ordered item: item identifiers and display data copied from the order, plus
     * the user's score, comment and image list.
     */
    public static class GoodsMarkListBean implements Serializable {

        private long skuCode;  //Sku主键
        /**
         * Defaults to 5, like the order-level scores.
         */
        private int goodsScore = 5;
        private String gdCode; //商品码
        private String name; //商品名
        private String specification;  //规格
        private String iconAddr;  //图片地址
        /**
         * Null until set, because the outer constructor does not fill it.
         */
        private String comment; // 评论内容
        private List<String> imageUrlList; //图片地址列表

        public long getSkuCode() {
            return skuCode;
        }

        public void setSkuCode(long skuCode) {
            this.skuCode = skuCode;
        }

        public int getGoodsScore() {
            return goodsScore;
        }

        public void setGoodsScore(int goodsScore) {
            this.goodsScore = goodsScore;
        }

        public String getGdCode() {
            return gdCode;
        }

        public void setGdCode(String gdCode) {
            this.gdCode = gdCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getIconAddr() {
            return iconAddr;
        }

        public void setIconAddr(String iconAddr) {
            this.iconAddr = iconAddr;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public List<String> getImageUrlList() {
            return imageUrlList;
        }

        public void setImageUrlList(List<String> imageUrlList) {
            this.imageUrlList = imageUrlList;
        }

        @Override
        public String toString() {
            return "GoodsMarkListBean{" +
                    "skuCode=" + skuCode +
                    ", goodsScore=" + goodsScore +
                    ", gdCode='" + gdCode + '\'' +
                    ", name='" + name + '\'' +
                    ", specification='" + specification + '\'' +
                    ", iconAddr='" + iconAddr + '\'' +
                    ", comment='" + comment + '\'' +
                    ", imageUrlList=" + imageUrlList +
                    '}';
        }
    }

}
