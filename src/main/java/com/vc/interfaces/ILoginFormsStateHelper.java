/*
 * Login forms contract: start, stop and configure the manager, read and reset form states, and
 * toggle server selection.
 */
package com.vc.interfaces;

import com.vc.model.LoginFormsStateHelper;

public interface ILoginFormsStateHelper {
    void startManager();

    void stopManager();

    void configureManager();

    LoginFormsStateHelper.LogginFormsStates getState();

    void resetFormStates();

    void setSelectServer(boolean selectServer);
}
