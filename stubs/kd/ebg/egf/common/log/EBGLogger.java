package kd.ebg.egf.common.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Replacement for the EBG framework's logger, over slf4j; a monitor error is logged as an error.
 */
public class EBGLogger {

    private static final EBGLogger INSTANCE = new EBGLogger(LoggerFactory.getLogger(EBGLogger.class));

    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(LoggerFactory.getLogger(type));
    }

    public void info(String message) {
        logger.info(message);
    }

    public void error(String message, Throwable e) {
        logger.error(message, e);
    }

    public void monitorError(String message, Throwable e) {
        logger.error(message, e);
    }
}
