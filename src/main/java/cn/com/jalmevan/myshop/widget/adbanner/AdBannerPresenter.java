/*
 * Presenter for the ad banner contract; it keeps the view passed at construction and receives
 * banner requests by shop id.
 */
package cn.com.jalmevan.myshop.widget.adbanner;

public class AdBannerPresenter implements AdBannerContract.IPresenter {

    private final AdBannerContract.IView view;

    public AdBannerPresenter(AdBannerContract.IView view) {
        this.view = view;
    }

    @Override
    public void requestAdBanner(int shopId) {
    }
}
