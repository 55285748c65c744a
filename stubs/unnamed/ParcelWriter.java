/*
 * Stands for Play services' safe-parcel format: each field is written after a header int (size in
 * the high 16 bits, field id in the low; 0xFFFF there means the size follows), an object is a
 * field holding its fields, and ParcelableCreator reads a SignInRequest back field by field.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

final class ParcelWriter {
    /**
     * Unlike SafeParcelWriter, which switches to the 0xFFFF form with a separate size int for
     * large sizes, this stub always packs the size into the header.
     */
    static void writeHeader(Parcel parcel, int id, int size) {
        parcel.writeInt(size << 16 | id);
    }

    static int beginObject(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    static void endObject(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginObject(id, parcel);
            value.writeToParcel(parcel, flags);
            endObject(start, parcel);
        }
    }
}

abstract class ParcelableBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}

final class ParcelableCreator implements Parcelable.Creator<SignInRequest> {
    final int type;

    ParcelableCreator(int type) {
        this.type = type;
    }

    @Override
    public SignInRequest createFromParcel(Parcel in) {
        // The object header's field id is not checked, and neither is an end past the parcel's
        // size, while SafeParcelReader rejects both.
        int size = readSize(in, in.readInt());
        int end = in.dataPosition() + size;
        int versionCode = 0, flags = 0;
        Account account = null;
        GoogleSignInAccount signInAccount = null;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int fieldSize = readSize(in, header);
            int fieldEnd = in.dataPosition() + fieldSize;
            switch (header & 0xFFFF) {
                case 1 -> versionCode = in.readInt();
                case 2 -> account = Account.CREATOR.createFromParcel(in);
                case 3 -> flags = in.readInt();
                case 4 -> signInAccount = GoogleSignInAccount.CREATOR.createFromParcel(in);
                default -> { }
            }
            in.setDataPosition(fieldEnd);
        }
        return new SignInRequest(versionCode, account, flags, signInAccount);
    }

    private static int readSize(Parcel in, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? in.readInt() : header >>> 16;
    }

    @Override
    public SignInRequest[] newArray(int size) {
        return new SignInRequest[size];
    }
}
