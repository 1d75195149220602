package cn.com.jalmevan.myshop.utils.jump;

/**
 * App内跳转 的参数
 * <p>
 * The jump value that ads, home blocks and web pages hand to {@link AppJumpUtils}, as JSON
 * (parsed with Gson, so the field names are the JSON keys). Which fields count depends on the
 * jump type.
 */
public class AppJumpBean {

    /** The jump type (one of {@link IAppJumpType}), for jumps whose value carries its own type. */
    private String type;
    /** The id of the target: a goods code, a ranking, a seckill or a topic. */
    private String firstId;
    /** Category ids of a goods list, separated by commas. */
    private String ids;
    /** The address of a web page. */
    private String url;
    /** The title of the target page. */
    private String title;
    /** The sort order of a goods topic. */
    private int sort;

    public String getType() {
        return type;
    }

    public String getFirstId() {
        return firstId;
    }

    public String getIds() {
        return ids;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getSort() {
        return sort;
    }
}
