package cn.zalbetix.base.middle.umeng;

import java.util.List;

/**
 * The answer of a read of stored data: either nothing is stored or the list of what is.
 */
public interface LoadDataCallBack<T> {

    /** Nothing is stored. */
    void onDataEmpty();

    /** The stored items, never empty. */
    void onDataLoaded(List<T> list);
}
