/*
 * The activity App.getActivity returns for the CONTACT_TABS type.
 */
package com.vc.gui.activities;

import android.app.Activity;

public class ContactTabs extends Activity {
}
