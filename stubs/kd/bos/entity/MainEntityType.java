// Platform stand-in: names the entity that save stores.
package kd.bos.entity;

public class MainEntityType {
    public final String name;

    public MainEntityType(String name) {
        this.name = name;
    }
}
