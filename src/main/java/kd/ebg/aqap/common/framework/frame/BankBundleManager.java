package kd.ebg.aqap.common.framework.frame;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;

/**
 * The bank plug-ins on the class path, found once and keyed by bank version.
 */
public class BankBundleManager {

    private static final BankBundleManager INSTANCE = new BankBundleManager();

    private final Map<String, BankMetaDataCollector> collectors = new HashMap<>();

    private BankBundleManager() {
        for (BankMetaDataCollector collector : ServiceLoader.load(BankMetaDataCollector.class)) {
            collectors.put(collector.getBankVersionID(), collector);
        }
    }

    public static BankBundleManager getInstance() {
        return INSTANCE;
    }

    public BankMetaDataCollector getBankMetaDataCollectorImpl(String bankVersionId) {
        return collectors.get(bankVersionId);
    }

    /**
     * The plug-in's collector also tells its bank version's detail unique version.
     */
    public BankMetaDataCollector getBankVersionInfo(String bankVersionId) {
        return getBankMetaDataCollectorImpl(bankVersionId);
    }
}
