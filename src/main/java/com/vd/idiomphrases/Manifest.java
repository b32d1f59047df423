package com.vd.idiomphrases;

/**
 * The permission string carries the application id, which need not match this Java package.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission to receive remote notifications from the Google Cloud Messaging service.
         */
        public static final String C2D_MESSAGE = "com.vd.phrasalverbs.permission.C2D_MESSAGE";
    }
}
