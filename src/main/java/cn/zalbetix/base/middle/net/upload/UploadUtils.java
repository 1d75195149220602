/*
 * Uploads local image files in a single multipart POST and hands the per-image results to a
 * BaseUploadObserver. upload turns every path into one part, creates UploadService on the signed
 * Retrofit for BaseUrlAddress.getJavaGc, ties the call to the caller's lifecycle and subscribes
 * the observer.
 */
package cn.zalbetix.base.middle.net.upload;

import com.trello.rxlifecycle2.LifecycleProvider;

import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.net.RetrofitManager;
import cn.zalbetix.base.middle.net.observer.BaseUploadObserver;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 图片上传
 */
public class UploadUtils {

    /** 上传图片：每个文件一个 file 部分，返回每张图片的地址，顺序与文件相同 */
    interface UploadService {
        @Multipart
        @POST("/gc/upload/image")
        Single<List<ImageResult>> uploadImages(@Part List<MultipartBody.Part> files);
    }

    /**
     * 上传本地图片
     *
     * @param filePaths 图片文件路径
     * @param provider  请求绑定到它的生命周期，结束后不再回调
     * @param observer  上传结果
     */
    public static void upload(List<String> filePaths, LifecycleProvider<?> provider, BaseUploadObserver observer) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : filePaths) {
            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file)));
        }
        // When the provider's lifecycle ends the request is cancelled, and BaseNetSingleObserver
        // swallows that cancellation, so neither onSuccess nor onException runs.
        RetrofitManager.getInstance()
                .getSignRetrofit(BaseUrlAddress.getJavaGc())
                .create(UploadService.class)
                .uploadImages(parts)
                .compose(provider.<List<ImageResult>>bindToLifecycle())
                .subscribe(observer);
    }

    /**
     * Only static use, so no instances.
     */
    private UploadUtils() {
    }
}
