/*
 * Hosts one SqtBillFragment under an action bar with a back button, passing it the title, id and
 * type from the launching intent. init reads the intent first, because both the action bar title
 * and the fragment arguments depend on it. If the fragment manager already holds a fragment under
 * tag mContribution, as after the activity is recreated, that fragment is reused and no second one
 * is added.
 */
package com.eldaria.commercepower.activity.contribution;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class SqtFragmentActivity extends BaseActivity {
    private SqtBillFragment mFragment;
    String title;
    String id;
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
        mFragment = (SqtBillFragment) getSupportFragmentManager().findFragmentByTag("mContribution");
        if (mFragment != null) {
            return;
        }
        mFragment = SqtBillFragment.newInstance(id, title, type);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.id_content, mFragment, "mContribution");
        transaction.commit();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent the fields stay null, so the action bar gets a null title and the
        // fragment gets null arguments.
        if (null == intent) {
            showToast("no data");
            return;
        }
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("p_cv_id");
        type = intent.getStringExtra("type");
    }
}
