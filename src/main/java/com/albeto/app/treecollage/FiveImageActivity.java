/*
 * Shows five user-picked photos in one of several collage layouts, chosen by the frame index that
 * FrameActivity holds in a static field, and turns the composed frame into an image that can be
 * saved, shared or set as wallpaper. onCreate reads five file paths from the launching intent,
 * decodes each into a 500x500 bitmap in its own ImageView, and makes photos and stickers movable
 * by touch. Tapping a sticker in the horizontal list adds a new sticker view on top of the frame
 * layout. The toolbar buttons all go through onClick, and save, share and wallpaper each render
 * the same frame layout into a bitmap. Back and up navigation both return to FrameActivity as a
 * fresh task.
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

public class FiveImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * File paths of the five photos, read from the intent extras "data1" to "data5" and each
     * wrapped in the matching file field.
     */
    String data1, data2, data3, data4, data5;
    File file1, file2, file3, file4, file5;

    ImageView img1, img2, img3, img4, img5;
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4, bitmap5;
    FrameLayout frameLayout;
    private RecyclerView recyclerSticker;
    ImageButton btnFrame, btnSticker, btnSave, btnShare, btnWallP;

    /**
     * Counter used as the view id of each new sticker; it is raised before use, so the first
     * sticker gets id 1, the second 2, and so on.
     */
    int sticker_inc = 0;
    /**
     * Holds only the most recently added sticker; the frame's click handler reads this field when
     * clicked, so it acts on the newest sticker and not on earlier ones.
     */
    StickerImageView iv_sticker;
    private AdView adView;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // pick the five-image layout that matches the frame chosen in FrameActivity
        if (FrameActivity.selectedFrame == 9) {
            // Each listed index opens the layout numbered one higher, for example 9 opens
            // layout_frame10 and 29 opens layout_frame30.
            setContentView(R.layout.layout_frame10);} else
        if (FrameActivity.selectedFrame == 11) {
            setContentView(R.layout.layout_frame12);} else
        if (FrameActivity.selectedFrame == 15) {
            setContentView(R.layout.layout_frame16);} else
        if (FrameActivity.selectedFrame == 18) {
            setContentView(R.layout.layout_frame19);} else
        if (FrameActivity.selectedFrame == 19) {
            setContentView(R.layout.layout_frame20);} else
        if (FrameActivity.selectedFrame == 20) {
            setContentView(R.layout.layout_frame21);} else
        if (FrameActivity.selectedFrame == 22) {
            setContentView(R.layout.layout_frame23);} else
        if (FrameActivity.selectedFrame == 24) {
            setContentView(R.layout.layout_frame25);} else
        if (FrameActivity.selectedFrame == 26) {
            setContentView(R.layout.layout_frame27);} else
        if (FrameActivity.selectedFrame == 29) {
            setContentView(R.layout.layout_frame30);}
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();

        if (ab != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }
        // setAd looks up the ad view with findViewById, so it has to run after setContentView has
        // inflated a layout.
        setAd();
        Intent intent = this.getIntent();
        data1 = intent.getStringExtra("data1");
        data2 = intent.getStringExtra("data2");
        data3 = intent.getStringExtra("data3");
        data4 = intent.getStringExtra("data4");
        data5 = intent.getStringExtra("data5");

        img1 = findViewById(R.id.img1_frame5);
        img2 = findViewById(R.id.img2_frame5);
        img3 = findViewById(R.id.img3_frame5);
        img4 = findViewById(R.id.img4_frame5);
        img5 = findViewById(R.id.img5_frame5);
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
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // A sample size of 1 decodes the file at full resolution; the image is shrunk only by the
        // thumbnail step that follows.
        bitmapOptions.inSampleSize = 1;
        bitmap1 = BitmapFactory.decodeFile(file1.getAbsolutePath(), bitmapOptions);
        // extractThumbnail scales the photo and crops it around its centre to exactly 500x500, so
        // a 4000x3000 photo is scaled to 667x500 and its middle 500 pixels of width are kept.
        bitmap1 = ThumbnailUtils.extractThumbnail(bitmap1, 500, 500);
        img1.setImageBitmap(bitmap1);
        file2 = new File(data2);
        bitmap2 = BitmapFactory.decodeFile(file2.getAbsolutePath(), bitmapOptions);
        bitmap2 = ThumbnailUtils.extractThumbnail(bitmap2, 500, 500);
        img2.setImageBitmap(bitmap2);
        file3 = new File(data3);
        bitmap3 = BitmapFactory.decodeFile(file3.getAbsolutePath(), bitmapOptions);
        bitmap3 = ThumbnailUtils.extractThumbnail(bitmap3, 500, 500);
        img3.setImageBitmap(bitmap3);
        file4 = new File(data4);
        bitmap4 = BitmapFactory.decodeFile(file4.getAbsolutePath(), bitmapOptions);
        bitmap4 = ThumbnailUtils.extractThumbnail(bitmap4, 500, 500);
        img4.setImageBitmap(bitmap4);
        file5 = new File(data5);
        bitmap5 = BitmapFactory.decodeFile(file5.getAbsolutePath(), bitmapOptions);
        bitmap5 = ThumbnailUtils.extractThumbnail(bitmap5, 500, 500);
        img5.setImageBitmap(bitmap5);

        // Each photo gets its own MultiTouchListener instance, so each one keeps its own gesture
        // state and can be moved independently.
        img1.setOnTouchListener(new MultiTouchListener());
        img2.setOnTouchListener(new MultiTouchListener());
        img3.setOnTouchListener(new MultiTouchListener());
        img4.setOnTouchListener(new MultiTouchListener());
        img5.setOnTouchListener(new MultiTouchListener());
        recyclerSticker.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        ArrayList<Data_Model> arrayList_sticker = new ArrayList<Data_Model>();

        // One Data_Model per drawable in GridImageAdapter.STICKERS, in the same order, so a list
        // position indexes straight back into that array when a sticker is tapped.
        for (int i = 0; i < GridImageAdapter.STICKERS.length; i++) {
            arrayList_sticker.add(new Data_Model(GridImageAdapter.STICKERS[i]));
        }

        RecyclerView_Adapter_Frame adapterSticker = new RecyclerView_Adapter_Frame(FiveImageActivity.this, arrayList_sticker);
        recyclerSticker.setAdapter(adapterSticker);
        adapterSticker.notifyDataSetChanged();

        recyclerSticker.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Raising the counter first gives each new sticker a distinct id starting
                        // at 1.
                        sticker_inc++;
                        iv_sticker = new StickerImageView(getApplicationContext());
                        iv_sticker.setId(sticker_inc);
                        iv_sticker.setImageResource(GridImageAdapter.STICKERS[position]);
                        frameLayout.addView(iv_sticker);

                        iv_sticker.setOnTouchListener(new MultiTouchListener());
                        // The frame's click listener is replaced on every sticker tap, so only the
                        // latest handler is active, and it reads the iv_sticker field when the
                        // frame is clicked.
                        frameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // While the shared delete icon of StickerView is visible, a click
                                // on the frame hides the newest sticker's control items; otherwise
                                // it shows them again.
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
        // Dispatches the five toolbar buttons by view id; the sticker button only reveals the
        // sticker list, and a sticker is added only when an item in that list is tapped.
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
                break;
        }
    }


    public void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FiveImageActivity.this);
        // setCancelable(false) keeps the dialog open on back presses and outside touches, so it
        // closes only through Yes or No.
        builder.setMessage("Do you want to save this image ?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        saveImage();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Save");
        alert.show();
    }

    public void showDialogFrame() {
        AlertDialog.Builder builder = new AlertDialog.Builder(FiveImageActivity.this);
        builder.setMessage("You want to get new frame ?").setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // FrameActivity is started on top of this screen without finishing it, and
                        // overridePendingTransition(0, 0) turns off the switch animation.
                        Intent i = new Intent(getApplicationContext(), FrameActivity.class);
                        startActivity(i);
                        overridePendingTransition(0, 0);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Frame");
        alert.show();
    }


    public void saveImage() {
        View f = findViewById(R.id.myFrame);
        // The bitmap matches the frame's current on-screen size at 4 bytes per pixel, so a
        // 1080x1080 frame takes 1080*1080*4 = 4,665,600 bytes, and the frame must already be laid
        // out to have a nonzero size.
        Bitmap bitmap = Bitmap.createBitmap(f.getWidth(), f.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the view onto the canvas renders the photos and any stickers added to the frame
        // into the bitmap.
        f.draw(canvas);
        // The current time in milliseconds becomes the file name, so saves made at different
        // milliseconds write different files.
        long time = System.currentTimeMillis();
        try {
            // The folder and file names put literal single quotes around the app name and the
            // timestamp. mkdir creates only this last folder level under external storage.
            File folder = new File(Environment.getExternalStorageDirectory() + "/'" + getString(R.string.app_name) + "'/");
            if (!folder.exists()) {
                folder.mkdir();
            } else {
                Log.d("files", "folder already created");
            }
            File file = new File(Environment.getExternalStorageDirectory() + "/'" + getString(R.string.app_name) + "'/'" + time + "'.png");
            FileOutputStream output = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the pixels written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
            // The media scanner broadcast asks the system to index the new file so it shows up in
            // gallery apps; it is sent after the stream is closed and the file is complete.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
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

    private void shareImage() {
        View f = findViewById(R.id.myFrame);

        // The frame is rendered the same way as in saveImage, so the shared image matches what a
        // save would write.
        Bitmap bitmap = Bitmap.createBitmap(f.getWidth(), f.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);


        f.draw(canvas);

        // insertImage stores the bitmap in MediaStore under the title "title" and returns its
        // content URI as a string, or null on failure, which ends the share with a message.
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
        if (pathofBmp == null) {
            Toast.makeText(getApplicationContext(), "Share failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri bmpUri = Uri.parse(pathofBmp);
        Intent imageIntent = new Intent(Intent.ACTION_SEND);
        imageIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        imageIntent.setType("image/*");
        startActivity(imageIntent);
    }

    public void setWallPaper() {
        // Unlike save and share, the wallpaper image comes from the view's drawing cache rather
        // than from a newly created canvas.
        frameLayout.buildDrawingCache();
        Bitmap bmap = frameLayout.getDrawingCache();
        WallpaperManager m = WallpaperManager.getInstance(this);
        try {
            // WallpaperManager.setBitmap throws IOException when the wallpaper cannot be set, and
            // that leads to the "not set" message.
            m.setBitmap(bmap);
            Toast.makeText(this, "wallpaper set Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the up arrow is handled here; any other item is passed to the
        // superclass, which decides the result.
        boolean flag = true;
        int id = item.getItemId();
        // The toolbar up arrow, enabled in onCreate, is sent through onBackPressed so both routes
        // share the same navigation.
        if (id == android.R.id.home) {
            onBackPressed();
        } else {
            flag = super.onOptionsItemSelected(item);
        }


        return flag;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, FrameActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing activities from the task, so
        // FrameActivity becomes its only entry and back navigation does not return to this
        // collage.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);

        finish();
    }

    private void setAd() {
        // Ads are initialised with the app id string resource before any request is built.
        MobileAds.initialize(this, getString(R.string.app_id));
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        adView = this.findViewById(R.id.adView);
        // The device's ANDROID_ID is registered as a test device for this request before the ad is
        // loaded into the layout's ad view.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).build();
        adView.loadAd(adRequest);
    }
}
