package jalvovex.photo.cutpaste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import advance.custom.gallary.PhotoDisplayActivity;

/**
 * The start: the app on its media store stand-in, from the start screen through the albums to the
 * cut screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * Paths of the two written pictures, used as the _data column of the rows the tests insert.
     */
    File camera, trips;

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Static fields keep their values across tests in one JVM, so AllP is put back to 0 before
        // each test.
        Utils.AllP = 0;
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        trips = TestSupport.picture(new File(dcim, "Trips"), "new.jpg", 60, 40, Color.RED);
        camera = TestSupport.picture(new File(dcim, "Camera"), "shot.jpg", 60, 40, Color.GREEN);
    }

    @Test
    public void pickingAPhotoOpensTheCutScreenOnIt() throws Exception {
        TestSupport.addToMediaStore(trips.getPath(), 7, "Trips", 300);
        TestSupport.addToMediaStore(camera.getPath(), 5, "Camera", 200);

        // In the order checked below, album 1 is Camera and its photo 0 is the only Camera row,
        // shot.jpg.
        TestSupport.pickPhoto(1, 0);

        // selectedImageUri carries the plain file path as its string.
        assertEquals(camera.getPath(), Utils.selectedImageUri.toString());
        assertEquals(0, Utils.AllP);
    }

    @Test
    public void albumsListAllPhotosThenTheCameraThenTheOthers() throws Exception {
        TestSupport.addToMediaStore(trips.getPath(), 7, "Trips", 300);
        // A row with no _data path: the expected counts below leave it out, and no Ghost album
        // appears.
        TestSupport.addToMediaStore(null, 9, "Ghost", 250);
        TestSupport.addToMediaStore(camera.getPath(), 5, "Camera", 200);
        // The same Trips file again with another date: both rows are counted, so Trips shows 2 and
        // All Photos shows 3 (two Trips plus one Camera).
        TestSupport.addToMediaStore(trips.getPath(), 7, "Trips", 100);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gallery).performClick();

        PhotoDisplayActivity albums = TestSupport.next(main, PhotoDisplayActivity.class);

        GridView list = (GridView) albums.findViewById(R.id.recycler_album);
        assertEquals(3, list.getChildCount());
        // Camera is listed before Trips even though the Trips rows have the later dates, 300 and
        // 100 against 200.
        String[] names = {"All Photos", "Camera", "Trips"};
        String[] counts = {"3", "1", "2"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_bucketname)).getText().toString());
            assertEquals(counts[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_imae)).getText().toString());
        }
        // Going back leaves AllP at 0 and finishes the album screen rather than starting another
        // activity.
        albums.findViewById(R.id.backImage).performClick();
        assertEquals(0, Utils.AllP);
        assertTrue(albums.isFinishing());
    }

    @Test
    public void anEmptyMediaStoreGivesAnEmptyAlbumList() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.gallery).performClick();

        PhotoDisplayActivity albums = TestSupport.next(main, PhotoDisplayActivity.class);

        // With no rows at all, the adapter reports 0 albums; not even an All Photos entry is
        // shown.
        assertEquals(0, ((GridView) albums.findViewById(R.id.recycler_album)).getCount());
    }
}
