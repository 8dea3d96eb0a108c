/*
 * Renders text as a QR code bitmap and can place a logo in its centre. createQrCode encodes the
 * content with ZXing and paints each dark module in the chosen colour on a transparent background.
 * When a logo is given, it then calls overlayLogo.
 */
package com.alleno.dtrmyy_public.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * 将logo图片覆盖在weima的中间位置
     * @param weima
     * @param logo
     * @return
     */
    private static Bitmap overlayLogo(Bitmap weima, Bitmap logo) {
        // A missing or zero-size QR bitmap gives null. A missing or zero-size logo returns the QR
        // bitmap as it is.
        if (weima == null) {
            return null;
        }
        if (logo == null) {
            return weima;
        }
        int weima_width = weima.getWidth();
        int weima_height = weima.getHeight();
        int logo_width = logo.getWidth();
        int logo_height = logo.getHeight();

        if (weima_width == 0 || weima_height == 0) {
            return null;
        }
        if (logo_width == 0 || logo_height == 0) {
            return weima;
        }
        // The factor resizes the logo to one fifth of the QR width and keeps its aspect ratio. For
        // a 500 px code and a 200 px logo it is 0.5, so the logo ends up 100 px wide.
        float scaleFactor = weima_width * 1.0f / 5 / logo_width;
        Bitmap weima_logo = Bitmap.createBitmap(weima_width, weima_height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(weima_logo);
            canvas.drawBitmap(weima, 0, 0, null);
            // Scaling about the centre and then drawing the logo centred in unscaled coordinates
            // keeps it centred. The 200 px logo drawn from x 150 to 350 lands from 200 to 300.
            canvas.scale(scaleFactor, scaleFactor, weima_width / 2, weima_height / 2);
            canvas.drawBitmap(logo, (weima_width - logo_width) / 2, (weima_height - logo_height) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure yields null instead of a partly drawn image.
            weima_logo = null;
            e.printStackTrace();
        }

        return weima_logo;
    }


    /**
     * 生成带logo二维码
     * @param content     二维码内容
     * @param qrWidth     二维码宽
     * @param qrHeight    二维码高
     * @param logoBitmap  定制Logo
     * @param colorInt    二维码颜色，为0时使用黑色
     * @return
     */
    public static Bitmap createQrCode(String content,int qrWidth, int qrHeight,Bitmap logoBitmap,int colorInt) {
        try {
            // Null or empty content returns null before any encoding is tried.
            if(content == null || "".equals(content)) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H error correction lets the code still scan with part of it covered, which
            // leaves room for the logo.
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//容错级别
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hashtable);
            int[] pixels = new int[qrWidth * qrHeight];
            // The matrix is copied row by row into a row-major array at index y * qrWidth + x.
            // Dark modules take colorInt, or opaque black when it is 0, and light modules are
            // fully transparent white.
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * qrWidth + x] = colorInt==0?Color.BLACK:colorInt;
                    } else {
                        pixels[y * qrWidth + x] = 0x00ffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            if(logoBitmap != null)
                bitmap = overlayLogo(bitmap,logoBitmap);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
