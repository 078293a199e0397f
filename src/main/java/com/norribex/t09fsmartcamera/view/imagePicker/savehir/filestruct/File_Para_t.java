package com.norribex.t09fsmartcamera.view.imagePicker.savehir.filestruct;

/**
 * Fixed file header, packed and little-endian through BaseStruct, with fields laid out in
 * declaration order. Flag is at 0-7, Length at 8-11, the five 16-byte strings at 12-91, nine
 * Unsigned16 values at 92-109, four Unsigned8 values at 110-113, eight 16-bit values at 114-129
 * and reserved at 130-159, so size() is 160.
 */
public class File_Para_t extends BaseStruct{
//文件头
	
    /// <summary>
    /// 保存数据类型
    /// </summary>
    public UTF8String Flag = new UTF8String(8);

    /// <summary>
    /// 文件长度
    /// </summary>
    public Unsigned32 Length = new Unsigned32();

    /// <summary>
    /// 产商
    /// </summary>
    public UTF8String Producer = new UTF8String(16);

    /// <summary>
    /// 生产日期
    /// </summary>
    public UTF8String Product_Date = new UTF8String(16);

    /// <summary>
    /// 序列号
    /// </summary>
    public UTF8String Serial_Num = new UTF8String(16);

    /// <summary>
    /// 版本号
    /// </summary>
    public UTF8String Version = new UTF8String(16);

    /// <summary>
    /// 保存时间
    /// </summary>
    public UTF8String Save_Time = new UTF8String(16);

    /// <summary>
    /// 图片宽
    /// </summary>
    public Unsigned16 Image_Width = new Unsigned16();

    /// <summary>
    /// 图片高
    /// </summary>
    public Unsigned16 Image_Height = new Unsigned16();

    /// <summary>
    /// 附加图片宽
    /// </summary>
    public Unsigned16 Addition_Width = new Unsigned16();

    /// <summary>
    /// 附加图片高
    /// </summary>
    public Unsigned16 Addition_Height = new Unsigned16();

    /// <summary>
    /// 红外图宽
    /// </summary>
    public Unsigned16 IR_Width = new Unsigned16();

    /// <summary>
    /// 红外图高
    /// </summary>
    public Unsigned16 IR_Height = new Unsigned16();
    /// <summary>
    /// 数据类型
    /// </summary> 
    public Unsigned16 File_Type = new Unsigned16();
    /// <summary>
    /// 类型数目
    /// </summary> 
    public Unsigned16 TypeNum = new Unsigned16();
    /// <summary>
    /// 时间戳使能
    /// </summary> 
    public Unsigned16 TimeStampEnable = new Unsigned16();  
    /// <summary>
    /// 温度单位
    /// </summary> 
    public Unsigned8 temp_unit  = new Unsigned8();  
    /// <summary>
    /// 图片放大倍数
    /// </summary> 
    public Unsigned8 image_zoom  = new Unsigned8();  
    /// <summary>
    /// 日期格式
    /// </summary> 
    public Unsigned8 date_formate = new Unsigned8();   
    /// <summary>
    /// 保留
    /// </summary> 
    public Unsigned8 Reserved1 = new Unsigned8();   
    
    /// <summary>
    /// 另存为JPEG文件宽度
    /// </summary> 
    public Unsigned16 SaveAs_JPEG_Width = new Unsigned16();   
    /// <summary>
    /// 另存为JPEG文件高度
    /// </summary> 
    public Unsigned16 SaveAs_JPEG_Height = new Unsigned16(); 
    
    /// <summary>
    /// 混合红外缩放
    /// </summary> 
    public Unsigned16 Mix_IR_Zoom = new Unsigned16(); 
    /// <summary>
    /// 混合可见光缩放
    /// </summary> 
    public Unsigned16 Mix_Visible_Zoom = new Unsigned16();
    /// <summary>
    /// 混合红外横向偏移量
    /// </summary> 
    public Signed16 Mix_IR_Hor_Offset = new Signed16();
    /// <summary>
    /// 混合红外纵向偏移量
    /// </summary> 
    public Signed16 Mix_IR_Ver_Offset = new Signed16();
    /// <summary>
    /// 混合可见光横向偏移量
    /// </summary> 
    public Signed16 Mix_Visible_Hor_Offset = new Signed16();
    /// <summary>
    /// 混合可见光纵向偏移量
    /// </summary> 
    public Signed16 Mix_Visible_Ver_Offset = new Signed16();   
    
    /// <summary>
    /// 保留
    /// </summary> 
    public UTF8String reserved = new UTF8String(30);  
}
