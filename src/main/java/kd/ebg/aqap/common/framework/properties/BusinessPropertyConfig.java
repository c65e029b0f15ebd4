package kd.ebg.aqap.common.framework.properties;

/**
 * Business settings, read like SystemPropertyConfig's.
 */
public class BusinessPropertyConfig {

    /**
     * Days that business and EBG log rows are kept, as text.
     */
    public static String getBizLogCleanDays() {
        return SystemPropertyConfig.get("aqap.bizLogCleanDays");
    }
}
