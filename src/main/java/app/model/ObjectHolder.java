/*
 * Wraps one mutable payload of any type, null until assigned.
 */
package app.model;

public class ObjectHolder {

    public Object payload;

    public ObjectHolder() {

    }
}
