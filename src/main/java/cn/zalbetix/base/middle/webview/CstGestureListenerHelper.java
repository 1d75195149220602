/*
 * Builds gesture callbacks for a web view and sorts a finished swipe into one of four directions.
 * getGestureListener returns a listener whose callbacks do nothing and report every event as not
 * consumed. The private onFling compares the start and end points of a swipe and calls one method
 * of a GestureOrientationListener for the direction.
 */
package cn.zalbetix.base.middle.webview;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class CstGestureListenerHelper {

    /**
     * Receives the direction of a swipe: left or right for a horizontal one, up or down for a
     * vertical one.
     */
    public interface GestureOrientationListener{
        void onLeft();
        void onRight();
        void onDown();
        void onUp();
    }

    /**
     * 构造一个基本监听对象
     */
    public static GestureDetector.OnGestureListener getGestureListener(Activity mActivity,GestureOrientationListener mGestureOrientationListener) {
       // A null activity gives a null listener, so callers must check the result before handing it
       // to a GestureDetector.
       if(mActivity==null){
           return null;
       }
        // Every callback returns false or has an empty body, so this listener consumes no touch
        // event.
        return new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

        };
    }

    /**
     * Uses only the distance between the two points and ignores both velocities. Example: e1 at
     * (100,50), e2 at (20,60) and threshold 50 give x=80 and y=10, so the swipe is horizontal; 80
     * > 50 and x1 > x2, so onLeft runs. The threshold is strict, so a distance equal to it fires
     * nothing. Returns false in every case.
     */
    private static boolean onFling(Activity mActivity, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY,int threshold, GestureOrientationListener mGestureOrientationListener) {
        if(mActivity!=null){
            float x1=e1.getX();
            float x2=e2.getX();
            float y1=e1.getY();
            float y2=e2.getY();
            float x=Math.abs(x1-x2);
            float y=Math.abs(y1-y2);
            // When the two distances are equal, the swipe counts as vertical.
            if(x>y){ //水平方向
                if(x>threshold){
                    if (x1 > x2) {// x1-x2 左
                        mGestureOrientationListener.onLeft();
                    } else {  // x1-x2 右
                        mGestureOrientationListener.onRight();
                    }
                }
            }else{ //垂直方向
                if(y>threshold) {
                    // Screen y grows downward, so a start below the end point means the finger
                    // moved up.
                    if (y1 > y2) { // y1-y2 上
                        mGestureOrientationListener.onUp();
                    } else {  // y1-y2 下
                        mGestureOrientationListener.onDown();
                    }
                }
            }
        }
        return false;
    }
}
