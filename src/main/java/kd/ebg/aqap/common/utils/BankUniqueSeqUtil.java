package kd.ebg.aqap.common.utils;

import java.math.BigDecimal;

public class BankUniqueSeqUtil {

    /**
     * The amount without trailing zeros or exponent, so that "10.00", "10.0" and "1E+1" all give
     * "10".
     */
    public static String parseNumber(String value) {
        return new BigDecimal(value.trim()).stripTrailingZeros().toPlainString();
    }
}
