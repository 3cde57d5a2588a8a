/*
 * Value object for one app of the app wall. It is Serializable, so a list of them can be stored
 * and read back as a cache. Hashing and equality use appUrl alone.
 */
package k.gcm.lib.model;

import java.io.Serializable;

/**
 * One app of the app wall, as read from its store page. Two models are equal when they name the
 * same page, so a merge with the cached list adds each app once.
 */
public class MoreAppsModel implements Serializable {

    /**
     * Fixed, so a list serialized earlier can still be read back.
     */
    private static final long serialVersionUID = 1L;

    private String appName;
    private String appUrl;
    private String appDescription;
    private String appImageUrl;

    public MoreAppsModel(String appName, String appUrl, String appDescription, String appImageUrl) {
        this.appName = appName;
        this.appUrl = appUrl;
        this.appDescription = appDescription;
        this.appImageUrl = appImageUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppImageUrl() {
        return appImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        // Name, description and image URL are ignored, so a fresh read of a page matches its
        // cached entry.
        return o instanceof MoreAppsModel && appUrl.equals(((MoreAppsModel) o).appUrl);
    }

    @Override
    public int hashCode() {
        return appUrl.hashCode();
    }
}
