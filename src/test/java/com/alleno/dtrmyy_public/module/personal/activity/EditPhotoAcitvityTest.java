/*
 * Drives the photo editor activity end to end. It loads an image from a path extra, or a default
 * without one, then rotates it, applies a crop ratio picked in a popup, resets, and finally
 * returns the compressed crop as a result. Each test first starts the stub server and signs in,
 * then calls open(), which waits until the image view holds a bitmap because the image does not
 * appear at once. The helpers shown(), shownBitmap() and cropRatio() read the displayed state back
 * for the assertions.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alleno.dtrmyy_public.R;
import com.edmodo.cropper.CropImageView;
import com.edmodo.cropper.cropwindow.edge.Edge;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EditPhotoAcitvityTest {
    /**
     * Gives each test a fresh folder for the generated source image, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private EditPhotoAcitvity screen;

    @Before
    public void setUp() throws Exception {
        server();
        signIn("13800138000");
    }

    /**
     * Blocks until a BitmapDrawable is shown; shownBitmap casts without checking, so it relies on
     * open having returned first.
     */
    private void open(Intent intent) throws Exception {
        screen = Robolectric.buildActivity(EditPhotoAcitvity.class, intent).setup().get();
        waitFor(() -> shown() instanceof BitmapDrawable);
    }

    private Drawable shown() {
        return ((ImageView) screen.findViewById(R.id.ImageView_image)).getDrawable();
    }

    private Bitmap shownBitmap() {
        return ((BitmapDrawable) shown()).getBitmap();
    }

    /**
     * Width over height of the crop in image coordinates; a 16:9 crop gives about 1.78.
     */
    private float cropRatio() {
        RectF crop = ((CropImageView) screen.findViewById(R.id.cropImageView)).getActualCropRect();
        return crop.width() / crop.height();
    }

    @Test
    public void rotateRatioResetAndFinishReturnTheCompressedCrop() throws Exception {
        File avatar = folder.newFile("avatar.png");
        // A blank 300 by 200 PNG has a ratio of 1.5, which the fitted bitmap must keep even if it
        // is scaled down.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", avatar);
        open(new Intent().putExtra("key1", avatar.getAbsolutePath()));
        Bitmap fitted = shownBitmap();
        assertEquals(1.5f, (float) fitted.getWidth() / fitted.getHeight(), 0.01f);

        // Rotating by a quarter turn swaps the bitmap's width and height, so the landscape image
        // turns portrait.
        click(screen.findViewById(R.id.iv_edit_phone_rotate));
        assertEquals(fitted.getHeight(), shownBitmap().getWidth());
        assertEquals(fitted.getWidth(), shownBitmap().getHeight());

        click(screen.findViewById(R.id.iv_edit_phone_scale));
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Picking this option must also dismiss the popup, and it is the one expected to fix the
        // crop at 16:9.
        click(popup.getContentView().findViewById(R.id.tv_edit_photo_pop_scale3));
        assertFalse(popup.isShowing());
        assertEquals(16f / 9f, cropRatio(), 0.02f);

        // assertSame requires reset to bring back the very bitmap first shown, not a rotated copy,
        // and the 16:9 lock must be gone.
        click(screen.findViewById(R.id.iv_edit_phone_reset));
        assertSame(fitted, shownBitmap());
        assertNotEquals(16f / 9f, cropRatio(), 0.02f);

        click(screen.findViewById(R.id.tv_edit_photo_finish));
        // Finishing is not immediate, so the test waits for it before reading the result.
        waitFor(() -> screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The "fileName" extra carries a path to the written crop, which must be non-empty.
        File file = new File(shadowOf(screen).getResultIntent().getStringExtra("fileName"));
        assertTrue(file.length() > 0);
    }

    @Test
    public void withoutAnAvatarTheDefaultShowsAndCloseLeavesWithoutAResult() throws Exception {
        // Without the path extra the default image shows, and open still requires it to be a
        // BitmapDrawable.
        open(new Intent());
        click(screen.findViewById(R.id.tv_edit_photo_close));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    /**
     * Sends a single finger down, one move by dx and dy, and an up at the end point; zero event
     * times are enough for direct dispatch.
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    @Test
    public void finishCropsTheAreaTheUserDragged() throws Exception {
        File avatar = folder.newFile("avatar.png");
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", avatar);
        open(new Intent().putExtra("key1", avatar.getAbsolutePath()));
        CropImageView crop = screen.findViewById(R.id.cropImageView);
        // Pressing where the left and top edges of the crop window meet grabs that corner, so
        // moving it 40 right and 30 down shrinks the window.
        drag(screen.findViewById(R.id.CropOverlayView), Edge.LEFT.getCoordinate(), Edge.TOP.getCoordinate(), 40, 30);
        // Read after the drag, this rectangle is the area the saved file must match within one
        // pixel on each side.
        RectF dragged = crop.getActualCropRect();

        click(screen.findViewById(R.id.tv_edit_photo_finish));
        waitFor(() -> screen.isFinishing());
        BitmapFactory.Options result = new BitmapFactory.Options();
        // With inJustDecodeBounds only the output size is read, without decoding pixels.
        result.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getStringExtra("fileName"), result);
        assertEquals(dragged.width(), result.outWidth, 1f);
        assertEquals(dragged.height(), result.outHeight, 1f);
    }
}
