package cn.zalbetix.base.middle.components.vm;

/**
 * How the view types of a {@link RecyclerViewAdapter} are made: each ViewModel gets a flag of its
 * index times 10000 (see AdapterHelper.addViewModel) and the adapter's view type is that flag plus
 * the model's own item type, so a model's item types must stay below 10000.
 */
public interface ViewType {
}
