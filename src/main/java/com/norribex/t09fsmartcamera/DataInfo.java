/*
 * Builds fixed binary blocks for a file layout by filling struct objects with constant values and
 * serializing each one with Struct2ByteArray. The blocks are a file header, a 16-entry type table,
 * an IR parameter block, a temperature table, and repeated area, line and spot parameter records.
 * Multi-record blocks are built by calling one numbered builder per record and joining the results
 * with DataUtils.byteMerger in call order. Only entries 2 and 3 of the type table depend on an
 * argument, the image width. Every getter creates new structs on each call and shares no mutable
 * state with the others, so callers may invoke them in any order and repeated calls give the same
 * bytes.
 */
package com.norribex.t09fsmartcamera;

import android.content.Context;

import com.norribex.t09fsmartcamera.utils.DataUtils;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.File_Para_t;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.IR_Area_Para_t;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.IR_Line_Para_t;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.IR_Para_t;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.IR_Spot_Para_t;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.IR_Temp_Tab_t;
import com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct.Type_Data_t;

public class DataInfo {

    private Context mContext;

    /**
     * Keeps the given context in mContext. Every byte builder below gives the same output
     * whichever constructor was used, because none of them takes input from the context.
     */
    public DataInfo(Context context) {
        this.mContext = context;
    }

    /**
     * Leaves mContext null. The builders still work, since they depend only on constants and their
     * own arguments.
     */
    public DataInfo() {
    }

    /**
     * Serializes one File_Para_t header whose fields are all constants. The caller cannot set any
     * of its values, so the stored sizes, type code and zoom settings are the same on every call.
     */
    public byte[] getFileParaData() {
        File_Para_t fileParaT = new File_Para_t();
        // The text fields receive fixed strings. How a string longer or shorter than its slot is
        // padded or cut is decided by the struct's string field type, not here.
        fileParaT.Flag.set("DT-982Y");
        // Length takes a long argument, which is why the literal carries the L suffix. The other
        // numeric setters in this method take int or short values.
        fileParaT.Length.set(160L);
        fileParaT.Producer.set("CEM");
        fileParaT.Product_Date.set("2021-05-24");
        fileParaT.Serial_Num.set("200308839");
        fileParaT.Version.set("1.2.3");
        fileParaT.Save_Time.set("20210525095200");
        // The image pair is square at 960 by 960. The addition pair and the IR pair set below are
        // not square, so width and height must not be swapped when these lines are edited.
        fileParaT.Image_Width.set(960);
        fileParaT.Image_Height.set(960);
        fileParaT.Addition_Width.set(1280);
        fileParaT.Addition_Height.set(85);
        fileParaT.IR_Width.set(120);
        fileParaT.IR_Height.set(160);
        // File_Type 1 and TypeNum 3 are plain integers; they are not derived from the type table
        // that getTypeData builds.
        fileParaT.File_Type.set(1);
        fileParaT.TypeNum.set(3);
        fileParaT.TimeStampEnable.set(0);
        // These setters take short, hence the casts. A literal above the short range would
        // silently wrap when cast.
        fileParaT.temp_unit.set((short) 0);
        fileParaT.image_zoom.set((short) 0);
        // The binary literal 0b00000000 is simply 0. Reserved1 on the next line receives
        // 0b01111111, which is 127, the low seven bits set.
        fileParaT.date_formate.set((short) 0b00000000);
        fileParaT.Reserved1.set((short) 0b01111111);
        // The save-as size is written as 600 wide by 800 high. Mix_IR_Zoom 500 and
        // Mix_Visible_Zoom 118 follow as plain ints.
        fileParaT.SaveAs_JPEG_Width.set(600);
        fileParaT.SaveAs_JPEG_Height.set(800);
        fileParaT.Mix_IR_Zoom.set(500);
        fileParaT.Mix_Visible_Zoom.set(118);
        // The four mix offsets are short fields, all zero.
        fileParaT.Mix_IR_Hor_Offset.set((short) 0);
        fileParaT.Mix_IR_Ver_Offset.set((short) 0);
        fileParaT.Mix_Visible_Hor_Offset.set((short) 0);
        fileParaT.Mix_Visible_Ver_Offset.set((short) 0);
        // The reserved field also gets a constant string rather than being left empty.
        fileParaT.reserved.set("RobinTestComplete!");
        // Returns the serialized header; its length is the serialized size of File_Para_t.
        return fileParaT.Struct2ByteArray();
    }

    /**
     * Builds the table of 16 Type_Data_t entries, merged in call order. Entry n comes from
     * getTypeDataN, so each entry's offset in the result follows this sequence. The result is 16
     * times the serialized size of one Type_Data_t. imageWidth is what entries 2 and 3 receive,
     * through their parameter named imageWidth. Example with imageWidth 960: entry 2 gets length
     * 1376 (416 + 960) and entry 3 gets pointer 2144 (1184 + 960). There is no range check, so a
     * negative width gives a length below 416.
     */
    public byte[] getTypeData(int imageWidth, int imageHeigh) {
        byte[] typeData = getTypeData1();
        // Entries 2 and 3 are the only width-dependent entries. With imageWidth 1280, entry 2 gets
        // length 1696 (416 + 1280) and entry 3 gets pointer 2464 (1184 + 1280). Entry 3's pointer
        // minus entry 2's length is always 768, whatever the width.
        typeData = DataUtils.byteMerger(typeData, getTypeData2(imageWidth));
        typeData = DataUtils.byteMerger(typeData, getTypeData3(imageWidth));
        // Entries 4 through 16 come from builders that set every field to 0, so the table has
        // three configured entries followed by thirteen zeroed ones.
        typeData = DataUtils.byteMerger(typeData, getTypeData4());
        typeData = DataUtils.byteMerger(typeData, getTypeData5());
        typeData = DataUtils.byteMerger(typeData, getTypeData6());
        typeData = DataUtils.byteMerger(typeData, getTypeData7());
        typeData = DataUtils.byteMerger(typeData, getTypeData8());
        typeData = DataUtils.byteMerger(typeData, getTypeData9());
        typeData = DataUtils.byteMerger(typeData, getTypeData10());
        typeData = DataUtils.byteMerger(typeData, getTypeData11());
        typeData = DataUtils.byteMerger(typeData, getTypeData12());
        typeData = DataUtils.byteMerger(typeData, getTypeData13());
        typeData = DataUtils.byteMerger(typeData, getTypeData14());
        typeData = DataUtils.byteMerger(typeData, getTypeData15());
        typeData = DataUtils.byteMerger(typeData, getTypeData16());
        // Entry order is fixed by the order of these calls. Swapping two calls moves those entries
        // to each other's offset in the result.
        return typeData;
    }

    /**
     * Serializes an IR_Para_t whose only assignments fill the resveredr array with a counting
     * pattern; every other field keeps its default.
     */
    public byte[] getIrPara() {
        IR_Para_t irParaT = new IR_Para_t();
        // Element i receives i as a short, giving 0, 1, 2 … 191. The resveredr array must hold at
        // least 192 elements, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 192; i++) {
            irParaT.resveredr[i].set((short) i);
        }
        return irParaT.Struct2ByteArray();
    }

    /**
     * Serializes an IR_Temp_Tab_t holding two count fields and two counting arrays.
     */
    public byte[] getTemptab() {
        IR_Temp_Tab_t irTempTabT = new IR_Temp_Tab_t();
        // The two count fields take long literals and are set independently of the loop bounds
        // below; changing a loop does not update them.
        irTempTabT.ad_num.set(23L);
        irTempTabT.temp_num.set(36L);
        // ad[i] receives i for i from 0 to 59. The ad array must have at least 60 elements, or the
        // loop throws.
        for (int i = 0; i < 60; i++) {
            irTempTabT.ad[i].set(i);
        }
        // temp[i] receives i as a short for i from 0 to 63, so the temp array needs at least 64
        // elements.
        for (int i = 0; i < 64; i++) {
            irTempTabT.temp[i].set((short) i);
        }
        return irTempTabT.Struct2ByteArray();
    }

    /**
     * Joins eight area records in call order. All eight builders assign the same constants, so the
     * result is eight copies of one serialized IR_Area_Para_t.
     */
    public byte[] getAreaPara() {
        byte[] areaPara = getAreaPara1();
        areaPara = DataUtils.byteMerger(areaPara, getAreaPara2());
        areaPara = DataUtils.byteMerger(areaPara, getAreaPara3());
        areaPara = DataUtils.byteMerger(areaPara, getAreaPara4());
        areaPara = DataUtils.byteMerger(areaPara, getAreaPara5());
        areaPara = DataUtils.byteMerger(areaPara, getAreaPara6());
        areaPara = DataUtils.byteMerger(areaPara, getAreaPara7());
        areaPara = DataUtils.byteMerger(areaPara, getAreaPara8());
        return areaPara;
    }

    /**
     * Joins two line records, first getLinePara1 and then getLinePara2. Both set identical values,
     * so the two halves of the result are equal.
     */
    public byte[] getLinePara() {
        return DataUtils.byteMerger(getLinePara1(), getLinePara2());
    }

    /**
     * Joins sixteen spot records in call order. Each getSpotParaN assigns the same constants, so
     * every record in the result has the same bytes.
     */
    public byte[] getSpotPara() {
        byte[] spotTempArr = getSpotPara1();
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara2());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara3());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara4());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara5());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara6());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara7());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara8());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara9());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara10());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara11());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara12());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara13());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara14());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara15());
        spotTempArr = DataUtils.byteMerger(spotTempArr, getSpotPara16());
        return spotTempArr;
    }

    /**
     * Serializes one IR_Spot_Para_t with fixed values; it is the first record that getSpotPara
     * joins.
     */
    public byte[] getSpotPara1() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        // Opened_Flag, Emiss, Humid, Modify and Para_Mode take short values, hence the casts. The
        // other numeric fields take int.
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        // Status[i] receives i as a byte for i from 0 to 5. Status must have at least six
        // elements, or the loop throws.
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        // Reserved[i] receives 0, 1 and 2 as shorts, so Reserved must have at least three
        // elements.
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        // Each call creates and serializes a new struct, so editing the returned array does not
        // affect later calls.
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Uses the same assignments as getSpotPara1, producing the second spot record. A value meant
     * only for this slot has to be changed here alone.
     */
    public byte[] getSpotPara2() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 3 with the values of record 1.
     */
    public byte[] getSpotPara3() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 4. Its constants and loops are identical to the earlier spot builders.
     */
    public byte[] getSpotPara4() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 5 with the same field values as getSpotPara1.
     */
    public byte[] getSpotPara5() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 6. An edit to the shared values must be repeated in every spot builder to
     * keep the records equal.
     */
    public byte[] getSpotPara6() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 7 with the common spot constants.
     */
    public byte[] getSpotPara7() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 8. Its Status and Reserved loops write the same 0-based counting values
     * as in record 1.
     */
    public byte[] getSpotPara8() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 9 with the values of record 1.
     */
    public byte[] getSpotPara9() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 10. getSpotPara places it after record 9 through the call order.
     */
    public byte[] getSpotPara10() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 11 with identical assignments.
     */
    public byte[] getSpotPara11() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 12 with the shared spot constants.
     */
    public byte[] getSpotPara12() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 13. Its bytes equal those of every other spot record.
     */
    public byte[] getSpotPara13() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 14 with the values of record 1.
     */
    public byte[] getSpotPara14() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 15 with the common constants.
     */
    public byte[] getSpotPara15() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }

    /**
     * Builds spot record 16, the last one getSpotPara joins. Adding a 17th record would need both
     * a new builder and a new merge call.
     */
    public byte[] getSpotPara16() {
        IR_Spot_Para_t irSpotParaT = new IR_Spot_Para_t();
        irSpotParaT.Opened_Flag.set((short) 9);
        irSpotParaT.Emiss.set((short) 7);
        irSpotParaT.Posx.set(4);
        irSpotParaT.Posy.set(32);
        irSpotParaT.AD_Value.set(78);
        irSpotParaT.Temp.set(33);
        irSpotParaT.Dist.set(54);
        irSpotParaT.Env.set(43);
        irSpotParaT.Humid.set((short) 34);
        irSpotParaT.Modify.set((short) 42);
        irSpotParaT.Ref_Temp.set(67);
        irSpotParaT.Offset_Temp.set(89);
        irSpotParaT.Mode.set(88);
        irSpotParaT.Para_Mode.set((short) 39);
        for (int i = 0; i < 6; i++) {
            irSpotParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 3; i++) {
            irSpotParaT.Reserved[i].set((short) i);
        }
        return irSpotParaT.Struct2ByteArray();
    }


    public byte[] getTypeData1aaa(int imageWidth, int imageHeigh) {
        byte[] bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            Type_Data_t type = new Type_Data_t();
            type.type.set(i);
            type.pointer.set(416 + imageWidth);
            type.length.set(imageHeigh);
            type.resverd.set(0);
            bytes[i] = type.Struct2ByteArray()[i];
        }
        return bytes;
    }

    /**
     * Builds type-table entry 1 with type 4 and zero pointer, length and reserved fields; it is
     * the first block in getTypeData's result.
     */
    public byte[] getTypeData1() {
        Type_Data_t typeData = new Type_Data_t();
        typeData.type.set(4);
        typeData.pointer.set(0);
        typeData.length.set(0);
        typeData.resverd.set(0);
        return typeData.Struct2ByteArray();
    }

    /**
     * Builds entry 2 with type 0 and a length that grows one for one with imageWidth. Width 0
     * gives 416.
     */
    public byte[] getTypeData2(int imageWidth) {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(416 + imageWidth);
        // The pointer is the fixed value 40192 and does not follow imageWidth, unlike the length
        // above it.
        typedata.pointer.set(40192);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 3 with type 6, a fixed length of 124 and a width-dependent pointer.
     */
    public byte[] getTypeData3(int imageWidth) {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(6);
        typedata.length.set(124);
        // The pointer is imageWidth plus 1184, so width 960 gives 2144. The int sum overflows only
        // for widths near Integer.MAX_VALUE.
        typedata.pointer.set(1184 + imageWidth);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 4 with type, length, pointer and reserved all set to 0.
     */
    public byte[] getTypeData4() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 5, another all-zero entry.
     */
    public byte[] getTypeData5() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 6 with every field set to 0.
     */
    public byte[] getTypeData6() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 7; it matches entries 4 through 6.
     */
    public byte[] getTypeData7() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 8 as an all-zero entry.
     */
    public byte[] getTypeData8() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 9 with zero in every field.
     */
    public byte[] getTypeData9() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 10, one more zeroed entry.
     */
    public byte[] getTypeData10() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 11 with all fields 0.
     */
    public byte[] getTypeData11() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 12, identical to the other zero entries.
     */
    public byte[] getTypeData12() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 13 with every field set to 0.
     */
    public byte[] getTypeData13() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 14 as an all-zero entry.
     */
    public byte[] getTypeData14() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 15 with zero type, length, pointer and reserved.
     */
    public byte[] getTypeData15() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Builds entry 16, the last one merged by getTypeData. All its fields are 0, like entries 4
     * through 15.
     */
    public byte[] getTypeData16() {
        Type_Data_t typedata = new Type_Data_t();
        typedata.type.set(0);
        typedata.length.set(0);
        typedata.pointer.set(0);
        typedata.resverd.set(0);
        return typedata.Struct2ByteArray();
    }

    /**
     * Serializes one IR_Area_Para_t with fixed values; it is the first of the eight records that
     * getAreaPara joins.
     */
    public byte[] getAreaPara1() {
        IR_Area_Para_t irAreaParaT = new IR_Area_Para_t();
        irAreaParaT.Opened_Flag.set((short) 33);
        // The two corner points span 77 − 45 = 32 along x and 312 − 236 = 76 along y.
        irAreaParaT.Posx1.set(45);
        irAreaParaT.Posy1.set(236);
        irAreaParaT.Posx2.set(77);
        irAreaParaT.Posy2.set(312);
        irAreaParaT.Averg_AD.set(30);
        // The switch, Emiss, Humid, Para_Mode, Modify and Opened_Flag fields take shorts, hence
        // the casts; the rest take int.
        irAreaParaT.Averg_Switch.set((short) 3);
        irAreaParaT.Averg_Temp.set(34);
        irAreaParaT.Dist.set(3);
        irAreaParaT.Emiss.set((short) 5);
        irAreaParaT.Env.set(3);
        irAreaParaT.Humid.set((short) 45);
        irAreaParaT.Max_AD.set(55);
        irAreaParaT.Max_Temp.set(67);
        irAreaParaT.Max_x.set(30);
        irAreaParaT.Max_y.set(40);
        irAreaParaT.Max_Switch.set((short) 8);
        irAreaParaT.Min_AD.set(8);
        irAreaParaT.Min_Temp.set(33);
        irAreaParaT.Min_x.set(20);
        irAreaParaT.Min_y.set(30);
        irAreaParaT.Min_Switch.set((short) 8);
        irAreaParaT.Para_Mode.set((short) 67);
        irAreaParaT.Modify.set((short) 7);
        irAreaParaT.Ref_Temp.set(46);
        irAreaParaT.Offset_Temp.set(23);
        // Averg_Status, Max_Status and Min_Status each receive the bytes 0 to 5. Each of these
        // arrays must have at least six elements, or its loop throws.
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Averg_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Max_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Min_Status[i].set((byte) i);
        }
        // Reserved receives 0 and 1 as shorts, so it needs at least two elements.
        for (int i = 0; i < 2; i++) {
            irAreaParaT.Reserved[i].set((short) i);
        }
        // Returns a new serialized record on each call.
        return irAreaParaT.Struct2ByteArray();
    }

    /**
     * Builds area record 2 with the same assignments as getAreaPara1.
     */
    public byte[] getAreaPara2() {
        IR_Area_Para_t irAreaParaT = new IR_Area_Para_t();
        irAreaParaT.Opened_Flag.set((short) 33);
        irAreaParaT.Posx1.set(45);
        irAreaParaT.Posy1.set(236);
        irAreaParaT.Posx2.set(77);
        irAreaParaT.Posy2.set(312);
        irAreaParaT.Averg_AD.set(30);
        irAreaParaT.Averg_Switch.set((short) 3);
        irAreaParaT.Averg_Temp.set(34);
        irAreaParaT.Dist.set(3);
        irAreaParaT.Emiss.set((short) 5);
        irAreaParaT.Env.set(3);
        irAreaParaT.Humid.set((short) 45);
        irAreaParaT.Max_AD.set(55);
        irAreaParaT.Max_Temp.set(67);
        irAreaParaT.Max_x.set(30);
        irAreaParaT.Max_y.set(40);
        irAreaParaT.Max_Switch.set((short) 8);
        irAreaParaT.Min_AD.set(8);
        irAreaParaT.Min_Temp.set(33);
        irAreaParaT.Min_x.set(20);
        irAreaParaT.Min_y.set(30);
        irAreaParaT.Min_Switch.set((short) 8);
        irAreaParaT.Para_Mode.set((short) 67);
        irAreaParaT.Modify.set((short) 7);
        irAreaParaT.Ref_Temp.set(46);
        irAreaParaT.Offset_Temp.set(23);
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Averg_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Max_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Min_Status[i].set((byte) i);
        }
        for (int i = 0; i < 2; i++) {
            irAreaParaT.Reserved[i].set((short) i);
        }
        return irAreaParaT.Struct2ByteArray();
    }

    /**
     * Builds area record 3 with the values of record 1.
     */
    public byte[] getAreaPara3() {
        IR_Area_Para_t irAreaParaT = new IR_Area_Para_t();
        irAreaParaT.Opened_Flag.set((short) 33);
        irAreaParaT.Posx1.set(45);
        irAreaParaT.Posy1.set(236);
        irAreaParaT.Posx2.set(77);
        irAreaParaT.Posy2.set(312);
        irAreaParaT.Averg_AD.set(30);
        irAreaParaT.Averg_Switch.set((short) 3);
        irAreaParaT.Averg_Temp.set(34);
        irAreaParaT.Dist.set(3);
        irAreaParaT.Emiss.set((short) 5);
        irAreaParaT.Env.set(3);
        irAreaParaT.Humid.set((short) 45);
        irAreaParaT.Max_AD.set(55);
        irAreaParaT.Max_Temp.set(67);
        irAreaParaT.Max_x.set(30);
        irAreaParaT.Max_y.set(40);
        irAreaParaT.Max_Switch.set((short) 8);
        irAreaParaT.Min_AD.set(8);
        irAreaParaT.Min_Temp.set(33);
        irAreaParaT.Min_x.set(20);
        irAreaParaT.Min_y.set(30);
        irAreaParaT.Min_Switch.set((short) 8);
        irAreaParaT.Para_Mode.set((short) 67);
        irAreaParaT.Modify.set((short) 7);
        irAreaParaT.Ref_Temp.set(46);
        irAreaParaT.Offset_Temp.set(23);
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Averg_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Max_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Min_Status[i].set((byte) i);
        }
        for (int i = 0; i < 2; i++) {
            irAreaParaT.Reserved[i].set((short) i);
        }
        return irAreaParaT.Struct2ByteArray();
    }

    /**
     * Builds area record 4. Its corner points and statistics match the other area records.
     */
    public byte[] getAreaPara4() {
        IR_Area_Para_t irAreaParaT = new IR_Area_Para_t();
        irAreaParaT.Opened_Flag.set((short) 33);
        irAreaParaT.Posx1.set(45);
        irAreaParaT.Posy1.set(236);
        irAreaParaT.Posx2.set(77);
        irAreaParaT.Posy2.set(312);
        irAreaParaT.Averg_AD.set(30);
        irAreaParaT.Averg_Switch.set((short) 3);
        irAreaParaT.Averg_Temp.set(34);
        irAreaParaT.Dist.set(3);
        irAreaParaT.Emiss.set((short) 5);
        irAreaParaT.Env.set(3);
        irAreaParaT.Humid.set((short) 45);
        irAreaParaT.Max_AD.set(55);
        irAreaParaT.Max_Temp.set(67);
        irAreaParaT.Max_x.set(30);
        irAreaParaT.Max_y.set(40);
        irAreaParaT.Max_Switch.set((short) 8);
        irAreaParaT.Min_AD.set(8);
        irAreaParaT.Min_Temp.set(33);
        irAreaParaT.Min_x.set(20);
        irAreaParaT.Min_y.set(30);
        irAreaParaT.Min_Switch.set((short) 8);
        irAreaParaT.Para_Mode.set((short) 67);
        irAreaParaT.Modify.set((short) 7);
        irAreaParaT.Ref_Temp.set(46);
        irAreaParaT.Offset_Temp.set(23);
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Averg_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Max_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Min_Status[i].set((byte) i);
        }
        for (int i = 0; i < 2; i++) {
            irAreaParaT.Reserved[i].set((short) i);
        }
        return irAreaParaT.Struct2ByteArray();
    }

    /**
     * Builds area record 5 with the common area constants.
     */
    public byte[] getAreaPara5() {
        IR_Area_Para_t irAreaParaT = new IR_Area_Para_t();
        irAreaParaT.Opened_Flag.set((short) 33);
        irAreaParaT.Posx1.set(45);
        irAreaParaT.Posy1.set(236);
        irAreaParaT.Posx2.set(77);
        irAreaParaT.Posy2.set(312);
        irAreaParaT.Averg_AD.set(30);
        irAreaParaT.Averg_Switch.set((short) 3);
        irAreaParaT.Averg_Temp.set(34);
        irAreaParaT.Dist.set(3);
        irAreaParaT.Emiss.set((short) 5);
        irAreaParaT.Env.set(3);
        irAreaParaT.Humid.set((short) 45);
        irAreaParaT.Max_AD.set(55);
        irAreaParaT.Max_Temp.set(67);
        irAreaParaT.Max_x.set(30);
        irAreaParaT.Max_y.set(40);
        irAreaParaT.Max_Switch.set((short) 8);
        irAreaParaT.Min_AD.set(8);
        irAreaParaT.Min_Temp.set(33);
        irAreaParaT.Min_x.set(20);
        irAreaParaT.Min_y.set(30);
        irAreaParaT.Min_Switch.set((short) 8);
        irAreaParaT.Para_Mode.set((short) 67);
        irAreaParaT.Modify.set((short) 7);
        irAreaParaT.Ref_Temp.set(46);
        irAreaParaT.Offset_Temp.set(23);
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Averg_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Max_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Min_Status[i].set((byte) i);
        }
        for (int i = 0; i < 2; i++) {
            irAreaParaT.Reserved[i].set((short) i);
        }
        return irAreaParaT.Struct2ByteArray();
    }

    /**
     * Builds area record 6. A change meant for all records must be repeated in each area builder.
     */
    public byte[] getAreaPara6() {
        IR_Area_Para_t irAreaParaT = new IR_Area_Para_t();
        irAreaParaT.Opened_Flag.set((short) 33);
        irAreaParaT.Posx1.set(45);
        irAreaParaT.Posy1.set(236);
        irAreaParaT.Posx2.set(77);
        irAreaParaT.Posy2.set(312);
        irAreaParaT.Averg_AD.set(30);
        irAreaParaT.Averg_Switch.set((short) 3);
        irAreaParaT.Averg_Temp.set(34);
        irAreaParaT.Dist.set(3);
        irAreaParaT.Emiss.set((short) 5);
        irAreaParaT.Env.set(3);
        irAreaParaT.Humid.set((short) 45);
        irAreaParaT.Max_AD.set(55);
        irAreaParaT.Max_Temp.set(67);
        irAreaParaT.Max_x.set(30);
        irAreaParaT.Max_y.set(40);
        irAreaParaT.Max_Switch.set((short) 8);
        irAreaParaT.Min_AD.set(8);
        irAreaParaT.Min_Temp.set(33);
        irAreaParaT.Min_x.set(20);
        irAreaParaT.Min_y.set(30);
        irAreaParaT.Min_Switch.set((short) 8);
        irAreaParaT.Para_Mode.set((short) 67);
        irAreaParaT.Modify.set((short) 7);
        irAreaParaT.Ref_Temp.set(46);
        irAreaParaT.Offset_Temp.set(23);
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Averg_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Max_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Min_Status[i].set((byte) i);
        }
        for (int i = 0; i < 2; i++) {
            irAreaParaT.Reserved[i].set((short) i);
        }
        return irAreaParaT.Struct2ByteArray();
    }

    /**
     * Builds area record 7 with the values of record 1.
     */
    public byte[] getAreaPara7() {
        IR_Area_Para_t irAreaParaT = new IR_Area_Para_t();
        irAreaParaT.Opened_Flag.set((short) 33);
        irAreaParaT.Posx1.set(45);
        irAreaParaT.Posy1.set(236);
        irAreaParaT.Posx2.set(77);
        irAreaParaT.Posy2.set(312);
        irAreaParaT.Averg_AD.set(30);
        irAreaParaT.Averg_Switch.set((short) 3);
        irAreaParaT.Averg_Temp.set(34);
        irAreaParaT.Dist.set(3);
        irAreaParaT.Emiss.set((short) 5);
        irAreaParaT.Env.set(3);
        irAreaParaT.Humid.set((short) 45);
        irAreaParaT.Max_AD.set(55);
        irAreaParaT.Max_Temp.set(67);
        irAreaParaT.Max_x.set(30);
        irAreaParaT.Max_y.set(40);
        irAreaParaT.Max_Switch.set((short) 8);
        irAreaParaT.Min_AD.set(8);
        irAreaParaT.Min_Temp.set(33);
        irAreaParaT.Min_x.set(20);
        irAreaParaT.Min_y.set(30);
        irAreaParaT.Min_Switch.set((short) 8);
        irAreaParaT.Para_Mode.set((short) 67);
        irAreaParaT.Modify.set((short) 7);
        irAreaParaT.Ref_Temp.set(46);
        irAreaParaT.Offset_Temp.set(23);
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Averg_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Max_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Min_Status[i].set((byte) i);
        }
        for (int i = 0; i < 2; i++) {
            irAreaParaT.Reserved[i].set((short) i);
        }
        return irAreaParaT.Struct2ByteArray();
    }

    /**
     * Builds area record 8, the last one getAreaPara joins.
     */
    public byte[] getAreaPara8() {
        IR_Area_Para_t irAreaParaT = new IR_Area_Para_t();
        irAreaParaT.Opened_Flag.set((short) 33);
        irAreaParaT.Posx1.set(45);
        irAreaParaT.Posy1.set(236);
        irAreaParaT.Posx2.set(77);
        irAreaParaT.Posy2.set(312);
        irAreaParaT.Averg_AD.set(30);
        irAreaParaT.Averg_Switch.set((short) 3);
        irAreaParaT.Averg_Temp.set(34);
        irAreaParaT.Dist.set(3);
        irAreaParaT.Emiss.set((short) 5);
        irAreaParaT.Env.set(3);
        irAreaParaT.Humid.set((short) 45);
        irAreaParaT.Max_AD.set(55);
        irAreaParaT.Max_Temp.set(67);
        irAreaParaT.Max_x.set(30);
        irAreaParaT.Max_y.set(40);
        irAreaParaT.Max_Switch.set((short) 8);
        irAreaParaT.Min_AD.set(8);
        irAreaParaT.Min_Temp.set(33);
        irAreaParaT.Min_x.set(20);
        irAreaParaT.Min_y.set(30);
        irAreaParaT.Min_Switch.set((short) 8);
        irAreaParaT.Para_Mode.set((short) 67);
        irAreaParaT.Modify.set((short) 7);
        irAreaParaT.Ref_Temp.set(46);
        irAreaParaT.Offset_Temp.set(23);
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Averg_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Max_Status[i].set((byte) i);
        }
        for (int i = 0; i < 6; i++) {
            irAreaParaT.Min_Status[i].set((byte) i);
        }
        for (int i = 0; i < 2; i++) {
            irAreaParaT.Reserved[i].set((short) i);
        }
        return irAreaParaT.Struct2ByteArray();
    }

    /**
     * Serializes one IR_Line_Para_t with fixed values; it is the first of the two records that
     * getLinePara joins.
     */
    public byte[] getLinePara1() {
        IR_Line_Para_t irLineParaT = new IR_Line_Para_t();
        irLineParaT.Opened_Flag.set((short) 3);
        irLineParaT.Emiss.set((short) 7);
        // Row 8 and Column 9 are plain int settings, while Opened_Flag, Emiss, Humid, Modify and
        // Para_Mode need short casts.
        irLineParaT.Row.set(8);
        irLineParaT.Column.set(9);
        irLineParaT.AD_Value.set(99);
        irLineParaT.Temp.set(67);
        irLineParaT.Dist.set(68);
        irLineParaT.Env.set(90);
        irLineParaT.Humid.set((short) 23);
        irLineParaT.Modify.set((short) 26);
        irLineParaT.Ref_Temp.set(47);
        irLineParaT.Offset_Temp.set(82);
        irLineParaT.Para_Mode.set((short) 66);
        // Status[i] receives i as a byte for i from 0 to 5, so Status needs at least six elements.
        for (int i = 0; i < 6; i++) {
            irLineParaT.Status[i].set((byte) i);
        }
        // Reserved[i] receives 0 to 4 as shorts, so this record's Reserved array needs at least
        // five elements, more than the spot and area records fill.
        for (int i = 0; i < 5; i++) {
            irLineParaT.Reserved[i].set((short) i);
        }
        return irLineParaT.Struct2ByteArray();
    }

    /**
     * Builds the second line record with the same assignments as getLinePara1.
     */
    public byte[] getLinePara2() {
        IR_Line_Para_t irLineParaT = new IR_Line_Para_t();
        irLineParaT.Opened_Flag.set((short) 3);
        irLineParaT.Emiss.set((short) 7);
        irLineParaT.Row.set(8);
        irLineParaT.Column.set(9);
        irLineParaT.AD_Value.set(99);
        irLineParaT.Temp.set(67);
        irLineParaT.Dist.set(68);
        irLineParaT.Env.set(90);
        irLineParaT.Humid.set((short) 23);
        irLineParaT.Modify.set((short) 26);
        irLineParaT.Ref_Temp.set(47);
        irLineParaT.Offset_Temp.set(82);
        irLineParaT.Para_Mode.set((short) 66);
        for (int i = 0; i < 6; i++) {
            irLineParaT.Status[i].set((byte) i);
        }
        for (int i = 0; i < 5; i++) {
            irLineParaT.Reserved[i].set((short) i);
        }
        // Returns the serialized second line record, which getLinePara places after the first.
        return irLineParaT.Struct2ByteArray();
    }
}
