package com.norvino.wu.logistics;

import static com.norvino.wu.logistics.Backend.await;
import static com.norvino.wu.logistics.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvino.wu.logistics.driver.ProfileActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Kept so tests can count server.pictures, read server.drivers and add request names to
     * server.failing.
     */
    private StubServer server;

    /** The gallery: a picked picture's file path, as MediaStore answers it (no row for null). */
    public static class Gallery extends ContentProvider {
        /**
         * Shared between the test and the provider. The test sets it before returning a gallery
         * result, and setting it to null makes the query return an empty cursor.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column, the MediaStore column a path lookup asks for, with a row only when
            // a path has been set.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            if (path != null) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The provider only answers reads: insert, delete and update change nothing.
         */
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
    public void setUp() {
        // No sign-in here, because each test signs in itself and one of them switches user partway
        // through.
        server = Backend.start();
    }

    private static File picture(File file) throws IOException {
        // Writes a 300x200 RGB JPEG to the given file and returns the same file for chaining.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Taps a picture and takes it from the camera (positive) or the gallery (negative). */
    private static void pick(ProfileActivity profile, int id, int button) throws IOException {
        click(profile, id);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // An await whose condition is already true, run between the dialog tap and reading the
        // started intent.
        Backend.await(() -> true);
        answer(profile, id);
    }

    /** Answers the camera or the gallery that the screen opened, and waits for the picture in the slot. */
    private static void answer(ProfileActivity profile, int id) throws IOException {
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        Intent result = null;
        // A camera capture is answered by writing the file named in EXTRA_OUTPUT, with no result
        // data. A gallery pick writes a cache file, publishes its path to Gallery and returns a
        // content URI for the provider to resolve.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(pick.getAction())) {
            picture(new File(((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        } else {
            Gallery.path = picture(new File(profile.getCacheDir(), "gallery.jpg")).getPath();
            result = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, result);
        Backend.awaitPicture(profile, id);
    }

    @Test
    public void editTheVehicleProfileWithPicturesAndSaveForReview() throws IOException {
        Backend.signIn("1");
        // Makes Gallery the provider for the "media" authority, which the content URIs in answer
        // use.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        EditText plate = (EditText) profile.findViewById(R.id.car_number_et);
        assertEquals("粤B12345", plate.getText().toString());
        // The plate comes from the server already filled in and stays read-only until edit mode is
        // turned on.
        assertFalse(plate.isEnabled());
        Spinner type = (Spinner) profile.findViewById(R.id.car_type_spinner);
        await(() -> type.getAdapter() != null);
        // The first save tap switches the screen into editing, which enables the plate field.
        click(profile, R.id.save_btn);
        assertTrue(plate.isEnabled());
        // The positive button takes the car photo with the camera, and the negative button takes
        // the ID picture from the gallery: two uploads.
        pick(profile, R.id.car_photo_iv, AlertDialog.BUTTON_POSITIVE);
        pick(profile, R.id.id_iv, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, server.pictures.size());
        // a gallery pick that can't be read uploads nothing, not the earlier pick's file
        click(profile, R.id.driver_license_iv);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Backend.await(() -> true);
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        // With no path set, the query finds no row. The screen asks for the picture again, and the
        // upload count stays at 2.
        Gallery.path = null;
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        assertEquals("请重新上传", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        assertEquals(2, server.pictures.size());
        ((EditText) profile.findViewById(R.id.driver_name_tv)).setText("");
        click(profile, R.id.save_btn);
        assertEquals("请将车主名，车牌号填写完善", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.driver_name_tv)).setText("张大伟");
        plate.setText("粤B99999");
        // Spinner position 1 is stored as CHEXINGID 2, as the assertion below reads it.
        type.setSelection(1);
        click(profile, R.id.save_btn);
        await(() -> "资料已提交审核".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject driver = Backend.find(server.drivers, 1);
        assertEquals("粤B99999", driver.get("CHEPAIHAO").getAsString());
        assertEquals("张大伟", driver.get("CHEZHUMING").getAsString());
        assertEquals(2, driver.get("CHEXINGID").getAsInt());
        // The stored picture fields name uploads that the server holds.
        assertTrue(server.pictures.containsKey(driver.get("CHELIANGTUPIAN").getAsString()));
        assertTrue(server.pictures.containsKey(driver.get("SHENGFENZHENGTUPIAN").getAsString()));
        // Saving resets SHIFOUSHENHE to 0 and locks the plate field again.
        assertEquals(0, driver.get("SHIFOUSHENHE").getAsInt());
        assertFalse(plate.isEnabled());
    }

    @Test
    public void firstPictureTappedBeforeThePermissionsShowsInItsSlot() throws IOException {
        Backend.signIn("1");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ProfileActivity profile = Robolectric.setupActivity(ProfileActivity.class);
        click(profile, R.id.save_btn);
        // The photo slot is tapped before any permission has been granted, so the screen asks for
        // permissions.
        click(profile, R.id.car_photo_iv);
        String[] asked = shadowOf(profile).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Request code 22 with three results of 0 (PERMISSION_GRANTED). The screen then starts its
        // picker, and the picture must land in the slot that was tapped first.
        profile.onRequestPermissionsResult(22, asked, new int[]{0, 0, 0});
        answer(profile, R.id.car_photo_iv);
        assertEquals(1, server.pictures.size());
    }

    @Test
    public void anotherDriversProfileById() {
        Backend.signIn("1");
        // The "id" extra opens driver "3" for viewing, so the name loads from the server and save
        // is hidden.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("id", "3");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        TextView name = (TextView) profile.findViewById(R.id.driver_name_tv);
        await(() -> "王师傅".equals(name.getText().toString()));
        assertEquals(android.view.View.GONE, profile.findViewById(R.id.save_btn).getVisibility());
    }

    @Test
    public void profileRequestsThatFailAreTold() {
        Backend.signIn("1");
        // The vehicle-type request fails.
        server.failing.add("getCheLeiXing");
        ProfileActivity own = Robolectric.setupActivity(ProfileActivity.class);
        Backend.settle();
        // The first save tap only enters edit mode. Toasts are then cleared, so the asserted toast
        // comes from the second tap.
        click(own, R.id.save_btn);
        ShadowToast.reset();
        click(own, R.id.save_btn);
        assertEquals("获取车型失败,请稍后再试", ShadowToast.getTextOfLatestToast());
        // a shipper looking at a driver whose record fails to come
        Backend.signIn("11");
        server.failing.add("getSjxx");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("id", "3");
        ProfileActivity other = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        await(other::isFinishing);
        assertEquals("获取司机信息失败,请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
