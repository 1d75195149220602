package cn.com.jalmevan.myshop.promotion.mode;

import cn.com.jalmevan.myshop.tab.mode.GoodsBean;

import java.util.List;

/**
 * One leader board: name, header image, its goods in rank order, and desc holding the page's
 * background colour (e.g. "#FF5A3C").
 */
public class RankBean {

    private String id;
    private String name;
    private String pic;
    private String desc;
    private List<GoodsBean> goods;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getDesc() {
        return desc;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }
}
