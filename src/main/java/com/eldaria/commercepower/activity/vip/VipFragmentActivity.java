/*
 * Hosts a single VipBillFragment under an action bar whose back button calls onBackPressed. The
 * title, type and value extras of the starting intent become the bar title and the fragment's
 * arguments.
 */
package com.eldaria.commercepower.activity.vip;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class VipFragmentActivity extends BaseActivity {

    private VipBillFragment mFragment;
    String title,type,value;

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
        // Looks up the fragment by tag first, so that after recreation the restored instance is
        // reused instead of a second one being added.
        mFragment = (VipBillFragment) getSupportFragmentManager().findFragmentByTag("vip");
        if (mFragment == null) {
            mFragment = VipBillFragment.newInstance(title,type,value);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.id_content, mFragment, "vip");
            transaction.commit();
        }
    }

    private void getIntentData(){
        Intent intent = getIntent();
        // With no intent the three fields stay null and are passed on to the fragment as null.
        if(intent == null){
            showToast("no data");
            return;
        }
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        value = intent.getStringExtra("value");

    }

}
