/*
 * Shows every path in the static LazyAdapter.filepath array as a swipeable page. Each file is
 * decoded and scaled into its own TouchImageView, the list goes to a FullScreenImageAdapter on the
 * pager, and the pager opens at the index passed as the position extra. Back from the toolbar or
 * from the device returns to AlbumActivity in a cleared task.
 */
package com.albeto.app.treecollage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.albeto.app.treecollage.adapter.FullScreenImageAdapter;
import com.albeto.app.treecollage.adapter.LazyAdapter;
import com.albeto.app.treecollage.adapter.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class FullScreenViewActivity extends AppCompatActivity {
    ViewPager viewPager;
    FullScreenImageAdapter adapter;
    int position;
    private AdView adView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Back navigate from top bar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        setAd();

        viewPager = findViewById(R.id.pagerFoot);

        List<TouchImageView> pages = new ArrayList<>();
        // Pages are built in filepath order, so pager index i shows filepath[i], which lets the
        // incoming position select the tapped item. All files are decoded here, on the main
        // thread, before the first frame is drawn.
        for (int i = 0; i < LazyAdapter.filepath.length; i++) {
            TouchImageView imageView = new TouchImageView(this);

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = 1;
            // Decodes at full size, then stretches to 300x300 without keeping the aspect ratio. A
            // file gone or unreadable since the album listed it keeps an empty page.
            Bitmap bitmap = BitmapFactory.decodeFile(LazyAdapter.filepath[i], bitmapOptions);
            if (bitmap != null)
                imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap, 300, 300, false));
            pages.add(imageView);

        }
        adapter = new FullScreenImageAdapter(pages);
        viewPager.setAdapter(adapter);

        // Opens the pager at the collage tapped in AlbumActivity.
        position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position);

    }

    //Back Activity from top bar back navigate
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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

    //Back button press
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. The CLEAR_TASK and NEW_TASK flags then
        // replace the whole task with a fresh AlbumActivity, so no earlier screens stay behind it.
        super.onBackPressed();
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    //For ad
    private void setAd() {
        MobileAds.initialize(this, getString(R.string.app_id));
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        adView = findViewById(R.id.adView);
        // addTestDevice marks this device's ANDROID_ID as a test device for this request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).build();

        adView.loadAd(adRequest);
    }

}
