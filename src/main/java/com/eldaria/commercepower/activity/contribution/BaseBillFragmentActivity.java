/*
 * Hosts BaseBillFragment in R.id.id_content and titles the action bar from the intent's "title"
 * extra. The "userId" and "type" extras are passed on to the fragment. init reads the intent
 * first, because both the title and the fragment arguments depend on it.
 */
package com.eldaria.commercepower.activity.contribution;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

/**
 *  商权通-贡献值账单
 */

public class BaseBillFragmentActivity extends BaseActivity {

    private BaseBillFragment mFragment;
    String id;
    String title;
    String type;
    @Override
    protected int getViewResId() {
        return R.layout.fragment_contribution_bill;
    }

    @Override
    protected void init() {
        getIntentData();
        ActionBarUtil.initActionBar(getSupportActionBar(), title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Looking up the tag first avoids adding a second copy when the activity is re-created and
        // the fragment manager has already restored the fragment.
        mFragment = (BaseBillFragment) getSupportFragmentManager().findFragmentByTag("mBaseBill");
        if (mFragment != null) {
            return;
        }
        // The fragment gets a fixed title string, not the intent's title. If the intent was null,
        // id and type are null here.
        mFragment = BaseBillFragment.newInstance(id,"商权通",type);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.add(R.id.id_content, mFragment, "mBaseBill");
        mFragmentTransaction.commit();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A null intent only triggers a toast, and the fields stay null.
        if (intent == null) {
            showToast("no data");
            return;
        }
        title=intent.getStringExtra("title");
        id=intent.getStringExtra("userId");
        type=intent.getStringExtra("type");
    }


}
