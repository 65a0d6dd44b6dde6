/*
 * Sets up process-wide state and third-party SDKs. The constructor records the first instance so
 * getInstance can return it, and attachBaseContext, which Android calls before onCreate, starts
 * the update SDK. onCreate then initializes the utility library with its logging turned off and
 * registers its activity lifecycle callbacks. It also configures the video player to decode with
 * ExoPlayer, and initializes crash reporting, analytics and the share platform keys.
 */
package com.kt.shuding.app;

import android.app.Application;
import android.content.Context;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.yechaoa.yutils.ActivityUtil;
import com.yechaoa.yutils.LogUtil;
import com.yechaoa.yutils.YUtils;

public class MyApplication extends Application {
    private static MyApplication instance;

    public MyApplication() {
        // Only the first Application object created in the process is stored, so later
        // constructions leave getInstance unchanged.
        if (instance == null) {
            instance = this;
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        YUtils.initialize(this);

        //关闭日志
        LogUtil.setIsLog(false);

        // Passes every activity's lifecycle events to ActivityUtil; BaseActivity.exit later calls
        // ActivityUtil.closeAllActivity.
        registerActivityLifecycleCallbacks(ActivityUtil.getActivityLifecycleCallbacks());

        //设置SDK
        VideoViewManager.setConfig(VideoViewConfig.newBuilder()
                //使用ExoPlayer解码
                .setPlayerFactory(ExoMediaPlayerFactory.create())
                //关闭调试日志
                .setLogEnabled(false)
                .build());

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        //友盟相关配置
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY"
                , "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        //微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // This authority is the application id plus ".fileprovider" and is passed to the share SDK
        // for QQ file sharing.
        PlatformConfig.setQQFileProvider("com.kt.shuding.fileprovider");



    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so this SDK starts ahead of every SDK set up in onCreate.
        initPgyerSDK(this);
    }

    /**
     * 蒲公英SDK初始化
     *  参数：应用上下文
     */
    private static void initPgyerSDK(MyApplication application) {
        new PgyerSDKManager.Init()
                .setContext(application) //设置上下文
                .start();
    }


}
