/*
 * Writes a temperature report as an A4 PDF with iText. CreatePDF opens the output file, through a
 * MediaStore entry on API level Q and later or a plain file on the given path otherwise, and picks
 * fonts; setHeader then stores the name, date and the two bitmaps and builds the header table.
 * Each AddImagePath call adds an image pair, a file-info table from the short array, an optional
 * comment and the analysis table; setDocumentColse closes the file. onEndPage draws the header and
 * a page number on every finished page, so setHeader must run before any page ends.
 */
package com.norribex.t09fsmartcamera.view.imagePicker.file;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.analyser.bean.AlalyzeTemperature;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.DataUtil;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPageEvent;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import net.lemonsoft.lemonbubble.LemonBubble;

/**
 * Implements PdfPageEvent so the same object that writes the content also receives the page
 * callbacks; one instance holds one open document at a time in document and pdfWriter.
 */
public class FilePDF implements PdfPageEvent {
    private Context mContext;
    private Document document;
    private PdfWriter pdfWriter;
    /**
     * Built by setHeaderinfo and drawn on every page by addHeader; it stays null until setHeader
     * is called.
     */
    private PdfPTable headertable;
    /**
     * Set by CreatePDF according to the app language; used for the page number, the comment label
     * and the analysis title.
     */
    private Font font = null;
    private Font Boldfont = null;
    /**
     * Counts pages ended over the life of this object; CreatePDF does not reset it, so a second
     * document built with the same instance continues the numbering.
     */
    private int pageNumber = 0;
    private String mfooterstr = "";
    private String fileName;
    private String dateStr;

    private List<AlalyzeTemperature> alalyzeTemperatureList;
    private String mCommentStr;
    /**
     * True until the first AddImagePath of a document; CreatePDF sets it back so that the first
     * image block shares page one.
     */
    private boolean firstAddBmp = true;
    private Bitmap irbitmap;
    private Bitmap visibitmap;
    private short[] mY16Short;
    /**
     * Highest and lowest value of mY16Short, kept as raw numbers that addFileInfo divides by 10
     * for display, after a Fahrenheit conversion when mSelecUnit is "f".
     */
    private float max;
    private float min;
    private String mSelecUnit;
    /**
     * Unit label appended to temperatures; it starts as Celsius, is switched to Fahrenheit by
     * addFileInfo, the type 1 branch or setFilePDF_f_Temp, and is never switched back.
     */
    private String mUnitStr = "℃";
    private String filePath;// pdf路径
    /**
     * Fixed at construction; true sends CreatePDF through a MediaStore insert, false through a
     * plain File on the given path.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Only stores its arguments; nothing is opened until CreatePDF. The list and the array are
     * kept by reference and read when AddImagePath runs, so later changes by the caller affect the
     * report.
     */
    public FilePDF(Context mContext, List<AlalyzeTemperature> alalyzeTemperatureList, short[] mY16Short, String mSelecUnit) {
        this.mContext = mContext;
        this.alalyzeTemperatureList = alalyzeTemperatureList;
        this.mY16Short = mY16Short;
        this.mSelecUnit = mSelecUnit;

    }

    /**
     * 开始创建PDF文档
     */
    public boolean CreatePDF(String path, String fileName) {
        // Returns false if external storage is not mounted, if the MediaStore entry gives no path
        // or if creation throws; in each case document may be unusable.
        boolean created = false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                firstAddBmp = true;
                // A4 page with 50-point margins on all four sides.
                document = new Document(PageSize.A4, 50, 50, 50, 50);
                if (isAndroidQ) {
                    // The fileName argument only names the file; the name printed in the header
                    // title and in the file-info table comes from setHeader.
                    String fileNameStr = fileName + ".pdf";
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, fileNameStr);
                    values.put(MediaStore.Images.Media.MIME_TYPE, "application/pdf");
                    //父级目录
                    int secondLastIndex = path.lastIndexOf("/");
                    if (secondLastIndex == path.length()) {
                        String substring = path.substring(0, secondLastIndex - 1);
                        secondLastIndex = substring.lastIndexOf("/");
                    }
                    // Takes the text after the last slash of path as the folder name, e.g.
                    // "/sdcard/Reports/abc" gives "abc" and the entry lands in
                    // Documents/Report_pdf/abc; a path ending in a slash gives an empty name and
                    // so the base folder.
                    String parentFolderName = path.substring(secondLastIndex + 1);
                    parentFolderName = "Documents/Report_pdf/" + parentFolderName;
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, parentFolderName);

                    ContentResolver resolver = mContext.getContentResolver();
                    // The outer check has just required mounted external storage, so the external
                    // Files collection is the expected choice here.
                    Uri uri = resolver.insert(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? MediaStore.Files.getContentUri("external") : MediaStore.Files.getContentUri("internal"), values);
                    String filePdfAbsolutePath = null;
                    try {
                        // Opening and closing the stream writes nothing; the PDF bytes go later
                        // through a FileOutputStream on the path resolved from the uri.
                        OutputStream outputStream = resolver.openOutputStream(uri);
                        outputStream.flush();
                        outputStream.close();

                        // The string returned for the new uri is used as the absolute file path
                        // for writing; a null result ends creation just below.
                        filePdfAbsolutePath = DataUtil.getFileFromContentUri(mContext, uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        filePdfAbsolutePath = null;
                    } catch (IOException e) {
                        e.printStackTrace();
                        filePdfAbsolutePath = null;
                    }
                    // Without a path there is nothing to write the report to.
                    if (filePdfAbsolutePath == null) {
                        return created;
                    }
                    filePath = filePdfAbsolutePath;
                    FileOutputStream pdfFos = new FileOutputStream(filePdfAbsolutePath);
                    pdfWriter = PdfWriter.getInstance(document, pdfFos);
                } else {
                    File filedir = new File(path);
                    if (!filedir.exists()) {
                        filedir.mkdirs();
                    }
                    // An existing file of the same name is reused; FileOutputStream then truncates
                    // it, so its old content is replaced.
                    File pdffile = new File(path, fileName + ".pdf");
                    if (!pdffile.exists()) {
                        pdffile.createNewFile();
                    }
                    filePath = pdffile.getPath();
                    FileOutputStream pdfFos = new FileOutputStream(pdffile);
                    pdfWriter = PdfWriter.getInstance(document, pdfFos);
                }
                pdfWriter.setPageEvent(this); // 页眉和页码由本类的页面事件添加
                // Content can be added once the document is open; headertable must be built by
                // setHeader before the first page ends, since onEndPage draws it.
                document.open();

                boolean isEn = false;
                String language = mContext.getResources().getConfiguration().locale.getLanguage();
                // Any language code ending in "en" selects the English fonts; every other language
                // uses the Chinese base font from ChineseFont.
                if (language.endsWith("en")) {
                    isEn = true;
                }
                if (!isEn) {
                    font = ChineseFont(2);
                    // Boldfont and font become the same object here, so setting BOLD below also
                    // makes the regular font bold in non-English reports.
                    Boldfont = font;
                } else {
                    font = new Font();
                    font.setFamily("STSongStd-Light");

                    Boldfont = new Font();
                }
                // Boldfont is only assigned in this method, so setHeader, whose title uses it,
                // should be called after CreatePDF.
                Boldfont.setStyle(Font.BOLD);

                created = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (DocumentException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return created;
    }

    /**
     * 每页结束时添加页眉和页码
     */
    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        // Runs for each finished page, including the last one when the document is closed, so
        // every page gets a header and a number counting from 1.
        pageNumber++;
        Log.e(" ==== FilePDF ====", " === 用户数据 onEndPage===" + pageNumber);
        addHeader();
        AddFooter(pageNumber + "");
    }

    /**
     * 添加头
     */
    private void addHeader() {
        // Writes all rows (0 to -1 means to the end) with the table's top-left corner at x 34, y
        // 830 points, near the top of the A4 page, which is 842 points high; headertable is null
        // until setHeader runs.
        headertable.writeSelectedRows(0, -1, 34,
                830, pdfWriter.getDirectContent());
    }

    /**
     * 添加页码
     */
    public void AddFooter(String pagenum) {
        // Draws on the under-content layer, behind the page body, left-aligned from x 306.5 at y
        // 10, near the horizontal middle of the 595-point-wide A4 page and close to its bottom
        // edge.
        ColumnText.showTextAligned(pdfWriter.getDirectContentUnder(),
                Element.ALIGN_LEFT, new Phrase(pagenum, font), 306.5f, 10, 0);
    }

    /**
     * Adds one report block; the images come from the bitmaps given to setHeader, and the IR one
     * must be non-null because BitmapToImage calls compress on it.
     */
    public void AddImagePath(String commentStr) throws DocumentException {
        if (!firstAddBmp) {// 第一页之后每次另起一页
            document.newPage();
        }
        firstAddBmp = false;
        addBitmap(irbitmap, visibitmap, true);

        // addFileInfo runs before addUserData and may switch mUnitStr to Fahrenheit, which the
        // analysis rows then use.
        addFileInfo();
        addComment(commentStr);
        addUserData();
    }

    /**
     * 添加comment
     *
     * @param commentStr
     */
    private void addComment(String commentStr) {
        try {
            // A null or empty comment adds nothing, neither the label row nor the paragraph.
            if (commentStr != null && !commentStr.equals("")) {
                PdfPTable table = new PdfPTable(1);
                table.setTotalWidth(527);
                table.setLockedWidth(true);
                table.setSpacingBefore(10f);
                table.getDefaultCell().setFixedHeight(20f);

                table.getDefaultCell().setBorder(Rectangle.NO_BORDER); // 设置无表格线
                table.addCell(new Phrase(mContext.getString(R.string.filepdf_comment), font));
                table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);

                document.add(table);
                // The comment body uses the 10-point ChineseFont(121) style whatever the language,
                // while its label uses the shared font.
                document.add(new Paragraph(commentStr, ChineseFont(121)));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加图片
     *
     * @param irBitmap
     * @param visibleBitmap
     * @param imgDesc
     */
    private void addBitmap(Bitmap irBitmap, Bitmap visibleBitmap, boolean imgDesc) {
        // Delegates with the two captions taken from string resources.
        addBitmap(irBitmap, visibleBitmap, imgDesc
                , mContext.getString(R.string.filepad_irimagevie)
                , mContext.getString(R.string.filepad_visibleimageview));
    }

    public void addBitmap(Bitmap irBitmap, Bitmap visibleBitmap, boolean imgDesc, String irCaption, String visibleCaption) {
        // Two-column table: the first row holds the IR image and the visible image or an empty
        // cell, the second row holds their captions.
        PdfPTable table = new PdfPTable(2);
        table.setTotalWidth(527);
        table.setLockedWidth(true);
        table.setSpacingBefore(10f);
        table.getDefaultCell().setPadding(5);
        table.getDefaultCell().setBorder(Rectangle.NO_BORDER); // 设置无表格线
        Image irImage = BitmapToImage(irBitmap);// 生成红外的Bitmap
        // If the IR bitmap cannot be turned into an image, the whole table, captions included, is
        // left out.
        if (null != irImage) {
            try {
                table.addCell(irImage);
                // ***********************可见光的Bitmap***************************//
                if (imgDesc && visibleBitmap != null) {
                    table.addCell(BitmapToImage(visibleBitmap));// 生成可见光的Bitmap
                } else {
                    table.addCell("");// 空项
                }
                // ***********************可见光的Bitmap***************************//

                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER); // 设置文字居中

                // Centring is set after the image cells, so it applies only to the caption row.
                table.addCell(new Phrase(irCaption, ChineseFont(2)));// 红外描述
                if (visibleBitmap != null) {
                    table.addCell(new Phrase(visibleCaption, ChineseFont(2)));
                } else {
                    table.addCell("");// 空项
                }
                document.add(table);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 文件信息
     *
     * @throws DocumentException
     */
    private void addFileInfo() throws DocumentException {
        // Each call recomputes max and min from the raw array; an empty array leaves them at
        // -32768 and 32767, shown as -3276.8 and 3276.7 before any conversion.
        max = getMaxY16(mY16Short);
        min = getMinY16(mY16Short);

        // Converts on the same scale that is later divided by 10: raw 250 shows as 25.0℃ and
        // becomes 250*9/5+320 = 770, shown as 77.0℉.
        if (mSelecUnit != null && mSelecUnit.equals("f")) {
            // 32 degrees are 320 tenths.
            max = (max * 9 / 5) + 320;
            min = (min * 9 / 5) + 320;
            mUnitStr = "℉";
        }

        // Two-column table of label and value rows: file name, date, camera model, emissivity,
        // maximum and minimum.
        PdfPTable table = new PdfPTable(2);
        table.setTotalWidth(527);
        table.setLockedWidth(true);
        table.setSpacingBefore(10f);
        table.getDefaultCell().setPadding(5);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);
        table.addCell(new PdfPCell(new Phrase(
                mContext.getString(R.string.filepdf_filename), ChineseFont(2))));
        // The name comes from setHeader, not from CreatePDF; a null name or date prints as the
        // text "null".
        table.addCell(new PdfPCell(new Phrase(fileName + ".pdf",
                ChineseFont(121))));

        table.addCell(new PdfPCell(new Phrase(
                mContext.getString(R.string.filepdf_dataimage), ChineseFont(2))));
        table.addCell(new PdfPCell(new Phrase(dateStr + "",
                ChineseFont(121))));

        table.addCell(new PdfPCell(new Phrase(mContext.getString(R.string.filepdf_ircameramodel), ChineseFont(2))));
        // Model and emissivity are fixed literals, not read from the data.
        table.addCell(new PdfPCell(new Phrase("T-09F", ChineseFont(121))));


        table.addCell(new PdfPCell(new Phrase(
                mContext.getString(R.string.filepdf_emissivity), ChineseFont(2))));
        table.addCell(new PdfPCell(new Phrase("0.95",
                ChineseFont(121))));

        table.addCell(new PdfPCell(new Phrase(
                mContext.getString(R.string.filepdf_maxtemp), ChineseFont(2))));
        // Dividing by 10.0f gives one decimal place, e.g. max 257 prints as 25.7 followed by the
        // unit.
        table.addCell(new PdfPCell(new Phrase(max
                / 10.0f + mUnitStr,
                ChineseFont(121))));

        table.addCell(new PdfPCell(new Phrase(
                mContext.getString(R.string.filepdf_mintemp), ChineseFont(2))));
        table.addCell(new PdfPCell(new Phrase(min
                / 10.0f + mUnitStr,
                ChineseFont(121))));
        document.add(table);
    }

    /**
     * 用户数据
     *
     * @throws DocumentException
     */
    private void addUserData() throws DocumentException {
        // All labels are read up front from string resources, so they follow the app's current
        // locale.
        String name_filepdf_userdata = mContext.getString(R.string.filepdf_userdata);
        String name_filepdf_name = mContext.getString(R.string.filepdf_name);
        String name_filepdf_type = mContext.getString(R.string.filepdf_type);
        String name_filepdf_temperature = mContext.getString(R.string.filepdf_temperature);
        String name_filepdf_max_value = mContext.getString(R.string.filepdf_max_value);
        String name_filepdf_min_value = mContext.getString(R.string.filepdf_min_value);
        String name_filepdf_avg = mContext.getString(R.string.filepdf_avg);

        // The title row appears only when there are analysis entries, but the column header table
        // below is always added.
        if (alalyzeTemperatureList != null && alalyzeTemperatureList.size() > 0) {
            PdfPTable titleTable = new PdfPTable(1);
            titleTable.setTotalWidth(527);
            titleTable.setLockedWidth(true);
            titleTable.setSpacingBefore(15f);
            titleTable.getDefaultCell().setFixedHeight(20f);

            titleTable.getDefaultCell().setBorder(Rectangle.NO_BORDER); // 设置无表格线
            titleTable.addCell(new Phrase(name_filepdf_userdata, font));
            titleTable.getDefaultCell().setVerticalAlignment(Element.ALIGN_CENTER);

            document.add(titleTable);
        }

        PdfPTable table = new PdfPTable(3);
        table.setTotalWidth(527);
        table.setLockedWidth(true);
        table.setSpacingBefore(5f);
        table.getDefaultCell().setPadding(5);
        // The first row is a header row, repeated at the top of each page the table spans.
        table.setHeaderRows(1);

        table.addCell(new PdfPCell(new Phrase(
                name_filepdf_name, ChineseFont(2))));
        table.addCell(new Phrase(name_filepdf_type, ChineseFont(2)));
        table.addCell(new Phrase(name_filepdf_temperature, ChineseFont(2)));

        Phrase maxPhrase = new Phrase(name_filepdf_max_value, ChineseFont(2));
        Phrase minPhrase = new Phrase(name_filepdf_min_value, ChineseFont(2));
        Phrase avgPhrase = new Phrase(name_filepdf_avg, ChineseFont(2));

        if (alalyzeTemperatureList != null && alalyzeTemperatureList.size() > 0) {
            for (AlalyzeTemperature alalyzeTemperature : alalyzeTemperatureList) {
                // The name cell is centred vertically so it lines up with the three rows it spans
                // for types 2 and 4.
                PdfPCell cell=new PdfPCell(new Phrase(alalyzeTemperature.getAlayzeName(), ChineseFont(2)));
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                // Type 1 fills one row of name, empty type cell and value; types 2 and 4 fill
                // three rows, with the name spanning them and label-value pairs for max, min and
                // average. Any other type adds no cells.
                switch (alalyzeTemperature.getType()) {
                    case 1:
                        // 单点只有一个温度值
                        maxAlalyzeTemperature = alalyzeTemperature.getMaxAlalyzeTemperature();
                        // Without conversion the unit is whatever mUnitStr holds at this point,
                        // which addFileInfo set earlier in the block.
                        String unit = mUnitStr;
                        // These strings are in whole degrees, so 32 is added rather than 320, and
                        // the result is rounded to one decimal, e.g. "36.6" gives 36.6*9/5+32 =
                        // 97.88, times 10 rounds to 979, shown as 97.9.
                        if (mSelecUnit != null && mSelecUnit.equals("f")) {
                            maxAlalyzeTemperature = String.valueOf(
                                    Math.round((Float.parseFloat(alalyzeTemperature.getMaxAlalyzeTemperature()) * 9 / 5 + 32) * 10) / 10f);
                            unit = "℉";
                            // Also keeps the Fahrenheit unit for later rows and later blocks.
                            mUnitStr=unit;
                        }
                        table.addCell(cell);
                        table.addCell("");
                        table.addCell(maxAlalyzeTemperature +unit);
                        break;
                    case 2:
                        // Raw strings are read first; setFilePDF_f_Temp overwrites all three with
                        // converted values when Fahrenheit is selected.
                        maxAlalyzeTemperature = alalyzeTemperature.getMaxAlalyzeTemperature();
                        minAlalyzeTemperature = alalyzeTemperature.getMinAlalyzeTemperature();
                        avgAlalyzeTemperature = alalyzeTemperature.getAvgAlalyzeTemperature();
                        if (mSelecUnit != null && mSelecUnit.equals("f")) {
                            setFilePDF_f_Temp(alalyzeTemperature);
                        }
                        // A rowspan of 3 makes the name fill the first column while the six cells
                        // after it fill columns two and three over three rows.
                        cell.setRowspan(3);
                        table.addCell(cell);

                        table.addCell(maxPhrase);
                        table.addCell(maxAlalyzeTemperature+mUnitStr);
                        table.addCell(minPhrase);
                        table.addCell(minAlalyzeTemperature+mUnitStr);
                        table.addCell(avgPhrase);
                        table.addCell(avgAlalyzeTemperature+mUnitStr);
                        break;
                    case 4:
                        // Same layout and conversion as type 2.
                        maxAlalyzeTemperature = alalyzeTemperature.getMaxAlalyzeTemperature();
                        minAlalyzeTemperature = alalyzeTemperature.getMinAlalyzeTemperature();
                        avgAlalyzeTemperature = alalyzeTemperature.getAvgAlalyzeTemperature();
                        if (mSelecUnit != null && mSelecUnit.equals("f")) {
                            setFilePDF_f_Temp(alalyzeTemperature);
                        }
                        cell.setRowspan(3);
                        table.addCell(cell);

                        table.addCell(maxPhrase);
                        table.addCell(maxAlalyzeTemperature+mUnitStr);
                        table.addCell(minPhrase);
                        table.addCell(minAlalyzeTemperature+mUnitStr);
                        table.addCell(avgPhrase);
                        table.addCell(avgAlalyzeTemperature+mUnitStr);
                        Log.e("", "");
                        break;
                }
            }
        }
        // Added even when the list is empty or null, leaving just the header row.
        document.add(table);
    }

    /**
     * Converts the entry's max, min and average strings to Fahrenheit with one decimal, writes
     * them into the shared scratch fields read by addUserData and switches mUnitStr. A value that
     * is not a number makes parseFloat throw NumberFormatException, which nothing here catches.
     */
    private void setFilePDF_f_Temp(AlalyzeTemperature alalyzeTemperature) {
        float jsonmaxTemperature = Float.parseFloat(alalyzeTemperature.getMaxAlalyzeTemperature());
        float jsonminTemperature = Float.parseFloat(alalyzeTemperature.getMinAlalyzeTemperature());
        float jsonavgTemperature = Float.parseFloat(alalyzeTemperature.getAvgAlalyzeTemperature());

        float maxTemperature = Math.round((jsonmaxTemperature * 9 / 5 + 32) * 10) / 10f;
        float minTemperature = Math.round((jsonminTemperature * 9 / 5 + 32) * 10) / 10f;
        float avgTemperature = Math.round((jsonavgTemperature * 9 / 5 + 32) * 10) / 10f;

        maxAlalyzeTemperature=String.valueOf(maxTemperature);
        minAlalyzeTemperature=String.valueOf(minTemperature);
        avgAlalyzeTemperature=String.valueOf(avgTemperature);
        mUnitStr = "℉";
    }

    /**
     * Scratch values for the analysis row being written; only addUserData and setFilePDF_f_Temp
     * use them, and each row sets them before reading.
     */
    private String maxAlalyzeTemperature;
    private String minAlalyzeTemperature;
    private String avgAlalyzeTemperature;

    public void setFooter(String mfooterstr) {
        this.mfooterstr = mfooterstr;
    }

    public void setHeader(String dateStr, String fileName) {
        // Leaves both bitmaps null; AddImagePath needs the four-argument form with an IR bitmap.
        setHeader(dateStr, fileName, null, null);
    }

    /**
     * Stores the name and date used by addFileInfo and the bitmaps used by AddImagePath, then
     * rebuilds the header table; calling it again replaces the header for pages ended afterwards.
     */
    public void setHeader(String dateStr, String fileName, Bitmap irBitmap, Bitmap visibleBitmap) {
        this.fileName = fileName;
        this.dateStr = dateStr;
        irbitmap = irBitmap;
        visibitmap = visibleBitmap;
        setHeaderinfo(dateStr, fileName, irBitmap);
    }


    private void setHeaderinfo(String dateStr, String fileName, Bitmap irbitmap) {
        String title = mContext.getString(R.string.filepad_irreport);
        // Three-column header with only a bottom border: launcher icon on the left, name plus
        // report title in the middle and a logo on the right.
        PdfPTable table = new PdfPTable(3);
        table.setTotalWidth(527);
        table.setLockedWidth(true);
        table.getDefaultCell().setFixedHeight(20f);
        table.getDefaultCell().setBorder(Rectangle.BOTTOM);
        Image launcherImage = BitmapToImage(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher));

        table.addCell(launcherImage);
        // The title is centred and the logo cell that follows is right-aligned.
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        // The title is fileName followed directly by the title string, with no separator.
        table.addCell(new Phrase(fileName + title, Boldfont));
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(BitmapToImage(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.main_logo1)));
        headertable = table;
    }


    // 输出pdf文件，并把存于内存的数据写入硬盘
    public void setDocumentColse() {
        // Closing ends the last page, which triggers onEndPage once more, and the writer then
        // closes the file stream; a new report needs a new CreatePDF call.
        document.close();
        // Calls LemonBubble.showRight with an empty title for 1000 ms.
        LemonBubble.showRight(mContext, "", 1000);
    }


    /**
     * Re-encodes the bitmap as PNG, for which the quality of 100 has no effect, and loads those
     * bytes as an iText image. Any exception there is swallowed and null returned; the bitmap must
     * be non-null, as compress is called on it first.
     */
    private Image BitmapToImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 把Bitmap压缩为PNG字节
        Image image = null;
        try {
            image = Image.getInstance(baos.toByteArray());
            baos.flush();
            baos.close();
        } catch (Exception e) {

        }
        return image;
    }


    /**
     * Builds a new Font on the STSong-Light base font with the UniGB-UCS2-H encoding on each call.
     * Type 1 gives 20 points, 2 gives 11 points with a bold style string, 121 gives 10 points, 3
     * keeps 10 points with the bold style string, and any other value a plain 10-point black font.
     */
    public static Font ChineseFont(int type) {
        BaseFont bfChinese = null;
        try {
            bfChinese = BaseFont.createFont("STSong-Light",
                    "UniGB-UCS2-H", true);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Font fontChinese = new Font(bfChinese, 10, Font.NORMAL, BaseColor.BLACK);
        if (type == 1) {
            fontChinese.setSize(20);
        } else if (type == 2) {
            fontChinese.setSize(11);
            fontChinese.setStyle("font-weight:bold;");
        } else if (type == 121) {
            fontChinese.setSize(10);
        } else if (type == 3) {
            fontChinese.setStyle("font-weight:bold;");
        }
        return fontChinese;
    }

    /**
     * Index of the first occurrence of the largest value found by the last getMaxY16 call; it is
     * not reset between calls, so an array holding only -32768 leaves the previous index.
     */
    int maxIndex;

    /**
     * Linear scan; the strict comparison keeps the first position of a repeated maximum, e.g. {3,
     * 7, 7} returns 7 with maxIndex 1.
     */
    private short getMaxY16(short[] data) {
        short maxy16 = Short.MIN_VALUE;
        for (int i = 0, length = data.length; i < length; i++) {
            if (maxy16 < data[i]) {
                maxy16 = data[i];
                maxIndex = i;
            }
        }
        return maxy16;
    }

    /**
     * Linear scan from Short.MAX_VALUE; returns 32767 for an empty array and throws
     * NullPointerException for null.
     */
    private short getMinY16(short[] data) {
        short miny16 = Short.MAX_VALUE;
        for (int i = 0; i < data.length; i++) {
            if (data[i] < miny16) {
                miny16 = data[i];
            }
        }
        return miny16;
    }


    /**
     * The remaining PdfPageEvent callbacks do nothing; only onEndPage draws on the pages.
     */
    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {

    }

    @Override
    public void onStartPage(PdfWriter writer, Document document) {

    }

    @Override
    public void onParagraph(PdfWriter writer, Document document, float paragraphPosition) {

    }

    @Override
    public void onParagraphEnd(PdfWriter writer, Document document, float paragraphPosition) {

    }

    @Override
    public void onChapter(PdfWriter writer, Document document, float paragraphPosition, Paragraph title) {

    }

    @Override
    public void onChapterEnd(PdfWriter writer, Document document, float paragraphPosition) {

    }

    @Override
    public void onSection(PdfWriter writer, Document document, float paragraphPosition, int depth, Paragraph title) {

    }

    @Override
    public void onSectionEnd(PdfWriter writer, Document document, float paragraphPosition) {

    }

    @Override
    public void onGenericTag(PdfWriter writer, Document document, Rectangle rect, String text) {

    }

    /**
     * Nothing is added at close; the last page's header and number are already drawn by onEndPage.
     */
    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {

    }
}
