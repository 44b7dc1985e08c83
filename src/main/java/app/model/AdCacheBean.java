/*
 * Plain holder of a cached ad response; every field is public and mutable.
 */
package app.model;

/**
 * An AdBright ad response kept for a later load of its placement, until it expires or is used.
 */
public class AdCacheBean {
    public int code;
    public String json;
    public String slot;
    public Object response;
    public boolean used;
    public long expireTime;
    public AdContext adContext;

    /**
     * adContext is not set here and stays null until assigned; expireTime is stored as given.
     */
    public AdCacheBean(int code, String json, String slot, Object response, boolean used, long expireTime) {
        this.code = code;
        this.json = json;
        this.slot = slot;
        this.response = response;
        this.used = used;
        this.expireTime = expireTime;
    }
}
