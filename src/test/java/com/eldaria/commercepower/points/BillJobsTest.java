/*
 * Robolectric tests for the integral details screen and the ledgers it opens. details() logs in,
 * answers the single-order list and opens PayV2BillActivity; each test adds its own answers before
 * that call. The tests check the summary amounts, the row count of each list through rows(), the
 * request that carries the order's key, and the dialog that leads to OptimumActivity. Lists fill
 * asynchronously, so row counts are polled with Waits.untilTrue rather than asserted once.
 */
package com.eldaria.commercepower.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.integral.PayV2Bill01Activity;
import com.eldaria.commercepower.activity.integral.PayV2Bill05Activity;
import com.eldaria.commercepower.activity.integral.PayV2BillActivity;
import com.eldaria.commercepower.activity.integral.PayV2BillNewlywedsActivity;
import com.eldaria.commercepower.activity.integral.PayV2ChildBillActivity;
import com.eldaria.commercepower.activity.optimum.OptimumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J7 积分详情, J8 one fee order's ledger, J9 the three sub-account ledgers. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest extends PointsJobsBase {

    /**
     * A two-entry ledger answer reused by the order ledger and the sub-account ledgers. Each
     * screen fed by it must show 2 rows.
     */
    private static final String LEDGER = "{\"Code\":\"200\",\"Data\":{\"list\":[{\"OperateValue\":1.5,\"Description\":\"返\",\"ReMark\":\"r\",\"CreateDate\":\"2026-01-01\"},"
            + "{\"OperateValue\":2.5,\"Description\":\"返\",\"ReMark\":\"r\",\"CreateDate\":\"2026-01-02\"}]}}";

    /**
     * The single order's UId "k-1" is the key that its ledger request must send back as KeyId.
     */
    private PayV2BillActivity details() {
        logIn();
        backend.answerEncrypted("/Index.asmx/GetUserIntegral2_List", "{\"Code\":\"200\",\"Data\":[{\"UId\":\"k-1\",\"TransactionId\":\"T000123456\","
                + "\"ActualIntegral\":30,\"RateReturn\":5,\"ActualPayment\":100,\"RecoveredAmount\":40}]}");
        return open(PayV2BillActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayV2BillActivity.class));
    }

    private static int rows(Activity screen) {
        ListView list = screen.findViewById(R.id.lv_purchaseRecord);
        // A missing adapter counts as 0 rows, so polling can start before the list is filled.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    @Test
    public void integralDetailsShowTheAccountsTheOrdersAndTheRebateSpeedButton() {
        // These answers must be registered before details() opens the screen, because the screen
        // requests them on open.
        ok("/Index.asmx/GetFs_OK", "1").ok("/Index.asmx/IsReturnCapital", "\"0|3\"");
        PayV2BillActivity screen = details();
        assertEquals("100.00", text(screen, R.id.tv_money1));
        assertEquals("800", text(screen, R.id.tv_money4));
        Waits.untilTrue(() -> rows(screen) == 1);
        Waits.untilTrue(() -> shown(screen, R.id.rlLayout4) && screen.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_text).isShown());
        tap(screen, R.id.ab_right_text);
        inDialog(screen, "paybill", 0, null, R.id.btn_confirmDialog);
        Intent speed = nextIntent(screen, OptimumActivity.class);
        assertEquals(2, speed.getIntExtra("type", 0));
    }

    @Test
    public void anOrdersLedgerShowsItsProgressAndEntries() {
        backend.answerEncrypted("/Index.asmx/GetUserIntegral2_LogList", LEDGER);
        PayV2BillActivity screen = details();
        Waits.untilTrue(() -> rows(screen) == 1);
        ListView list = screen.findViewById(R.id.lv_purchaseRecord);
        // Builds row 0's view directly from the adapter and clicks its tv_more, which opens that
        // order's ledger.
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_more).performClick();
        PayV2ChildBillActivity order = next(screen, PayV2ChildBillActivity.class);
        assertEquals("0.05%", text(order, R.id.tvRightTitle));
        assertEquals(200, ((ProgressBar) order.findViewById(R.id.mProgressBar)).getMax());
        assertTrue(sent("/GetUserIntegral2_LogList").contains("\"KeyId\":\"k-1\""));
        Waits.untilTrue(() -> rows(order) == 2);
    }

    @Test
    public void subAccountLedgersListTheirEntries() {
        backend.answerEncrypted("/Index.asmx/GetUserIntegral2_w1_log", LEDGER)
                .answerEncrypted("/Index.asmx/GetUserIntegral2_w5_log", LEDGER)
                .answerEncrypted("/Index.asmx/GetPageUserIntegral", "{\"Code\":\"200\",\"Data\":{\"Allsum\":\"9\",\"list\":[{\"Value\":\"1\",\"CreateDate\":\"d\",\"SZType\":\"1\"}]}}");
        PayV2BillActivity screen = details();
        // Buttons, ledger screens and expected row counts are paired by index. The expected counts
        // follow the answers: 2 for a screen fed by LEDGER, 1 for the one-entry
        // GetPageUserIntegral answer.
        int[] buttons = {R.id.tv_more2, R.id.tv_more1, R.id.tv_more3};
        Class<?>[] ledgers = {PayV2Bill01Activity.class, PayV2Bill05Activity.class, PayV2BillNewlywedsActivity.class};
        int[] expected = {2, 1, 2};
        for (int i = 0; i < buttons.length; i++) {
            tap(screen, buttons[i]);
            // The cast is unchecked because the array element type is Class<?>.
            @SuppressWarnings("unchecked")
            Activity ledger = next(screen, (Class<? extends Activity>) ledgers[i]);
            // The count is copied into a local so the lambda can capture it as effectively final.
            int n = expected[i];
            Waits.untilTrue(() -> rows(ledger) == n);
        }
    }
}
