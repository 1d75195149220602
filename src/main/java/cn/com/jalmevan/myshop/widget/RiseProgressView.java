/*
 * Fills a progress frame with a rising level and a percentage label over three seconds. start runs
 * a custom Animation on this view, and its applyTransformation passes the accelerated time to
 * changeLayout. changeLayout shrinks topIV from the frame's full height to nothing and sets the
 * label from 0% up to 99%.
 */
package cn.com.jalmevan.myshop.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;

public class RiseProgressView extends FrameLayout{

    private ImageView bottomIV;
    private ImageView topIV;
    private TextView progressTV;

    private FrameLayout progressFL;

    private Animation.AnimationListener animationListener;

    /**
     * Both constructors inflate the layout and find the child views, and start()
     * uses those views.
     */
    public RiseProgressView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RiseProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        inflate(context, R.layout.layout_rise_progress,this);
        bottomIV = findViewById(R.id.bottomIV);
        topIV = findViewById(R.id.topIV);
        progressTV = findViewById(R.id.progressTV);
        progressFL = findViewById(R.id.progressFL);
    }

    public void start(){
        RiseAnimation riseAnimation = new RiseAnimation();
        riseAnimation.setInterpolator(new AccelerateInterpolator());
        riseAnimation.setDuration(3000);
        this.startAnimation(riseAnimation);
        // The listener is read from the field when start runs, so setAnimationListener must be
        // called before start to affect that run.
        if (animationListener!=null){
            riseAnimation.setAnimationListener(animationListener);
        }
    }
    
    class RiseAnimation extends Animation{

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            changeLayout(interpolatedTime);
        }
    }
    
    private void changeLayout(float interpolatedTime){
        // Example: at time 0.5 topIV's bottom sits at half the frame height, and the label reads
        // 49%, since 0.5 * 99 truncates to 49.
        int topIVBottom = (int) ((1-interpolatedTime)*progressFL.getHeight());
        topIV.layout(0,0,getWidth(),topIVBottom);
        progressTV.setText((int)(interpolatedTime*99)+"%");
    }

    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }
}
