/*
 * Reads and writes small values in app-private SharedPreferences files (mode 0), committing each
 * write synchronously, and opens a share sheet through OnekeyShare. The "user" file holds the
 * encrypted UserId and its LoginTime. getUserId returns the id decrypted only while that login is
 * recent, and clearData resets both values so later lookups yield "default". The other helpers
 * pair a save with a get on one file and key; a missing key reads back as "", or as true for the
 * home flag.
 */
package com.eldaria.commercepower.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mob.MobSDK;
import com.eldaria.commercepower.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class SharedPreferencesUtil
{
    public static void saveUserInfo(Context context, String data)
    {
        SharedPreferences.Editor shr = context.getSharedPreferences("userInfo", 0).edit();
        shr.putString("UserInfo", data);
        shr.commit();
    }

    public static void saveSysType(Context context, String data)
    {
        SharedPreferences.Editor shr = context.getSharedPreferences("sysType", 0).edit();
        shr.putString("sysType", data);
        shr.commit();
    }

    public static String getSysType(Context context)
    {
        SharedPreferences shr = context.getSharedPreferences("sysType", 0);
        return shr.getString("sysType", "");
    }

    public static void saveHomeJFState(Context context, boolean data)
    {
        SharedPreferences.Editor shr = context.getSharedPreferences("homejf", 0).edit();
        shr.putBoolean("homejf", data);
        shr.commit();
    }

    public static boolean getHomeJFState(Context context)
    {
        SharedPreferences shr = context.getSharedPreferences("homejf", 0);
        return shr.getBoolean("homejf", true);
    }

    public static void saveUserAccount(Context context, String account)
    {
        SharedPreferences.Editor shr = context.getSharedPreferences("userAccount", 0).edit();
        shr.putString("UserAccount", account);
        shr.commit();
    }

    /**
     * Generic writer in which flag names the preferences file and key names the entry. getSpData
     * reads the value back and returns "" when it is absent.
     */
    public static void saveData(Context context, String flag, String key, String value)
    {
        SharedPreferences.Editor share = context.getSharedPreferences(flag, 0).edit();
        share.putString(key, value);
        share.commit();
    }

    public static String getSpData(Context context, String flag, String key)
    {
        SharedPreferences share = context.getSharedPreferences(flag, 0);
        return share.getString(key, "");
    }

    /**
     * Stores both pay values in one commit to the file named by flag.
     */
    public static void saveWeChatPay(Context context, String flag, String payMode, String payMoney)
    {
        SharedPreferences.Editor share = context.getSharedPreferences(flag, 0).edit();
        share.putString("PayMode", payMode);
        share.putString("PayMoney", payMoney);
        share.commit();
    }

    /**
     * Returns "default" when the stored login is older than 2592000000 ms (30 days), when no
     * UserId is stored, or when parsing or decryption throws. A missing LoginTime falls back to
     * the fixed parsed time, so a session that never recorded a login reads as expired.
     */
    public static String getUserId(Context context)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        SharedPreferences shr = context.getSharedPreferences("user", 0);
        String str;
        try {
            long time = shr.getLong("LoginTime", sdf.parse("2016-01-01").getTime());

            if (System.currentTimeMillis() - time > 2592000000L) {
                str = "default";
                return str; }
            str = shr.getString("UserId", "default");

            // The "default" sentinel is never decrypted; any other stored value is treated as DES
            // ciphertext.
            if (!"default".equals(str)) {
                str = DesUtil.decrypt(str, "YOUR_DES_KEY");
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            str = "default";
        }

        return str;
    }

    public static void clearData(Activity context)
    {
        // Resets the login time to the same fallback that getUserId uses, so the next lookup sees
        // an expired session.
        SharedPreferences.Editor share = context.getSharedPreferences("user", 0).edit();
        share.putString("UserId", null);
        share.putBoolean("IsCertify", false);
        try {
            share.putLong("LoginTime", new SimpleDateFormat("yyyy-MM-dd").parse("2016-01-01").getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        share.commit();
        // Passing null to putString removes the UserInfo key.
        saveUserInfo(context, null);
    }

    public static void showShare(Context context, String title, String url, String text, String imagePath, View.OnClickListener listener)
    {
        // The SDK is initialised on every call, before the share sheet is built.
        MobSDK.init(context);
        final OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();

        oks.setTitle(title);

        oks.setText(text);
        oks.setTitleUrl(url);
        // A path containing "http" is shared as a remote image URL and anything else as a local
        // file; a null path throws here.
        if (imagePath.contains("http"))
            oks.setImageUrl(imagePath);
        else {
            oks.setImagePath(imagePath);
        }
        oks.setUrl(url);

        oks.setComment("大家快来注册！");

        oks.setSite(context.getString(R.string.app_name));

        oks.setSiteUrl(url);

        System.out.println("title==" + title + " url==" + url + "text==" + text + " imagePath==" + imagePath);

        oks.show(context);
    }
}
