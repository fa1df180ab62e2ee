/*
 * Parses a JSON reply and, when its status is "0", dispatches on its "type" to startJsPay.
 * startJsPay opens pay_url in a VIEW intent or does nothing, depending on the type. Status codes
 * 1000, 1001 and 1002 each show an error toast. For types 3, 4 and 6, startJsPay first checks for
 * one fixed installed package. If that package is missing, it posts the order number through
 * MyTask and shows a toast instead of opening the URL.
 */
package pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import task.MyTask;

public class Pay {

public static JSONObject mJson;
public static int type;
	
	public static void startPay(Activity activity, String js) {
		JSONObject json;
		try {
			json = new JSONObject(js);
			// The status checks are separate ifs, but at most one can match since they all compare
			// the same string.
			if("0".equals(json.optString("status"))){
				// This local shadows the static type field, which is not assigned here.
				int type=json.optInt("type");
				switch (type) {
				case 0:
					startJsPay(json.optString("out_order_no"), json.optString("token_id"),0, "",json.optString("app_id"), activity);
					break;	
					
				case 1:
					startJsPay(json.optString("out_order_no"), json.optString("token_id"),1, "",json.optString("app_id"), activity);
					break;
					
				case 2:
					// URL-based types (2, 3, 4, 6) pass pay_url with an empty token and app id.
					// Types 0, 1 and 5 pass token_id and app_id with an empty URL. Any other type,
					// including 7, falls to default and nothing happens.
					startJsPay(json.optString("out_order_no"), "",2, json.optString("pay_url"),"", activity);
					break;

				case 3:
					startJsPay(json.optString("out_order_no"), "",3, json.optString("pay_url"),"", activity);
					break;
				case 4:
					startJsPay(json.optString("out_order_no"), "",4, json.optString("pay_url"),"", activity);
					break;
					
				case 5:
					startJsPay(json.optString("out_order_no"), json.optString("token_id"), 5,"", json.optString("app_id"),activity);
					break;
					
				case 6:
					startJsPay(json.optString("out_order_no"), "",6, json.optString("pay_url"),"", activity);
					break;
				default:
					break;
				}	
			}if("1001".equals(json.optString("status"))){
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(activity, "参数为空!", 0).show();
			}if("1002".equals(json.optString("status"))){
				Toast.makeText(activity, "商户号与产品号不匹配!", 0).show();
			}if("1000".equals(json.optString("status"))){
				Toast.makeText(activity, "未知错误，请重新请求!", 0).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
/**
 * 
 * @param order_no 系统订单号
 * @param token_id
 * @param type 支付类型
 * @param pay_url 支付页面地址
 * @param app_id
 * @param activity
 */
public static void startJsPay(String order_no,String token_id,int type,String pay_url,String app_id,Activity activity){
	switch (type) {
	case 0:
		
		break;
	case 1:
		
		break;
	case 2:
		// Type 2 opens the URL without checking for the package.
		Intent aliIntent = new Intent();
		aliIntent.setAction("android.intent.action.VIEW");
		Uri ballanceUri = Uri.parse(pay_url);
		aliIntent.setData(ballanceUri);
		activity.startActivity(aliIntent);
		break;

	case 3:
		
		if(isALiAvilible(activity)==true){
			Intent aliH5Intent = new Intent();
			aliH5Intent.setAction("android.intent.action.VIEW");
			Uri wapUri = Uri.parse(pay_url);
			aliH5Intent.setData(wapUri);
			activity.startActivity(aliH5Intent);
		}else{
			// Runs in the background; its result is dropped once the POST completes.
			new MyTask().execute(order_no);
			Toast.makeText(activity, "您尚未安装支付宝客户端，请安装后重试!", 0).show();
		}
		
		break;
	case 4:
		if(isALiAvilible(activity)==true){
			Intent aliH5Intent = new Intent();
			aliH5Intent.setAction("android.intent.action.VIEW");
			Uri wapUri = Uri.parse(pay_url);
			aliH5Intent.setData(wapUri);
			activity.startActivity(aliH5Intent);
		}else{
			new MyTask().execute(order_no);
			Toast.makeText(activity, "您尚未安装支付宝客户端，请安装后重试!", 0).show();
		}
		break;
	case 5:
		
		break;
		
	case 6:
		if(isALiAvilible(activity)==true){
			Intent aliQrcodeIntent = new Intent();
			aliQrcodeIntent.setAction("android.intent.action.VIEW");
			Uri qrcodeUri = Uri.parse(pay_url);
			aliQrcodeIntent.setData(qrcodeUri);
			activity.startActivity(aliQrcodeIntent);
		}else{
			new MyTask().execute(order_no);
			Toast.makeText(activity, "您尚未安装支付宝客户端，请安装后重试!", 0).show();
		}
		break;
		
	case 7:
		Intent intent=new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri uri =Uri.parse(pay_url);
		intent.setData(uri);
		// Request code 0 means the outcome returns through the activity's onActivityResult.
		activity.startActivityForResult(intent, 0);
		break;
	default:
		break;
	}
}
	
	/**
	 * Scans every installed package for an exact name match and keeps looping after a hit. A null
	 * list gives false.
	 */
	public static boolean isALiAvilible(Context context) {
		boolean result=false;
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);  
		  
		   if(packages != null){  
		  
		      for(int i=0;i<packages.size();i++){  
		  
		         String packageName = packages.get(i).packageName; 
		         if(packageName.equals("com.eg.android.AlipayGphone")){
		        	 result=true;
		         }
		         }  
		  
		   }
		
		return result;
	}
}
