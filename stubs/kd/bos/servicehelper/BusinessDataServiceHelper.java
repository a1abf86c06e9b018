// Platform stand-in: keeps each entity's records in memory.
package kd.bos.servicehelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {
    private static final Map<String, DynamicObjectCollection> STORE = new HashMap<>();
    private static long lastId;

    /**
     * Ignores the entity name and returns an empty record, unlike the platform, which builds a
     * record of that entity's type.
     */
    public static DynamicObject newDynamicObject(String entity) {
        return new DynamicObject();
    }

    public static void save(MainEntityType type, DynamicObject[] objects) {
        DynamicObjectCollection records = STORE.computeIfAbsent(type.name, name -> new DynamicObjectCollection());
        for (DynamicObject object : objects) {
            object.set("id", ++lastId);
            records.add(object);
        }
    }

    public static DynamicObject loadSingle(Object pk, String entity) {
        return QueryServiceHelper.queryOne(entity, null, new QFilter[]{new QFilter("id", QCP.equals, pk)});
    }

    public static DynamicObject[] load(String entity, String fields, QFilter[] filters) {
        return select(entity, fields, filters).toArray(new DynamicObject[0]);
    }

    // Copies of the records that pass every filter: the listed fields, or all when null.
    static DynamicObjectCollection select(String entity, String fields, QFilter[] filters) {
        DynamicObjectCollection rows = new DynamicObjectCollection();
        for (DynamicObject record : STORE.getOrDefault(entity, new DynamicObjectCollection())) {
            if (Arrays.stream(filters).allMatch(filter -> filter.test(record))) {
                DynamicObject row = new DynamicObject();
                for (String field : fields == null ? record.keySet() : Arrays.asList(fields.split(",\\s*"))) {
                    row.set(field, record.get(field));
                }
                rows.add(row);
            }
        }
        return rows;
    }
}
