/*
 * Its only value, APP_AND_STATUS_BAR, matches the default of the chat table's notify_visibility
 * column.
 */
package com.vc.data.enums;

public enum NotifyVisibilityType {
    APP_AND_STATUS_BAR
}
