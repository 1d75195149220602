/*
 * Callbacks a ViewModel uses to report either a change at one position, with an optional payload,
 * or a change in how many items it holds.
 */
package cn.zalbetix.base.middle.components.vm;

//界面数据变化，通知界面更新
public interface DataChangeListener {
    //在指定位置数据改变
    void onDataChange(ViewModel viewModel, int startPosition, int changePosition);

    void onDataChange(ViewModel viewModel, int startPosition, int changePosition, Object payload);

    //Viewmodel有很大的变化，比如数据加载更多或者删除很多比较大的修改
    void onDataSizeChange(ViewModel viewModel);

    void onDataSizeChange(ViewModel viewModel, int startPosition, int count);
}
