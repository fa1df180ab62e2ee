package com.eldaria.commercepower.money;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.Backend;

/** One backend stand-in for each class of the money screens' tests. */
abstract class MoneyJobsBase {

    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }
}
