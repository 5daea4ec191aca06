/*
 * Defines negative integer error codes for the network layer and a shared map from each registered
 * code to a tip string of the form "Error code : N". The static block fills the map when the class
 * loads, and callers may register more codes later.
 */
package com.qualerel.net.exception;

import java.util.HashMap;

public class ErrorCode {

    public static final int ERROR_CODE_INPUT = -1;
    public static final int ERROR_CODE_CONNECTION = -2;
    public static final int ERROR_CODE_REDUNDANT = -3;
    public static final int ERROR_CODE_CANCELED = -4;

    public static final int ERROR_CODE_UNKNOW = -100;

    protected static final HashMap<Integer, String> CODE_STRING_MAP = new HashMap<>();

    static {
        ErrorCode.addErrorCode(ErrorCode.ERROR_CODE_INPUT);
        ErrorCode.addErrorCode(ErrorCode.ERROR_CODE_CONNECTION);
        ErrorCode.addErrorCode(ErrorCode.ERROR_CODE_REDUNDANT);

        ErrorCode.addErrorCode(ErrorCode.ERROR_CODE_UNKNOW);
    }

    public static void addErrorCode(int errCode) {
        CODE_STRING_MAP.put(errCode, "Error code : " + errCode);
    }

    /**
     * Returns null for any code never passed to addErrorCode, because the lookup is a plain
     * HashMap get.
     */
    public static String getTipsBy(int errCode) {
        return CODE_STRING_MAP.get(errCode);
    }

}
