// Platform stand-in: a record of named fields.
package kd.bos.dataentity.entity;

import java.util.HashMap;

public class DynamicObject extends HashMap<String, Object> {
    public String getString(String field) {
        Object value = get(field);
        return value == null ? null : value.toString();
    }

    public void set(String field, Object value) {
        put(field, value);
    }
}
