package com.norribex.t09fsmartcamera.view.imagePicker;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.norribex.t09fsmartcamera.config.ConfigStr;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test double of the system MediaStore: rows in SQLite, files under the external storage directory
 * (a new row gets RELATIVE_PATH/DISPLAY_NAME plus the extension of its MIME type, as on a device).
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * In-memory database created in onCreate; it lasts only as long as this provider instance.
     */
    private SQLiteDatabase db;

    /**
     * The app fixes its folders (ConfigStr) at its first start; the external storage stays where they
     * are, as on a device, though each test gets a new temporary one.
     */
    public static void install() {
        // Takes the grandparent of the app's fixed folder as the external storage root, so that
        // folder lies under the storage root; a DIR_PATH of a/b/c gives a root of a.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(ConfigStr.DIR_PATH).getParent().getParent());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Routes every content resolver call for the MediaStore authority to this provider.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        // One table serves images, videos and other files; kind() tells them apart by mime_type.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, mime_type TEXT,"
                + " _display_name TEXT, relative_path TEXT, description TEXT, date_added INTEGER,"
                + " datetaken INTEGER, duration INTEGER)");
        return true;
    }

    private static String kind(Uri uri) {
        String path = uri.getPath();
        return path.contains("/images/") ? "mime_type LIKE 'image/%'"
                : path.contains("/video/") ? "mime_type LIKE 'video/%'" : "1";
    }

    /**
     * True when the last path segment is all digits, as in .../images/media/12, marking a
     * single-row uri.
     */
    private static boolean byId(Uri uri) {
        return uri.getLastPathSegment().matches("\\d+");
    }

    /**
     * For example, an images uri ending in 12 with selection "a=?" gives "mime_type LIKE 'image/%'
     * AND _id=? AND (a=?)"; the caller's selection is wrapped in parentheses, so its ORs cannot
     * escape the filter.
     */
    private static String where(Uri uri, String selection) {
        String where = byId(uri) ? kind(uri) + " AND _id=?" : kind(uri);
        return selection == null ? where : where + " AND (" + selection + ")";
    }

    /** The row id of a ".../id" uri first, then the selection's own values. */
    private static String[] args(Uri uri, String[] args) {
        // The id goes first because its placeholder comes before the selection's own placeholders
        // in where(); for the example above the arguments are "12" and then the caller's values.
        List<String> all = new ArrayList<>();
        if (byId(uri)) {
            all.add(uri.getLastPathSegment());
        }
        if (args != null) {
            all.addAll(Arrays.asList(args));
        }
        return all.toArray(new String[0]);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Works on a copy, so the caller's ContentValues are not modified.
        ContentValues v = new ContentValues(values);
        // Without _data, a file is made from relative_path and _display_name. A missing display
        // name throws NullPointerException, and so does a missing mime type when the name has no
        // dot.
        if (!v.containsKey("_data")) {
            String name = v.getAsString("_display_name");
            String mime = v.getAsString("mime_type");
            if (!name.contains(".")) {
                // A jpeg type adds .jpg, a pdf type adds .pdf, and any other type adds .mp4; for
                // example IMG_1 with image/jpeg becomes IMG_1.jpg.
                name += mime.endsWith("jpeg") ? ".jpg" : mime.endsWith("pdf") ? ".pdf" : ".mp4";
            }
            // relative_path is joined to the name as plain text, so it needs its trailing slash,
            // as in Download/cem_param/.
            File file = new File(Environment.getExternalStorageDirectory(), v.getAsString("relative_path") + name);
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            v.put("_data", file.getAbsolutePath());
        }
        if (!v.containsKey("date_added")) {
            // MediaStore keeps date_added in seconds, so the millisecond clock is divided by 1000.
            v.put("date_added", System.currentTimeMillis() / 1000);
        }
        Uri row = ContentUris.withAppendedId(uri, db.insert("files", null, v));
        // Streams straight on the file (a ParcelFileDescriptor would need java.io opened to reflection).
        File file = new File(v.getAsString("_data"));
        ShadowContentResolver resolver = Shadows.shadowOf(getContext().getContentResolver());
        // Each open builds a new stream on the row's file; a FileOutputStream opened this way
        // truncates the file.
        resolver.registerOutputStreamSupplier(row, () -> {
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        });
        resolver.registerInputStreamSupplier(row, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        });
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Rows are narrowed by the uri's kind and id as well as the caller's selection, with no
        // grouping.
        return db.query("files", projection, where(uri, selection), args(uri, args), null, null, order);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Shares the query's clause, so a row uri deletes at most that row, and only if its mime
        // type matches the uri's kind.
        return db.delete("files", where(uri, selection), args(uri, args));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update("files", values, where(uri, selection), args(uri, args));
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

}
