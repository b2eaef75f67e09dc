/*
 * Robolectric tests of how the life photos screen, PersonPhoneActivity, gets new photos. Both the
 * album picker and the camera lead to CutPicturceActivity, which crops the picture and sends the
 * result back to the life photos screen. Before each test, PhoneMedia is registered on the media
 * store authority so that the album query and the file scan have answers, the shared selection
 * list is emptied and user 7 is logged in. Each test follows the flow by reading a screen's next
 * started activity and building the target screen from that intent.
 */
package com.ixlelin.uu.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixlelin.uu.Host;
import com.ixlelin.uu.R;
import com.ixlelin.uu.common.util.CacheFileUtil;
import com.ixlelin.uu.loaderimg.PhoneimageActivity;
import com.ixlelin.uu.util.Bimp;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Adding life photos: album and camera, through the crop screen, back to the life photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddPhotosTest {

    /** The phone's media store, as far as these screens use it: its images, and scanning a new file. */
    public static class PhoneMedia extends ContentProvider {
        /**
         * The two rows keep this order; the album test taps position 1 and expects the second
         * path.
         */
        static final String[] IMAGES = {"/sdcard/DCIM/one.jpg", "/sdcard/DCIM/two.jpg"};
        /**
         * call() always answers with this Uri under EXTRA_STREAM, and the camera test expects it
         * as the capture output.
         */
        static final Uri SCANNED = Uri.parse("content://media/external/images/media/1");

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row fills only one column, so the caller must project exactly one column;
            // MatrixCursor.addRow throws when the row length differs from the number of columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String image : IMAGES) {
                cursor.addRow(new Object[]{image});
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, SCANNED);
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void noPhotos() {
        // All content resolver requests to the media store authority reach PhoneMedia for the rest
        // of the test.
        Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
        // The selection list is static and lives across tests, so it is emptied before each one.
        Bimp.tempSelectBitmap.clear();
        Host.login("7", "");
    }

    @Test
    public void theCutSquareComesBackAndShowsLarge() throws Exception {
        // The source is 400 by 300, wider than tall, and the crop result is expected as a 300 by
        // 300 square.
        String shot = Host.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "wide.png"), 400, 300);
        // picPath names the file to crop, and topageFrom names the class of the screen to return
        // to.
        Intent crop = new Intent().putExtra("picPath", shot).putExtra("topageFrom", PersonPhoneActivity.class.getName());
        CutPicturceActivity cut = Robolectric.buildActivity(CutPicturceActivity.class, crop).setup().get();
        cut.findViewById(R.id.cut_picture_ok).performClick();
        Intent back = shadowOf(cut).getNextStartedActivity();
        assertEquals(PersonPhoneActivity.class.getName(), back.getComponent().getClassName());
        // The flags must be exactly these two. Together they make Android hand the intent to an
        // existing top instance of the life photos screen through onNewIntent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        String saved = back.getStringExtra("resultPic");
        assertTrue(saved, saved.startsWith(CacheFileUtil.carmePaht) && saved.contains("UU"));
        Bitmap square = BitmapFactory.decodeFile(saved);
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());
        assertTrue(cut.isFinishing());

        // A life photos screen is built and then given the result as a new intent, which is how
        // CLEAR_TOP with SINGLE_TOP delivers it. Its large image must then get a drawable.
        ActivityController<PersonPhoneActivity> photos = Robolectric.buildActivity(PersonPhoneActivity.class).setup();
        photos.newIntent(back);
        final ImageView big = photos.get().findViewById(R.id.image_big);
        Host.until(() -> big.getDrawable() != null);
    }

    @Test
    public void onlyATakenShotGoesToTheCropScreen() {
        PersonPhoneActivity a = Robolectric.buildActivity(PersonPhoneActivity.class).setup().get();
        a.findViewById(R.id.container_phone_two).performClick();
        // The clicked container starts the camera. Its output Uri is the one only PhoneMedia.call
        // returns, so the screen asked the media store for that Uri before starting the camera.
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(PhoneMedia.SCANNED, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // getNextStartedActivity removes the intent it returns, so the null check sees only what
        // the cancelled result started, which must be nothing.
        shadowOf(a).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(CutPicturceActivity.class.getName(), crop.getComponent().getClassName());
        String shot = crop.getStringExtra("picPath");
        // The shot file exists under CacheFileUtil.carmePaht even though no camera app ran.
        assertTrue(shot, shot.startsWith(CacheFileUtil.carmePaht) && new File(shot).exists());
        assertEquals(PersonPhoneActivity.class.getName(), crop.getStringExtra("topageFrom"));
    }

    @Test
    public void atTenPhotosAlbumAndCameraRefuse() {
        // Ten copies of one path are joined with commas, which logs the user in with ten life
        // photos; at that count both buttons refuse.
        String[] ten = new String[10];
        Arrays.fill(ten, "images/p.png");
        Host.login("7", String.join(",", ten));
        PersonPhoneActivity a = Robolectric.buildActivity(PersonPhoneActivity.class).setup().get();
        a.findViewById(R.id.container_set_two).performClick();
        assertEquals("已经有10张照片", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.findViewById(R.id.container_phone_two).performClick();
        assertEquals("已经拍了10张照片", ShadowToast.getTextOfLatestToast());
        // Neither refusal started an activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theAlbumListsThePhonesImagesAndATapOpensTheCropScreen() {
        PersonPhoneActivity photos = Robolectric.buildActivity(PersonPhoneActivity.class).setup().get();
        photos.findViewById(R.id.container_set_two).performClick();
        Intent album = shadowOf(photos).getNextStartedActivity();
        assertEquals(PhoneimageActivity.class.getName(), album.getComponent().getClassName());

        // The picker is built from the very intent the life photos screen sent, so that intent's
        // extras reach it.
        PhoneimageActivity picker = Robolectric.buildActivity(PhoneimageActivity.class, album).setup().get();
        GridView grid = picker.findViewById(R.id.phone_image_grid);
        // The grid has one item per PhoneMedia row.
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 picks the second image. The crop intent carries its path and keeps the life
        // photos class as the screen to return to.
        grid.performItemClick(null, 1, 1);
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(CutPicturceActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(PhoneMedia.IMAGES[1], crop.getStringExtra("picPath"));
        assertEquals(PersonPhoneActivity.class.getName(), crop.getStringExtra("topageFrom"));
    }
}
