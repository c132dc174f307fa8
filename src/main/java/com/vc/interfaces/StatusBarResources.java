/*
 * Maps status-bar resource kinds to small and big icon ids; App.GuiHelper implements it.
 */
package com.vc.interfaces;

public interface StatusBarResources {
    enum StatusBarResource {IN_CONFERENCE, WARNING, MSG, NEW_CONTACT_ADDED}

    int getIconId(StatusBarResource resource);

    int getBigIconId(StatusBarResource resource);
}
