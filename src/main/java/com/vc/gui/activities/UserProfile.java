/*
 * The activity App.getActivity returns for the USER_PROFILE type.
 */
package com.vc.gui.activities;

import android.app.Activity;

public class UserProfile extends Activity {
}
