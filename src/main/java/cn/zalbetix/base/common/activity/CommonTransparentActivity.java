/*
 * Runs CommonActivity's own onCreate first, then changes what it built, so any subclass gets both
 * changes just by extending this class.
 */
package cn.zalbetix.base.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * 通用透明背景，无标题栏
 */
public class CommonTransparentActivity extends CommonActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        removeTopBar();
        setContentBackground(Color.TRANSPARENT);
    }
}
