/*
 * Hosts a DtBillFragment and passes it the title, type and value read from the launching Intent.
 * init reads the extras and sets the action bar title with a back handler. It then adds the
 * fragment to R.id.id_content under the tag "vip", but only when no fragment with that tag exists
 * yet.
 */
package com.eldaria.commercepower.activity.vip;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class DtFragmentActivity extends BaseActivity {

    DtBillFragment mFragment;
    String type, title, value;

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
        // After the activity is recreated, the fragment manager restores the earlier fragment, so
        // looking it up by tag first avoids adding a second copy.
        mFragment = (DtBillFragment) getSupportFragmentManager().findFragmentByTag("vip");
        if (mFragment == null) {
            mFragment = DtBillFragment.newInstance(title, type, value);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.id_content, mFragment, "vip");
            transaction.commit();
        }
    }

    /**
     * With a null Intent it shows a toast and returns, leaving title, type and value null. Those
     * nulls then go unchanged to the action bar and to newInstance.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            showToast("no data");
            return;
        }
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        value = intent.getStringExtra("value");
    }

}
