/*
 * Splash screen that asks for runtime permissions, then counts down and opens GuideActivity on
 * first launch or MainActivity otherwise. On Android M and later, init requests any missing
 * permissions. However the request ends, message 1 is sent to mHandler, which reads the isFirst
 * flag, starts the text-to-speech engine, runs the countdown and saves the flags. The countdown
 * and the skip button both end by starting the next screen and finishing this one.
 */
package com.eldaria.commercepower.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 启动
 */
public class LogoActivity extends BaseActivity {

    /**
     * This is the countdown handler: null means the countdown has not started or was stopped by
     * skip, and the posted runnable returns early when it sees null.
     */
    private Handler handler;
    /**
     * Read from the isFirst preference in message 1; it is true on the first run, which selects
     * GuideActivity.
     */
    private boolean isFirst;
    //计时
    private int countTime;
    @Bind(R.id.tv_skip)
    TextView skip;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                SharedPreferences sharedPreferences = getSharedPreferences(
                        "isFirst", Activity.MODE_PRIVATE);
                isFirst = sharedPreferences.getBoolean("isFirst", true);
                //初始化语音合成引擎
                ((AppContext) getApplication()).initialTts();
                // 使用计时器跳转页面
                handler = new Handler();
                // Starting at 1 gives two ticks. The first shows "1 s", drops to 0 and posts again
                // after 1000 ms; the second shows "0 s" and moves on, so the wait is about one
                // second.
                countTime = 1;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (handler == null) return;
                        if (skip != null)
                            skip.setText(countTime + " s  跳过>>");
                        if (countTime <= 0) {
                            //跳转至下一个页面
                            intoNextPage();
                        } else {
                            countTime--;
                            handler.postDelayed(this, 1000);
                        }
                    }
                });
                // The stored flag is cleared now while isFirst keeps the value read above, so this
                // launch still goes to the guide and later launches go to MainActivity.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                if (isFirst) {
                    editor.putBoolean("isFirst", false);
                }
                // Written on every launch, not only the first.
                editor.putBoolean("newVersion", true);
                editor.commit();
            }
        }
    };

    @Override
    protected void init() {
        //初始化权限
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
            initPermission();
        }else{
            mHandler.sendEmptyMessage(1);
        }
    }

    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;

    public void intoNextPage() {
        //跳转至下一个页面
        Intent intent = isFirst ? new Intent(this, GuideActivity.class) : new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.tv_skip)
    public void skip(View v) {
        // If skip is tapped before message 1 has run, this runs it first so isFirst is read and
        // the flags are saved before the next screen is chosen.
        if (handler == null) mHandler.handleMessage(mHandler.obtainMessage(1));
        // Nulling handler makes the already-posted countdown runnable return at its next run, so
        // it never starts the next screen a second time.
        handler = null;
        countTime = 0;
        //跳转至下一个页面
        Intent intent = isFirst ? new Intent(this, GuideActivity.class) : new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_logo;
    }

    /**
     * 权限操作
     */
    private void initPermission() {
        String[] permissions= {"android.permission.WRITE_EXTERNAL_STORAGE"
                ,"android.permission.CAMERA"
                ,"android.permission.RECORD_AUDIO"
                ,"android.permission.ACCESS_FINE_LOCATION"
                ,"android.permission.INTERNET"
                ,"android.permission.ACCESS_NETWORK_STATE"
                ,"android.permission.MODIFY_AUDIO_SETTINGS"
                ,"android.permission.WRITE_EXTERNAL_STORAGE"
                ,"android.permission.WRITE_SETTINGS"
                ,"android.permission.READ_PHONE_STATE"
                ,"android.permission.ACCESS_WIFI_STATE"
                ,"android.permission.CHANGE_WIFI_STATE"};
        ArrayList permissionList=new ArrayList();
        for( String permission:permissions)
        {
            // WRITE_SETTINGS is skipped because it is not granted through requestPermissions; only
            // permissions not yet granted are collected.
            if( !Manifest.permission.WRITE_SETTINGS.equals(permission) && ContextCompat.checkSelfPermission( this ,permission )!= PackageManager.PERMISSION_GRANTED)
                permissionList.add(permission);
        }
        // toArray fills this array of exactly the right size. An empty list means everything is
        // already granted, and the countdown starts directly.
        String[] needpermissions= new String[permissionList.size()];
        if( !permissionList.isEmpty())
            ActivityCompat.requestPermissions(this ,(String[]) permissionList.toArray(needpermissions), REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        else
            mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch( requestCode)
        {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS:{
                // Every key starts at 0 (PERMISSION_GRANTED), so permissions left out of this
                // request, such as WRITE_SETTINGS or ones already granted, count as granted.
                Map<String,Integer> permissionMap= new HashMap<>();
                permissionMap.put( "android.permission.WRITE_EXTERNAL_STORAGE" ,0);
                permissionMap.put( Manifest.permission.CAMERA ,0);
                permissionMap.put( Manifest.permission.RECORD_AUDIO ,0);
                permissionMap.put( Manifest.permission.ACCESS_FINE_LOCATION ,0);
                permissionMap.put( Manifest.permission.INTERNET ,0);
                permissionMap.put( Manifest.permission.ACCESS_NETWORK_STATE ,0);
                permissionMap.put( Manifest.permission.MODIFY_AUDIO_SETTINGS ,0);
                permissionMap.put( Manifest.permission.WRITE_SETTINGS ,0);
                permissionMap.put( Manifest.permission.READ_PHONE_STATE ,0);
                permissionMap.put( "android.permission.ACCESS_WIFI_STATE" ,0);
                permissionMap.put( "android.permission.CHANGE_WIFI_STATE" ,0);
                // Each requested permission is overwritten with its result; a denied one holds -1
                // (PERMISSION_DENIED).
                for(int i=0; i<permissions.length;i++)
                {
                    permissionMap.put( permissions[i],grantResults[i]);
                }
                // The empty branch is taken only when every entry is 0; any nonzero result shows
                // the warning toast instead.
                if( !(permissionMap.get("android.permission.WRITE_EXTERNAL_STORAGE")!=0
                        ||permissionMap.get("android.permission.CAMERA")!=0
                        ||permissionMap.get(Manifest.permission.RECORD_AUDIO)!=0
                        ||permissionMap.get("android.permission.ACCESS_FINE_LOCATION")!=0
                        ||permissionMap.get("android.permission.INTERNET")!=0
                        ||permissionMap.get("android.permission.ACCESS_NETWORK_STATE")!=0
                        ||permissionMap.get("android.permission.MODIFY_AUDIO_SETTINGS")!=0
                        ||permissionMap.get("android.permission.WRITE_SETTINGS")!=0
                        ||permissionMap.get("android.permission.READ_PHONE_STATE")!=0
                        ||permissionMap.get( "android.permission.ACCESS_WIFI_STATE" )!=0
                        ||permissionMap.get( "android.permission.CHANGE_WIFI_STATE" )!=0
                )){

                }
                else
                {
                    Toast.makeText( LogoActivity.this, "部分权限被拒绝，使用过程中可能会出现未知错误" , Toast.LENGTH_SHORT).show();
                }
                // The countdown starts whether or not the permissions were granted.
                mHandler.sendEmptyMessage(1);
                break;
            }
            default:{
                mHandler.sendEmptyMessage(1);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }


}
