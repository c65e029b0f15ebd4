package kd.ebg.aqap.common.constant;

/**
 * The value types a bank's detail unique rule names, each formatting its value its own way.
 */
public enum DetailUniqueTypeEnum {

    STRING("String"),
    TIMESTAMP("Timestamp"),
    BIGDECIMAL("BigDecimal");

    private final String type;

    DetailUniqueTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
