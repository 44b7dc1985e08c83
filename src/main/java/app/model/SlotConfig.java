/*
 * Slot settings that can travel in a Parcel or by Java serialization; the Parcel form holds
 * slotId, slotName, clickable, muted and slotType.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SlotConfig implements Parcelable, Serializable {

    public String slotId;
    public String slotName;

    public boolean clickable;
    public boolean muted;
    public int slotType;
    public boolean enabled;
    public int limit;

    /**
     * CREATOR rebuilds an instance through the Parcel constructor, and newArray gives a typed
     * SlotConfig array.
     */
    public static final Parcelable.Creator<SlotConfig> CREATOR = new Parcelable.Creator() {
        @Override
        public Object[] newArray(int size) {
            return new SlotConfig[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return new SlotConfig(source);
        }
    };

    public SlotConfig() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(slotId);
        dest.writeString(slotName);
        // Each boolean is written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (clickable ? 1 : 0));
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeInt(slotType);
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one side alone shifts every later
     * value.
     */
    public SlotConfig(Parcel in) {
        slotId = in.readString();
        slotName = in.readString();
        clickable = in.readByte() != 0;
        muted = in.readByte() != 0;
        slotType = in.readInt();
    }

}
