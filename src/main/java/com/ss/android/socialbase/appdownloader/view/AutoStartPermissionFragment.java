/*
 * Opens a system settings screen for the current app and reacts when the user returns from it.
 * launchPermissionIntent tries four intent builders in a fixed order, all with request code 1000,
 * and moves to the next one whenever starting an intent throws. The three builders that need a
 * context get it from resolveContext and return null when there is none. buildManufacturerIntent
 * picks its component from the lowercased Build.MANUFACTURER. When the started screen returns,
 * onActivityResult closes the PermissionDialogHelper dialogs and passes along whether
 * notifications are enabled.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.dialog.PermissionDialogHelper;
import com.ss.android.socialbase.downloader.constants.DeviceConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadEnvironment;

public class AutoStartPermissionFragment extends Fragment {
   public void launchPermissionIntent() {
      // Try each settings screen in turn until one of them can be started
      try {
         // A null intent (no context was available) is still handed to startActivityForResult, and
         // any Throwable raised by building or starting sends control to the next builder.
         Intent appInfoIntent = this.buildAppInfoIntent();
         this.startActivityForResult(appInfoIntent, 1000);
      } catch (Throwable e) {
         try {
            Intent manufacturerIntent = this.buildManufacturerIntent();
            this.startActivityForResult(manufacturerIntent, 1000);
         } catch (Throwable e1) {
            try {
               Intent appDetailIntent = this.buildAppDetailIntent();
               this.startActivityForResult(appDetailIntent, 1000);
            } catch (Throwable e2) {
               // This last attempt is not wrapped in a try, so a failure here propagates out of
               // launchPermissionIntent to its caller.
               Intent fallbackIntent = buildFallbackIntent();
               this.startActivityForResult(fallbackIntent, 1000);
            }
         }
      }
   }

   /**
    * Checks the lowercased manufacturer against three keywords in order and returns an explicit
    * component intent for the first match. The third keyword only counts below API 25 (N_MR1).
    * With no match, or with an empty manufacturer, it returns an action intent whose data URI is a
    * scheme string plus the package name. Example: a maker matching only the third keyword on API
    * 26 passes all three checks by and gets the URI intent.
    */
   public Intent buildManufacturerIntent() {
      Context context = this.resolveContext();
      if (context == null) {
         return null;
      } else {
         String packageName = context.getPackageName();
         if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            boolean matchesKeyword = manufacturer.contains(DeviceConstants.MANUFACTURER_KEYWORD);
            // This extra key is used by the first and third branches, while the second branch
            // builds its own key string.
            String packageExtraKey = decrypt_string.decrypt(new int[]{23083, 91, 74, 72, 64, 74, 76, 78, 101, 74, 70, 78});
            if (matchesKeyword) {
               Intent intent = new Intent();
               intent.putExtra(packageExtraKey, packageName);
               intent.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{12515, 128, 140, 142, 205, 128, 140, 143, 140, 145, 205, 144, 130, 133, 134, 128, 134, 141, 151, 134, 145}), decrypt_string.decrypt(new int[]{16715, 40, 36, 38, 101, 40, 36, 39, 36, 57, 101, 56, 42, 45, 46, 40, 46, 37, 63, 46, 57, 101, 59, 46, 57, 38, 34, 56, 56, 34, 36, 37, 101, 27, 46, 57, 38, 34, 56, 56, 34, 36, 37, 6, 42, 37, 42, 44, 46, 57, 10, 40, 63, 34, 61, 34, 63, 50})));
               return intent;
            }

            if (manufacturer.contains(decrypt_string.decrypt(new int[]{5664, 86, 73, 86, 79}))) {
               Intent intent = new Intent();
               intent.putExtra(decrypt_string.decrypt(new int[]{10990, 158, 143, 141, 133, 143, 137, 139, 128, 143, 131, 139}), packageName);
               // The component chosen in this branch depends on the release: one for API 25
               // (N_MR1) and above, another for older releases.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                  intent.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{48048, 211, 223, 221, 158, 198, 217, 198, 223, 158, 192, 213, 194, 221, 217, 195, 195, 217, 223, 222, 221, 209, 222, 209, 215, 213, 194}), decrypt_string.decrypt(new int[]{25135, 76, 64, 66, 1, 89, 70, 89, 64, 1, 95, 74, 93, 66, 70, 92, 92, 70, 64, 65, 66, 78, 65, 78, 72, 74, 93, 1, 78, 76, 91, 70, 89, 70, 91, 86, 1, 124, 64, 73, 91, 127, 74, 93, 66, 70, 92, 92, 70, 64, 65, 107, 74, 91, 78, 70, 67, 110, 76, 91, 70, 89, 70, 91, 86})));
               } else {
                  intent.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{3796, 183, 187, 185, 250, 189, 165, 187, 187, 250, 167, 177, 183, 161, 166, 177}), decrypt_string.decrypt(new int[]{47238, 229, 233, 235, 168, 239, 247, 233, 233, 168, 245, 227, 229, 243, 244, 227, 168, 245, 231, 224, 227, 225, 243, 231, 244, 226, 168, 213, 233, 224, 242, 214, 227, 244, 235, 239, 245, 245, 239, 233, 232, 194, 227, 242, 231, 239, 234, 199, 229, 242, 239, 240, 239, 242, 255})));
               }

               return intent;
            }

            if (manufacturer.contains(decrypt_string.decrypt(new int[]{50189, 96, 104, 100, 119, 120})) && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
               Intent intent = new Intent(decrypt_string.decrypt(new int[]{24262, 165, 169, 171, 232, 171, 163, 175, 188, 179, 232, 181, 167, 160, 163, 232, 181, 163, 165, 179, 180, 175, 178, 191, 232, 149, 142, 137, 145, 153, 135, 150, 150, 149, 131, 133}));
               intent.putExtra(packageExtraKey, packageName);
               intent.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{43409, 242, 254, 252, 191, 252, 244, 248, 235, 228, 191, 226, 240, 247, 244}), decrypt_string.decrypt(new int[]{13632, 35, 47, 45, 110, 45, 37, 41, 58, 53, 110, 51, 33, 38, 37, 110, 51, 37, 35, 53, 50, 41, 52, 57, 110, 1, 48, 48, 19, 37, 35, 1, 35, 52, 41, 54, 41, 52, 57})));
               return intent;
            }
         }

         // Also reached when Build.MANUFACTURER is empty, because all keyword checks are skipped
         // in that case.
         Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{35507, 195, 210, 208, 216, 210, 212, 214, 137}) + context.getPackageName());
         Intent intent = new Intent(decrypt_string.decrypt(new int[]{38716, 93, 82, 88, 78, 83, 85, 88, 18, 79, 89, 72, 72, 85, 82, 91, 79, 18, 125, 108, 108, 112, 117, 127, 125, 104, 117, 115, 114, 99, 120, 121, 104, 125, 117, 112, 111, 99, 111, 121, 104, 104, 117, 114, 123, 111}), uri);
         return intent;
      }
   }

   /**
    * Prefers the context held by DownloadEnvironment. Only when that is null does it use the
    * hosting activity's application context, and only while the fragment is attached to an
    * activity that is not finishing. Otherwise it returns null, which makes every builder that
    * calls it return null.
    */
   private Context resolveContext() {
      Context context = DownloadEnvironment.getContext();
      return context == null && this.getActivity() != null && !this.getActivity().isFinishing() ? this.getActivity().getApplicationContext() : context;
   }

   /**
    * Builds an action intent whose data URI is a scheme string followed by the package name, with
    * no manufacturer checks and no extras.
    */
   public Intent buildAppDetailIntent() {
      Context context = this.resolveContext();
      if (context == null) {
         return null;
      } else {
         Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{1951, 239, 254, 252, 244, 254, 248, 250, 165}) + context.getPackageName());
         Intent intent = new Intent(decrypt_string.decrypt(new int[]{32436, 213, 218, 208, 198, 219, 221, 208, 154, 199, 209, 192, 192, 221, 218, 211, 199, 154, 245, 228, 228, 248, 253, 247, 245, 224, 253, 251, 250, 235, 240, 241, 224, 245, 253, 248, 231, 235, 231, 241, 224, 224, 253, 250, 243, 231}), uri);
         return intent;
      }
   }

   /**
    * Carries the package name under three extra keys and the app's uid, read from ApplicationInfo,
    * under two more keys, so several key names hold the same value.
    */
   private Intent buildAppInfoIntent() {
      Context context = this.resolveContext();
      if (context == null) {
         return null;
      } else {
         Intent intent = new Intent(decrypt_string.decrypt(new int[]{11292, 125, 114, 120, 110, 115, 117, 120, 50, 111, 121, 104, 104, 117, 114, 123, 111, 50, 93, 76, 76, 67, 82, 83, 72, 85, 90, 85, 95, 93, 72, 85, 83, 82, 67, 79, 89, 72, 72, 85, 82, 91, 79}));
         String packageName = context.getPackageName();
         intent.putExtra(decrypt_string.decrypt(new int[]{63391, 239, 254, 252, 244, 254, 248, 250}), packageName);
         intent.putExtra(decrypt_string.decrypt(new int[]{42033, 80, 95, 85, 67, 94, 88, 85, 31, 65, 67, 94, 71, 88, 85, 84, 67, 31, 84, 73, 69, 67, 80, 31, 112, 97, 97, 110, 97, 112, 114, 122, 112, 118, 116}), packageName);
         intent.putExtra(decrypt_string.decrypt(new int[]{32745, 136, 153, 153, 182, 153, 136, 138, 130, 136, 142, 140}), packageName);
         int uid = context.getApplicationInfo().uid;
         intent.putExtra(decrypt_string.decrypt(new int[]{1652, 1, 29, 16}), uid);
         intent.putExtra(decrypt_string.decrypt(new int[]{50203, 122, 107, 107, 68, 110, 114, 127}), uid);
         return intent;
      }
   }

   /**
    * Needs no context, so unlike the other builders it never returns null. It sets only an action,
    * with no data URI and no extras.
    */
   public static Intent buildFallbackIntent() {
      return new Intent(decrypt_string.decrypt(new int[]{55630, 47, 32, 42, 60, 33, 39, 42, 96, 61, 43, 58, 58, 39, 32, 41, 61, 96, 15, 30, 30, 2, 7, 13, 15, 26, 7, 1, 0, 17, 29, 11, 26, 26, 7, 0, 9, 29}));
   }

   /**
    * Runs for any request code and result code, since neither is checked. The flag passed to
    * dismissDialogs is just the current result of isNotificationEnabled, read when the user comes
    * back.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (PermissionDialogHelper.isNotificationEnabled()) {
         PermissionDialogHelper.dismissDialogs(true);
      } else {
         PermissionDialogHelper.dismissDialogs(false);
      }

   }
}
