/*
 * Checks runtime permissions and, when any is missing, shows the optional describe text as a toast
 * and adds a headless RequestFragment to the given fragment manager. That fragment launches the
 * system request in onCreate and removes itself when the result arrives. It then calls onConsent
 * only when every permission was granted, otherwise onReject. When all permissions are already
 * held, onConsent runs at once and no fragment is added.
 */
package com.ly.tool.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Map;

/** Runtime permissions: granted ones go on at once, others are asked through a headless fragment. */
public class PermissionUtil {
    public static final String[] storagePermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * From API 33 the photo permission is READ_MEDIA_IMAGES; older versions fall back to the
     * storage pair.
     */
    public static final String[] photoWritePermission = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : storagePermission;
    public static final String photoWritePermissionDescribe = "需要访问相册权限，用于选择图片";
    public static final String storagePermissionDescribe = "需要存储权限，用于保存文件";
    public static final String cameraPermissionDescribe = "需要相机和相册权限，用于拍照和选择图片";

    public interface OnGrantedListener {
        void onConsent();

        void onReject();
    }

    /**
     * No-op listener, so callers override only the callback they need.
     */
    public static class OnGrantedListenerRealize implements OnGrantedListener {
        @Override
        public void onConsent() {
        }

        @Override
        public void onReject() {
        }
    }

    public static boolean isAllAccredit(Context context, String[] permissions) {
        // A null context counts as not granted, while a null permission array counts as granted.
        if (context == null) return false;
        if (permissions == null) return true;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static void requestFragmentPermission(Fragment fragment, String describe, String[] permissions, OnGrantedListener listener) {
        // A null or detached fragment cannot host the request, so the listener is rejected at
        // once.
        if (fragment == null || !fragment.isAdded()) {
            listener.onReject();
            return;
        }
        // The child fragment manager ties the headless fragment to this fragment's lifecycle
        // rather than the activity's.
        request(fragment.requireContext(), fragment.getChildFragmentManager(), describe, permissions, listener);
    }

    public static void requestActivityPermission(FragmentActivity activity, String describe, String[] permissions, OnGrantedListener listener) {
        request(activity, activity.getSupportFragmentManager(), describe, permissions, listener);
    }

    private static void request(Context context, FragmentManager fm, String describe, String[] permissions, OnGrantedListener listener) {
        if (isAllAccredit(context, permissions)) {
            listener.onConsent();
            return;
        }
        // The toast only explains the request; it shows whether or not the system dialog appears.
        if (describe != null && !describe.isEmpty()) Toast.makeText(context, describe, Toast.LENGTH_SHORT).show();
        RequestFragment f = new RequestFragment();
        f.permissions = permissions;
        f.listener = listener;
        // Every request uses the same tag. commitAllowingStateLoss lets the add go through even
        // after state was saved.
        fm.beginTransaction().add(f, "PermissionUtil").commitAllowingStateLoss();
    }

    public static class RequestFragment extends Fragment {
        String[] permissions;
        OnGrantedListener listener;
        /**
         * Registration happens in a field initializer, before the fragment is created, because the
         * Activity Result API refuses registration once the fragment has started.
         */
        private final ActivityResultLauncher<String[]> launcher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // After a system re-creation the fragment is built with its no-argument constructor.
            // The plain fields are then null, so it only removes itself.
            if (permissions == null) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            else launcher.launch(permissions);
        }

        private void onResult(Map<String, Boolean> result) {
            // An empty result, as after a cancelled request, counts as rejection. {CAMERA: true,
            // WRITE: false} also gives false.
            boolean all = !result.isEmpty() && !result.containsValue(false);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A re-created fragment has no listener, so no callback follows.
            if (listener == null) return;
            if (all) listener.onConsent();
            else listener.onReject();
        }
    }
}
