/*
 * Immutable pair of an activity result code and optional data Intent that can travel in a Parcel;
 * ActivityResultRegistry uses it to keep results that arrive while no callback is registered.
 * toString names the two standard codes and prints any other code as a number.
 */
package result;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressLint("BanParcelableUsage")
public final class ActivityResult implements Parcelable {

    public static final Parcelable.Creator<ActivityResult> CREATOR =
            new Parcelable.Creator<ActivityResult>() {
                @Override
                public ActivityResult createFromParcel(Parcel source) {
                    return new ActivityResult(source);
                }

                @Override
                public ActivityResult[] newArray(int size) {
                    return new ActivityResult[size];
                }
            };
    public final int mResultCode;
    public final Intent mData;

    public ActivityResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mData = data;
    }

    @Override
    public String toString() {
        // For example, a code of 5 prints as resultCode=5.
        return "ActivityResult{"
                + "resultCode="
                + (mResultCode == RESULT_OK ? "RESULT_OK" :
                mResultCode == RESULT_CANCELED ? "RESULT_CANCELED" :
                        String.valueOf(mResultCode))
                + ", data=" + mData
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mResultCode);
        // Writes a presence marker, 0 for null and 1 otherwise, before the Intent, so the Parcel
        // constructor knows whether an Intent follows.
        dest.writeInt(mData == null ? 0 : 1);
        if (mData != null) {
            mData.writeToParcel(dest, flags);
        }
    }

    /**
     * Reads fields in the same order writeToParcel wrote them; a marker of 0 yields null data.
     */
    public ActivityResult(Parcel in) {
        mResultCode = in.readInt();
        mData = in.readInt() == 0 ? null : Intent.CREATOR.createFromParcel(in);
    }
}
