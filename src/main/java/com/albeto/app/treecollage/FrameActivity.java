/*
 * Shows a grid of collage frames and, when one is tapped, opens a multi-image picker sized for
 * that frame, then passes the chosen image paths to a layout screen built for that many images. A
 * tap stores its grid position in the static Position. openPicker() turns that position into a
 * picker limit, a "datalimit" string and a request code, either at once or, on every third tap
 * with an ad ready, after the interstitial closes. onActivityResult() maps the request code back
 * to an image count from four to eight, checks that enough paths came back, forwards them as
 * "data1".."dataN" extras and finishes. From API M on it also asks at start for camera and storage
 * permissions, and asks again after a denial the user can still be asked about. Back and the
 * toolbar's up button both replace the whole task with MainActivity.
 */
package com.albeto.app.treecollage;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.darsh.multipleimageselect.activities.AlbumSelectActivity;
import com.darsh.multipleimageselect.models.Image;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.albeto.app.treecollage.adapter.GridImageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tap counter and selectedFrame are static like Position, so every instance shares them and
 * they keep their values when this activity is recreated in the same process. The views, adapter
 * and ad objects belong to each instance and are built in onCreate().
 */
public class FrameActivity extends AppCompatActivity {

    GridView mGridView;
    /**
     * Supplies the grid's cells. The position of a tapped cell is the number openPicker() switches
     * on, so cell order must line up with positions 0 to 29 there.
     */
    GridImageAdapter adapter;
    private Toolbar toolbar;
    /**
     * Counts grid taps since the class was loaded and is never reset. Because it is static, it
     * carries over between instances: if two taps happened on an earlier instance, the first tap
     * on a new one makes count 3 and tries the interstitial.
     */
    static int count=0;


    /**
     * Set on each grid click and read by openPicker(), which may run later from the interstitial's
     * onAdClosed.
     */
    static int Position=0;
    /**
     * Public and static, so other classes can read it without a reference to this activity. It
     * holds 0 until openPicker() first assigns it.
     */
    public static int selectedFrame=0;
    /**
     * Banner view looked up in setAd(). It can only be found once setContentView() has run.
     */
    private AdView adView;
    /**
     * Created in setAd() during onCreate(), before the click listener is installed. It is null
     * only if setAd() has not run.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Request code passed to requestPermissions(). onRequestPermissionsResult() handles this code
     * itself and hands any other code to the superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS =  124;
    /**
     * setContentView() must come before setAd(), which looks up the banner by id, and before the
     * grid and toolbar lookups. askPermissions() only starts a request whose answer arrives later
     * in onRequestPermissionsResult(), so the rest of the setup runs without waiting for it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        askPermissions();
        setAd();


        mGridView = findViewById(R.id.gridImage);
        adapter = new GridImageAdapter(FrameActivity.this);
        mGridView.setAdapter(adapter);



        // The toolbar becomes the action bar so the up arrow can be shown. A tap on the arrow
        // arrives in onOptionsItemSelected() as android.R.id.home.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position must be stored before the interstitial is shown. onAdClosed later calls
                // openPicker(), which reads Position to decide which picker to open. Position is
                // static, so the value also outlives this activity instance.
                Position=position;
                // Incremented before the test, so taps 1 and 2 open the picker directly and tap 3
                // is the first to try the ad.
                count++;
                // every third pick shows the interstitial first, if one is ready
                if((count%3)==0){
                    // With no ad loaded, this third tap goes straight to the picker. count is not
                    // rewound, so the next attempt comes at tap 6.
                    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                        // The picker is not opened here. Showing the ad defers it to onAdClosed in
                        // setAd(), which calls openPicker() once the ad is dismissed. Calling
                        // openPicker() here as well would start the picker twice.
                        mInterstitialAd.show();
                    } else {
                        openPicker();

                    }
                }else {
                    // Counts such as 1, 2, 4 and 5 leave a nonzero remainder and open the picker
                    // with no ad.
                    openPicker();
                }



            }
        });
    }

    /**
     * Only the up button is handled here. It calls onBackPressed(), so up and the system back key
     * both restart MainActivity. Other items return the superclass's answer.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runtime permission requests exist only from API M. On older versions permissions are granted
     * at install and this method does nothing. onRequestPermissionsResult() calls it again to
     * repeat the request.
     */
    private void askPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestMissingPermissions();
        }
    }
    /**
     * addPermission() puts every missing permission into permissionsList and returns false when no
     * rationale is due, which adds a label to permissionsNeeded. Both inner branches send the same
     * request, so every missing permission is asked for at once under
     * REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS. Example: with CAMERA granted and both storage
     * permissions missing, permissionsList holds the two storage permissions and one request
     * follows.
     */
    private void requestMissingPermissions() {
        // checking Run time Permissions
        List<String> permissionsNeeded = new ArrayList<String>();
        final List<String> permissionsList = new ArrayList<String>();
        if (!addPermission(permissionsList, Manifest.permission.CAMERA))
            permissionsNeeded.add("Camera");
        if (!addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
            permissionsNeeded.add("Read Storage");
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("Write Storage");
        // An empty list means all three permissions are already granted, so no request is sent and
        // no dialog appears.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                            REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
            }
        }
    }

    /**
     * Returns true below API M, when the permission is granted, or when it is missing but a
     * rationale should be shown. It returns false only for a missing permission with no rationale
     * due, which is the case both before its first request and after it was denied for good. Every
     * missing permission is added to the list either way, so the return value affects only the
     * labels, not what is requested.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        }
        return true;
    }

    /**
     * The system calls this with the outcome of requestPermissions(). permissions and grantResults
     * are parallel arrays, so index i of one belongs to index i of the other.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {
                // The map starts with all three permissions as granted, so any permission missing
                // from the result arrays counts as granted. Only entries present in the callback
                // overwrite them. Example: if only CAMERA was requested and denied, the map ends
                // as CAMERA denied and both storage permissions granted, and the request runs
                // again unless CAMERA was denied for good.
                Map<String, Integer> perms = new HashMap<String, Integer>();

                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                // An interrupted request delivers empty arrays. The loop then adds nothing, the
                // defaults make all three permissions look granted, and no new request is made.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // ask again unless all three permissions were granted
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                } else {

                    // A denial starts the whole request over through askPermissions(), which asks
                    // again for every permission still missing. A permission denied for good (no
                    // rationale due) would be denied again at once, so nothing is asked then.
                    for (int i = 0; i < permissions.length; i++) {
                        // Example: CAMERA is denied while a rationale is still due and storage is
                        // granted. There is no return here, so askPermissions() asks for CAMERA
                        // once more. If the user had also chosen not to be asked again, the
                        // rationale check would be false and the method would stop.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                                && !shouldShowRequestPermissionRationale(permissions[i]))
                            return;
                    }
                    askPermissions();
                }
                break;
            }
            // Results for other request codes are passed on unchanged.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * By default super.onBackPressed() already finishes this activity. The intent then starts
     * MainActivity with NEW_TASK and CLEAR_TASK, which clears every activity of the current task
     * so MainActivity is left alone in it. overridePendingTransition(0, 0) removes the switch
     * animation, and finish() ends this activity if it is still running.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
    /**
     * One AdRequest serves both the banner and the interstitial. The interstitial's listener is
     * the second path to the picker: when the ad closes, openPicker() opens the picker for the
     * Position stored at click time.
     */
    private void setAd()
    {
        // The SDK is initialized with the app id string resource before any ad object is created
        // or loaded.
        MobileAds.initialize(this, getString(R.string.app_id));
        // This device's ANDROID_ID is passed to addTestDevice() below, so the request built here
        // names this device as a test device.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.intr_id));
        // Needs the layout from setContentView(). Without it the lookup returns null and loadAd()
        // would throw.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).build();
        adView.loadAd(adRequest);
        // The interstitial is loaded once per setAd() call, and setAd() runs only from onCreate().
        // The click listener's isLoaded() check decides whether a later third tap can show it.
        mInterstitialAd.loadAd(adRequest);
        // Only onAdClosed is overridden. A failed load just leaves isLoaded() false, so taps keep
        // opening the picker directly.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openPicker();
            }
        });
    }


    /**
     * Results are routed by request code, which openPicker() sets from the tapped grid position:
     * 2000 for position 0, and the position itself for 1 to 29. Each branch forwards the first N
     * image paths as extras "data1".."dataN" to the layout activity for N images. N equals the
     * "limit" the picker was opened with for that code, so a limit in openPicker() and its branch
     * here must change together.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a missing intent returns without launching anything, leaving the
        // frame grid open for another tap.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Position 0 comes back as 2000 and positions 1 to 29 as their own number. The guard above
        // has already checked resultCode and data, so the later branches test only the code. A
        // code that matches no branch, such as 30, is ignored.
        if (requestCode == 2000 && resultCode == RESULT_OK && data != null) {
            // Each branch reads images by fixed index. The limit is only a maximum, so a list
            // shorter than the branch forwards (eight here) leaves this screen open, as a cancel
            // does.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 8) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            // Index i of the list goes under key "data" + (i + 1), so index 0 becomes data1 and
            // index 7 becomes data8. Only the first eight paths are sent.
            image_intent = new Intent(getApplicationContext(), EightImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);
            image_intent.putExtra("data7",images.get(6).path);
            image_intent.putExtra("data8",images.get(7).path);



            // finish() removes the frame grid from the back stack, so backing out of the layout
            // screen does not land here.
            startActivity(image_intent);
            finish();
        } else if (requestCode == 1) {
            // Code 1 comes from position 1, which was opened with limit 7. Seven paths go to
            // SevenImageActivity, and a list of six returns before index 6 is read.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 7) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), SevenImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);
            image_intent.putExtra("data7",images.get(6).path);



            startActivity(image_intent);
            finish();
        } else if (requestCode == 2) {
            // Code 2, limit 6: six paths go to SixImageActivity. Positions 2, 4, 6, 7, 14 and 17
            // all send identical extras to this activity. None of them carries a frame number, so
            // this class records the frame only in the static selectedFrame.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 6) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), SixImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);




            startActivity(image_intent);
            finish();
        } else if (requestCode == 3) {
            // Code 3 comes from position 3 with limit 4. At least four paths are needed, and
            // exactly the first four, data1 to data4, are sent to FourImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 4) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            for (int i = 0, l = images.size(); i < l; i++) {
                stringBuffer.append(images.get(i).path + "\n");
            }
            image_intent = new Intent(getApplicationContext(), FourImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);


            startActivity(image_intent);
            finish();
        } else if (requestCode == 4) {
            // Code 4 repeats the six-image handling of code 2, matching limit 6 for position 4 in
            // openPicker().
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 6) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), SixImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);



            startActivity(image_intent);
            finish();
        } else if (requestCode == 5) {
            // Code 5, limit 4, goes to FourImageActivity like code 3. Positions 3, 5, 8, 12, 13,
            // 21, 23 and 28 share this target and these four extras.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 4) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FourImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);


            startActivity(image_intent);
            finish();
        } else if (requestCode == 6) {
            // Code 6, limit 6: six paths, data1 to data6, go to SixImageActivity. A result of five
            // images returns here instead.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 6) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), SixImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);


            startActivity(image_intent);
            finish();
        } else if (requestCode == 7) {
            // Code 7, from position 7, also needs six images and uses SixImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 6) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), SixImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);


            startActivity(image_intent);
            finish();
        } else if (requestCode == 8) {
            // Code 8, limit 4: four paths go to FourImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 4) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FourImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);


            startActivity(image_intent);
            finish();
        } else if (requestCode == 9) {
            // Code 9, limit 5, is the first of the five-image branches. Positions 9, 11, 15, 18,
            // 19, 20, 22, 24, 26 and 29 all send five paths to FiveImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 5) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FiveImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);


            startActivity(image_intent);
            finish();
        } else if (requestCode == 10) {
            // Code 10, limit 7: seven paths go to SevenImageActivity, the same target as codes 1
            // and 27.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 7) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), SevenImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);
            image_intent.putExtra("data7",images.get(6).path);


            startActivity(image_intent);
            finish();
        } else if (requestCode == 11) {
            // Code 11, limit 5: five paths, data1 to data5, go to FiveImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 5) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            for (int i = 0, l = images.size(); i < l; i++) {
                stringBuffer.append(images.get(i).path + "\n");
            }
            image_intent = new Intent(getApplicationContext(), FiveImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);


            startActivity(image_intent);
            finish();
        } else if (requestCode == 12) {
            // Code 12, limit 4. If the picker returns three images, the size check ends the method
            // and the grid stays open.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 4) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FourImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 13) {
            // Code 13, limit 4, gets the same four-image handling as code 12.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 4) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FourImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 14) {
            // Code 14, limit 6: six paths go to SixImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 6) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), SixImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 15) {
            // Code 15, limit 5: five paths go to FiveImageActivity. From position 15 on,
            // openPicker() sends the same datalimit string for every frame, but the counts here
            // still follow each frame's own limit.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 5) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FiveImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 16) {
            // Code 16, limit 8, is the eight-image case again, as for 2000 and 25, and reads
            // indices 0 to 7.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 8) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), EightImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);
            image_intent.putExtra("data7",images.get(6).path);
            image_intent.putExtra("data8",images.get(7).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 17) {
            // Code 17, limit 6: six paths go to SixImageActivity. It is the last of the six-image
            // codes.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 6) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), SixImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 18) {
            // Code 18, limit 5: five paths go to FiveImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 5) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FiveImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 19) {
            // Code 19, limit 5, is handled exactly like code 18.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 5) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FiveImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 20) {
            // Code 20, limit 5, is handled like codes 18 and 19.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 5) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FiveImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 21) {
            // Code 21, limit 4: four paths go to FourImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 4) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FourImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);

            startActivity(image_intent);
            finish();
        }else if (requestCode == 22) {
            // Code 22, limit 5: five paths go to FiveImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 5) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FiveImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 23) {
            // Code 23, limit 4: four paths go to FourImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 4) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FourImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);

            startActivity(image_intent);
            finish();
        }else if (requestCode == 24) {
            // Code 24, limit 5: five paths go to FiveImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 5) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FiveImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 25) {
            // Code 25, limit 8: eight paths, data1 to data8, go to EightImageActivity. A result of
            // seven or fewer returns early.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 8) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), EightImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);
            image_intent.putExtra("data7",images.get(6).path);
            image_intent.putExtra("data8",images.get(7).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 26) {
            // Code 26, limit 5: five paths go to FiveImageActivity.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 5) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FiveImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 27) {
            // Code 27, limit 7: seven paths go to SevenImageActivity. It is the last seven-image
            // code.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 7) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), SevenImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);
            image_intent.putExtra("data6",images.get(5).path);
            image_intent.putExtra("data7",images.get(6).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 28) {
            // Code 28, limit 4: four paths go to FourImageActivity. It is the last four-image
            // code.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 4) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FourImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);


            startActivity(image_intent);
            finish();
        }else if (requestCode == 29) {
            // Code 29 is the highest code openPicker() sends, with limit 5 and five paths to
            // FiveImageActivity. A new frame position would need a branch here and one in
            // openPicker() with equal counts.
            ArrayList<Image> images = data.getParcelableArrayListExtra("images");
            if (images.size() < 5) return;
            StringBuffer stringBuffer = new StringBuffer();
            Intent image_intent;
            if (images.size() > 0) {
                for (int i = 0, l = images.size(); i < l; i++) {
                    stringBuffer.append(images.get(i).path + "\n");
                }
            }
            image_intent = new Intent(getApplicationContext(), FiveImageActivity.class);
            image_intent.putExtra("data1",images.get(0).path);
            image_intent.putExtra("data2",images.get(1).path);
            image_intent.putExtra("data3",images.get(2).path);
            image_intent.putExtra("data4",images.get(3).path);
            image_intent.putExtra("data5",images.get(4).path);


            startActivity(image_intent);
            finish();
        }
    }

    /**
     * Turns Position into one picker launch. Each branch sets selectedFrame and builds the same
     * AlbumSelectActivity intent. The branches differ only in the "limit" number, the "datalimit"
     * string and the request code, which is Position itself except 2000 for position 0. The method
     * runs from the click listener or from onAdClosed and always uses Position as it is at call
     * time.
     */
    private void  openPicker()
    {
        if (Position==0) {
            // selectedFrame is set to the same value as Position before each launch. This class
            // only writes it.
            selectedFrame=0;
            // Position 0 allows eight images and is the only frame whose request code differs from
            // its position.
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",8);
            image.putExtra("datalimit","zero_five");
            startActivityForResult(image,2000);
        }
        else if (Position==1) {
            // Position 1: limit 7 and request code 1, so onActivityResult() then needs seven
            // images.
            selectedFrame=1;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",7);
            image.putExtra("datalimit","one_four");
            startActivityForResult(image,1);
        }
        else if (Position==2) {
            selectedFrame=2;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",6);
            image.putExtra("datalimit","two_five");
            startActivityForResult(image,2);
        }
        else if (Position==3) {
            // Position 3: limit 4 and request code 3, matched by the four-image check for code 3.
            selectedFrame=3;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",4);
            image.putExtra("datalimit","three_four");
            startActivityForResult(image,3);
        }
        else if (Position==4) {
            selectedFrame=4;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",6);
            image.putExtra("datalimit","four_six");
            startActivityForResult(image,4);
        }

        else if (Position==5) {
            selectedFrame=5;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",4);
            image.putExtra("datalimit","five_eight");
            startActivityForResult(image,5);
        }

        else if (Position==6) {
            selectedFrame=6;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",6);
            image.putExtra("datalimit","six_five");
            startActivityForResult(image,6);
        }

        else if (Position==7) {
            selectedFrame=7;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",6);
            image.putExtra("datalimit","seven_seven");
            startActivityForResult(image,7);
        }

        else if (Position==8) {
            selectedFrame=8;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",4);
            image.putExtra("datalimit","eight_four");
            startActivityForResult(image,8);
        }

        else if (Position==9) {
            // Position 9 is the first with limit 5.
            selectedFrame=9;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",5);
            image.putExtra("datalimit","ninth_six");
            startActivityForResult(image,9);
        }

        else if (Position==10) {
            // Position 10 is one of three frames with limit 7, together with 1 and 27.
            selectedFrame=10;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",7);
            image.putExtra("datalimit","tenth_four");
            startActivityForResult(image,10);
        }

        else if (Position==11) {
            selectedFrame=11;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",5);
            image.putExtra("datalimit","eleventh_six");
            startActivityForResult(image,11);
        }

        else if (Position==12) {
            selectedFrame=12;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",4);
            image.putExtra("datalimit","twelve_six");
            startActivityForResult(image,12);
        }

        else if (Position==13) {
            selectedFrame=13;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",4);
            image.putExtra("datalimit","thirtin_four");
            startActivityForResult(image,13);
        }

        else if (Position==14) {
            selectedFrame=14;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",6);
            image.putExtra("datalimit","fourtin_five");
            startActivityForResult(image,14);
        }

        else if (Position==15) {
            // From position 15 to 29 every branch passes the same datalimit string, so only the
            // limit and the request code tell these frames apart for the picker.
            selectedFrame=15;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",5);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,15);
        }

        else if (Position==16) {
            // Position 16 allows eight images, like positions 0 and 25.
            selectedFrame=16;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",8);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,16);
        }

        else if (Position==17) {
            selectedFrame=17;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",6);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,17);
        }

        else if (Position==18) {
            selectedFrame=18;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",5);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,18);
        }

        else if (Position==19) {
            selectedFrame=19;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",5);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,19);

        }
        else if (Position==20) {
            selectedFrame=20;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",5);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,20);
        }

        else if (Position==21) {
            // Position 21: limit 4 and request code 21.
            selectedFrame=21;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",4);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,21);
        }

        else if (Position==22) {
            selectedFrame=22;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",5);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,22);
        }

        else if (Position==23) {
            selectedFrame=23;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",4);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,23);
        }

        else if (Position==24) {
            selectedFrame=24;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",5);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,24);
        }



        else if (Position==25) {
            // Position 25: limit 8, paired with the eight-image check for code 25.
            selectedFrame=25;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",8);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,25);
        }

        else if (Position==26) {
            selectedFrame=26;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",5);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,26);
        }

        else if (Position==27) {
            // Position 27: limit 7, paired with the seven-image check for code 27.
            selectedFrame=27;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",7);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,27);
        }

        else if (Position==28) {
            selectedFrame=28;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",4);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,28);
        }

        else if (Position==29) {
            // Position 29 is the last one handled. A higher Position, such as 30, matches no
            // branch, so nothing opens and selectedFrame keeps its previous value.
            selectedFrame=29;
            Intent image = new Intent(FrameActivity.this, AlbumSelectActivity.class);

            image.putExtra("limit",5);
            image.putExtra("datalimit","fiftinth_seven");
            startActivityForResult(image,29);
        }

    }
}
