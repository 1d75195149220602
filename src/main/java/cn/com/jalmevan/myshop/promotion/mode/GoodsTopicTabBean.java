package cn.com.jalmevan.myshop.promotion.mode;

import java.util.List;

/**
 * A goods topic: its header image and its tabs (none for a single list).
 */
public class GoodsTopicTabBean {

    private String pic;
    private List<Tag> tags;

    public String getPic() {
        return pic;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public static class Tag {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
