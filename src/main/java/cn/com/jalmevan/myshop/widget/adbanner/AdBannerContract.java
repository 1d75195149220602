/*
 * Declares the view and presenter sides of requesting and showing banner ads.
 */
package cn.com.jalmevan.myshop.widget.adbanner;

import java.util.List;

/**
 * 广告轮播
 */
public interface AdBannerContract {

    interface IView {

        /**
         * Receives the banners to display.
         */
        void showAdBanner(List<IAdBanner> list);
    }

    interface IPresenter {

        void requestAdBanner(int shopId);
    }
}
