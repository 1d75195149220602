/*
 * Carries one uploaded image's address, one per file in the upload service's answer.
 */
package cn.zalbetix.base.middle.net.upload;

/**
 * 一张图片的上传结果
 */
public class ImageResult {

    /** 上传后的图片地址 */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
