/*
 * Reads and builds an infrared image file made of a leading JPEG, a file-parameter block, a
 * 16-entry type table whose entries point at typed data blocks, an IR parameter area and an
 * optional user-measurement block, with the JPEG length stored in the last four bytes. The
 * byte-array constructor walks such a file: it copies the visible-camera JPEG and the raw IR data
 * out through the type table's pointers and turns stored points, lines and rectangles into
 * AnalyserBean entries. The four-argument constructor instead fills every block with default
 * values and with pointers computed from the given lengths, and the get_ methods then return each
 * block as bytes. AnalyserListtoByteArray builds the user-measurement block separately, converting
 * preview coordinates to the 90 by 120 IR grid through remapX and remapY.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Log;

import com.norribex.t09fsmartcamera.analyser.bean.AnalyserBean;
import com.norribex.t09fsmartcamera.analyser.bean.PointBean;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserMarkType;
import com.norribex.t09fsmartcamera.analyser.enumeration.AnalyserType;
import com.norribex.t09fsmartcamera.analyser.interfaces.AnalysersInterface;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.irtools.IRUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds one file's parsed or default blocks as mutable struct objects; each constructor fills a
 * different subset, so which getters return meaningful data depends on which constructor was used.
 */
public class HirPara {

//-------------------------------------------------参数定义-----------------------------------------------//

    private static final int IRWidth = 90;
    /**
     * Together with IRWidth this fixes the 90 by 120 grid that the writer stores as the IR size
     * and that mapX, mapY, remapX and remapY scale to and from.
     */
    private static final int IRHeight = 120;
    /**
     * Set only by the byte-array constructor; stays null after the other constructors, and also
     * when BitmapFactory cannot decode the leading bytes.
     */
    private Bitmap JpegBitmap = null;
    /**
     * File-level parameters; the reader fills it from the bytes right after the JPEG, and its
     * IR_Width and IR_Height later drive get_IR_Bitmap.
     */
    private File_Para_t File_Para_t_obj_dst = new File_Para_t();
    /**
     * Sixteen type-table entries, each a type code plus an absolute pointer and a length; the
     * reader acts on codes 4, 0 and 6 and ignores every other code.
     */
    private Type_Data_t[] Type_Data_t_obj_dst = new Type_Data_t[16];
    /**
     * The reader replaces this instance with one parsed from the file, so the emissivity and
     * min/max getters reflect the file when one was read.
     */
    private IR_Header_t IR_Header_t_obj_dst = new IR_Header_t();
    /**
     * Sixteen spot slots, serialized in index order by get_IR_Spot_Para_t; get_Image_Para_t_size
     * also overwrites every slot with a fresh instance.
     */
    private IR_Spot_Para_t[] IR_Spot_Para_t_obj_dst = new IR_Spot_Para_t[16];
    /**
     * Eight area slots, serialized in index order by get_IR_Area_Para_t.
     */
    private IR_Area_Para_t[] IR_Area_Para_t_obj_dst = new IR_Area_Para_t[8];
    /**
     * Two line slots, serialized in index order by get_IR_Line_Para_t.
     */
    private IR_Line_Para_t[] IR_Line_Para_t_obj_dst = new IR_Line_Para_t[2];
    /**
     * 192 reserved bytes returned as they are by get_IR_Para_t_reserved.
     */
    private byte IR_Para_t_reserved[] = new byte[192];
    /**
     * 256-byte table filled by Init_IR_Temp_Tab and returned as it is by get_IR_Temp_Tab.
     */
    private byte IR_Temp_Tab[] = new byte[256];

    /**
     * Filled only by the reader from a type-4 entry; the four-argument constructor takes a
     * parameter of the same name but does not assign this field.
     */
    private byte[] ccd_camera_data;
    /**
     * Filled only by the reader from a type-0 entry, with the IR parameter area at the front of
     * that block skipped.
     */
    private byte[] ir_raw_data;


    /**
     * Collects one AnalyserBean per stored point, line and rectangle, in that order, as the reader
     * decodes the user block; it stays empty when the file has no type-6 entry.
     */
    private ArrayList<AnalyserBean> mAnalysersList = new ArrayList<AnalyserBean>();

    /**
     * Header of the user-measurement block; the reader takes its Count of sub-headers from here
     * and AnalyserListtoByteArray rebuilds it on every call.
     */
    private UserBasic_Struct UserBasic_Struct_obj_dst;
    /**
     * One sub-header per shape kind present, each giving a type, a count, a per-item size and an
     * offset relative to the start of the user block.
     */
    private User_Struct[] User_Struct_obj_dst;
    /**
     * Decoded or built point records; sized from the point sub-header's Count, or from the point
     * list when writing.
     */
    private UserPoint_Struct[] UserPoint_Struct_obj_dst;
    /**
     * Decoded or built line records, each holding start and end coordinates plus max, min and
     * average temperatures.
     */
    private UserLine_Struct[] UserLine_Struct_obj_dst;
    /**
     * Decoded or built rectangle records, each holding Left, Top, Right and Bottom plus max, min
     * and average temperatures.
     */
    private UserRect_Struct[] UserRect_Struct_obj_dst;

//------------------------------------------------构造函数------------------------------------------------//

    public HirPara() {


    }

    /**
     * Builds default blocks for writing a new file, in file order. Init_Type_Data_t reads
     * ir_raw_data.length, so ir_raw_data must not be null, while ccd_camera_data and user_byte may
     * be null and only change the pointers and lengths in the type table. The byte arrays are not
     * kept here, so get_IR_Raw returns null afterwards.
     */
    public HirPara(int CCD_JPEG_Data_Length, byte[] ccd_camera_data, byte[] ir_raw_data, byte[] user_byte) {
        Init_File_Para_t();
        Init_Type_Data_t(CCD_JPEG_Data_Length, ccd_camera_data, ir_raw_data, user_byte);
        Init_IR_Header_t();
        Init_IR_Spot_Para_t();
        Init_IR_Area_Para_t();
        Init_IR_Line_Para_t();
        Init_IR_Para_t_reserved();
        Init_IR_Temp_Tab();

    }

    /**
     * Parses a whole file held in memory. The order matters: the JPEG length found at the end
     * locates the file-parameter block, its size locates the type table, and the table's pointers
     * then locate the other blocks, so a short or inconsistent array ends in an
     * ArrayIndexOutOfBoundsException instead of partial results.
     */
    public HirPara(byte[] HIR_data) {

        //read jpeg

        int jpeg_length = toInt(new byte[]{HIR_data[HIR_data.length - 1], HIR_data[HIR_data.length - 2], HIR_data[HIR_data.length - 3], HIR_data[HIR_data.length - 4]});

        // The four trailing bytes are passed to toInt last byte first, so the final byte of the
        // file is the most significant. For example, trailing bytes 0x10 0x27 0x00 0x00 give
        // toInt({0x00,0x00,0x27,0x10}) = 10000, and bytes 0 to 9999 are decoded as the JPEG; the
        // file-parameter block then starts at offset 10000.
        JpegBitmap = BitmapFactory.decodeByteArray(HIR_data, 0, jpeg_length);


        //read file para

        File_Para_t_obj_dst.UnStruct(HIR_data, jpeg_length);


        // The type table comes right after the file-parameter block; read_position then advances
        // by one entry size for each of the 16 entries.
        int read_position = File_Para_t_obj_dst.size() + jpeg_length;

        // These logs only echo the parsed header fields and change no state.
        Log.d("hirfilepara", "File_Para_t Flag " + File_Para_t_obj_dst.Flag.get());
        Log.d("hirfilepara", "File_Para_t Length " + File_Para_t_obj_dst.Length.get());
        Log.d("hirfilepara", "File_Para_t Producer " + File_Para_t_obj_dst.Producer.get());
        Log.d("hirfilepara", "File_Para_t Product_Date " + File_Para_t_obj_dst.Product_Date.get());
        Log.d("hirfilepara", "File_Para_t Serial_Num " + File_Para_t_obj_dst.Serial_Num.get());
        Log.d("hirfilepara", "File_Para_t Version " + File_Para_t_obj_dst.Version.get());
        Log.d("hirfilepara", "File_Para_t Save_Time " + File_Para_t_obj_dst.Save_Time.get());
        Log.d("hirfilepara", "File_Para_t Image_Width " + File_Para_t_obj_dst.Image_Width.get());
        Log.d("hirfilepara", "File_Para_t Image_Height " + File_Para_t_obj_dst.Image_Height.get());
        Log.d("hirfilepara", "File_Para_t Addition_Width " + File_Para_t_obj_dst.Addition_Width.get());
        Log.d("hirfilepara", "File_Para_t Addition_Height " + File_Para_t_obj_dst.Addition_Height.get());
        Log.d("hirfilepara", "File_Para_t IR_Width " + File_Para_t_obj_dst.IR_Width.get());
        Log.d("hirfilepara", "File_Para_t IR_Height " + File_Para_t_obj_dst.IR_Height.get());


        //read type data

        for (int i = 0; i < 16; i++) {
            // All 16 entries are parsed whatever their type, so read_position always ends just
            // past the whole table, and the header read after the loop depends on that.
            Type_Data_t_obj_dst[i] = new Type_Data_t();
            Type_Data_t_obj_dst[i].UnStruct(HIR_data, read_position);
            read_position += Type_Data_t_obj_dst[i].size();


            // A type-4 entry needs only a nonzero length; with pointer 0 the copy starts at offset
            // 0, that is, the leading JPEG itself. When several type-4 entries qualify, the last
            // one wins because each replaces ccd_camera_data.
            if (Type_Data_t_obj_dst[i].type.get() == 4 && Type_Data_t_obj_dst[i].length.get() != 0) {
                int CCD_Camera_JPEG_Data_pointer = Type_Data_t_obj_dst[i].pointer.get();
                int CCD_Camera_JPEG_Data_length = Type_Data_t_obj_dst[i].length.get();

                // Pointer and length come straight from the file, so arraycopy throws if they
                // reach past the end of HIR_data.
                ccd_camera_data = new byte[CCD_Camera_JPEG_Data_length];

                System.arraycopy(HIR_data, CCD_Camera_JPEG_Data_pointer, ccd_camera_data, 0, CCD_Camera_JPEG_Data_length);

            }


            // A type-0 entry is taken as raw IR only when both pointer and length are nonzero; the
            // block begins with the IR parameter area, whose size get_Image_Para_t_size computes.
            if (Type_Data_t_obj_dst[i].type.get() == 0 && Type_Data_t_obj_dst[i].pointer.get() != 0 && Type_Data_t_obj_dst[i].length.get() != 0) {
                int IR_Raw_Data_pointer = Type_Data_t_obj_dst[i].pointer.get();
                // Only the bytes after the parameter area are kept. For example, a stored length
                // of P + 21600, where P is the parameter-area size, leaves a 21600-byte raw array
                // copied from pointer + P; a stored length below P gives a negative size and
                // NegativeArraySizeException.
                int IR_Raw_Data_length = Type_Data_t_obj_dst[i].length.get() - get_Image_Para_t_size();


                ir_raw_data = new byte[IR_Raw_Data_length];

                // get_Image_Para_t_size is called a second time here and again rebuilds the spot,
                // area and line arrays; both calls return the same total.
                System.arraycopy(HIR_data, IR_Raw_Data_pointer + get_Image_Para_t_size(), ir_raw_data, 0, IR_Raw_Data_length);

            }


            //获取用户数据

            if (Type_Data_t_obj_dst[i].type.get() == 6 && Type_Data_t_obj_dst[i].pointer.get() != 0 && Type_Data_t_obj_dst[i].length.get() != 0) {
                // User_Data_pointer is moved forward through the headers, while User_Data_Pos
                // keeps the block start, because the point, line and rectangle offsets in the
                // sub-headers are relative to that start.
                int User_Data_pointer = Type_Data_t_obj_dst[i].pointer.get();
                int User_Data_Pos = Type_Data_t_obj_dst[i].pointer.get();

                // The basic header is parsed first; its Count says how many sub-headers follow it
                // directly.
                UserBasic_Struct_obj_dst = new UserBasic_Struct();
                UserBasic_Struct_obj_dst.UnStruct(HIR_data, User_Data_pointer);

                Log.d("hirfilepara", "StructSize " + UserBasic_Struct_obj_dst.StructSize.get());
                Log.d("hirfilepara", "Count " + UserBasic_Struct_obj_dst.Count.get());
                Log.d("hirfilepara", "pointer " + UserBasic_Struct_obj_dst.pointer.get());
                Log.d("hirfilepara", "UserColor " + UserBasic_Struct_obj_dst.UserColor.get());
                Log.d("hirfilepara", "UserImageType " + UserBasic_Struct_obj_dst.UserImageType.get());
                Log.d("hirfilepara", "UserLevel " + UserBasic_Struct_obj_dst.UserLevel.get());
                Log.d("hirfilepara", "UserSpan " + UserBasic_Struct_obj_dst.UserSpan.get());
                Log.d("hirfilepara", "MaxTemp " + UserBasic_Struct_obj_dst.MaxTemp.get());
                Log.d("hirfilepara", "MinTemp " + UserBasic_Struct_obj_dst.MinTemp.get());
                Log.d("hirfilepara", "VersionCode " + UserBasic_Struct_obj_dst.VersionCode.get());
                Log.d("hirfilepara", "ShowMax " + UserBasic_Struct_obj_dst.ShowMax.get());
                Log.d("hirfilepara", "ShowMin " + UserBasic_Struct_obj_dst.ShowMin.get());
                Log.d("hirfilepara", "IrUserOfficeX " + UserBasic_Struct_obj_dst.IrUserOfficeX.get());
                Log.d("hirfilepara", "IrUserOfficeY " + UserBasic_Struct_obj_dst.IrUserOfficeY.get());
                Log.d("hirfilepara", "ShowDataType " + UserBasic_Struct_obj_dst.ShowDataType.get());

                // Sub-headers start right after the basic header, at its serialized size and not
                // at its StructSize field.
                User_Data_pointer += UserBasic_Struct_obj_dst.size();


                // Count is read as stored; a count of zero gives an empty array and skips the
                // sub-header loop.
                User_Struct_obj_dst = new User_Struct[(int) UserBasic_Struct_obj_dst.Count.get()];

                // Zero here means no records of that kind; the three loops further down test these
                // counts.
                short UserPointCount = 0;
                short UserLineCount = 0;
                short UserRectCount = 0;

                // Per-item sizes are logged but not used for stepping, since the record loops
                // advance by each struct's own size().
                int point_package_length = 0;
                int line_package_length = 0;
                int rect_package_length = 0;

                // Offsets from the sub-headers, still relative to User_Data_Pos.
                int point_start = 0;
                int line_start = 0;
                int rect_start = 0;


                // Each sub-header is read in sequence; the Type code picks the shape: 0 for
                // points, 1 for lines, 2 for rectangles.
                for (int j = 0; j < UserBasic_Struct_obj_dst.Count.get(); j++) {
                    User_Struct_obj_dst[j] = new User_Struct();
                    User_Struct_obj_dst[j].UnStruct(HIR_data, User_Data_pointer);
                    User_Data_pointer += User_Struct_obj_dst[j].size();


                    // A point sub-header with Count zero is ignored; if two point sub-headers
                    // appear, the later one replaces the earlier count and offset.
                    if (User_Struct_obj_dst[j].Type.get() == 0 && User_Struct_obj_dst[j].Count.get() != 0) {
                        UserPointCount = User_Struct_obj_dst[j].Count.get();
                        point_package_length = (int) User_Struct_obj_dst[j].Size.get();
                        point_start = (int) User_Struct_obj_dst[j].pointer.get();

                        Log.d("hirfilepara", "point_package_length " + point_package_length + " point_start " + point_start);

                    }


                    // Same rule for lines: only a nonzero count is taken, and the last matching
                    // sub-header wins.
                    if (User_Struct_obj_dst[j].Type.get() == 1 && User_Struct_obj_dst[j].Count.get() != 0) {
                        UserLineCount = User_Struct_obj_dst[j].Count.get();
                        line_package_length = (int) User_Struct_obj_dst[j].Size.get();
                        line_start = (int) User_Struct_obj_dst[j].pointer.get();

                        Log.d("hirfilepara", "line_package_length " + line_package_length + " line_start " + line_start);

                    }


                    // Same rule for rectangles, type code 2.
                    if (User_Struct_obj_dst[j].Type.get() == 2 && User_Struct_obj_dst[j].Count.get() != 0) {
                        UserRectCount = User_Struct_obj_dst[j].Count.get();
                        rect_package_length = (int) User_Struct_obj_dst[j].Size.get();
                        rect_start = (int) User_Struct_obj_dst[j].pointer.get();

                        Log.d("hirfilepara", "rect_package_length " + rect_package_length + " rect_start " + rect_start);

                    }


                }


                // Records are read only after every sub-header has been seen, so the sub-header
                // order in the file does not decide which shapes are read.
                if (UserPointCount != 0) {
                    UserPoint_Struct_obj_dst = new UserPoint_Struct[UserPointCount];

                    // Relative offset plus block start gives the absolute position. For example, a
                    // user block at 33808 with points at offset 80 puts the first point record at
                    // 33888.
                    int point_pos = point_start + User_Data_Pos;

                    // Point records are contiguous; each one moves the position on by its
                    // serialized size.
                    for (int pointI = 0; pointI < UserPointCount; pointI++) {
                        UserPoint_Struct_obj_dst[pointI] = new UserPoint_Struct();
                        UserPoint_Struct_obj_dst[pointI].UnStruct(HIR_data, point_pos);
                        point_pos += UserPoint_Struct_obj_dst[pointI].size();

                        // A point becomes an analyser with one coordinate taken from PointX and
                        // PointY, cast from float to int, so fractions are dropped.
                        AnalyserBean analyserEntity = new AnalyserBean();
                        analyserEntity.setAnalyserType(AnalyserType.POINT);
                        analyserEntity.setMarkType(AnalyserMarkType.NONE);
                        PointBean pf = new PointBean();
                        pf.setX((int) UserPoint_Struct_obj_dst[pointI].PointX.get());
                        pf.setY((int) UserPoint_Struct_obj_dst[pointI].PointY.get());
                        // The name is the letter P followed by the stored ID; the writer stores
                        // getCurrentIndex there, so an ID of 3 reads back as P3.
                        analyserEntity.setName("P" + UserPoint_Struct_obj_dst[pointI].ID.get());
                        analyserEntity.setPointBeans(new PointBean[]{pf});
                        // A point has only one temperature, so average, maximum and minimum all
                        // get the same stored Temp.
                        analyserEntity.setTempAvg(UserPoint_Struct_obj_dst[pointI].Temp.get());
                        analyserEntity.setTempMax(UserPoint_Struct_obj_dst[pointI].Temp.get());
                        analyserEntity.setTempMin(UserPoint_Struct_obj_dst[pointI].Temp.get());
                        mAnalysersList.add(analyserEntity);

                        Log.d("hirfilepara", pointI + " ID " + UserPoint_Struct_obj_dst[pointI].ID.get());
                        Log.d("hirfilepara", pointI + " Lock " + UserPoint_Struct_obj_dst[pointI].Lock.get());
                        Log.d("hirfilepara", pointI + " ShowPoint " + UserPoint_Struct_obj_dst[pointI].ShowPoint.get());
                        Log.d("hirfilepara", pointI + " PointX " + UserPoint_Struct_obj_dst[pointI].PointX.get());
                        Log.d("hirfilepara", pointI + " PointY " + UserPoint_Struct_obj_dst[pointI].PointY.get());
                        Log.d("hirfilepara", pointI + " Temp " + UserPoint_Struct_obj_dst[pointI].Temp.get());
                        Log.d("hirfilepara", pointI + " Eess " + UserPoint_Struct_obj_dst[pointI].Eess.get());
                        Log.d("hirfilepara", pointI + " Dist " + UserPoint_Struct_obj_dst[pointI].Dist.get());
                        Log.d("hirfilepara", pointI + " Offset " + UserPoint_Struct_obj_dst[pointI].Offset.get());

                    }
                }

                // Lines are decoded the same way as points, from their own start offset.
                if (UserLineCount != 0) {
                    UserLine_Struct_obj_dst = new UserLine_Struct[UserLineCount];

                    // Absolute position of the first line record, relative offset plus block
                    // start.
                    int line_pos = line_start + User_Data_Pos;

                    for (int lineI = 0; lineI < UserLineCount; lineI++) {

                        UserLine_Struct_obj_dst[lineI] = new UserLine_Struct();
                        UserLine_Struct_obj_dst[lineI].UnStruct(HIR_data, line_pos);
                        line_pos += UserLine_Struct_obj_dst[lineI].size();

                        // A line becomes an analyser with two coordinates, start then end, each
                        // truncated to int.
                        AnalyserBean analyserEntity = new AnalyserBean();
                        analyserEntity.setAnalyserType(AnalyserType.LINE);
                        analyserEntity.setMarkType(AnalyserMarkType.NONE);
                        PointBean pf1 = new PointBean();
                        pf1.setX((int) UserLine_Struct_obj_dst[lineI].StartPointX.get());
                        pf1.setY((int) UserLine_Struct_obj_dst[lineI].StartPointY.get());
                        PointBean pf2 = new PointBean();
                        pf2.setX((int) UserLine_Struct_obj_dst[lineI].EndPointX.get());
                        pf2.setY((int) UserLine_Struct_obj_dst[lineI].EndPointY.get());
                        // Named L plus the stored ID; unlike points it keeps separate max, min and
                        // average temperatures.
                        analyserEntity.setName("L" + UserLine_Struct_obj_dst[lineI].ID.get());
                        analyserEntity.setPointBeans(new PointBean[]{pf1, pf2});
                        analyserEntity.setTempAvg(UserLine_Struct_obj_dst[lineI].AvgTemp.get());
                        analyserEntity.setTempMax(UserLine_Struct_obj_dst[lineI].MaxTemp.get());
                        analyserEntity.setTempMin(UserLine_Struct_obj_dst[lineI].MinTemp.get());
                        mAnalysersList.add(analyserEntity);


                        Log.d("hirfilepara", lineI + " ID " + UserLine_Struct_obj_dst[lineI].ID.get());
                        Log.d("hirfilepara", lineI + " Lock " + UserLine_Struct_obj_dst[lineI].Lock.get());
                        Log.d("hirfilepara", lineI + " StartPointX " + UserLine_Struct_obj_dst[lineI].StartPointX.get());
                        Log.d("hirfilepara", lineI + " StartPointY " + UserLine_Struct_obj_dst[lineI].StartPointY.get());
                        Log.d("hirfilepara", lineI + " EndPointX " + UserLine_Struct_obj_dst[lineI].EndPointX.get());
                        Log.d("hirfilepara", lineI + " EndPointY " + UserLine_Struct_obj_dst[lineI].EndPointY.get());
                        Log.d("hirfilepara", lineI + " ShowMax " + UserLine_Struct_obj_dst[lineI].ShowMax.get());
                        Log.d("hirfilepara", lineI + " ShowMin " + UserLine_Struct_obj_dst[lineI].ShowMin.get());
                        Log.d("hirfilepara", lineI + " ShowAvg " + UserLine_Struct_obj_dst[lineI].ShowAvg.get());
                        Log.d("hirfilepara", lineI + " ShowMark " + UserLine_Struct_obj_dst[lineI].ShowMark.get());
                        Log.d("hirfilepara", lineI + " MaxTemp " + UserLine_Struct_obj_dst[lineI].MaxTemp.get());
                        Log.d("hirfilepara", lineI + " MinTemp " + UserLine_Struct_obj_dst[lineI].MinTemp.get());
                        Log.d("hirfilepara", lineI + " AvgTemp " + UserLine_Struct_obj_dst[lineI].AvgTemp.get());
                        Log.d("hirfilepara", lineI + " Eess " + UserLine_Struct_obj_dst[lineI].Eess.get());
                        Log.d("hirfilepara", lineI + " Dist " + UserLine_Struct_obj_dst[lineI].Dist.get());
                        Log.d("hirfilepara", lineI + " Offset " + UserLine_Struct_obj_dst[lineI].Offset.get());

                    }
                }

                // Rectangles are decoded the same way, from their own start offset.
                if (UserRectCount != 0) {
                    UserRect_Struct_obj_dst = new UserRect_Struct[UserRectCount];

                    // Absolute position of the first rectangle record.
                    int rect_pos = rect_start + User_Data_Pos;

                    for (int rectI = 0; rectI < UserRectCount; rectI++) {

                        UserRect_Struct_obj_dst[rectI] = new UserRect_Struct();
                        UserRect_Struct_obj_dst[rectI].UnStruct(HIR_data, rect_pos);
                        rect_pos += UserRect_Struct_obj_dst[rectI].size();

                        // A rectangle is stored as two corner points: Left/Top first and
                        // Right/Bottom second, matching the order the writer takes from
                        // getPositionPoint.
                        AnalyserBean analyserEntity = new AnalyserBean();
                        analyserEntity.setAnalyserType(AnalyserType.RECT);
                        analyserEntity.setMarkType(AnalyserMarkType.NONE);
                        PointBean pf1 = new PointBean();
                        pf1.setX((int) UserRect_Struct_obj_dst[rectI].Left.get());
                        pf1.setY((int) UserRect_Struct_obj_dst[rectI].Top.get());
                        PointBean pf2 = new PointBean();
                        pf2.setX((int) UserRect_Struct_obj_dst[rectI].Right.get());
                        pf2.setY((int) UserRect_Struct_obj_dst[rectI].Bottom.get());
                        // Named R plus the stored ID, with the three stored temperatures copied
                        // into the bean.
                        analyserEntity.setName("R" + UserRect_Struct_obj_dst[rectI].ID.get());
                        analyserEntity.setPointBeans(new PointBean[]{pf1, pf2});
                        analyserEntity.setTempAvg(UserRect_Struct_obj_dst[rectI].AvgTemp.get());
                        analyserEntity.setTempMax(UserRect_Struct_obj_dst[rectI].MaxTemp.get());
                        analyserEntity.setTempMin(UserRect_Struct_obj_dst[rectI].MinTemp.get());
                        mAnalysersList.add(analyserEntity);

                        Log.d("hirfilepara", rectI + " ID " + UserRect_Struct_obj_dst[rectI].ID.get());
                        Log.d("hirfilepara", rectI + " Lock " + UserRect_Struct_obj_dst[rectI].Lock.get());
                        Log.d("hirfilepara", rectI + " Left " + UserRect_Struct_obj_dst[rectI].Left.get());
                        Log.d("hirfilepara", rectI + " Top " + UserRect_Struct_obj_dst[rectI].Top.get());
                        Log.d("hirfilepara", rectI + " Right " + UserRect_Struct_obj_dst[rectI].Right.get());
                        Log.d("hirfilepara", rectI + " Bottom " + UserRect_Struct_obj_dst[rectI].Bottom.get());
                        Log.d("hirfilepara", rectI + " ShowMax " + UserRect_Struct_obj_dst[rectI].ShowMax.get());
                        Log.d("hirfilepara", rectI + " ShowMin " + UserRect_Struct_obj_dst[rectI].ShowMin.get());
                        Log.d("hirfilepara", rectI + " ShowAvg " + UserRect_Struct_obj_dst[rectI].ShowAvg.get());
                        Log.d("hirfilepara", rectI + " ShowMark " + UserRect_Struct_obj_dst[rectI].ShowMark.get());
                        Log.d("hirfilepara", rectI + " MaxTemp " + UserRect_Struct_obj_dst[rectI].MaxTemp.get());
                        Log.d("hirfilepara", rectI + " MinTemp " + UserRect_Struct_obj_dst[rectI].MinTemp.get());
                        Log.d("hirfilepara", rectI + " AvgTemp " + UserRect_Struct_obj_dst[rectI].AvgTemp.get());
                        Log.d("hirfilepara", rectI + " Eess " + UserRect_Struct_obj_dst[rectI].Eess.get());
                        Log.d("hirfilepara", rectI + " Dist " + UserRect_Struct_obj_dst[rectI].Dist.get());
                        Log.d("hirfilepara", rectI + " Offset " + UserRect_Struct_obj_dst[rectI].Offset.get());

                    }
                }


            }


        }

        //read image para

        // Only a separately given JPEG sits after the type table; the original image is at 0.
        if (ccd_camera_data != null && Type_Data_t_obj_dst[0].pointer.get() != 0) {
            // read_position was left at the end of the type table by the loop above; this adds the
            // separate JPEG's length so that it lands on the IR header.
            read_position += ccd_camera_data.length;
        }

        // Replaces the header field with one parsed from the file; the spot, area and line records
        // after it are not parsed here.
        IR_Header_t_obj_dst = new IR_Header_t();
        IR_Header_t_obj_dst.UnStruct(HIR_data, read_position);

    }


    /**
     * Serializes shapes into the user-measurement block read by the byte-array constructor. The
     * layout is the basic header, one 16-byte sub-header per kind present, then all points, all
     * lines and all rectangles. Sub-header offsets are relative to the block start. Coordinates
     * are scaled from the given preview size to the 90 by 120 grid. The struct fields are rebuilt
     * on every call, replacing any decoded records.
     */
    public byte[] AnalyserListtoByteArray(ArrayList list, int Selected_Image_Width, int Selected_Image_Height) {
        ArrayList<AnalysersInterface> pointList = new ArrayList<>();
        ArrayList<AnalysersInterface> lineList = new ArrayList<>();
        ArrayList<AnalysersInterface> rectList = new ArrayList<>();

        // A null list gives a block holding only the basic header, with Count 0.
        if (list != null) {

            // The raw list is cast unchecked, so an element that is not an AnalysersInterface
            // throws ClassCastException; elements of any other AnalyserType are silently left out.
            for (AnalysersInterface analysersInterface : (ArrayList<AnalysersInterface>) list) {

                if (analysersInterface.getType() == AnalyserType.POINT) {
                    pointList.add(analysersInterface);
                } else if (analysersInterface.getType() == AnalyserType.LINE) {
                    lineList.add(analysersInterface);
                } else if (analysersInterface.getType() == AnalyserType.RECT) {
                    rectList.add(analysersInterface);
                }


            }
        }


        //用户数据

        int Count = 0;

        // Count is the number of shape kinds present, from 0 to 3, not the number of shapes; one
        // sub-header is written per kind.
        if (pointList.size() != 0) {
            Count += 1;
        }
        if (lineList.size() != 0) {
            Count += 1;
        }
        if (rectList.size() != 0) {
            Count += 1;
        }


        // A new basic header is built each call; every display-related field is set to zero except
        // VersionCode.
        UserBasic_Struct_obj_dst = new UserBasic_Struct();

        // StructSize and pointer are both set to 48, while the offsets below use size(), so they
        // agree only when the serialized header is 48 bytes long.
        UserBasic_Struct_obj_dst.StructSize.set(48);
        UserBasic_Struct_obj_dst.Count.set(Count);
        UserBasic_Struct_obj_dst.pointer.set(48);
        UserBasic_Struct_obj_dst.UserColor.set(0);
        UserBasic_Struct_obj_dst.UserImageType.set(0);
        UserBasic_Struct_obj_dst.UserLevel.set(0);
        UserBasic_Struct_obj_dst.UserSpan.set(0);
        UserBasic_Struct_obj_dst.MaxTemp.set(0.0f);
        UserBasic_Struct_obj_dst.MinTemp.set(0.0f);
        UserBasic_Struct_obj_dst.VersionCode.set(1);
        UserBasic_Struct_obj_dst.ShowMax.set((short) 0);
        UserBasic_Struct_obj_dst.ShowMin.set((short) 0);
        UserBasic_Struct_obj_dst.IrUserOfficeX.set(0.0f);
        UserBasic_Struct_obj_dst.IrUserOfficeY.set(0.0f);
        UserBasic_Struct_obj_dst.ShowDataType.set((short) 0);
        UserBasic_Struct_obj_dst.Reserved.set(0);


        // The block starts as the basic header's bytes; sub-headers and records are appended to it
        // afterwards.
        byte[] user_data_arr = UserBasic_Struct_obj_dst.Struct2ByteArray();

        Log.d("UserArray", "" + user_data_arr.length);


        // Sized to Count, so the slots hold only the kinds present, in the fixed order point,
        // line, rectangle.
        User_Struct_obj_dst = new User_Struct[Count];

        // order is the next free sub-header slot; after the three kinds it equals Count and bounds
        // the merge loop below.
        int order = 0;

        if (pointList.size() != 0) {


            // The point sub-header, written only when there is at least one point.
            User_Struct_obj_dst[order] = new User_Struct();

            User_Struct_obj_dst[order].Type.set((short) 0);
            User_Struct_obj_dst[order].Count.set((short) pointList.size());
            User_Struct_obj_dst[order].reserved1.set((short) 0);
            User_Struct_obj_dst[order].reserved2.set((short) 0);
            // Each point record is taken as 40 bytes here and in the offsets of the line and
            // rectangle sub-headers, so a change to UserPoint_Struct's serialized size must change
            // these literals too.
            User_Struct_obj_dst[order].Size.set(40);
            // Points come first after the sub-headers. For example, with a header size S and two
            // kinds present, points start at S + 32 bytes from the block start.
            User_Struct_obj_dst[order].pointer.set(UserBasic_Struct_obj_dst.size() + Count * 16);
            User_Struct_obj_dst[order].reserved.set(0);

            order++;

            // Filled in list order, the same order the merge loop writes them.
            UserPoint_Struct_obj_dst = new UserPoint_Struct[pointList.size()];

            int i = 0;

            for (AnalysersInterface analysersInterface : (ArrayList<AnalysersInterface>) pointList) {

                // Only the first position point is used, so each point needs at least one element
                // in getPositionPoint or this throws.
                PointF[] pointFS = analysersInterface.getPositionPoint();


                UserPoint_Struct_obj_dst[i] = new UserPoint_Struct();

                // The reader rebuilds the name from this ID, so P plus getCurrentIndex is what
                // comes back after a round trip.
                UserPoint_Struct_obj_dst[i].ID.set(analysersInterface.getCurrentIndex());
                UserPoint_Struct_obj_dst[i].Lock.set((short) 0);
                UserPoint_Struct_obj_dst[i].ShowPoint.set((short) 1);

                // Stored in grid units. For example, on a 360-pixel-wide preview an x of 180 is
                // stored as 180 * 90 / 360 = 45.
                UserPoint_Struct_obj_dst[i].PointX.set(remapX(pointFS[0].x, Selected_Image_Width));
                UserPoint_Struct_obj_dst[i].PointY.set(remapY(pointFS[0].y, Selected_Image_Height));

                // The average temperature is the only one a point record can carry.
                UserPoint_Struct_obj_dst[i].Temp.set(analysersInterface.getAnalyserEntity().getTempAvg());
                // These values are fixed for every record and do not come from the analyser.
                UserPoint_Struct_obj_dst[i].Eess.set(19);
                UserPoint_Struct_obj_dst[i].Dist.set(5.0f);
                UserPoint_Struct_obj_dst[i].Offset.set(1000);
                UserPoint_Struct_obj_dst[i].reserved1.set(50.0f);
                UserPoint_Struct_obj_dst[i].reserved2.set(25.000002f);
                UserPoint_Struct_obj_dst[i].reserved3.set(25.000002f);

                i++;


            }

        }

        if (lineList.size() != 0) {


            // The line sub-header uses type code 1 and a 60-byte record size.
            User_Struct_obj_dst[order] = new User_Struct();

            User_Struct_obj_dst[order].Type.set((short) 1);
            User_Struct_obj_dst[order].Count.set((short) lineList.size());
            User_Struct_obj_dst[order].reserved1.set((short) 0);
            User_Struct_obj_dst[order].reserved2.set((short) 0);
            User_Struct_obj_dst[order].Size.set(60);
            // Lines follow the points. For example, with header size S, two kinds and two points,
            // lines start at S + 32 + 80.
            User_Struct_obj_dst[order].pointer.set(UserBasic_Struct_obj_dst.size() + Count * 16 + pointList.size() * 40);
            User_Struct_obj_dst[order].reserved.set(0);

            order++;

            UserLine_Struct_obj_dst = new UserLine_Struct[lineList.size()];

            int i = 0;

            for (AnalysersInterface analysersInterface : (ArrayList<AnalysersInterface>) lineList) {

                // Lines read index 0 as the start and index 1 as the end, so each line needs at
                // least two position points.
                PointF[] pointFS = analysersInterface.getPositionPoint();

                UserLine_Struct_obj_dst[i] = new UserLine_Struct();

                // Stored ID later becomes the L name on reading.
                UserLine_Struct_obj_dst[i].ID.set(analysersInterface.getCurrentIndex());
                UserLine_Struct_obj_dst[i].Lock.set(0);
                UserLine_Struct_obj_dst[i].StartPointX.set(remapX(pointFS[0].x, Selected_Image_Width));
                UserLine_Struct_obj_dst[i].StartPointY.set(remapY(pointFS[0].y, Selected_Image_Height));
                UserLine_Struct_obj_dst[i].EndPointX.set(remapX(pointFS[1].x, Selected_Image_Width));
                UserLine_Struct_obj_dst[i].EndPointY.set(remapY(pointFS[1].y, Selected_Image_Height));
                UserLine_Struct_obj_dst[i].ShowMax.set((short) 1);
                UserLine_Struct_obj_dst[i].ShowMin.set((short) 1);
                UserLine_Struct_obj_dst[i].ShowAvg.set((short) 1);
                UserLine_Struct_obj_dst[i].ShowMark.set((short) 1);
                // Unlike points, lines carry all three temperatures from the analyser's entity.
                UserLine_Struct_obj_dst[i].MaxTemp.set(analysersInterface.getAnalyserEntity().getTempMax());
                UserLine_Struct_obj_dst[i].MinTemp.set(analysersInterface.getAnalyserEntity().getTempMin());
                UserLine_Struct_obj_dst[i].AvgTemp.set(analysersInterface.getAnalyserEntity().getTempAvg());
                UserLine_Struct_obj_dst[i].Eess.set(19);
                UserLine_Struct_obj_dst[i].Dist.set(5.0f);
                UserLine_Struct_obj_dst[i].Offset.set(1000);
                UserLine_Struct_obj_dst[i].reserved1.set(50.0f);
                UserLine_Struct_obj_dst[i].reserved2.set(25.000002f);
                UserLine_Struct_obj_dst[i].reserved3.set(25.000002f);

                i++;


            }

        }


        if (rectList.size() != 0) {


            // The rectangle sub-header uses type code 2 and a 60-byte record size, like lines.
            User_Struct_obj_dst[order] = new User_Struct();

            User_Struct_obj_dst[order].Type.set((short) 2);
            User_Struct_obj_dst[order].Count.set((short) rectList.size());
            User_Struct_obj_dst[order].reserved1.set((short) 0);
            User_Struct_obj_dst[order].reserved2.set((short) 0);
            User_Struct_obj_dst[order].Size.set(60);
            // Rectangles come last: header, sub-headers, 40 bytes per point and 60 per line before
            // them.
            User_Struct_obj_dst[order].pointer.set(UserBasic_Struct_obj_dst.size() + Count * 16 + pointList.size() * 40 + lineList.size() * 60);
            User_Struct_obj_dst[order].reserved.set(0);

            order++;

            UserRect_Struct_obj_dst = new UserRect_Struct[rectList.size()];

            int i = 0;

            for (AnalysersInterface analysersInterface : (ArrayList<AnalysersInterface>) rectList) {

                // Index 0 gives Left and Top and index 1 gives Right and Bottom, as stored; the
                // corners are not sorted, so a rectangle drawn from bottom-right to top-left keeps
                // Left greater than Right.
                PointF[] pointFS = analysersInterface.getPositionPoint();


                UserRect_Struct_obj_dst[i] = new UserRect_Struct();

                UserRect_Struct_obj_dst[i].ID.set(analysersInterface.getCurrentIndex());
                UserRect_Struct_obj_dst[i].Lock.set(0);
                UserRect_Struct_obj_dst[i].Left.set((remapX(pointFS[0].x, Selected_Image_Width)));
                UserRect_Struct_obj_dst[i].Top.set(remapY(pointFS[0].y, Selected_Image_Height));
                UserRect_Struct_obj_dst[i].Right.set(remapX(pointFS[1].x, Selected_Image_Width));
                UserRect_Struct_obj_dst[i].Bottom.set(remapY(pointFS[1].y, Selected_Image_Height));
                UserRect_Struct_obj_dst[i].ShowMax.set((short) 1);
                UserRect_Struct_obj_dst[i].ShowMin.set((short) 1);
                UserRect_Struct_obj_dst[i].ShowAvg.set((short) 1);
                UserRect_Struct_obj_dst[i].ShowMark.set((short) 1);
                UserRect_Struct_obj_dst[i].MaxTemp.set(analysersInterface.getAnalyserEntity().getTempMax());
                UserRect_Struct_obj_dst[i].MinTemp.set(analysersInterface.getAnalyserEntity().getTempMin());
                UserRect_Struct_obj_dst[i].AvgTemp.set(analysersInterface.getAnalyserEntity().getTempAvg());
                UserRect_Struct_obj_dst[i].Eess.set(19);
                UserRect_Struct_obj_dst[i].Dist.set(5.0f);
                UserRect_Struct_obj_dst[i].Offset.set(1000);
                UserRect_Struct_obj_dst[i].reserved1.set(50.0f);
                UserRect_Struct_obj_dst[i].reserved2.set(25.000002f);
                UserRect_Struct_obj_dst[i].reserved3.set(25.000002f);

                i++;


            }

        }

        // Appending sub-headers, then points, lines and rectangles in this order is what makes the
        // computed offsets true; reordering these loops would break every offset.
        for (int i = 0; i < order; i++) {
            user_data_arr = byteMerger(user_data_arr, User_Struct_obj_dst[i].Struct2ByteArray());
        }

        for (int i = 0; i < pointList.size(); i++) {
            user_data_arr = byteMerger(user_data_arr, UserPoint_Struct_obj_dst[i].Struct2ByteArray());
        }

        for (int i = 0; i < lineList.size(); i++) {
            user_data_arr = byteMerger(user_data_arr, UserLine_Struct_obj_dst[i].Struct2ByteArray());
        }

        for (int i = 0; i < rectList.size(); i++) {
            user_data_arr = byteMerger(user_data_arr, UserRect_Struct_obj_dst[i].Struct2ByteArray());
        }


        // The caller gets the whole user block; the four-argument constructor records its length
        // when user_byte is passed in.
        return user_data_arr;


    }


//---------------------------------------------初始化参数数据--------------------------------------------//

    private void Init_File_Para_t() {

        // Identity and version strings are fixed constants, written as they are.
        File_Para_t_obj_dst.Flag.set("dt-9897");
        File_Para_t_obj_dst.Length.set(160);
        File_Para_t_obj_dst.Producer.set("CEM");
        File_Para_t_obj_dst.Product_Date.set("2021-05-08");
        File_Para_t_obj_dst.Serial_Num.set("1234567890");
        File_Para_t_obj_dst.Version.set("1.2.3");

        // The save time uses the device's current time and default time zone in year/month/day
        // hour:minute:second form; get_HIR_Saved_Date returns this string.
        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());

        File_Para_t_obj_dst.Save_Time.set(time);

        // These image and addition sizes are fixed constants and are not taken from the images
        // passed to the constructor.
        File_Para_t_obj_dst.Image_Width.set(85);
        File_Para_t_obj_dst.Image_Height.set(170);

        File_Para_t_obj_dst.Addition_Width.set(170);
        File_Para_t_obj_dst.Addition_Height.set(85);

        // The IR size comes from the same constants the coordinate mapping uses, so written files
        // and remapped shapes agree on a 90 by 120 grid.
        File_Para_t_obj_dst.IR_Width.set(IRWidth);
        File_Para_t_obj_dst.IR_Height.set(IRHeight);

        // Fixed flags and zoom settings copied as they are into every file written.
        File_Para_t_obj_dst.File_Type.set(1);
        File_Para_t_obj_dst.TypeNum.set(3);
        File_Para_t_obj_dst.TimeStampEnable.set(0);
        File_Para_t_obj_dst.temp_unit.set((short) 0);
        File_Para_t_obj_dst.image_zoom.set((short) 1);
        File_Para_t_obj_dst.date_formate.set((short) 0x18);
        File_Para_t_obj_dst.Reserved1.set((short) 0x08);

        // Fixed save-as and mix settings; nothing in the shown code reads them back.
        File_Para_t_obj_dst.SaveAs_JPEG_Width.set(44);
        File_Para_t_obj_dst.SaveAs_JPEG_Height.set(77);

        File_Para_t_obj_dst.Mix_IR_Zoom.set(0);
        File_Para_t_obj_dst.Mix_Visible_Zoom.set(0);
        File_Para_t_obj_dst.Mix_IR_Hor_Offset.set((short) 9);
        File_Para_t_obj_dst.Mix_IR_Ver_Offset.set((short) 8);
        File_Para_t_obj_dst.Mix_Visible_Hor_Offset.set((short) 7);
        File_Para_t_obj_dst.Mix_Visible_Ver_Offset.set((short) 6);

        // The reserved field is filled with a fixed text string.
        File_Para_t_obj_dst.reserved.set("                 File Para end");


    }

    /**
     * Fills the type table for writing. Entry 0 is the visible JPEG, entry 1 the raw IR block,
     * entry 2 the user block, and entries 3 to 15 are zeroed. Pointers are absolute offsets built
     * by adding up the preceding lengths. ir_raw_data must be non-null because its length is read
     * in both branches.
     */
    private void Init_Type_Data_t(int CCD_JPEG_Data_Length, byte[] ccd_data, byte[] ir_raw_data, byte[] user_byte) {

        for (int i = 0; i < 16; i++) {
            Type_Data_t_obj_dst[i] = new Type_Data_t();
        }

        // Without a separate camera JPEG, entry 0 points at offset 0 with the leading JPEG's
        // length, so the reader's type-4 rule copies that leading JPEG.
        if (ccd_data == null) {
            Type_Data_t_obj_dst[0].type.set(4);
            Type_Data_t_obj_dst[0].pointer.set(0);
            Type_Data_t_obj_dst[0].length.set(CCD_JPEG_Data_Length);
            Type_Data_t_obj_dst[0].resverd.set(0);

            Type_Data_t_obj_dst[1].type.set(0);
            // For example, with a 10000-byte JPEG the raw IR block is placed at 10416.
            Type_Data_t_obj_dst[1].pointer.set(CCD_JPEG_Data_Length + 416);
            // The block length is the raw bytes plus 1792; with 21600 raw bytes it is 23392.
            Type_Data_t_obj_dst[1].length.set(ir_raw_data.length + 1792);
            Type_Data_t_obj_dst[1].resverd.set(0);

            // A null user_byte still gets a type-6 entry but with length 0, which the reader's
            // nonzero-length check skips.
            if (user_byte == null) {

                Type_Data_t_obj_dst[2].type.set(6);
                // Continuing the example, the user block sits at 10416 + 21600 + 1792 = 33808.
                Type_Data_t_obj_dst[2].pointer.set(CCD_JPEG_Data_Length + 416 + ir_raw_data.length + 1792);
                Type_Data_t_obj_dst[2].length.set(0);
                Type_Data_t_obj_dst[2].resverd.set(0);
            } else {

                Type_Data_t_obj_dst[2].type.set(6);
                Type_Data_t_obj_dst[2].pointer.set(CCD_JPEG_Data_Length + 416 + ir_raw_data.length + 1792);
                Type_Data_t_obj_dst[2].length.set(user_byte.length);
                Type_Data_t_obj_dst[2].resverd.set(0);

            }

            // Unused entries are written as all zeros; type 0 with pointer 0 is passed over by the
            // reader's raw-IR rule.
            for (int i = 3; i < 16; i++) {
                Type_Data_t_obj_dst[i].type.set(0);
                Type_Data_t_obj_dst[i].pointer.set(0);
                Type_Data_t_obj_dst[i].length.set(0);
                Type_Data_t_obj_dst[i].resverd.set(0);
            }


        } else {
            // With a separate camera JPEG, it is placed right after the fixed area that follows
            // the leading JPEG; for example, with a 10000-byte leading JPEG and a 5000-byte camera
            // JPEG, entry 0 is pointer 10416, length 5000.
            Type_Data_t_obj_dst[0].type.set(4);
            Type_Data_t_obj_dst[0].pointer.set(CCD_JPEG_Data_Length + 416);
            Type_Data_t_obj_dst[0].length.set(ccd_data.length);
            Type_Data_t_obj_dst[0].resverd.set(0);

            Type_Data_t_obj_dst[1].type.set(0);
            // The raw IR block shifts by the camera JPEG's length, to 15416 in the same example.
            Type_Data_t_obj_dst[1].pointer.set(ccd_data.length + CCD_JPEG_Data_Length + 416);
            Type_Data_t_obj_dst[1].length.set(ir_raw_data.length + 1792);
            Type_Data_t_obj_dst[1].resverd.set(0);

            if (user_byte == null) {

                Type_Data_t_obj_dst[2].type.set(6);
                // In the same example the user block starts at 15416 + 21600 + 1792 = 38808.
                Type_Data_t_obj_dst[2].pointer.set(ccd_data.length + CCD_JPEG_Data_Length + 416 + ir_raw_data.length + 1792);
                Type_Data_t_obj_dst[2].length.set(0);
                Type_Data_t_obj_dst[2].resverd.set(0);
            } else {

                Type_Data_t_obj_dst[2].type.set(6);
                Type_Data_t_obj_dst[2].pointer.set(ccd_data.length + CCD_JPEG_Data_Length + 416 + ir_raw_data.length + 1792);
                Type_Data_t_obj_dst[2].length.set(user_byte.length);
                Type_Data_t_obj_dst[2].resverd.set(0);

            }


            // As in the other branch, entries 3 to 15 are zeroed.
            for (int i = 3; i < 16; i++) {
                Type_Data_t_obj_dst[i].type.set(0);
                Type_Data_t_obj_dst[i].pointer.set(0);
                Type_Data_t_obj_dst[i].length.set(0);
                Type_Data_t_obj_dst[i].resverd.set(0);
            }
        }


    }

    /**
     * Sets default IR header values, later serialized by get_IR_Header_t.
     */
    private void Init_IR_Header_t() {
        // The first three spot flags are set to 1 and the remaining thirteen to 0, matching the
        // three spot slots given nonzero defaults in Init_IR_Spot_Para_t.
        IR_Header_t_obj_dst.Spot[0].set((short) 1);
        IR_Header_t_obj_dst.Spot[1].set((short) 1);
        IR_Header_t_obj_dst.Spot[2].set((short) 1);
        for (int i = 3; i < 16; i++) {
            IR_Header_t_obj_dst.Spot[i].set((short) 0);
        }
        for (int i = 0; i < 16; i++) {
            IR_Header_t_obj_dst.Area[i].set((short) 0);
        }
        for (int i = 0; i < 2; i++) {
            IR_Header_t_obj_dst.Line[i].set((short) 0);
        }
        for (int i = 0; i < 2; i++) {
            IR_Header_t_obj_dst.ISO[i].set((short) 0);
        }

        IR_Header_t_obj_dst.SaturColor.set((short) 0);
        // Emissivity is stored in hundredths: 95 reads back from get_IR_Emissivity as 0.95.
        IR_Header_t_obj_dst.Emiss.set((short) 95);
        IR_Header_t_obj_dst.Dist.set(5);
        IR_Header_t_obj_dst.Env.set(1250);
        IR_Header_t_obj_dst.Humid.set((short) 50);
        IR_Header_t_obj_dst.Modify.set((short) 100);
        // Temperatures here are scaled integers; get_IR_Max_Temp and get_IR_Min_Temp subtract 1000
        // and divide by 10.
        IR_Header_t_obj_dst.Ref_Temp.set(1250);
        IR_Header_t_obj_dst.Offset_Temp.set(1000);
        IR_Header_t_obj_dst.Level_Temp.set(1384);
        IR_Header_t_obj_dst.Span_Temp.set(1769);
        // For example, a Max_Temp of 1363 gives (1363 - 1000) / 10 = 36.3 and a Min_Temp of 1359
        // gives 35.9.
        IR_Header_t_obj_dst.Max_Temp.set(1363);
        IR_Header_t_obj_dst.Min_Temp.set(1359);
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
        IR_Header_t_obj_dst.Color.set(0);
        IR_Header_t_obj_dst.FPGA_Level.set(32607);
        IR_Header_t_obj_dst.FPGA_Span.set(202);
        IR_Header_t_obj_dst.Sensor1_Temp.set(1303);
        IR_Header_t_obj_dst.Sensor2_Temp.set(1309);
        IR_Header_t_obj_dst.Sensor3_Temp.set(1389);
        IR_Header_t_obj_dst.SensorModify.set(10691);
        IR_Header_t_obj_dst.DeltaAD.set(10057);
        IR_Header_t_obj_dst.Second.set(0);
        IR_Header_t_obj_dst.Image_zoom.set((short) 0);

        // All 159 reserved entries are cleared, so the serialized header has no leftover values.
        for (int i = 0; i < 159; i++) {
            IR_Header_t_obj_dst.resvered[i].set((short) 0);
        }


    }

    /**
     * Fills all 16 spot slots; they must all be set because get_IR_Spot_Para_t serializes each
     * one.
     */
    private void Init_IR_Spot_Para_t() {

        // Slot 0 is the only spot with Opened_Flag 1 and a position.
        IR_Spot_Para_t_obj_dst[0] = new IR_Spot_Para_t();
        IR_Spot_Para_t_obj_dst[0].Opened_Flag.set((short) 1);
        IR_Spot_Para_t_obj_dst[0].Emiss.set((short) 20);
        IR_Spot_Para_t_obj_dst[0].Posx.set(160);
        IR_Spot_Para_t_obj_dst[0].Posy.set(120);
        IR_Spot_Para_t_obj_dst[0].AD_Value.set(32669);
        IR_Spot_Para_t_obj_dst[0].Temp.set(1300);
        IR_Spot_Para_t_obj_dst[0].Dist.set(5);
        IR_Spot_Para_t_obj_dst[0].Env.set(1250);
        IR_Spot_Para_t_obj_dst[0].Humid.set((short) 50);
        IR_Spot_Para_t_obj_dst[0].Modify.set((short) 1);
        IR_Spot_Para_t_obj_dst[0].Ref_Temp.set(1250);
        IR_Spot_Para_t_obj_dst[0].Offset_Temp.set(1000);
        IR_Spot_Para_t_obj_dst[0].Mode.set(0);
        IR_Spot_Para_t_obj_dst[0].Para_Mode.set((short) 0);
        IR_Spot_Para_t_obj_dst[0].Status[0].set((byte) 0X4F);
        IR_Spot_Para_t_obj_dst[0].Status[1].set((byte) 0X4B);
        IR_Spot_Para_t_obj_dst[0].Status[2].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[0].Status[3].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[0].Status[4].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[0].Status[5].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[0].Reserved[0].set((short) 0X0000);
        IR_Spot_Para_t_obj_dst[0].Reserved[1].set((short) 0X0000);
        IR_Spot_Para_t_obj_dst[0].Reserved[2].set((short) 0X0000);


        // Slots 1 and 2 share most defaults with slot 0 but stay closed, with position 0 and
        // temperature 1000.
        IR_Spot_Para_t_obj_dst[1] = new IR_Spot_Para_t();
        IR_Spot_Para_t_obj_dst[1].Opened_Flag.set((short) 0);
        IR_Spot_Para_t_obj_dst[1].Emiss.set((short) 20);
        IR_Spot_Para_t_obj_dst[1].Posx.set(0);
        IR_Spot_Para_t_obj_dst[1].Posy.set(0);
        IR_Spot_Para_t_obj_dst[1].AD_Value.set(0);
        IR_Spot_Para_t_obj_dst[1].Temp.set(1000);
        IR_Spot_Para_t_obj_dst[1].Dist.set(5);
        IR_Spot_Para_t_obj_dst[1].Env.set(1250);
        IR_Spot_Para_t_obj_dst[1].Humid.set((short) 50);
        IR_Spot_Para_t_obj_dst[1].Modify.set((short) 1);
        IR_Spot_Para_t_obj_dst[1].Ref_Temp.set(1250);
        IR_Spot_Para_t_obj_dst[1].Offset_Temp.set(1000);
        IR_Spot_Para_t_obj_dst[1].Mode.set(0);
        IR_Spot_Para_t_obj_dst[1].Para_Mode.set((short) 0);
        IR_Spot_Para_t_obj_dst[1].Status[0].set((byte) 0X4F);
        IR_Spot_Para_t_obj_dst[1].Status[1].set((byte) 0X4B);
        IR_Spot_Para_t_obj_dst[1].Status[2].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[1].Status[3].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[1].Status[4].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[1].Status[5].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[1].Reserved[0].set((short) 0X0000);
        IR_Spot_Para_t_obj_dst[1].Reserved[1].set((short) 0X0000);
        IR_Spot_Para_t_obj_dst[1].Reserved[2].set((short) 0X0000);


        IR_Spot_Para_t_obj_dst[2] = new IR_Spot_Para_t();
        IR_Spot_Para_t_obj_dst[2].Opened_Flag.set((short) 0);
        IR_Spot_Para_t_obj_dst[2].Emiss.set((short) 20);
        IR_Spot_Para_t_obj_dst[2].Posx.set(0);
        IR_Spot_Para_t_obj_dst[2].Posy.set(0);
        IR_Spot_Para_t_obj_dst[2].AD_Value.set(0);
        IR_Spot_Para_t_obj_dst[2].Temp.set(1000);
        IR_Spot_Para_t_obj_dst[2].Dist.set(5);
        IR_Spot_Para_t_obj_dst[2].Env.set(1250);
        IR_Spot_Para_t_obj_dst[2].Humid.set((short) 50);
        IR_Spot_Para_t_obj_dst[2].Modify.set((short) 1);
        IR_Spot_Para_t_obj_dst[2].Ref_Temp.set(1250);
        IR_Spot_Para_t_obj_dst[2].Offset_Temp.set(1000);
        IR_Spot_Para_t_obj_dst[2].Mode.set(0);
        IR_Spot_Para_t_obj_dst[2].Para_Mode.set((short) 0);
        IR_Spot_Para_t_obj_dst[2].Status[0].set((byte) 0X4F);
        IR_Spot_Para_t_obj_dst[2].Status[1].set((byte) 0X4B);
        IR_Spot_Para_t_obj_dst[2].Status[2].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[2].Status[3].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[2].Status[4].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[2].Status[5].set((byte) 0X00);
        IR_Spot_Para_t_obj_dst[2].Reserved[0].set((short) 0X0000);
        IR_Spot_Para_t_obj_dst[2].Reserved[1].set((short) 0X0000);
        IR_Spot_Para_t_obj_dst[2].Reserved[2].set((short) 0X0000);


        // Slots 3 to 15 are fully zeroed.
        for (int i = 3; i < 16; i++) {
            IR_Spot_Para_t_obj_dst[i] = new IR_Spot_Para_t();
            IR_Spot_Para_t_obj_dst[i].Opened_Flag.set((short) 0);
            IR_Spot_Para_t_obj_dst[i].Emiss.set((short) 0);
            IR_Spot_Para_t_obj_dst[i].Posx.set(0);
            IR_Spot_Para_t_obj_dst[i].Posy.set(0);
            IR_Spot_Para_t_obj_dst[i].AD_Value.set(0);
            IR_Spot_Para_t_obj_dst[i].Temp.set(0);
            IR_Spot_Para_t_obj_dst[i].Dist.set(0);
            IR_Spot_Para_t_obj_dst[i].Env.set(0);
            IR_Spot_Para_t_obj_dst[i].Humid.set((short) 0);
            IR_Spot_Para_t_obj_dst[i].Modify.set((short) 0);
            IR_Spot_Para_t_obj_dst[i].Ref_Temp.set(0);
            IR_Spot_Para_t_obj_dst[i].Offset_Temp.set(0);
            IR_Spot_Para_t_obj_dst[i].Mode.set(0);
            IR_Spot_Para_t_obj_dst[i].Para_Mode.set((short) 0);
            IR_Spot_Para_t_obj_dst[i].Status[0].set((byte) 0X00);
            IR_Spot_Para_t_obj_dst[i].Status[1].set((byte) 0X00);
            IR_Spot_Para_t_obj_dst[i].Status[2].set((byte) 0X00);
            IR_Spot_Para_t_obj_dst[i].Status[3].set((byte) 0X00);
            IR_Spot_Para_t_obj_dst[i].Status[4].set((byte) 0X00);
            IR_Spot_Para_t_obj_dst[i].Status[5].set((byte) 0X00);
            IR_Spot_Para_t_obj_dst[i].Reserved[0].set((short) 0X0000);
            IR_Spot_Para_t_obj_dst[i].Reserved[1].set((short) 0X0000);
            IR_Spot_Para_t_obj_dst[i].Reserved[2].set((short) 0X0000);
        }


    }

    /**
     * All eight area slots are created and zeroed; none is opened.
     */
    private void Init_IR_Area_Para_t() {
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
            IR_Area_Para_t_obj_dst[i].Dist.set(0);
            IR_Area_Para_t_obj_dst[i].Env.set(0);
            IR_Area_Para_t_obj_dst[i].Humid.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Modify.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Ref_Temp.set(0);
            IR_Area_Para_t_obj_dst[i].Offset_Temp.set(0);
            IR_Area_Para_t_obj_dst[i].Max_x.set(0);
            IR_Area_Para_t_obj_dst[i].Max_y.set(0);
            IR_Area_Para_t_obj_dst[i].Min_x.set(0);
            IR_Area_Para_t_obj_dst[i].Min_y.set(0);
            IR_Area_Para_t_obj_dst[i].Max_Switch.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Min_Switch.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Averg_Switch.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Para_Mode.set((short) 0);
            IR_Area_Para_t_obj_dst[i].Max_Status[0].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Max_Status[1].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Max_Status[2].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Max_Status[3].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Max_Status[4].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Max_Status[5].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Min_Status[0].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Min_Status[1].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Min_Status[2].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Min_Status[3].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Min_Status[4].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Min_Status[5].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Averg_Status[0].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Averg_Status[1].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Averg_Status[2].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Averg_Status[3].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Averg_Status[4].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Averg_Status[5].set((byte) 0X00);
            IR_Area_Para_t_obj_dst[i].Reserved[0].set((short) 0X0000);
            IR_Area_Para_t_obj_dst[i].Reserved[1].set((short) 0X0000);

        }

    }

    /**
     * Both line slots are created and zeroed; none is opened.
     */
    private void Init_IR_Line_Para_t() {
        for (int i = 0; i < 2; i++) {
            IR_Line_Para_t_obj_dst[i] = new IR_Line_Para_t();
            IR_Line_Para_t_obj_dst[i].Opened_Flag.set((short) 0);
            IR_Line_Para_t_obj_dst[i].Emiss.set((short) 0);
            IR_Line_Para_t_obj_dst[i].Row.set(0);
            IR_Line_Para_t_obj_dst[i].Column.set(0);
            IR_Line_Para_t_obj_dst[i].AD_Value.set(0);
            IR_Line_Para_t_obj_dst[i].Temp.set(0);
            IR_Line_Para_t_obj_dst[i].Dist.set(0);
            IR_Line_Para_t_obj_dst[i].Env.set(0);
            IR_Line_Para_t_obj_dst[i].Humid.set((short) 0);
            IR_Line_Para_t_obj_dst[i].Modify.set((short) 0);
            IR_Line_Para_t_obj_dst[i].Ref_Temp.set(0);
            IR_Line_Para_t_obj_dst[i].Offset_Temp.set(0);
            IR_Line_Para_t_obj_dst[i].Para_Mode.set((short) 0);
            IR_Line_Para_t_obj_dst[i].Status[0].set((byte) 0X00);
            IR_Line_Para_t_obj_dst[i].Status[1].set((byte) 0X00);
            IR_Line_Para_t_obj_dst[i].Status[2].set((byte) 0X00);
            IR_Line_Para_t_obj_dst[i].Status[3].set((byte) 0X00);
            IR_Line_Para_t_obj_dst[i].Status[4].set((byte) 0X00);
            IR_Line_Para_t_obj_dst[i].Status[5].set((byte) 0X00);
            IR_Line_Para_t_obj_dst[i].Reserved[0].set((short) 0X0000);
            IR_Line_Para_t_obj_dst[i].Reserved[1].set((short) 0X0000);
            IR_Line_Para_t_obj_dst[i].Reserved[2].set((short) 0X0000);
            IR_Line_Para_t_obj_dst[i].Reserved[3].set((short) 0X0000);
            IR_Line_Para_t_obj_dst[i].Reserved[4].set((short) 0X0000);
        }

    }

    /**
     * Writes zero to each of the 192 reserved bytes.
     */
    private void Init_IR_Para_t_reserved() {
        for (int i = 0; i < 192; i++) {
            IR_Para_t_reserved[i] = 0X00;
        }

    }

    /**
     * Every one of the 256 table indices is set explicitly from fixed byte values; get_IR_Temp_Tab
     * returns this table as it is.
     */
    private void Init_IR_Temp_Tab() {
        IR_Temp_Tab[0] = (byte) 0x16;
        IR_Temp_Tab[1] = (byte) 0x00;
        IR_Temp_Tab[2] = (byte) 0x00;
        IR_Temp_Tab[3] = (byte) 0x00;
        IR_Temp_Tab[4] = (byte) 0x81;
        IR_Temp_Tab[5] = (byte) 0x7E;
        IR_Temp_Tab[6] = (byte) 0xD7;
        IR_Temp_Tab[7] = (byte) 0x7E;
        IR_Temp_Tab[8] = (byte) 0x2D;
        IR_Temp_Tab[9] = (byte) 0x7F;
        IR_Temp_Tab[10] = (byte) 0x95;
        IR_Temp_Tab[11] = (byte) 0x7F;
        IR_Temp_Tab[12] = (byte) 0x00;
        IR_Temp_Tab[13] = (byte) 0x80;
        IR_Temp_Tab[14] = (byte) 0x78;
        IR_Temp_Tab[15] = (byte) 0x80;
        IR_Temp_Tab[16] = (byte) 0xF8;
        IR_Temp_Tab[17] = (byte) 0x80;
        IR_Temp_Tab[18] = (byte) 0x85;
        IR_Temp_Tab[19] = (byte) 0x81;
        IR_Temp_Tab[20] = (byte) 0x1E;
        IR_Temp_Tab[21] = (byte) 0x82;
        IR_Temp_Tab[22] = (byte) 0xBE;
        IR_Temp_Tab[23] = (byte) 0x82;
        IR_Temp_Tab[24] = (byte) 0x73;
        IR_Temp_Tab[25] = (byte) 0x83;
        IR_Temp_Tab[26] = (byte) 0x35;
        IR_Temp_Tab[27] = (byte) 0x84;
        IR_Temp_Tab[28] = (byte) 0xEE;
        IR_Temp_Tab[29] = (byte) 0x84;
        IR_Temp_Tab[30] = (byte) 0x2C;
        IR_Temp_Tab[31] = (byte) 0x85;
        IR_Temp_Tab[32] = (byte) 0xA0;
        IR_Temp_Tab[33] = (byte) 0x86;
        IR_Temp_Tab[34] = (byte) 0x65;
        IR_Temp_Tab[35] = (byte) 0x87;
        IR_Temp_Tab[36] = (byte) 0x67;
        IR_Temp_Tab[37] = (byte) 0x88;
        IR_Temp_Tab[38] = (byte) 0x9A;
        IR_Temp_Tab[39] = (byte) 0x8D;
        IR_Temp_Tab[40] = (byte) 0xDF;
        IR_Temp_Tab[41] = (byte) 0x93;
        IR_Temp_Tab[42] = (byte) 0x6C;
        IR_Temp_Tab[43] = (byte) 0x9B;
        IR_Temp_Tab[44] = (byte) 0x8D;
        IR_Temp_Tab[45] = (byte) 0xA3;
        IR_Temp_Tab[46] = (byte) 0x2D;
        IR_Temp_Tab[47] = (byte) 0xA5;
        IR_Temp_Tab[48] = (byte) 0x00;
        IR_Temp_Tab[49] = (byte) 0x00;
        IR_Temp_Tab[50] = (byte) 0x00;
        IR_Temp_Tab[51] = (byte) 0x00;
        IR_Temp_Tab[52] = (byte) 0x00;
        IR_Temp_Tab[53] = (byte) 0x00;
        IR_Temp_Tab[54] = (byte) 0x00;
        IR_Temp_Tab[55] = (byte) 0x00;
        IR_Temp_Tab[56] = (byte) 0x00;
        IR_Temp_Tab[57] = (byte) 0x00;
        IR_Temp_Tab[58] = (byte) 0x00;
        IR_Temp_Tab[59] = (byte) 0x00;
        IR_Temp_Tab[60] = (byte) 0x00;
        IR_Temp_Tab[61] = (byte) 0x00;
        IR_Temp_Tab[62] = (byte) 0x00;
        IR_Temp_Tab[63] = (byte) 0x00;
        IR_Temp_Tab[64] = (byte) 0x00;
        IR_Temp_Tab[65] = (byte) 0x00;
        IR_Temp_Tab[66] = (byte) 0x00;
        IR_Temp_Tab[67] = (byte) 0x00;
        IR_Temp_Tab[68] = (byte) 0x00;
        IR_Temp_Tab[69] = (byte) 0x00;
        IR_Temp_Tab[70] = (byte) 0x00;
        IR_Temp_Tab[71] = (byte) 0x00;
        IR_Temp_Tab[72] = (byte) 0x00;
        IR_Temp_Tab[73] = (byte) 0x00;
        IR_Temp_Tab[74] = (byte) 0x00;
        IR_Temp_Tab[75] = (byte) 0x00;
        IR_Temp_Tab[76] = (byte) 0x00;
        IR_Temp_Tab[77] = (byte) 0x00;
        IR_Temp_Tab[78] = (byte) 0x00;
        IR_Temp_Tab[79] = (byte) 0x00;
        IR_Temp_Tab[80] = (byte) 0x00;
        IR_Temp_Tab[81] = (byte) 0x00;
        IR_Temp_Tab[82] = (byte) 0x00;
        IR_Temp_Tab[83] = (byte) 0x00;
        IR_Temp_Tab[84] = (byte) 0x00;
        IR_Temp_Tab[85] = (byte) 0x00;
        IR_Temp_Tab[86] = (byte) 0x00;
        IR_Temp_Tab[87] = (byte) 0x00;
        IR_Temp_Tab[88] = (byte) 0x00;
        IR_Temp_Tab[89] = (byte) 0x00;
        IR_Temp_Tab[90] = (byte) 0x00;
        IR_Temp_Tab[91] = (byte) 0x00;
        IR_Temp_Tab[92] = (byte) 0x00;
        IR_Temp_Tab[93] = (byte) 0x00;
        IR_Temp_Tab[94] = (byte) 0x00;
        IR_Temp_Tab[95] = (byte) 0x00;
        IR_Temp_Tab[96] = (byte) 0x00;
        IR_Temp_Tab[97] = (byte) 0x00;
        IR_Temp_Tab[98] = (byte) 0x00;
        IR_Temp_Tab[99] = (byte) 0x00;
        IR_Temp_Tab[100] = (byte) 0x00;
        IR_Temp_Tab[101] = (byte) 0x00;
        IR_Temp_Tab[102] = (byte) 0x00;
        IR_Temp_Tab[103] = (byte) 0x00;
        IR_Temp_Tab[104] = (byte) 0x00;
        IR_Temp_Tab[105] = (byte) 0x00;
        IR_Temp_Tab[106] = (byte) 0x00;
        IR_Temp_Tab[107] = (byte) 0x00;
        IR_Temp_Tab[108] = (byte) 0x00;
        IR_Temp_Tab[109] = (byte) 0x00;
        IR_Temp_Tab[110] = (byte) 0x00;
        IR_Temp_Tab[111] = (byte) 0x00;
        IR_Temp_Tab[112] = (byte) 0x00;
        IR_Temp_Tab[113] = (byte) 0x00;
        IR_Temp_Tab[114] = (byte) 0x00;
        IR_Temp_Tab[115] = (byte) 0x00;
        IR_Temp_Tab[116] = (byte) 0x00;
        IR_Temp_Tab[117] = (byte) 0x00;
        IR_Temp_Tab[118] = (byte) 0x00;
        IR_Temp_Tab[119] = (byte) 0x00;
        IR_Temp_Tab[120] = (byte) 0x00;
        IR_Temp_Tab[121] = (byte) 0x00;
        IR_Temp_Tab[122] = (byte) 0x00;
        IR_Temp_Tab[123] = (byte) 0x00;
        IR_Temp_Tab[124] = (byte) 0x16;
        IR_Temp_Tab[125] = (byte) 0x00;
        IR_Temp_Tab[126] = (byte) 0x00;
        IR_Temp_Tab[127] = (byte) 0x00;
        IR_Temp_Tab[128] = (byte) 0xF6;
        IR_Temp_Tab[129] = (byte) 0xFF;
        IR_Temp_Tab[130] = (byte) 0x00;
        IR_Temp_Tab[131] = (byte) 0x00;
        IR_Temp_Tab[132] = (byte) 0x0A;
        IR_Temp_Tab[133] = (byte) 0x00;
        IR_Temp_Tab[134] = (byte) 0x14;
        IR_Temp_Tab[135] = (byte) 0x00;
        IR_Temp_Tab[136] = (byte) 0x1E;
        IR_Temp_Tab[137] = (byte) 0x00;
        IR_Temp_Tab[138] = (byte) 0x18;
        IR_Temp_Tab[139] = (byte) 0x00;
        IR_Temp_Tab[140] = (byte) 0x32;
        IR_Temp_Tab[141] = (byte) 0x00;
        IR_Temp_Tab[142] = (byte) 0x3C;
        IR_Temp_Tab[143] = (byte) 0x00;
        IR_Temp_Tab[144] = (byte) 0x46;
        IR_Temp_Tab[145] = (byte) 0x00;
        IR_Temp_Tab[146] = (byte) 0x50;
        IR_Temp_Tab[147] = (byte) 0x00;
        IR_Temp_Tab[148] = (byte) 0x5A;
        IR_Temp_Tab[149] = (byte) 0x00;
        IR_Temp_Tab[150] = (byte) 0x64;
        IR_Temp_Tab[151] = (byte) 0x00;
        IR_Temp_Tab[152] = (byte) 0x63;
        IR_Temp_Tab[153] = (byte) 0x00;
        IR_Temp_Tab[154] = (byte) 0x78;
        IR_Temp_Tab[155] = (byte) 0x00;
        IR_Temp_Tab[156] = (byte) 0x82;
        IR_Temp_Tab[157] = (byte) 0x00;
        IR_Temp_Tab[158] = (byte) 0x8C;
        IR_Temp_Tab[159] = (byte) 0x00;
        IR_Temp_Tab[160] = (byte) 0x96;
        IR_Temp_Tab[161] = (byte) 0x00;
        IR_Temp_Tab[162] = (byte) 0xC8;
        IR_Temp_Tab[163] = (byte) 0x00;
        IR_Temp_Tab[164] = (byte) 0xFA;
        IR_Temp_Tab[165] = (byte) 0x00;
        IR_Temp_Tab[166] = (byte) 0x2C;
        IR_Temp_Tab[167] = (byte) 0x01;
        IR_Temp_Tab[168] = (byte) 0x5E;
        IR_Temp_Tab[169] = (byte) 0x01;
        IR_Temp_Tab[170] = (byte) 0x68;
        IR_Temp_Tab[171] = (byte) 0x01;
        IR_Temp_Tab[172] = (byte) 0x00;
        IR_Temp_Tab[173] = (byte) 0x00;
        IR_Temp_Tab[174] = (byte) 0x00;
        IR_Temp_Tab[175] = (byte) 0x00;
        IR_Temp_Tab[176] = (byte) 0x00;
        IR_Temp_Tab[177] = (byte) 0x00;
        IR_Temp_Tab[178] = (byte) 0x00;
        IR_Temp_Tab[179] = (byte) 0x00;
        IR_Temp_Tab[180] = (byte) 0x00;
        IR_Temp_Tab[181] = (byte) 0x00;
        IR_Temp_Tab[182] = (byte) 0x00;
        IR_Temp_Tab[183] = (byte) 0x00;
        IR_Temp_Tab[184] = (byte) 0x00;
        IR_Temp_Tab[185] = (byte) 0x00;
        IR_Temp_Tab[186] = (byte) 0x00;
        IR_Temp_Tab[187] = (byte) 0x00;
        IR_Temp_Tab[188] = (byte) 0x00;
        IR_Temp_Tab[189] = (byte) 0x00;
        IR_Temp_Tab[190] = (byte) 0x00;
        IR_Temp_Tab[191] = (byte) 0x00;
        IR_Temp_Tab[192] = (byte) 0x00;
        IR_Temp_Tab[193] = (byte) 0x00;
        IR_Temp_Tab[194] = (byte) 0x00;
        IR_Temp_Tab[195] = (byte) 0x00;
        IR_Temp_Tab[196] = (byte) 0x00;
        IR_Temp_Tab[197] = (byte) 0x00;
        IR_Temp_Tab[198] = (byte) 0x00;
        IR_Temp_Tab[199] = (byte) 0x00;
        IR_Temp_Tab[200] = (byte) 0x00;
        IR_Temp_Tab[201] = (byte) 0x00;
        IR_Temp_Tab[202] = (byte) 0x00;
        IR_Temp_Tab[203] = (byte) 0x00;
        IR_Temp_Tab[204] = (byte) 0x00;
        IR_Temp_Tab[205] = (byte) 0x00;
        IR_Temp_Tab[206] = (byte) 0x00;
        IR_Temp_Tab[207] = (byte) 0x00;
        IR_Temp_Tab[208] = (byte) 0x00;
        IR_Temp_Tab[209] = (byte) 0x00;
        IR_Temp_Tab[210] = (byte) 0x00;
        IR_Temp_Tab[211] = (byte) 0x00;
        IR_Temp_Tab[212] = (byte) 0x00;
        IR_Temp_Tab[213] = (byte) 0x00;
        IR_Temp_Tab[214] = (byte) 0x00;
        IR_Temp_Tab[215] = (byte) 0x00;
        IR_Temp_Tab[216] = (byte) 0x00;
        IR_Temp_Tab[217] = (byte) 0x00;
        IR_Temp_Tab[218] = (byte) 0x00;
        IR_Temp_Tab[219] = (byte) 0x00;
        IR_Temp_Tab[220] = (byte) 0x00;
        IR_Temp_Tab[221] = (byte) 0x00;
        IR_Temp_Tab[222] = (byte) 0x00;
        IR_Temp_Tab[223] = (byte) 0x00;
        IR_Temp_Tab[224] = (byte) 0x00;
        IR_Temp_Tab[225] = (byte) 0x00;
        IR_Temp_Tab[226] = (byte) 0x00;
        IR_Temp_Tab[227] = (byte) 0x00;
        IR_Temp_Tab[228] = (byte) 0x00;
        IR_Temp_Tab[229] = (byte) 0x00;
        IR_Temp_Tab[230] = (byte) 0x00;
        IR_Temp_Tab[231] = (byte) 0x00;
        IR_Temp_Tab[232] = (byte) 0x00;
        IR_Temp_Tab[233] = (byte) 0x00;
        IR_Temp_Tab[234] = (byte) 0x00;
        IR_Temp_Tab[235] = (byte) 0x00;
        IR_Temp_Tab[236] = (byte) 0x00;
        IR_Temp_Tab[237] = (byte) 0x00;
        IR_Temp_Tab[238] = (byte) 0x00;
        IR_Temp_Tab[239] = (byte) 0x00;
        IR_Temp_Tab[240] = (byte) 0x00;
        IR_Temp_Tab[241] = (byte) 0x00;
        IR_Temp_Tab[242] = (byte) 0x00;
        IR_Temp_Tab[243] = (byte) 0x00;
        IR_Temp_Tab[244] = (byte) 0x00;
        IR_Temp_Tab[245] = (byte) 0x00;
        IR_Temp_Tab[246] = (byte) 0x00;
        IR_Temp_Tab[247] = (byte) 0x00;
        IR_Temp_Tab[248] = (byte) 0x00;
        IR_Temp_Tab[249] = (byte) 0x00;
        IR_Temp_Tab[250] = (byte) 0x00;
        IR_Temp_Tab[251] = (byte) 0x00;
        IR_Temp_Tab[252] = (byte) 0x00;
        IR_Temp_Tab[253] = (byte) 0x00;
        IR_Temp_Tab[254] = (byte) 0x00;
        IR_Temp_Tab[255] = (byte) 0x00;

    }

//--------------------------------------------------转成字节数组-------------------------------------------//

    public byte[] get_File_Para_t() {
        // Serializes the file-parameter block; after the reader, this is the parsed data and not
        // the defaults.
        return File_Para_t_obj_dst.Struct2ByteArray();
    }

    /**
     * Concatenates all 16 entries in index order, the same order the reader walks them; every slot
     * must be non-null, which only the constructors that fill the table ensure.
     */
    public byte[] get_Type_Data_t() {

        byte[] data_type_byte = new byte[0];

        // Each step builds a new array holding everything so far plus one entry.
        for (int i = 0; i < 16; i++) {
            data_type_byte = byteMerger(data_type_byte, Type_Data_t_obj_dst[i].Struct2ByteArray());
        }


        return data_type_byte;
    }

    /**
     * Serializes the current header, default or parsed.
     */
    public byte[] get_IR_Header_t() {
        return IR_Header_t_obj_dst.Struct2ByteArray();
    }

    /**
     * Concatenates all 16 spot records in slot order.
     */
    public byte[] get_IR_Spot_Para_t() {
        byte[] IR_Spot_Para_byte = new byte[0];

        for (int i = 0; i < 16; i++) {
            IR_Spot_Para_byte = byteMerger(IR_Spot_Para_byte, IR_Spot_Para_t_obj_dst[i].Struct2ByteArray());
        }

        return IR_Spot_Para_byte;
    }

    /**
     * Concatenates all 8 area records in slot order.
     */
    public byte[] get_IR_Area_Para_t() {
        byte[] IR_Area_Para_byte = new byte[0];

        for (int i = 0; i < 8; i++) {
            IR_Area_Para_byte = byteMerger(IR_Area_Para_byte, IR_Area_Para_t_obj_dst[i].Struct2ByteArray());
        }

        return IR_Area_Para_byte;
    }

    /**
     * Concatenates both line records in slot order.
     */
    public byte[] get_IR_Line_Para_t() {
        byte[] IR_Line_Para_byte = new byte[0];

        for (int i = 0; i < 2; i++) {
            IR_Line_Para_byte = byteMerger(IR_Line_Para_byte, IR_Line_Para_t_obj_dst[i].Struct2ByteArray());
        }

        return IR_Line_Para_byte;
    }

    /**
     * Returns the field's own array, so a caller writing into it changes this object's bytes.
     */
    public byte[] get_IR_Para_t_reserved() {
        return IR_Para_t_reserved;
    }

    /**
     * Returns the field's own array; only the four-argument constructor fills it.
     */
    public byte[] get_IR_Temp_Tab() {
        return IR_Temp_Tab;
    }

    /**
     * Non-null only after the byte-array constructor found a qualifying type-0 entry.
     */
    public byte[] get_IR_Raw() {
        return ir_raw_data;
    }

    /**
     * Width and height come from the file-parameter block, so after reading a file they are the
     * file's values and not the 90 by 120 constants.
     */
    public Bitmap get_IR_Bitmap() {
        return IRUtil.ByteArraytoBitmap(ir_raw_data, File_Para_t_obj_dst.IR_Width.get(), File_Para_t_obj_dst.IR_Height.get());
    }

    /**
     * Returns the bitmap decoded by the reader, or null when none was decoded.
     */
    public Bitmap get_JPEG_Bitmap() {

        if (JpegBitmap != null) {
            return JpegBitmap;
        } else {
            return null;
        }
    }

    /**
     * IR width as held in the file-parameter block.
     */
    public int get_IR_Width() {
        return File_Para_t_obj_dst.IR_Width.get();
    }

    /**
     * IR height as held in the file-parameter block.
     */
    public int get_IR_Height() {
        return File_Para_t_obj_dst.IR_Height.get();
    }

    /**
     * The saved timestamp string exactly as stored.
     */
    public String get_HIR_Saved_Date() {
        return File_Para_t_obj_dst.Save_Time.get();
    }

    /**
     * Converts hundredths to a fraction, for example 95 to 0.95.
     */
    public float get_IR_Emissivity() {
        return IR_Header_t_obj_dst.Emiss.get() / 100f;
    }

    /**
     * Subtracts the 1000 offset and divides by ten, for example 1363 to 36.3.
     */
    public float get_IR_Max_Temp() {
        return (IR_Header_t_obj_dst.Max_Temp.get() - 1000) / 10.0f;
    }

    /**
     * Same scaling as the maximum, for example 1359 to 35.9.
     */
    public float get_IR_Min_Temp() {
        return (IR_Header_t_obj_dst.Min_Temp.get() - 1000) / 10.0f;
    }

    /**
     * Returns the live list, so changes by the caller show up here.
     */
    public ArrayList<AnalyserBean> get_Analyser_List() {
        return mAnalysersList;
    }

//-----------------------------------------------------工具--------------------------------------------------//

    // Big-endian: b[0] is the most significant byte
    private int toInt(byte b[]) {
        // Each byte is masked after shifting so that sign extension of negative bytes cannot set
        // higher bits. For example, {0x00,0x00,0x27,0x10} gives 10000 and {0xFF,0xFF,0xFF,0xFF}
        // gives -1.
        return ((b[0] << 24) & 0xFF000000) | ((b[1] << 16) & 0xff0000) | ((b[2] << 8) & 0xff00)
                | (b[3] & 0xff);
    }

    /**
     * Allocates a new array of the combined length and copies both inputs into it, the first
     * followed by the second; neither input is modified, and a null argument throws.
     */
    public static byte[] byteMerger(byte[] byte1, byte[] byte2) {
        byte[] byte3 = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, byte3, 0, byte1.length);
        System.arraycopy(byte2, 0, byte3, byte1.length, byte2.length);
        return byte3;
    }

    /**
     * Returns the byte size of the IR parameter area: the header, 16 spots, 8 areas, 2 lines and
     * the 448 fixed bytes. Before measuring it replaces every element of the three parameter
     * arrays with a new instance, so values set in them earlier no longer belong to this object.
     */
    private int get_Image_Para_t_size() {

        // Slot 0 of each array is measured and multiplied by the slot count, so every slot is
        // taken to have the same size.
        for (int i = 0; i < 16; i++) {
            IR_Spot_Para_t_obj_dst[i] = new IR_Spot_Para_t();
        }
        for (int i = 0; i < 8; i++) {
            IR_Area_Para_t_obj_dst[i] = new IR_Area_Para_t();
        }
        for (int i = 0; i < 2; i++) {
            IR_Line_Para_t_obj_dst[i] = new IR_Line_Para_t();
        }

        // The header is measured from the current header object, which the reader has not yet
        // replaced when this runs inside the type-table loop.
        int size = 0;

        size += IR_Header_t_obj_dst.size();
        size += IR_Spot_Para_t_obj_dst[0].size() * 16;
        size += IR_Area_Para_t_obj_dst[0].size() * 8;
        size += IR_Line_Para_t_obj_dst[0].size() * 2;
        // IR_Para_t_reserved (192) + IR_Temp_Tab (256)
        size += 448;


        // The reader subtracts this total from the type-0 block length and skips it at the block's
        // start.
        return size;

    }

    /**
     * 将坐标由90*120映射到x宽高，正向映射
     */
    public static float mapX(float f, int x) {
        // Scales a grid x to a width x: for example, 45 on a 360-pixel width gives 45 * 360 / 90 =
        // 180.
        return (f * x / IRWidth);
    }

    /**
     * 将坐标由90*120映射到y宽高，正向映射
     */
    public static float mapY(float f, int y) {
        // Scales a grid y to a height y: for example, 60 on a 480-pixel height gives 60 * 480 /
        // 120 = 240.
        return (f * y / IRHeight);
    }

    /**
     * 将坐标由 x 宽高映射到 90*120，逆向映射
     *
     * @param x 预览宽
     */
    public static float remapX(float f, int x) {
        // Inverse of mapX; with float division, x = 0 gives Infinity or NaN instead of an
        // exception. For example, 180 on a 360-pixel width gives 45.
        return (f * IRWidth / x);
    }

    /**
     * 将坐标由 y 宽高映射到 90*120，逆向映射
     *
     * @param y 预览高
     */
    public static float remapY(float f, int y) {
        // Inverse of mapY; for example, 240 on a 480-pixel height gives 240 * 120 / 480 = 60, and
        // y = 0 gives Infinity or NaN.
        return (f * IRHeight / y);
    }
}
