/*
 * Drives the warehouse screen's number scan under Robolectric. Each test opens the warehouse from
 * home, taps the scan button and answers the camera permission request. One test feeds the shadow
 * camera a drawn preview frame and expects the number in the search box, the preview hidden and
 * the camera released; it also checks release on pause and a new camera on resume. The other test
 * checks that a refusal leaves no camera and shows a toast. It then checks that the close button
 * tears the preview down and that a later tap starts it again.
 */
package com.example.interceptnumber.home.warehouse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.view.View;

import com.example.interceptnumber.AppTestBase;
import com.example.interceptnumber.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics makes Canvas really paint the text into the bitmap, so the frame holds actual
 * glyph pixels rather than a blank image.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanNumberTest extends AppTestBase {

    /**
     * The controller is kept so a test can pause and resume the activity.
     */
    private ActivityController<InterceptWarehouseActivity> openWarehouse() throws Exception {
        click(startHome().findViewById(R.id.rl_number_database));
        return followWithController(InterceptWarehouseActivity.class);
    }

    /** Taps the camera button without the camera held and answers the request as the user does. */
    private void answerCameraRequest(InterceptWarehouseActivity warehouse, boolean grant) {
        click(warehouse.imgScan);
        ShadowActivity.PermissionsRequest request = shadowOf(warehouse).getLastRequestedPermission();
        // Without the camera held, the tap must ask for that one permission and no other.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // The explanation stays up while the request is open
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        if (grant) {
            // The grant goes into the shadow application before the callback, so any permission
            // check the activity makes while handling the result already sees it.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        warehouse.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        idle();
        // The explanation closes on either answer.
        assertFalse(explanation.isShowing());
    }

    /** An NV21 preview frame that shows the text turned a quarter left, as the camera sees it. */
    private static byte[] frame(String text, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Worked example for a 640×480 preview: text size 480/9 ≈ 53.3 px, and the origin lands at
        // x = 320 + 480/27 ≈ 337.8, y = 240.
        paint.setTextSize(height / 9f);
        paint.setTextAlign(Paint.Align.CENTER);
        // After the −90° turn the glyphs stretch to the left of the baseline, so moving the
        // baseline right by about a third of the text size keeps the number near the centre.
        canvas.translate(width / 2f + height / 27f, height / 2f);
        canvas.rotate(-90);
        canvas.drawText(text, 0, 0, paint);
        // NV21 is a full-size luma plane and then a half-size chroma plane: 640×480 gives 307200 +
        // 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int i = 0; i < nv21.length; i++) {
            // The picture is only black, white and grey, so the red channel serves as luma; 128 in
            // every chroma byte means no colour.
            nv21[i] = (byte) (i < width * height ? Color.red(bitmap.getPixel(i % width, i / width)) : 128);
        }
        return nv21;
    }

    @Test
    public void scanPutsTheFirstMobileNumberIntoTheSearchBox() throws Exception {
        ActivityController<InterceptWarehouseActivity> controller = openWarehouse();
        InterceptWarehouseActivity warehouse = controller.get();
        answerCameraRequest(warehouse, true);
        assertEquals(View.VISIBLE, warehouse.rlPreviewLayout.getVisibility());
        // Leaving the screen hands the camera back; coming back opens the preview again
        Camera left = ReflectionHelpers.getField(warehouse, "camera");
        controller.pause();
        assertTrue(shadowOf(left).isReleased());
        controller.resume();
        // Resume must put exactly one preview view back into the layout.
        assertEquals(1, warehouse.previewLayout.getChildCount());
        Camera camera = ReflectionHelpers.getField(warehouse, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame is built at the camera's current preview size; any other size would make the
        // buffer length wrong for that preview.
        shadowOf(camera).invokePreviewCallback(frame("13912345678", size.width, size.height));
        // waitFor keeps idling the main looper, because the recognised number may reach the box
        // only after further posted work.
        waitFor(() -> warehouse.etPhoneSearch.getText().length() > 0);
        assertEquals("13912345678", warehouse.etPhoneSearch.getText().toString());
        assertEquals(View.GONE, warehouse.rlPreviewLayout.getVisibility());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void scanNeedsTheCameraAndTheCloseButtonStopsIt() throws Exception {
        InterceptWarehouseActivity warehouse = openWarehouse().get();
        answerCameraRequest(warehouse, false);
        assertEquals("因您拒绝此权限，无法进行号码识别", ShadowToast.getTextOfLatestToast());
        // The preview only has to be not shown here, as it never opened.
        assertTrue(warehouse.rlPreviewLayout.getVisibility() != View.VISIBLE);
        assertNull(ReflectionHelpers.getField(warehouse, "camera"));

        // With the permission already held, the next tap skips the request and opens the camera
        // directly.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(warehouse.imgScan);
        Camera camera = ReflectionHelpers.getField(warehouse, "camera");
        assertEquals(1, warehouse.previewLayout.getChildCount());
        click(warehouse.ivScanClose);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(View.GONE, warehouse.rlPreviewLayout.getVisibility());
        // Zero children shows the preview view was removed from the layout, not merely hidden.
        assertEquals(0, warehouse.previewLayout.getChildCount());
        // the next tap opens the preview again
        click(warehouse.imgScan);
        assertEquals(View.VISIBLE, warehouse.rlPreviewLayout.getVisibility());
        assertEquals(1, warehouse.previewLayout.getChildCount());
    }
}
