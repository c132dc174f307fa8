/*
 * The activity App.getActivity returns for the CHAT type.
 */
package com.vc.gui.activities;

import android.app.Activity;

public class Chat extends Activity {
}
