package kd.ebg.aqap.common.framework.bank.meta;

import java.util.Map;

/**
 * What a bank's plug-in tells of its bank version. Each plug-in implements it and lists its class
 * in META-INF/services, where BankBundleManager finds it.
 */
public interface BankMetaDataCollector {

    String getBankVersionID();

    /**
     * The version of the rule that getDetailUniqueRule gives.
     */
    String getDetailUniqueVersion();

    /**
     * Detail field to DetailUniqueTypeEnum type, in the bank's fixed order; empty when the bank
     * has no rule.
     */
    Map<String, String> getDetailUniqueRule();
}
