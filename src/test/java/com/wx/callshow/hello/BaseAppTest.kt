package com.wx.callshow.hello

import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.server.StandInServer

/** Starts the stand-in API server for the class, points the app's host setting at it, and stops Koin after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class BaseAppTest {
    // Robolectric 4.18 installs no manifest provider; Picasso.get() needs its PicassoProvider
    @org.junit.Before
    fun installPicassoProvider() {
        // Registered before each test because every test gets a new application.
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, "com.wx.callshow.hello.com.squareup.picasso")
    }

    @After
    fun stopApp() {
        // Each test's application starts Koin again, and starting it while already running fails.
        stopKoin()
    }

    companion object {
        lateinit var server: StandInServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Port 0 lets the OS choose a free port, so the URL is read only after start.
            server = StandInServer.start(0)
            // Set before any test in the class builds the app's network clients.
            System.setProperty("callshow.host", server.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            server.stop()
        }
    }
}
