/* Stand-in for the wearable support library's complication provider info: a parcelable holder of the provider's icon. */
package android.support.wearable.complications;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

public class ComplicationProviderInfo implements Parcelable {

    private final Icon providerIcon;

    protected ComplicationProviderInfo(Parcel in) {
        this.providerIcon = in.readParcelable(Icon.class.getClassLoader(), Icon.class);
    }

    /** Read from Kotlin as {@code info.providerIcon}; may be null. */
    public Icon getProviderIcon() {
        return providerIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(providerIcon, flags);
    }

    public static final Creator<ComplicationProviderInfo> CREATOR = new Creator<ComplicationProviderInfo>() {
        @Override
        public ComplicationProviderInfo createFromParcel(Parcel in) {
            return new ComplicationProviderInfo(in);
        }

        @Override
        public ComplicationProviderInfo[] newArray(int size) {
            return new ComplicationProviderInfo[size];
        }
    };
}
