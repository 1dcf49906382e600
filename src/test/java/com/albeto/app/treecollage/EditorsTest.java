/*
 * Drives every collage editor through the steps a user would take: open with generated photos,
 * drag a photo, add a sticker, then save, share and set the wallpaper. open mirrors
 * FrameActivity's routing. It sets FrameActivity.selectedFrame, picks the editor class from the
 * frame's photo count, and passes photo paths as extras data1 to dataN. The helpers reach slots by
 * resource name, send raw motion events, tap sticker rows through the RecyclerView, and click
 * buttons on the latest dialog. saved lists the folder that AlbumActivity also reads.
 */
package com.albeto.app.treecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albeto.app.treecollage.adapter.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorsTest {

    /** Each frame position's editor and photo count, as FrameActivity routes them. */
    static final Class<?>[] EDITOR = new Class<?>[30];
    /**
     * Indexed by frame position 0 to 29; every count lies between 4 and 8, the range byCount below
     * covers.
     */
    static final int[] COUNT = {8, 7, 6, 4, 6, 4, 6, 6, 4, 5, 7, 5, 4, 4, 6, 5, 8, 6, 5, 5, 5, 4, 5, 4, 5, 8, 5, 7, 4, 5};

    static {
        // Indexed by photo count, so entries 0 to 3 stay null; position 9 has count 5 and so maps
        // to FiveImageActivity.
        Class<?>[] byCount = {null, null, null, null, FourImageActivity.class, FiveImageActivity.class,
                SixImageActivity.class, SevenImageActivity.class, EightImageActivity.class};
        for (int i = 0; i < 30; i++) {
            EDITOR[i] = byCount[COUNT[i]];
        }
    }

    /** Writes a 1000x500 photo: red left and right quarters, a centre of the given colour. */
    static String photo(int index, int centre) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(1000, 500, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.RED);
        // Clipping to x 250 to 750 repaints only the centre 500 by 500 square, which a square
        // centre crop keeps whole.
        canvas.clipRect(250, 0, 750, 500);
        canvas.drawColor(centre);
        // The name depends only on the index, so a later call with the same index overwrites the
        // earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + index + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the editor for a frame position as FrameActivity does, on photos written here. */
    static Activity open(int position) throws Exception {
        // Set before the editor is built, so it is already in place while the editor is created.
        FrameActivity.selectedFrame = position;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EDITOR[position]);
        for (int k = 1; k <= COUNT[position]; k++) {
            // Photo k's centre is rgb(0, 20k, 255): photo 3 is rgb(0, 60, 255), so each slot can
            // be told apart by colour.
            intent.putExtra("data" + k, photo(k, Color.rgb(0, 20 * k, 255)));
        }
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) EDITOR[position], intent).setup().get();
        // Runs work the editor posted while starting, so the slots hold their images when open
        // returns.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static View slot(Activity activity, int k, int count) {
        // Ids follow the pattern img{k}_frame{count}: photo 2 of a five-photo frame is
        // img2_frame5.
        int id = activity.getResources().getIdentifier("img" + k + "_frame" + count, "id", activity.getPackageName());
        return activity.findViewById(id);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time and meta state is 0, which is enough for views that read
        // only action and position.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void tapSticker(Activity activity, int index) {
        RecyclerView strip = activity.findViewById(R.id.recyclerSticker);
        View row = strip.getChildAt(index);
        // Row centre in the strip's coordinates, since the strip is where the events are sent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // A down then an up at the same point form the single tap that the strip's item listener
        // turns into a click.
        touch(strip, MotionEvent.ACTION_DOWN, x, y);
        touch(strip, MotionEvent.ACTION_UP, x, y);
        ShadowLooper.idleMainLooper();
    }

    static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Fails at once if the click before it did not leave a dialog showing.
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static File[] saved() {
        File[] files = new File(Environment.getExternalStorageDirectory(), "'Tree Collage'").listFiles();
        // listFiles gives null when the folder was never made; an empty array keeps the counts
        // simple.
        return files == null ? new File[0] : files;
    }

    /** Runs an editor's photos and buttons: sticker, save, share and wallpaper. */
    static void runEditor(int position) throws Exception {
        Activity activity = open(position);
        int count = COUNT[position];
        for (int k = 1; k <= count; k++) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) slot(activity, k, count)).getDrawable()).getBitmap();
            // The shown bitmap is 500 by 500, the centre square of the 1000 by 500 photo.
            assertEquals(500, shown.getWidth());
            assertEquals(500, shown.getHeight());
            // Centre-cropped: the red sides are cut away.
            assertEquals(Color.rgb(0, 20 * k, 255), shown.getPixel(0, 0));
        }

        // A one-finger drag moves the photo.
        View first = slot(activity, 1, count);
        touch(first, MotionEvent.ACTION_DOWN, 10, 10);
        touch(first, MotionEvent.ACTION_MOVE, 40, 30);
        touch(first, MotionEvent.ACTION_UP, 40, 30);
        // The drag went from (10, 10) to (40, 30), so the translation is the difference, 30 and
        // 20.
        assertEquals(30f, first.getTranslationX(), 0.01f);
        assertEquals(20f, first.getTranslationY(), 0.01f);

        RecyclerView strip = activity.findViewById(R.id.recyclerSticker);
        // The sticker strip starts GONE, and the sticker button reveals it.
        assertEquals(View.GONE, strip.getVisibility());
        activity.findViewById(R.id.btnSticker).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, strip.getVisibility());
        tapSticker(activity, 1);
        FrameLayout frame = activity.findViewById(R.id.myFrame);
        // The new sticker is the frame's last child, added on top of everything else.
        View sticker = frame.getChildAt(frame.getChildCount() - 1);
        assertTrue(sticker instanceof StickerImageView);
        // Lets the sticker be laid out, so its position and size are real when read below.
        ShadowLooper.idleMainLooper();

        // Counted before saving, so the check is for exactly one more file, whatever was there
        // already.
        int before = saved().length;
        activity.findViewById(R.id.btnSave).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        File[] files = saved();
        assertEquals(before + 1, files.length);
        assertEquals("Save Successfully", ShadowToast.getTextOfLatestToast());
        Bitmap png = BitmapFactory.decodeFile(files[files.length - 1].getAbsolutePath());
        // The saved PNG has the frame's width, so pixel positions in the frame map one to one onto
        // it.
        assertEquals(frame.getWidth(), png.getWidth());
        // The sticker is in the saved collage.
        int sx = (int) (sticker.getX() + sticker.getWidth() / 2f), sy = (int) (sticker.getY() + sticker.getHeight() / 2f);
        assertEquals(Color.rgb(0xE5, 0x39, 0x35), png.getPixel(sx, sy));

        activity.findViewById(R.id.btnshare).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                stream.toString().substring(0, stream.toString().lastIndexOf('/')));
        // Exactly one insert reached the content resolver, the one made for this share.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
        // An image store that takes nothing: the share ends with a message.
        Robolectric.buildContentProvider(FrameActivityTest.Photos.class).create(MediaStore.AUTHORITY);
        activity.findViewById(R.id.btnshare).performClick();
        // No share intent is started once the image store gives nothing back.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Share failed", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btnWallPaper).performClick();
        // The shadow keeps the bitmap given for the system wallpaper, so its width can be compared
        // with the frame's.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(frame.getWidth(), wallpaper.getWidth());
        assertEquals("wallpaper set Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fourImageEditor() throws Exception {
        // Position 3 has four photos.
        runEditor(3);
    }

    @Test
    public void fiveImageEditor() throws Exception {
        // Position 9 has five photos.
        runEditor(9);
    }

    @Test
    public void sixImageEditor() throws Exception {
        // Position 2 has six photos.
        runEditor(2);
    }

    @Test
    public void sevenImageEditor() throws Exception {
        // Position 1 has seven photos.
        runEditor(1);
    }

    @Test
    public void eightImageEditor() throws Exception {
        // Position 0 has eight photos.
        runEditor(0);
    }

    @Test
    public void everyLayoutOpensInItsEditorWithAllItsIds() throws Exception {
        // Views every editor layout must have, whatever its number of photos.
        int[] shared = {R.id.toolbar, R.id.adView, R.id.myFrame, R.id.recyclerSticker, R.id.btnFrame,
                R.id.btnSticker, R.id.btnSave, R.id.btnshare, R.id.btnWallPaper};
        for (int position = 0; position < 30; position++) {
            Activity activity = open(position);
            for (int id : shared) {
                assertNotNull("frame " + (position + 1), activity.findViewById(id));
            }
            ViewGroup frame = activity.findViewById(R.id.myFrame);
            for (int k = 1; k <= COUNT[position]; k++) {
                View slot = slot(activity, k, COUNT[position]);
                // Shown and laid out with a nonzero width, so the slot is really on screen.
                assertTrue("frame " + (position + 1) + " slot " + k, slot.isShown() && slot.getWidth() > 0);
                // Walking up the parents must reach myFrame before running out, so every slot lies
                // inside the frame that is saved.
                for (View v = slot; v != frame; v = (View) v.getParent()) {
                    assertNotNull("frame " + (position + 1) + " slot " + k + " outside myFrame", v.getParent());
                }
            }
            // Each editor is finished before the next position opens.
            activity.finish();
        }
    }

    @Test
    public void dialogsNoWriteNothingAndFrameYesOpensTheGrid() throws Exception {
        // Position 4 opens a six-photo editor.
        Activity activity = open(4);
        int before = saved().length;
        activity.findViewById(R.id.btnSave).performClick();
        // Answering no to the save dialog writes no file.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(before, saved().length);

        activity.findViewById(R.id.btnFrame).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // A no to the frame dialog starts nothing; the yes below starts FrameActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.btnFrame).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(FrameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAndUpReturnToTheGrid() throws Exception {
        Activity activity = open(16);
        // Back starts FrameActivity and finishes the editor.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = open(16);
        // The up arrow, reported as android.R.id.home, also returns to FrameActivity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(FrameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void frameTapTogglesTheNewestStickersControlsAndDeleteRemovesIt() throws Exception {
        Activity activity = open(13);
        activity.findViewById(R.id.btnSticker).performClick();
        ShadowLooper.idleMainLooper();
        // Stickers from rows 0 and 2 are added in that order, so row 2's sticker is the newest.
        tapSticker(activity, 0);
        tapSticker(activity, 2);
        FrameLayout frame = activity.findViewById(R.id.myFrame);
        StickerImageView newest = (StickerImageView) frame.getChildAt(frame.getChildCount() - 1);
        StickerImageView older = (StickerImageView) frame.getChildAt(frame.getChildCount() - 2);

        // Each frame tap flips the newest sticker's controls, seen through the static iv_delete:
        // first hidden, then shown again.
        frame.performClick();
        assertEquals(View.INVISIBLE, StickerView.iv_delete.getVisibility());
        frame.performClick();
        assertEquals(View.VISIBLE, StickerView.iv_delete.getVisibility());

        // Delete removes only the newest sticker; the older one stays in the frame.
        StickerView.iv_delete.performClick();
        assertNull(newest.getParent());
        assertEquals(frame, older.getParent());
    }
}
