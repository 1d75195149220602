/*
 * Shows a full-width drop-down list of three sort choices and reports the one picked. Each row's
 * click runs changeSort with its SortGoodsView code and then dismisses the window. changeSort
 * highlights the matching row and passes the code to the registered ComplexSortCallBack. The
 * constructor builds the view and highlights the complex row before any callback can be set, so
 * that first call reports nothing.
 */
package cn.com.jalmevan.myshop.widget.sort;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;

public class ComplexSortPop extends PopupWindow
{
    /**
     * Inflated once in initView; changeSort looks up its rows inside it on every call, so it must
     * exist before changeSort runs.
     */
    private View contentView;
    private ComplexSortCallBack complexSortCallBack;

    public interface ComplexSortCallBack
    {
        /**
         * Receives the type given to changeSort, after the popup's highlight has been updated.
         */
        void sort(int i);
    }

    public ComplexSortPop(Context context)
    {
        super(context);
        initView(context);
    }

    private void initView(Context context)
    {
        contentView = View.inflate(context, R.layout.layout_complex_pop, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        // A transparent background, together with outside touch and focus, lets a tap outside the
        // window or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(true);

        LinearLayout complexLL = contentView.findViewById(R.id.complexLL);
        complexLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each row follows the same order: highlight and report first, then close the
                // window.
                changeSort(SortGoodsView.SORT_COMPLEX);
                dismiss();
            }
        });

        LinearLayout saleNumLL = contentView.findViewById(R.id.saleNumLL);
        saleNumLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                changeSort(SortGoodsView.SORT_SALE_NUM);
                dismiss();
            }
        });

        LinearLayout newLL = contentView.findViewById(R.id.newLL);
        newLL.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                changeSort(SortGoodsView.SORT_NEW);
                dismiss();
            }
        });

        // Starts with the complex row highlighted; complexSortCallBack is still null here, so
        // nothing is reported.
        changeSort(SortGoodsView.SORT_COMPLEX);
    }

    /**
     * Exactly one row gets the selected text colour and its icon, while the other two get the grey
     * colour and their icons are gone. For example, type 5 (SORT_SALE_NUM) highlights only the
     * sales row. A type outside the three codes leaves the rows as they were but is still passed
     * to the callback, which also runs when SortGoodsView calls this method directly.
     */
    public void changeSort(int type)
    {
        TextView complexTV = contentView.findViewById(R.id.complexTV);
        ImageView complexIV = contentView.findViewById(R.id.complexIV);
        TextView saleNumTV = contentView.findViewById(R.id.saleNumTV);
        ImageView saleNumIV = contentView.findViewById(R.id.saleNumIV);
        TextView newTV = contentView.findViewById(R.id.newTV);
        ImageView newIV = contentView.findViewById(R.id.newIV);

        if (type == SortGoodsView.SORT_COMPLEX)
        {
            complexTV.setTextColor(Color.parseColor("#2f2f2f"));
            complexIV.setVisibility(View.VISIBLE);
            saleNumTV.setTextColor(Color.parseColor("#707070"));
            saleNumIV.setVisibility(View.GONE);
            newTV.setTextColor(Color.parseColor("#707070"));
            newIV.setVisibility(View.GONE);
        } else if (type == SortGoodsView.SORT_SALE_NUM)
        {
            complexTV.setTextColor(Color.parseColor("#707070"));
            complexIV.setVisibility(View.GONE);
            saleNumTV.setTextColor(Color.parseColor("#2f2f2f"));
            saleNumIV.setVisibility(View.VISIBLE);
            newTV.setTextColor(Color.parseColor("#707070"));
            newIV.setVisibility(View.GONE);
        } else if (type == SortGoodsView.SORT_NEW)
        {
            complexTV.setTextColor(Color.parseColor("#707070"));
            complexIV.setVisibility(View.GONE);
            saleNumTV.setTextColor(Color.parseColor("#707070"));
            saleNumIV.setVisibility(View.GONE);
            newTV.setTextColor(Color.parseColor("#2f2f2f"));
            newIV.setVisibility(View.VISIBLE);
        }
        // Null until setComplexSortCallBack is called; until then the change is shown but not
        // reported.
        if (complexSortCallBack != null)
        {
            complexSortCallBack.sort(type);
        }
    }

    public void setComplexSortCallBack(ComplexSortCallBack complexSortCallBack)
    {
        this.complexSortCallBack = complexSortCallBack;
    }
}
