/*
 * Starts activities by class, optionally copying a Bundle into the Intent extras. The for-result
 * form takes an Activity because only an Activity receives onActivityResult with the given
 * requestCode.
 */
package com.eldaria.commercepower.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class UIManager {

    public static void turnToAct(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * bundle 里的值作为 extras 交给目标页，目标页用 getIntent().getXxxExtra 读取
     */
    public static void turnToAct(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void turnToActForresult(Activity activity, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        // The result comes back to activity.onActivityResult carrying requestCode, so the caller
        // must pick a code it does not use elsewhere.
        activity.startActivityForResult(intent, requestCode);
    }
}
