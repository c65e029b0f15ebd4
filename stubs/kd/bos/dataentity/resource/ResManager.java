package kd.bos.dataentity.resource;

/**
 * Stand-in for the host platform's resource lookup: has no translations, so gives the text as
 * written.
 */
public class ResManager {

    public static String loadKDString(String text, String key, String project) {
        return text;
    }
}
