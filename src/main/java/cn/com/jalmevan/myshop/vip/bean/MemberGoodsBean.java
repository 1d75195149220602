package cn.com.jalmevan.myshop.vip.bean;

/**
 * A goods of a member's order (only its picture is shown).
 */
public class MemberGoodsBean {

    private String pic;

    public String getPic() {
        return pic;
    }
}
