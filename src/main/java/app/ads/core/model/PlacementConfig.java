/*
 * Holds one placement's server settings in a raw, untyped Map.
 */
package app.ads.core.model;

import java.util.Map;

/**
 * The server's settings for one placement (its per-platform report gates).
 */
public class PlacementConfig {
    public Map methodMap;
}
