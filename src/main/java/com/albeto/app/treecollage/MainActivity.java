/*
 * Starts FrameActivity from the collage button and AlbumActivity from the album button. The
 * activity is itself the click listener of both buttons and tells them apart by view id.
 */
package com.albeto.app.treecollage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The start screen: make a new collage, or look at the saved ones.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnCollage).setOnClickListener(this);
        findViewById(R.id.btnAlbum).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other view id falls through and starts nothing.
        switch (v.getId()) {
            case R.id.btnCollage:
                startActivity(new Intent(this, FrameActivity.class));
                break;
            case R.id.btnAlbum:
                startActivity(new Intent(this, AlbumActivity.class));
                break;
        }
    }
}
