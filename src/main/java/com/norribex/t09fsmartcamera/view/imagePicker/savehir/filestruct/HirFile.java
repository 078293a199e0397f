/*
 * Reads and writes a container that adds a parameter table, an optional visible-light JPEG, an
 * infrared block and an optional analyser block after an existing image, then ends with a 4-byte
 * little-endian trailer holding the original file's length. loadImage reads the whole file and
 * uses that trailer to find the File_Para_t. It then walks the 16 Type_Data_t slots and copies the
 * visible image, the raw infrared samples (past the Image_Para_t block) and the analyser structs
 * into the fields without the _dst suffix. The save paths fill the _dst structs through
 * Init_File_Para_t, Image_Para_Init and AnalyserListtoByteArray. They then either append the
 * pieces one by one to a file on disk, or build one merged array and write it back through a
 * ContentResolver. Slot pointers are absolute offsets summed from the original length and the
 * sizes written before each block, so the write order must stay in step with those sums.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;
import android.util.Log;

import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.irtools.IRUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

// 完成HIR文件的读取和保存
// 读取HIR文件：完成文件结构所有信息的读取，得到双光原始数据
// 保存HIR文件：将可见光数据、红外原始数据、分析工具数据相加，得到HIR文件
public class HirFile {

    // 文件结构
    public File_Para_t File_Para_t_obj = new File_Para_t();
    /**
     * Sixteen slot records; loadImage refills every slot from the file and acts only on slots of
     * type 4, 0 and 6, where a later matching slot overwrites what an earlier one set.
     */
    public Type_Data_t[] Type_Data_t_obj = new Type_Data_t[16];
    /**
     * The read-side header and the spot, area and line arrays are only used for their size() in
     * get_Image_Para_t_size; loadImage skips that block as a whole rather than parsing it into
     * them.
     */
    public IR_Header_t IR_Header_t_obj = new IR_Header_t();
    public IR_Spot_Para_t[] IR_Spot_Para_t_obj = new IR_Spot_Para_t[16];
    public IR_Area_Para_t[] IR_Area_Para_t_obj = new IR_Area_Para_t[8];
    public IR_Line_Para_t[] IR_Line_Para_t_obj = new IR_Line_Para_t[2];
    /**
     * The _dst copies hold what the save methods write; they are filled by Init_File_Para_t,
     * Image_Para_Init and AnalyserListtoByteArray and are never read from a file.
     */
    public File_Para_t File_Para_t_obj_dst = new File_Para_t();
    /**
     * Entries stay null until the disk saveImageHIR creates all 16 before writing them.
     */
    public Type_Data_t[] Type_Data_t_obj_dst = new Type_Data_t[16];
    public IR_Header_t IR_Header_t_obj_dst = new IR_Header_t();
    /**
     * Entries are created by Image_Para_Init, which has to run before they are serialised.
     */
    public IR_Spot_Para_t[] IR_Spot_Para_t_obj_dst = new IR_Spot_Para_t[16];
    public IR_Area_Para_t[] IR_Area_Para_t_obj_dst = new IR_Area_Para_t[8];
    public IR_Line_Para_t[] IR_Line_Para_t_obj_dst = new IR_Line_Para_t[2];
    /**
     * Used by the save path: Image_Para_Init zeroes this array and refills the table before each
     * disk save, and their 192 and 256 byte lengths are the two constants added in
     * get_Image_Para_t_size.
     */
    public byte[] IR_Para_t_reserved = new byte[192];
    public byte[] IR_Temp_Tab = new byte[256];

    /**
     * Absolute offset and length of the visible-light JPEG inside filebytes, taken from the type 4
     * slot; the offset can be 0 when the original image itself is the visible picture.
     */
    public int ccd_camera_start;
    public int ccd_camera_length;
    /**
     * Copied out of filebytes and only assigned when a matching slot is found, so a file without
     * that block leaves whatever an earlier load stored here.
     */
    public byte[] ccd_camera_data;
    /**
     * ir_raw_start points at the Image_Para_t block that comes before the raw samples;
     * ir_raw_length already has Image_Para_t_size taken off.
     */
    public int ir_raw_start;
    public int ir_raw_length;
    public byte[] ir_raw_data;
    /**
     * Byte size of header, 16 spots, 8 areas, 2 lines, 192 reserved and 256 table bytes,
     * recomputed at each load.
     */
    public int Image_Para_t_size;

    // 分析工具结构体
    public UserBasic_Struct UserBasic_Struct_obj;// 基础结构
    /**
     * Sized by UserBasic_Struct.Count; each entry gives a kind (0 point, 1 line, 2 rect), how many
     * items it has, a per-item size and where its items start relative to the UserBasic_Struct.
     */
    public User_Struct[] User_Struct_obj;//分析工具总数组
    public UserPoint_Struct[] UserPoint_Struct_obj;//点分析工具结构
    public UserLine_Struct[] UserLine_Struct_obj;//线分析工具结构
    public UserRect_Struct[] UserRect_Struct_obj;//区域分析工具结构

    /**
     * Built by AnalyserListtoByteArray for saving; loadImage never touches these.
     */
    public UserBasic_Struct UserBasic_Struct_obj_dst;// 基础结构
    public User_Struct[] User_Struct_obj_dst;//分析工具总数组
    public UserPoint_Struct[] UserPoint_Struct_obj_dst;//点分析工具结构
    public UserLine_Struct[] UserLine_Struct_obj_dst;//线分析工具结构
    public UserRect_Struct[] UserRect_Struct_obj_dst;//区域分析工具结构

    /**
     * Whole contents of the last file read; every offset used in loadImage indexes into this
     * array.
     */
    protected byte[] filebytes;
    protected String filePath;

    public HirFile() {}

    /**
     * Returns true only when every bounds check passes; a false return can leave fields partly
     * filled from this file, since each block is stored as soon as it is parsed.
     */
    public boolean loadImage(String filePath) {
        boolean result = false;
        File file = new File(filePath);
        if (!file.exists()) {
            Log.d("Dana", "file not exist");
            return result;
        }
        Log.d("Dana", "get file");
        this.filePath = filePath;
        // Releasing the old array before reading lets it be collected while the new file is
        // loaded.
        if (filebytes != null) {
            filebytes = null;
        }
        // Computed before the slot walk because type 0 slots need it to skip the Image_Para_t
        // block; the call also creates the read-side spot, area and line entries.
        Image_Para_t_size = get_Image_Para_t_size();
        filebytes = ReadFileBytes(file);
        // Null means the read threw; fewer than four bytes cannot hold the trailer.
        if (filebytes == null || filebytes.length < 4) {
            return result;
        }
        // 文件末尾4字节（小端）为文件结构的起始位置
        int userindex = toInt(new byte[]{filebytes[filebytes.length-1], filebytes[filebytes.length-2], filebytes[filebytes.length-3], filebytes[filebytes.length-4]});

        // userindex is the original file's length as written at the end by saveImageHIR, e.g.
        // trailer bytes E8 03 00 00 are reversed to 00 00 03 E8 and give 1000, so File_Para_t
        // starts at offset 1000.
        if (!inRange(filebytes, userindex, File_Para_t_obj.size())) {
            return result;
        }
        // This record supplies IR_Width and IR_Height, which getIRBitmap later reads.
        File_Para_t_obj.UnStruct(filebytes, userindex);
        // The 16 Type_Data_t records follow File_Para_t with no gap between them.
        int NowIndex = userindex + File_Para_t_obj.size();

        // Type Data
        for (int i = 0; i < Type_Data_t_obj.length; i++) {
            // A fresh record per slot, so values parsed from a previous file never linger in the
            // table.
            Type_Data_t_obj[i] = new Type_Data_t();
            // A file cut short inside the slot table fails the whole load.
            if (!inRange(filebytes, NowIndex, Type_Data_t_obj[i].size())) {
                return result;
            }
            Type_Data_t_obj[i].UnStruct(filebytes, NowIndex);
            NowIndex += Type_Data_t_obj[i].size();

            // Type 4 is the visible-light image. The length check skips slots that hold no data;
            // pointer 0 is the original image at the start of the file.
            if (Type_Data_t_obj[i].type.get() == 4 && Type_Data_t_obj[i].length.get() != 0) {
                ccd_camera_start = Type_Data_t_obj[i].pointer.get();// 可见光起始位置
                ccd_camera_length = Type_Data_t_obj[i].length.get();// 可见光长度
                // Checked before allocating, so an out-of-range length cannot size the array or
                // make the copy run past filebytes.
                if (!inRange(filebytes, ccd_camera_start, ccd_camera_length)) {
                    return result;
                }
                ccd_camera_data = new byte[ccd_camera_length];
                System.arraycopy(filebytes, ccd_camera_start, ccd_camera_data, 0, ccd_camera_length);
            }

            // Type 0 is also what empty slots hold, as saveImageHIR writes for slots 3 to 15 and
            // for slot 2 without analysers, so pointer and length must both be non-zero to mean
            // the IR block.
            if (Type_Data_t_obj[i].type.get() == 0 && Type_Data_t_obj[i].pointer.get() != 0 && Type_Data_t_obj[i].length.get() != 0) {
                ir_raw_start = Type_Data_t_obj[i].pointer.get();// 红外数据块起始位置
                // With Image_Para_t_size S, a slot length of S + 10800 leaves 10800 raw bytes
                // starting at pointer + S; a slot shorter than S gives a negative length that
                // inRange rejects.
                ir_raw_length = Type_Data_t_obj[i].length.get() - Image_Para_t_size;// 红外原始数据长度
                // The long cast keeps pointer plus header size from wrapping before the range
                // check.
                if (ir_raw_start < 0 || !inRange(filebytes, (long) ir_raw_start + Image_Para_t_size, ir_raw_length)) {
                    return result;
                }
                ir_raw_data = new byte[ir_raw_length];
                // 跳过图像参数，读取红外原始数据
                System.arraycopy(filebytes, ir_raw_start + Image_Para_t_size, ir_raw_data, 0, ir_raw_length);
            }

            // Type 6 is the analyser block laid out by AnalyserListtoByteArray.
            if (Type_Data_t_obj[i].type.get() == 6 && Type_Data_t_obj[i].pointer.get() != 0 && Type_Data_t_obj[i].length.get() != 0) {
                // Absolute offset of the block; every pointer stored inside the block is relative
                // to this value.
                int UserBasic_StructIndex = Type_Data_t_obj[i].pointer.get();
                UserBasic_Struct_obj = new UserBasic_Struct();
                if (!inRange(filebytes, UserBasic_StructIndex, UserBasic_Struct_obj.size())) {
                    return result;
                }
                UserBasic_Struct_obj.UnStruct(filebytes, UserBasic_StructIndex);
                // Logs every UserBasic_Struct field; nothing below depends on these calls.
                Log.d("User", "StructSize "+UserBasic_Struct_obj.StructSize.get());
                Log.d("User", "Count "+UserBasic_Struct_obj.Count.get());
                Log.d("User", "pointer "+UserBasic_Struct_obj.pointer.get());
                Log.d("User", "UserColor "+UserBasic_Struct_obj.UserColor.get());
                Log.d("User", "UserImageType "+UserBasic_Struct_obj.UserImageType.get());
                Log.d("User", "UserLevel "+UserBasic_Struct_obj.UserLevel.get());
                Log.d("User", "UserSpan "+UserBasic_Struct_obj.UserSpan.get());
                Log.d("User", "MaxTemp "+UserBasic_Struct_obj.MaxTemp.get());
                Log.d("User", "MinTemp "+UserBasic_Struct_obj.MinTemp.get());
                Log.d("User", "VersionCode "+UserBasic_Struct_obj.VersionCode.get());
                Log.d("User", "ShowMax "+UserBasic_Struct_obj.ShowMax.get());
                Log.d("User", "ShowMin "+UserBasic_Struct_obj.ShowMin.get());
                Log.d("User", "IrUserOfficeX "+UserBasic_Struct_obj.IrUserOfficeX.get());
                Log.d("User", "IrUserOfficeY "+UserBasic_Struct_obj.IrUserOfficeY.get());
                Log.d("User", "ShowDataType "+UserBasic_Struct_obj.ShowDataType.get());

                // The User_Struct table begins right after UserBasic_Struct. The saver writes 48
                // both as the size and as its pointer.
                int UserIndex = UserBasic_StructIndex + UserBasic_Struct_obj.size();

                // Read as long so the negative and oversize checks happen before any cast to int,
                // and the count times record size is a long product that cannot wrap.
                long userCount = UserBasic_Struct_obj.Count.get();
                if (userCount < 0 || userCount > filebytes.length
                        || !inRange(filebytes, UserIndex, userCount * new User_Struct().size())) {
                    return result;
                }

                // Count has passed the range check above, so the cast to int cannot overflow.
                User_Struct_obj = new User_Struct[(int) UserBasic_Struct_obj.Count.get()];

                // pt line rect
                int point_package_length = 0, point_start = 0;
                int line_package_length = 0, line_start = 0;
                int rect_package_length = 0, rect_start = 0;

                short point_count = 0;
                short line_count = 0;
                short rect_count = 0;

                // user pt ln rt
                for (int j = 0; j < UserBasic_Struct_obj.Count.get(); j++) {
                    User_Struct_obj[j] = new User_Struct();
                    // No per-record check is needed here because the whole table was bounded
                    // above.
                    User_Struct_obj[j].UnStruct(filebytes, UserIndex);
                    UserIndex += User_Struct_obj[j].size();
                    // Types 0, 1 and 2 stand for points, lines and rects, the same values
                    // AnalyserListtoByteArray writes.
                    if (User_Struct_obj[j].Type.get() == 0 && User_Struct_obj[j].Count.get() != 0) {
                        point_count = User_Struct_obj[j].Count.get();
                        point_package_length = (int) User_Struct_obj[j].Size.get();
                        point_start = (int) User_Struct_obj[j].pointer.get();
                        Log.d("User", "point_package_length "+point_package_length+" point_start "+point_start);
                    }
                    if (User_Struct_obj[j].Type.get() == 1 && User_Struct_obj[j].Count.get() != 0) {
                        line_count = User_Struct_obj[j].Count.get();
                        line_package_length = (int) User_Struct_obj[j].Size.get();
                        line_start = (int) User_Struct_obj[j].pointer.get();
                        Log.d("User", "line_package_length "+line_package_length+" line_start "+line_start);
                    }
                    if (User_Struct_obj[j].Type.get() == 2 && User_Struct_obj[j].Count.get() != 0) {
                        rect_count = User_Struct_obj[j].Count.get();
                        rect_package_length = (int) User_Struct_obj[j].Size.get();
                        rect_start = (int) User_Struct_obj[j].pointer.get();
                        Log.d("User", "rect_package_length "+rect_package_length+" rect_start "+rect_start);
                    }
                }

                // A negative count is rejected before it can size an array.
                if (point_count != 0) {
                    // Item offsets are relative to UserBasic_StructIndex, e.g. a block at 5000
                    // with point_start 80 puts the first point at 5080.
                    if (point_count < 0 || !inRange(filebytes, (long) UserBasic_StructIndex + point_start,
                            (long) point_count * new UserPoint_Struct().size())) {
                        return result;
                    }
                    UserPoint_Struct_obj = new UserPoint_Struct[point_count];

                    // Points are contiguous, each starting size() bytes after the previous one;
                    // the stored per-item Size is not used for stepping.
                    int pointIndex = UserBasic_StructIndex + point_start;

                    for (int j = 0; j < point_count; j++) {
                        UserPoint_Struct_obj[j] = new UserPoint_Struct();
                        UserPoint_Struct_obj[j].UnStruct(filebytes, pointIndex);
                        pointIndex += UserPoint_Struct_obj[j].size();

                        Log.d("User", j+" ID "+UserPoint_Struct_obj[j].ID.get());
                        Log.d("User", j+" Lock "+UserPoint_Struct_obj[j].Lock.get());
                        Log.d("User", j+" ShowPoint "+UserPoint_Struct_obj[j].ShowPoint.get());
                        Log.d("User", j+" PointX "+UserPoint_Struct_obj[j].PointX.get());
                        Log.d("User", j+" PointY "+UserPoint_Struct_obj[j].PointY.get());
                        Log.d("User", j+" Temp "+UserPoint_Struct_obj[j].Temp.get());
                        Log.d("User", j+" Eess "+UserPoint_Struct_obj[j].Eess.get());
                        Log.d("User", j+" Dist "+UserPoint_Struct_obj[j].Dist.get());
                        Log.d("User", j+" Offset "+UserPoint_Struct_obj[j].Offset.get());
                    }
                }

                // Lines are bounded and read the same way as points, from their own relative
                // start.
                if (line_count != 0) {
                    if (line_count < 0 || !inRange(filebytes, (long) UserBasic_StructIndex + line_start,
                            (long) line_count * new UserLine_Struct().size())) {
                        return result;
                    }
                    UserLine_Struct_obj = new UserLine_Struct[line_count];

                    // Absolute offset of the first line, stepped by the struct's own size().
                    int lineIndex = UserBasic_StructIndex + line_start;

                    for (int j = 0; j < line_count; j++) {
                        UserLine_Struct_obj[j] = new UserLine_Struct();
                        UserLine_Struct_obj[j].UnStruct(filebytes, lineIndex);
                        lineIndex += UserLine_Struct_obj[j].size();

                        Log.d("User", j+" ID "+UserLine_Struct_obj[j].ID.get());
                        Log.d("User", j+" Lock "+UserLine_Struct_obj[j].Lock.get());
                        Log.d("User", j+" StartPointX "+UserLine_Struct_obj[j].StartPointX.get());
                        Log.d("User", j+" StartPointY "+UserLine_Struct_obj[j].StartPointY.get());
                        Log.d("User", j+" EndPointX "+UserLine_Struct_obj[j].EndPointX.get());
                        Log.d("User", j+" EndPointY "+UserLine_Struct_obj[j].EndPointY.get());
                        Log.d("User", j+" ShowMax "+UserLine_Struct_obj[j].ShowMax.get());
                        Log.d("User", j+" ShowMin "+UserLine_Struct_obj[j].ShowMin.get());
                        Log.d("User", j+" ShowAvg "+UserLine_Struct_obj[j].ShowAvg.get());
                        Log.d("User", j+" ShowMark "+UserLine_Struct_obj[j].ShowMark.get());
                        Log.d("User", j+" MaxTemp "+UserLine_Struct_obj[j].MaxTemp.get());
                        Log.d("User", j+" MinTemp "+UserLine_Struct_obj[j].MinTemp.get());
                        Log.d("User", j+" AvgTemp "+UserLine_Struct_obj[j].AvgTemp.get());
                        Log.d("User", j+" Eess "+UserLine_Struct_obj[j].Eess.get());
                        Log.d("User", j+" Dist "+UserLine_Struct_obj[j].Dist.get());
                        Log.d("User", j+" Offset "+UserLine_Struct_obj[j].Offset.get());
                    }
                }

                // Rects are bounded and read the same way as points and lines.
                if (rect_count != 0) {
                    if (rect_count < 0 || !inRange(filebytes, (long) UserBasic_StructIndex + rect_start,
                            (long) rect_count * new UserRect_Struct().size())) {
                        return result;
                    }
                    UserRect_Struct_obj = new UserRect_Struct[rect_count];

                    // Absolute offset of the first rect, stepped by the struct's own size().
                    int rectIndex = UserBasic_StructIndex + rect_start;

                    for (int j = 0; j < rect_count; j++) {
                        UserRect_Struct_obj[j] = new UserRect_Struct();
                        UserRect_Struct_obj[j].UnStruct(filebytes, rectIndex);
                        rectIndex += UserRect_Struct_obj[j].size();

                        Log.d("User", j+" ID "+UserRect_Struct_obj[j].ID.get());
                        Log.d("User", j+" Lock "+UserRect_Struct_obj[j].Lock.get());
                        Log.d("User", j+" Left "+UserRect_Struct_obj[j].Left.get());
                        Log.d("User", j+" Top "+UserRect_Struct_obj[j].Top.get());
                        Log.d("User", j+" Right "+UserRect_Struct_obj[j].Right.get());
                        Log.d("User", j+" Bottom "+UserRect_Struct_obj[j].Bottom.get());
                        Log.d("User", j+" ShowMax "+UserRect_Struct_obj[j].ShowMax.get());
                        Log.d("User", j+" ShowMin "+UserRect_Struct_obj[j].ShowMin.get());
                        Log.d("User", j+" ShowAvg "+UserRect_Struct_obj[j].ShowAvg.get());
                        Log.d("User", j+" ShowMark "+UserRect_Struct_obj[j].ShowMark.get());
                        Log.d("User", j+" MaxTemp "+UserRect_Struct_obj[j].MaxTemp.get());
                        Log.d("User", j+" MinTemp "+UserRect_Struct_obj[j].MinTemp.get());
                        Log.d("User", j+" AvgTemp "+UserRect_Struct_obj[j].AvgTemp.get());
                        Log.d("User", j+" Eess "+UserRect_Struct_obj[j].Eess.get());
                        Log.d("User", j+" Dist "+UserRect_Struct_obj[j].Dist.get());
                        Log.d("User", j+" Offset "+UserRect_Struct_obj[j].Offset.get());
                    }
                }
            }
        }
        // Reached only when every block found was in range; a file with no type 4, 0 or 6 slot
        // still returns true with those fields unchanged.
        result = true;
        return result;
    }

    // 保存HIR文件，追加到path指向的已有文件末尾；fileLength为原文件长度
    public boolean saveImageHIR(byte[] ccd_raw_data, byte[] ir_raw_data, byte[] analyser_raw_data, String path, int fileLength) {
        // Each piece goes through extendFileData, which reopens the file and appends at its
        // current end, so the write order below is the layout; nothing is written if the file is
        // missing, and the method still returns true.
        boolean result = false;

        // 文件结构
        Init_File_Para_t();
        // File_Para_t lands at offset fileLength, which is why the trailer written last is
        // fileLength: loadImage reads it to find this record.
        extendFileData(path, File_Para_t_obj_dst.Struct2ByteArray());

        // Type Data
        for (int i = 0; i < Type_Data_t_obj_dst.length; i++) {
            // All 16 slots are written in both branches, so the table keeps a fixed size and the
            // offsets computed below hold.
            Type_Data_t_obj_dst[i] = new Type_Data_t();
        }

        // Without a separate JPEG the original file itself is the visible image, so slot 0 points
        // at offset 0 for fileLength bytes.
        if (ccd_raw_data == null) {
            // 可见光数据即原文件开头部分
            Type_Data_t_obj_dst[0].type.set(4);
            Type_Data_t_obj_dst[0].pointer.set(0);
            Type_Data_t_obj_dst[0].length.set(fileLength);
            Type_Data_t_obj_dst[0].resverd.set(0);
            extendFileData(path, Type_Data_t_obj_dst[0].Struct2ByteArray());

            // 红外原始数据
            Type_Data_t_obj_dst[1].type.set(0);
            // Nothing sits between the slot table and the IR block here, so the IR block starts
            // after File_Para_t and the 16 slots, which this code counts as 416 bytes; e.g.
            // fileLength 200000 gives 200416.
            Type_Data_t_obj_dst[1].pointer.set(fileLength + 416);
            // The length covers the Image_Para_t block, counted here as 1792 bytes, plus the raw
            // samples; loadImage subtracts Image_Para_t_size to get the raw length back.
            Type_Data_t_obj_dst[1].length.set(1792 + ir_raw_data.length);
            Type_Data_t_obj_dst[1].resverd.set(0);
            extendFileData(path, Type_Data_t_obj_dst[1].Struct2ByteArray());

            // Slot 2 is written empty when there are no analysers, so loadImage's non-zero checks
            // pass over it.
            if (analyser_raw_data == null) {
                Type_Data_t_obj_dst[2].type.set(0);
                Type_Data_t_obj_dst[2].pointer.set(0);
                Type_Data_t_obj_dst[2].length.set(0);
                Type_Data_t_obj_dst[2].resverd.set(0);
                extendFileData(path, Type_Data_t_obj_dst[2].Struct2ByteArray());
            } else {
                // 分析工具数据(6=userdata)
                Type_Data_t_obj_dst[2].type.set(6);
                // Analysers follow the raw IR data directly: with fileLength 200000 and 10800 raw
                // bytes this is 200000 + 416 + 1792 + 10800 = 213008.
                Type_Data_t_obj_dst[2].pointer.set(fileLength + 416 + 1792 + ir_raw_data.length);
                Type_Data_t_obj_dst[2].length.set(analyser_raw_data.length);
                Type_Data_t_obj_dst[2].resverd.set(0);
                extendFileData(path, Type_Data_t_obj_dst[2].Struct2ByteArray());
            }

            // Slots 3 to 15 are all zero, so loadImage treats them as empty.
            for (int i = 3; i < 16; i++) {
                Type_Data_t_obj_dst[i].type.set(0);
                Type_Data_t_obj_dst[i].pointer.set(0);
                Type_Data_t_obj_dst[i].length.set(0);
                Type_Data_t_obj_dst[i].resverd.set(0);
                extendFileData(path, Type_Data_t_obj_dst[i].Struct2ByteArray());
            }

        } else {
            // 可见光数据
            Type_Data_t_obj_dst[0].type.set(4);
            // The JPEG is written right after the slot table, at fileLength + 416, which pushes
            // the IR block back by its length.
            Type_Data_t_obj_dst[0].pointer.set(fileLength + 416);
            Type_Data_t_obj_dst[0].length.set(ccd_raw_data.length);
            Type_Data_t_obj_dst[0].resverd.set(0);
            extendFileData(path, Type_Data_t_obj_dst[0].Struct2ByteArray());

            // 红外原始数据
            Type_Data_t_obj_dst[1].type.set(0);
            // E.g. fileLength 200000 and a 50000-byte JPEG place the IR block at 250416.
            Type_Data_t_obj_dst[1].pointer.set(fileLength + 416 + ccd_raw_data.length);
            Type_Data_t_obj_dst[1].length.set(1792 + ir_raw_data.length);
            Type_Data_t_obj_dst[1].resverd.set(0);
            extendFileData(path, Type_Data_t_obj_dst[1].Struct2ByteArray());

            if (analyser_raw_data == null) {
                Type_Data_t_obj_dst[2].type.set(0);
                Type_Data_t_obj_dst[2].pointer.set(0);
                Type_Data_t_obj_dst[2].length.set(0);
                Type_Data_t_obj_dst[2].resverd.set(0);
                extendFileData(path, Type_Data_t_obj_dst[2].Struct2ByteArray());
            } else {
                // 分析工具数据(6=userdata)
                Type_Data_t_obj_dst[2].type.set(6);
                // The same sum as the branch without a JPEG, plus the JPEG length.
                Type_Data_t_obj_dst[2].pointer.set(fileLength + 416 + ccd_raw_data.length + 1792 + ir_raw_data.length);
                Type_Data_t_obj_dst[2].length.set(analyser_raw_data.length);
                Type_Data_t_obj_dst[2].resverd.set(0);
                extendFileData(path, Type_Data_t_obj_dst[2].Struct2ByteArray());
            }

            // Slots 3 to 15 are zero here too, keeping the table size the same in both branches.
            for (int i = 3; i < 16; i++) {
                Type_Data_t_obj_dst[i].type.set(0);
                Type_Data_t_obj_dst[i].pointer.set(0);
                Type_Data_t_obj_dst[i].length.set(0);
                Type_Data_t_obj_dst[i].resverd.set(0);
                extendFileData(path, Type_Data_t_obj_dst[i].Struct2ByteArray());
            }

            // 写入可见光JPEG
            extendFileData(path, ccd_raw_data);
        }
        // Image Para
        Image_Para_Init();
        // Image_Para_Init must run first because it creates the spot, area and line entries
        // serialised here.
        extendFileData(path, IR_Header_t_obj_dst.Struct2ByteArray());

        // Header, 16 spots, 8 areas, 2 lines, 192 reserved bytes and the 256-byte table make up
        // the block that loadImage skips as Image_Para_t_size.
        for (int i = 0; i < 16; i++) {
            extendFileData(path, IR_Spot_Para_t_obj_dst[i].Struct2ByteArray());
        }

        for (int i = 0; i < 8; i++) {
            extendFileData(path, IR_Area_Para_t_obj_dst[i].Struct2ByteArray());
        }

        for (int i = 0; i < 2; i++) {
            extendFileData(path, IR_Line_Para_t_obj_dst[i].Struct2ByteArray());
        }

        extendFileData(path, IR_Para_t_reserved);
        extendFileData(path, IR_Temp_Tab);
        // 写入红外原始数据
        extendFileData(path, ir_raw_data);

        // Written only when present, matching the empty slot 2 written for the null case.
        if (analyser_raw_data != null) {
            // 写入分析工具
            extendFileData(path, analyser_raw_data);
        }

        // 写入原文件长度
        extendFileData(path, intToByteArray(fileLength));

        // The trailer appended just above is the first thing loadImage reads back.
        result = true;
        return result;
    }

    /**
     * Builds the whole result in memory, original bytes first, and writes it back to the same Uri,
     * with the pieces in the same order as the disk variant. HirPara supplies the serialised
     * header pieces from the original length and the three payloads. Returns false only when the
     * Uri cannot be read.
     */
    public boolean saveImageHIR(byte[] ccd_raw_data, byte[] ir_raw_data, byte[] analyser_raw_data, Context context, Uri uri) {
        boolean result = false;
        ContentResolver contentResolver = context.getContentResolver();

        // readUriData gives null when the Uri cannot be read; then the original stays untouched.
        byte[] file_raw_data = readUriData(contentResolver, uri);
        if (file_raw_data == null) {
            return result;
        }
        // The original length becomes both the trailer and the base for every pointer in HirPara's
        // table.
        int file_raw_data_length = file_raw_data.length;
        HirPara hirPara = new HirPara(file_raw_data_length, ccd_raw_data, ir_raw_data, analyser_raw_data);

        byte[] merge_data;
        // Each byteMerger call copies everything so far into a new array, so memory use briefly
        // reaches about twice the final size.
        merge_data = byteMerger(file_raw_data, hirPara.get_File_Para_t());
        merge_data = byteMerger(merge_data, hirPara.get_Type_Data_t());
        // The JPEG sits between the table and the IR header only when one is given, as in the disk
        // variant.
        if (ccd_raw_data != null) {
            merge_data = byteMerger(merge_data, ccd_raw_data);
        }
        merge_data = byteMerger(merge_data, hirPara.get_IR_Header_t());
        merge_data = byteMerger(merge_data, hirPara.get_IR_Spot_Para_t());
        merge_data = byteMerger(merge_data, hirPara.get_IR_Area_Para_t());
        merge_data = byteMerger(merge_data, hirPara.get_IR_Line_Para_t());
        merge_data = byteMerger(merge_data, hirPara.get_IR_Para_t_reserved());
        merge_data = byteMerger(merge_data, hirPara.get_IR_Temp_Tab());
        merge_data = byteMerger(merge_data, ir_raw_data);
        if (analyser_raw_data != null) {
            merge_data = byteMerger(merge_data, analyser_raw_data);
        }
        merge_data = byteMerger(merge_data, intToByteArray(file_raw_data_length));

        // Write errors are only printed, so true is returned even if nothing reached the Uri.
        writeUriData(contentResolver, uri, merge_data);

        result = true;
        return result;
    }

    private byte[] readUriData(ContentResolver contentResolver, Uri uri) {
        // The file behind the "_data" column, where there is one, only sizes the first buffer;
        // the stream is read to its end, however few bytes each read gives.
        ByteArrayOutputStream data = new ByteArrayOutputStream((int) getFileLength(contentResolver, uri)); //由于我们知道文件的长度，所以这里可以构造一个比较合适的数组大小
        try {
            InputStream inputStream = contentResolver.openInputStream(uri);//获取输入流
            byte[] chunk = new byte[8192];
            int n;
            while ((n = inputStream.read(chunk)) != -1) {
                data.write(chunk, 0, n);
            }
            inputStream.close();
        } catch (IOException e) {
            // Returning null makes saveImageHIR stop before anything is written.
            e.printStackTrace();
            return null;
        }
        return data.toByteArray();
    }

    private long getFileLength(ContentResolver contentResolver, Uri uri) {
        // Stays 0 when the query returns no cursor, no row or no "_data" column.
        long len = 0;
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0) {
            // The column holds a filesystem path; File.length gives 0 for a path that does not
            // exist, which only means a default-sized buffer.
            File f = new File(cursor.getString(cursor.getColumnIndex("_data")));
            len = f.length();
        }
        if (cursor != null) {
            cursor.close();
        }
        return len;
    }

    /**
     * The full merged array goes out in one write, then the stream is flushed and closed.
     */
    private void writeUriData(ContentResolver contentResolver, Uri uri, byte[] data) {
        try {
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            outputStream.write(data);
            outputStream.flush();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Serialises the analyser list into the type 6 block and returns null for a null list. Layout:
     * a 48-byte UserBasic_Struct, then one 16-byte User_Struct per kind present, then every point
     * (40 bytes), then every line (60), then every rect (60).
     */
    public byte[] AnalyserListtoByteArray(ArrayList mainAnalyserList, int width, int height) {
        // Stays null for a null list, which saveImageHIR takes as having no analyser block.
        byte[] byteArray = null;
        if (mainAnalyserList != null) {
            ArrayList pointList = new ArrayList();
            ArrayList lineList = new ArrayList();
            ArrayList rectList = new ArrayList();

            // Items of any other AnalyserType are dropped; the raw list is cast, so an element
            // that is not an AnalysersInterface throws ClassCastException.
            for (AnalysersInterface item : (ArrayList<AnalysersInterface>)mainAnalyserList) {
                if (item.getType() == AnalyserType.POINT) {
                    pointList.add(item);
                } else if (item.getType() == AnalyserType.LINE) {
                    lineList.add(item);
                } else if (item.getType() == AnalyserType.RECT) {
                    rectList.add(item);
                }
            }

            // One User_Struct is written per non-empty kind, so the count runs from 0 to 3 and
            // also sizes the table.
            int user_struct_count = 0;
            if (pointList.size() != 0) {
                ++user_struct_count;
            }
            if (lineList.size() != 0) {
                ++user_struct_count;
            }
            if (rectList.size() != 0) {
                ++user_struct_count;
            }

            int fileindex = 0;
            UserBasic_Struct_obj_dst = new UserBasic_Struct();
            // 48 is both the struct size and the offset of the User_Struct table, measured from
            // the start of this block.
            UserBasic_Struct_obj_dst.StructSize.set(48);// size() 48
            // loadImage reads this back to size its User_Struct table.
            UserBasic_Struct_obj_dst.Count.set(user_struct_count);
            UserBasic_Struct_obj_dst.pointer.set(48);
            UserBasic_Struct_obj_dst.UserColor.set(0);
            UserBasic_Struct_obj_dst.UserImageType.set(0);
            UserBasic_Struct_obj_dst.UserLevel.set(0);
            UserBasic_Struct_obj_dst.UserSpan.set(0);
            UserBasic_Struct_obj_dst.MaxTemp.set(0);
            UserBasic_Struct_obj_dst.MinTemp.set(0);
            // VersionCode 1 and the two layout fields are the only non-zero values in this struct.
            UserBasic_Struct_obj_dst.VersionCode.set(1);
            UserBasic_Struct_obj_dst.ShowMax.set((short) 0);
            UserBasic_Struct_obj_dst.ShowMin.set((short) 0);
            UserBasic_Struct_obj_dst.IrUserOfficeX.set(0);
            UserBasic_Struct_obj_dst.IrUserOfficeY.set(0);
            UserBasic_Struct_obj_dst.ShowDataType.set((short) 0);
            UserBasic_Struct_obj_dst.Reserved.set(0);

            byteArray = UserBasic_Struct_obj_dst.Struct2ByteArray();
            // fileindex is 48 from here on, and every pointer below is an offset from the start of
            // this block.
            fileindex += UserBasic_Struct_obj_dst.size();

            Log.d("UserArray", ""+byteArray.length);

            // Sized to exactly the non-empty kinds; entries are filled in the fixed order point,
            // line, rect.
            User_Struct_obj_dst = new User_Struct[user_struct_count];

            // 每个User_Struct占16字节，点40字节，线和区域各60字节
            int user_struct_index = 0;
            if (pointList.size() != 0) {
                User_Struct_obj_dst[user_struct_index] = new User_Struct();
                User_Struct_obj_dst[user_struct_index].Type.set((short)0);
                // The short cast keeps counts up to 32767.
                User_Struct_obj_dst[user_struct_index].Count.set((short)pointList.size());
                User_Struct_obj_dst[user_struct_index].reserved1.set((short)0);
                User_Struct_obj_dst[user_struct_index].reserved2.set((short)0);
                // Per-item byte size stored for the file; loadImage steps by the struct's own
                // size() instead of this value.
                User_Struct_obj_dst[user_struct_index].Size.set(40);
                // For example, two points and one line give count 2. The points then start at 48 +
                // 2 * 16 = 80 and the line at 80 + 2 * 40 = 160, for a total of 220 bytes.
                User_Struct_obj_dst[user_struct_index].pointer.set(fileindex + user_struct_count * 16);
                User_Struct_obj_dst[user_struct_index].reserved.set(0);
                ++user_struct_index;
                UserPoint_Struct_obj_dst = new UserPoint_Struct[pointList.size()];

                int i = 0;
                for (AnalysersInterface point : (ArrayList<AnalysersInterface>) pointList) {
                    // A point uses only the first position, so the returned array needs at least
                    // one entry.
                    PointF[] pointF = point.getPositionPoint();
                    UserPoint_Struct_obj_dst[i] = new UserPoint_Struct();
                    // IDs restart at 1 for each kind.
                    UserPoint_Struct_obj_dst[i].ID.set(i + 1);
                    UserPoint_Struct_obj_dst[i].Lock.set((short) 0);
                    UserPoint_Struct_obj_dst[i].ShowPoint.set((short) 1);
                    // Coordinates are scaled from view size to the 90 by 120 grid, e.g. x 540 on a
                    // 1080-wide view becomes 45.
                    UserPoint_Struct_obj_dst[i].PointX.set(remapX(pointF[0].x, width));
                    UserPoint_Struct_obj_dst[i].PointY.set(remapY(pointF[0].y, height));
                    // Temp, Eess, Dist, Offset and the three reserved floats are the same
                    // constants for every item of every kind.
                    UserPoint_Struct_obj_dst[i].Temp.set(0);
                    UserPoint_Struct_obj_dst[i].Eess.set(19);
                    UserPoint_Struct_obj_dst[i].Dist.set(5.0F);
                    UserPoint_Struct_obj_dst[i].Offset.set(1000);
                    UserPoint_Struct_obj_dst[i].reserved1.set(50.0F);
                    UserPoint_Struct_obj_dst[i].reserved2.set(25.000002F);
                    UserPoint_Struct_obj_dst[i].reserved3.set(25.000002F);

                    ++i;
                }
            }
            if (lineList.size() != 0) {
                User_Struct_obj_dst[user_struct_index] = new User_Struct();
                User_Struct_obj_dst[user_struct_index].Type.set((short)1);
                User_Struct_obj_dst[user_struct_index].Count.set((short)lineList.size());
                User_Struct_obj_dst[user_struct_index].reserved1.set((short)0);
                User_Struct_obj_dst[user_struct_index].reserved2.set((short)0);
                User_Struct_obj_dst[user_struct_index].Size.set(60);
                // Lines follow all points: two points with two kinds present give 48 + 2 * 16 + 2
                // * 40 = 160.
                User_Struct_obj_dst[user_struct_index].pointer.set(fileindex + user_struct_count * 16 + pointList.size() * 40);
                User_Struct_obj_dst[user_struct_index].reserved.set(0);
                ++user_struct_index;
                UserLine_Struct_obj_dst = new UserLine_Struct[lineList.size()];

                int i = 0;
                for (AnalysersInterface line : (ArrayList<AnalysersInterface>) lineList) {
                    // Lines and rects use the first two positions, as start and end here and as
                    // Left/Top and Right/Bottom below, so the array needs two entries.
                    PointF[] pointF = line.getPositionPoint();
                    UserLine_Struct_obj_dst[i] = new UserLine_Struct();
                    UserLine_Struct_obj_dst[i].ID.set(i + 1);
                    UserLine_Struct_obj_dst[i].Lock.set(0);
                    UserLine_Struct_obj_dst[i].StartPointX.set(remapX(pointF[0].x, width));
                    UserLine_Struct_obj_dst[i].StartPointY.set(remapY(pointF[0].y, height));
                    UserLine_Struct_obj_dst[i].EndPointX.set(remapX(pointF[1].x, width));
                    UserLine_Struct_obj_dst[i].EndPointY.set(remapY(pointF[1].y, height));
                    // All four display flags are set for every line, and likewise for rects below.
                    UserLine_Struct_obj_dst[i].ShowMax.set((short) 1);
                    UserLine_Struct_obj_dst[i].ShowMin.set((short) 1);
                    UserLine_Struct_obj_dst[i].ShowAvg.set((short) 1);
                    UserLine_Struct_obj_dst[i].ShowMark.set((short) 1);
                    UserLine_Struct_obj_dst[i].MaxTemp.set(0);
                    UserLine_Struct_obj_dst[i].MinTemp.set(0);
                    UserLine_Struct_obj_dst[i].AvgTemp.set(0);
                    UserLine_Struct_obj_dst[i].Eess.set(19);
                    UserLine_Struct_obj_dst[i].Dist.set(5.0F);
                    UserLine_Struct_obj_dst[i].Offset.set(1000);
                    UserLine_Struct_obj_dst[i].reserved1.set(50.0F);
                    UserLine_Struct_obj_dst[i].reserved2.set(25.000002F);
                    UserLine_Struct_obj_dst[i].reserved3.set(25.000002F);

                    ++i;
                }
            }
            if (rectList.size() != 0) {
                User_Struct_obj_dst[user_struct_index] = new User_Struct();
                User_Struct_obj_dst[user_struct_index].Type.set((short)2);
                User_Struct_obj_dst[user_struct_index].Count.set((short)rectList.size());
                User_Struct_obj_dst[user_struct_index].reserved1.set((short)0);
                User_Struct_obj_dst[user_struct_index].reserved2.set((short)0);
                User_Struct_obj_dst[user_struct_index].Size.set(60);
                // Rects follow all points and lines, e.g. one of each kind gives 48 + 3 * 16 + 40
                // + 60 = 196.
                User_Struct_obj_dst[user_struct_index].pointer.set(fileindex + user_struct_count * 16 + pointList.size() * 40 + lineList.size() * 60);
                User_Struct_obj_dst[user_struct_index].reserved.set(0);
                ++user_struct_index;
                UserRect_Struct_obj_dst = new UserRect_Struct[rectList.size()];

                int i = 0;
                for (AnalysersInterface rect : (ArrayList<AnalysersInterface>) rectList) {
                    PointF[] pointF = rect.getPositionPoint();
                    UserRect_Struct_obj_dst[i] = new UserRect_Struct();
                    UserRect_Struct_obj_dst[i].ID.set(i + 1);
                    UserRect_Struct_obj_dst[i].Lock.set(0);
                    UserRect_Struct_obj_dst[i].Left.set(remapX(pointF[0].x, width));
                    UserRect_Struct_obj_dst[i].Top.set(remapY(pointF[0].y, height));
                    UserRect_Struct_obj_dst[i].Right.set(remapX(pointF[1].x, width));
                    UserRect_Struct_obj_dst[i].Bottom.set(remapY(pointF[1].y, height));
                    UserRect_Struct_obj_dst[i].ShowMax.set((short) 1);
                    UserRect_Struct_obj_dst[i].ShowMin.set((short) 1);
                    UserRect_Struct_obj_dst[i].ShowAvg.set((short) 1);
                    UserRect_Struct_obj_dst[i].ShowMark.set((short) 1);
                    UserRect_Struct_obj_dst[i].MaxTemp.set(0);
                    UserRect_Struct_obj_dst[i].MinTemp.set(0);
                    UserRect_Struct_obj_dst[i].AvgTemp.set(0);
                    UserRect_Struct_obj_dst[i].Eess.set(19);
                    UserRect_Struct_obj_dst[i].Dist.set(5.0F);
                    UserRect_Struct_obj_dst[i].Offset.set(1000);
                    UserRect_Struct_obj_dst[i].reserved1.set(50.0F);
                    UserRect_Struct_obj_dst[i].reserved2.set(25.000002F);
                    UserRect_Struct_obj_dst[i].reserved3.set(25.000002F);

                    ++i;
                }
            }

            // Serialisation runs table, points, lines, rects, the order that the pointer sums
            // above assume.
            for (int i = 0; i < user_struct_index; i++) {
                byteArray = byteMerger(byteArray, User_Struct_obj_dst[i].Struct2ByteArray());

                Log.d("UserArray", ""+byteArray.length);
            }
            // These loops run zero times for an empty kind, so the item arrays, only created for
            // non-empty lists, are never read while unset.
            for (int i = 0; i < pointList.size(); i++) {
                byteArray = byteMerger(byteArray, UserPoint_Struct_obj_dst[i].Struct2ByteArray());
                Log.d("UserArray", ""+byteArray.length);
            }
            for (int i = 0; i < lineList.size(); i++) {
                byteArray = byteMerger(byteArray, UserLine_Struct_obj_dst[i].Struct2ByteArray());
                Log.d("UserArray", ""+byteArray.length);
            }
            for (int i = 0; i < rectList.size(); i++) {
                byteArray = byteMerger(byteArray, UserRect_Struct_obj_dst[i].Struct2ByteArray());
                Log.d("UserArray", ""+byteArray.length);
            }
        }

        // For a non-null list the result holds at least the 48-byte UserBasic_Struct, even when no
        // item had a usable type.
        return byteArray;
    }

    /**
     * Fills the written File_Para_t with fixed values that do not depend on the images; each call
     * overwrites the same object.
     */
    public void Init_File_Para_t() {
        File_Para_t_obj_dst.Flag.set("dt-9897");
        File_Para_t_obj_dst.Length.set(160);
        File_Para_t_obj_dst.Producer.set("ACME");
        File_Para_t_obj_dst.Product_Date.set("2021-05-08");
        File_Para_t_obj_dst.Serial_Num.set("1234567890"); //产品序列号
        File_Para_t_obj_dst.Version.set("1.2.3");
        File_Para_t_obj_dst.Save_Time.set("123");
        File_Para_t_obj_dst.Image_Width.set(85);
        File_Para_t_obj_dst.Image_Height.set(170);
        File_Para_t_obj_dst.Addition_Width.set(170);
        File_Para_t_obj_dst.Addition_Height.set(85);
        // IR_Width 90 and IR_Height 120 match the grid used by remapX and remapY, and a file saved
        // here gives getIRBitmap those sizes after loading.
        File_Para_t_obj_dst.IR_Width.set(90);
        File_Para_t_obj_dst.IR_Height.set(120);
        File_Para_t_obj_dst.File_Type.set(1);
        // TypeNum 3 matches the three slots that can hold data, even when slot 2 is written empty.
        File_Para_t_obj_dst.TypeNum.set(3);
        File_Para_t_obj_dst.TimeStampEnable.set(0);
        File_Para_t_obj_dst.temp_unit.set((short) 0);
        File_Para_t_obj_dst.image_zoom.set((short) 1);
        File_Para_t_obj_dst.date_formate.set((short) 24);
        File_Para_t_obj_dst.Reserved1.set((short) 8);
        File_Para_t_obj_dst.SaveAs_JPEG_Width.set(44);
        File_Para_t_obj_dst.SaveAs_JPEG_Height.set(77);
        File_Para_t_obj_dst.Mix_IR_Zoom.set(0);
        File_Para_t_obj_dst.Mix_Visible_Zoom.set(0);
        File_Para_t_obj_dst.Mix_IR_Hor_Offset.set((short) 9);
        File_Para_t_obj_dst.Mix_IR_Ver_Offset.set((short) 8);
        File_Para_t_obj_dst.Mix_Visible_Hor_Offset.set((short) 7);
        File_Para_t_obj_dst.Mix_Visible_Ver_Offset.set((short) 6);
        File_Para_t_obj_dst.reserved.set("                 File Para end");
    }

    /**
     * Must run before the disk save serialises the IR block, since it creates the 16 spot, 8 area
     * and 2 line _dst entries; calling it again replaces them with new objects.
     */
    public void Image_Para_Init() {
        // IR_Header_t
        IR_Header_t_obj_dst.Spot[0].set((short) 1);
        IR_Header_t_obj_dst.Spot[1].set((short) 1);
        IR_Header_t_obj_dst.Spot[2].set((short) 1);
        for (int i = 3; i < 16; i++)
            IR_Header_t_obj_dst.Spot[i].set((short) 0);
        for (int i = 0; i < 16; i++)
            IR_Header_t_obj_dst.Area[i].set((short) 0);
        for (int i = 0; i < 2; i++)
            IR_Header_t_obj_dst.Line[i].set((short) 0);
        for (int i = 0; i < 2; i++)
            IR_Header_t_obj_dst.ISO[i].set((short) 0);
        IR_Header_t_obj_dst.SaturColor.set((short) 0);
        IR_Header_t_obj_dst.Emiss.set((short) 20);
        IR_Header_t_obj_dst.Dist.set(5);
        IR_Header_t_obj_dst.Env.set(1250);
        IR_Header_t_obj_dst.Humid.set((short) 50);
        IR_Header_t_obj_dst.Modify.set((short) 100);
        IR_Header_t_obj_dst.Ref_Temp.set(1250);
        IR_Header_t_obj_dst.Offset_Temp.set(1000);
        IR_Header_t_obj_dst.Level_Temp.set(1384);
        IR_Header_t_obj_dst.Span_Temp.set(1769);
        IR_Header_t_obj_dst.Max_Temp.set(1769);
        IR_Header_t_obj_dst.Min_Temp.set(1000);
        IR_Header_t_obj_dst.Camera_Lens.set(0);
        IR_Header_t_obj_dst.Temp_Range.set((short) 2);
        IR_Header_t_obj_dst.ISO0_Color.set((short) 0);
        IR_Header_t_obj_dst.ISO0_Type.set(0);
        IR_Header_t_obj_dst.ISO0_Level.set(1250);
        IR_Header_t_obj_dst.ISO0_Width.set(1050);
        IR_Header_t_obj_dst.ISO1_Type.set(0);
        IR_Header_t_obj_dst.ISO1_Level.set(0);
        IR_Header_t_obj_dst.ISO1_Width.set(0);
        IR_Header_t_obj_dst.ISO1_Color.set((short) 0);
        IR_Header_t_obj_dst.Alarm_Switch.set((short) 0);
        IR_Header_t_obj_dst.Alarm_Temp.set(1250);
        IR_Header_t_obj_dst.Alarm_Mode.set((short) 0);
        IR_Header_t_obj_dst.Alarm_Target.set((short) 0);
        IR_Header_t_obj_dst.Color.set(0); // 调色板
        IR_Header_t_obj_dst.FPGA_Level.set(32607);
        IR_Header_t_obj_dst.FPGA_Span.set(202);
        IR_Header_t_obj_dst.Sensor1_Temp.set(1303);
        IR_Header_t_obj_dst.Sensor2_Temp.set(1309);
        IR_Header_t_obj_dst.Sensor3_Temp.set(1389);
        IR_Header_t_obj_dst.SensorModify.set(10691);
        IR_Header_t_obj_dst.DeltaAD.set(10057);
        IR_Header_t_obj_dst.Second.set(0);
        IR_Header_t_obj_dst.Image_zoom.set((short) 0);

        // Clears the header's 159 reserved entries so each save writes the same bytes there.
        for (int i = 0; i < 159; i++) {
            IR_Header_t_obj_dst.resvered[i].set((short) 0);
        }

        // IR_Spot_Para_t spot 0
        IR_Spot_Para_t_obj_dst[0] = new IR_Spot_Para_t();
        IR_Spot_Para_t_obj_dst[0].Opened_Flag.set((short) 1); //是否开启
        IR_Spot_Para_t_obj_dst[0].Emiss.set((short) 20); //EMISSION
        IR_Spot_Para_t_obj_dst[0].Posx.set(160); //位置X
        IR_Spot_Para_t_obj_dst[0].Posy.set(120); //位置Y
        IR_Spot_Para_t_obj_dst[0].AD_Value.set(32669); //AD
        IR_Spot_Para_t_obj_dst[0].Temp.set(1300); //温度
        IR_Spot_Para_t_obj_dst[0].Dist.set(5);// 距离
        IR_Spot_Para_t_obj_dst[0].Env.set(1250);// 环境
        IR_Spot_Para_t_obj_dst[0].Humid.set((short) 50);// 湿度
        IR_Spot_Para_t_obj_dst[0].Modify.set((short) 1);
        IR_Spot_Para_t_obj_dst[0].Ref_Temp.set(1250);// 反射温度
        IR_Spot_Para_t_obj_dst[0].Offset_Temp.set(1000);
        IR_Spot_Para_t_obj_dst[0].Mode.set(0);
        IR_Spot_Para_t_obj_dst[0].Para_Mode.set((short) 0);
        IR_Spot_Para_t_obj_dst[0].Status[0].set((byte) 'O');
        IR_Spot_Para_t_obj_dst[0].Status[1].set((byte) 'K');
        IR_Spot_Para_t_obj_dst[0].Status[2].set((byte) 0);
        IR_Spot_Para_t_obj_dst[0].Status[3].set((byte) 0);
        IR_Spot_Para_t_obj_dst[0].Status[4].set((byte) 0);
        IR_Spot_Para_t_obj_dst[0].Status[5].set((byte) 0);
        for (int i = 0; i < 3; i++) {
            IR_Spot_Para_t_obj_dst[0].Reserved[i].set((short) 0);
        }

        // IR_Spot_Para_t spot 1
        IR_Spot_Para_t_obj_dst[1] = new IR_Spot_Para_t();
        IR_Spot_Para_t_obj_dst[1].Opened_Flag.set((short) 0); //是否开启
        IR_Spot_Para_t_obj_dst[1].Emiss.set((short) 20); //EMISSION
        IR_Spot_Para_t_obj_dst[1].Posx.set(0); //位置X
        IR_Spot_Para_t_obj_dst[1].Posy.set(0); //位置Y
        IR_Spot_Para_t_obj_dst[1].AD_Value.set(0); //AD
        IR_Spot_Para_t_obj_dst[1].Temp.set(1000); //温度
        IR_Spot_Para_t_obj_dst[1].Dist.set(5);// 距离
        IR_Spot_Para_t_obj_dst[1].Env.set(1250);// 环境
        IR_Spot_Para_t_obj_dst[1].Humid.set((short) 50);// 湿度
        IR_Spot_Para_t_obj_dst[1].Modify.set((short) 1);
        IR_Spot_Para_t_obj_dst[1].Ref_Temp.set(1250);// 反射温度
        IR_Spot_Para_t_obj_dst[1].Offset_Temp.set(1000);
        IR_Spot_Para_t_obj_dst[1].Mode.set(0);
        IR_Spot_Para_t_obj_dst[1].Para_Mode.set((short) 0);
        IR_Spot_Para_t_obj_dst[1].Status[0].set((byte) 'O');
        IR_Spot_Para_t_obj_dst[1].Status[1].set((byte) 'K');
        IR_Spot_Para_t_obj_dst[1].Status[2].set((byte) 0);
        IR_Spot_Para_t_obj_dst[1].Status[3].set((byte) 0);
        IR_Spot_Para_t_obj_dst[1].Status[4].set((byte) 0);
        IR_Spot_Para_t_obj_dst[1].Status[5].set((byte) 0);
        for (int i = 0; i < 3; i++) {
            IR_Spot_Para_t_obj_dst[1].Reserved[i].set((short) 0);
        }

        // IR_Spot_Para_t spot 2
        IR_Spot_Para_t_obj_dst[2] = new IR_Spot_Para_t();
        IR_Spot_Para_t_obj_dst[2].Opened_Flag.set((short) 0); //是否开启
        IR_Spot_Para_t_obj_dst[2].Emiss.set((short) 20); //EMISSION
        IR_Spot_Para_t_obj_dst[2].Posx.set(0); //位置X
        IR_Spot_Para_t_obj_dst[2].Posy.set(0); //位置Y
        IR_Spot_Para_t_obj_dst[2].AD_Value.set(0); //AD
        IR_Spot_Para_t_obj_dst[2].Temp.set(1000); //温度
        IR_Spot_Para_t_obj_dst[2].Dist.set(5);// 距离
        IR_Spot_Para_t_obj_dst[2].Env.set(1250);// 环境
        IR_Spot_Para_t_obj_dst[2].Humid.set((short) 50);// 湿度
        IR_Spot_Para_t_obj_dst[2].Modify.set((short) 1);
        IR_Spot_Para_t_obj_dst[2].Ref_Temp.set(1250);// 反射温度
        IR_Spot_Para_t_obj_dst[2].Offset_Temp.set(1000);
        IR_Spot_Para_t_obj_dst[2].Mode.set(0);
        IR_Spot_Para_t_obj_dst[2].Para_Mode.set((short) 0);
        IR_Spot_Para_t_obj_dst[2].Status[0].set((byte) 'O');
        IR_Spot_Para_t_obj_dst[2].Status[1].set((byte) 'K');
        IR_Spot_Para_t_obj_dst[2].Status[2].set((byte) 0);
        IR_Spot_Para_t_obj_dst[2].Status[3].set((byte) 0);
        IR_Spot_Para_t_obj_dst[2].Status[4].set((byte) 0);
        IR_Spot_Para_t_obj_dst[2].Status[5].set((byte) 0);
        for (int i = 0; i < 3; i++) {
            IR_Spot_Para_t_obj_dst[2].Reserved[i].set((short) 0);
        }

        // IR_Spot_Para_t 3-15
        for (int i = 3; i < 16; i++) {
            IR_Spot_Para_t_obj_dst[i] = new IR_Spot_Para_t();
            IR_Spot_Para_t_obj_dst[i].Opened_Flag.set((short) 0); //是否开启
            IR_Spot_Para_t_obj_dst[i].Emiss.set((short) 0); //EMISSION
            IR_Spot_Para_t_obj_dst[i].Posx.set(0); //位置X
            IR_Spot_Para_t_obj_dst[i].Posy.set(0); //位置Y
            IR_Spot_Para_t_obj_dst[i].AD_Value.set(0); //AD
            IR_Spot_Para_t_obj_dst[i].Temp.set(0); //温度
            IR_Spot_Para_t_obj_dst[i].Dist.set(0);// 距离
            IR_Spot_Para_t_obj_dst[i].Env.set(0);// 环境
            IR_Spot_Para_t_obj_dst[i].Humid.set((short) 0);// 湿度
            IR_Spot_Para_t_obj_dst[i].Modify.set((short) 0);
            IR_Spot_Para_t_obj_dst[i].Ref_Temp.set(0);// 反射温度
            IR_Spot_Para_t_obj_dst[i].Offset_Temp.set(0);
            IR_Spot_Para_t_obj_dst[i].Mode.set(0);
            IR_Spot_Para_t_obj_dst[i].Para_Mode.set((short) 0);
            IR_Spot_Para_t_obj_dst[i].Status[0].set((byte) 0);
            IR_Spot_Para_t_obj_dst[i].Status[1].set((byte) 0);
            IR_Spot_Para_t_obj_dst[i].Status[2].set((byte) 0);
            IR_Spot_Para_t_obj_dst[i].Status[3].set((byte) 0);
            IR_Spot_Para_t_obj_dst[i].Status[4].set((byte) 0);
            IR_Spot_Para_t_obj_dst[i].Status[5].set((byte) 0);
            for (int j = 0; j < 3; j++) {
                IR_Spot_Para_t_obj_dst[i].Reserved[j].set((short) 0);
            }
        }

        // IR_Area_Para_t
        for (int i = 0; i < 8; i++) {
            IR_Area_Para_t_obj_dst[i] = new IR_Area_Para_t();
            IR_Area_Para_t_obj_dst[i].Opened_Flag.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Emiss.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Posx1.set(0);
            IR_Area_Para_t_obj_dst[i].Posy1.set(0);
            IR_Area_Para_t_obj_dst[i].Posx2.set(0);
            IR_Area_Para_t_obj_dst[i].Posy2.set(0);
            IR_Area_Para_t_obj_dst[i].Max_Temp.set(0);
            IR_Area_Para_t_obj_dst[i].Max_AD.set(0);
            IR_Area_Para_t_obj_dst[i].Min_Temp.set(0);
            IR_Area_Para_t_obj_dst[i].Min_AD.set(0);
            IR_Area_Para_t_obj_dst[i].Min_Temp.set(0);
            IR_Area_Para_t_obj_dst[i].Averg_Temp.set(0);
            IR_Area_Para_t_obj_dst[i].Averg_AD.set(0);
            IR_Area_Para_t_obj_dst[i].Dist.set(0);// 距离
            IR_Area_Para_t_obj_dst[i].Env.set(0);// 环境

            IR_Area_Para_t_obj_dst[i].Humid.set((short) 0);// 湿度
            IR_Area_Para_t_obj_dst[i].Modify.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Ref_Temp.set(0);// 反射温度
            IR_Area_Para_t_obj_dst[i].Offset_Temp.set(0);
            IR_Area_Para_t_obj_dst[i].Max_x.set(0);
            IR_Area_Para_t_obj_dst[i].Max_y.set(0);
            IR_Area_Para_t_obj_dst[i].Min_x.set(0);
            IR_Area_Para_t_obj_dst[i].Min_y.set(0);
            IR_Area_Para_t_obj_dst[i].Max_Switch.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Min_Switch.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Averg_Switch.set((short) 0);

            IR_Area_Para_t_obj_dst[i].Para_Mode.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Max_Status[0].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Max_Status[1].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Max_Status[2].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Max_Status[3].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Max_Status[4].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Max_Status[5].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Min_Status[0].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Min_Status[1].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Min_Status[2].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Min_Status[3].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Min_Status[4].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Min_Status[5].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Averg_Status[0].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Averg_Status[1].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Averg_Status[2].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Averg_Status[3].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Averg_Status[4].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Averg_Status[5].set((byte) 0);
            IR_Area_Para_t_obj_dst[i].Reserved[0].set((short) 0);
            IR_Area_Para_t_obj_dst[i].Reserved[1].set((short) 0);
        }

        // IR_Line_Para_t
        for (int i = 0; i < 2; i++) {
            IR_Line_Para_t_obj_dst[i] = new IR_Line_Para_t();
            IR_Line_Para_t_obj_dst[i].Opened_Flag.set((short) 0);
            IR_Line_Para_t_obj_dst[i].Emiss.set((short) 0);
            IR_Line_Para_t_obj_dst[i].Row.set(0);
            IR_Line_Para_t_obj_dst[i].Column.set(0);
            IR_Line_Para_t_obj_dst[i].AD_Value.set(0);
            IR_Line_Para_t_obj_dst[i].Temp.set(0);
            IR_Line_Para_t_obj_dst[i].Dist.set(0);// 距离
            IR_Line_Para_t_obj_dst[i].Env.set(0);// 环境

            IR_Line_Para_t_obj_dst[i].Humid.set((short) 0);// 湿度
            IR_Line_Para_t_obj_dst[i].Modify.set((short) 0);
            IR_Line_Para_t_obj_dst[i].Ref_Temp.set(0);// 反射温度
            IR_Line_Para_t_obj_dst[i].Offset_Temp.set(0);

            IR_Line_Para_t_obj_dst[i].Para_Mode.set((short) 0);
            IR_Line_Para_t_obj_dst[i].Status[0].set((byte) 0);
            IR_Line_Para_t_obj_dst[i].Status[1].set((byte) 0);
            IR_Line_Para_t_obj_dst[i].Status[2].set((byte) 0);
            IR_Line_Para_t_obj_dst[i].Status[3].set((byte) 0);
            IR_Line_Para_t_obj_dst[i].Status[4].set((byte) 0);
            IR_Line_Para_t_obj_dst[i].Status[5].set((byte) 0);
            IR_Line_Para_t_obj_dst[i].Reserved[0].set((short) 0);
            IR_Line_Para_t_obj_dst[i].Reserved[1].set((short) 0);
            IR_Line_Para_t_obj_dst[i].Reserved[2].set((short) 0);
            IR_Line_Para_t_obj_dst[i].Reserved[3].set((short) 0);
            IR_Line_Para_t_obj_dst[i].Reserved[4].set((short) 0);
        }

        // Cleared on each call, since the array is a field that outlives a single save.
        for (int i = 0; i < 192; i++) {
            IR_Para_t_reserved[i] = 0;
        }

        // 温度表
        IR_Temp_Tab[0] = 22;
        IR_Temp_Tab[1] = 0;
        IR_Temp_Tab[2] = 0;
        IR_Temp_Tab[3] = 0;
        IR_Temp_Tab[4] = (byte) 0x81;
        IR_Temp_Tab[5] = 0x7E;
        IR_Temp_Tab[6] = (byte) 0xD7;
        IR_Temp_Tab[7] = 0x7E;

        IR_Temp_Tab[8] = 0x2D;
        IR_Temp_Tab[9] = 0x7F;
        IR_Temp_Tab[10] = (byte) 0x95;
        IR_Temp_Tab[11] = 0x7F;

        IR_Temp_Tab[12] = 0;
        IR_Temp_Tab[13] = (byte) 0x80;
        IR_Temp_Tab[14] = 0x78;
        IR_Temp_Tab[15] = (byte) 0x80;

        IR_Temp_Tab[16] = (byte) 0xF8;
        IR_Temp_Tab[17] = (byte) 0x80;
        IR_Temp_Tab[18] = (byte) 0x85;
        IR_Temp_Tab[19] = (byte) 0x81;

        IR_Temp_Tab[20] = 0x1E;
        IR_Temp_Tab[21] = (byte) 0x82;
        IR_Temp_Tab[22] = (byte) 0xBE;
        IR_Temp_Tab[23] = (byte) 0x82;

        IR_Temp_Tab[24] = 0x73;
        IR_Temp_Tab[25] = (byte) 0x83;
        IR_Temp_Tab[26] = 0x35;
        IR_Temp_Tab[27] = (byte) 0x84;

        IR_Temp_Tab[28] = (byte) 0xEE;
        IR_Temp_Tab[29] = (byte) 0x84;
        IR_Temp_Tab[30] = 0x2C;
        IR_Temp_Tab[31] = (byte) 0x85;

        IR_Temp_Tab[32] = (byte) 0xA0;
        IR_Temp_Tab[33] = (byte) 0x86;
        IR_Temp_Tab[34] = 0x65;
        IR_Temp_Tab[35] = (byte) 0x87;

        IR_Temp_Tab[36] = 0x67;
        IR_Temp_Tab[37] = (byte) 0x88;
        IR_Temp_Tab[38] = (byte) 0x9A;
        IR_Temp_Tab[39] = (byte) 0x8D;

        IR_Temp_Tab[40] = (byte) 0xDF;
        IR_Temp_Tab[41] = (byte) 0x93;
        IR_Temp_Tab[42] = 0x6C;
        IR_Temp_Tab[43] = (byte) 0x9B;

        IR_Temp_Tab[44] = (byte) 0x8D;
        IR_Temp_Tab[45] = (byte) 0xA3;
        IR_Temp_Tab[46] = 0x2D;
        IR_Temp_Tab[47] = (byte) 0xA5;

        for (int i = 48; i < 124; i++)
            IR_Temp_Tab[i] = 0;

        IR_Temp_Tab[124] = 22;
        IR_Temp_Tab[125] = 0;
        IR_Temp_Tab[126] = 0;
        IR_Temp_Tab[127] = 0;
        IR_Temp_Tab[128] = (byte) 0xf6;
        IR_Temp_Tab[129] = (byte) 0xff;

        IR_Temp_Tab[130] = 0x00;
        IR_Temp_Tab[131] = 0x00;
        IR_Temp_Tab[132] = 0x0a;
        IR_Temp_Tab[133] = 0x00;
        IR_Temp_Tab[134] = 0x14;
        IR_Temp_Tab[135] = 0x00;
        IR_Temp_Tab[136] = 0x1e;
        IR_Temp_Tab[137] = 0x00;
        IR_Temp_Tab[138] = 0x18;
        IR_Temp_Tab[139] = 0x00;
        IR_Temp_Tab[140] = 0x32;
        IR_Temp_Tab[141] = 0x00;
        IR_Temp_Tab[142] = 0x3c;
        IR_Temp_Tab[143] = 0x00;
        IR_Temp_Tab[144] = 0x46;
        IR_Temp_Tab[145] = 0x00;
        IR_Temp_Tab[146] = 0x50;
        IR_Temp_Tab[147] = 0x00;
        IR_Temp_Tab[148] = 0x5a;
        IR_Temp_Tab[149] = 0x00;
        IR_Temp_Tab[150] = 0x64;
        IR_Temp_Tab[151] = 0x00;
        IR_Temp_Tab[152] = 0x63;
        IR_Temp_Tab[153] = 0x00;

        IR_Temp_Tab[154] = 0x78;
        IR_Temp_Tab[155] = 0x00;
        IR_Temp_Tab[156] = (byte) 0x82;
        IR_Temp_Tab[157] = 0x00;
        IR_Temp_Tab[158] = (byte) 0x8c;
        IR_Temp_Tab[159] = 0x00;
        IR_Temp_Tab[160] = (byte) 0x96;
        IR_Temp_Tab[161] = 0x00;
        IR_Temp_Tab[162] = (byte) 0xc8;
        IR_Temp_Tab[163] = 0x00;
        IR_Temp_Tab[164] = (byte) 0xfa;
        IR_Temp_Tab[165] = 0x00;

        IR_Temp_Tab[166] = 0x2c;
        IR_Temp_Tab[167] = 0x01;
        IR_Temp_Tab[168] = 0x5e;
        IR_Temp_Tab[169] = 0x01;
        IR_Temp_Tab[170] = 0x68;
        IR_Temp_Tab[171] = 0x01;

        for (int i = 172; i < 256; i++)
            IR_Temp_Tab[i] = 0;
    }

    /**
     * Null until loadImage finds a type 4 slot, or when BitmapFactory cannot decode the bytes.
     */
    public Bitmap getCCDCameraBitmap() {
        return ByteArrayJpgtoBitmap(ccd_camera_data);
    }

    /**
     * Depends on loadImage for both the raw samples and the IR_Width and IR_Height from the file's
     * own File_Para_t.
     */
    public Bitmap getIRBitmap() {
        return IRUtil.ByteArraytoBitmap(ir_raw_data, File_Para_t_obj.IR_Width.get(), File_Para_t_obj.IR_Height.get());
    }

    /**
     * Any exception, including a failed open, gives null, which loadImage treats as a failed load.
     */
    private byte[] ReadFileBytes(File f) {
        try {
            FileInputStream in = new FileInputStream(f);
            ByteArrayOutputStream out = new ByteArrayOutputStream();

            byte[] b = new byte[1024];
            int n;
            while ((n = in.read(b)) != -1) {
                out.write(b, 0, n);
            }

            in.close();
            out.close();

            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Works in long so start + length cannot wrap: as ints, start 2147483640 and length 100 would
     * wrap negative and pass.
     */
    private static boolean inRange(byte[] data, long start, long length) {
        return start >= 0 && length >= 0 && start + length <= data.length;
    }

    /**
     * Takes res[0] as the high byte; the masks drop sign extension, e.g. byte 0xE8 alone would
     * become 0xFFFFFFE8. loadImage passes the trailer bytes reversed, so the trailer is read as
     * little-endian.
     */
    private int toInt(byte[] res) {
        return (res[0] << 24) & 0xFF000000 | (res[1] << 16)
                & 0x00FF0000 | (res[2] << 8) & 0x0000FF00
                | (res[3]) & 0x000000FF;
    }

    /**
     * Little-endian, low byte first: 1000 gives E8 03 00 00, which loadImage reverses and toInt
     * reads back as 1000.
     */
    public static byte[] intToByteArray(int n) {
        byte[] b = new byte[4];
        b[3] = (byte) (n >> 24 & 0xFF);
        b[2] = (byte) (n >> 16 & 0xFF);
        b[1] = (byte) (n >> 8 & 0xFF);
        b[0] = (byte) (n & 0xFF);
        return b;
    }

    /**
     * Creates the read-side entries only so size() can be called on them; the total has to equal
     * the bytes saveImageHIR writes for header, spots, areas, lines, reserved bytes and table.
     */
    private int get_Image_Para_t_size() {
        for (int i = 0; i < 16; i++) {
            IR_Spot_Para_t_obj[i] = new IR_Spot_Para_t();
        }
        for (int i = 0; i < 8; i++) {
            IR_Area_Para_t_obj[i] = new IR_Area_Para_t();
        }
        for (int i = 0; i < 2; i++) {
            IR_Line_Para_t_obj[i] = new IR_Line_Para_t();
        }
        return IR_Header_t_obj.size() * 1 + IR_Spot_Para_t_obj[0].size() * 16 + IR_Area_Para_t_obj[0].size() * 8 + IR_Line_Para_t_obj[0].size() * 2 + 192 + 256;
    }

    private Bitmap ByteArrayJpgtoBitmap(byte[] buffer) {
        // A null buffer means no visible block was loaded.
        if (buffer == null) {
            return null;
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(buffer));
    }

    // 将bitmap保存为jpg格式的file，并返回文件大小
    public static int saveJpeg(Bitmap bm, String picName) {
        // Returns the file's length after writing; File.length gives 0 when the file was never
        // created, and quality 100 is the highest JPEG setting.
        File f = new File(picName);
        try {
            FileOutputStream out = new FileOutputStream(f);
            if (bm.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return (int) f.length();
    }

    // 向已存在的文件末尾追加数据
    public static void extendFileData(String name,byte[] data) {
        // Does nothing when the file is missing, and exceptions are swallowed, so callers learn of
        // no failure.
        RandomAccessFile raf ;
        File f = new File(name);
        if (f.exists()) {
            try {
                raf = new RandomAccessFile(f, "rw");
                //移动文件记录指针到文件末尾
                raf.seek(f.length());
                raf.write(data);
                raf.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Copies both inputs into a new array of their combined length; neither may be null.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2){
        byte[] bt3 = new byte[bt1.length+bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    /**
     * 重新映射坐标
     * @param x 需要重新映射的x坐标
     * @param size 屏幕宽或高
     */
    private float remapX(float x, int size) {
        // Scales into 90 columns, e.g. x 360 with size 720 gives 45.
        return x * 90 / size;
    }

    /**
     * Scales into 120 rows, e.g. y 960 with size 1920 gives 60.
     */
    private float remapY(float y, int size) {
        return y * 120 / size;
    }
}
