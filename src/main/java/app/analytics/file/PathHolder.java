/*
 * Immutable holder for a single path string, set once in the constructor.
 */
package app.analytics.file;

public final class PathHolder {

    public final String path;

    public PathHolder(String path) {
        this.path = path;
    }

}
