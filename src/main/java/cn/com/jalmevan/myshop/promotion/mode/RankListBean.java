package cn.com.jalmevan.myshop.promotion.mode;

/**
 * Detail of one leader board.
 */
public class RankListBean {

    private RankBean rank;

    public RankBean getRank() {
        return rank;
    }
}
