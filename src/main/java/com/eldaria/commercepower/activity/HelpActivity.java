/*
 * Contact screen that shows a phone number, several chat ids and several ids meant for copying,
 * and acts on taps. init sets the action bar and stores the clipboard manager in cm, which onClick
 * later needs, so init must run before any copy click. onClick switches on the tapped view's id.
 * The phone row opens the dialer with tvPhone's text. Each tv_qq_btn view opens a chat URI built
 * from its matching tvQq text, but only when isQQClientAvailable finds the fixed package
 * installed, and otherwise shows a toast. Each tv_wx_btn view copies its matching tvWx text to the
 * clipboard and shows a toast.
 */
package com.eldaria.commercepower.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.util.List;

public class HelpActivity extends BaseActivity {
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.rl_phone)
    RelativeLayout rlPhone;
    @Bind(R.id.tv_qq1)
    TextView tvQq1;
    @Bind(R.id.tv_qq_btn1)
    TextView tvQqBtn1;
    @Bind(R.id.tv_qq2)
    TextView tvQq2;
    @Bind(R.id.tv_qq_btn2)
    TextView tvQqBtn2;
    @Bind(R.id.tv_wx1)
    TextView tvWx1;
    @Bind(R.id.tv_wx_btn1)
    TextView tvWxBtn1;
    @Bind(R.id.tv_wx2)
    TextView tvWx2;
    @Bind(R.id.tv_wx_btn2)
    TextView tvWxBtn2;
    @Bind(R.id.tv_wx3)
    TextView tvWx3;
    @Bind(R.id.tv_wx_btn3)
    TextView tvWxBtn3;
    @Bind(R.id.tv_wx4)
    TextView tvWx4;
    @Bind(R.id.tv_wx_btn4)
    TextView tvWxBtn4;
    @Bind(R.id.tv_qq3)
    TextView tvQq3;
    @Bind(R.id.tv_qq_btn3)
    TextView tvQqBtn3;
    @Bind(R.id.tv_qq4)
    TextView tvQq4;
    @Bind(R.id.tv_qq_btn4)
    TextView tvQqBtn4;


    @Override
    protected int getViewResId() {
        // The layout must contain every id bound above and listed in @OnClick, or binding throws.
        return R.layout.activity_help;
    }

    @Override
    protected void init() {
        // The action bar's back control simply calls onBackPressed.
        ActionBarUtil.initActionBar(getSupportActionBar(), "联系我们", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Fills cm, which is declared below and used only by the copy branches in onClick.
        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }
    ClipboardManager cm;


    @OnClick({R.id.rl_phone, R.id.tv_qq_btn1, R.id.tv_qq_btn2,R.id.tv_qq_btn3,R.id.tv_qq_btn4, R.id.tv_wx_btn1, R.id.tv_wx_btn2,R.id.tv_wx_btn3,R.id.tv_wx_btn4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_phone:
                // The text is trimmed before use. If it equals a fixed placeholder string, the tap
                // is ignored, so the dialer never opens with that placeholder as a number.
                String s = tvPhone.getText().toString().trim();
                if (s.equals("获取中")) {
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. For example, text " 12345 " becomes "tel:12345".
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + s));

                // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.tv_qq_btn1:

                if (isQQClientAvailable(this)) {
                    String url1 = "mqqwpa://im/chat?chat_type=wpa&uin="
                            + tvQq1.getText().toString().trim() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url1)));
                } else {
                    // Shown whenever the package check fails, so no URI is sent that nothing could
                    // handle.
                    ToastUtil.showToast(this, "请安装QQ客户端");
                }
                break;
            case R.id.tv_qq_btn2:
                if (isQQClientAvailable(this)) {
                    String url2 = "mqqwpa://im/chat?chat_type=wpa&uin="
                            + tvQq2.getText().toString().trim() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url2)));
                } else {
                    ToastUtil.showToast(this, "请安装QQ客户端");
                }
                break;
            case R.id.tv_qq_btn3:
                if (isQQClientAvailable(this)) {
                    // Same URI pattern as the first button, using tvQq3. url2 is declared inside
                    // the if block, so it does not clash with the other cases.
                    String url2 = "mqqwpa://im/chat?chat_type=wpa&uin="
                            + tvQq3.getText().toString().trim() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url2)));
                } else {
                    ToastUtil.showToast(this, "请安装QQ客户端");
                }
                break;
            case R.id.tv_qq_btn4:
                if (isQQClientAvailable(this)) {
                    String url2 = "mqqwpa://im/chat?chat_type=wpa&uin="
                            + tvQq4.getText().toString().trim() + "&version=1";
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url2)));
                } else {
                    ToastUtil.showToast(this, "请安装QQ客户端");
                }
                break;
            case R.id.tv_wx_btn1:
                // Copies the label's CharSequence as it is, without trimming, unlike the chat and
                // phone branches.
                cm.setText(tvWx1.getText());
                ToastUtil.showToast(this, "复制成功，请到微信中添加");
                break;
            case R.id.tv_wx_btn2:
                cm.setText(tvWx2.getText());
                ToastUtil.showToast(this, "复制成功，请到微信中添加");
                break;
            case R.id.tv_wx_btn3:
                cm.setText(tvWx3.getText());
                ToastUtil.showToast(this, "复制成功，请到微信中添加");
                break;
            case R.id.tv_wx_btn4:
                cm.setText(tvWx4.getText());
                ToastUtil.showToast(this, "复制成功，请到微信中添加");
                break;

        }
    }

    /**
     * 判断手机QQ
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package with flags 0 and returns true at the first exact match of
        // the fixed package name. It returns false if the list is null or holds no match. The cost
        // grows with the number of installed apps on every tap.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

}
