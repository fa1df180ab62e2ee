package com.eldaria.commercepower.money;

import com.eldaria.commercepower.JobsTestBase;

/** The money screens' tests: the shared base of the job tests. */
abstract class MoneyJobsBase extends JobsTestBase {
}
