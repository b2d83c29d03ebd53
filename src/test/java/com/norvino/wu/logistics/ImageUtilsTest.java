/*
 * Checks ImageUtils on files written to the app's cache directory: the hex upload body, the EXIF
 * rotation read, rotating, sampled decoding and cropping to a round bitmap.
 */
package com.norvino.wu.logistics;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.norvino.wu.logistics.utils.ImageUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {
    @Test
    public void uploadBodyIsTheFilesBytesAsHex() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bytes.bin");
        Files.write(file.toPath(), new byte[]{0x00, 0x0f, (byte) 0xa5, (byte) 0xff});
        // Each byte gives two lowercase hex digits with its leading zero kept: 0x0f becomes "0f".
        assertEquals("000fa5ff", ImageUtils.byte16hex(file.getPath()));
    }

    @Test
    public void aRotatedPictureIsTurnedUpright() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rotated.jpg");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // A plain JPEG with no orientation tag reads as 0 degrees.
        assertEquals(0, ImageUtils.readPictureDegree(file.getPath()));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertEquals(90, ImageUtils.readPictureDegree(file.getPath()));
        Bitmap turned = ImageUtils.rotateBitmap(BitmapFactory.decodeFile(file.getPath()), 90);
        // A turn of 90 degrees swaps the sides: 300x200 becomes 200x300.
        assertEquals(200, turned.getWidth());
        assertEquals(300, turned.getHeight());
        Bitmap small = ImageUtils.decodeSampledBitmapFromFile(file.getPath(), 100, 60);
        // Asked for 100x60 from a 300-wide file, the decode comes back at half width, 150.
        assertEquals(150, small.getWidth());
        // The round bitmap of a 200x300 picture is 200 wide, its shorter side.
        assertEquals(200, ImageUtils.toRoundBitmap(turned).getWidth());
    }
}
