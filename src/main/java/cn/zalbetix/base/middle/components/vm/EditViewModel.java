/*
 * Adds an edit mode with check boxes to a ViewModel and keeps the selected data items in a set.
 * initCb is called while binding each item, to show or hide its check box and mirror the set. The
 * edit switch and the select-all and clear calls change the flag or the set, then redraw the
 * model.
 */
package cn.zalbetix.base.middle.components.vm;

import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class EditViewModel<T> extends ViewModel<T> {
    private boolean isEdit = false;

    /**
     * Selection relies on the data's equals and hashCode, so equal items count as one.
     */
    private Set<T> mSet = new HashSet<>();


    protected void initCb(CheckBox checkBox, final T data, int position) {
        // INVISIBLE rather than GONE keeps the check box's space, so rows do not change width when
        // edit mode toggles.
        checkBox.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        checkBox.setChecked(isCheck(data));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()){
                    mSet.add(data);
                }else{
                    mSet.remove(data);
                }
            }
        });
    }

    /**
     * 编辑状态发生变化
     *
     * @param isEdit
     */
    public void onStateChange(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void checkAll() {
        mSet.addAll(getDataList());
        notifyDataSetChanged();
    }

    /**
     * 全不选
     */
    public void clearAllcheck() {
        mSet.clear();
        notifyDataSetChanged();
    }

    private boolean isCheck(T data) {
        return mSet.contains(data);
    }

    public List<T> getSelectList() {
        return new ArrayList<>(mSet);
    }

    /**
     * 删除成功
     */
    public void deleteSuccess() {
        List<T> selectList = getSelectList();
        List<T> dataList = getDataList();
        mSet.clear();
        for (T item : selectList) {
            // remove drops only the first equal element, so each selected item takes out one copy
            // from the data list.
            dataList.remove(item);
        }
        setDataList(dataList);
    }
}
