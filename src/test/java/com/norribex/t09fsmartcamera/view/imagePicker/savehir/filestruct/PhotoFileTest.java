/*
 * Two Robolectric tests of the photo file layout that HirFile writes and reads back. The first
 * test drives the main screen to place a point and take a photo. It then reads the file's trailer
 * by hand and checks that HirFile and HirPara agree with it. The second test saves through a
 * content Uri whose stream returns short reads, then through one whose stream throws. It checks
 * the written bytes and the return value in both cases.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norribex.t09fsmartcamera.MainActivityTwo;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean;
import com.norribex.t09fsmartcamera.config.ConfigStr;
import com.norribex.t09fsmartcamera.utils.thread.SaveBitMapThred;
import com.norribex.t09fsmartcamera.view.imagePicker.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The HIR block of a photo taken on the main screen, which only readers outside the app read: the
 * frame of the JSON trailer as raw data offset by 0x8000, the tools in the 90 x 120 frame's
 * coordinates, and the emissivity.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoFileTest {

    @Test
    public void photoCarriesItsFrameAndToolsInTheHirBlock() throws Exception {
        FakeMediaStore.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        File[] old = new File(ConfigStr.DIR_PATH).listFiles();
        // Emptying the folder first means the only recPhoto file afterwards is the one this test
        // takes.
        if (old != null) for (File f : old) f.delete();
        MainActivityTwo main = Robolectric.buildActivity(MainActivityTwo.class).setup().get();
        // idleFor moves the looper clock forward by 1.5 s, so posts delayed up to then run before
        // the buttons are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.findViewById(R.id.btn_more_two).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        main.findViewById(R.id.guide_object_point).performClick();
        // A real sleep, unlike idleFor, lets threads outside the main looper run for that time.
        Thread.sleep(550);
        main.findViewById(R.id.guide_photo_video_two).performClick();
        // Sixty rounds of 50 ms sleeping and idling give about 3 s. In that time, background
        // saving can finish and post its results back to the main thread.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Names with the second prefix are excluded, so photos[0] is the new photo.
        File[] photos = new File(ConfigStr.DIR_PATH).listFiles((d, n) -> n.startsWith("recPhoto") && !n.startsWith("recPhoto_20220126"));

        byte[] all = Files.readAllBytes(photos[0].toPath());
        ByteBuffer le = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
        // Trailer layout read from the end: the last 4 bytes give the HIR block's offset, the 4
        // bytes before that offset give the JSON length, and the JSON ends just before them. For
        // example, 1000 bytes of JSON at offset J put the length at J+1000 and give hirAt =
        // J+1004, so the JSON starts at hirAt-4-1000 = J.
        int hirAt = le.getInt(all.length - 4);
        int jsonLength = le.getInt(hirAt - 4);
        String json = new String(all, hirAt - 4 - jsonLength, jsonLength, StandardCharsets.UTF_8);
        short[] y16 = JSON.parseObject(json).getJSONObject("y16").getObject("y16Arr", short[].class);

        HirFile hir = new HirFile();
        assertTrue(hir.loadImage(photos[0].getPath()));
        // Everything before the HIR block counts as the camera part.
        assertEquals(hirAt, hir.ccd_camera_length);
        assertArrayEquals(y16, temperatures(hir.ir_raw_data));
        assertEquals(48, hir.UserBasic_Struct_obj.StructSize.get());
        // A new point sits at the centre of the view.
        assertEquals(45f, hir.UserPoint_Struct_obj[0].PointX.get(), 1f);
        assertEquals(60f, hir.UserPoint_Struct_obj[0].PointY.get(), 1f);

        // HirPara parses the whole file's bytes, not a path.
        HirPara para = new HirPara(all);
        assertEquals(0.95f, para.get_IR_Emissivity(), 0.001f);
        List<AnalyserBean> beans = para.get_Analyser_List();
        assertEquals(1, beans.size());
        assertEquals("P1", beans.get(0).getName());
    }

    /**
     * A picture from a provider that lists no row for it, whose stream gives at most 100 bytes a
     * read, saved with a visible JPEG and the tools' block; then one whose stream fails.
     */
    @Test
    public void savingThroughAUriKeepsThePictureAndItsBlocksFindEachOther() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://com.norribex.test.documents/photo.jpg");
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
        byte[] original = picture.toByteArray();
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        resolver.registerOutputStreamSupplier(uri, () -> written);
        // Capping each read at 100 bytes means the JPEG arrives in several chunks, so the save
        // must loop until the stream ends.
        resolver.registerInputStreamSupplier(uri, () -> new FilterInputStream(new ByteArrayInputStream(original)) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 100));
            }
        });
        HirFile hir = new HirFile();
        // Before any load, HirFile has no camera bitmap.
        assertNull(hir.getCCDCameraBitmap());
        // The frame is 90 x 120 pixels at two bytes each, 21600 zero bytes. The empty tool list is
        // sized for a 270 x 360 view.
        assertTrue(hir.saveImageHIR(original, new byte[90 * 120 * 2], hir.AnalyserListtoByteArray(new ArrayList<>(), 270, 360), app, uri));

        byte[] all = written.toByteArray();
        // The output starts with the unchanged JPEG, so ordinary viewers still show the picture.
        assertArrayEquals(original, Arrays.copyOf(all, original.length));
        File saved = new File(app.getCacheDir(), "saved.jpg");
        Files.write(saved.toPath(), all);
        assertTrue(hir.loadImage(saved.getPath()));
        // Loading recovers exactly the JPEG part, so the trailer's offsets point at its true end.
        assertArrayEquals(original, hir.ccd_camera_data);
        assertEquals(48, hir.UserBasic_Struct_obj.StructSize.get());

        written.reset();
        resolver.registerInputStreamSupplier(uri, () -> new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("gone");
            }
        });
        // A stream that fails on its first read must make the save return false and write nothing.
        assertFalse(hir.saveImageHIR(null, new byte[90 * 120 * 2], null, app, uri));
        assertEquals(0, written.size());
    }

    /**
     * Wrapping short arithmetic undoes the offset. For example, bytes giving 0x9F40 are -24768 as
     * a short; subtracting 0x8000 gives -57536, which wraps to 8000.
     */
    private static short[] temperatures(byte[] irRaw) {
        short[] raw = SaveBitMapThred.bytesToShort(irRaw);
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (short) (raw[i] - 0x8000);
        }
        return raw;
    }
}
