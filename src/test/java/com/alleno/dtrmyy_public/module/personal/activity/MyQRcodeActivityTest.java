/*
 * Verifies the personal QR card against the stub server. The card shows the signed-in user's name,
 * department and title, with a sex icon as the name's right compound drawable. Its QR image must
 * decode to text that is not plain JSON but decrypts to JSON describing the user. Each test starts
 * the server and signs in with a different phone number, which selects a different stub user.
 */
package com.alleno.dtrmyy_public.module.personal.activity;

import static com.alleno.dtrmyy_public.TestSupport.server;
import static com.alleno.dtrmyy_public.TestSupport.signIn;
import static com.alleno.dtrmyy_public.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alleno.dtrmyy_public.R;
import com.alleno.txutils.util.DesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyQRcodeActivityTest {

    @Test
    public void showsTheCardAndTheEncryptedUserAsQrCode() throws Exception {
        server();
        signIn("13800138000");
        MyQRcodeActivity card = start(MyQRcodeActivity.class, new Intent());

        TextView name = card.findViewById(R.id.tv_zxing_username);
        assertEquals("张三", name.getText().toString());
        assertEquals("心内科", ((TextView) card.findViewById(R.id.tv_zxing_dept_name)).getText().toString());
        assertEquals("主治医师", ((TextView) card.findViewById(R.id.tv_zxing_doc_level)).getText().toString());
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 2 is
        // the icon to the right of the name.
        assertEquals(R.mipmap.sex_man, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());

        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_zxing_image)).getDrawable()).getBitmap();
        // The pixels are copied row by row into ARGB ints, the form RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer reduces the luminance to black and white for QRCodeReader; decode throws
        // when no code is found, which fails the test.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // A leading brace would mean plain JSON, so the payload must be encrypted, and
        // DesUtil.decryptDefault must turn it back into JSON with these four fields.
        assertFalse(text.startsWith("{"));
        JsonObject content = new JsonParser().parse(DesUtil.decryptDefault(text)).getAsJsonObject();
        assertEquals("1", content.get("uid").getAsString());
        assertEquals("张三", content.get("name").getAsString());
        assertEquals("主治医师", content.get("title").getAsString());
        assertEquals("心内科", content.get("dept_name").getAsString());
    }

    @Test
    public void aWomansCardShowsTheWomanIcon() throws Exception {
        server();
        signIn("13900139000");
        MyQRcodeActivity card = start(MyQRcodeActivity.class, new Intent());

        TextView name = card.findViewById(R.id.tv_zxing_username);
        assertEquals("李四", name.getText().toString());
        assertEquals(R.mipmap.sex_woman, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());
    }
}
