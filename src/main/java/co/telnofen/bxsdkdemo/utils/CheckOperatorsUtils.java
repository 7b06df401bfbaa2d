/*
 * Maps the SIM operator code that TelephonyManager reports to a small number, by exact string
 * match.
 */
package co.telnofen.bxsdkdemo.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 判断SIM卡所属运营商：1 移动，2 联通，3 电信，0 未知或无卡
 */
public class CheckOperatorsUtils {

    public static int getCheckOperators(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        // A null code answers 0 here, because a switch on a null String would throw a
        // NullPointerException.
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
            // Any code not listed above answers 0.
            default:
                return 0;
        }
    }
}
