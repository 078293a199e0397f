package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norribex.t09fsmartcamera.analyser.AnalyserFactory;
import com.norribex.t09fsmartcamera.analyser.bean.AlalyzeTemperature;
import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean;
import com.norribex.t09fsmartcamera.analyser.bean.PointBean;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserMarkType;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;
import com.norribex.t09fsmartcamera.utils.DataUtils;
import com.norribex.t09fsmartcamera.utils.thread.SaveBitMapThred;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** A photo saved as the main screen saves it (SaveBitMapThred, then HirFile) reads back whole. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFileTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static final int VIEW_W = 900, VIEW_H = 1200;
    private final short[] y16 = new short[90 * 120];
    private final ArrayList<AnalysersInterface> tools = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY).root = tmp.getRoot();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (int i = 0; i < y16.length; i++) {
            y16[i] = (short) (i % 900 - 200); // -20.0 .. 69.9 degrees
        }
        AnalyserFactory factory = new AnalyserFactory(activity, VIEW_W, VIEW_H);
        tools.add(factory.createAnalyser(tool(AnalyserType.POINT, "P1", 450, 600)));
        tools.add(factory.createAnalyser(tool(AnalyserType.LINE, "L1", 90, 120, 810, 1080)));
        tools.add(factory.createAnalyser(tool(AnalyserType.RECT, "R1", 180, 240, 450, 600)));
    }

    @Test
    public void photoSavedThroughContentUriReadsBack() throws Exception {
        File file = save(true);
        assertReadsBack(file, 0.95f);
    }

    @Test
    public void photoSavedByFilePathReadsBack() throws Exception {
        File file = save(false);
        assertReadsBack(file, 0.20f);
    }

    /** Runs SaveBitMapThred and, in its callback, HirFile as MainActivityTwo does. */
    private File save(boolean androidQ) {
        Bitmap bitmap = Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888);
        SaveBitMapThred thread = new SaveBitMapThred(activity, bitmap, tmp.getRoot() + "/pics", "recPhoto_1",
                null, y16, 3, tools, new ArrayList<AlalyzeTemperature>());
        ReflectionHelpers.setField(thread, "isAndroidQ", androidQ);
        String[] saved = new String[1];
        thread.setOnSaveBitMapThreadClickListener((path, bit, length, uri) -> {
            short[] raw = new short[y16.length];
            for (int i = 0; i < y16.length; i++) {
                raw[i] = (short) (y16[i] + 0x8000);
            }
            HirFile hirFile = new HirFile();
            byte[] analysers = hirFile.AnalyserListtoByteArray(tools, VIEW_W, VIEW_H);
            if (androidQ) {
                hirFile.saveImageHIR(null, DataUtils.shortArray2ByteArray(raw), analysers, activity, uri);
            } else {
                hirFile.saveImageHIR(null, DataUtils.shortArray2ByteArray(raw), analysers, path, length);
            }
            saved[0] = path;
        });
        thread.run();
        return new File(saved[0]);
    }

    private void assertReadsBack(File file, float emissivity) throws IOException {
        byte[] all = Files.readAllBytes(file.toPath());
        ByteBuffer le = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
        int hirAt = le.getInt(all.length - 4);
        int jsonLength = le.getInt(hirAt - 4);
        String json = new String(all, hirAt - 4 - jsonLength, jsonLength, StandardCharsets.UTF_8);
        JSONObject description = JSON.parseObject(json).getJSONObject("y16");
        assertArrayEquals(y16, description.getObject("y16Arr", short[].class));
        assertTrue(description.getString("analysersInterfaceStr").contains("RECT"));

        HirFile hir = new HirFile();
        assertTrue(hir.loadImage(file.getPath()));
        assertEquals(hirAt, hir.ccd_camera_length);
        assertArrayEquals(y16, temperatures(hir.ir_raw_data));
        assertEquals(48, hir.UserBasic_Struct_obj.StructSize.get());
        assertEquals(48, hir.UserBasic_Struct_obj.pointer.get());
        assertEquals(45f, hir.UserPoint_Struct_obj[0].PointX.get(), 0.01f);
        assertEquals(60f, hir.UserPoint_Struct_obj[0].PointY.get(), 0.01f);
        assertEquals(81f, hir.UserLine_Struct_obj[0].EndPointX.get(), 0.01f);
        assertEquals(24f, hir.UserRect_Struct_obj[0].Top.get(), 0.01f);
        Bitmap ir = hir.getIRBitmap();
        assertEquals(Color.WHITE, ir.getPixel(89, 9)); // y16 index 899 (row 9) is the hottest
        assertEquals(Color.BLACK, ir.getPixel(0, 0));

        HirPara para = new HirPara(all);
        assertArrayEquals(y16, temperatures(para.get_IR_Raw()));
        assertEquals(emissivity, para.get_IR_Emissivity(), 0.001f);
        List<AnalyserBean> beans = para.get_Analyser_List();
        assertEquals(3, beans.size());
        assertEquals(AnalyserType.LINE, beans.get(1).getAnalyserType());
        assertEquals(81f, beans.get(1).getPointBeans()[1].getX(), 0.01f);
        assertEquals("R1", beans.get(2).getName());
        assertEquals(60f, beans.get(2).getPointBeans()[1].getY(), 0.01f);
    }

    private static short[] temperatures(byte[] irRaw) {
        short[] raw = SaveBitMapThred.bytesToShort(irRaw);
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (short) (raw[i] - 0x8000);
        }
        return raw;
    }

    private static AnalyserBean tool(AnalyserType type, String name, float... xy) {
        AnalyserBean bean = new AnalyserBean();
        bean.setAnalyserType(type);
        bean.setMarkType(AnalyserMarkType.NONE);
        bean.setName(name);
        PointBean[] points = new PointBean[xy.length / 2];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointBean();
            points[i].setX(xy[2 * i]);
            points[i].setY(xy[2 * i + 1]);
        }
        bean.setPointBeans(points);
        return bean;
    }

    /** The device's MediaStore: each inserted row is a file under root, its path in "_data". */
    public static class Media extends ContentProvider {
        File root;
        private final Map<Long, File> rows = new HashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            String data = values.getAsString(MediaStore.MediaColumns.DATA);
            File file = data != null ? new File(data) : new File(root, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            long id = rows.size() + 1;
            rows.put(id, file);
            Uri row = ContentUris.withAppendedId(uri, id);
            ShadowContentResolver resolver = shadowOf(getContext().getContentResolver());
            resolver.registerInputStreamSupplier(row, () -> stream(() -> new FileInputStream(file)));
            resolver.registerOutputStreamSupplier(row, () -> stream(() -> new FileOutputStream(file)));
            return row;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{rows.get(ContentUris.parseId(uri)).getPath()});
            return cursor;
        }

        private static <T> T stream(Callable<T> open) {
            try {
                return open.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
