package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.os.Build;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final int SDK = Build.VERSION.SDK_INT;
    private static final String NOTIFY = permission.POST_NOTIFICATIONS;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", SDK);
    }

    @Test
    public void requestsPermissionsWithoutNotificationsBelow33() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertThrows(IllegalArgumentException.class,
                () -> PermissionHelper.requestPermissionsSafely(activity, new String[] {permission.CAMERA, ""}, 1));
        assertNull(shadow.getLastRequestedPermission());
        PermissionHelper.requestPermissionsSafely(activity, new String[] {NOTIFY}, 2);
        assertArrayEquals(new String[] {NOTIFY}, shadow.getLastRequestedPermission().requestedPermissions);

        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        PermissionHelper.requestPermissionsSafely(activity, new String[] {permission.CAMERA, NOTIFY, permission.RECORD_AUDIO}, 3);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[] {permission.CAMERA, permission.RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(3, request.requestCode);
        PermissionHelper.requestPermissionsSafely(activity, new String[] {NOTIFY}, 4);
        assertSame(request, shadow.getLastRequestedPermission());
    }
}
