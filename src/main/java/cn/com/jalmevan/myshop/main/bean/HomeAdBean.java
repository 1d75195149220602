package cn.com.jalmevan.myshop.main.bean;

/**
 * The home page pop-up ad: image and where a tap leads.
 */
public class HomeAdBean {

    private int id;
    private String pic;
    private int jumpType;
    /** Jump value: JSON of an AppJumpBean. */
    private String jumpValue;

    public int getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }
}
