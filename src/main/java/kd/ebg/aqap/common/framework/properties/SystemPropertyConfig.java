/*
 * Loads aqap.properties from the class path once, when the class is first used; if the file is
 * missing or cannot be read, class initialization fails and no setting can be read.
 */
package kd.ebg.aqap.common.framework.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings from aqap.properties; a JVM system property of the same name takes precedence.
 */
public class SystemPropertyConfig {

    private static final Properties SETTINGS = new Properties();

    static {
        try (InputStream in = SystemPropertyConfig.class.getResourceAsStream("/aqap.properties")) {
            SETTINGS.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    static String get(String key) {
        // Checked again on every call, so a system property set while running, as the cleanup
        // tests do, takes effect at once; null when neither source has the key.
        return System.getProperty(key, SETTINGS.getProperty(key));
    }

    public static boolean isScheduleLogOpen() {
        // parseBoolean gives false for a missing key and for any text other than "true" in any
        // letter case.
        return Boolean.parseBoolean(get("aqap.scheduleLogOpen"));
    }
}
