/*
 * Immutable description of an IntentSender launch that can travel in a Parcel. It carries the
 * sender, an optional fill-in Intent, and a mask and values for Intent flags. writeToParcel and
 * the Parcel constructor must keep one shared field order.
 */
package result;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class IntentSenderRequest implements Parcelable {

    public static final Parcelable.Creator<IntentSenderRequest> CREATOR =
            new Parcelable.Creator<IntentSenderRequest>() {
                @Override
                public IntentSenderRequest createFromParcel(Parcel source) {
                    return new IntentSenderRequest(source);
                }

                @Override
                public IntentSenderRequest[] newArray(int size) {
                    return new IntentSenderRequest[size];
                }
            };
    public final IntentSender intentSender;
    public final Intent fillInIntent;
    public final int flagsMask;
    public final int flagsValues;

    public IntentSenderRequest(IntentSender intentSender, Intent fillInIntent,
                        int flagsMask, int flagsValues) {
        this.intentSender = intentSender;
        this.fillInIntent = fillInIntent;
        this.flagsMask = flagsMask;
        this.flagsValues = flagsValues;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor: sender, fill-in intent, mask,
        // values.
        dest.writeParcelable(intentSender, flags);
        dest.writeParcelable(fillInIntent, flags);
        dest.writeInt(flagsMask);
        dest.writeInt(flagsValues);
    }

    public IntentSenderRequest(Parcel in) {
        // Each nested object is read with its own class's loader, mirroring the writeParcelable
        // calls.
        this.intentSender = in.readParcelable(IntentSender.class.getClassLoader());
        this.fillInIntent = in.readParcelable(Intent.class.getClassLoader());
        this.flagsMask = in.readInt();
        this.flagsValues = in.readInt();
    }

}
