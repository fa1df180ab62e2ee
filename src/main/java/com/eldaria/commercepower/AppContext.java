package com.eldaria.commercepower;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.eldaria.commercepower.a_network.URLConfig;
import com.eldaria.commercepower.util.ConfigConstants;

/**
 * 应用：启动时初始化图片加载与接口地址
 */
public class AppContext extends Application {

    public static AppContext appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        Fresco.initialize(this, ConfigConstants.getImagePipelineConfig(this));
        ConfigConstants.init(getResources());
        URLConfig.setUrl();
    }

    /**
     * 初始化语音合成引擎：应用里没有朗读的内容，这里不启动任何引擎
     */
    public void initialTts() {
    }
}
