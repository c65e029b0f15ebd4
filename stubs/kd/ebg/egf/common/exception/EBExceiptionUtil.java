package kd.ebg.egf.common.exception;

/**
 * Replacement for the EBG framework's exception factory: a service exception carries the message.
 */
public class EBExceiptionUtil {

    public static RuntimeException serviceException(String message) {
        return new IllegalStateException(message);
    }
}
