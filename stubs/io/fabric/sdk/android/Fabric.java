/*
 * Stand-in for the Fabric crash-report SDK, which no registry here serves: it does nothing.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * The kits are ignored here; the real Fabric.with starts them.
     */
    public static void with(Context context, Object... kits) {
    }
}
