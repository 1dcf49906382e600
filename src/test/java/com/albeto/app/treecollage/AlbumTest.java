/*
 * Checks the path from the start screen through the album to the full-screen viewer, using
 * Robolectric with native graphics so saved PNGs really encode and decode. Collages are produced
 * by driving EditorsTest's five-photo editor, and the album is built over them. The viewer is
 * started from the intent the album's tap produced. The pinch helper feeds raw two-pointer events,
 * so zoom and paging go through the real pager.
 */
package com.albeto.app.treecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.albeto.app.treecollage.adapter.LazyAdapter;
import com.albeto.app.treecollage.adapter.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

    @Test
    public void mainScreenButtonsStartTheGridAndTheAlbum() {
        // setup runs the activity through create, start and resume, so its click listeners are
        // attached before the clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnCollage).performClick();
        // getNextStartedActivity takes the oldest queued intent, so each assertion sees the intent
        // of the click just before it.
        assertEquals(FrameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btnAlbum).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Takes x positions in pairs for two fingers at y 150. The first pair goes down, finger 0 then
     * finger 1, and each later pair is a move 20 ms after the last. The array length must be even.
     */
    static void pinch(View view, float... xs) {
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[0].id = 0;
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].y = at[1].y = 150;
        at[0].x = xs[0];
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        at[1].x = xs[1];
        // The pointer index shifted into the action marks pointer 1 as the finger going down, with
        // both pointers now counted.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        for (int i = 2; i < xs.length; i += 2) {
            at[0].x = xs[i];
            at[1].x = xs[i + 1];
            t += 20;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
        }
    }

    @Test
    public void albumOpensTheViewerAtTheTappedCollage() throws Exception {
        Activity editor = EditorsTest.open(9);
        for (int i = 0; i < 2; i++) {
            // Advancing the clock a second before each save gives the two saves different times.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            editor.findViewById(R.id.btnSave).performClick();
            EditorsTest.answer(DialogInterface.BUTTON_POSITIVE);
        }

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        GridView grid = album.findViewById(R.id.gridAlbum);
        // Two saves made two .png files, so the grid lays out two cells.
        assertEquals(2, grid.getChildCount());
        assertEquals(2, LazyAdapter.filepath.length);
        // Sorted: the first save's path comes before the second's.
        assertTrue(LazyAdapter.filepath[0].compareTo(LazyAdapter.filepath[1]) < 0);

        // Tapping position 1 must open the viewer on page 1 of the same two-path list.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), open.getComponent().getClassName());
        FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager pager = viewer.findViewById(R.id.pagerFoot);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        // Lets the page animation finish; a scroll of 0 then confirms page 0 has settled at the
        // left edge.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, pager.getScrollX());

        // The page on show is the one at the pager's left edge.
        TouchImageView page = null;
        // A child's index need not match its page, so the page on show is found by position
        // instead.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                page = (TouchImageView) pager.getChildAt(i);
            }
        }
        assertNotNull(page.getDrawable());
        // Through the pager, as a user's fingers go: side by side, each moving 55 px, past the paging slop.
        float[] xs = new float[24];
        for (int i = 0; i < 12; i++) {
            xs[2 * i] = 60 - 5 * i;
            xs[2 * i + 1] = 250 + 5 * i;
        }
        pinch(pager, xs);
        assertTrue(page.getScaleX() > 1.2f);
        // The pager did not scroll, because the image claimed the two-finger gesture.
        assertEquals(0, pager.getScrollX());
        // One finger swiping sideways still turns the page.
        long t = SystemClock.uptimeMillis();
        // x runs 250, 225, … 0: down at 250, moves while x is above 0, and up at 0. That is a 250
        // px leftward swipe, which should advance from page 0 to 1.
        for (int x = 250, action = MotionEvent.ACTION_DOWN; x >= 0; x -= 25, action = x > 0 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, action, x, 150, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());

        // Back from the viewer starts the album again and finishes the viewer.
        viewer.onBackPressed();
        assertEquals(AlbumActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void albumWithNoSavedCollageIsEmpty() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.gridAlbum);
        // With no save folder, listFiles gives null, so both the grid and the shared path array
        // are empty.
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, LazyAdapter.filepath.length);
    }

    @Test
    public void viewerKeepsAnEmptyPageForAnUnreadableCollage() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "'Tree Collage'");
        // mkdirs and createNewFile return true only when they create something, so this also
        // checks the folder was new. The empty file is a .png that cannot be decoded.
        assertTrue(folder.mkdirs() && new File(folder, "'1'.png").createNewFile());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        ((GridView) album.findViewById(R.id.gridAlbum)).performItemClick(null, 0, 0);
        Intent open = shadowOf(album).getNextStartedActivity();
        FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pagerFoot);
        // The unreadable file still gets a page, so page numbers stay aligned with grid positions.
        assertEquals(1, pager.getAdapter().getCount());
    }
}
