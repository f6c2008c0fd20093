/*
 * Sets up and applies Fresco image loading. getImagePipelineConfig lazily builds one
 * ImagePipelineConfig, with a heap-sized bitmap memory cache, two size-capped disk caches and a
 * progressive JPEG schedule, and keeps it in a static field. The display methods turn a URL string
 * into an ImageRequest, wrap it in a DraweeController that reuses the view's current controller,
 * and set it on a SimpleDraweeView. Most of them also replace the view's hierarchy first. Those
 * hierarchies take their placeholder and failure images from static drawables that init loads, so
 * init should run before any display call or those drawables are still null.
 */
package com.lorletec.ddbase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.lorletec.ddbase.R;

import java.io.File;

/**
 * 图片管理类
 */

public class FrescoUtils {

    //总容量
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    //可用容量
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 8;
    //包含的最大图片数量
    private static final int MAX_MEMORY_PIC_COUNT = 100;
    // 磁盘里缓存图片的总大小
    public static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB;
    /**
     * Disk caps drop from 50 MB to 30 MB when the device reports low disk space and to 10 MB when
     * it reports very low disk space; ByteConstants.MB is 1024 * 1024 bytes.
     */
    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * ByteConstants.MB;
    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * ByteConstants.MB;
    // 缓存图片的总大小
    public static final int MAX_SMALL_DISK_CACHE_SIZE = MAX_DISK_CACHE_SIZE / 5 * 2;
    /**
     * The small-image cache has its own three caps: 50 MB / 5 * 2 = 20 MB normally, 30 MB / 3 = 10
     * MB on low disk and 10 MB / 2 = 5 MB on very low disk. Each int division is exact because 50,
     * 30 and 10 are multiples of 5, 3 and 2.
     */
    public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE = MAX_DISK_CACHE_LOW_SIZE / 3;
    public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE = MAX_DISK_CACHE_VERYLOW_SIZE / 2;
    // 默认图和错误图
    public static Drawable sPlaceholderDrawable;
    /**
     * Both drawables come from the same resource in init and stay null until init runs.
     */
    public static Drawable sErrorDrawable;
    /**
     * Built once by getImagePipelineConfig and returned on every later call, whatever Context
     * those calls pass.
     */
    private static ImagePipelineConfig sImagePipelineConfig;
    /** 主磁盘缓存目录 */
    private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
    /** 小磁盘缓存目录 */
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "imagepipeline_cache";

    private FrescoUtils() {
    }

    // 设置默认图和错误图
    public static void init(Resources res) {
        // Each drawable is loaded only while it is still null, so repeated init calls keep the
        // drawables from the first Resources passed.
        if (sPlaceholderDrawable == null) {
            sPlaceholderDrawable = res.getDrawable(R.drawable.banner_jiazai);
        }
        if (sErrorDrawable == null) {
            sErrorDrawable = res.getDrawable(R.drawable.banner_jiazai);
        }
    }

    /** 获得ImagePipelineConfig */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Lazy creation: the Context of the first caller decides the cache directories chosen in
        // configureCaches.
        if (sImagePipelineConfig == null) {
            sImagePipelineConfig = configureCaches(context);
        }
        return sImagePipelineConfig;
    }

    /** 获取ImagePipelineConfig内部配置 */
    private static ImagePipelineConfig configureCaches(final Context context) {
        // The memory cache takes one eighth of the int-cast maximum heap, holding at most 100
        // bitmaps; for example a 256 MB heap gives 32 MB. Entries waiting for eviction may total
        // half of that (16 MB) and 50 images, and the single-bitmap limit is Integer.MAX_VALUE.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE,//缓存总大小
                MAX_MEMORY_PIC_COUNT,//缓存最大图片数
                MAX_MEMORY_CACHE_SIZE / 2,//驱逐队列总大小
                50,//驱逐队列最大图片数
                Integer.MAX_VALUE);//单张图片最大值

        //图片缓存参数
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            // The supplier hands back the same params object on every call, so the memory limits
            // stay fixed after the config is built.
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        //小图片磁盘缓存，用缓存路径
        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(context)//内存储，内部空间
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())//缓存目录
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)//图片缓存文件夹名
                .setMaxCacheSize(MAX_SMALL_DISK_CACHE_SIZE)//最大值
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)//磁盘空间低时
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)//磁盘空间极低时
                .build();

        //大图片磁盘缓存，用SD卡上的应用缓存路径
        File mainCacheDir = context.getApplicationContext().getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable; the main cache then
        // falls back to the internal cache directory, which the small cache also uses.
        if (mainCacheDir == null) {
            mainCacheDir = context.getApplicationContext().getCacheDir();
        }
        // The main cache uses the 50/30/10 MB caps defined above.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(mainCacheDir)//缓存目录
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)//图片缓存文件夹名
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)//最大值
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)//磁盘空间低时
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)//磁盘空间极低时
                .build();

        // Decodes every second scan, since after scan n the next one decoded is n + 2 (for example
        // 1 → 3 → 5). getQualityInfo marks scan 5 and later as good enough and scans below 5 as
        // intermediate, and it flags no scan as full quality.
        ProgressiveJpegConfig pjpegConfig = new ProgressiveJpegConfig() {
            @Override
            public int getNextScanNumberToDecode(int scanNumber) {
                return scanNumber + 2;
            }

            public QualityInfo getQualityInfo(int scanNumber) {
                boolean isGoodEnough = (scanNumber >= 5);
                return ImmutableQualityInfo.of(scanNumber, isGoodEnough, false);
            }
        };
        // Combines the memory supplier, both disk configs and the progressive schedule into the
        // single config that getImagePipelineConfig caches.
        return ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setProgressiveJpegConfig(pjpegConfig)
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig)
                .build();
    }

    /** 获取 RoundingParams 用于图片圆角及border的参数 */
    public static RoundingParams getRoundingParams() {
        // Rounds all four corners with a 7-pixel radius and sets no border.
        return RoundingParams.fromCornersRadius(7f);
    }

    /** 获取 GenericDraweeHierarchy 设置占位图标和错误图标 */
    public static GenericDraweeHierarchy getGenericDraweeHierarchy(Context context) {
        // The image and both fallback drawables are cropped to fill the view (CENTER_CROP); if
        // init has not run, the placeholder and failure images are null.
        return new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(sErrorDrawable, ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImage(sPlaceholderDrawable, ScalingUtils.ScaleType.CENTER_CROP)
                .build();
    }

    /** 获取 SimpleDraweeControllerBuilder 设置增加的uri内容,主要用设置依附的图片使用的Controller */
    public static SimpleDraweeControllerBuilder getSimpleDraweeControllerBuilder(SimpleDraweeControllerBuilder builder, Uri imageUri, Object callerContext, DraweeController controller) {
        // Setting the old controller lets Fresco reuse it instead of building a fresh one for the
        // view.
        return builder.setUri(imageUri)
                .setCallerContext(callerContext)
                .setOldController(controller);
    }

    /** 获取 ImageDecodeOptions 设置预览使用最后一帧 */
    public static ImageDecodeOptions getImageDecodeOptions() {
        // With these decode options, animated images use their last frame as the preview instead
        // of the first.
        return ImageDecodeOptions.newBuilder().setUseLastFrameForPreview(true).build();
    }

    /** 获取 ImageRequest 设置请求的资源等级和渐进式渲染 */
    public static ImageRequest getImageRequest(SimpleDraweeView sourceView, String url) {
        // A null url becomes an empty Uri instead of throwing. With FULL_FETCH as the lowest
        // permitted level, the request may go all the way to disk or network when the memory cache
        // misses. Progressive rendering shows partial JPEG scans using the schedule from
        // configureCaches.
        ImageRequest imageRequestCover = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url == null ? "" : url)).
                setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH).setProgressiveRenderingEnabled(true)
                .build();
        return imageRequestCover;
    }

    /** 获取 DraweeController 含SimpleDraweeView 的最终参数配置信息 */
    public static DraweeController getDraweeController(ImageRequest imageRequestCover, SimpleDraweeView sourceView, ControllerListener<ImageInfo> controllerListener) {
        // Animated images start playing on their own once they are loaded.
        PipelineDraweeControllerBuilder controllerBuilder1 =
                Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(true).setImageRequest(imageRequestCover);
        // Passing the view's current controller lets Fresco reuse it. Tap-to-retry is off, so a
        // failed load stays on the failure image, and a null listener means no load callbacks.
        PipelineDraweeControllerBuilder controllerBuilder =
                controllerBuilder1.setOldController(sourceView.getController())
                        .setTapToRetryEnabled(false).setControllerListener(controllerListener);
        return controllerBuilder.build();
    }

    /** 显示图片 */
    public static void disPlayImage(Context context, SimpleDraweeView sourceView, String url) {
        // Replaces any existing hierarchy with the CENTER_CROP one from getGenericDraweeHierarchy
        // before the request starts.
        sourceView.setHierarchy(getGenericDraweeHierarchy(context));
        sourceView.setController(getDraweeController(getImageRequest(sourceView, url), sourceView, null));
    }

    /** 显示图片 */
    public static void disPlayImage(Context context, SimpleDraweeView sourceView, String url, final ControllerListener<ImageInfo> controllerListener) {
        // Keeps whatever hierarchy the view already has and only swaps the controller, passing
        // controllerListener through for load callbacks.
        sourceView.setController(getDraweeController(getImageRequest(sourceView, url), sourceView, controllerListener));
    }

    /**
     * 显示图片 本地文件存在时优先显示本地，否则显示网络图片
     */
    public static void displayImageCacheElseNetwork(Context context, SimpleDraweeView sourceView,
                                                    String url, String localUri, boolean wrapconnect) {
        sourceView.getHierarchy().setActualImageScaleType(
                ScalingUtils.ScaleType.CENTER_INSIDE);
        if (localUri != null && new File(localUri).exists()) {
            if (wrapconnect) {
                disPlayImageWrapContent(context, sourceView, "file://" + localUri);
            } else {
                disPlayImage(context, sourceView, "file://" + localUri);
            }
        } else {
            if (wrapconnect && localUri != null && new File(localUri).exists()) {
                disPlayImageWrapContent(context, sourceView, "file://" + localUri);
            } else {
                // When no local file exists, the network url goes through disPlayImage with the
                // CENTER_CROP hierarchy.
                disPlayImage(context, sourceView, url);
            }
        }
    }

    //使用CENTER_INSIDE缩放显示图片
    public static void disPlayImageWrapContent(Context context, SimpleDraweeView sourceView, String url) {
        // Builds the same hierarchy as getGenericDraweeHierarchy but with CENTER_INSIDE, so the
        // whole image fits inside the view without cropping.
        sourceView.setHierarchy(new GenericDraweeHierarchyBuilder(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setFailureImage(sErrorDrawable, ScalingUtils.ScaleType.CENTER_INSIDE)
                .setPlaceholderImage(sPlaceholderDrawable, ScalingUtils.ScaleType.CENTER_INSIDE)
                .build());
        sourceView.setController(getDraweeController(getImageRequest(sourceView, url), sourceView, null));
    }
}
