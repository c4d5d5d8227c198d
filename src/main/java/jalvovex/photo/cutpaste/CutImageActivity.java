/*
 * Loads the picture picked earlier into the shared Utils.bmp and shows it in a FreeCropView for
 * tracing. It then passes the cut result on to MainEditorActivity. onCreate picks the source from
 * Utils state: a gallery path with its EXIF rotation, a camera URI, or else a temp.jpg file. It
 * fills Utils.tmpBitmap and Utils.realBitmap before building the view, because FreeCropView reads
 * tmpBitmap in its constructor and realBitmap in onSizeChanged. Apply stores the cut in
 * Utils.tmpBitmap, and only moves on when Utils.outlineDrawn says a stroke was finished.
 */
package jalvovex.photo.cutpaste;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class CutImageActivity extends Activity {
    FrameLayout flEditor;
    public static FreeCropView fcv;
    Bitmap bmp;
    Bitmap bmp1;
    public boolean camera_pressed = false;
    public boolean backgr = false;
    ImageView ivPic;
    Boolean isFromMain = false;
    Uri selected;
    ImageView Imageview1;
    Button button1, button2;
    ImageButton btnback, apply;
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final int RESULT_FROM_GALLERY = 98;
    public static File mFileTemp;
    int screenHeight, screenWidth;
    Button done;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_image);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        ivPic = (ImageView) findViewById(R.id.imageView1);
        flEditor = (FrameLayout) findViewById(R.id.flEditor);
        apply = (ImageButton) findViewById(R.id.apply);
        btnback = (ImageButton) findViewById(R.id.btnback);

        DisplayMetrics metrics = getApplicationContext().getResources()
                .getDisplayMetrics();
        // Decoding targets a third of the display, so a 1080x1920 screen gives screenWidth 360 and
        // screenHeight 640; these are the limits handed to the decoders below.
        screenWidth = metrics.widthPixels / 3;
        screenHeight = metrics.heightPixels / 3;

        isFromMain = getIntent().getBooleanExtra("isFromMain", false);
        if (Utils.selectedImageUri != null) {
            selected = Utils.selectedImageUri;
            if (Utils.gallery) {

                String path;


                // The URI's string form is used both as the EXIF path and as the File to decode,
                // so this branch expects Utils.selectedImageUri to hold a plain file path.
                path = Utils.selectedImageUri.toString();
                ExifInterface exif = null;
                try {
                    // When the EXIF read throws, exif stays null and orientation falls back to 0,
                    // so the image is used without rotation.
                    exif = new ExifInterface(path);
                } catch (Exception ex) {

                }
                int orientation = exif != null ? exif.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)
                        : ExifInterface.ORIENTATION_UNDEFINED;

                Utils.bmp = BitmapController.decodeFile(new File(path),
                        screenHeight, screenWidth);
                // The EXIF orientation value is applied after decoding; ORIENTATION_UNDEFINED is
                // passed through when no tag was read.
                Utils.bmp = BitmapController.rotateBitmap(Utils.bmp,
                        orientation);
                // Clearing the flag means a later onCreate with the same URI skips this branch
                // unless the flag is set again.
                Utils.gallery = false;
            }
            // This check is separate from the gallery one, so if both flags are set the camera
            // result replaces the gallery bitmap.
            if (Utils.camera) {

                try {
                    Utils.bmp = BitmapController.getCorrectlyOrientedImage(getApplicationContext(),
                            selected, screenHeight
                    );
                    // Bitmap.copy with true yields a mutable ARGB_8888 bitmap that later code can
                    // draw into; if the decode threw, Utils.bmp keeps whatever it held before.
                    Utils.bmp = Utils.bmp.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Utils.camera = false;
            }

        } else {

            // With no selected URI the image comes from temp.jpg, on external storage when it is
            // mounted and in the app's private files directory otherwise.
            String state = android.os.Environment.getExternalStorageState();
            if (android.os.Environment.MEDIA_MOUNTED.equals(state)) {
                mFileTemp = new File(
                        android.os.Environment.getExternalStorageDirectory(),
                        "temp.jpg");
            } else {
                mFileTemp = new File(getFilesDir(), "temp.jpg");
            }

            Utils.bmp = BitmapController.decodeFile(mFileTemp, screenHeight,
                    screenWidth);
            Utils.bmp = BitmapController.adjustImageOrientation(mFileTemp,
                    Utils.bmp);
            Utils.bmp = Utils.bmp.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Utils.cutAgain == 1 keeps the bitmap from an earlier cut as the source; any other value
        // starts over from the freshly decoded image.
        if (Utils.cutAgain == 1) {

            // tmpBitmap holds the previous cut at this point, because Apply stores
            // fcv.getCropedBitmap() there before leaving.
            Utils.realBitmap = Utils.tmpBitmap;
            Utils.cutAgain = 0;
        } else {
            Utils.tmpBitmap = Utils.bmp;
            Utils.realBitmap = Utils.tmpBitmap;
        }

        // The view is created only after tmpBitmap and realBitmap are assigned; its constructor
        // calls Utils.tmpBitmap.getWidth().
        fcv = new FreeCropView(this);
        flEditor.addView(fcv);


        btnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CutImageActivity.this,
                        MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The crop is computed and stored even when no outline exists, so tmpBitmap is
                // overwritten on every Apply press.
                Utils.tmpBitmap = fcv.getCropedBitmap();
                // Utils.outlineDrawn becomes true only after a finished touch stroke in FreeCropView,
                // so Apply without a traced outline just shows the toast.
                if (Utils.outlineDrawn) {
                    showadd();
                    Intent k = new Intent(CutImageActivity.this,
                            MainEditorActivity.class);
                    setResult(Activity.RESULT_OK);
                    startActivity(k);
                    Utils.outlineDrawn = false;
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Pleas Cut Your Photo your Heand",
                            2000).show();
                }


            }
        });


    }

    @Override
    public void onBackPressed() {

        try {
            // If any shared bitmap is still null, recycle throws partway through; the catch
            // swallows it, the rest are left unrecycled, and navigation still proceeds.
            cleanBitmap();
        } catch (Exception exception) {
        }

        Intent i = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing MainActivity in the task;
        // reading the EXIT extra is left to MainActivity.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("EXIT", true);
        startActivity(i);
        finish();
    }


    private void cleanBitmap() {
        Utils.tmpBitmap.recycle();
        Utils.realBitmap.recycle();
        Utils.editbit.recycle();
        Utils.bmp.recycle();
        Utils.bm.recycle();
        Utils.finalbitmap.recycle();
    }

    /**
     * A new interstitial is built on each call and shown from onAdLoaded, so the caller goes on to
     * start the next activity and finish before the ad appears.
     */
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


}
