package cn.com.jalmevan.myshop.main.bean;

/**
 * The home page gift pop-up; only its image is shown.
 */
public class HomeGiftBean {

    private String pic;

    public String getPic() {
        return pic;
    }
}
