/*
 * Holds the module's shared compile-time constants: folder and file names, file prefixes and
 * suffixes, stored-setting keys, event keys with their values, media, storage and path type codes,
 * and sensor and camera frame sizes. All of them sit in the companion object of an internal class,
 * so code in the same module reads them as Constants.NAME without creating an instance. Because
 * each one is a const val, its value is inlined wherever it is used, so changing a value means
 * rebuilding the code that reads it. The image editor in this package uses WIDTH, HEIGHT and RefH
 * to size its Y16 frame lookups.
 */
package com.norribex.t09fsmartcamera.analyser

/**
 * 工程常量类
 */
internal class Constants {
    /**
     * A const val may only hold a primitive or a String, so every entry here is an Int, a Float or
     * a String.
     */
    companion object {

        /**基本文件夹名称*/
        const val BASE = "MobIR"
        /**系统参数*/
        const val K_PATH = "K"
        /**曲线保存路径*/
        const val CURVE_PATH = "Curve"
        /**IFR保存路径*/
        const val IFR_PATH = "IFR_PATH"
        /**VIS保存路径*/
        const val VIS_PATH = "VIS_PATH"
        /**Y16保存文件夹*/
        const val Y16_PATH = "Y16"
        /**Y8保存文件夹*/
        const val Y8_PATH = "Y8"
        /**k文件名*/
        const val K_FILE_NAME = "k.dat"
        /**文票名*/
        const val WENPIAO_PATH = "wenpiao"
        /**伪彩号文件名*/
        const val PALETTE_RAW = "palette.raw"
        /**图像资源文件夹*/
        const val IMAGE_SOURCE_PATH = "SourceImage"
        /**VIS图像资源文件夹*/
        const val VIS_IMAGE_SOURCE_PATH = ".VisSourceImage"
        /**视频资源文件夹*/
        const val VIDEO_SOURCE_PATH = "SourceVideo"
        /**GUIDE源文件前缀*/
        const val GUIDE_IFR_PREFIX = "IMG"
        /**V1摄像头图片前缀*/
        const val GUIDE_VIS_PREFIX = "VIS"
        /**V2摄像头图片前缀*/
        const val GUIDE_VID_PREFIX = "VID"
        /**视频前缀*/
        const val GUIDE_VIDEO_PREFIX = "_V"
        /**V1摄像头图片后缀*/
        const val JPG_SUFFIX = ".jpg"
        /**GUID视频后缀*/
        const val MP4_SUFFIX = ".mp4"
        /**GUID视频本地保存缓存文件后缀*/
        const val H264_SUFFIX = ".h264"
        /**文票后缀*/
        const val WENPIAO_SUFFIX = ".txt"
        /**Y8后缀*/
        const val Y8_SUFFIX = ".y8"
        /**Y16后缀*/
        const val Y16_SUFFIX = ".y16"
        /**USB读取一页最大的大小*/
        const val USB_READ_MAX_ONE_PAGE = 2048 * 8
        /**SP名称，用于存储温度单位*/
        const val USER_SETTINGS_SP_XML_NAME = "com_selvino_mobileir_mobileirparts"
        /**保存温度单位SP_KEY*/
        const val SP_KEY_TEMP_UNIT_INDEX = "temp_unit_index"
        /**保存语言SP_KEY*/
        const val SP_KEY_LANGUAGE_INDEX = "temp_language_index"

        /**
         * 25 * 1024 * 2 evaluates to 51200.
         */
        const val LAGER_MAX_LENGTH = 25 * 1024 * 2
        const val OVERFLOW_MAX_STR = "+++"
        const val OVERFLOW_MIN_STR = "---"
        const val RIGHT_BRACES = ")"
        const val LEFT_BRACES = "("
        /**
         * Visible-image sizes in pixels: 3264 by 2448 and 2592 by 1944 are both 4:3, while 1920 by
         * 1080 below is 16:9.
         */
        const val VISUAL_3264_WIDTH = 3264
        const val VISUAL_2592_WIDTH = 2592
        const val VISUAL_2448_HEIGHT = 2448
        const val VISUAL_1944_HEIGHT = 1944

        const val VISUAL_1920_WIDTH = 1920
        const val VISUAL_1080_HEIGHT = 1080

        /**
         * MEDIA_TYPE_IMAGE and MEDIA_TYPE_IFR are both 0, and MEDIA_TYPE_VIDEO_MP4 and
         * MEDIA_TYPE_VIS are both 1, so a stored code alone can't tell the two pairs apart and the
         * reader must know which pair it belongs to.
         */
        const val MEDIA_TYPE_IMAGE = 0
        const val MEDIA_TYPE_VIDEO_MP4 = 1

        const val MEDIA_TYPE_IFR = 0
        const val MEDIA_TYPE_VIS = 1

        /**
         * These path type codes run from 1 to 4, unlike the media codes above, which start at 0.
         */
        const val GUIDE_IMAGE_IFR_PATH_TYPE = 1
        const val GUIDE_IMAGE_VIS_PATH_TYPE = 2
        const val GUIDE_VIDEO_IFR_PATH_TYPE = 3
        const val GUIDE_VIDEO_VIS_PATH_TYPE = 4

        const val STORAGE_TYPE_EXTERNAL_SD = 0
        const val STORAGE_TYPE_INNER_SD = 1

        /**
         * The two result codes differ, 2 and 3, so a single result handler can tell the two
         * returning screens apart.
         */
        const val ANALYZE_ACTIVITY_RESULT_CODE = 2
        const val IMAGE_LOGO_RESULT_CODE = 3

        const val LOCAL_DBFILE = "LOCAL_DBFILE"
        const val YUN_NAME = "yun_name"
        const val YUN_NAMEV = "yun_namev"
        const val YUN_NAME_EXT = "yun_name_ext"
        const val YUN_NAME_MD5 = "yun_name_md5"
        const val YUN_ALBUM_NAME = "yun_album_name"
        const val YUN_VIDEO_NAME = "yun_video_name"
        const val YUN_GUIDE_FILE = "yun_guide_file"
        const val IFR_NAME = "ifr_name"
        /**服务启动*/
        const val SERVER_START = 1
        /**服务关闭*/
        const val SERVER_STOP = 0
        /**USB拔开*/
        const val RXBUS_DETTCH_USB = "RXBUS_DETTCH_USB"
        /**USB拔开的值*/
        const val RXBUS_DETTCH_USB_VALUE = 0
        /**切换语言*/
        const val RXBUS_CHANGE_LAUNAGE = "RXBUS_CHANGE_LAUNAGE"
        /**切换语言的值*/
        const val RXBUS_CHANGE_LAUNAGE_VALUE = 1
        /**账号冲突的通知*/
        const val ACCOUNT_CONFLICT = "account_conflict"
        /**保存发射率SP_KEY*/
        const val SP_KEY_EMISS_VALUE_INDEX = "emiss_value_index"
        /**保存发射率类型SP_KEY*/
        const val SP_KEY_EMISS_TYPE_INDEX = "emiss_type_index"

        const val CURVE_LENGTH = 1700

        /**
         * The image editor takes HEIGHT - RefH = 90 as its column count and WIDTH = 120 as its row
         * count, so its frame indices reach 89 + 119 * 90 = 10799.
         */
        const val WIDTH = 120
        const val HEIGHT = 92
        const val HZ = 25
        const val RefH = 2

        const val DEFAULT_SCALE = 3f    //显示为3X3 的效果

        /**
         * 255 is the largest value an unsigned 8-bit channel can hold.
         */
        const val  CONTRAST_MAX = 400
        const val BRIGHTNESS_MAX =  255

        const val ARM_UPDATE_PATH = "ArmUpdate"
        const val ARM_PACKAGE_FILE_NAME = "arm.bin"

        const val CUSTOM_PALETTE_PATH = "Custom"
        const val COLOR_TAPE_PNG = "color_tape.png"

        /**
         * The measurement range runs from -20 up to 120, a span of 140.
         */
        const val MEASURE_MAX_TEMP = 120
        const val MEASURE_MIN_TEMP = -20

        /**
         * USB_READ_MAX_ONE_PAGE above is eight of these pages, 2048 * 8 = 16384.
         */
        const val PAGE_SIZE = 2048
        /**
         * Keys are matched on their exact text, so changing the string of one, spelling included,
         * leaves values saved under the old text unreachable.
         */
        const val SP_KEY_CONTRAST_PRECENT = "contrast_precent"
        const val SP_KEY_BRIGHTNESS_PRECENT = "brightness_precent"
        const val SP_KEY_EQUAL_LINE_HIGHT_COLOR_INDEX = "equal_line_high_color_index"
        const val SP_KEY_EQUAL_LINE_MIDDLE_COLOR_INDEX = "equal_line_middle_color_index"
        const val SP_KEY_EQUAL_LINE_LOW_COLOR_INDEX = "equal_line_low_color_index"

        const val SP_KEY_ALARM_LOW_SWICTH = "alarm_low_swicth"
        const val SP_KEY_ALARM_HIGH_SWICTH = "alarm_high_swicth"
        const val SP_KEY_ALARM_TEMP_LOW_VALUE = "alarm_temp_low_value"
        const val SP_KEY_ALARM_TEMP_HIGH_VALUE = "alarm_temp_high_value"
        const val SP_KEY_WATER_MARK_SWICTH = "water_mark_swicth"
        const val SP_KEY_EQUAL_LINE_COLOR_TYPE = "equal_line_color_type"
        const val SP_KEY_MEASURE_SWITCH = "measure_switch"
        const val SP_KEY_FONT_BACK = "font_back"

        /**
         * Alarm key strings, one for each direction plus a status entry.
         */
        const val HIGH_TEMPERATURE_ALARM = "high_temperature_alarm"
        const val LOW_TEMPERATURE_ALARM = "low_temperature_alarm"
        const val TEMPERATURE_ALARM_STATUS = "temperature_alarm_status"
    }
}
