/*
 * Runs under Robolectric so that a real Parcel can be used, and checks two message classes.
 * SignInRequest must read back from a Parcel exactly what it wrote, including null account fields.
 * RequestInfo must map its stored kind to a kind number and answer each dispatch code with the
 * expected kind of object.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesPiecesTest {
    /**
     * Writes the request, rewinds to position 0 and reads it back through CREATOR. The position
     * check requires the reader to consume every byte written, so a field that is written but not
     * read fails the test.
     */
    private static SignInRequest roundTrip(SignInRequest request) {
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SignInRequest read = SignInRequest.CREATOR.createFromParcel(parcel);
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return read;
    }

    @Test
    public void signInRequestReadsBackWhatItWrote() {
        Account account = new Account("user@example.org", "com.google");
        GoogleSignInAccount signedIn = new GoogleSignInAccount("42", "user@example.org");
        SignInRequest read = roundTrip(new SignInRequest(2, account, 7, signedIn));
        assertEquals(2, read.versionCode);
        assertEquals(account, read.account);
        assertEquals(7, read.flags);
        assertEquals(signedIn, read.signInAccount);

        SignInRequest empty = roundTrip(new SignInRequest(1, null, 0, null));
        assertEquals(1, empty.versionCode);
        assertNull(empty.account);
        assertNull(empty.signInAccount);
    }

    @Test
    public void requestInfoKindNumbers() throws Exception {
        // kind_ is private, so the test sets it directly through reflection.
        Field kind = RequestInfo.class.getDeclaredField("kind_");
        kind.setAccessible(true);
        // Stored kinds 0, 1 and 2 must give kind numbers 1, 2 and 3. Any other value, here 9, must
        // give 1.
        int[] expected = {1, 2, 3, 1};
        int[] kinds = {0, 1, 2, 9};
        for (int i = 0; i < kinds.length; i++) {
            RequestInfo info = new RequestInfo();
            kind.setInt(info, kinds[i]);
            assertEquals(expected[i], info.getKindNumber());
        }
    }

    @Test
    public void requestInfoDispatch() {
        RequestInfo defaults = RequestInfo.getDefaultInstance();
        // The default instance must be the one registered in ProtoMessage.defaultInstances under
        // its class.
        assertSame(defaults, ProtoMessage.defaultInstances.get(RequestInfo.class));
        // Expected dispatch answers: 1 gives byte 1; 3 gives message info for the default; 4 gives
        // a new RequestInfo; 5 gives a builder over a fresh instance; 6 gives the default itself;
        // 2 and 7 give null.
        assertEquals((byte) 1, defaults.dispatch(1, null));
        assertSame(defaults, ((ProtoMessageInfo) defaults.dispatch(3, null)).defaultInstance);
        assertTrue(defaults.dispatch(4, null) instanceof RequestInfo);
        ProtoBuilder builder = (ProtoBuilder) defaults.dispatch(5, null);
        assertSame(defaults, builder.defaultInstance);
        assertTrue(builder.instance != defaults);
        assertSame(defaults, defaults.dispatch(6, null));
        assertNull(defaults.dispatch(2, null));
        assertNull(defaults.dispatch(7, null));
    }
}
