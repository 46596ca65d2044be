package com.quavidex.cvideo2.account;

import com.quavidex.standin.api.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import io.reactivex.plugins.RxJavaPlugins;

/** What the account tests share: the API stand-in for the class, and RxJava on StandIn's clock in each test. */
public abstract class ApiStandInTest {

    static ApiServer api;

    @BeforeClass
    public static void startApi() {
        api = StandIn.start();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Before
    public void rxOnTestClock() {
        StandIn.rx();
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }
}
