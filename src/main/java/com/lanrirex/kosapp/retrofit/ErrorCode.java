/*
 * Named constants for result codes: NETWORK is a local value for failures with no server answer,
 * and NO_UPDATE is a code the server sends.
 */
package com.lanrirex.kosapp.retrofit;

/**
 * Server result codes the app tells apart.
 */
public final class ErrorCode {
    /** Version check: the installed version is the latest. */
    public static final int NO_UPDATE = 3001;
    /** Transport failure (no answer from the server). */
    public static final int NETWORK = -1;

    private ErrorCode() {
    }
}
