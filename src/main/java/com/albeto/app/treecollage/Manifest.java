/*
 * Holds the name of the custom C2D_MESSAGE permission as a compile-time string constant.
 */
package com.albeto.app.treecollage;

public final class Manifest {
    public static final class permission {

        /**
         * app permission
         */
        public static final java.lang.String C2D_MESSAGE = "com.albeto.app.treecollage.permission.C2D_MESSAGE";
    }
}
