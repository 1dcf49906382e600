/*
 * Robolectric tests of the frame-choosing grid: a tap on any of its 30 cells should open the photo
 * picker with that frame's photo limit. A full pick should then open that frame's editor with the
 * photo paths as extras and close the grid. The helpers are used in order: grid(), then tap(),
 * then receiveResult with picked(). grid() grants every permission first, so no permission request
 * gets in the way. FrameActivity.count is static and outlives each activity and test, so it is
 * zeroed by hand. The last test drives AlbumSelectActivity itself against a fake media provider.
 */
package com.albeto.app.treecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FrameActivityTest {

    /**
     * The order matters: the permission test indexes ALL[1] and ALL[2] as the two storage
     * permissions and compares requests with ALL in this order.
     */
    static final String[] ALL = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void resetTapCount() {
        // count is a static tap counter shared by every FrameActivity in the test run, so a value
        // left by an earlier test would shift when the third-tap interstitial fires.
        FrameActivity.count = 0;
    }

    static FrameActivity grid() {
        // Granting before the activity is built means its permission check finds nothing missing;
        // the last assertion of the permission test shows that no request is made then.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ALL);
        return Robolectric.buildActivity(FrameActivity.class).setup().get();
    }

    static ShadowActivity.IntentForResult tap(FrameActivity activity, int position) {
        // The position doubles as the item id; no item view is needed for the click listener to
        // run.
        activity.mGridView.performItemClick(null, position, position);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // startActivityForResult also queues the picker intent as a plain started activity, so
        // popping it here leaves later getNextStartedActivity calls to see only what starts after
        // the pick, such as the editor.
        shadowOf(activity).getNextStartedActivity();
        return pick;
    }

    /**
     * Paths run from /photos/p1.jpg to /photos/pN.jpg, so path k must come back as extra "data" +
     * k in the editor intent.
     */
    static Intent picked(int count) {
        ArrayList<Image> images = new ArrayList<>();
        for (int k = 1; k <= count; k++) {
            images.add(new Image("/photos/p" + k + ".jpg"));
        }
        return new Intent().putParcelableArrayListExtra("images", images);
    }

    @Test
    public void everyFramePicksItsPhotosAndOpensItsEditor() {
        for (int position = 0; position < 30; position++) {
            // Zeroing the tap counter on every pass keeps each frame's tap a first tap.
            FrameActivity.count = 0;
            FrameActivity activity = grid();
            assertEquals(30, activity.mGridView.getAdapter().getCount());
            ShadowActivity.IntentForResult pick = tap(activity, position);
            int count = EditorsTest.COUNT[position];
            assertEquals(AlbumSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
            // Frame 0 is expected to use request code 2000 and every other frame its own position,
            // for example 5 for frame 5.
            assertEquals(position == 0 ? 2000 : position, pick.requestCode);
            assertEquals(count, pick.intent.getIntExtra("limit", 0));
            assertEquals(position, FrameActivity.selectedFrame);

            shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked(count));
            Intent editor = shadowOf(activity).getNextStartedActivity();
            // The message numbers frames from 1, so a failure at position 0 reads "frame 1".
            assertEquals("frame " + (position + 1), EditorsTest.EDITOR[position].getName(), editor.getComponent().getClassName());
            for (int k = 1; k <= count; k++) {
                assertEquals("/photos/p" + k + ".jpg", editor.getStringExtra("data" + k));
            }
            // Exactly count paths are passed on: for a three-photo frame, data1 to data3 are
            // present and data4 is absent.
            assertFalse(editor.hasExtra("data" + (count + 1)));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void cancelledOrShortPickLeavesTheGridOpen() {
        FrameActivity activity = grid();
        ShadowActivity.IntentForResult pick = tap(activity, 5);
        // A cancel arrives with no data intent at all, and the grid must cope with the null.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // The limit is only a maximum: three photos picked for an eight-photo frame.
        pick = tap(activity, 0);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked(3));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAndUpReturnToTheStartScreen() {
        FrameActivity activity = grid();
        // Back and the action-bar home item are each expected to start MainActivity; back also
        // finishes the grid.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = grid();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyThirdTapGoesThroughTheInterstitialAndStillPicksOnce() {
        FrameActivity activity = grid();
        // Each of the three taps must start the picker exactly once, and the assertNull shows no
        // second picker is queued, even on the third tap, where the interstitial is shown and its
        // close callback runs.
        for (int tap = 1; tap <= 3; tap++) {
            assertTrue(activity.mInterstitialAd.isLoaded());
            assertNotNull(tap(activity, 3));
            assertNull(shadowOf(activity).getNextStartedActivityForResult());
        }
        // The third tap showed the interstitial, which used it up.
        assertFalse(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void missingPermissionsAreRequestedUntilAllAreGranted() {
        // Built without granting anything, so all three permissions are expected in one request,
        // in the order of ALL.
        FrameActivity activity = Robolectric.buildActivity(FrameActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(ALL), Arrays.asList(request.requestedPermissions));

        // Camera granted, storage denied: the storage permissions are asked for again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowPackageManager packages = shadowOf(activity.getPackageManager());
        packages.setShouldShowRequestPermissionRationale(ALL[1], true);
        packages.setShouldShowRequestPermissionRationale(ALL[2], true);
        // 0 is PackageManager.PERMISSION_GRANTED and -1 PERMISSION_DENIED; both denied permissions
        // still have a rationale due, so exactly those two are expected in the new request.
        activity.onRequestPermissionsResult(request.requestCode, ALL, new int[]{0, -1, -1});
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(ALL[1], ALL[2]), Arrays.asList(request.requestedPermissions));

        // Denied with "don't ask again": no rationale is due and nothing more is asked.
        packages.setShouldShowRequestPermissionRationale(ALL[1], false);
        // Only READ_EXTERNAL_STORAGE loses its rationale, while WRITE_EXTERNAL_STORAGE keeps one,
        // yet no new request is expected: one permission that needs no rationale is enough to stop
        // asking.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        // The same request object coming back proves that no new request was recorded.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        assertNull(shadowOf(grid()).getLastRequestedPermission());
    }

    /** A media provider serving three photos. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI, projection, selection and sort order are all ignored: every query returns
            // the same three rows, /photos/p0.jpg to /photos/p2.jpg, numbered from 0 unlike the
            // paths from picked().
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int k = 0; k < 3; k++) {
                cursor.addRow(new Object[]{"/photos/p" + k + ".jpg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickerReturnsThePhotosTappedInOrderAndASecondTapUnpicks() {
        // Registered under the MediaStore authority, so the picker's query on
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI reaches Photos.
        Robolectric.buildContentProvider(Photos.class).create(MediaStore.AUTHORITY);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AlbumSelectActivity.class).putExtra("limit", 3);
        AlbumSelectActivity picker = Robolectric.buildActivity(AlbumSelectActivity.class, start).setup().get();
        // Runs the main-thread work still pending after setup, so the grid is laid out before it
        // is inspected.
        ShadowLooper.idleMainLooper();
        // The picker sets the GridView itself as its content view, so it is the first child of the
        // content frame.
        GridView photos = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(3, photos.getAdapter().getCount());

        // With limit 3: tapping 2 picks [p2], 0 picks [p2, p0], 0 again unpicks p0 to leave [p2],
        // and 1 gives [p2, p1]. Two is below the limit, so the picker stays open.
        for (int position : new int[]{2, 0, 0, 1}) {
            photos.performItemClick(null, position, position);
        }
        assertFalse(picker.isFinishing());
        // The third pick makes [p2, p1, p0], reaching the limit of 3 and finishing the picker with
        // that list.
        photos.performItemClick(null, 0, 0);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Image> images = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("images");
        assertEquals(3, images.size());
        assertEquals("/photos/p2.jpg", images.get(0).path);
        assertEquals("/photos/p1.jpg", images.get(1).path);
        assertEquals("/photos/p0.jpg", images.get(2).path);
    }
}
