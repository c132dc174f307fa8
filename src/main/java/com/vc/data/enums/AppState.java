/*
 * App lifecycle states; App.onCreate starts the shared state at SUSPENDED.
 */
package com.vc.data.enums;

public enum AppState {
    NORMAL,
    SUSPENDED,
    CRASH_REPORT
}
