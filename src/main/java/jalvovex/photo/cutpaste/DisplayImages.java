/*
 * Shows the saved images from GalleryActivity.listFile in a swipeable pager, opening at
 * Utils.position, with delete and share buttons for the page in view. onCreate decodes every file
 * into its own ImageView up front and gives the list to PagerViewAdpt. The delete and share
 * handlers are rebound from onPageScrolled, and each captures the page index at that moment. After
 * a delete the activity reopens GalleryActivity and finishes rather than updating its pages.
 */
package jalvovex.photo.cutpaste;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DisplayImages extends Activity {
    ViewPager viewpager;
    GalleryActivity cg;
    String str;
    CusromAdpt c;
    List<ImageView> images;
    public static GridView grid;
    ImageView imageView;
    protected static Object[] listFile;
    Context context;
    ImageView back, back_gallery;
    ImageView share_gallery, delete;
    String applicationname;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_images);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        context = this;
        back = (ImageView) findViewById(R.id.back);
        CusromAdpt adapter = new CusromAdpt(context);
        images = new ArrayList<>();
        // The count comes from CusromAdpt, but the files are read from GalleryActivity.listFile by
        // the same index, so that array must have at least this many entries.
        for (int i = 0; i < adapter.getCount(); i++) {
            imageView = new ImageView(this);
            // CENTER does no scaling, which is why each bitmap is decoded to screen bounds before
            // it is set.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            images.add(imageView);

            // Each file is sampled down to fit the screen, so a page holds no more than it shows.
            Bitmap bitmap = BitmapController.decodeFile(GalleryActivity.listFile[i],
                    getResources().getDisplayMetrics().heightPixels, getResources().getDisplayMetrics().widthPixels);
            imageView.setImageBitmap(bitmap);
            // These assignments and listeners sit inside the loop, so they run once per image;
            // R.id.back is looked up twice, and the listener set on back last is the one that
            // stays.
            applicationname = getResources().getString(R.string.app_name);

            back_gallery = (ImageView) findViewById(R.id.back);
            back_gallery.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent b = new Intent(getApplicationContext(),
                            GalleryActivity.class);
                    startActivity(b);
                    finish();
                }
            });
            back.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(DisplayImages.this,
                            GalleryActivity.class);
                    startActivity(i);
                    finish();
                }
            });


        }
        viewpager = (ViewPager) findViewById(R.id.displayimage);
        PagerViewAdpt pageradapter = new PagerViewAdpt(images);
        viewpager.setAdapter(pageradapter);
        // Utils.position is set elsewhere before this activity opens and selects the first page
        // shown.
        viewpager.setCurrentItem(Utils.position);


        ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The delete and share listeners are rebuilt on every scroll callback, and each
                // captures position, the leftmost visible page, as the file to act on.
                ImageView delete = (ImageView) findViewById(R.id.delete_icon);
                delete.setOnClickListener(new View.OnClickListener() {
                    // The file is fixed when the listener is built, so a click deletes the page
                    // that was scrolled to most recently, not one looked up at click time.
                    File fdelete = GalleryActivity.listFile[position];

                    @Override
                    @SuppressLint("ShowToast")
                    public void onClick(View v) {
                        if (fdelete.exists()) {

                            // The return value of delete is not checked, so the scan and
                            // navigation below run whether or not the file was removed.
                            fdelete.delete();
                            String fde = fdelete.toString();
                            // Scanning the removed path lets the media store drop its entry for
                            // the file.
                            MediaScannerConnection.scanFile(getApplicationContext(),
                                    new String[]{fde}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                        public void onScanCompleted(String path, Uri uri) {
                                            Log.i("ExternalStorage", "Scanned " + path + ":");
                                            Log.i("ExternalStorage", "-> uri=" + uri);
                                        }
                                    });
                            // GalleryActivity is reopened and this pager finished, so pages that
                            // still hold the deleted image are not shown again.
                            Intent i = new Intent(DisplayImages.this, GalleryActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            // Reached only when the captured file no longer exists, for example
                            // after it was deleted outside this screen.
                            Toast.makeText(getApplicationContext(), "file not Deleted ",
                                    2000).show();
                        }
                    }
                });


                share_gallery = (ImageView) findViewById(R.id.share_icon);
                share_gallery.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        String appnameString = getResources().getString(
                                R.string.app_name);
                        Intent sharingIntent = new Intent(
                                android.content.Intent.ACTION_SEND);

                        sharingIntent.putExtra(
                                android.content.Intent.EXTRA_SUBJECT,
                                appnameString);
                        // The shared URI is a file URI for the captured page index, sent with
                        // EXTRA_STREAM through a chooser.
                        Uri screenshotUri = Uri.fromFile(GalleryActivity.listFile[position]);
                        sharingIntent.setType("image/jpg");
                        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                        startActivity(Intent.createChooser(sharingIntent,
                                "Share Image"));
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // The listener registered here replaces any earlier one, since setOnPageChangeListener
        // holds a single listener.
        viewpager.setOnPageChangeListener(pageChangeListener);
        // The pager calls onPageScrolled only once a swipe begins, so the opening page gets its
        // listeners here.
        pageChangeListener.onPageScrolled(Utils.position, 0, 0);
    }

    public void showadd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interestial_add));
        AdRequest myaddrequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(myaddrequest);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The interstitial loads in the background while MainActivity is started, so the ad can
        // appear over the next screen.
        showadd();
        Intent intent = new Intent(DisplayImages.this, MainActivity.class);
        startActivity(intent);
        // super.onBackPressed finishes this activity, so back always ends here and opens
        // MainActivity instead of returning to GalleryActivity.
        super.onBackPressed();
        finish();
    }
}
