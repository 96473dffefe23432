/*
 * Opens the scan screen through the ScanQRProvider route, then feeds it an album image by calling
 * the picker's result listener directly. It then hands the image dialog's callback one barcode,
 * and expects the activity to finish with that barcode's raw value. Router, ML Kit and permission
 * setup come first, because the screen is built from the provider's intent and needs the camera
 * and image permissions.
 */
package com.renrirex.feature.common.scan;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.renrirex.feature.common.R;
import com.renrirex.feature.common.scan.dialog.ImageScanCodeDialog;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.router.provider.ScanQRProvider;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.therouter.TheRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanningActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void scanScreenOpensAndReturnsTheCodeFoundInAnAlbumImage() throws Exception {
        // Route setup must come before the provider lookup below.
        a.RouterMap__TheRouter__1625056099.addRoute();
        // what the manifest's ML Kit provider does when the app starts
        Robolectric.setupContentProvider(MlKitInitProvider.class, "com.renrirex.feature.common.mlkitinitprovider");
        // Registers this interceptor with the router before TheRouter.get is called, so that the
        // lookup of ScanQRProvider below can return a provider.
        TheRouter.getRouterInject().addInterceptor(new a.ServiceProvider__TheRouter__1411056848());
        Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front, so neither the camera nor the album click asks
        // the user.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        Intent intent = TheRouter.get(ScanQRProvider.class).getScanQRIntent(app);
        BarcodeScanningActivity activity = Robolectric.buildActivity(BarcodeScanningActivity.class, intent).setup().get();
        // On opening, the tips are shown and the cancel button is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ac_scan_tv_tips).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ac_scan_tv_cancel).getVisibility());

        // The album picker answers with an image; the screen shows and scans it
        activity.findViewById(R.id.ac_scan_iv_image_scan).performClick();
        // A real PNG file in the cache directory gives the picker result a path that can be
        // loaded.
        File image = new File(app.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 64 by 64 image: it only has to open; its content is never decoded here.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = LocalMedia.create();
        media.setPath(image.getPath());
        // The album click leaves its listener on the selector's shared config, so calling it acts
        // as if the user had picked this one image.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(Collections.singletonList(media)));
        // Runs the pending transaction now so the dialog fragment can be found by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        ImageScanCodeDialog dialog = (ImageScanCodeDialog) activity.getSupportFragmentManager().findFragmentByTag("ImageScanCodeDialog");
        assertNotNull(dialog);

        // Decoding needs a device: the dialog's result is handed in as ML Kit would
        Field callback = ImageScanCodeDialog.class.getDeclaredField("callback");
        // The callback field is private, so reflection reads it; giving it a barcode list acts as
        // the decoder's result.
        callback.setAccessible(true);
        ((Callback1<List<Barcode>>) callback.get(dialog)).invoke(Collections.singletonList(barcode("https://example.com/app")));
        // Two seconds on the looper clock let delayed work after the result run before the finish
        // is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://example.com/app", shadowOf(activity).getResultIntent().getStringExtra("scan_result"));
    }

    /**
     * Builds a Barcode over a dynamic proxy: getRawValue returns the given text, methods returning
     * int return 0 because a null there would fail to unbox, and every other method returns null.
     */
    private static Barcode barcode(String rawValue) {
        return new Barcode((BarcodeSource) Proxy.newProxyInstance(BarcodeSource.class.getClassLoader(),
                new Class<?>[]{BarcodeSource.class},
                (proxy, method, args) -> method.getName().equals("getRawValue") ? rawValue
                        : method.getReturnType() == int.class ? 0 : null));
    }
}
