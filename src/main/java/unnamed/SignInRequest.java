package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class SignInRequest extends ParcelableBase {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new ParcelableCreator(14);
    public final Account account;
    public final GoogleSignInAccount signInAccount;
    public final int flags;
    public final int versionCode;

    public SignInRequest(int versionCode, Account account, int flags, GoogleSignInAccount signInAccount) {
        this.versionCode = versionCode;
        this.account = account;
        this.flags = flags;
        this.signInAccount = signInAccount;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int parcelableFlags) {
        int header = ParcelWriter.beginObject(20293, parcel);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeParcelable(parcel, 2, this.account, parcelableFlags);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flags);
        ParcelWriter.writeParcelable(parcel, 4, this.signInAccount, parcelableFlags);
        ParcelWriter.endObject(header, parcel);
    }
}
