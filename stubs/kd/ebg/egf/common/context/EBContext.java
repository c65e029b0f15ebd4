package kd.ebg.egf.common.context;

/**
 * Replacement for the EBG framework's request context: the bank version of the request on this
 * thread, which the caller sets.
 */
public class EBContext {

    private static final ThreadLocal<EBContext> CONTEXT = ThreadLocal.withInitial(EBContext::new);

    private String bankVersionID;

    public static EBContext getContext() {
        return CONTEXT.get();
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }
}
