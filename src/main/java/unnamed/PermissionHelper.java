/*
 * Checks a permission request for null or empty entries, collects POST_NOTIFICATIONS entries on
 * API levels below 33, and returns early when every entry was collected; otherwise it asks the
 * activity for permissions with the given request code.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

public abstract class PermissionHelper extends CompatBase {
   public static void requestPermissionsSafely(Activity activity, String[] permissions, int requestCode) {
      HashSet filteredPermissionIndices = new HashSet();

      int out;
      int i;
      for(i = 0; i < permissions.length; ++i) {
         // TextUtils.isEmpty rejects both null and empty strings; the first bad entry reports the
         // whole array and stops the request.
         if(TextUtils.isEmpty(permissions[i])) {
            String format = StringHelpers.concat(new StringBuilder("Permission request for permissions "),
                    Arrays.toString(permissions), " must not contain null or empty values");
            Failures.illegalArgument(format);
            return;
         }

         if(Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
            filteredPermissionIndices.add(i);
         }
      }

      i = filteredPermissionIndices.size();
      String[] filteredPermissions = i > 0?new String[permissions.length - i]:permissions;
      if(i > 0) {
         // If every entry was collected, e.g. only POST_NOTIFICATIONS on API 32, nothing is
         // requested.
         if(i == permissions.length) {
            return;
         }

         int j = 0;

         // Copies the kept entries in order, with out counting the written slots, e.g. [A,
         // POST_NOTIFICATIONS, B] on API 32 gives [A, B].
         for(out = 0; j < permissions.length; ++j) {
            if(!filteredPermissionIndices.contains(j)) {
               filteredPermissions[out] = permissions[j];
               ++out;
            }
         }
      }

      activity.requestPermissions(permissions, requestCode);

   }
}
