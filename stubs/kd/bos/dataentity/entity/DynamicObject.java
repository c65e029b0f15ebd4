package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host platform's data row: property values by name.
 */
public class DynamicObject {

    private final Map<String, Object> values = new HashMap<>();

    public void set(String property, Object value) {
        values.put(property, value);
    }

    public Date getDate(String property) {
        return (Date) values.get(property);
    }
}
