package com.eldaria.commercepower.money;

import com.alipay.sdk.app.PayTask;
import com.eldaria.commercepower.JobsTestBase;
import com.eldaria.commercepower.Waits;

import org.junit.After;
import org.junit.Before;

/**
 * The money screens' tests: the shared base of the job tests, with no call left running across a test's edges
 * (a call from the last test could reach this test's backend, or its callback tap out a toast here), and Alipay
 * unpaid unless the test itself sets its next answer.
 */
abstract class MoneyJobsBase extends JobsTestBase {

    @Before
    @Override
    public void startBackend() throws Exception {
        Waits.settle();
        super.startBackend();
        PayTask.setNextResult(null);
    }

    @After
    public void answerAllCalls() {
        Waits.settle();
    }
}
