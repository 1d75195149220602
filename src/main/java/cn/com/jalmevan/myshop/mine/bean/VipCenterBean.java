package cn.com.jalmevan.myshop.mine.bean;

/**
 * One tile of the VIP centre: icon, title and a tip that may carry coloured spans.
 */
public class VipCenterBean {

    private int img;
    private String title;
    private CharSequence tip;

    public VipCenterBean(int img, String title, CharSequence tip) {
        this.img = img;
        this.title = title;
        this.tip = tip;
    }

    /** Drawable resource id. */
    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getTip() {
        return tip;
    }
}
