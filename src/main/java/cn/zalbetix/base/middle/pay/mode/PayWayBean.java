package cn.zalbetix.base.middle.pay.mode;

/**
 * 一种支付方式. provider tells the kinds apart: 3 WeChat, 5 Alipay, 30 UnionPay, and 3000 to 3999
 * a phone maker's pay through UnionPay (3002 Samsung, 3004 Huawei, 3025 Xiaomi, 3027 Meizu).
 */
public class PayWayBean {

    /** 支付方式 */
    private int provider;

    /** 名称 */
    private String name;

    /** 图标地址 */
    private String iconUrl;

    /** 推荐语，为空时不显示 */
    private String recommendInfo;

    /** 手机厂商支付的推荐语（只在银联支付上） */
    private String mobileRecommendInfo;

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRecommendInfo() {
        return recommendInfo;
    }

    public void setRecommendInfo(String recommendInfo) {
        this.recommendInfo = recommendInfo;
    }

    public String getMobileRecommendInfo() {
        return mobileRecommendInfo;
    }
}
