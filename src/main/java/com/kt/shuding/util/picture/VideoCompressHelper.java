/*
 * Compresses a video into a new "-ys" file next to the source using VideoProcessor, and reports
 * progress, completion or failure through CallBack. compress checks the file size, gets target
 * width, height and bitrate from setCompressPlanB, builds the output path, then runs the
 * processor. Both planners read metadata through MediaMetadataRetriever, always release it before
 * parsing, and return int[]{width, height, bitrate, durationSeconds}. Plan A sets a fixed output
 * resolution by orientation, while Plan B keeps the source resolution and only lowers the bitrate.
 */
package com.kt.shuding.util.picture;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.hw.videoprocessor.VideoProcessor;
import com.kt.shuding.util.FileUtils;
import com.yechaoa.yutils.LogUtil;

import java.io.File;

/**
 *视频压缩工具类  压缩后的文件与原视频在同一目录下
 */
public class VideoCompressHelper {

    /**
     * compress calls complete only from the progress listener, and calls fail from three places: a
     * non-positive size, a planning exception, or a processor exception.
     */
    public interface CallBack {
        void compressing(int progress);   //当前进度

        void complete(String videoPath);  //压缩完成后的路径

        void fail();  //压缩失败
    }

    /**
     * 压缩视频
     *
     * @param originVideoPath 原视频路径
     * @param back 回调
     */
    public static void compress(Context context, String originVideoPath, CallBack back) {
        // The size is taken in the unit chosen by argument 3, which the log labels MB. Plan B's 5
        // and 10 thresholds compare against this same value.
        double v = FileUtils.getFileOrFilesSize(originVideoPath, 3);
        LogUtil.d("原视频路径：" + originVideoPath);
        LogUtil.d("原视频大小：" + v + "MB");
        if (v <= 0) {   //文件读取有问题
            back.fail();
        } else {
            // Plan B is used here. Only width, height and bitrate are read from the returned
            // array; durationSeconds is not used. A metadata or parse exception here is reported
            // through fail().
            int[] parameter;
            try {
                parameter = setCompressPlanB(v, originVideoPath);
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                back.fail();
                return;
            }
            String videoOutCompressPath = getVideoOutCompressPath(originVideoPath);
            try {
                // Any exception thrown while building or running the processor is logged and
                // reported through fail.
                VideoProcessor.processor(context)
                        .input(originVideoPath)
                        .outWidth(parameter[0])    //横向分辨率
                        .outHeight(parameter[1])   //纵向分辨率
                        .bitrate(parameter[2])
                        .output(videoOutCompressPath)
                        .progressListener(progress -> {
                            // Progress is scaled and truncated, so 0.994 becomes 99. The
                            // percentage reported is always an int.
                            int i = (int) (progress * 100);
                            back.compressing(i);

                            // complete is sent only when the truncated value is exactly 100. The
                            // output size is logged first so it can be compared with the source
                            // size.
                            if (i == 100) {
                                double v1  = FileUtils.getFileOrFilesSize(videoOutCompressPath,3);
                                LogUtil.d("压缩后路径：" + videoOutCompressPath);
                                LogUtil.d("压缩后大小：" + v1 + "MB");
                                back.complete(videoOutCompressPath);
                            }
                        })
                        .process();
            } catch (Exception e) {
                LogUtil.e(e.getMessage());
                back.fail();
            }
        }

    }

    /**
     * 获取压缩后的视频地址
     *
     * @param originVideoPath 原视频路径
     * @return 例 /storage/emulated/0/XXXX/video1.mp4  转换后为 /storage/emulated/0/XXXX/video1-ys.mp4
     */
    private static String getVideoOutCompressPath(String originVideoPath) {
        // Precondition: the path contains a '/', with a '.' after the last one. Otherwise
        // substring throws StringIndexOutOfBoundsException; for example "/a.b/video" gives an end
        // index smaller than the start. A dot inside a folder name is fine as long as the file
        // name also has an extension.
        String videoDir = originVideoPath.substring(0, originVideoPath.lastIndexOf("/"));
        String fileName = originVideoPath.substring(originVideoPath.lastIndexOf("/") + 1, originVideoPath.lastIndexOf("."));
        String endType = originVideoPath.substring(originVideoPath.lastIndexOf("."));
        String outPutUrl = fileName + "-ys" + endType;
        return new File(videoDir, outPutUrl).getAbsolutePath();
    }

    /**
     * The release failure is only logged, so it can neither replace the metadata already read nor
     * hide an exception thrown by setDataSource.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 采用方案A
     * 1.不足60s：体积10M-100M 比特率压缩至10分之一，100M及以上 压缩至20分之一
     * 2.60s及以上：体积20M-200M 比特率压缩至10分之一，200M及以上 压缩至20分之一
     * 3.竖屏视频分辨率改为540x960，横屏视频改为960x540，正方形保持原分辨率
     *
     * @param videoPath  视频地址
     * @return int[outWidth, outHeight, bitRate, durationSeconds]
     */
    public static int[] setCompressPlanA(String videoPath) {
        // The size is read here on its own, in the same unit compress logs as MB.
        double v = FileUtils.getFileOrFilesSize(videoPath, 3);

        int outWidth, outHeight, bitRate;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String width, height, rate, duration;
        try {
            retriever.setDataSource(videoPath);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);   //分辨率宽度
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);  //分辨率高度
            rate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);  //比特率
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); //时长
        } finally {
            // Release runs in finally, so the retriever is freed even when setDataSource throws.
            releaseRetriever(retriever);
        }
        // Parsing happens after release. A missing metadata key yields null, and Integer.parseInt
        // then throws NumberFormatException to the caller. Integer division truncates
        // milliseconds, so 59,999 ms becomes 59 s and takes the under-60 branch.
        int durationSeconds = Integer.parseInt(duration) / 1000;  //视频时间长度 秒
        int originWidth = Integer.parseInt(width);    //原始视频宽度
        int originHeight = Integer.parseInt(height);  //原始视频高度
        int originRate = Integer.parseInt(rate);   //原始视频比特率

        if (durationSeconds < 60) {
            if (v < 100) {
                // Boundaries: a size of exactly 10 keeps the source bitrate, and exactly 100 takes
                // the 1/20 branch. For example, 30 s, 50 and 8,000,000 gives 800,000.
                if (v > 10) {
                    bitRate = originRate / 10; //时长不足1分钟且体积10M-100M，比特率压缩至10分之一
                } else {
                    bitRate = originRate;
                }

            } else {   //时长不足1分钟且体积100M及以上，比特率压缩至20分之一
                // The division is integer and happens first, then the result is halved: 8,000,000
                // / 10 = 800,000, times 0.5 gives 400,000, which is about one twentieth.
                bitRate = (int) ((originRate / 10) * 0.5);
            }
        } else {  //视频时长1分钟及以上
            if (v < 200) {
                if (v > 20) {
                    bitRate = originRate / 10; //体积20M-200M，比特率压缩至10分之一
                } else {
                    bitRate = originRate;
                }

            } else {   //体积200M及以上，比特率压缩至20分之一
                bitRate = (int) ((originRate / 10) * 0.5);
            }
        }

        // The output size is fixed whatever the source aspect ratio. For example, 1080x1920
        // becomes 540x960 and 1920x1080 becomes 960x540, while only square sources keep their own
        // size.
        if (originWidth < originHeight) {   //原始视频-竖视频
            outWidth = 540;
            outHeight = 960;
        } else if (originWidth > originHeight) {   //原始视频-横视频
            outWidth = 960;
            outHeight = 540;
        } else {  //原始视频-正方形，保持原分辨率
            outWidth = originWidth;
            outHeight = originHeight;
        }

        return new int[]{outWidth, outHeight, bitRate, durationSeconds};
    }


    /**
     * 1.采用方案B(不确定压缩倍率，根据视频大小体积，具体比例优化情况如下。)
     * --体积小于5M不压缩
     * --体积5M以上10M以下 比特率压缩至原来的0.9
     * --体积10M以上，根据视频短边、比特率计算具体压缩比例
     *
     * @param videoSize 视频体积
     * @param videoPath 视频路径
     * @return int[outWidth, outHeight, bitRate, durationSeconds]
     */
    public static int[] setCompressPlanB(double videoSize, String videoPath) {
        int outWidth, outHeight, bitRate, durationSeconds;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String width, height, rate, duration;
        try {
            retriever.setDataSource(videoPath);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);   //分辨率宽度
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);  //分辨率高度
            rate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);  //比特率
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); //时长
        } finally {
            releaseRetriever(retriever);
        }
        // Same parsing rules as Plan A: a missing key throws NumberFormatException, which compress
        // catches and reports through fail.
        durationSeconds = Integer.parseInt(duration) / 1000;  //视频时间长度 秒
        int originWidth = Integer.parseInt(width);    //原始视频宽度
        int originHeight = Integer.parseInt(height);  //原始视频高度
        int originRate = Integer.parseInt(rate);   //原始视频比特率

        // Starting from the source values means the output resolution never changes. Any size or
        // bitrate that no branch below matches also keeps the source bitrate.
        outWidth = originWidth;
        outHeight = originHeight;
        bitRate = originRate;

        LogUtil.d("打印原视频参数：" + "originWidth=" + originWidth + " originHeight==" + originHeight
                + " bitrate==" + bitRate + " duration==" + durationSeconds);


        // Boundaries: exactly 5 is left as is, and exactly 10 takes the 0.9 branch. A size of 0 or
        // less would fall through to the else branch, but compress never passes one.
        if (videoSize > 0 && videoSize <= 5) {
            bitRate = originRate;  //不压缩
            LogUtil.d("体积小于5M不压缩");
        } else if (videoSize > 5 && videoSize <= 10) {
            // The integer division runs before the multiply: 3,333,337 / 10 = 333,333, times 9
            // gives 2,999,997.
            bitRate = (originRate / 10) * 9;  //按10%压缩
            LogUtil.d("体积大于5M小于10M压缩10%");
        } else {
            int metricSize;
            // metricSize is the shorter side; for a square it is the width. For example, 1280x720
            // gives 720 and 720x1280 also gives 720.
            if (originWidth > originHeight) { //横视频（width>height),竖视频(width<height)或正方形(width=height)
                metricSize = originHeight;
            } else {
                metricSize = originWidth;
            }
            LogUtil.d("体积大于10M，额外计算压缩比例," + "宽高判断依据：" + "width=" + metricSize);
            // A metricSize of 0 matches no tier and keeps the source bitrate.
            if (metricSize > 0 && metricSize < 720) {   //0～720
                // The ranges overlap at 1,000,000, which the first test catches (0.98 factor)
                // because it uses <=. Bitrates under 1000, and from 6,000,000 to 7,999,999, match
                // no branch and keep the source bitrate.
                if (originRate >= 1000 && originRate <= 1000000) {
                    bitRate = (int) ((originRate / 10) * 9.8); //约不压缩
                    LogUtil.d("0-720压缩比2%：");
                } else if (originRate >= 1000000 && originRate < 2000000) {
                    bitRate = (int) ((originRate / 10) * 4.5); //约压缩55%
                    LogUtil.d("0-720压缩比55%：");
                } else if (originRate >= 2000000 && originRate < 4000000) {
                    bitRate = (int) ((originRate / 10) * 3); //约压缩70%
                    LogUtil.d("0-720压缩比70%：");
                } else if (originRate >= 4000000 && originRate < 6000000) {
                    bitRate = (int) ((originRate / 10) * 2); //约压缩80%
                    LogUtil.d("0-720压缩比80%：");
                } else if (originRate >= 8000000 && originRate < 10000000) {
                    bitRate = (int) (originRate / 10); //约压缩90%
                    LogUtil.d("0-720压缩比90%：");
                } else if (originRate >=  10000000 && originRate <  12500000) {
                    bitRate = (int) ((originRate / 10) * 0.9); //比特率在10～12.5M范围内
                    LogUtil.d("0-720压缩比91%：");
                } else if (originRate >= 12500000 && originRate < 15000000) {
                    bitRate = (int) ((originRate / 10) * 0.8); //12.5～15M压缩范围内
                    LogUtil.d("0-720压缩比92%：");
                } else if (originRate >= 15000000 && originRate < 17500000) {
                    bitRate = (int) ((originRate / 10) * 0.7); //15～17.5M压缩范围内
                    LogUtil.d("0-720压缩比93%：");
                } else if (originRate >= 17500000 && originRate < 20000000) {
                    bitRate = (int) ((originRate / 10) * 0.6); //17.5～20M压缩范围内
                    LogUtil.d("0-720压缩比94%：");
                } else if (originRate >= 20000000) {
                    bitRate = (int) ((originRate / 10) * 0.5); //20M以上压缩范围内
                    LogUtil.d("0-720压缩比95%：");
                }
            } else if (metricSize >= 720 && metricSize < 1080) {  //720～1080
                // Exactly 3,000,000 takes this 0.6 branch because of the <=. Bitrates under 1000
                // stay unchanged.
                if (originRate >= 1000 && originRate <= 3000000) {
                    bitRate = (originRate / 10) * 6; //按40%压缩
                    LogUtil.d("720-1080压缩比40%：");
                } else if (originRate >= 3000000 && originRate < 5000000) {
                    bitRate = (int) ((originRate / 10) * 4.5); //按55%压缩
                    LogUtil.d("720-1080压缩比55%：");
                } else if (originRate >= 5000000 && originRate < 7000000) {
                    bitRate = (originRate / 10) * 3; //按70%压缩
                    LogUtil.d("720-1080压缩比70%：");
                } else if (originRate >= 7000000 && originRate < 9000000) {
                    bitRate = (int) ((originRate / 10) * 1.5); //按85%
                    LogUtil.d("720-1080压缩比85%：");
                } else if (originRate >= 9000000 && originRate <  10000000) {
                    bitRate = (int) (originRate / 10); //比特率在9～10M压缩范围内
                    LogUtil.d("720-1080压缩比90%：");
                } else if (originRate >=  10000000 && originRate <  12500000) {
                    bitRate = (int) ((originRate / 10) * 0.9); //比特率在10～12.5M范围内
                    LogUtil.d("720-1080压缩比91%：");
                } else if (originRate >= 12500000 && originRate < 15000000) {
                    bitRate = (int) ((originRate / 10) * 0.8); //12.5～15M压缩范围内
                    LogUtil.d("720-1080压缩比92%：");
                } else if (originRate >= 15000000 && originRate < 17500000) {
                    bitRate = (int) ((originRate / 10) * 0.7); //15～17.5M压缩范围内
                    LogUtil.d("720-1080压缩比93%：");
                } else if (originRate >= 17500000 && originRate < 20000000) {
                    bitRate = (int) ((originRate / 10) * 0.6); //17.5～20M压缩范围内
                    LogUtil.d("720-1080压缩比94%：");
                } else if (originRate >= 20000000) {
                    bitRate = (int) ((originRate / 10) * 0.5); //20M以上压缩范围内
                    LogUtil.d("720-1080压缩比95%：");
                }
            } else if (metricSize >= 1080) {
                if (originRate >= 1000 && originRate <= 10000000) {
                    bitRate = (originRate / 10); //约压缩90%
                    LogUtil.d("1080压缩比90%：");
                } else if (originRate >=  10000000 && originRate <  12500000) {
                    bitRate = (int) ((originRate / 10) * 0.9); //比特率在10～12.5M范围内
                    LogUtil.d("1080压缩比91%：");
                } else if (originRate >= 12500000 && originRate < 15000000) {
                    bitRate = (int) ((originRate / 10) * 0.8); //12.5～15M压缩范围内
                    LogUtil.d("1080压缩比92%：");
                } else if (originRate >= 15000000 && originRate < 17500000) {
                    bitRate = (int) ((originRate / 10) * 0.7); //15～17.5M压缩范围内
                    LogUtil.d("1080压缩比93%：");
                } else if (originRate >= 17500000 && originRate < 20000000) {
                    bitRate = (int) ((originRate / 10) * 0.6); //17.5～20M压缩范围内
                    LogUtil.d("1080压缩比94%：");
                } else if (originRate >= 20000000) {
                    bitRate = (int) ((originRate / 10) * 0.5); //20M以上压缩范围内
                    LogUtil.d("1080压缩比95%：");
                }
            }
        }

        LogUtil.d("打印压缩的参数：" + "originWidth=" + originWidth + " originHeight==" + originHeight
                + " bitrate==" + bitRate + " duration==" + durationSeconds);

        // The width and height returned are always the source dimensions; only the bitrate may
        // differ from the source.
        return new int[]{outWidth, outHeight, bitRate, durationSeconds};
    }


}
