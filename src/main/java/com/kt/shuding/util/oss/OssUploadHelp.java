/*
 * Builds upload object keys in the form folder/mobile/fileName, and builds the full address by
 * putting OSS_URL in front of a key.
 */
package com.kt.shuding.util.oss;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * OSS 上传路径（objectKey）与访问地址
 */
public class OssUploadHelp {

    //bucket 访问地址，上传与访问都用 地址 + objectKey
    public static final String OSS_URL = "https://xsd.oss.example/oss/";

    /**
     * 文件名（不含后缀）：时间 + 随机数
     */
    public static String getFileName() {
        // The timestamp runs to milliseconds, and nextInt(9000) + 1000 adds four digits from 1000
        // to 9999. Two names made in the same millisecond differ unless those digits match.
        String date = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        return date + (1000 + new Random().nextInt(9000));
    }

    /**
     * 举报/反馈图片
     */
    public static String getFeedBackUploadPath(String mobile, String fileName) {
        return "feedback/" + mobile + "/" + fileName;
    }

    /**
     * 教师认证图片
     */
    public static String getApproveUploadPath(String mobile, String fileName) {
        return "approve/" + mobile + "/" + fileName;
    }

    /**
     * 作品视频
     */
    public static String getProVideoFileUploadPath(String mobile, String fileName) {
        return "video/" + mobile + "/" + fileName;
    }

    /**
     * 课程封面
     */
    public static String getExamFileUploadPath(String mobile, String fileName) {
        return "exam/" + mobile + "/" + fileName;
    }

    /**
     * 上传后的访问地址
     */
    public static String getRequestPath(String objectKey) {
        // OssServiceHelper also uses this address as the PUT target for uploads.
        return OSS_URL + objectKey;
    }
}
