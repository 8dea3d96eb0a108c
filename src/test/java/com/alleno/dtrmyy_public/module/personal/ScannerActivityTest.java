/*
 * Robolectric tests of scanning started by the page's scan bridge method. The page asks for camera
 * permission and starts ScannerActivity for a result. The scanner decodes either a picture picked
 * from the album or a camera hit, finishes, and hands its text back. The helpers imported from
 * HybridJsBridgeDeviceTest open the page, answer the permission request, pick a picture and pass
 * each started activity's result back to the activity that started it, so the steps must run in
 * that order. A web address then also opens a new container, while plain text only answers the
 * page.
 */
package com.alleno.dtrmyy_public.module.personal;

import static com.alleno.dtrmyy_public.TestSupport.click;
import static com.alleno.dtrmyy_public.TestSupport.waitFor;
import static com.alleno.dtrmyy_public.module.mdt.HybridJsBridgeDeviceTest.answer;
import static com.alleno.dtrmyy_public.module.mdt.HybridJsBridgeDeviceTest.answerPermission;
import static com.alleno.dtrmyy_public.module.mdt.HybridJsBridgeDeviceTest.call;
import static com.alleno.dtrmyy_public.module.mdt.HybridJsBridgeDeviceTest.giveResult;
import static com.alleno.dtrmyy_public.module.mdt.HybridJsBridgeDeviceTest.openPage;
import static com.alleno.dtrmyy_public.module.mdt.HybridJsBridgeDeviceTest.pickFirst;
import static com.alleno.dtrmyy_public.module.mdt.HybridJsBridgeDeviceTest.savePicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.dtrmyy_public.module.mdt.MDTWebActivity;
import com.alleno.dtrmyy_public.module.mdt.model.HybridActivityParams;
import com.alleno.txutils.activity.TxImagePickerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    @Test
    public void scanOfAnAlbumPictureSendsItsTextAndOpensAWebAddress() throws Exception {
        MDTWebActivity page = openPage("http://127.0.0.1:18321/page");
        call(page, "scan", null);
        // Here permission is granted through the request the page makes; the second test grants it
        // up front instead.
        answerPermission(page, Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        // The scanner must be started for a result, and its request code is pinned so the result
        // is routed back to the scan call.
        assertEquals(19196, scan.requestCode);
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan.intent).setup().get();

        String text = "http://127.0.0.1:18321/news";
        // A QR picture holding the web address is saved where the album picker offers it.
        savePicture(qrCode(text), "qr.png");
        TextView album = scanner.findViewById(R.id.tv_right);
        assertEquals("相册", album.getText().toString());
        click(album);
        IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        TxImagePickerActivity picker = pickFirst(pick, null); // one tap picks in single mode
        waitFor(picker::isFinishing);
        // The picker's result goes to the scanner, which decodes the picture and is expected to
        // finish with the decoded text.
        giveResult(scanner, pick, picker);
        assertTrue(scanner.isFinishing());

        // The scanner's result answers the page's scan with the text. Because the text is an http
        // address, a new MDTWebActivity is also started with it as the URL inside
        // "activity_params".
        giveResult(page, scan, scanner);
        assertEquals(text, answer(page));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MDTWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(text, ((HybridActivityParams) opened.getSerializableExtra("activity_params")).getUrl());
    }

    @Test
    public void aCameraHitOfPlainTextOnlyGoesBackToThePage() throws Exception {
        MDTWebActivity page = openPage("http://127.0.0.1:18321/page");
        // Camera permission is granted before scan, so no permission request has to be answered.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        call(page, "scan", null);
        IntentForResult scan = shadowOf(page).getNextStartedActivityForResult();
        ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class, scan.intent).setup().get();

        scanner.onScanQRCodeSuccess("patient:1001"); // what the camera's decoder reports
        assertTrue(scanner.isFinishing());
        // Plain text is only sent back as the scan answer; the check below shows the last started
        // activity is still the scanner.
        giveResult(page, scan, scanner);
        assertEquals("patient:1001", answer(page));
        // No page was opened after the scanner.
        assertEquals(ScannerActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    private static Bitmap qrCode(String text) throws Exception {
        // The matrix's own width and height size the bitmap. Set modules are painted black and the
        // rest white, so the album decode sees an ordinary black-on-white code.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }
}
