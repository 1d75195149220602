package cn.zalbetix.base.common.widget.wheel;

/**
 * 滚轮当前条目变化的监听
 */
public interface AbOnWheelChangedListener {

    /**
     * @param wheel    变化的滚轮
     * @param oldValue 原来的条目位置
     * @param newValue 新的条目位置
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
