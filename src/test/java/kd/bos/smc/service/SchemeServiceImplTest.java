/*
 * Checks SchemeServiceImpl against records saved through the example's save helper, comparing most
 * results through the space-joined numbers. Each test saves its own records into one static store
 * shared by all tests, so each query uses field values that no other test saves (app1, t1 with s1,
 * st with r1) to keep other tests' records out of its results. One test, on insertAppScheme, also
 * depends on the order of its own calls, since it checks the missing-default case before saving
 * the default scheme.
 */
package kd.bos.smc.service;

import static java.util.Arrays.asList;
import static kd.bos.smc.example.SchemeExample.numbers;
import static kd.bos.smc.example.SchemeExample.save;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.assertEquals;

import java.util.stream.Stream;

import kd.bos.smc.api.SchemeService;
import org.junit.Test;

public class SchemeServiceImplTest {
    private static final String SCHEME = "bos_smc_schememanager";
    /**
     * JUnit builds a new test object for each test method, so each test gets its own service,
     * while the stored records persist across tests.
     */
    private final SchemeService service = new SchemeServiceImpl();

    @Test
    public void getSchemeBySchemeIDLoadsAllFields() {
        String id = save(SCHEME, "number", "one", "creater", "u9");
        assertEquals("u9", service.getSchemeBySchemeID(id).getString("creater"));
    }

    @Test
    public void getSchemeBySchemeIDsReturnsListedSchemes() {
        String a = save(SCHEME, "number", "a");
        save(SCHEME, "number", "b");
        // Scheme c is saved while the id list is built, after b, so the expected "a c" shows that
        // an unlisted record is left out.
        assertEquals("a c", numbers(asList(service.getSchemeBySchemeIDs(asList(a, save(SCHEME, "number", "c"))))));
    }

    @Test
    public void getSchemeByAppIDReturnsOnlyThatApp() {
        save(SCHEME, "number", "d", "appid", "app1");
        save(SCHEME, "number", "e", "appid", "app2");
        // Record e sits in the same store with app2, so only d may match app1.
        assertEquals("d", numbers(service.getSchemeByAppID("app1")));
    }

    @Test
    public void getSchemeByTypeAndSceneNeedsBoth() {
        save(SCHEME, "number", "f", "type", "t1", "scene", "s1");
        save(SCHEME, "number", "g", "type", "t1", "scene", "s2");
        save(SCHEME, "number", "h", "type", "t2", "scene", "s1");
        // g matches only the type and h only the scene, so a record must match both fields to be
        // returned.
        assertEquals("f", numbers(service.getSchemeByTypeAndScene("t1", "s1")));
    }

    @Test
    public void getSchemeByAssignFiltersFollowsAssignments() {
        String i = save(SCHEME, "number", "i");
        String j = save(SCHEME, "number", "j");
        save("bos_smc_schemassign", "schemetype", "st", "rangeType", "role", "roleidoruserid", "r1", "schemeid", i);
        // j is assigned to the same id r1 but under rangeType user, so the next assertion shows
        // rangeType must match as well. The one after it shows an object id with no assignment
        // gives an empty array.
        save("bos_smc_schemassign", "schemetype", "st", "rangeType", "user", "roleidoruserid", "r1", "schemeid", j);
        assertEquals("i", numbers(asList(service.getSchemeByAssignFilters("st", "role", asList("r1")))));
        assertEquals(0, service.getSchemeByAssignFilters("st", "role", asList("r2")).length);
    }

    @Test
    public void insertAppSchemeCopiesDefaultLayout() {
        String app = save("bos_devportal_bizapp", "number", "crm", "name", "Customers");
        // Runs before any default scheme exists, so it expects the missing-default message. This
        // holds only while no other test run earlier in the same JVM has saved a record numbered
        // default.
        assertEquals("get default scheme error", service.insertAppScheme(app, "u1"));
        save(SCHEME, "number", "default", "scene", "1", "scheme", "grid",
                "schemedesign", "design", "widgetcontainer", "box");
        // With the default now saved, an id that names no bos_devportal_bizapp record must give
        // the app error.
        assertEquals("get app object error", service.insertAppScheme("no-app", "u1"));
        assertEquals("success", service.insertAppScheme(app, "u1"));

        // The new scheme is found through the app's id held in appid; get(0) takes the first
        // match.
        String id = service.getSchemeByAppID(app).get(0).getString("id");
        // Expected values: number and name come from the app record, scheme, schemedesign and
        // widgetcontainer come from the default scheme, appid is the app's id, type and scene are
        // both "1", and creater and modifier are the user id passed in.
        assertEquals(asList("crm", "Customers", "grid", "design", "box", app, "1", "1", "u1", "u1"),
                Stream.of("number", "name", "scheme", "schemedesign", "widgetcontainer", "appid", "type", "scene",
                        "creater", "modifier").map(service.getSchemeBySchemeID(id)::getString).collect(toList()));
    }
}
