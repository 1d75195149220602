package cn.com.jalmevan.myshop.update;

/**
 * The newest app versions; only the Android one is read.
 */
public class UpdateBean {

    private AppAndroid appAndroid;

    public AppAndroid getAppAndroid() {
        return appAndroid;
    }

    public static class AppAndroid {

        /** Version name, e.g. "2.1.0". */
        private String updateVersion;
        /** Where the apk is downloaded from. */
        private String downloadUrl;
        /** What is new, shown in the update prompt. */
        private String updateContent;

        public String getUpdateVersion() {
            return updateVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getUpdateContent() {
            return updateContent;
        }
    }
}
