/*
 * Shows toasts in three ways. initToast(Context) builds a centered custom-layout toast for the
 * caller to show, initNormalToast shows a fresh centered system toast on each call, and showToast
 * reuses one shared toast so copies don't stack. makeNull drops the shared toast, so the next
 * showToast builds a new one with the current context.
 */
package com.eldaria.commercepower.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.eldaria.commercepower.R;

/**
 * Toast工厂
 *
 */
public class ToastUtil {

	protected static Toast toast = null;
	private static long oneTime;
	private static long twoTime;
	private static String oldMsg;

	public static Toast initToast(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.toast_addcart_tips, null);
		Toast mToast = new Toast(context);
		mToast.setView(view);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		return  mToast;
	}



	public static void initToast(Context context, String msg){
		initNormalToast(context,msg,Toast.LENGTH_SHORT);
	}
	public static void initNormalToast(Context context, String msg){
		initNormalToast(context,msg,Toast.LENGTH_SHORT);
	}

	public static void initNormalToast(Context context, String msg, int duration){
		Toast toast = Toast.makeText(context, msg, duration);
		toast.setGravity(Gravity.CENTER,0,0);
		toast.show();
	}


	public static void showToast(Context context, String msg) {

		if (toast == null){
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
			toast.show();
			oneTime = System.currentTimeMillis();
		}else {
			twoTime = System.currentTimeMillis();
			// The first call doesn't record oldMsg, so the next call with the same text takes the
			// other branch once and stores it. Later repeats re-show only when the elapsed time
			// exceeds Toast.LENGTH_SHORT.
			if(msg.equals(oldMsg)){
				if(twoTime - oneTime > Toast.LENGTH_SHORT){
					toast.show();
				}
			}else{
				oldMsg = msg;
				toast.setText(msg);
				toast.show();
			}
		}
		oneTime = twoTime;
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}
	public static void makeNull(){
		toast = null;
	}
}
