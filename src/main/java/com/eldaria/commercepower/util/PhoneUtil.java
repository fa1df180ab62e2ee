/*
 * Static helpers for the phone and the logged-in user. getUserInfo reads the saved user string,
 * decrypts it with DesUtil and parses it with Gson; getUserRoleType builds on it. The other
 * methods are independent: dp/px conversion from display density, screen size, measuring a view,
 * the first IPv4 address, drawing a QR code into a Bitmap, taking string tails and splits, hiding
 * the keyboard, checking whether a package is installed, and reading the app label.
 */
package com.eldaria.commercepower.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eldaria.commercepower.model.UserInfoEntity;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 手机相关工具：本地用户信息、尺寸换算、IP、二维码、键盘等
 */
public class PhoneUtil {

    /**
     * 读取 SharedPreferencesUtil.saveUserInfo 存下的用户信息（加密的 UserInfoEntity JSON），
     * 没有存或已退出登录时返回 null
     */
    public static UserInfoEntity.DataEntity getUserInfo(Context context) {
        // Mode 0 is private storage. A missing key yields the null default, which the next check
        // turns into a null result.
        String data = context.getSharedPreferences("userInfo", 0).getString("UserInfo", null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            // Any RuntimeException from decrypting or parsing is caught below, so corrupt data is
            // treated the same as no saved user.
            UserInfoEntity entity = new Gson().fromJson(DesUtil.decrypt(data, "YOUR_DES_KEY"), UserInfoEntity.class);
            return entity == null ? null : entity.getData();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 会员类型，"0" 为普通会员；没有用户信息时按 "0"
     */
    public static String getUserRoleType(Context context) {
        UserInfoEntity.DataEntity info = getUserInfo(context);
        // A missing user and a user with a null role type both count as "0".
        return info == null || info.getRoleType() == null ? "0" : info.getRoleType();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        // Uses the same rounding in reverse. For example, 28px at density 2.75 gives 10.18 + 0.5,
        // which truncates to 10.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getPhoneWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int getPhoneHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 控件按内容测量出的高度
     */
    public static int getWidgetHeight(View view) {
        // An UNSPECIFIED spec of size 0 lets the view report its natural size. Width is
        // unconstrained too, so text is measured without wrapping to the parent's width.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /**
     * 本机第一个非回环的 IPv4 地址，没有网络时为 ""
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and addresses are scanned in the order the system returns them. The first
            // address that is neither loopback nor IPv6 wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成二维码图片，失败时返回 null
     */
    public static Bitmap createQRImage(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // MARGIN 1 shrinks the quiet zone around the code to one module.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One ARGB int per pixel in row-major order. With width 200, pixel (5, 2) is at index
            // 2 * 200 + 5 = 405.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width, which matches the row-major fill above.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 取后 num 位（如卡号尾号），不足时返回全部
     */
    public static String getEndNum(String str, int num) {
        // For example, ("6222021234", 4) gives "1234", and ("12", 4) gives "12" unchanged.
        return str.length() > num ? str.substring(str.length() - num) : str;
    }

    /**
     * 按分隔符拆分
     */
    public static String[] getstr(String str, String split) {
        // split is a regular expression, so "." or "|" must be escaped. Trailing empty strings are
        // dropped.
        return str.split(split);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only whether the package exists. NameNotFoundException is the "not
            // installed" answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
