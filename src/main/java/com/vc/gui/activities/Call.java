/*
 * The activity App.getActivity returns for CALL. Its static flag starts false and is shared by all
 * instances.
 */
package com.vc.gui.activities;

import android.app.Activity;

public class Call extends Activity {
    public static boolean STATE_CONFERENCE_ROOM_CREATED = false;
}
