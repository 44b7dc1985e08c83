/*
 * Carries a URL and an AdData between components as a Parcelable. The URL is written first and the
 * AdData second, and the reading constructor must keep that order.
 */
package ad.cache;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.AdData;

public class WebAdParcel
        implements Parcelable
{
    public static final Creator<WebAdParcel> CREATOR;
    public static final String TAG;
    public AdData adInfo;
    public String url;

    public WebAdParcel(Parcel in)
    {
        this.url = in.readString();
        // AdData's own class loader is used so the nested parcelable class can be found.
        this.adInfo = in.readParcelable(AdData.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.url);
        dest.writeParcelable(this.adInfo, 0);
    }

    static
    {
        TAG = WebAdParcel.class.getSimpleName();
        CREATOR = new Creator<WebAdParcel>()
        {
            @Override
            public WebAdParcel createFromParcel(Parcel source)
            {
                return new WebAdParcel(source);
            }

            @Override
            public WebAdParcel[] newArray(int size)
            {
                return new WebAdParcel[size];
            }
        };
    }

    /**
     * Leaves url and adInfo null until they are set.
     */
    public WebAdParcel()
    {

    }
}
