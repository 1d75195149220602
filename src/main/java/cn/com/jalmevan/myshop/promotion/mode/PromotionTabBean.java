package cn.com.jalmevan.myshop.promotion.mode;

/**
 * One flash-sale session tab: start time, description, header image and whether it is the one
 * to open first.
 */
public class PromotionTabBean {

    private String id;
    private String pic;
    private String startTime;
    private String desc;
    private boolean choose;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isChoose() {
        return choose;
    }
}
