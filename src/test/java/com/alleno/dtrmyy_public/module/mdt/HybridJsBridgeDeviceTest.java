/*
 * Exercises the MDT web page's bridge methods that start other screens, ask for permissions or
 * call the Pingpp SDK. @Before opens a fresh page at a local URL. Each test then calls a bridge
 * method with JSON through Page.call, answers whatever the page started through the shadow helpers
 * at the bottom, and reads the bridge's reply with answer. Those static helpers are public because
 * ScannerActivityTest uses them too. @After resets Pingpp's scripted result to cancel between
 * tests.
 */
package com.alleno.dtrmyy_public.module.mdt;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.viewWithText;
import static com.alleno.dtrmyy_public.TestSupport.visibleTexts;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static com.alleno.dtrmyy_public.TestSupport.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;
import com.alleno.dtrmyy_public.widget.PicturePreviewDialog;
import com.alleno.txutils.activity.TxImagePickerActivity;
import com.alleno.txutils.util.FileUtils;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import io.rong.imkit.plugin.image.HackyViewPager;
import io.rong.photoview.PhotoView;
import wendu.dsbridge.DWebView;

/**
 * The bridge's jobs that reach the device or outside SDKs. The host's screens (camera, dialer,
 * permission dialog, payment) answer through Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridJsBridgeDeviceTest {
    private MDTWebActivity page;

    @Before
    public void openPage() throws Exception {
        // Every test works on a newly opened page, so no bridge callback carries over from a
        // previous test.
        page = openPage("http://127.0.0.1:18321/page");
    }

    @After
    public void payNoMore() {
        // The payment test expects cancel as the first result, so any result a test scripted is
        // put back to cancel afterwards.
        Pingpp.setTestResult("cancel", "user_cancelled");
    }

    @Test
    public void chooseImageFromTheAlbumSendsTheCompressedPictures() throws Exception {
        Bitmap red = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // The red PNG in Pictures becomes the first entry the picker lists.
        savePicture(red, "red.png");
        // An album request starts the picker with request code 19191; count 2 makes it
        // multi-select, so after one pick the title reads "完成(1/2)".
        call(page, "chooseImage", "{\"sourceType\":[\"album\"],\"count\":2}");
        IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(19191, pick.requestCode);
        TxImagePickerActivity picker = pickFirst(pick, "完成(1/2)");
        // Tapping the title makes the picker finish by itself; only then does its result exist to
        // pass back.
        waitFor(picker::isFinishing);
        giveResult(page, pick, picker);

        // The reply is a JSON array of base64 strings, and the PNG comes back starting with FF D8,
        // the JPEG start-of-image marker, so the page recompressed it.
        byte[] sent = Base64.decode(new JSONArray(answer(page)).getString(0), Base64.DEFAULT);
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(sent, 2)); // a JPEG now
    }

    @Test
    public void chooseImageFromTheCameraSendsThePhoto() throws Exception {
        // The camera path needs CAMERA granted and mounted storage; without either it only toasts,
        // as chooseImageSaysWhatItCannotUse shows.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        call(page, "chooseImage", "{\"sourceType\":[\"camera\"]}");
        IntentForResult capture = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(19192, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI points into the file provider's photo_cache; its last segment is the file
        // name, which is removed to compare just the prefix.
        assertEquals("content://com.alleno.dtrmyy_public.fileprovider/photo_cache/", output.toString().replace(output.getLastPathSegment(), ""));

        // The camera app writes the photo where the URI points, the app's photo cache.
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        try (OutputStream stream = new FileOutputStream(new File(FileUtils.getPhotoCacheDir(page), output.getLastPathSegment()))) {
            stream.write(photo);
        }
        // No data intent is returned, because the camera writes to EXTRA_OUTPUT; the page reads
        // the file and answers with its exact bytes, without recompressing them.
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertArrayEquals(photo, Base64.decode(new JSONArray(answer(page)).getString(0), Base64.DEFAULT));
    }

    @Test
    public void chooseImageAnswersNoPicturesWhenThePickedOnesCannotBeRead() throws Exception {
        savePicture(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), "gone.png");
        call(page, "chooseImage", "{\"sourceType\":[\"album\"]}");
        IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // Without count the picker allows 9, so the title reads "完成(1/9)".
        TxImagePickerActivity picker = pickFirst(pick, "完成(1/9)");
        waitFor(picker::isFinishing);
        // The picked files are deleted after the picker returned but before the page reads them,
        // so nothing is readable and the reply is an empty array.
        for (BaseMedia media : Boxing.getResult(shadowOf(picker).getResultIntent())) {
            new File(media.getPath()).delete();
        }
        giveResult(page, pick, picker);
        assertEquals("[]", answer(page));
    }

    @Test
    public void chooseImageSaysWhatItCannotUse() throws Exception {
        call(page, "chooseImage", "{\"sourceType\":[\"camera\"]}");
        // A denied CAMERA request ends in a toast rather than a capture intent.
        answerPermission(page, Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        waitForToast("调用系统相机被禁止");

        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        call(page, "chooseImage", "{\"sourceType\":[\"camera\"]}");
        waitForToast("SD卡不可用！");

        // Robolectric otherwise decodes any bytes as an image; with this off, the text file fails
        // to decode, the picker toasts "所选项目不可用" and stays open.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device: text is no picture
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (OutputStream stream = new FileOutputStream(new File(dir, "note.jpg"))) {
            stream.write("not a picture".getBytes("UTF-8"));
        }
        call(page, "chooseImage", "{\"sourceType\":[\"album\"]}");
        TxImagePickerActivity picker = pickFirst(shadowOf(page).getNextStartedActivityForResult(), "完成(1/9)");
        waitForToast("所选项目不可用");
        assertFalse(picker.isFinishing());
    }

    @Test
    public void chooseImageWithBothSourcesOrNoneOffersTheChoice() throws Exception {
        call(page, "chooseImage", "{\"sourceType\":[\"album\",\"camera\"]}");
        // Both sources open a chooser with three rows; "{}" behaves the same, and its album row
        // starts the picker with code 19191.
        assertEquals(Arrays.asList("拍照", "从相册选择", "取消"), visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));

        call(page, "chooseImage", "{}");
        click(viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择"));
        IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(19191, pick.requestCode);
        assertEquals(TxImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
    }

    @Test
    public void imageViewerShowsThePicturesFromInitAndATapClosesIt() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String base64 = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
        // One URL that will not load and one base64 PNG; init 1 makes the viewer open on the
        // second.
        call(page, "imageViewer", "{\"images\":[\"http://127.0.0.1:18321/none.png\",\"" + base64 + "\"],\"init\":1}");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PicturePreviewDialog && dialog.isShowing());
        HackyViewPager pager = dialog.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        PhotoView[] shown = new PhotoView[1];
        // Polls until some page in the pager holds a decoded BitmapDrawable; the URL page is not
        // expected to get one.
        waitFor(() -> (shown[0] = decodedPhoto(pager)) != null);
        Bitmap decoded = ((BitmapDrawable) shown[0].getDrawable()).getBitmap();
        // Checks the 40x30 aspect ratio without fixing a size: 40*h equals 30*w for 40x30 and for
        // 80x60 alike.
        assertEquals(40 * decoded.getHeight(), 30 * decoded.getWidth());

        long now = System.currentTimeMillis();
        // A single ACTION_UP on the photo counts as a tap and closes the dialog.
        shown[0].dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void makePhoneCallDialsOnceThePermissionIsGiven() throws Exception {
        call(page, "makePhoneCall", "{\"phone\":\"075512345\"}");
        // Each makePhoneCall asks for CALL_PHONE; a grant produces ACTION_DIAL with a tel: URI of
        // the given number.
        answerPermission(page, Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:075512345", dial.getDataString());

        call(page, "makePhoneCall", "{\"phone\":\"075512345\"}");
        answerPermission(page, Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_DENIED);
        waitForToast("调用系统电话被禁止");
    }

    @Test
    public void setCurrentScreenLightSetsTheWindowAndGoesBackToTheSystems() throws Exception {
        // The value is read out of 255: "255" gives 1.0 and "51" gives 0.2.
        call(page, "setCurrentScreenLight", "\"255\"");
        assertEquals(1f, page.getWindow().getAttributes().screenBrightness, 0.001f);
        call(page, "setCurrentScreenLight", "\"51\"");
        assertEquals(0.2f, page.getWindow().getAttributes().screenBrightness, 0.001f);

        // No argument puts the window back to the system brightness over 255; if the setting were
        // missing, the default 128 would give about 0.502.
        call(page, "setCurrentScreenLight", null);
        int system = Settings.System.getInt(page.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        assertEquals(system / 255f, page.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void createPaymentSendsPingppsAnswerAsACode() throws Exception {
        // Pingpp's result maps to a code (success 0, cancel 1, fail 2), and the message is "result
        // : error".
        assertEquals("{\"code\":1,\"message\":\"cancel : user_cancelled\"}", pay());
        Pingpp.setTestResult("success", null);
        assertEquals("{\"code\":0,\"message\":\"success : null\"}", pay());
        Pingpp.setTestResult("fail", "invalid_charge");
        assertEquals("{\"code\":2,\"message\":\"fail : invalid_charge\"}", pay());
    }

    @Test
    public void setCurrentScreenLightTakesAFractionalValue() throws Exception {
        call(page, "setCurrentScreenLight", "127.5");
        // 127.5 yields 127/255 ≈ 0.498 rather than 0.5, so the fraction is dropped; the difference
        // exceeds the 0.001 tolerance.
        assertEquals(127 / 255f, page.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void aSecondPaymentResultForTheSameCallbackIsDropped() throws Exception {
        // Two payments are started before either returns; the first result produces the reply, and
        // delivering the second must leave the page open.
        call(page, "createPayment", "{\"pay_data\":\"{}\"}");
        call(page, "createPayment", "{\"pay_data\":\"{}\"}");
        IntentForResult first = shadowOf(page).getNextStartedActivityForResult();
        IntentForResult second = shadowOf(page).getNextStartedActivityForResult();
        giveResult(page, first, Robolectric.buildActivity(PaymentActivity.class, first.intent).setup().get());
        assertEquals("{\"code\":1,\"message\":\"cancel : user_cancelled\"}", answer(page));
        giveResult(page, second, Robolectric.buildActivity(PaymentActivity.class, second.intent).setup().get());
        assertFalse(page.isFinishing());
    }

    @Test
    public void selectContactOpensTheDepartmentsWithTheSelectedIds() throws Exception {
        String path = "/wx8d35f6fa85988201/contact/dept_list";
        // ARouter's static Warehouse.routes map is edited through reflection to register the path;
        // the finally block removes it so later tests never see it.
        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, RouteMeta> routes = (Map<String, RouteMeta>) field.get(null);
        // The department list is not part of this program: a plain activity stands in for it.
        routes.put(path, RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, "wx8d35f6fa85988201", -1, Integer.MIN_VALUE));
        try {
            call(page, "selectContact", "{\"selectedUserIds\":[\"u1\",\"u2\"]}");
            IntentForResult[] select = new IntentForResult[1];
            // Navigation is polled for instead of being assumed to start the activity at once.
            waitFor(() -> (select[0] = shadowOf(page).getNextStartedActivityForResult()) != null);
            assertEquals(19193, select[0].requestCode);
            assertTrue(select[0].intent.getBooleanExtra("is_select", false));
            assertTrue(select[0].intent.getBooleanExtra("for_result", false));
            // The department list gets request code 19193, is_select and for_result set to true,
            // and the selected ids as a serializable list.
            assertEquals(Arrays.asList("u1", "u2"), select[0].intent.getSerializableExtra("select_user_ids"));
        } finally {
            routes.remove(path);
        }
    }

    private String pay() throws Exception {
        // pay_data is a JSON string inside the JSON argument; the page passes it unchanged as the
        // "charge" extra of PaymentActivity.
        call(page, "createPayment", "{\"pay_data\":\"{\\\"id\\\":\\\"ch_1\\\"}\"}");
        IntentForResult request = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("{\"id\":\"ch_1\"}", request.intent.getStringExtra("charge"));
        giveResult(page, request, Robolectric.buildActivity(PaymentActivity.class, request.intent).setup().get());
        return answer(page);
    }

    /**
     * Scans the pager's current child views and returns the first whose photo holds a decoded
     * bitmap, or null so that waitFor keeps polling.
     */
    private static PhotoView decodedPhoto(HackyViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            PhotoView photo = pager.getChildAt(i).findViewById(R.id.photo_view);
            if (photo.getDrawable() instanceof BitmapDrawable) {
                return photo;
            }
        }
        return null;
    }

    // --- the page, its bridge and the host's answers, shared with ScannerActivityTest ---

    public static MDTWebActivity openPage(String url) throws Exception {
        return Page.open(new HybridActivityParams().setUrl(url));
    }

    /**
     * The page's script calls method with the JSON data (null: no argument).
     */
    public static void call(Activity page, String method, String data) throws Exception {
        Page.call(Page.web(page), method, data);
    }

    /**
     * Waits for the bridge's answer and returns its data as text.
     */
    public static String answer(Activity page) throws Exception {
        DWebView web = Page.web(page);
        String[] data = new String[1];
        // A one-element array carries the reply out of the lambda, which can only capture
        // effectively final locals.
        waitFor(() -> (data[0] = Page.answer(web)) != null);
        return data[0];
    }

    /**
     * Gives the activity the result that the screen it started for a result finished with.
     */
    public static void giveResult(Activity activity, IntentForResult request, Activity screen) {
        // The result code and data come from the finished screen's shadow, and request.intent
        // tells the activity which of its requests is being answered.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Answers the activity's request for permission as the system's dialog would.
     */
    public static void answerPermission(Activity activity, String permission, int grant) {
        // Robolectric records the permission request as an activity started for a result whose
        // extras name the permissions; exactly the given permission must be asked.
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{permission}, asked);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{grant}));
        // Idling the main looper runs the page's permission callback and any follow-up, such as a
        // dial intent or toast, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves the picture as a PNG into the device's Pictures folder, which the picker lists.
     */
    public static void savePicture(Bitmap picture, String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (OutputStream stream = new FileOutputStream(new File(dir, name))) {
            // Quality 100 with lossless PNG keeps the picture exact, so any JPEG reply comes from
            // the page's own compression.
            picture.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    /**
     * Opens the picker the request asks for and taps its first picture; in multi mode, whose title
     * then reads done, taps the title too.
     */
    public static TxImagePickerActivity pickFirst(IntentForResult request, String done) {
        TxImagePickerActivity picker = Robolectric.buildActivity(TxImagePickerActivity.class, request.intent).setup().get();
        click(((RecyclerView) picker.findViewById(com.bilibili.boxing_impl.R.id.media_recycleview)).getChildAt(0));
        // Passing null for done skips the title tap, for when no title check is wanted.
        if (done != null) {
            TextView title = picker.findViewById(com.bilibili.boxing_impl.R.id.pick_album_txt);
            assertEquals(done, title.getText().toString());
            click(title);
        }
        return picker;
    }
}
