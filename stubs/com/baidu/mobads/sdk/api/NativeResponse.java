/*
 * Stand-in for the Baidu Mobads SDK's com.baidu.mobads.sdk.api.NativeResponse: one self-render feed ad, named after its
 * place id and place in the load.
 */
package com.baidu.mobads.sdk.api;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {

    private final String adPlaceId;
    private final int index;

    NativeResponse(String adPlaceId, int index) {
        this.adPlaceId = adPlaceId;
        this.index = index;
    }

    public String getTitle() {
        return adPlaceId + " #" + (index + 1);
    }

    public String getDesc() {
        return adPlaceId;
    }

    /**
     * Always null, and getMultiPicUrls always empty, where the SDK gives the ad's image addresses.
     */
    public String getIconUrl() {
        return null;
    }

    public List<String> getMultiPicUrls() {
        return new ArrayList<>();
    }

    public String getAdMaterialType() {
        return "normal";
    }

    public String getActButtonString() {
        return null;
    }
}
