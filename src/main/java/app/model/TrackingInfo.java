/*
 * Groups a URL with a package name and file name, all null until set.
 */
package app.model;

public class TrackingInfo {

    public String url;

    public String packageName;
    public String fileName;
}
