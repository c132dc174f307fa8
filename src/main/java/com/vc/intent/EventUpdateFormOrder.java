/*
 * An event with no fields; its type alone tells receivers what happened.
 */
package com.vc.intent;

public class EventUpdateFormOrder {
}
