/*
 * Builds a four-photo collage screen. The layout comes from the static
 * FrameActivity.selectedFrame, and four file paths arrive as the intent extras data1 to data4.
 * Each path is decoded into a 500x500 thumbnail for one of the four image views, and a horizontal
 * sticker strip adds StickerImageView overlays into the myFrame container. That same myFrame view
 * is the source for every output: saveImage and shareImage draw it onto a fresh bitmap, while
 * setWallPaper takes its drawing cache. All five buttons route through the one onClick switch, and
 * both back paths end by restarting FrameActivity as the root of a new task.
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
 * Shows four chosen photos in a frame layout picked by FrameActivity.selectedFrame, with draggable
 * stickers and buttons to save, share or set the result as wallpaper.
 */
public class FourImageActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView img1, img2, img3, img4;
    /**
     * Thumbnails decoded once in onCreate, each 500x500; the image views display them, and these
     * fields only keep the references.
     */
    Bitmap bitmap1, bitmap2, bitmap3, bitmap4;
    File file1, file2, file3, file4;
    FrameLayout frameLayout;
    /**
     * Absolute file paths of the four chosen photos, read from the extras data1 to data4.
     */
    String data1, data2, data3, data4;
    private Toolbar toolbar;
    ImageButton btnFrame, btnSticker, btnSave, btnShare, btnWallP;
    /**
     * Counts the stickers added so far. It is incremented before use, so the first sticker gets
     * view id 1, the second 2, and so on.
     */
    int sticker_inc = 0;
    /**
     * The most recently added sticker. The myFrame click listener reads this field when it fires,
     * so it only ever toggles the newest sticker.
     */
    StickerImageView iv_sticker;
    private AdView adView;

    private RecyclerView recyclerSticker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws
        // an AndroidRuntimeException. FLAG_FULLSCREEN hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // selectedFrame must be one of these values, and every layout here must hold the toolbar,
        // adView, myFrame, img1_frame4 to img4_frame4, recyclerSticker and button ids looked up
        // below.
        if (FrameActivity.selectedFrame == 3) {
            setContentView(R.layout.layout_frame4);
        } else if (FrameActivity.selectedFrame == 5) {
            setContentView(R.layout.layout_frame6);
        } else if (FrameActivity.selectedFrame == 8) {
            setContentView(R.layout.layout_frame9);
        } else if (FrameActivity.selectedFrame == 12) {
            setContentView(R.layout.layout_frame13);
        } else if (FrameActivity.selectedFrame == 13) {
            setContentView(R.layout.layout_frame14);
        } else if (FrameActivity.selectedFrame == 21) {
            setContentView(R.layout.layout_frame22);
        } else if (FrameActivity.selectedFrame == 23) {
            setContentView(R.layout.layout_frame24);
        } else if (FrameActivity.selectedFrame == 28) {
            setContentView(R.layout.layout_frame29);
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setAd looks up adView by id, so it has to run after setContentView has inflated the
        // layout.
        setAd();

        // Back navigate from top bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Intent intent = getIntent();
        //get data from previous activity
        data1 = intent.getStringExtra("data1");
        data2 = intent.getStringExtra("data2");
        data3 = intent.getStringExtra("data3");
        data4 = intent.getStringExtra("data4");


        img1 = findViewById(R.id.img1_frame4);
        img2 = findViewById(R.id.img2_frame4);
        img3 = findViewById(R.id.img3_frame4);
        img4 = findViewById(R.id.img4_frame4);

        //FrameLayout for frame overlay and set to image for save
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

        //convert string to File
        file1 = new File(data1);


        //only for extract thumbnail (bitmap conversion to specific size)
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // inSampleSize 1 decodes every pixel. extractThumbnail then scales the image to fill
        // 500x500 and crops the centre; for example, a 4000x3000 photo scales to about 667x500 and
        // loses roughly 83 pixels on each side.
        bitmapOptions.inSampleSize = 1;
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

        img1.setOnTouchListener(new MultiTouchListener());
        img2.setOnTouchListener(new MultiTouchListener());
        img3.setOnTouchListener(new MultiTouchListener());
        img4.setOnTouchListener(new MultiTouchListener());

        //for Sticker
        recyclerSticker.setLayoutManager(new LinearLayoutManager(FourImageActivity.this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Data_Model> arrayList_sticker = new ArrayList<>();
        // The model list follows STICKERS order, so the tapped position in onItemClick below
        // indexes STICKERS directly.
        for (int i = 0; i < GridImageAdapter.STICKERS.length; i++) {
            arrayList_sticker.add(new Data_Model(GridImageAdapter.STICKERS[i]));
        }
        RecyclerView_Adapter_Frame adapterSticker = new RecyclerView_Adapter_Frame(FourImageActivity.this, arrayList_sticker);
        recyclerSticker.setAdapter(adapterSticker);
        adapterSticker.notifyDataSetChanged();
        recyclerSticker.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                sticker_inc++;
                // A new StickerImageView is created on every tap. Earlier stickers stay in
                // myFrame, and each later child of the FrameLayout draws on top of the earlier
                // ones.
                iv_sticker = new StickerImageView(getApplicationContext());
                iv_sticker.setId(sticker_inc);
                iv_sticker.setImageResource(GridImageAdapter.STICKERS[position]);
                frameLayout.addView(iv_sticker);
                iv_sticker.setOnTouchListener(new MultiTouchListener());
                // This listener is replaced on every tap. It flips the newest sticker's controls
                // based on the static StickerView.iv_delete: it hides them when that view is
                // visible and shows them otherwise.
                frameLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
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


    //for button clicks
    @Override
    public void onClick(View v) {
        // Dispatches by the ids of the five buttons registered in onCreate. The sticker button
        // only makes the strip visible; no code in this class hides it again.
        switch (v.getId()) {
            case R.id.btnFrame:
                showDialogFrame();
                break;
            case R.id.btnSticker:
                recyclerSticker.setVisibility(View.VISIBLE);
                break;
            case R.id.btnSave: {
                showSaveDialog();
                break;
            }
            case R.id.btnshare: {
                shareImage();
                break;
            }
            case R.id.btnWallPaper: {
                setWallPaper();
                break;
            }
        }
    }


    // For Ad
    private void setAd() {
        // Initializes the ads SDK with the app id string resource, then loads one banner request
        // into adView.
        MobileAds.initialize(this, getString(R.string.app_id));
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        adView = findViewById(R.id.adView);
        // addTestDevice passes this device's ANDROID_ID, so the request is marked as coming from a
        // test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).build();
        adView.loadAd(adRequest);
    }

    //Dialog for Save Image
    public void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // setCancelable(false) blocks dismissal by the back key or a touch outside the dialog, so
        // the user must press Yes or No.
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
        AlertDialog alert = builder.create();
        alert.setTitle("Save");
        alert.show();

    }

    // Dialog for Frame
    public void showDialogFrame() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You want to get new frame ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    // Starts FrameActivity on top without finishing this activity;
                    // overridePendingTransition(0, 0) suppresses the switch animation.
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
        AlertDialog alert = builder.create();
        alert.setTitle("Frame");
        alert.show();

    }


    //for save Image
    public void saveImage() {

        // myFrame must already be laid out, because with a width or height of 0 createBitmap
        // throws IllegalArgumentException. The view, with its photos and stickers, is drawn onto
        // an ARGB_8888 bitmap of the same pixel size.
        View v1 = findViewById(R.id.myFrame);
        Bitmap ret = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        v1.draw(canvas);


        long time = System.currentTimeMillis();

        try {
            // The folder name is the app name wrapped in single quotes, and mkdir creates only
            // this last level. If that fails, opening the file below throws FileNotFoundException
            // and the save-failed toast appears.
            File directory = new File(Environment.getExternalStorageDirectory()
                    + "/'" + getString(R.string.app_name) + "'/");
            if (!directory.exists()) {
                directory.mkdir();
            } else {
                Log.d("files", "folder already created");
            }
            // The file name is the current time in milliseconds, also in single quotes, so a save
            // at time 123456 writes '123456'.png inside that folder. Two saves in the same
            // millisecond share one name, and the later one overwrites the earlier.
            File file = new File(Environment.getExternalStorageDirectory()
                    + "/'" + getString(R.string.app_name) + "'/"
                    + "'" + time + "'"
                    + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so this format ignores the quality argument of 100.
            ret.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();

            // The media scanner broadcast makes the new file appear in gallery apps. The success
            // toast is shown just before the broadcast is sent.
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            //Display a message after saving photo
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

    private void shareImage() {
        // Renders myFrame the same way saveImage does, with the same requirement that the view is
        // already laid out.
        View v1 = findViewById(R.id.myFrame);
        Bitmap ret = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        v1.draw(canvas);

        // insertImage stores the bitmap in the shared image collection under the title "title". It
        // returns the new entry's content URI as a string, or null on failure, and every share
        // adds a new entry there.
        String pathofBmp =
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        ret, "title", null);
        if (pathofBmp == null) {
            Toast.makeText(getApplicationContext(), "Share failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri bmpUri = Uri.parse(pathofBmp);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.setType("image/*");
        startActivity(shareIntent);
    }

    //Set WallPaper
    public void setWallPaper() {
        // Unlike save and share, this reads myFrame's drawing cache instead of drawing onto a new
        // canvas. WallpaperManager.setBitmap throws IOException when the wallpaper cannot be set.
        frameLayout.buildDrawingCache();
        Bitmap bmap = frameLayout.getDrawingCache();
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        try {
            wallpaperManager.setBitmap(bmap);
            Toast.makeText(this, "wallpaper set Successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }

    //Back Activity from top bar back navigate
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for the home arrow to mark it handled; any other item goes to the
        // superclass.
        boolean retVal = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }

        return retVal;
    }

    // Back button press
    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity. The CLEAR_TASK and NEW_TASK flags
        // then make a fresh FrameActivity the root of an emptied task, with no transition
        // animation.
        super.onBackPressed();
        Intent intent = new Intent(this, FrameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

}
