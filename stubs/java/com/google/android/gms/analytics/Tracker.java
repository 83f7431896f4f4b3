/*
 * Stand-in for a Google Analytics tracker (a tracking service that is not served here): it sends
 * nothing.
 */
package com.google.android.gms.analytics;

/**
 * Has no send method, unlike the real Tracker.
 */
public class Tracker {
}
