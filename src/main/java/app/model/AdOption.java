/*
 * A selectable key and value pair that can travel in a Parcel or be serialized; selected is
 * changed through setResult.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AdOption implements Parcelable, Serializable {

    public boolean selected;

    public String key;

    public String value;

    public AdOption() {
    }

    public void setResult(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is key, value, then selected as a 1 or 0 byte, and AdOption(Parcel) must
        // read in that same order.
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeByte((byte) (this.selected ? 1 : 0));
    }

    /**
     * AdData uses this to rebuild its extras list.
     */
    public static final Parcelable.Creator<AdOption> CREATOR = new Parcelable.Creator() {
        @Override
        public Object[] newArray(int size) {
            return new AdOption[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return new AdOption(source);
        }
    };

    public AdOption(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
        this.selected = in.readByte() != 0;
    }

}
