package cn.zalbetix.base.common.widget.wheel;

/**
 * {@link WheelView} 的数据
 */
public interface AbWheelAdapter {

    /**
     * 条目数
     */
    int getItemsCount();

    /**
     * 第 index 个条目显示的文字
     */
    String getItem(int index);

    /**
     * 最长条目的字符数，用来估算滚轮的宽度
     */
    int getMaximumLength();
}
