package cn.com.jalmevan.myshop.tab.mode;

import cn.com.jalmevan.myshop.widget.adbanner.IAdBanner;

import java.util.List;

/**
 * One block of a home tab. tagType (HomeTagAdapter's TAG_TYPE_ values: 1 ad banner, 2 banner,
 * 3 ranking, 4 flash sale) says how its entries are shown.
 */
public class HomeTagBean {

    private int tagType;
    private List<DetailBean> detail;

    public int getTagType() {
        return tagType;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * One entry of a block: a banner (jumpType / jumpValue say where it leads), a ranking or a
     * flash sale session (specialId, startTime, its goods; choose marks the current session).
     */
    public static class DetailBean implements IAdBanner {

        private String id;
        private String name;
        private String desc;
        private String indexPic;
        private String jumpType;
        private String jumpValue;
        private String specialId;
        private String startTime;
        private boolean choose;
        private List<GoodsBean> goods;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getIndexPic() {
            return indexPic;
        }

        /**
         * An ad banner shows the entry's picture.
         */
        @Override
        public String getImageUrl() {
            return indexPic;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpValue() {
            return jumpValue;
        }

        public String getSpecialId() {
            return specialId;
        }

        public String getStartTime() {
            return startTime;
        }

        public boolean isChoose() {
            return choose;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }
    }
}
