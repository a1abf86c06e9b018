/*
 * Declares the scheme lookups used by the example and the tests, all keyed by ids or field values
 * given as strings, plus insertAppScheme, which reports its outcome as a message string such as
 * "success" instead of a record.
 */
package kd.bos.smc.api;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

public interface SchemeService {
    DynamicObject getSchemeBySchemeID(String schemeID);

    DynamicObject[] getSchemeBySchemeIDs(List<String> schemeIDs);

    DynamicObjectCollection getSchemeByAppID(String appID);

    DynamicObjectCollection getSchemeByTypeAndScene(String type, String scene);

    DynamicObject[] getSchemeByAssignFilters(String schemeType, String rangeType, List<String> objectIDs);

    String insertAppScheme(String appID, String userID);
}
