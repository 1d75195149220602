/*
 * Callback for a long click on a model item, given its data, position and view type.
 */
package cn.zalbetix.base.middle.components.vm;

public interface OnModelItemLongClickListener<T> {
    void onModelItemLongClick(T data, int position, int viewType);
}
