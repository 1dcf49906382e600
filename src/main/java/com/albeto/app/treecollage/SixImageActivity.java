/*
 * Builds an editable six-photo collage inside one of several frame layouts. The layout is picked
 * by FrameActivity.selectedFrame, and the six image paths arrive as intent extras "data1" to
 * "data6". onCreate decodes each path into a 500x500 thumbnail and makes every photo and every
 * added sticker movable by touch. The button handlers then render the myFrame container to a
 * bitmap, which is saved to external storage, shared through MediaStore or set as the wallpaper.
 * Leaving the screen restarts FrameActivity in a cleared task.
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

public class SixImageActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar toolbar;

    ImageButton btnFrame, btnSticker, btnSave, btnShare, btnWallP;
    ImageView img1, img2, img3, img4, img5, img6;
    FrameLayout frameLayout;
    private RecyclerView recyclerSticker;
    File file1, file2, file3, file4, file5, file6;
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5, bitmap6;
    String data1, data2, data3, data4, data5, data6;
    /**
     * Counter used as the view id of each new sticker; it is incremented before use, so the first
     * sticker gets id 1, the second id 2, and so on.
     */
    int sticker_inc = 0;
    /**
     * Holds only the most recently added sticker, because each sticker tap overwrites it.
     */
    StickerImageView iv_sticker;

    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature and the fullscreen flags are set before setContentView, since
        // Android rejects window features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Only selectedFrame values 2, 4, 6, 7, 14 and 17 set a layout. Each of these layouts must
        // contain every id looked up below, including toolbar, img1_frame6 to img6_frame6, myFrame,
        // recyclerSticker, the five buttons and adView.
        if (FrameActivity.selectedFrame==2)setContentView(R.layout.layout_frame3);
        else if (FrameActivity.selectedFrame==4)setContentView(R.layout.layout_frame5);
        else if (FrameActivity.selectedFrame==6)setContentView(R.layout.layout_frame7);
        else if (FrameActivity.selectedFrame==7)setContentView(R.layout.layout_frame8);
        else if (FrameActivity.selectedFrame==14)setContentView(R.layout.layout_frame15);
        else if (FrameActivity.selectedFrame==17)setContentView(R.layout.layout_frame18);

        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar so that the home-as-up arrow reaches
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Runs after setContentView, because setAd looks up the adView from the chosen layout.
        setAd();

        // Each of data1 to data6 must be present and hold a readable file path, because each one
        // is passed straight to new File below.
        Intent intent = getIntent();
        data1 = intent.getStringExtra("data1");
        data2 = intent.getStringExtra("data2");
        data3 = intent.getStringExtra("data3");
        data4 = intent.getStringExtra("data4");
        data5 = intent.getStringExtra("data5");
        data6 = intent.getStringExtra("data6");


        img1 = findViewById(R.id.img1_frame6);
        img2 = findViewById(R.id.img2_frame6);
        img3 = findViewById(R.id.img3_frame6);
        img4 = findViewById(R.id.img4_frame6);
        img5 = findViewById(R.id.img5_frame6);
        img6 = findViewById(R.id.img6_frame6);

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

        file1 = new File(data1);
        // The same options object is reused for all six decodes; inSampleSize 1 decodes each file
        // at full resolution before it is cut down.
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = 1;
        // extractThumbnail scales and center-crops to exactly 500x500, so a 4000x3000 photo is
        // scaled to 667x500 and its centered 500x500 square is kept.
        bitmap1 = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file1.getAbsolutePath(), bitmapOptions), 500, 500);
        img1.setImageBitmap(bitmap1);

        file2 = new File(data2);
        bitmap2 = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file2.getAbsolutePath(), bitmapOptions), 500, 500);
        img2.setImageBitmap(bitmap2);

        file3 = new File(data3);
        bitmap3 = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file3.getAbsolutePath(), bitmapOptions), 500, 500);
        img3.setImageBitmap(bitmap3);

        file4 = new File(data4);
        bitmap4 = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file4.getAbsolutePath(), bitmapOptions), 500, 500);
        img4.setImageBitmap(bitmap4);

        file5 = new File(data5);
        bitmap5 = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file5.getAbsolutePath(), bitmapOptions), 500, 500);
        img5.setImageBitmap(bitmap5);

        file6 = new File(data6);
        bitmap6 = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(file6.getAbsolutePath(), bitmapOptions), 500, 500);
        img6.setImageBitmap(bitmap6);



        // Each image gets its own listener instance, so gestures on one photo move only that
        // photo.
        img1.setOnTouchListener(new MultiTouchListener());
        img2.setOnTouchListener(new MultiTouchListener());
        img3.setOnTouchListener(new MultiTouchListener());
        img4.setOnTouchListener(new MultiTouchListener());
        img5.setOnTouchListener(new MultiTouchListener());
        img6.setOnTouchListener(new MultiTouchListener());

        // Stickers are shown in a horizontal strip, one Data_Model per entry of
        // GridImageAdapter.STICKERS, in the same order as that array.
        recyclerSticker.setLayoutManager(new LinearLayoutManager(SixImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Data_Model> arrayList_sticker = new ArrayList<>();
        for (int i = 0; i < GridImageAdapter.STICKERS.length; i++) {
            arrayList_sticker.add(new Data_Model(GridImageAdapter.STICKERS[i]));
        }
        RecyclerView_Adapter_Frame adapterSticker = new RecyclerView_Adapter_Frame(SixImageActivity.this, arrayList_sticker);
        recyclerSticker.setAdapter(adapterSticker);
        adapterSticker.notifyDataSetChanged();

        // The click position indexes GridImageAdapter.STICKERS directly, which holds because the
        // adapter list was built from that array in the same order.
        recyclerSticker.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                sticker_inc++;
                iv_sticker = new StickerImageView(getApplicationContext());
                iv_sticker.setId(sticker_inc);
                iv_sticker.setImageResource(GridImageAdapter.STICKERS[position]);
                // Stickers are added as children of myFrame, so they are included when the frame
                // is drawn for saving, sharing or the wallpaper.
                frameLayout.addView(iv_sticker);
                iv_sticker.setOnTouchListener(new MultiTouchListener());
                // Every sticker tap replaces the frame's click listener, and the new one toggles
                // the control items of iv_sticker. It hides them when StickerView.iv_delete is
                // visible and shows them otherwise.
                frameLayout.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View v) {
                                                       if (StickerView.iv_delete.getVisibility()==View.VISIBLE){
                                                           iv_sticker.setControlItemsHidden(true);
                                                       } else iv_sticker.setControlItemsHidden(false);
                                                   }
                                               });
            }
        }));

    }

    @Override
    public void onClick(View v) {
        // All five buttons share this handler and are told apart by view id; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.btnFrame:
                showDialogFrame();
                break;
            case R.id.btnSticker:
                // The sticker button only reveals the strip; stickers are added by tapping items
                // in it.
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
                break;
            default:
                break;
        }
    }


    public void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to save this image ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // Saving runs only after the user confirms with Yes; No just cancels the
                    // dialog.
                    public void onClick(DialogInterface dialog, int id) {

                        saveImage();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Save");
        alert.show();
    }

    public void showDialogFrame() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You want to get new frame ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the frame picker on top of this screen without a transition
                        // animation; this activity is not finished here.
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
        AlertDialog alert = builder.create();
        alert.setTitle("Frame");
        alert.show();
    }

    /**
     * Draws myFrame, with its photos and stickers, into an ARGB_8888 bitmap the size of the view
     * and writes it as a PNG. The view must already be laid out, so that its width and height are
     * above zero when the bitmap is created.
     */
    public void saveImage() {
        View f = findViewById(R.id.myFrame);
        Bitmap bitmap = Bitmap.createBitmap(f.getWidth(), f.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        f.draw(canvas);
        long time = System.currentTimeMillis();
        try {
            // The folder name wraps the app name in single quotes, so the path is the storage root
            // followed by the quoted name.
            File folder = new File(Environment.getExternalStorageDirectory() + "/'" + getString(R.string.app_name) + "'/");
            if (!folder.exists()) {
                folder.mkdir();

            } else {
                Log.d("files", "folder already created");
            }

            // The timestamp in milliseconds, also wrapped in single quotes, is the file name, so a
            // save at time 1500 writes '1500'.png in the quoted folder.
            File file = new File(Environment.getExternalStorageDirectory() + "/'" + getString(R.string.app_name) + "'/" + "'" + time + "'" + ".png");
            FileOutputStream output = new FileOutputStream(file);
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();

            // The media scanner broadcast asks the system to index the new file so it shows up in
            // gallery apps; the success toast is shown just before it is sent.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
            this.sendBroadcast(mediaScanIntent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Renders myFrame the same way as saveImage, but inserts the bitmap into MediaStore with the
     * title "title" instead of writing a file.
     */
    private void shareImage() {
        View f = findViewById(R.id.myFrame);
        Bitmap bitmap = Bitmap.createBitmap(f.getWidth(), f.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        f.draw(canvas);
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
        // insertImage returns null when the insert fails; the method then shows a toast and stops
        // before building a share intent.
        if (pathofBmp == null) {
            Toast.makeText(getApplicationContext(), "Share failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // The returned string is a content URI, which is handed to the chooser-free ACTION_SEND
        // intent as the stream to share.
        Uri bmpUri = Uri.parse(pathofBmp);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        startActivity(shareIntent);
    }

    public void setWallPaper() {
        // The bitmap comes from the frame's drawing cache, built on demand here, rather than from
        // a fresh Canvas as in saveImage and shareImage.
        frameLayout.buildDrawingCache();
        Bitmap bmap = frameLayout.getDrawingCache();

        WallpaperManager m = WallpaperManager.getInstance(this);
        try {
            // setBitmap can throw IOException, which is reported with a toast instead of being
            // rethrown.
            m.setBitmap(bmap);
            Toast.makeText(SixImageActivity.this, "wallpaper set Successfully",
                    Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean retValue;
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow takes the same path as the system back button.
                onBackPressed();
                retValue = true;
                break;

            default:
                retValue = super.onOptionsItemSelected(menuItem);
                break;
        }

        return retValue;
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and FrameActivity is then started in a new
        // task. The NEW_TASK and CLEAR_TASK flags remove every activity already in the task, so
        // FrameActivity is left as the only screen.
        super.onBackPressed();
        Intent intent = new Intent(this, FrameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }


    /**
     * Initializes the Mobile Ads SDK with the app id resource and loads a banner into adView.
     */
    private void setAd() {
        // Initializing the Mobile Ads SDK.
        MobileAds.initialize(this, getString(R.string.app_id));

        final String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        adView = findViewById(R.id.adView);
        // The device's ANDROID_ID is registered as a test device on the request before the ad is
        // loaded.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).build();
        adView.loadAd(adRequest);
    }
}
