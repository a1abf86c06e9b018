// Platform stand-in: entity metadata by name.
package kd.bos.entity;

public class EntityMetadataCache {
    public static MainEntityType getDataEntityType(String entity) {
        return new MainEntityType(entity);
    }
}
