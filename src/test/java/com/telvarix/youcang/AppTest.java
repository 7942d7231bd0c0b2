package com.telvarix.youcang;

import android.content.Context;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.nio.file.Paths;

import standin.StandInServer;

/** Runs a test class on the Robolectric phone with the stand-in server of stubs/ serving. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static StandInServer server;

    @BeforeClass
    public static void serve() throws Exception {
        if (server == null) {
            try {
                server = StandInServer.start(18765, Paths.get("stubs/data"));
            } catch (BindException alreadyServing) {
                // an earlier sandbox of this run started it
            }
        }
    }

    /** Leaves a saved login behind, as a returning user's phone has it. */
    static void savedLogin(String id) {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
                .edit().putString("user_status", id).commit();
    }
}
