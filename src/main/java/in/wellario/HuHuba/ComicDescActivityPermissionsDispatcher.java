/*
 * Runs ComicDescActivity.shareComic only when WRITE_EXTERNAL_STORAGE is held, asking for the
 * permission first when it is missing. shareComicWithCheck either shares at once or requests the
 * permission with request code 0. The activity must pass its permission result to
 * onRequestPermissionsResult, which shares when PermissionUtils.verifyPermissions accepts the
 * grant results.
 */
package in.wellario.HuHuba;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class ComicDescActivityPermissionsDispatcher {

  private static final int REQUEST_SHARECOMIC = 0;

  private static final String[] PERMISSION_SHARECOMIC = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

  private ComicDescActivityPermissionsDispatcher() {
  }

  static void shareComicWithCheck(ComicDescActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARECOMIC)) {
      target.shareComic();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHARECOMIC, REQUEST_SHARECOMIC);
    }
  }

  static void onRequestPermissionsResult(ComicDescActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHARECOMIC:
      // For a target SDK below 23, the result is ignored while the permission is still not held,
      // so shareComic is not called.
      if (PermissionUtils.getTargetSdkVersion(target) < 23
          && !PermissionUtils.hasSelfPermissions(target, PERMISSION_SHARECOMIC)) {
        return;
      }
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.shareComic();
      }
      break;
      default:
      break;
    }
  }
}
