/*
 * Reads and creates records of the bos_smc_schememanager entity through the platform's ORM
 * helpers. Each lookup builds a QFilter array whose conditions must all hold, and the assignment
 * lookup first collects scheme ids from bos_smc_schemassign before reusing the id-list lookup.
 * insertAppScheme copies the layout fields of the scheme numbered "default" in scene "1" into a
 * new record named after a bos_devportal_bizapp entry. It reports its outcome as a status string
 * rather than an exception.
 */
package kd.bos.smc.service;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QCP;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.smc.api.SchemeService;

import org.apache.commons.collections4.CollectionUtils;

public class SchemeServiceImpl implements SchemeService {
    private static final String BOS_SMC_SCHEMEMANAGER = "bos_smc_schememanager";
    /**
     * Field projection shared by the id-list, app and type/scene lookups.
     */
    private static final String SELECTFIELDS = "id, number, name, scheme, schemedesign, widgetcontainer, appid, type, scene, assignobject";
    private static final String SCENE = "scene";
    private static final String NUMBER = "number";


    @Override
    public DynamicObject getSchemeBySchemeID(String schemeID) {
        // loadSingle fetches by primary key without a field list, so it is not limited to
        // SELECTFIELDS.
        return BusinessDataServiceHelper.loadSingle(schemeID, BOS_SMC_SCHEMEMANAGER);
    }

    @Override
    public DynamicObject[] getSchemeBySchemeIDs(List<String> schemeIDs) {
        QFilter[] filter = {new QFilter("id", QCP.in, schemeIDs)};
        // Unlike the app and type/scene lookups, which return query rows from QueryServiceHelper,
        // this returns loaded entity objects.
        return BusinessDataServiceHelper.load(BOS_SMC_SCHEMEMANAGER, SELECTFIELDS, filter);
    }

    @Override
    public DynamicObjectCollection getSchemeByAppID(String appID) {
        QFilter[] filters = {new QFilter("appid", QCP.equals, appID)};
        return QueryServiceHelper.query(BOS_SMC_SCHEMEMANAGER, SELECTFIELDS, filters);
    }

    @Override
    public DynamicObjectCollection getSchemeByTypeAndScene(String type, String scene) {
        QFilter f1 = new QFilter("type", QCP.equals, type);
        QFilter f2 = new QFilter(SCENE, QCP.equals, scene);
        QFilter[] filters = {f1, f2};
        return QueryServiceHelper.query(BOS_SMC_SCHEMEMANAGER, SELECTFIELDS, filters);
    }

    @Override
    public DynamicObject[] getSchemeByAssignFilters(String schemeType, String rangeType, List<String> objectIDs) {
        // These field names belong to bos_smc_schemassign, not to the scheme entity.
        QFilter f1 = new QFilter("schemetype", QCP.equals, schemeType);
        QFilter f2 = new QFilter("rangeType", QCP.equals, rangeType);
        QFilter f3 = new QFilter("roleidoruserid", QCP.in, objectIDs);
        DynamicObject[] assignObjects = BusinessDataServiceHelper.load("bos_smc_schemassign", "id, schemeid", new QFilter[]{f1, f2, f3});
        // If no assignment matches, the list stays empty and the id lookup still runs with an
        // empty in-list.
        List<String> schemeIds = new ArrayList<>();
        if (assignObjects != null && assignObjects.length != 0) {
            for (DynamicObject obj : assignObjects) {
                schemeIds.add(obj.getString("schemeid"));
            }
        }
        return getSchemeBySchemeIDs(schemeIds);
    }

    @Override
    public String insertAppScheme(String appID, String userID) {
        QFilter[] filter = {new QFilter(NUMBER, QCP.equals, "default"), new QFilter(SCENE, QCP.equals, "1")};
        String selectFields = "scheme, schemedesign, widgetcontainer";
        DynamicObjectCollection defaultSchemes = QueryServiceHelper.query(BOS_SMC_SCHEMEMANAGER, selectFields, filter);
        // Failures return a message instead of throwing, so callers must compare the result with
        // "success".
        if (CollectionUtils.isEmpty(defaultSchemes)) {
            return "get default scheme error";
        }

        QFilter[] idFilter = {new QFilter("id", QCP.equals, appID)};
        // The app supplies only the number and name of the new scheme.
        DynamicObject appObject = QueryServiceHelper.queryOne("bos_devportal_bizapp","number,name",idFilter);
        if (appObject == null) {
            return "get app object error";
        }

        DynamicObject scheme = BusinessDataServiceHelper.newDynamicObject(BOS_SMC_SCHEMEMANAGER);
        scheme.set(NUMBER, appObject.getString(NUMBER));
        scheme.set("name", appObject.getString("name"));
        // If several default schemes match, only the first row's layout is copied.
        scheme.set("scheme", defaultSchemes.get(0).getString("scheme"));
        scheme.set("schemedesign", defaultSchemes.get(0).getString("schemedesign"));
        scheme.set("widgetcontainer", defaultSchemes.get(0).getString("widgetcontainer"));
        scheme.set("appid", appID);
        // New app schemes are always stored with type "1" and scene "1", whatever the default's
        // own type.
        scheme.set("type", "1");
        scheme.set(SCENE, "1");
        scheme.set("creater", userID);
        scheme.set("createdate", new Date());
        scheme.set("modifier", userID);
        scheme.set("modifydate", new Date());
        // save takes the entity's metadata, which is resolved from the cache by entity name.
        MainEntityType met = EntityMetadataCache.getDataEntityType(BOS_SMC_SCHEMEMANAGER);
        BusinessDataServiceHelper.save(met, new DynamicObject[]{scheme});

        return "success";
    }
}
