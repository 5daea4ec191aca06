package com.lorretia.app.ui.login;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Tells the carrier of the SIM card from its MCC+MNC: 1 China Mobile, 2 China Unicom, 3 China
 * Telecom, 0 unknown or no SIM.
 */
public class OperatorUtils {
    public static int getCellularOperatorType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager == null ? null : telephonyManager.getSimOperator();
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
