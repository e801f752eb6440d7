/*
 * Shows ServerInfoFragment inside a MainActivity with fixed arguments and checks what it renders.
 * The show helper places the fragment in the content frame with a back stack entry, then drains
 * the main looper so its views exist before any assertion. One test decodes the QR bitmap with
 * ZXing to prove it encodes the address, and checks the folder line and the history button. The
 * other expects the storage root in public mode to hide the folder and private-mode lines.
 */
package com.lannerix.app.airexchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lannerix.app.airexchange.presentation.history.UploadHistoryActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerInfoFragmentTest {
    private static MainActivity show(File folder, boolean privateMode) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle args = new Bundle();
        // These keys must match the ones the fragment reads; nothing listens on this address, it
        // is only displayed and encoded.
        args.putString("ARG_SERVER_ADDRESS", "http://127.0.0.1:4444");
        args.putString("ARG_SERVER_EXCHANGE_FOLDER", folder.getPath());
        args.putBoolean("ARG_SERVER_PRIVATE_MODE", privateMode);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentFrame, ServerInfoFragment.Companion.newInstance(args))
                .addToBackStack("ServerInfoFrg").commit();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsAddressQrCodeAndFolder() throws Exception {
        ScreenTests.mountStorage();
        MainActivity activity = show(new File(Environment.getExternalStorageDirectory(), "Exchange"), true);

        assertEquals("http://127.0.0.1:4444", ((TextView) activity.findViewById(R.id.ratingText)).getText().toString());
        // The folder is shown relative to the storage root, so storage/Exchange reads "/Exchange".
        assertEquals("/Exchange", ((TextView) activity.findViewById(R.id.detailTitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.priceText).getVisibility());
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iconImage)).getDrawable()).getBitmap();
        // getPixels copies ARGB ints row by row with the width as stride, the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("http://127.0.0.1:4444", new QRCodeReader().decode(image).getText());

        // On this screen the back button opens the upload history instead of leaving.
        activity.findViewById(R.id.backButton).performClick();
        assertEquals(UploadHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStorageRootAndPublicModeHideTheirLines() {
        ScreenTests.mountStorage();
        MainActivity activity = show(Environment.getExternalStorageDirectory(), false);
        assertEquals(View.GONE, activity.findViewById(R.id.detailText).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.detailTitle).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.priceText).getVisibility());
    }
}
