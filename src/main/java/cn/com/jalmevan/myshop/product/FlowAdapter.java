/*
 * Adapter for a flow layout of attribute values, each drawn as a pill-shaped TextView whose look
 * follows its state: 0 normal, 1 with lighter text, 2 selected in red. Tapping a state-0 value
 * sets it to 2, resets state 2 to 0 on values with other names, redraws, and tells the listener.
 * Taps on values in states 1 and 2 do nothing. initWithContext has to run before views are
 * created, because it supplies the inflater that onCreatView uses.
 */
package cn.com.jalmevan.myshop.product;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.product.bean.AttributeValueBean;
import cn.com.jalmevan.myshop.widget.flow.BaseFlowAdapter;

import java.util.List;

public class FlowAdapter extends BaseFlowAdapter<AttributeValueBean, TextView> {

    private OnSelectListener onSelectListener;

    public static interface OnSelectListener {
        void onSelected(int selectPostion, AttributeValueBean item);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public FlowAdapter(List<AttributeValueBean> list) {
        super(list);
    }

    private LayoutInflater inflater;

    /**
     * Position of the last value tapped while in state 0, or -1 until such a tap.
     */
    private int selectPosition = -1;

    @Override
    public void initWithContext(Context context) {
        super.initWithContext(context);
        inflater = LayoutInflater.from(context);

    }

    @Override
    public TextView onCreatView(int position, AttributeValueBean item, ViewGroup parent) {
        return (TextView) inflater.inflate(R.layout.item_goods_size, parent, false);
    }

    @Override
    public void initItem(TextView view, int position, AttributeValueBean item) {
        view.setText(item.getGdAttributeName());
        // A state other than 0, 1 or 2 leaves the view's previous background and text colour in
        // place.
        switch (item.getState()) {
            case 0:
                view.setBackgroundResource(R.drawable.bg_f5f5f5_radius_46);
                view.setTextColor(Color.parseColor("#4C4C4C"));
                break;
            case 1:
                view.setBackgroundResource(R.drawable.bg_f5f5f5_radius_46);
                view.setTextColor(Color.parseColor("#C0C0C0"));
                break;
            case 2:
                view.setBackgroundResource(R.drawable.bg_0df93a2f_border_f93a2f_radius_46);
                view.setTextColor(Color.parseColor("#F93A2F"));
                break;
        }
    }

    @Override
    public void onClick(TextView view, int selectPostion, AttributeValueBean item) {
        // The state is read from the adapter's item at the tapped position.
        switch (getItem(selectPostion).getState()) {
            case 0:
                selectPosition = selectPostion;
                item.setState(2);

                // deselect the previously selected value with another name
                for (AttributeValueBean tem : list) {
                    // Values that share the tapped value's name keep state 2; for example, tapping
                    // a state-0 value named M resets a selected L to 0 but leaves every M at 2.
                    if (!TextUtils.equals(tem.getGdAttributeName(), item.getGdAttributeName()) && tem.getState() == 2) {
                        tem.setState(0);
                    }
                }

                // Redraws first, so initItem repaints every value with its new state before the
                // listener runs.
                notifyDataSetChanged();
                if (onSelectListener != null) {
                    onSelectListener.onSelected(selectPostion, item);
                }
                break;
            // Values in state 1 or 2 ignore taps, so tapping the selected value again doesn't
            // clear the selection.
            case 1:
                break;
            case 2:
                break;
        }
    }

    /**
     * Returns the item at the last selected position; selectPosition stays -1 until a state-0
     * value has been tapped.
     */
    public AttributeValueBean getSelectItem() {
        return getItem(selectPosition);
    }
}
