/*
 * Exercises SPSaveUtils's static flags and stored beans, reading each before and after a set or
 * clear. The first reads in each test expect the unset state, so each test relies on starting with
 * nothing stored.
 */
package cn.com.jalmevan.myshop.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.jalmevan.myshop.main.bean.AppAdInfoBean;
import cn.com.jalmevan.myshop.main.bean.AppConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What SPSaveUtils keeps across starts, and what it answers when nothing usable is kept. */
@RunWith(RobolectricTestRunner.class)
public class SPSaveUtilsTest {

    @Test
    public void flagsStartUnsetAndStaySet() {
        // The first-launch flag reads true until setAppFirstLaunch is called, and has-read-rule
        // reads false until it is set to true.
        assertTrue(SPSaveUtils.getAppFirstLaunch());
        assertFalse(SPSaveUtils.getHasReadRule());
        SPSaveUtils.setAppFirstLaunch();
        SPSaveUtils.setHasReadRule(true);
        assertFalse(SPSaveUtils.getAppFirstLaunch());
        assertTrue(SPSaveUtils.getHasReadRule());
    }

    @Test
    public void storedBeansComeBackAndClearedOnesFallBack() {
        // With nothing stored, the config getter still returns a bean, while the launch ad getter
        // returns null.
        assertNotNull(SPSaveUtils.getAppConfigBean());
        assertNull(SPSaveUtils.getAppLaunchAd());

        AppAdInfoBean ad = new AppAdInfoBean();
        ad.setNetUrl("http://127.0.0.1/ad.png");
        SPSaveUtils.setAppLaunchAd(ad);
        assertEquals("http://127.0.0.1/ad.png", SPSaveUtils.getAppLaunchAd().getNetUrl());
        // Storing a null ad does not bring null back, because the getter still returns a bean
        // afterwards. Only clearAppLaunchAd makes it return null again.
        SPSaveUtils.setAppLaunchAd(null);
        assertNotNull(SPSaveUtils.getAppLaunchAd());

        SPSaveUtils.clearAppLaunchAd();
        assertNull(SPSaveUtils.getAppLaunchAd());
        AppConfigBean config = AppConfigBean.getDefaultAppConfig();
        config.setDownloadQrcode("stored");
        SPSaveUtils.setAppConfigBean(config);
        assertEquals("stored", SPSaveUtils.getAppConfigBean().getDownloadQrcode());
        // A cleared config falls back to the default, so its QR code equals a fresh default's and
        // not "stored".
        SPSaveUtils.clearAppConfigBean();
        assertEquals(AppConfigBean.getDefaultAppConfig().getDownloadQrcode(),
                SPSaveUtils.getAppConfigBean().getDownloadQrcode());
    }
}
