package cn.com.jalmevan.myshop.main.bean;

import java.util.List;

/**
 * Ads of one ad location (launch ad, mine banner), in display order.
 */
public class AdListBean {

    private List<AdBean> list;

    public List<AdBean> getList() {
        return list;
    }

    /**
     * Image of the first ad, or null when there is no ad.
     */
    public String getAdImageUrl() {
        if (list == null || list.isEmpty() || list.get(0) == null) {
            return null;
        }
        return list.get(0).getImageUrl();
    }

    public static class AdBean {

        private int adId;
        private String imageUrl;
        /** Jump type handed to AppJumpUtils. */
        private int type;
        /** Jump value: JSON of an AppJumpBean. */
        private String data;
        /** Whether the launch ad may be skipped. */
        private boolean canClose;

        public int getAdId() {
            return adId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getType() {
            return type;
        }

        public String getData() {
            return data;
        }

        public boolean isCanClose() {
            return canClose;
        }
    }
}
