/*
 * Lists the activity lifecycle stages as constants, in lifecycle order.
 */
package com.selvatro.onetooneteacher.net;

/**
 * Activity lifecycle events.
 */
public enum ActivityLifeCycleEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
