/*
 * Shows a full-screen, swipeable viewer for the photos passed in the launch bundle, starting at
 * the given page. The fields that initBundle fills are read by the pager built in initView. Its
 * adapter creates one ImageView per photo on demand, loads it through ImageLoader and removes it
 * when the page is dropped. A page listener and one direct call keep the caption in step with the
 * current page.
 */
package cn.zalbetix.base.common.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalbetix.base.common.R;
import cn.zalbetix.base.common.image.ImageLoader;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看大图: the photos of "list", paged, from "position"; "nameList", when given, names each photo
 * in the caption below it.
 */
@Route(path = "/common/viewPhoto")
public class ViewPhotoActivity extends BaseActivity {
    private List<String> list = new ArrayList<>();
    private List<String> nameList;
    private int position;
    private TextView nameTV;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_photo;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // The empty default list stays when the extra is absent, so the pager then has no pages.
        if (bundle.getStringArrayList("list") != null) {
            list = bundle.getStringArrayList("list");
        }
        // May stay null; showName then hides the caption.
        nameList = bundle.getStringArrayList("nameList");
        position = bundle.getInt("position");
    }

    @Override
    protected void initView() {
        nameTV = findViewById(R.id.nameTV);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page's key.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ImageLoader.getLoader().loadImage(imageView, list.get(position));
                // A tap on the photo closes the viewer.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showName(position);
            }
        });
        // The pager reports no page change when the start page is already the current page (0), so
        // the caption is set directly below.
        viewPager.setCurrentItem(position, false);
        showName(viewPager.getCurrentItem());
    }

    private void showName(int position) {
        // Names beyond the list's end hide the caption, e.g. with 3 photos and 2 names the third
        // page has none.
        boolean hasName = nameList != null && position < nameList.size();
        nameTV.setVisibility(hasName ? View.VISIBLE : View.GONE);
        nameTV.setText(hasName ? nameList.get(position) : "");
    }
}
