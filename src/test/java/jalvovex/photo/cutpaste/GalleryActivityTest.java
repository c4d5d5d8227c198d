/*
 * Robolectric tests of the app's own gallery folder: viewing a picture, deleting it, and sharing
 * it. setUp writes three solid-colour 1000 px PNGs into GalleryActivity.getFolder.
 * openSecondPicture walks from the start screen to the gallery grid and on to the DisplayImages
 * viewer at index 1. It stores the file on screen in the shared field shown, which each test then
 * checks after its delete, failed delete or share.
 */
package jalvovex.photo.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Native graphics mode makes bitmap encoding, decoding and getPixel real, so the page widths
 * checked in openSecondPicture come from the written PNG data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {
    /**
     * The file the viewer opened on; it is null until openSecondPicture sets it, so each test
     * calls that first.
     */
    File shown;

    @Before
    public void setUp() throws Exception {
        File folder = GalleryActivity.getFolder(RuntimeEnvironment.getApplication());
        // Each picture is 1000 px wide, wider than the default Robolectric screen, so the width
        // check in openSecondPicture passes only if the viewer samples pictures down.
        TestSupport.picture(folder, "a.png", 1000, 1000, Color.RED);
        TestSupport.picture(folder, "b.png", 1000, 1000, Color.GREEN);
        TestSupport.picture(folder, "c.png", 1000, 1000, Color.BLUE);
    }

    /**
     * My gallery on the start screen, then a tap on its second picture.
     */
    private DisplayImages openSecondPicture() throws Exception {
        // setup() runs create, start and resume, so the start screen's views exist before the
        // click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mygallery).performClick();
        GalleryActivity gallery = TestSupport.next(main, GalleryActivity.class);
        GridView grid = (GridView) gallery.findViewById(R.id.grid);
        // This counts laid-out child views, so the grid has to show exactly the three files
        // written in setUp.
        assertEquals(3, grid.getChildCount());
        // Position 1 with id 1 taps the second cell; its picture depends on the gallery's
        // ordering, not on the file names.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        DisplayImages viewer = TestSupport.next(gallery, DisplayImages.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.displayimage)).getCurrentItem());
        // The test reads the file from the same static listFile the grid indexes instead of
        // assuming b.png, so it follows whatever order the gallery uses.
        shown = GalleryActivity.listFile[1];
        // Each page holds its picture sampled down to fit the screen, not at full size.
        for (ImageView page : viewer.images) {
            // The cast requires every page to hold a BitmapDrawable.
            assertTrue(((BitmapDrawable) page.getDrawable()).getBitmap().getWidth()
                    <= viewer.getResources().getDisplayMetrics().widthPixels);
        }
        return viewer;
    }

    @Test
    public void deleteRemovesThePictureShownAndMyGalleryListsOneFewer() throws Exception {
        DisplayImages viewer = openSecondPicture();

        viewer.findViewById(R.id.delete_icon).performClick();

        assertFalse(shown.exists());
        GalleryActivity gallery = TestSupport.next(viewer, GalleryActivity.class);
        // getCount asks the adapter rather than counting laid-out children: three files minus the
        // deleted one gives 2.
        assertEquals(2, ((GridView) gallery.findViewById(R.id.grid)).getCount());
    }

    @Test
    public void deletingAPictureAlreadyGoneShowsTheToastAndTheBackImageOpensMyGallery() throws Exception {
        DisplayImages viewer = openSecondPicture();
        // Removing the file behind the viewer's back makes its delete fail.
        shown.delete();

        viewer.findViewById(R.id.delete_icon).performClick();

        // The toast text must match exactly, including the trailing space.
        assertEquals("file not Deleted ", ShadowToast.getTextOfLatestToast());
        // A null here means a failed delete leaves the viewer in place instead of reopening the
        // gallery.
        assertNull(shadowOf(viewer).getNextStartedActivity());
        viewer.findViewById(R.id.back).performClick();
        assertEquals(GalleryActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsThePictureShownAndTheBackKeyOpensTheStart() throws Exception {
        DisplayImages viewer = openSecondPicture();

        viewer.findViewById(R.id.share_icon).performClick();

        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        // The shared stream is the file URI of the picture on screen, not a content URI.
        assertEquals(Uri.fromFile(shown), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // The back key goes to MainActivity, whereas the back image in the previous test goes to
        // GalleryActivity.
        viewer.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
    }
}
