/*
 * Carries one ad's display and tracking data between Android components, either as a Parcelable
 * through CREATOR and the Parcel constructor or as a Serializable. writeToParcel and
 * AdData(Parcel) must handle the same fields in the same order with matching types, because a
 * Parcel holds no field names; a new field has to go at the same position in both.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ab.ads.abadinterface.entity.Image;

import java.io.Serializable;
import java.util.List;

public class AdData implements Parcelable, Serializable {

    public String adId;
    public String sourceName;

    public int width;
    public int height;
    public int position;

    public String url;
    public String imageUrl;
    public String clickUrl;

    public List<Image> images;

    public String adType;
    public long timestamp;

    public String token;
    public int duration;

    public int index;
    public String pageTitle;

    public boolean clickable;
    public SlotConfig slot;

    public boolean autoPlay;
    public String deepLink;

    /**
     * Defaults to true for objects built with the no-argument constructor; a parcel read instead
     * takes whatever was written.
     */
    public boolean enabled = true;
    public String brand;
    public String description;
    public String icon;
    public String buttonText;

    public String label;
    /**
     * Empty rather than null when freshly built, but a null written to a parcel reads back as
     * null.
     */
    public String subtitle = "";
    public String summary = "";

    public List<AdOption> extras;

    public String extraData;

    /**
     * A raw Creator whose methods return Object; the system uses it to rebuild single instances
     * and arrays.
     */
    public static final Parcelable.Creator<AdData> CREATOR = new Parcelable.Creator() {
        @Override
        public Object[] newArray(int size) {
            return new AdData[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return new AdData(source);
        }
    };

    public AdData() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(sourceName);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(position);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeString(clickUrl);
        // A null list is written as a -1 count, which createTypedArrayList turns back into null.
        dest.writeTypedList(images);
        dest.writeString(adType);
        dest.writeLong(timestamp);
        dest.writeString(token);
        dest.writeInt(duration);
        dest.writeInt(index);
        dest.writeString(pageTitle);
        // Booleans are stored as one byte: clickable true writes 1, and the reader maps any
        // non-zero byte back to true.
        dest.writeByte((byte) (clickable ? 1 : 0));
        dest.writeParcelable(slot, flags);
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        dest.writeString(deepLink);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(brand);
        dest.writeString(description);
        dest.writeString(icon);
        dest.writeString(buttonText);
        dest.writeString(label);
        dest.writeString(subtitle);
        dest.writeString(summary);
        dest.writeTypedList(extras);
        dest.writeString(extraData);
    }

    public AdData(Parcel in) {
        adId = in.readString();
        sourceName = in.readString();
        width = in.readInt();
        height = in.readInt();
        position = in.readInt();
        url = in.readString();
        imageUrl = in.readString();
        clickUrl = in.readString();
        // Image.CREATOR must match how the images list was written; each element comes back as a
        // new Image object.
        images = in.createTypedArrayList(Image.CREATOR);
        adType = in.readString();
        timestamp = in.readLong();
        token = in.readString();
        duration = in.readInt();
        index = in.readInt();
        pageTitle = in.readString();
        clickable = in.readByte() != 0;
        // The loader passed here must be able to load the SlotConfig class recorded by
        // writeParcelable.
        slot = in.readParcelable(SlotConfig.class.getClassLoader());
        autoPlay = in.readByte() != 0;
        deepLink = in.readString();
        enabled = in.readByte() != 0;
        brand = in.readString();
        description = in.readString();
        icon = in.readString();
        buttonText = in.readString();
        label = in.readString();
        subtitle = in.readString();
        summary = in.readString();
        extras = in.createTypedArrayList(AdOption.CREATOR);
        extraData = in.readString();
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
