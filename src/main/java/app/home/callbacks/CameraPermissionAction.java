/*
 * Runs when invoked with no arguments. If the camera permission is already granted, it starts
 * video capture on the fragment; otherwise it asks for the fragment's permission set through its
 * multiple-permissions launcher. Either way it returns Unit.
 */
package app.home.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.brarelin.cspeed.ui.home.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraPermissionAction extends Lambda implements Function0 {

    public final HomeFragment fragment;

    @Override
    public Object invoke() {

        HomeFragment host = this.fragment;
        if (ContextCompat.checkSelfPermission(this.fragment.requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)

            host.multiplePermissionsLauncher
                    .launch(HomeFragment.permissions, null);
        else host.startVideoCapture();
        return Unit.INSTANCE;
    }

    public CameraPermissionAction(HomeFragment fragment) {

        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.fragment = fragment;
    }
}
