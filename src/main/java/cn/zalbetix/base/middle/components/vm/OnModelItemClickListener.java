/*
 * Callback for a click on a model item, given its data, position and view type.
 */
package cn.zalbetix.base.middle.components.vm;

public interface OnModelItemClickListener<T> {
    void onModelItemClick(T data, int position, int viewType);
}
