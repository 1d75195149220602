package cn.zalbetix.base.middle.net.observer;

import cn.zalbetix.base.middle.net.upload.ImageResult;

import java.util.List;

/**
 * 图片上传的观察者：成功时得到每张图片上传后的结果，顺序与上传的文件相同
 */
public abstract class BaseUploadObserver extends BaseNetSingleObserver<List<ImageResult>> {
}
