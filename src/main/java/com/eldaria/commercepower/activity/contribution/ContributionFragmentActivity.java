/*
 * Hosts a single ContributionBillFragment. It reads the title, p_cv_id and type extras from the
 * launching Intent, shows the title in the action bar with a back action, and adds the fragment
 * into R.id.id_content under the tag "mContribution".
 */
package com.eldaria.commercepower.activity.contribution;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

/**
 * 贡献值明细
 */
public class ContributionFragmentActivity extends BaseActivity {

    private ContributionBillFragment mFragment;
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
                ContributionFragmentActivity.this.onBackPressed();
            }
        });

        // A fragment already registered under this tag, as after the activity is recreated, is
        // kept as is, so the content area never gets a second copy.
        mFragment = (ContributionBillFragment) getSupportFragmentManager().findFragmentByTag("mContribution");
        if (mFragment != null) {
            return;
        }
        mFragment = ContributionBillFragment.newInstance(id, title,type);
        // 使用v4包下的FragmentManager
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.id_content, mFragment, "mContribution");
        transaction.commit();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no Intent the three fields stay null, and the fragment is still created with null
        // arguments.
        if (intent == null) {
            showToast("no data");
            return;
        }
        title = intent.getStringExtra("title");
        id = intent.getStringExtra("p_cv_id");
        type = intent.getStringExtra("type");
    }
}
