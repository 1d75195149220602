/*
 * Draws one sort tab: a name label, up and down arrow images and a selection marker. sortMode
 * holds the arrow state (NONE, ESC, DESC or OTHER) and isSelect holds the highlight. setSortMode
 * and setSelect update the images and text style to match, while changeMode cycles the mode on a
 * tap. The name and starting mode can come from XML attributes, read in the two-argument
 * constructor before the views are inflated.
 */
package cn.com.jalmevan.myshop.widget.sort;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;

public class SortView extends FrameLayout
{
	/**
	 * Mode values stored in sortMode; OTHER shows only the down arrow, and changeMode never moves
	 * away from it.
	 */
	public static int SORT_MODE_DESC=2, SORT_MODE_ESC= 1, SORT_MODE_NONE= 0,SORT_MODE_OTHER=-1;
	/**
	 * defaultSortMode is the mode a tap moves to from NONE; sortMode starts at 0 (NONE) unless the
	 * XML attribute sets it.
	 */
	private int defaultSortMode = SORT_MODE_ESC, sortMode;
	private String sortName;

	private TextView sortNameTV;
	private ImageView sortTopIV,sortBottomIV;
	private boolean isSelect;
	private View selectView;

	public SortView(@NonNull Context context)
	{
		super(context);
		initView(context);
	}

	public SortView(@NonNull Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SortView);
		if (typedArray != null)
		{
			// attribute indices within R.styleable.SortView
			sortName = typedArray.getString(1);
			// Read before initView so that its setText and setSortMode use the XML values; a
			// missing mode attribute gives 0, which is NONE.
			sortMode = typedArray.getInt(0, 0);
			typedArray.recycle();
		}
		initView(context);
	}

	private void initView(Context context)
	{
		View inflate = inflate(context, R.layout.layout_sort_view, this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		inflate.setLayoutParams(layoutParams);
		sortNameTV = (TextView) findViewById(R.id.sortNameTV);
		sortNameTV.setText(sortName);
		sortTopIV = (ImageView) findViewById(R.id.sortTopIV);
		sortBottomIV = (ImageView) findViewById(R.id.sortBottomIV);
		selectView = findViewById(R.id.selectView);
		setSortMode(sortMode);
	}

	/**
	 * 改变升序降序状态
	 */
	public void changeMode()
	{

		// NONE goes to defaultSortMode, ESC and DESC swap, and OTHER stays as it is. With the
		// default, taps give NONE, ESC, DESC, ESC.
		if (sortMode != SORT_MODE_OTHER)
		{
			if (sortMode == SORT_MODE_NONE)
			{
				sortMode = defaultSortMode;
			} else if (sortMode == SORT_MODE_ESC)
			{
				sortMode = SORT_MODE_DESC;
			} else if (sortMode == SORT_MODE_DESC)
			{
				sortMode = SORT_MODE_ESC;
			}
			setSortMode(sortMode);
		}

	}

	/**
	 * 设置升序降序状态
	 */
	public void setSortMode(int mode)
	{
		// Checks the stored mode before it is replaced below: while it is OTHER, any new mode
		// draws the OTHER look, and the next call draws normally.
		if (sortMode == SORT_MODE_OTHER || mode==SORT_MODE_OTHER)
		{
			sortTopIV.setVisibility(GONE);
			sortBottomIV.setImageResource(R.drawable.icon_sort_bottom_select);
		} else
		{
			// The selected image marks the active direction; NONE shows both arrows selected.
			if (mode == SORT_MODE_NONE)
			{
				sortTopIV.setImageResource(R.drawable.icon_sort_top_select);
				sortBottomIV.setImageResource(R.drawable.icon_sort_bottom_select);
			} else if (mode == SORT_MODE_ESC)
			{
				sortTopIV.setImageResource(R.drawable.icon_sort_top_select);
				sortBottomIV.setImageResource(R.drawable.icon_sort_bottom_unselect);
			} else if (mode == SORT_MODE_DESC)
			{
				sortTopIV.setImageResource(R.drawable.icon_sort_top_unselect);
				sortBottomIV.setImageResource(R.drawable.icon_sort_bottom_select);
			}
		}
		// Stored even for values that match no branch, which then keep the previous images.
		sortMode = mode;
	}

	public int getSortMode()
	{
		return sortMode;
	}


	/**
	 * 设置是否被当前点中
	 */
	public void setSelect(boolean isSelect)
	{
		// Only restyles the label and marker; the arrows and mode are untouched, so callers reset
		// the mode separately.
		this.isSelect = isSelect;
		if (isSelect)
		{
			sortNameTV.setTextColor(Color.parseColor("#2f2f2f"));
			sortNameTV.setTypeface(Typeface.DEFAULT_BOLD);
			selectView.setVisibility(VISIBLE);
		} else
		{
			sortNameTV.setTextColor(Color.parseColor("#707070"));
			sortNameTV.setTypeface(Typeface.DEFAULT);
			selectView.setVisibility(GONE);
		}
	}

	public boolean isSelect()
	{
		return isSelect;
	}

	public int getDefaultSortMode()
	{
		return defaultSortMode;
	}

	public void setDefaultSortMode(int defaultSortMode)
	{
		this.defaultSortMode = defaultSortMode;
	}

	/**
	 * Changes the shown text only; the sortName field keeps the value read from XML.
	 */
	public void setSortName(String sortName)
	{
		sortNameTV.setText(sortName);
	}
}
