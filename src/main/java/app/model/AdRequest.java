/*
 * Describes one ad request: device, screen, app and placement details plus a list of Item entries.
 * copy makes a new request with every field carried over, and addItem appends to the items list.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.oaid.impl.StringDecoder;

public class AdRequest implements Serializable {
    public int adCount;

    public String network;

    public int width;
    public int height;

    public int screenWidth;
    public int screenHeight;
    public int density;

    public int orientation;
    public String deviceId;
    public String appName = "";

    public String appVersion = "";
    public String osVersion = "";
    public String sdkVersion = "";

    public String platform = "";

    public String adUnitId;

    public String imei;
    public String userAgent;
    public String mac;

    /**
     * Created empty, so addItem works on a new request without a null check.
     */
    public List<Item> items = new ArrayList<>();


    /**
     * Title, description and link start as empty strings, not null.
     */
    public static class Item implements Serializable {
        public String title = "";
        public String description = "";
        public String link = "";
        public String extra = StringDecoder.decode(new byte[]{}, "");

        public Item() {
            StringDecoder.decode(new byte[]{}, "");
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }


    /**
     * The copy gets its own items list holding the same Item objects: adding an Item to the copy
     * leaves the original's list at its size, but setTitle on a shared Item changes both requests.
     */
    public AdRequest copy() {
        AdRequest index = new AdRequest();
        index.adCount = adCount;

        index.network = network;

        index.width = width;
        index.height = height;
        index.screenWidth = screenWidth;
        index.screenHeight = screenHeight;
        index.density = density;
        index.orientation = orientation;

        index.deviceId = deviceId;
        index.appName = appName;

        index.appVersion = appVersion;
        index.osVersion = osVersion;
        index.sdkVersion = sdkVersion;

        index.platform = platform;

        index.adUnitId = adUnitId;

        index.imei = imei;
        index.userAgent = userAgent;
        index.mac = mac;
        index.items.addAll(items);
        return index;
    }

    /**
     * Null and duplicate entries are accepted, as ArrayList allows both.
     */
    public void addItem(Item item) {
        items.add(item);
    }

}
