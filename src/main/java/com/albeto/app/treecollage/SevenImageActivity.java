/*
 * Shows seven photos, passed in as file paths through the launching intent, inside one of three
 * collage layouts chosen by FrameActivity.selectedFrame, and lets the user add stickers and export
 * the result. onCreate inflates the layout and decodes each path into a 500 by 500 center-cropped
 * bitmap for its image view. It also fills a horizontal sticker list from
 * GridImageAdapter.STICKERS. The toolbar buttons route through onClick to the frame dialog, the
 * sticker list, saving, sharing or setting the wallpaper. Save, share and wallpaper all capture
 * the myFrame view as it is rendered at that moment, so moved photos and added stickers appear in
 * the output.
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

public class SevenImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Paths read from the intent extras data1 to data7. Each must be non-null, because onCreate
     * passes it straight to new File, which throws NullPointerException on a null path.
     */
    String data1,data2,data3,data4,data5,data6,data7;
    ImageView img1,img2,img3,img4,img5,img6,img7;
    Bitmap bitmap1,bitmap2,bitmap3,bitmap4,bitmap5,bitmap6,bitmap7;
    File file1,file2,file3,file4,file5,file6,file7;
    private Toolbar toolbar;
    FrameLayout frameLayout;
    ImageButton btnFrame,btnSticker,btnSave,btnShare,btnWallP;
    /**
     * Holds only the most recently added sticker. Earlier stickers stay in frameLayout but are no
     * longer referenced here.
     */
    StickerImageView iv_sticker;
    /**
     * Counts the stickers added so far and supplies each new sticker's view id, so the first
     * sticker gets id 1, the second id 2, and so on.
     */
    int sticker_inc=0;
    private RecyclerView recyclerSticker;
    private AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which is why it runs ahead
        // of the layout choice below. Together with FLAG_FULLSCREEN it removes the title and the
        // status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Only selectedFrame values 1, 10 and 27 have a layout here. Each of those layouts must
        // contain the toolbar, the img1_frame7 to img7_frame7 views, myFrame, recyclerSticker,
        // adView and the five button ids looked up below.
        if(FrameActivity.selectedFrame==1)
            setContentView(R.layout.layout_frame2);
        else if(FrameActivity.selectedFrame==10)
            setContentView(R.layout.layout_frame11);
        else if(FrameActivity.selectedFrame==27)
            setContentView(R.layout.layout_frame28);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // setAd looks up adView in the inflated layout, so it has to run after setContentView.
        setAd();
        Intent i = getIntent();
        data1=i.getStringExtra("data1");
        data2=i.getStringExtra("data2");
        data3=i.getStringExtra("data3");
        data4=i.getStringExtra("data4");
        data5=i.getStringExtra("data5");
        data6=i.getStringExtra("data6");
        data7=i.getStringExtra("data7");

        img1=findViewById(R.id.img1_frame7);
        img2=findViewById(R.id.img2_frame7);
        img3=findViewById(R.id.img3_frame7);
        img4=findViewById(R.id.img4_frame7);
        img5=findViewById(R.id.img5_frame7);
        img6=findViewById(R.id.img6_frame7);
        img7=findViewById(R.id.img7_frame7);
        frameLayout=findViewById(R.id.myFrame);
        recyclerSticker = findViewById(R.id.recyclerSticker);
        btnFrame=findViewById(R.id.btnFrame);
        btnSticker=findViewById(R.id.btnSticker);
        btnSave=findViewById(R.id.btnSave);
        btnShare=findViewById(R.id.btnshare);
        btnWallP=findViewById(R.id.btnWallPaper);
        btnFrame.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnWallP.setOnClickListener(this);
        // Each of the seven blocks decodes one path at full resolution (inSampleSize 1, with the
        // same options object shared by all seven). extractThumbnail then scales and center-crops
        // the result to 500 by 500. For a 4000 by 3000 photo that means scaling to about 667 by
        // 500 and cutting roughly 83 pixels off each side.
        file1=new File(data1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        bitmap1 = BitmapFactory.decodeFile(file1.getAbsolutePath(), options);
        bitmap1 = ThumbnailUtils.extractThumbnail(bitmap1, 500, 500);
        img1.setImageBitmap(bitmap1);

        file2=new File(data2);
        bitmap2 = BitmapFactory.decodeFile(file2.getAbsolutePath(), options);
        bitmap2 = ThumbnailUtils.extractThumbnail(bitmap2, 500, 500);
        img2.setImageBitmap(bitmap2);

        file3=new File(data3);
        bitmap3 = BitmapFactory.decodeFile(file3.getAbsolutePath(), options);
        bitmap3 = ThumbnailUtils.extractThumbnail(bitmap3, 500, 500);
        img3.setImageBitmap(bitmap3);

        file4=new File(data4);
        bitmap4 = BitmapFactory.decodeFile(file4.getAbsolutePath(), options);
        bitmap4 = ThumbnailUtils.extractThumbnail(bitmap4, 500, 500);
        img4.setImageBitmap(bitmap4);

        file5=new File(data5);
        bitmap5 = BitmapFactory.decodeFile(file5.getAbsolutePath(), options);
        bitmap5 = ThumbnailUtils.extractThumbnail(bitmap5, 500, 500);
        img5.setImageBitmap(bitmap5);

        file6=new File(data6);
        bitmap6 = BitmapFactory.decodeFile(file6.getAbsolutePath(), options);
        bitmap6 = ThumbnailUtils.extractThumbnail(bitmap6, 500, 500);
        img6.setImageBitmap(bitmap6);

        file7=new File(data7);
        bitmap7 = BitmapFactory.decodeFile(file7.getAbsolutePath(), options);
        bitmap7 = ThumbnailUtils.extractThumbnail(bitmap7, 500, 500);
        img7.setImageBitmap(bitmap7);

        // The photos get the same MultiTouchListener type that stickers get below, with a separate
        // instance for each view.
        img1.setOnTouchListener(new MultiTouchListener());
        img2.setOnTouchListener(new MultiTouchListener());
        img3.setOnTouchListener(new MultiTouchListener());
        img4.setOnTouchListener(new MultiTouchListener());
        img5.setOnTouchListener(new MultiTouchListener());
        img6.setOnTouchListener(new MultiTouchListener());
        img7.setOnTouchListener(new MultiTouchListener());

        // Horizontal, non-reversed list, so stickers scroll sideways in STICKERS order.
        recyclerSticker.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));
        final ArrayList<Data_Model> arrayList_sticker = new ArrayList<>();
        // One Data_Model per STICKERS entry in array order, so a list position equals the STICKERS
        // index that onItemClick reads back by position.
        for(int i1=0;i1<GridImageAdapter.STICKERS.length;i1++)
        {
            arrayList_sticker.add(new Data_Model(GridImageAdapter.STICKERS[i1]));
        }
        RecyclerView_Adapter_Frame adapterSticker = new RecyclerView_Adapter_Frame(SevenImageActivity.this, arrayList_sticker);
        recyclerSticker.setAdapter(adapterSticker);
        adapterSticker.notifyDataSetChanged();

        // tapping a sticker in the list adds it to the frame
        recyclerSticker.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Incremented before setId, so sticker ids start at 1 rather than 0.
                sticker_inc++;
                iv_sticker = new StickerImageView(getApplicationContext());
                iv_sticker.setId(sticker_inc);
                iv_sticker.setImageResource(GridImageAdapter.STICKERS[position]);
                // The sticker is appended after the existing children, so the newest sticker draws
                // on top of the photos and of older stickers.
                frameLayout.addView(iv_sticker);
                iv_sticker.setOnTouchListener(new MultiTouchListener());
                // Every added sticker replaces the frame's click listener, so a tap on the frame
                // toggles the controls of the newest sticker only. The toggle keys off the static
                // StickerView.iv_delete: if that view is visible the controls are hidden,
                // otherwise they are shown.
                frameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StickerView.iv_delete.getVisibility() == View.VISIBLE)
                            iv_sticker.setControlItemsHidden(true);
                        else
                            iv_sticker.setControlItemsHidden(false);
                    }
                });
            }
        }));
    }
    @Override
    public void onClick(View v) {
        // Dispatches clicks from the five buttons registered in onCreate; any other id falls
        // through to default and does nothing.
        switch (v.getId())
        {
            case R.id.btnFrame:
                showDialogFrame();
                break;
            case R.id.btnSticker:
                // Only shows the sticker list; nothing in this class hides it again.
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
    /**
     * setCancelable(false) means the dialog can only be closed with Yes, which saves, or No, which
     * cancels.
     */
    public void showSaveDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
    public void showDialogFrame() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You want to get new frame ?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Starts FrameActivity without finishing this activity, so the current
                        // collage stays on the back stack. overridePendingTransition(0, 0)
                        // switches off the transition animation.
                        Intent i=new Intent(getApplicationContext(),FrameActivity.class);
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

    public void saveImage() {
        View u = findViewById(R.id.myFrame);

        // The frame must already be laid out, because createBitmap throws on a width or height of
        // zero.
        Bitmap b = Bitmap.createBitmap(u.getWidth(), u.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // Draws the whole frame hierarchy, including moved photos and added stickers, into the
        // bitmap.
        u.draw(c);

        // The millisecond timestamp becomes the file name, so repeated saves produce separate
        // files.
        long time = System.currentTimeMillis();

        FileOutputStream out = null;
        try {
            // The folder name is the app name wrapped in single quotes, and mkdir creates only
            // that one directory under the external storage root.
            File folder = new File(Environment.getExternalStorageDirectory()
                    + "/'" + getString(R.string.app_name) + "'/");
            if (!folder.exists()) {
                folder.mkdir();
            } else {
                Log.d("files", "folder already created");
            }
            // With an app name of Collage and a time of 123456, the file is
            // "'Collage'/'123456'.png" under the external storage root.
            File imageFile = new File(Environment.getExternalStorageDirectory()
                    + "/'" + getString(R.string.app_name) + "'/"
                    + "'" + time + "'.png");

            out = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();

            // The scanner broadcast asks the media scanner to index the new file, so gallery apps
            // can show it.
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(imageFile);
            mediaScanIntent.setData(contentUri);
            Toast.makeText(getApplicationContext(),"Save Successfully",Toast.LENGTH_SHORT).show();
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
        // Captures the frame exactly as saveImage does, but stores the bitmap through MediaStore
        // instead of writing a file.
        View myView = findViewById(R.id.myFrame);
        Bitmap b = Bitmap.createBitmap(myView.getWidth(), myView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        myView.draw(c);
        // insertImage returns the new content URI as a string, or null if the insert fails.
        // The share then ends with a message.
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), b, "title", null);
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
    public void setWallPaper()
    {
        // Takes the image from the view's drawing cache rather than drawing into a new Canvas the
        // way save and share do.
        frameLayout.buildDrawingCache();
        Bitmap bmap = frameLayout.getDrawingCache();

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        try {
            // setBitmap replaces the system wallpaper with the captured frame. An IOException only
            // produces the failure toast.
            wallpaperManager.setBitmap(bmap);
            Toast.makeText(this,"wallpaper set Successfully",Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "wallpaper not set", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow enabled in onCreate leads to the same path as the hardware back
        // key.
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {

        // super.onBackPressed finishes this activity. FrameActivity is then started with NEW_TASK
        // and CLEAR_TASK, which clear the task so that back from FrameActivity does not return to
        // an earlier collage screen.
        super.onBackPressed();
        Intent i=new Intent(this,FrameActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }
    private void setAd() {
        // The SDK is initialized with the app id from resources before the ad request is built.
        MobileAds.initialize(this, getString(R.string.app_id));

        // This device's ANDROID_ID is passed to addTestDevice when the ad request is built.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).build();
        adView.loadAd(adRequest);
    }
}
