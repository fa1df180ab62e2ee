/*
 * Starts app-wide services when the process starts and keeps one static list of commission types
 * for the whole app. onCreate stores the instance in appContext, then sets up image loading,
 * constants, the API base address and the local database. If the saved user id is not "default",
 * it also starts initTypeEntity. That request posts the encrypted user id and swaps in the new
 * list only on a good reply, so getTypeEntity(int) reads the old list until the reply lands.
 */
package com.eldaria.commercepower;

import android.app.Application;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.activeandroid.ActiveAndroid;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eldaria.commercepower.a_network.URLConfig;
import com.eldaria.commercepower.model.GetCommissionTypeEntity;
import com.eldaria.commercepower.util.ConfigConstants;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

/**
 * 应用：启动时初始化图片加载与接口地址；已登录时加载费率类型列表
 */
public class AppContext extends Application {

    /**
     * Set first in onCreate, and initTypeEntity reads the user id through it, so that method
     * cannot run before onCreate.
     */
    public static AppContext appContext;

    /** 华为推送：登录用户 id 与推送令牌 */
    public static String hw_UserId;
    public static String hw_token;

    /** 费率类型列表，未加载时为空列表 */
    private static GetCommissionTypeEntity typeEntity = new GetCommissionTypeEntity();

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        Fresco.initialize(this, ConfigConstants.getImagePipelineConfig(this));
        ConfigConstants.init(getResources());
        URLConfig.setUrl();
        ActiveAndroid.initialize(this);
        // The list is fetched here only when the saved user id is not "default"; otherwise a later
        // call to initTypeEntity has to load it.
        if (!"default".equals(SharedPreferencesUtil.getUserId(this))) {
            initTypeEntity();
        }
    }

    /**
     * 初始化语音合成引擎：应用里没有朗读的内容，这里不启动任何引擎
     */
    public void initialTts() {
    }

    /**
     * 加载费率类型列表（登录后调用）
     */
    public static void initTypeEntity() {
        // The body is Gson's JSON of PostData, keyed by the field name, e.g. {"UserId":"123"}, and
        // it is encrypted before posting.
        String json = new Gson().toJson(new PostData(SharedPreferencesUtil.getUserId(appContext)));
        OkHttpUtil.postJson("http://api.shop.example/Index.asmx/GetCommissionType", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    GetCommissionTypeEntity entity = new Gson().fromJson(DesUtil.decrypt(response), GetCommissionTypeEntity.class);
                    // Only a reply with Code "200" and non-null Data replaces the list; an error
                    // code, missing data, bad JSON or a failed request leaves the previous list in
                    // place.
                    if (entity != null && "200".equals(entity.getCode()) && entity.getData() != null) {
                        typeEntity = entity;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String error) {
            }
        });
    }

    /**
     * 按类型 id 取费率（0 让利上限，3/4/78 会员升级，5 结算手续费，7 管理费，8 最低结算金额）；
     * 没有该类型时返回空的 DataBean（Commission 为 "0.00"）
     */
    public static GetCommissionTypeEntity.DataBean getTypeEntity(int type) {
        // A linear scan returns the first bean with a matching type; with no match, a fresh
        // DataBean is returned instead of null.
        for (GetCommissionTypeEntity.DataBean bean : typeEntity.getData()) {
            if (bean.getCommissionType() == type) {
                return bean;
            }
        }
        return new GetCommissionTypeEntity.DataBean();
    }

    public static GetCommissionTypeEntity getTypeEntity() {
        return typeEntity;
    }

    /**
     * 申请华为推送令牌：推送服务是替身，不会下发令牌，hw_token 保持为空
     */
    public void getToken() {
    }

    /**
     * 华为推送是否接收透传消息：推送服务是替身，这里无处可设
     */
    public void setReceiveNormalMsg(boolean enable) {
    }

    /**
     * 设置推送别名（null 为清除）：推送服务是替身，这里不登记别名
     */
    public void setAlias(String alias) {
    }

    /** 轮播图片 */
    public void loadImg_m_UrlByImgLoader_Vp(String url, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        // Glide.with(this) on the Application ties the request to the application's lifetime
        // rather than to an activity's.
        Glide.with(this).load(url).listener(listener).into(imageView);
    }

    /** 凭证等图片 */
    public void loadImg_m_UrlByImgLoader_ConcertImg(String url, ImageView imageView) {
        Glide.with(this).load(url).into(imageView);
    }

    static class PostData {
        String UserId;

        PostData(String UserId) {
            this.UserId = UserId;
        }
    }
}
