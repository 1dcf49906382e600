/*
 * Shows eight photos, whose file paths come in as intent extras, inside one of three collage
 * layouts picked by FrameActivity.selectedFrame. Each photo is decoded, cropped to a 500 by 500
 * square and made draggable. Stickers from a horizontal list are added on top of the photos.
 * onCreate must set the layout before any view lookup, because every later step finds views in it.
 * The save, share and wallpaper actions all render the same myFrame container to a bitmap, so
 * whatever is inside it is what gets exported.
 */
package com.albeto.app.treecollage;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.albeto.app.treecollage.adapter.Data_Model;
import com.albeto.app.treecollage.adapter.GridImageAdapter;
import com.albeto.app.treecollage.adapter.RecyclerView_Adapter_Frame;
import com.albeto.app.treecollage.adapter.StickerImageView;
import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Every per-photo field comes in a set of eight, one per image slot in the layout, and onCreate
 * fills them in the same order: path, file, decoded bitmap, view.
 */
public class EightImageActivity extends AppCompatActivity implements View.OnClickListener {

    FrameLayout frameLayout;
    ImageView img1, img2, img3, img4, img5, img6, img7, img8;
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6, bitmap7, bitmap8;
    File file1, file2, file3, file4, file5, file6, file7, file8;
    /**
     * Each is read from the extra of the same name ("data1" to "data8"). All eight must be
     * present, since new File(null) throws NullPointerException in onCreate.
     */
    String data1, data2, data3, data4, data5, data6, data7, data8;
    ImageButton btnFrame, btnSticker, btnSave, btnShare, btnWallP;
    private RecyclerView recyclerSticker;
    private Toolbar toolbar;
    StickerImageView iv_sticker;
    private AdView adView;

    /**
     * Counts the stickers added so far. It is used as the view id of the next sticker, so the
     * first sticker gets id 1, the second id 2, and so on.
     */
    int sticker_inc = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, or Android throws when the
        // content is later set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // FrameActivity.selectedFrame picks the layout. Each of these layouts must contain every id
        // looked up below: toolbar, adView, myFrame, recyclerSticker, the five buttons and
        // img1_frame8 to img8_frame8.
        if (FrameActivity.selectedFrame == 0) {
            setContentView(R.layout.layout_frame1);
        } else if (FrameActivity.selectedFrame == 16) {
            setContentView(R.layout.layout_frame17);
        } else if (FrameActivity.selectedFrame == 25) {
            setContentView(R.layout.layout_frame26);
        }


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        // This call comes after the layout is set, because setAd looks up the adView inside it.
        setAd();

        Intent intent = getIntent();
        data1 = intent.getStringExtra("data1");
        data2 = intent.getStringExtra("data2");
        data3 = intent.getStringExtra("data3");
        data4 = intent.getStringExtra("data4");
        data5 = intent.getStringExtra("data5");
        data6 = intent.getStringExtra("data6");
        data7 = intent.getStringExtra("data7");
        data8 = intent.getStringExtra("data8");

        img1 = findViewById(R.id.img1_frame8);
        img2 = findViewById(R.id.img2_frame8);
        img3 = findViewById(R.id.img3_frame8);
        img4 = findViewById(R.id.img4_frame8);
        img5 = findViewById(R.id.img5_frame8);
        img6 = findViewById(R.id.img6_frame8);
        img7 = findViewById(R.id.img7_frame8);
        img8 = findViewById(R.id.img8_frame8);
        frameLayout = findViewById(R.id.myFrame);

        recyclerSticker = findViewById(R.id.recyclerSticker);

        btnFrame = findViewById(R.id.btnFrame);
        btnSticker = findViewById(R.id.btnSticker);
        btnSave = findViewById(R.id.btnSave);
        btnShare = findViewById(R.id.btnshare);
        btnWallP = findViewById(R.id.btnWallPaper);

        btnFrame.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnWallP.setOnClickListener(this);

        // Side length in pixels of the square thumbnail shown in each slot.
        int size = 500;

        file1 = new File(data1);
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // A sample size of 1 decodes each file at full resolution. The one options object is
        // reused for all eight decodes.
        bitmapOptions.inSampleSize = 1;
        bitmap1 = BitmapFactory.decodeFile(file1.getAbsolutePath(), bitmapOptions);
        // extractThumbnail scales the image so its shorter side fits and then crops the centre.
        // For example, a 4000x3000 photo is scaled to about 667x500, and the middle 500x500 is
        // kept.
        bitmap1 = ThumbnailUtils.extractThumbnail(bitmap1, size, size);
        img1.setImageBitmap(bitmap1);

        file2 = new File(data2);
        bitmap2 = BitmapFactory.decodeFile(file2.getAbsolutePath(), bitmapOptions);
        bitmap2 = ThumbnailUtils.extractThumbnail(bitmap2, size, size);
        img2.setImageBitmap(bitmap2);

        file3 = new File(data3);
        bitmap3 = BitmapFactory.decodeFile(file3.getAbsolutePath(), bitmapOptions);
        bitmap3 = ThumbnailUtils.extractThumbnail(bitmap3, size, size);
        img3.setImageBitmap(bitmap3);

        file4 = new File(data4);
        bitmap4 = BitmapFactory.decodeFile(file4.getAbsolutePath(), bitmapOptions);
        bitmap4 = ThumbnailUtils.extractThumbnail(bitmap4, size, size);
        img4.setImageBitmap(bitmap4);

        file5 = new File(data5);
        bitmap5 = BitmapFactory.decodeFile(file5.getAbsolutePath(), bitmapOptions);
        bitmap5 = ThumbnailUtils.extractThumbnail(bitmap5, size, size);
        img5.setImageBitmap(bitmap5);

        file6 = new File(data6);
        bitmap6 = BitmapFactory.decodeFile(file6.getAbsolutePath(), bitmapOptions);
        bitmap6 = ThumbnailUtils.extractThumbnail(bitmap6, size, size);
        img6.setImageBitmap(bitmap6);

        file7 = new File(data7);
        bitmap7 = BitmapFactory.decodeFile(file7.getAbsolutePath(), bitmapOptions);
        bitmap7 = ThumbnailUtils.extractThumbnail(bitmap7, size, size);
        img7.setImageBitmap(bitmap7);

        file8 = new File(data8);
        bitmap8 = BitmapFactory.decodeFile(file8.getAbsolutePath(), bitmapOptions);
        bitmap8 = ThumbnailUtils.extractThumbnail(bitmap8, size, size);
        img8.setImageBitmap(bitmap8);

        // Each slot gets its own listener instance, so each photo is moved, scaled and rotated
        // independently of the others.
        img1.setOnTouchListener(new MultiTouchListener());
        img2.setOnTouchListener(new MultiTouchListener());
        img3.setOnTouchListener(new MultiTouchListener());
        img4.setOnTouchListener(new MultiTouchListener());
        img5.setOnTouchListener(new MultiTouchListener());
        img6.setOnTouchListener(new MultiTouchListener());
        img7.setOnTouchListener(new MultiTouchListener());
        img8.setOnTouchListener(new MultiTouchListener());

        recyclerSticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        final ArrayList<Data_Model> arrayList_sticker = new ArrayList<>();

        // One list entry is built per drawable in GridImageAdapter.STICKERS, so a tapped list
        // position is also an index into that array.
        for (int i = 0; i < GridImageAdapter.STICKERS.length; i++) {
            arrayList_sticker.add(new Data_Model(GridImageAdapter.STICKERS[i]));
        }

        final RecyclerView_Adapter_Frame adapterSticker = new RecyclerView_Adapter_Frame(this, arrayList_sticker);
        recyclerSticker.setAdapter(adapterSticker);

        adapterSticker.notifyDataSetChanged();

        recyclerSticker.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                sticker_inc = sticker_inc + 1;

                // Each tap makes a new sticker view and stores it in iv_sticker, replacing the one
                // stored there before. Earlier stickers stay in frameLayout but are no longer held
                // by this field.
                iv_sticker = new StickerImageView(getApplicationContext());

                // The counter was incremented just above, so each sticker gets a different id.
                iv_sticker.setId(sticker_inc);
                iv_sticker.setImageResource(GridImageAdapter.STICKERS[position]);

                // The sticker is added last, so it is drawn above the photos and any earlier
                // stickers.
                frameLayout.addView(iv_sticker);
                iv_sticker.setOnTouchListener(new MultiTouchListener());

                // The listener is replaced on every tap, and it always acts on the sticker held in
                // iv_sticker when the frame is clicked, which is the most recently added one.
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the shared delete control is showing, the control items are hidden;
                        // otherwise they are shown, so each frame click toggles them.
                        if (StickerView.iv_delete.getVisibility() == View.VISIBLE) {
                            iv_sticker.setControlItemsHidden(true);
                        } else {
                            iv_sticker.setControlItemsHidden(false);
                        }
                    }
                });
            }
        }));
    }

    @Override
    public void onClick(View v) {

        // Dispatches the clicks of the five buttons that onCreate wired to this activity. The
        // sticker button only shows the list; adding a sticker happens on a list tap.
        switch (v.getId()) {
            case R.id.btnFrame:
                showDialogFrame();
                break;
            case R.id.btnSticker:
                recyclerSticker.setVisibility(View.VISIBLE);
                break;
            case R.id.btnSave:
                showSaveDialog();
                break;
            case R.id.btnshare:
                shareImage();
                break;
            case R.id.btnWallPaper:
                setWallPaper();
            default:
                break;
        }
    }

    /**
     * The save runs only after the user confirms. "No" just cancels the dialog, and because the
     * dialog is not cancelable, a tap outside it does not close it.
     */
    public void showSaveDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to save this image ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        saveImage();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setTitle("Save");
        alert.show();
    }

    public void showDialogFrame() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You want to get new frame ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // Opens FrameActivity without a transition animation. This activity stays on
                    // the back stack.
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(getApplicationContext(), FrameActivity.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setTitle("Frame");
        alert.show();
    }

    /**
     * Renders myFrame into an ARGB_8888 bitmap of its current size. The view must already be laid
     * out, because createBitmap throws if the width or height is zero.
     */
    public void saveImage() {
        View u = findViewById(R.id.myFrame);
        Bitmap b = Bitmap.createBitmap(u.getWidth(), u.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        u.draw(canvas);
        long time = System.currentTimeMillis();
        try {
            // The folder name has literal single quotes around the app name. mkdir creates only
            // this last level, inside external storage.
            File folder = new File(Environment.getExternalStorageDirectory() + "/" + "'" + getString(R.string.app_name) + "'" + "/");
            if (!folder.exists()) {
                folder.mkdir();
            } else {
                Log.d("files", "folder already created");
            }
            // The file name is the current time in milliseconds inside single quotes. For example,
            // a time of 12345 gives "'12345'.png", so saves made in different milliseconds do not
            // overwrite each other.
            File mediaFile = new File(Environment.getExternalStorageDirectory() + "/" + "'" + getString(R.string.app_name) + "'" + "/" + "'" + time + "'" + ".png");

            FileOutputStream fileOutputStream = new FileOutputStream(mediaFile);
            // PNG is lossless, so the quality value of 100 is ignored by the encoder.
            b.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();

            // The broadcast asks the media scanner to index the new file so that it appears in
            // gallery apps.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(mediaFile);
            mediaScanIntent.setData(contentUri);
            // This is reached only if creating and writing the file did not throw. Failures are
            // printed to the log and told to the user.
            Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
            sendBroadcast(mediaScanIntent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Renders myFrame the same way as saveImage, but inserts the bitmap into MediaStore instead of
     * writing a file. It then shares the content URI it gets back through an ACTION_SEND chooser.
     */
    private void shareImage() {
        View view = findViewById(R.id.myFrame);
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        view.draw(canvas);
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), b, "title", null);
        // insertImage returns null when the insert fails. Parsing a null string here would throw,
        // so the method stops early.
        if (pathofBmp == null) {
            Toast.makeText(getApplicationContext(), "Share failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri bmpUri = Uri.parse(pathofBmp);
        Intent shareintent = new Intent(Intent.ACTION_SEND);
        shareintent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareintent.setType("image/*");
        startActivity(shareintent);
    }

    public void setWallPaper() {
        // Uses the view's drawing cache rather than a new canvas, so the wallpaper bitmap comes
        // from the same cached rendering as the frame's current contents.
        frameLayout.buildDrawingCache();
        Bitmap bmap = frameLayout.getDrawingCache();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        try {
            // setBitmap can throw IOException. It is caught so the user gets a toast instead of a
            // crash.
            wallpaperManager.setBitmap(bmap);
            Toast.makeText(this, "wallpaper set Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        int id = item.getItemId();
        // The toolbar's up arrow goes through onBackPressed, so it also restarts FrameActivity in
        // the same way as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The flags then start FrameActivity as the only activity in
        // a new task, clearing everything that was beneath it, with the animation turned off.
        super.onBackPressed();
        Intent i = new Intent(this, FrameActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(0, 0);
        EightImageActivity.this.finish();
    }

    private void setAd() {
        // The SDK is initialized with the app id from resources before the ad is requested.
        MobileAds.initialize(this, getString(R.string.app_id));
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        adView = findViewById(R.id.adView);
        // The device's ANDROID_ID is passed as the test-device id for this request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).build();
        adView.loadAd(adRequest);
    }


}
