/*
 * Flow layout that shows a list of strings as text tags.
 */
package cn.com.jalmevan.myshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.widget.flowviewgroup.FlowSimpleAdapter;
import cn.zalbetix.base.common.widget.flowviewgroup.FlowViewGroup;

import java.util.List;

public class TagLayout extends FlowViewGroup{
    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call sets a new FlowSimpleAdapter over the given list. The adapter inflates item_tag
     * for each entry and sets its tvTag text to that string.
     */
    public void setList(Context context, List<String> datas){
        setAdapter(new FlowSimpleAdapter<String>(datas, context, R.layout.item_tag) {
            @Override
            public void onBindView(ViewGroup parent, View convertView, String o, int position) {
                TextView tvTag = (TextView) convertView.findViewById(R.id.tvTag);
                tvTag.setText(o);
            }
        });
    }
}
