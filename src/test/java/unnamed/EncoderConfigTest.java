/*
 * Tests for EncoderConfig's package signature checks and its other overrides: matching package
 * signatures against the known list in uy1.a, reading signatures from the package manager, turning
 * activity results into m5 values, small pass-through overrides, and building the shared yq
 * instance. The app helper builds fake PackageInfo objects with a chosen name, flags and signature
 * bytes, so each acceptance rule can be exercised without installing anything.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncoderConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * One Signature is made per certificate; a null array leaves signatures null, which is how the
     * test expresses an unsigned package.
     */
    private static PackageInfo app(String name, int flags, byte[]... certificates) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        if (certificates != null) {
            info.signatures = new Signature[certificates.length];
            for (int i = 0; i < certificates.length; i++) info.signatures[i] = new Signature(certificates[i]);
        }
        return info;
    }

    @Test
    public void trustsOnlyOneKnownSignature() {
        // first and second are the byte arrays of the first two known entries; unknown matches
        // neither.
        byte[] first = uy1.a[0].a, second = uy1.a[1].a, unknown = {1, 2, 3};
        assertTrue(EncoderConfig.isTrustedGoogleApp(app("org.example", 0, second)));
        // matchSignature returns the known entry that matched, not a copy or a boolean.
        assertSame(uy1.a[1], EncoderConfig.matchSignature(app("org.example", 0, second), uy1.a));
        assertFalse(EncoderConfig.isTrustedGoogleApp(app("org.example", 0, unknown)));
        // Two signatures are refused even though one of them is known, so only a single-signature
        // package can pass.
        assertFalse(EncoderConfig.isTrustedGoogleApp(app("org.example", 0, first, second)));
        // The cast passes a null array rather than an array holding one null.
        assertFalse(EncoderConfig.isTrustedGoogleApp(app("org.example", 0, (byte[][]) null)));
        assertFalse(EncoderConfig.isTrustedGoogleApp(null));
    }

    @Test
    public void playStoreTakesEveryKnownSignatureOnlyAsASystemApp() {
        byte[] first = uy1.a[0].a, second = uy1.a[1].a;
        // For the com.android.vending package the second signature passes only together with
        // FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP; without either it is refused.
        assertTrue(EncoderConfig.isTrustedGoogleApp(app("com.android.vending", ApplicationInfo.FLAG_SYSTEM, second)));
        assertTrue(EncoderConfig.isTrustedGoogleApp(app("com.android.vending", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, second)));
        assertFalse(EncoderConfig.isTrustedGoogleApp(app("com.android.vending", 0, second)));
        // For this package the first known signature passes with no flags.
        assertTrue(EncoderConfig.isTrustedGoogleApp(app("com.google.android.gms", 0, first)));
    }

    @Test
    public void readsAnInstalledPackagesSignatures() throws Exception {
        PackageManager packageManager = context.getPackageManager();
        shadowOf(packageManager).installPackage(app("org.example.signed", 0, uy1.a[1].a));
        // Signatures come from the package manager's installed record for that name.
        Signature[] signatures = new EncoderConfig(0).getSignatures(packageManager, "org.example.signed");
        assertEquals(new Signature(uy1.a[1].a), signatures[0]);
        // A package that is not installed surfaces NameNotFoundException to the caller.
        assertThrows(PackageManager.NameNotFoundException.class,
                () -> new EncoderConfig(0).getSignatures(packageManager, "org.example.missing"));
    }

    @Test
    public void parsesActivityResults() {
        EncoderConfig config = new EncoderConfig(0);
        Uri uri = Uri.parse("content://accounts/1");
        // Result code -1 (RESULT_OK) keeps the intent's data Uri in field b.
        m5 ok = (m5) config.parseResult(new Intent().setData(uri), -1);
        assertEquals(-1, ok.a);
        assertEquals(uri, ok.b);
        assertNull(((m5) config.parseResult(null, -1)).b);
        // Result code 0 (RESULT_CANCELED) keeps the code but drops the Uri.
        m5 cancelled = (m5) config.parseResult(new Intent().setData(uri), 0);
        assertEquals(0, cancelled.a);
        assertNull(cancelled.b);
        // Any other result code, such as 5, is reported as -2.
        assertEquals(-2, ((m5) config.parseResult(null, 5)).a);
    }

    @Test
    public void smallOverrides() {
        EncoderConfig config = new EncoderConfig(0);
        byte[] bytes = {1};
        assertSame(bytes, config.apply(bytes));
        assertNull(config.apply(null));
        // apply casts its argument to a byte array, so a String fails with ClassCastException.
        assertThrows(ClassCastException.class, () -> config.apply("x"));
        // c builds a new object on every call, while b returns the same one each time.
        assertNotSame(config.c(), config.c());
        assertTrue(config.a(new ll0()).isEmpty());
        assertSame(config.b(), config.b());
    }

    @Test
    public void buildsOneInstanceFromTheApplicationContext() throws Exception {
        // The static field holds the shared instance, so it is cleared to make this test build it
        // afresh.
        yq.k = null;
        EncoderConfig config = new EncoderConfig(0);
        ExecutorService pool = Executors.newFixedThreadPool(2);
        Callable<yq> call = () -> config.getInstance(context);
        // Both calls run on pool threads and must return one shared instance.
        List<yq> made = Arrays.asList(pool.submit(call).get(), pool.submit(call).get());
        pool.shutdown();
        assertSame(made.get(0), made.get(1));
        assertSame(made.get(0), config.getInstance(context));
        // The instance keeps the application context rather than the context it was given.
        assertSame(context.getApplicationContext(), made.get(0).a);
    }
}
