/*
 * Seeds the record store with scheme-manager, app and assignment records, then prints each lookup
 * of SchemeServiceImpl. save builds a record from alternating field-name and value arguments,
 * stores it and returns its generated id. numbers reduces each result to its space-joined scheme
 * numbers. All records are saved before the service is queried, because every lookup reads what
 * save stored. The test class reuses both helpers.
 */
package kd.bos.smc.example;

import static java.util.Arrays.asList;

import java.util.Collection;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.smc.api.SchemeService;
import kd.bos.smc.service.SchemeServiceImpl;

// Does the host's part: stores a few records, then calls each job of the service.
public class SchemeExample {
    /**
     * Arguments are read in pairs, a name at i and its value at i+1, so an odd count makes the
     * last read run past the array and throw; the returned id is read back as text after save has
     * stored the record.
     */
    public static String save(String entity, String... fieldsAndValues) {
        DynamicObject record = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            record.set(fieldsAndValues[i], fieldsAndValues[i + 1]);
        }
        BusinessDataServiceHelper.save(EntityMetadataCache.getDataEntityType(entity), new DynamicObject[]{record});
        return record.getString("id");
    }

    /**
     * Joins each scheme's number with single spaces in iteration order: schemes numbered a and c
     * give "a c". An empty collection gives "", and a scheme with no number adds "null".
     */
    public static String numbers(Collection<DynamicObject> schemes) {
        return schemes.stream().map(scheme -> scheme.getString("number")).collect(Collectors.joining(" "));
    }

    public static void main(String[] args) {
        String def = save("bos_smc_schememanager", "number", "default", "scene", "1",
                "scheme", "grid", "schemedesign", "design", "widgetcontainer", "box");
        String sales = save("bos_smc_schememanager", "number", "sales", "appid", "a7", "type", "1", "scene", "2");
        String app = save("bos_devportal_bizapp", "number", "crm", "name", "Customers");
        // The assignment points at a scheme by putting the id returned for sales into schemeid,
        // which is how the role r1 lookup below can reach sales.
        save("bos_smc_schemassign", "schemetype", "1", "rangeType", "role", "roleidoruserid", "r1", "schemeid", sales);

        SchemeService service = new SchemeServiceImpl();
        System.out.println("by id: " + service.getSchemeBySchemeID(def));
        System.out.println("by ids: " + numbers(asList(service.getSchemeBySchemeIDs(asList(def, sales)))));
        System.out.println("by app: " + numbers(service.getSchemeByAppID("a7")));
        System.out.println("by type and scene: " + numbers(service.getSchemeByTypeAndScene("1", "2")));
        System.out.println("by role: " + numbers(asList(service.getSchemeByAssignFilters("1", "role", asList("r1")))));
        System.out.println("insert: " + service.insertAppScheme(app, "u1"));
        System.out.println("app's scheme: " + service.getSchemeByAppID(app));
    }
}
