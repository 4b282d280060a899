/*
 * Tests PermissionRequester against a Robolectric activity. Permissions already granted are
 * reported at once and only missing ones are requested. The result is taken from the activity's
 * permission state rather than from the grant array passed in.
 */
package app.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequesterTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PermissionRequester requester = new PermissionRequester();
    private final List<String> results = new ArrayList<>();

    {
        // Each callback is recorded as the permission list and the granted flag, for example
        // "[android.permission.CAMERA]=true".
        requester.setListener((permissions, granted) -> results.add(permissions + "=" + granted));
    }

    @Test
    public void grantedPermissionsAnswerAtOnceWithoutAsking() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        requester.requestPermissions(activity, Arrays.asList(Manifest.permission.CAMERA));

        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList("[" + Manifest.permission.CAMERA + "]=true"), results);
    }

    @Test
    public void onlyMissingPermissionsAreAskedAndTheResultIsReadFromTheActivity() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // CAMERA is already granted, so only RECORD_AUDIO appears in the activity's request.
        requester.requestPermissions(activity, Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        String[] asked = request.requestedPermissions;

        // A request code one off from the issued one is ignored and adds no result.
        requester.onRequestPermissionsResult(activity, request.requestCode + 1, asked, new int[] {0});
        // Grant array {0}, with RECORD_AUDIO still denied in the shadow, gives false. After
        // granting it, {-1} gives true, so the array is not what decides.
        requester.onRequestPermissionsResult(activity, request.requestCode, asked, new int[] {0});
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        requester.onRequestPermissionsResult(activity, request.requestCode, asked, new int[] {-1});

        assertEquals(Arrays.asList("[" + Manifest.permission.RECORD_AUDIO + "]=false",
                "[" + Manifest.permission.RECORD_AUDIO + "]=true"), results);
    }
}
