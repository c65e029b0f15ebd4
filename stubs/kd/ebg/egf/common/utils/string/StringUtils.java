package kd.ebg.egf.common.utils.string;

/**
 * Replacement for the EBG framework's string helper.
 */
public class StringUtils {

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
