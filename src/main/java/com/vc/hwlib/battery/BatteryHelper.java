package com.vc.hwlib.battery;

import android.os.BatteryManager;
import android.os.Bundle;

import com.vc.app.App;

public class BatteryHelper {

    /**
     * Hands the level and plug state of a battery change broadcast to the engine.
     */
    public void update(Bundle extras) {
        // A missing extra reads as 0. A plugged value of 0 means the device is running on battery.
        App.getManagers().getAppLogic().getJniManager().SetBatteryState(extras.getInt(BatteryManager.EXTRA_LEVEL),
                extras.getInt(BatteryManager.EXTRA_PLUGGED));
    }
}
