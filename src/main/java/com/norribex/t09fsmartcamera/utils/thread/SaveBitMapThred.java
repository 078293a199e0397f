/*
 * Writes a Bitmap as a quality-100 JPEG to shared storage, then appends measurement data to the
 * end of that same image. On Android 10 and later the image is inserted through MediaStore under
 * DCIM/Snapshots_pics. On older versions it is written to a file under the given directory and
 * then registered with MediaStore. On both paths addJSON reads the whole image back through the
 * content Uri, appends a Gson JSON document and a 4-byte little-endian length, and rewrites it.
 * The listener then receives the path, bitmap, byte length and Uri.
 */
package com.norribex.t09fsmartcamera.utils.thread;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norribex.t09fsmartcamera.analyser.bean.AlalyzeTemperature;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;
import com.norribex.t09fsmartcamera.config.ConfigStr;
import com.norribex.t09fsmartcamera.utils.SharedPreferencesUtils;
import com.norribex.t09fsmartcamera.view.imagePicker.data.PictureDescriptionData;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.DataUtil;
import com.google.gson.Gson;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SaveBitMapThred extends Thread {
    //文件名称
    private String mFilename;
    //文件夹名称
    private String mDirname;
    //是否是android10及以上系统
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    //要保存的图片bitmap
    private Bitmap mBitmap;
    //Context
    private Activity mContext;
    /**
     * Called with no null check on both save paths, so it must be set before the thread runs.
     */
    private OnSaveBitMapThreadClickListener mSaveListener;
    //Uri图片路径
    private Uri destUri;
    private ImageView mAlbumCrycleBtn;
    /**
     * Stored unchanged into the appended JSON through PictureDescriptionData.
     */
    private short[] mY16;
    private int mPalett;
    private int[] mPalettArray;
    private List<AnalysersInterface> mAnalysersInterfaceList;
    private List<AlalyzeTemperature> alalyzeTemperatureList;

    /**
     * addJSON iterates both lists without null checks, so both must be non-null; an empty list
     * yields an empty JSON array.
     */
    public SaveBitMapThred(Activity activity, Bitmap bitmap, String dirname, String filename, ImageView albumCrycleBtn, short[] y16, int palett, ArrayList<AnalysersInterface> analysersInterfaceList, List<AlalyzeTemperature> alalyzeTemperatureList) {
        mContext = activity;
        mBitmap = bitmap;
        mDirname = dirname;
        mFilename = filename;
        mAlbumCrycleBtn = albumCrycleBtn;
        mY16 = y16;
        mPalett = palett;
        mAnalysersInterfaceList = analysersInterfaceList;
        this.alalyzeTemperatureList = alalyzeTemperatureList;
    }

    @Override
    public void run() {
        // Save exceptions are only printed, and if one is thrown before the listener call, the
        // listener is not notified.
        super.run();
        try {
            saveBitmapToSD(mBitmap, mDirname, mFilename);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存bitmap图片
     *
     * @param bitmap
     * @param dirname
     * @throws IOException
     */
    private boolean saveBitmapToSD(Bitmap bitmap, String dirname, String filename) throws IOException {
        // Nothing is saved when external storage is not mounted. The method returns false on every
        // path, and run ignores the value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sdcard是否有效
            if (isAndroidQ) {
                //android10及以上
                ContentResolver contentResolver = mContext.getContentResolver();
                ContentValues values = new ContentValues();
                //指定文件名称
                values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
                // RELATIVE_PATH exists only from API 29, which is why it is set only in the
                // isAndroidQ branch.
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Snapshots_pics/");
                values.put(MediaStore.Images.Media.DESCRIPTION, "ImageDescription,我是测试描述！！");

                //文件类型
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                // The Uri is kept in destUri; addJSON rewrites this row's bytes through it, and
                // the listener receives it.
                destUri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (destUri != null) {
                    OutputStream jpegStream = mContext.getContentResolver().openOutputStream(destUri);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegStream);
                    jpegStream.close();
                }
                // The Uri is resolved to a file path only to report the path and size. The size is
                // read after addJSON, so it includes the appended JSON and the 4-byte trailer.
                String fileFromContentUri = DataUtil.getFileFromContentUri(mContext, destUri);

                File file = new File(fileFromContentUri);

                addJSON(destUri);
                int length = (int) file.length();
                mSaveListener.SaveBitMapThreadCallBack(file.toString(), bitmap, length, destUri);

                Log.e(" == MainActivityTwo ====", " === android11适配uri  ===" + fileFromContentUri + "==" + file.length());

            } else {//android9及以下

                // In this branch the bitmap is written by path, so dirname must be a writable
                // filesystem directory.
                createImageFilePath(bitmap, dirname, filename);

            }

        }
        return false;
    }


    /**
     * android10以下的创建文件夹、文件
     *
     * @param bitmap
     * @param dirname
     * @param filename
     */
    private void createImageFilePath(Bitmap bitmap, String dirname, String filename) throws IOException {
        /**
         * 如果传过来的路径中存在文件夹，则不再创建，反之创建
         */
        File imageDir = new File(dirname);
        // An existing directory or file is reused; the FileOutputStream below truncates an
        // existing file of the same name.
        if (!imageDir.exists()) {//判断文件夹是否存在
            imageDir.mkdirs();//创建多层级目录
        }
        // Only this branch adds the .jpg extension; the MediaStore branch uses filename unchanged
        // as the display name.
        File imageFile = new File(dirname, filename + ".jpg");
        if (!imageFile.exists()) {//判断文件是否存在
            imageFile.createNewFile();
        }
        try {
            Log.e(" == MainActivityTwo ====", " === 判断文件是否存在  ===" + imageFile.getAbsolutePath() + "===" + filename + "==" + imageFile.getName());
            OutputStream outputStream = new FileOutputStream(imageFile);
            //调用图片压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            //通知相册
            ContentResolver contentResolver = mContext.getContentResolver();
            ContentValues values = new ContentValues();
            // Inserting the absolute path makes the file visible to MediaStore and returns the
            // content Uri that addJSON rewrites.
            values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            //返回图片Uri
            destUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            addJSON(destUri);
            outputStream.flush();
            outputStream.close();
            int length = (int) imageFile.length();
            mSaveListener.SaveBitMapThreadCallBack(imageFile.toString(), bitmap, length, destUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //保存完成回调
    public interface OnSaveBitMapThreadClickListener {
        /**
         * Invoked from run(), so it executes on this worker thread when the thread is started with
         * start(); views such as the album button must be updated on the UI thread.
         */
        void SaveBitMapThreadCallBack(String filePath, Bitmap returnBitmap, int length, Uri uri);
    }

    //添加保存完成回调
    public void setOnSaveBitMapThreadClickListener(OnSaveBitMapThreadClickListener listener) {
        mSaveListener = listener;
    }

    /**
     * 把测温信息以JSON追加到图片文件末尾，最后4字节为JSON长度
     */
    private void addJSON(Uri destUri) {
        //测温点坐标信息
        JSONArray analyJsonArr = new JSONArray();
        // Each analyser contributes its position, type and title. The array is stored in the
        // description as one JSON string, not as nested objects.
        for (AnalysersInterface analysersInterface : mAnalysersInterfaceList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PositionPoint", analysersInterface.getPositionPoint());
            jsonObject.put("Type", analysersInterface.getType());
            jsonObject.put("Title", analysersInterface.getTitle());
            analyJsonArr.add(jsonObject);
        }
        String AnalysersInterfaceStr = analyJsonArr.toString();
        //测温区域信息
        JSONArray analyzeJsonArr = new JSONArray();
        for (AlalyzeTemperature alalyzeTemperature : alalyzeTemperatureList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("alayzeName", alalyzeTemperature.getAlayzeName());
            jsonObject.put("avgAlalyzeTemperature", alalyzeTemperature.getAvgAlalyzeTemperature());
            jsonObject.put("maxAlalyzeTemperature", alalyzeTemperature.getMaxAlalyzeTemperature());
            jsonObject.put("minAlalyzeTemperature", alalyzeTemperature.getMinAlalyzeTemperature());
            jsonObject.put("type", alalyzeTemperature.getType());
            analyzeJsonArr.add(jsonObject);

        }
        String AlalyzeTemperatureStr = analyzeJsonArr.toString();

        //公共部分
        String mSelecUnit = (String) SharedPreferencesUtils.getParam(mContext, "TempOfunit", "c");

        Map<String, Object> map = new HashMap<>();
        PictureDescriptionData bitmapInfo = new PictureDescriptionData();
        bitmapInfo.setName("testBbitmap");
        bitmapInfo.setmSelecUnit(mSelecUnit);
        bitmapInfo.setPalett(mPalett);
        bitmapInfo.setY16Arr(mY16);
        bitmapInfo.setPalettArray(mPalettArray);
        bitmapInfo.setAnalysersInterfaceStr(AnalysersInterfaceStr);
        bitmapInfo.setAlalyzeTemperature(AlalyzeTemperatureStr);

        // 利用 map 将 json 写入
        map.put("y16", bitmapInfo);
        // 将 map 写成 JSON
        Gson gson = new Gson();
        String jsonback = gson.toJson(map);
        // getBytes uses the platform default charset, which is UTF-8 on Android. jsonlength counts
        // those encoded bytes, not the characters counted in the first log line.
        byte[] json_bytes = jsonback.getBytes();
        Log.d("debugjson", "jsonback " + jsonback.length() + "===" + new String(json_bytes));
        int jsonlength = json_bytes.length;
        Log.d("debugjson", "jsonlength " + jsonlength);
        ContentResolver contentResolver = mContext.getContentResolver();
        // After the rewrite the layout is: the JPEG bytes, then the JSON bytes, then a 4-byte JSON
        // length. For 300 JSON bytes the trailer is 2C 01 00 00, so a reader takes the last 4
        // bytes as a little-endian int and finds the JSON at fileLength - 4 - 300.
        byte[] backup_array = readUriData(contentResolver, destUri);
        Log.d("debugjson", "backup_array " + backup_array.length);
        byte[] backup_array_added = byteMerger(backup_array, json_bytes);
        byte[] extra_array = intToByteArray(jsonlength);

        byte[] backup_array_added_extra = byteMerger(backup_array_added, extra_array);
        // Logs the trailer from its last byte to its first, so a little-endian value appears with
        // its high byte first.
        Log.d("debugjson", backup_array_added_extra[backup_array_added_extra.length - 1] + " "
                + backup_array_added_extra[backup_array_added_extra.length - 2] + " "
                + backup_array_added_extra[backup_array_added_extra.length - 3] + " "
                + backup_array_added_extra[backup_array_added_extra.length - 4]);
        // Reads 8 JSON bytes; the {"y16":...} wrapper alone is already longer than that.
        Log.d("debugjson", json_bytes[0] + " "
                + json_bytes[1] + " "
                + json_bytes[2] + " "
                + json_bytes[3] + " "
                + json_bytes[4] + " "
                + json_bytes[5] + " "
                + json_bytes[6] + " "
                + json_bytes[7]);
        // Writes the merged buffer back through the same Uri the image was read from.
        writeUriData(contentResolver, destUri, backup_array_added_extra);

    }

    /**
     * Overwrites data.txt under ConfigStr.DIR_PATH with the string's default-charset bytes. Any
     * exception, such as a missing directory, results in false.
     */
    public boolean saveUserInfo(String info) {
        String file_name = ConfigStr.DIR_PATH + "data.txt";
        try {
            FileOutputStream outputStream = new FileOutputStream(file_name);
            outputStream.write(info.getBytes());
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private byte[] readUriData(ContentResolver contentResolver, Uri uri) {
        Log.d("debugjson", "filestr" + " " + "2222");

        // The buffer size comes from the on-disk file named in the Uri's DATA column. A Uri with
        // no row gives 0 and an empty buffer.
        int filelength = (int) getFileLength(contentResolver, uri);

        Log.d("debugjson", "filelength " + filelength);
        byte[] buffer = new byte[filelength];
        Log.d("debugjson", "readUriData ==" + filelength + "===" + filelength);
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);

            // readFully expects exactly filelength bytes. If the stream is shorter, the
            // EOFException is caught and the partly filled buffer is still returned.
            new DataInputStream(inputStream).readFully(buffer);

            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    private long getFileLength(ContentResolver contentResolver, Uri uri) {
        long length = 0;
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            // Video.Media.DATA is the shared MediaColumns.DATA column, so it also works for an
            // image Uri.
            String pathFile = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            File file = new File(pathFile);
            length = file.length();
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
        return length;
    }

    /**
     * Returns a new array holding byte_1 followed by byte_2, e.g. {1,2} and {3} give {1,2,3};
     * neither input is changed.
     */
    public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    /**
     * Example: 300 = 0x0000012C becomes {0x2C, 0x01, 0x00, 0x00}; a negative value keeps its
     * two's-complement bytes.
     */
    public static byte[] intToByteArray(int i) {
        byte[] result = new byte[4];
        //小端序：低位字节在前
        result[3] = (byte) ((i >> 24) & 0xFF);
        result[2] = (byte) ((i >> 16) & 0xFF);
        result[1] = (byte) ((i >> 8) & 0xFF);
        result[0] = (byte) (i & 0xFF);
        return result;
    }

    private void writeUriData(ContentResolver contentResolver, Uri uri, byte[] buffer) {
        try {
            // The whole buffer replaces what was written earlier through this Uri.
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            outputStream.write(buffer);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins each element's toString() with "/", so [a, b] gives "a/b". A null list gives null, and
     * an empty list gives an empty string.
     */
    public static String listToString(List<AnalysersInterface> list) {
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Iterator<AnalysersInterface> iterator = list.iterator(); iterator.hasNext(); ) {
            if (first) {
                first = false;
            } else {
                result.append("/");
            }
            result.append(iterator.next());
        }
        return result.toString();
    }

    /**
     * Reads consecutive byte pairs low byte first, so {0x34, 0x12} gives 0x1234. An odd trailing
     * byte is dropped, because the array holds length / 2 shorts.
     */
    public static short[] bytesToShort(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        short[] shorts = new short[bytes.length / 2];
        // to turn bytes to shorts as little endian.
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(shorts);
        return shorts;
    }

    /**
     * The reverse of bytesToShort: each short becomes two bytes, low byte first, so 0x1234 gives
     * {0x34, 0x12}.
     */
    public static byte[] shortToBytes(short[] shorts) {
        if (shorts == null) {
            return null;
        }
        byte[] bytes = new byte[shorts.length * 2];
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(shorts);
        return bytes;
    }
}
