/*
 * Shows promotional share images and copy text for a URL passed in the launching intent. init
 * reads the intent and wires the two buttons, then builds two 750×1334 images and loads them into
 * a swipeable pager. Each image is a drawable background with a QR code of the URL drawn on it.
 * The pager's listener keeps the selected index in mImgPos, which the save button uses to pick the
 * image to write to the DCIM/Camera folder and add to the gallery. The copy text comes from a form
 * POST whose JSON response fills tvContent, and the copy button puts that text on the clipboard.
 */
package com.eldaria.commercepower.activity.gift;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.adapter.GiftSharePagerAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.ZoomOutPageTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

import okhttp3.FormBody;

public class GiftImgShareActivity extends BaseActivity {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tvContent)
    TextView tvContent;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.btn2)
    Button btn2;
    private Gson gson = new GsonBuilder().create();
    /**
     * mUrl is the text encoded into every QR code.
     */
    String mUrl,filePath,Content;
    /**
     * Indices match pager positions, so images[mImgPos] is the page last selected.
     */
    Bitmap[] images;
    private LoadingDialog loadingDialog;
    /**
     * Starts at 0, the pager's first page, and changes only in onPageSelected.
     */
    int mImgPos;
    ClipboardManager cm;
    @Override
    protected void init() {
        // This must run first, because it sets mUrl, which getImgAndContent encodes.
        getIntentData();

        ActionBarUtil.initActionBar(getSupportActionBar(), "营销素材", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //获取剪切板管理器
        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        getImgAndContent();
    }
    private void getIntentData(){
        Intent intent = getIntent();
        // With no intent, this returns before the URL and the button listeners are set.
        if (intent == null){
            showToast("no data");
            return;
        }
        mUrl =intent.getStringExtra("url");

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies plain text, so formatting from Html.fromHtml is lost.
                cm.setText(tvContent.getText().toString());
                ToastUtil.showToast(GiftImgShareActivity.this,"内容复制成功");
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any swipe, mImgPos is 0, so the first image is saved.
                savePic(images[mImgPos]);

            }
        });
    }
    private void getImgAndContent(){
        // Both images encode the same URL; only their backgrounds differ.
        images = new Bitmap[]{getBitmapFile(mUrl, R.drawable.img_share_bg_01),getBitmapFile(mUrl, R.drawable.img_share_bg_02)};
        viewPager.setAdapter(new GiftSharePagerAdapter(this, images));
        viewPager.setOffscreenPageLimit(2);
        // The negative margin makes neighbouring pages overlap the current one by 270 px. Passing
        // true to setPageTransformer draws pages in reverse order.
        viewPager.setPageMargin(-270);
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mImgPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // The builder gets no fields, so the request carries no parameters.
        FormBody.Builder builder = new FormBody.Builder();
        //联网获取推广文案
        OkHttpUtil.postJson("http://shop.example/api/user/getPush", builder, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String requestUrl, String jsonResult) {

                try {
                    dismissLoading();

                    Gson gson = new GsonBuilder().create();

                    // If the response is empty, fromJson returns null; any other exception, such
                    // as missing data, is swallowed and tvContent keeps its text.
                    ImgShareEntity entity = gson.fromJson(jsonResult, ImgShareEntity.class);

                    if (entity == null) {
                        return;
                    }
                     tvContent.setText(Html.fromHtml(entity.getData().getContent()));

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String requestUrl, String msg) {
            }
        });

    }


    public void savePic(Bitmap bitmap) {
        //保存到外部存储的 DCIM/Camera 目录
        String savePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        FileOutputStream fos = null;
        try {
            // The millisecond timestamp gives each save a new file name.
            File file = new File(savePath,"ShopIncomeCode_" + System.currentTimeMillis() + ".jpg"); //文件路径（路径+文件名）
            String picPath = file.toString();
            fos = new FileOutputStream(picPath);
            // The data is written as PNG, which is lossless, so the quality value 90 has no
            // effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            //使用上层封装的插入图库操作,这样可以在系统图片管理器中找到该图片
            MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, picPath, null);
            //发送广播更新图库，这样系统图库可以找到这张图片
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            // The scan broadcast makes the file in Camera visible to the gallery.
            this.sendBroadcast(intent);
            ToastUtil.showToast(this,"图片已保存到相册");
        } catch (Exception e) {
            e.getStackTrace();
            // Any failure, such as a missing folder or a refused permission, ends here.
            ToastUtil.showToast(this,"图片保存失败");
        } finally {
            try {
                // The stream is closed whether or not the write succeeded.
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * stu is the drawable resource ID used as the background.
     */
    public Bitmap getBitmapFile(String url,int stu){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // Decoding without density scaling keeps the drawable's own pixel size, which matches the
        // fixed canvas coordinates below.
        opt.inScaled = false;
        Bitmap background = BitmapFactory.decodeResource(getResources(), stu,opt);
        Bitmap bmp = Bitmap.createBitmap(750, 1334, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // The identity matrix draws the background at the origin, unscaled.
        cv.drawBitmap(background, new Matrix(), paint);
        //生成二维码
        Bitmap mQBitmap = createQRImage(url, 325, 325);
        // 二维码放在背景的坐标
        cv.drawBitmap(mQBitmap, 213, 845, paint);
        return bmp;
    }

    //生成二维码
    public Bitmap createQRImage(String url, final int width, final int height) {
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint encodes non-ASCII URL characters as UTF-8.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会导致图片不清晰
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // The index is row-major: with width 325, the pixel at x=2, y=1 lands at
                        // 1×325+2 = 327.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        // RGB_565 has no alpha channel, so this value shows as white.
                        pixels[y * width + x] = 0x00ffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            // Returns null when encoding fails.
            return null;
        }
    }
    private void dismissLoading(){
        // The null check lets this run when no dialog was ever created.
        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
    @Override
    protected int getViewResId() {
        // This layout holds the pager, the text view and the two buttons bound above.
        return R.layout.activity_gift_share_img;
    }
}
