package com.vc;

import static org.junit.Assert.assertEquals;

import com.vc.app.App;
import com.vc.data.enums.AppState;
import com.vc.jnilib.JniMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void start() throws Exception {
        TestSupport.awaitAppStates();
        assertEquals(AppState.NORMAL, App.getAppState().get());
        System.out.println(JniMethods.Received());
        System.out.println(mono.android.Runtime.registered.keySet());
    }
}
