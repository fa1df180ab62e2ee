/*
 * Shows the user's contribution totals and a list of contribution records. init installs the click
 * handlers, the list adapter and the scroll pager, then shows a loading dialog. onResume,
 * pull-to-refresh and scrolling to the last row send JSON requests encrypted with DesUtil; each
 * encrypted reply is decrypted and then parsed with Gson. The totals reply arrives through the
 * activity's own listener, while the list reply comes through an inline listener that refills
 * balanceList and the adapter. dismissLoading is called from the replies and closes both the
 * dialog and the refresh spinner. A second chain uploads an ID card image, runs OCR on it and
 * submits the recognised fields.
 */
package com.eldaria.commercepower.activity.contribution;

import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.balance.NewWithdrawActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.php.ContributionEntity;
import com.eldaria.commercepower.model.php.ContributionListEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.BitMapUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;
import com.eldaria.commercepower.view.WrapContentLinearLayoutManager;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for pull-to-refresh and, as an OkHttpUtil.OnDataListener, receives the totals reply;
 * every other request uses its own inline listener.
 */
public class ContributionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OkHttpUtil.OnDataListener {
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.ll_empty)
    public LinearLayout llEmpty;
    @Bind(R.id.tv_emptyTips)
    public TextView tvEmpty;
    @Bind(R.id.tvUpTitleName)
    public TextView tvUpTitleName;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.btn2)
    Button btn2;
    @Bind(R.id.ll_value)
    LinearLayout llValue;
    @Bind(R.id.tv_shouyi)
    TextView tvShouyi;
    @Bind(R.id.tv_yue)
    TextView tvYue;
    @Bind(R.id.ll_sqt)
    LinearLayout llSqt;
    int mPageSize = 15;
    /**
     * Page counter that onResume and loadData set to 1 and the scroll pager raises by one each
     * time it fires; the list request body carries only user_id.
     */
    int mPageIndex;
    private List<ContributionListEntity.DataBean> balanceList = new ArrayList<>();
    ContributionAdapter listViewAdapter;
    LoadingDialog loadingDialog;
    private UserInfoEntity.DataEntity infoEntity;
    /**
     * Holds the file path the server returns for the uploaded ID card image. It keeps its initial
     * text until an upload reply with code 200 arrives, and it is sent as CardImg.
     */
    String bitmapIdCardPath = "default";
    /**
     * Formats the totals with exactly three decimals using the default half-even rounding, e.g.
     * 12.5 becomes 12.500 and 1.23456 becomes 1.235.
     */
    DecimalFormat df = new DecimalFormat("0.000");
    DecimalFormat df2 = new DecimalFormat("#");
    String projectId;
    /**
     * Selects which list is shown. Every branch in this class tests for 0, and nothing here
     * assigns another value.
     */
    int type = 0;//默认数据
    /**
     * Stops the scroll pager once any list reply has been handled. Only loadData clears it, so
     * after the first reply further loads come only from pull-to-refresh.
     */
    boolean isLatItem = false;
    /**
     * Shared Gson for the totals reply and the ID card and user requests; some paths build a fresh
     * instance with the same default settings instead.
     */
    private Gson gson = new GsonBuilder().create();


    @Override
    protected void init() {
        getIntentData();
        infoEntity = PhoneUtil.getUserInfo(this);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.turnToAct(ContributionActivity.this, PayContribution.class);
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.turnToAct(ContributionActivity.this, NewWithdrawActivity.class);
            }
        });
        final String userId = infoEntity.getUserId();
        String mobile = infoEntity.getMobile();
        String username = TextUtils.isEmpty(infoEntity.getNickName()) ? "" : infoEntity.getNickName();
        String real_name = TextUtils.isEmpty(infoEntity.getRealName()) ? "" : infoEntity.getRealName();
        Gson gson = new GsonBuilder().create();
        PostLoginData postLoginData = new PostLoginData(userId, mobile, username, real_name);
        gson.toJson(postLoginData);
        // The scroll pager casts this manager to LinearLayoutManager, so any replacement must stay
        // a LinearLayoutManager.
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(ContributionActivity.this, LinearLayoutManager.VERTICAL, false));
        ActionBarUtil.initActionBar(getSupportActionBar(), "贡献值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // type still holds its initial 0 here, so the adapter and the scroll pager are always
        // installed.
        if (type == 0) {
            listViewAdapter = new ContributionAdapter(R.layout.item_contribution_list);
            recyclerView.setOnScrollListener(mOnScrolllistener);
            recyclerView.setAdapter(listViewAdapter);
        }
        tvEmpty.setText("暂无相关数据");
        tvUpTitleName.setText("贡献值");
        // Stays up until a reply or a failure calls dismissLoading; the requests themselves are
        // sent from onResume and loadData, not here.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "loading");
    }

    /**
     * Loads the next page when the last row becomes visible, that is, when the last visible
     * position plus one equals the item count. With 15 rows, position 14 gives 15 and triggers a
     * load. On an empty list the position is -1 and the count is 0, which also matches.
     */
    RecyclerView.OnScrollListener mOnScrolllistener = new RecyclerView.OnScrollListener() {

        private int lastVisibleItem;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            if (lastVisibleItem + 1 == listViewAdapter.getItemCount()) {
                Log.d("test", "loading executed");
                // After any list reply isLatItem is true, so this returns before the page counter
                // moves.
                if (isLatItem) {
                    return;
                }
                mPageIndex = mPageIndex + 1;
                getBillData();
            }

        }
    };

    @Override
    protected int getViewResId() {
        return R.layout.activity_contribution;
    }

    /**
     * 身份证读取获取数据上传
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 调用身份证识别服务
        Bitmap bitmap = BitMapUtil.getBitmap(filePath);
        doIdCardBm(param, bitmap);
    }


    /**
     * Runs the ID card chain in a fixed order. It uploads the bitmap first. Only if that reply has
     * code 200 does it store the returned path, run OCR and submit the recognised fields with that
     * path. A null bitmap stops it with a toast before any request is sent.
     */
    private void doIdCardBm(final IDCardParams param, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtil.initToast(this, "图片错误");
        } else if (bitmap == null) {
            ToastUtil.initToast(this, "图片错误");
        } else {
            OkHttpUtil.postStream("http://service.example/Index.asmx/UpLoadImg_Authentication", infoEntity.getEnCode(), 0, bitmap, new OkHttpUtil.OnProgressMultiListener() {

                @Override
                public void onProgressMulti(int bytesWrite, int contentLength) {

                }

            }, new OkHttpUtil.OnDataListener() {

                @Override
                public void onResponse(String callbackName, String data) {
                    // The upload reply is encrypted like the other replies and must be decrypted
                    // before Gson parses it.
                    String jsonString = DesUtil.decrypt(data);
                    SingleWordEntity singleWordEntity = gson.fromJson(jsonString, SingleWordEntity.class);
                    if ("200".equals(singleWordEntity.getCode())) {//调用成功
                        bitmapIdCardPath = singleWordEntity.getData().getFilePath();
                        // OCR starts only after the upload succeeds, because the submit step needs
                        // bitmapIdCardPath from that reply.
                        OCR.getInstance(ContributionActivity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                            @Override
                            public void onResult(IDCardResult result) {
                                if (result != null) {
                                    // A result with an empty ID number ends the chain with the
                                    // failure toast instead of submitting.
                                    if (!TextUtils.isEmpty(result.getIdNumber().toString())) {
                                        String Rz_name = result.getName().toString();//姓名
                                        String IDCard = result.getIdNumber().toString();//证件号

                                        String Sex = result.getGender().toString();//性别
                                        String Rz_brith = result.getBirthday().toString();//出生日期

                                        String userId = infoEntity.getUserId();
                                        // Posts the recognised name, number, gender and birthday,
                                        // together with the uploaded image path, as encrypted
                                        // JSON.
                                        OkHttpUtil.postJson("http://service.example/Index.asmx/InsertRealNameAuthentication", DesUtil.encrypt(gson.toJson(new PostIDCard(userId, Rz_name, IDCard, Sex, Rz_brith, bitmapIdCardPath))), new OkHttpUtil.OnDataListener() {
                                            @Override
                                            public void onResponse(String callbackName, String data) {
                                                if (!TextUtils.isEmpty(data)) {
                                                    dismissLoading();
                                                    String jsonString = DesUtil.decrypt(data);
                                                    try {
                                                        // This reply's Code is read as a number, unlike the
                                                        // string comparisons elsewhere. The server Message
                                                        // is shown whether or not the code is 200, and a
                                                        // reply without these keys only logs a stack trace.
                                                        if (new JSONObject(jsonString).getInt("Code") == 200) {
                                                            ToastUtil.showToast(ContributionActivity.this, new JSONObject(jsonString).getString("Message"));

                                                        } else {
                                                            ToastUtil.showToast(ContributionActivity.this, new JSONObject(jsonString).getString("Message"));
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(String callbackName, String error) {

                                            }
                                        });
                                    } else {
                                        dismissLoading();
                                        ToastUtil.showToast(ContributionActivity.this, "实名认证失败");
                                    }

                                }
                            }

                            @Override
                            public void onError(OCRError error) {
                                Log.d("onError", "error: " + error.getMessage());

                            }
                        });
                    }
                }

                @Override
                public void onFailure(String callbackName, String error) {

                }
            });
        }

    }


    /**
     * Gson writes these field names as the JSON keys of the submit request, so renaming a field
     * changes what the server receives.
     */
    class PostIDCard {
        String UserId;
        String RealName;
        String IDCard;
        String Sex;
        String Rz_brith;
        String CardImg;

        public PostIDCard(String userId, String realName, String IDCard, String sex, String rz_brith, String cardImg) {
            UserId = userId;
            RealName = realName;
            this.IDCard = IDCard;
            Sex = sex;
            Rz_brith = rz_brith;
            CardImg = cardImg;
        }
    }

    /**
     * Handles the totals reply for requests sent with this activity as listener. The loading state
     * is cleared first for any reply. Only a non-empty reply whose callbackName equals the totals
     * URL is then decrypted and parsed. Code 200 fills the three totals; any other code toasts the
     * server message. A decrypt or parse exception is only printed.
     */
    @Override
    public void onResponse(String callbackName, String data) {
        dismissLoading();
        if (!TextUtils.isEmpty(data)) {
            if ("http://api.example/api/contribution_value/total".equals(callbackName)) {
                try {
                    String jsonString = DesUtil.decrypt(data);
                    ContributionEntity userInfoEntity = gson.fromJson(jsonString, ContributionEntity.class);
                    if ("200".equals(userInfoEntity.getCode())) {
                        // Earnings, sqb and contribution value each get three decimals from df.
                        tvShouyi.setText(df.format(userInfoEntity.getData().getEarnings()));
                        tvYue.setText(df.format(userInfoEntity.getData().getSqb()));
                        tvMoney.setText(df.format(userInfoEntity.getData().getContribution_value()));
                    } else {
                        ToastUtil.initToast(this, userInfoEntity.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A failed totals request only clears the loading state and leaves the previous figures on
     * screen.
     */
    @Override
    public void onFailure(String callbackName, String error) {
        dismissLoading();
    }

    @Override
    protected void onResume() {
        // Every return to this screen re-fetches the totals and the list from page 1, so the
        // figures are current after coming back from another screen.
        super.onResume();
        String userId = SharedPreferencesUtil.getUserId(ContributionActivity.this);
        PostPhpData postLoginData = new PostPhpData(userId);
        String s = new GsonBuilder().create().toJson(postLoginData);
        OkHttpUtil.postJson("http://api.example/api/contribution_value/total", DesUtil.encrypt(s), this);
        mPageIndex = 1;
        getBillData();
    }

    /**
     * Body for the totals request; Gson writes user_id as its only key.
     */
    class PostPhpData {
        public PostPhpData(String user_id) {
            this.user_id = user_id;
        }

        String user_id;
    }

    /**
     * 接收成员变量数据
     */
    private void getIntentData() {
        if (getIntent() == null) {
            showToast("no data");
        }
    }

    /**
     * 设置列表adapter
     */
    private void setAdapterData() {


        listViewAdapter.setNewData(balanceList);
        if (balanceList.size() > 0) {
            if (llEmpty.getVisibility() != View.GONE) {
                llEmpty.setVisibility(View.GONE);
            }
        } else {
            if (llEmpty.getVisibility() != View.VISIBLE) {
                llEmpty.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Body for the list request, with the same single user_id key as PostPhpData.
     */
    class PostData {
        public PostData(String user_id) {
            this.user_id = user_id;
        }

        String user_id;
    }

    /**
     * Requests the contribution list and, for type 0, replaces the shown rows with the reply. Each
     * reply clears balanceList before adding, so rows are replaced rather than appended. A reply
     * that is empty, not 200 or missing data leaves an empty list and shows the empty view.
     */
    private void getBillData() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        PostData postData = new PostData(SharedPreferencesUtil.getUserId(ContributionActivity.this));
        String json = gson.toJson(postData);
        if (type == 0) {
            OkHttpUtil.postJson("http://api.example/api/contribution_value/list", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
                @Override
                public void onResponse(String callbackName, String data) {
                    try {
                        String jsonString = DesUtil.decrypt(data);
                        if (type == 0) {
                            ContributionListEntity userInfoEntity = new Gson().fromJson(jsonString, ContributionListEntity.class);
                            Log.e("loge", "贡献值列表" + jsonString);
                            balanceList.clear();
                            // Set before the data checks, so even an empty or rejected reply stops
                            // further scroll paging.
                            isLatItem = true;
                            if (userInfoEntity != null && userInfoEntity.getData() != null) {
                                if (userInfoEntity.getData().size() > 0 && "200".equals(userInfoEntity.getCode())) {
                                    balanceList.addAll(userInfoEntity.getData());
                                }
                            }
                            // This success path never closes the dialog itself and leaves that to
                            // the totals reply, which calls dismissLoading.
                            setAdapterData();
                        }
                    } catch (Exception e) {
                        dismissLoading();
                    }
                }

                @Override
                public void onFailure(String callbackName, String error) {
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Resets the page counter and re-arms the scroll pager, then sends the totals and list
     * requests; onRefresh calls it for pull-to-refresh.
     */
    @Override
    protected void loadData() {
        mPageIndex = 1;
        isLatItem = false;
        OkHttpUtil.postJson("http://api.example/api/contribution_value/total", DesUtil.encrypt(new GsonBuilder().create()
                .toJson(new PostPhpData(SharedPreferencesUtil.getUserId(ContributionActivity.this)))), this);

        getBillData();
    }

    /**
     * 关闭加载框
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * 更新用户数据
     */
    private void updateUserData() {
        String url = "http://service.example/Index.asmx/GetEntityUser";
        String userId = infoEntity.getUserId();
        String enCode = DesUtil.encrypt(gson.toJson(new GetEntityUser(userId, "整")));
        OkHttpUtil.postJson(url, enCode, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String callbackName, String data) {
                String jsonString = DesUtil.decrypt(data);
                UserInfoEntity userInfoEntity = new Gson().fromJson(jsonString, UserInfoEntity.class);
                infoEntity = userInfoEntity.getData();
                SharedPreferencesUtil.saveUserInfo(ContributionActivity.this, DesUtil.encrypt(jsonString, "YOUR_DES_KEY"));
                if (!TextUtils.isEmpty(infoEntity.getCardBalance())) {
                    double v = Double.valueOf(infoEntity.getCardBalance());
                }
            }

            @Override
            public void onFailure(String callbackName, String error) {
            }
        });
    }

    /**
     * Holds user_id, mobile, username and real_name; init passes an empty string for either name
     * when the user has none.
     */
    class PostLoginData {
        public PostLoginData(String user_id, String mobile, String username, String real_name) {
            this.user_id = user_id;
            this.mobile = mobile;
            this.username = username;
            this.real_name = real_name;
        }

        String user_id;
        String mobile;
        String username;
        String real_name;
    }

}
