/*
 * Stand-in for the Crashlytics crash-report kit, which no registry here serves: it does nothing.
 */
package com.crashlytics.android;

/**
 * Unlike the real Crashlytics kit, this class has no members at all.
 */
public class Crashlytics {
}
