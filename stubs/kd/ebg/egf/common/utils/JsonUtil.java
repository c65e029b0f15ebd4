package kd.ebg.egf.common.utils;

import com.google.gson.Gson;

/**
 * Replacement for the EBG framework's JSON helper, handing on to Gson.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
