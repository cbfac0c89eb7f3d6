/*
 * Parcelable holder for an extras bundle and a feature array, written as safe-parcel fields 1 and
 * 2 and read back by FeatureListResponseCreator. The no-argument constructor leaves both fields
 * null, and writeToParcel passes them through as they are.
 */
package gms.signin;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import common.Feature;
import safeparcel.SafeParcelWriter;

public final class FeatureListResponse extends safeparcel.AbstractSafeParcelable {

    public static final Parcelable.Creator<FeatureListResponse> CREATOR;
    Bundle extras;
    Feature[] features;

    static {
        CREATOR = new FeatureListResponseCreator();
    }

    public FeatureListResponse() {
        super();
    }

    FeatureListResponse(Bundle extras, Feature[] features) {
        super();
        this.extras = extras;
        this.features = features;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeBundle(out, 1, this.extras, false);
        SafeParcelWriter.writeTypedArray(out, 2, this.features, flags, false);
        SafeParcelWriter.finishObjectHeader(out, header);
    }
}
