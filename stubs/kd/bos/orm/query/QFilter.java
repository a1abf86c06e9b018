// Platform stand-in: one condition on one field, compared as strings.
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Collections;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {
    private final String field;
    private final String cp;
    private final Object value;

    public QFilter(String field, String cp, Object value) {
        this.field = field;
        this.cp = cp;
        this.value = value;
    }

    public boolean test(DynamicObject record) {
        Collection<?> values = QCP.in.equals(cp) ? (Collection<?>) value : Collections.singleton(value);
        return values.stream().anyMatch(item -> String.valueOf(item).equals(record.getString(field)));
    }
}
