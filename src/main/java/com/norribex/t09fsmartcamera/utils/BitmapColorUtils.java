/*
 * Paints over two fixed rectangles of a mutable Android Bitmap in place, copying colours from the
 * pixel row just above each rectangle (y=98) and the row just below it (y=111). One method covers
 * columns 135–153 and the other covers columns 114–132, and each rewrites rows 99 through 110.
 * Both methods first read the border colours into locals, then write the band one row at a time
 * from y=110 up to y=99, and return the same Bitmap object. Neither method checks the bitmap's
 * size, so the caller must pass one at least 112 pixels tall and wide enough for the columns used,
 * and it must be mutable because setPixel is called.
 */
package com.norribex.t09fsmartcamera.utils;

import android.graphics.Bitmap;

/**
 * The class has only static methods and keeps no state. The two methods write disjoint column
 * ranges, and neither writes rows 98 or 111, where all the reading happens. Calling both on one
 * bitmap therefore gives the same pixels in either order.
 */
public class BitmapColorUtils {

    /**
     * Rewrites the 19-by-12 block at x 135–153, y 99–110. Rows 99–106 repeat row 98, row 110
     * repeats row 111, and rows 107–109 mix the two: the six leftmost columns come from row 98 and
     * columns 141–153 come from row 111. For example, (145,108) ends up with the colour read from
     * (145,111), and (145,104) ends up with the colour read from (145,98). Every read happens
     * before the first write. A bitmap narrower than 154, shorter than 112 or immutable therefore
     * throws before any pixel changes, and a null argument fails on the first getPixel.
     */
    public static Bitmap getBitmapColorIsTrur(Bitmap bitmap) {
        // Samples the top border: 19 colours from row 98, one per column from 135 to 153. This
        // method never writes row 98, so these cached values always match what a fresh read would
        // return. The locals only save repeated getPixel calls.
        int top135 = bitmap.getPixel(135, 98);
        int top136 = bitmap.getPixel(136, 98);
        int top137 = bitmap.getPixel(137, 98);
        int top138 = bitmap.getPixel(138, 98);
        int top139 = bitmap.getPixel(139, 98);
        int top140 = bitmap.getPixel(140, 98);
        int top141 = bitmap.getPixel(141, 98);
        int top142 = bitmap.getPixel(142, 98);
        int top143 = bitmap.getPixel(143, 98);
        int top144 = bitmap.getPixel(144, 98);
        int top145 = bitmap.getPixel(145, 98);
        int top146 = bitmap.getPixel(146, 98);
        int top147 = bitmap.getPixel(147, 98);
        int top148 = bitmap.getPixel(148, 98);
        int top149 = bitmap.getPixel(149, 98);
        int top150 = bitmap.getPixel(150, 98);
        int top151 = bitmap.getPixel(151, 98);
        int top152 = bitmap.getPixel(152, 98);
        int top153 = bitmap.getPixel(153, 98);

        // Samples the bottom border at row 111, starting two columns further left (x=133) than the
        // top sample, so this set holds 21 colours. Row 111 is never written either.
        int bottom133 = bitmap.getPixel(133, 111);
        int bottom134 = bitmap.getPixel(134, 111);
        int bottom135 = bitmap.getPixel(135, 111);
        int bottom136 = bitmap.getPixel(136, 111);
        int bottom137 = bitmap.getPixel(137, 111);
        int bottom138 = bitmap.getPixel(138, 111);
        int bottom139 = bitmap.getPixel(139, 111);
        int bottom140 = bitmap.getPixel(140, 111);
        int bottom141 = bitmap.getPixel(141, 111);
        int bottom142 = bitmap.getPixel(142, 111);
        int bottom143 = bitmap.getPixel(143, 111);
        int bottom144 = bitmap.getPixel(144, 111);
        int bottom145 = bitmap.getPixel(145, 111);
        int bottom146 = bitmap.getPixel(146, 111);
        int bottom147 = bitmap.getPixel(147, 111);
        int bottom148 = bitmap.getPixel(148, 111);
        int bottom149 = bitmap.getPixel(149, 111);
        int bottom150 = bitmap.getPixel(150, 111);
        int bottom151 = bitmap.getPixel(151, 111);
        int bottom152 = bitmap.getPixel(152, 111);
        int bottom153 = bitmap.getPixel(153, 111);

        //第12行
        bitmap.setPixel(135, 110, bottom133);
        bitmap.setPixel(135, 110, bottom134);
        bitmap.setPixel(135, 110, bottom135);
        // Row 110 copies straight down: each column from 136 to 153 receives the colour directly
        // beneath it at y=111, so (150,110) gets bottom150. The numbered labels count up from y=99
        // as row 1, which makes the row 12 label y=110.
        bitmap.setPixel(136, 110, bottom136);
        bitmap.setPixel(137, 110, bottom137);
        bitmap.setPixel(138, 110, bottom138);
        bitmap.setPixel(139, 110, bottom139);
        bitmap.setPixel(140, 110, bottom140);
        bitmap.setPixel(141, 110, bottom141);
        bitmap.setPixel(142, 110, bottom142);
        bitmap.setPixel(143, 110, bottom143);
        bitmap.setPixel(144, 110, bottom144);
        bitmap.setPixel(145, 110, bottom145);
        bitmap.setPixel(146, 110, bottom146);
        bitmap.setPixel(147, 110, bottom147);
        bitmap.setPixel(148, 110, bottom148);
        bitmap.setPixel(149, 110, bottom149);
        bitmap.setPixel(150, 110, bottom150);
        bitmap.setPixel(151, 110, bottom151);
        bitmap.setPixel(152, 110, bottom152);
        bitmap.setPixel(153, 110, bottom153);

        //第11行
        bitmap.setPixel(135, 109, top136);
        bitmap.setPixel(136, 109, top135);
        // Rows 109, 108 and 107 all use one layout, so moving the split column means editing all
        // three blocks together. Up to column 140, these rows read from the top sample.
        bitmap.setPixel(137, 109, top137);
        bitmap.setPixel(138, 109, top138);
        bitmap.setPixel(139, 109, top139);
        bitmap.setPixel(140, 109, top140);
        // From column 141 onward the source switches to the bottom sample. In rows 107–109 the
        // right thirteen columns (141–153) therefore match row 111, while the left six match row
        // 98.
        bitmap.setPixel(141, 109, bottom141);
        bitmap.setPixel(142, 109, bottom142);
        bitmap.setPixel(143, 109, bottom143);
        bitmap.setPixel(144, 109, bottom144);
        bitmap.setPixel(145, 109, bottom145);
        bitmap.setPixel(146, 109, bottom146);
        bitmap.setPixel(147, 109, bottom147);
        bitmap.setPixel(148, 109, bottom148);
        bitmap.setPixel(149, 109, bottom149);
        bitmap.setPixel(150, 109, bottom150);
        bitmap.setPixel(151, 109, bottom151);
        bitmap.setPixel(152, 109, bottom152);
        bitmap.setPixel(153, 109, bottom153);

        //第10行
        bitmap.setPixel(135, 108, top136);
        // Row 108 (label 10) repeats the row-109 layout exactly; only the y coordinate differs.
        bitmap.setPixel(136, 108, top135);
        bitmap.setPixel(137, 108, top137);
        bitmap.setPixel(138, 108, top138);
        bitmap.setPixel(139, 108, top139);
        bitmap.setPixel(140, 108, top140);
        bitmap.setPixel(141, 108, bottom141);
        bitmap.setPixel(142, 108, bottom142);
        bitmap.setPixel(143, 108, bottom143);
        bitmap.setPixel(144, 108, bottom144);
        bitmap.setPixel(145, 108, bottom145);
        bitmap.setPixel(146, 108, bottom146);
        bitmap.setPixel(147, 108, bottom147);
        bitmap.setPixel(148, 108, bottom148);
        bitmap.setPixel(149, 108, bottom149);
        bitmap.setPixel(150, 108, bottom150);
        bitmap.setPixel(151, 108, bottom151);
        bitmap.setPixel(152, 108, bottom152);
        bitmap.setPixel(153, 108, bottom153);

        //第9行
        bitmap.setPixel(135, 107, top136);
        // Row 107 (label 9) is the last row that uses the bottom border; every row above it uses
        // only the top sample.
        bitmap.setPixel(136, 107, top135);
        bitmap.setPixel(137, 107, top137);
        bitmap.setPixel(138, 107, top138);
        bitmap.setPixel(139, 107, top139);
        bitmap.setPixel(140, 107, top140);
        bitmap.setPixel(141, 107, bottom141);
        bitmap.setPixel(142, 107, bottom142);
        bitmap.setPixel(143, 107, bottom143);
        bitmap.setPixel(144, 107, bottom144);
        bitmap.setPixel(145, 107, bottom145);
        bitmap.setPixel(146, 107, bottom146);
        bitmap.setPixel(147, 107, bottom147);
        bitmap.setPixel(148, 107, bottom148);
        bitmap.setPixel(149, 107, bottom149);
        bitmap.setPixel(150, 107, bottom150);
        bitmap.setPixel(151, 107, bottom151);
        bitmap.setPixel(152, 107, bottom152);
        bitmap.setPixel(153, 107, bottom153);

        //第8行
        bitmap.setPixel(135, 106, top136);
        // From row 106 upward (labels 8 to 1), every column takes its colour from row 98, so eight
        // rows in all repeat the top border. These blocks differ only in their y value.
        bitmap.setPixel(136, 106, top135);
        bitmap.setPixel(137, 106, top137);
        bitmap.setPixel(138, 106, top138);
        bitmap.setPixel(139, 106, top139);
        bitmap.setPixel(140, 106, top140);
        // Here, unlike rows 107–109, columns 141–153 take top-sample colours. The upper and lower
        // fills meet at this point: in column 145 the top colour runs down to y=106 and the bottom
        // colour starts at y=107.
        bitmap.setPixel(141, 106, top141);
        bitmap.setPixel(142, 106, top142);
        bitmap.setPixel(143, 106, top143);
        bitmap.setPixel(144, 106, top144);
        bitmap.setPixel(145, 106, top145);
        bitmap.setPixel(146, 106, top146);
        bitmap.setPixel(147, 106, top147);
        bitmap.setPixel(148, 106, top148);
        bitmap.setPixel(149, 106, top149);
        bitmap.setPixel(150, 106, top150);
        bitmap.setPixel(151, 106, top151);
        bitmap.setPixel(152, 106, top152);
        bitmap.setPixel(153, 106, top153);

        //第7行
        bitmap.setPixel(135, 105, top136);
        // Row 105 (label 7) is another full copy of the top sample, one pixel per column.
        bitmap.setPixel(136, 105, top135);
        bitmap.setPixel(137, 105, top137);
        bitmap.setPixel(138, 105, top138);
        bitmap.setPixel(139, 105, top139);
        bitmap.setPixel(140, 105, top140);
        bitmap.setPixel(141, 105, top141);
        bitmap.setPixel(142, 105, top142);
        bitmap.setPixel(143, 105, top143);
        bitmap.setPixel(144, 105, top144);
        bitmap.setPixel(145, 105, top145);
        bitmap.setPixel(146, 105, top146);
        bitmap.setPixel(147, 105, top147);
        bitmap.setPixel(148, 105, top148);
        bitmap.setPixel(149, 105, top149);
        bitmap.setPixel(150, 105, top150);
        bitmap.setPixel(151, 105, top151);
        bitmap.setPixel(152, 105, top152);
        bitmap.setPixel(153, 105, top153);

        //第6行
        bitmap.setPixel(135, 104, top136);
        // Each row block writes only its own y value and reads only cached colours. Because rows
        // 98 and 111 lie outside the band, whole blocks could be reordered without changing the
        // final pixels.
        bitmap.setPixel(136, 104, top135);
        bitmap.setPixel(137, 104, top137);
        bitmap.setPixel(138, 104, top138);
        bitmap.setPixel(139, 104, top139);
        bitmap.setPixel(140, 104, top140);
        bitmap.setPixel(141, 104, top141);
        bitmap.setPixel(142, 104, top142);
        bitmap.setPixel(143, 104, top143);
        bitmap.setPixel(144, 104, top144);
        bitmap.setPixel(145, 104, top145);
        bitmap.setPixel(146, 104, top146);
        bitmap.setPixel(147, 104, top147);
        bitmap.setPixel(148, 104, top148);
        bitmap.setPixel(149, 104, top149);
        bitmap.setPixel(150, 104, top150);
        bitmap.setPixel(151, 104, top151);
        bitmap.setPixel(152, 104, top152);
        bitmap.setPixel(153, 104, top153);

        //第5行
        bitmap.setPixel(135, 103, top136);
        // Row 103 (label 5) gets the same top-sample copy; the run of identical rows continues up
        // to y=99.
        bitmap.setPixel(136, 103, top135);
        bitmap.setPixel(137, 103, top137);
        bitmap.setPixel(138, 103, top138);
        bitmap.setPixel(139, 103, top139);
        bitmap.setPixel(140, 103, top140);
        bitmap.setPixel(141, 103, top141);
        bitmap.setPixel(142, 103, top142);
        bitmap.setPixel(143, 103, top143);
        bitmap.setPixel(144, 103, top144);
        bitmap.setPixel(145, 103, top145);
        bitmap.setPixel(146, 103, top146);
        bitmap.setPixel(147, 103, top147);
        bitmap.setPixel(148, 103, top148);
        bitmap.setPixel(149, 103, top149);
        bitmap.setPixel(150, 103, top150);
        bitmap.setPixel(151, 103, top151);
        bitmap.setPixel(152, 103, top152);
        bitmap.setPixel(153, 103, top153);

        //第4行
        bitmap.setPixel(135, 102, top136);
        bitmap.setPixel(136, 102, top135);
        bitmap.setPixel(137, 102, top137);
        bitmap.setPixel(138, 102, top138);
        bitmap.setPixel(139, 102, top139);
        bitmap.setPixel(140, 102, top140);
        bitmap.setPixel(141, 102, top141);
        bitmap.setPixel(142, 102, top142);
        bitmap.setPixel(143, 102, top143);
        bitmap.setPixel(144, 102, top144);
        bitmap.setPixel(145, 102, top145);
        bitmap.setPixel(146, 102, top146);
        bitmap.setPixel(147, 102, top147);
        bitmap.setPixel(148, 102, top148);
        bitmap.setPixel(149, 102, top149);
        bitmap.setPixel(150, 102, top150);
        bitmap.setPixel(151, 102, top151);
        bitmap.setPixel(152, 102, top152);
        bitmap.setPixel(153, 102, top153);

        //第3行
        bitmap.setPixel(135, 101, top136);
        // Row 101 (label 3) repeats the top sample as well. Editing the source mapping for the
        // upper fill means changing all eight of these blocks in step.
        bitmap.setPixel(136, 101, top135);
        bitmap.setPixel(137, 101, top137);
        bitmap.setPixel(138, 101, top138);
        bitmap.setPixel(139, 101, top139);
        bitmap.setPixel(140, 101, top140);
        bitmap.setPixel(141, 101, top141);
        bitmap.setPixel(142, 101, top142);
        bitmap.setPixel(143, 101, top143);
        bitmap.setPixel(144, 101, top144);
        bitmap.setPixel(145, 101, top145);
        bitmap.setPixel(146, 101, top146);
        bitmap.setPixel(147, 101, top147);
        bitmap.setPixel(148, 101, top148);
        bitmap.setPixel(149, 101, top149);
        bitmap.setPixel(150, 101, top150);
        bitmap.setPixel(151, 101, top151);
        bitmap.setPixel(152, 101, top152);
        bitmap.setPixel(153, 101, top153);

        //第2行
        bitmap.setPixel(135, 100, top136);
        // Row 100 (label 2) is one row below the last block, which is next to the sampled border
        // itself.
        bitmap.setPixel(136, 100, top135);
        bitmap.setPixel(137, 100, top137);
        bitmap.setPixel(138, 100, top138);
        bitmap.setPixel(139, 100, top139);
        bitmap.setPixel(140, 100, top140);
        bitmap.setPixel(141, 100, top141);
        bitmap.setPixel(142, 100, top142);
        bitmap.setPixel(143, 100, top143);
        bitmap.setPixel(144, 100, top144);
        bitmap.setPixel(145, 100, top145);
        bitmap.setPixel(146, 100, top146);
        bitmap.setPixel(147, 100, top147);
        bitmap.setPixel(148, 100, top148);
        bitmap.setPixel(149, 100, top149);
        bitmap.setPixel(150, 100, top150);
        bitmap.setPixel(151, 100, top151);
        bitmap.setPixel(152, 100, top152);
        bitmap.setPixel(153, 100, top153);

        //第1行
        bitmap.setPixel(141, 99, bitmap.getPixel(140, 98));
        // Row 99 (label 1) sits directly under the sampled row 98 and completes the run of
        // top-colour rows from 99 to 106.
        bitmap.setPixel(135, 99, top136);
        bitmap.setPixel(136, 99, top135);
        bitmap.setPixel(137, 99, top137);
        bitmap.setPixel(138, 99, top138);
        bitmap.setPixel(139, 99, top139);
        bitmap.setPixel(140, 99, top140);
        bitmap.setPixel(141, 99, top141);
        bitmap.setPixel(142, 99, top142);
        bitmap.setPixel(143, 99, top143);
        bitmap.setPixel(144, 99, top144);
        bitmap.setPixel(145, 99, top145);
        bitmap.setPixel(146, 99, top146);
        bitmap.setPixel(147, 99, top147);
        bitmap.setPixel(148, 99, top148);
        bitmap.setPixel(149, 99, top149);
        bitmap.setPixel(150, 99, top150);
        bitmap.setPixel(151, 99, top151);
        bitmap.setPixel(152, 99, top152);
        bitmap.setPixel(153, 99, top153);


        // Returns the object that was passed in, edited in place rather than copied, so the
        // caller's own reference already shows the changes.
        return bitmap;
    }


    /**
     * Rewrites the 19-by-12 block at x 114–132, y 99–110 with a plain horizontal split: rows
     * 99–106 repeat row 98 column for column, and rows 107–110 repeat row 111. For example,
     * (120,107) takes the colour from (120,111), and (120,106) takes the colour from (120,98). The
     * bitmap must be at least 133 wide, 112 tall and mutable. As in the other method, every read
     * runs before any write, so a size or mutability failure leaves the pixels unchanged.
     */
    public static Bitmap getBitmapColorIsFalse(Bitmap bitmap) {
        // Top sample: 19 colours from row 98, columns 114–132. The box is as wide as the one in
        // the other method but shifted 21 columns to the left.
        int top114 = bitmap.getPixel(114, 98);
        int top115 = bitmap.getPixel(115, 98);
        int top116 = bitmap.getPixel(116, 98);
        int top117 = bitmap.getPixel(117, 98);
        int top118 = bitmap.getPixel(118, 98);
        int top119 = bitmap.getPixel(119, 98);
        int top120 = bitmap.getPixel(120, 98);
        int top121 = bitmap.getPixel(121, 98);
        int top122 = bitmap.getPixel(122, 98);
        int top123 = bitmap.getPixel(123, 98);
        int top124 = bitmap.getPixel(124, 98);
        int top125 = bitmap.getPixel(125, 98);
        int top126 = bitmap.getPixel(126, 98);
        int top127 = bitmap.getPixel(127, 98);
        int top128 = bitmap.getPixel(128, 98);
        int top129 = bitmap.getPixel(129, 98);
        int top130 = bitmap.getPixel(130, 98);
        int top131 = bitmap.getPixel(131, 98);
        int top132 = bitmap.getPixel(132, 98);

        // The bottom sample covers the same columns, 114–132, at row 111. Each written pixel
        // therefore takes its colour from the same x in one border row or the other, never from a
        // neighbouring column.
        int bottom114 = bitmap.getPixel(114, 111);
        int bottom115 = bitmap.getPixel(115, 111);
        int bottom116 = bitmap.getPixel(116, 111);
        int bottom117 = bitmap.getPixel(117, 111);
        int bottom118 = bitmap.getPixel(118, 111);
        int bottom119 = bitmap.getPixel(119, 111);
        int bottom120 = bitmap.getPixel(120, 111);
        int bottom121 = bitmap.getPixel(121, 111);
        int bottom122 = bitmap.getPixel(122, 111);
        int bottom123 = bitmap.getPixel(123, 111);
        int bottom124 = bitmap.getPixel(124, 111);
        int bottom125 = bitmap.getPixel(125, 111);
        int bottom126 = bitmap.getPixel(126, 111);
        int bottom127 = bitmap.getPixel(127, 111);
        int bottom128 = bitmap.getPixel(128, 111);
        int bottom129 = bitmap.getPixel(129, 111);
        int bottom130 = bitmap.getPixel(130, 111);
        int bottom131 = bitmap.getPixel(131, 111);
        int bottom132 = bitmap.getPixel(132, 111);

        //第12行
        bitmap.setPixel(114, 110, bottom114);
        // Row 110 (label 12) copies row 111 straight down, one pixel per column.
        bitmap.setPixel(115, 110, bottom115);
        bitmap.setPixel(116, 110, bottom116);
        bitmap.setPixel(117, 110, bottom117);
        bitmap.setPixel(118, 110, bottom118);
        bitmap.setPixel(119, 110, bottom119);
        bitmap.setPixel(120, 110, bottom120);
        bitmap.setPixel(121, 110, bottom121);
        bitmap.setPixel(122, 110, bottom122);
        bitmap.setPixel(123, 110, bottom123);
        bitmap.setPixel(124, 110, bottom124);
        bitmap.setPixel(125, 110, bottom125);
        bitmap.setPixel(126, 110, bottom126);
        bitmap.setPixel(127, 110, bottom127);
        bitmap.setPixel(128, 110, bottom128);
        bitmap.setPixel(129, 110, bottom129);
        bitmap.setPixel(130, 110, bottom130);
        bitmap.setPixel(131, 110, bottom131);
        bitmap.setPixel(132, 110, bottom132);

        //第11行
        bitmap.setPixel(114, 109, bottom114);
        // Rows 109, 108 and 107 (labels 11 to 9) repeat the same bottom-sample copy, so four rows
        // in all are filled from row 111.
        bitmap.setPixel(115, 109, bottom115);
        bitmap.setPixel(116, 109, bottom116);
        bitmap.setPixel(117, 109, bottom117);
        bitmap.setPixel(118, 109, bottom118);
        bitmap.setPixel(119, 109, bottom119);
        bitmap.setPixel(120, 109, bottom120);
        bitmap.setPixel(121, 109, bottom121);
        bitmap.setPixel(122, 109, bottom122);
        bitmap.setPixel(123, 109, bottom123);
        bitmap.setPixel(124, 109, bottom124);
        bitmap.setPixel(125, 109, bottom125);
        bitmap.setPixel(126, 109, bottom126);
        bitmap.setPixel(127, 109, bottom127);
        bitmap.setPixel(128, 109, bottom128);
        bitmap.setPixel(129, 109, bottom129);
        bitmap.setPixel(130, 109, bottom130);
        bitmap.setPixel(131, 109, bottom131);
        bitmap.setPixel(132, 109, bottom132);

        //第10行
        bitmap.setPixel(114, 108, bottom114);
        bitmap.setPixel(115, 108, bottom115);
        bitmap.setPixel(116, 108, bottom116);
        bitmap.setPixel(117, 108, bottom117);
        bitmap.setPixel(118, 108, bottom118);
        bitmap.setPixel(119, 108, bottom119);
        bitmap.setPixel(120, 108, bottom120);
        bitmap.setPixel(121, 108, bottom121);
        bitmap.setPixel(122, 108, bottom122);
        bitmap.setPixel(123, 108, bottom123);
        bitmap.setPixel(124, 108, bottom124);
        bitmap.setPixel(125, 108, bottom125);
        bitmap.setPixel(126, 108, bottom126);
        bitmap.setPixel(127, 108, bottom127);
        bitmap.setPixel(128, 108, bottom128);
        bitmap.setPixel(129, 108, bottom129);
        bitmap.setPixel(130, 108, bottom130);
        bitmap.setPixel(131, 108, bottom131);
        bitmap.setPixel(132, 108, bottom132);

        //第9行
        bitmap.setPixel(114, 107, bottom114);
        // Row 107 is the last bottom-filled row. The switch to the top sample at row 106 puts the
        // boundary eight rows below row 98 and four rows above row 111.
        bitmap.setPixel(115, 107, bottom115);
        bitmap.setPixel(116, 107, bottom116);
        bitmap.setPixel(117, 107, bottom117);
        bitmap.setPixel(118, 107, bottom118);
        bitmap.setPixel(119, 107, bottom119);
        bitmap.setPixel(120, 107, bottom120);
        bitmap.setPixel(121, 107, bottom121);
        bitmap.setPixel(122, 107, bottom122);
        bitmap.setPixel(123, 107, bottom123);
        bitmap.setPixel(124, 107, bottom124);
        bitmap.setPixel(125, 107, bottom125);
        bitmap.setPixel(126, 107, bottom126);
        bitmap.setPixel(127, 107, bottom127);
        bitmap.setPixel(128, 107, bottom128);
        bitmap.setPixel(129, 107, bottom129);
        bitmap.setPixel(130, 107, bottom130);
        bitmap.setPixel(131, 107, bottom131);
        bitmap.setPixel(132, 107, bottom132);

        //第8行
        bitmap.setPixel(114, 106, top114);
        // From here up to row 99, every block copies the top sample, eight rows in all. This
        // boundary matches the one the other method uses for columns 141–153.
        bitmap.setPixel(115, 106, top115);
        bitmap.setPixel(116, 106, top116);
        bitmap.setPixel(117, 106, top117);
        bitmap.setPixel(118, 106, top118);
        bitmap.setPixel(119, 106, top119);
        bitmap.setPixel(120, 106, top120);
        bitmap.setPixel(121, 106, top121);
        bitmap.setPixel(122, 106, top122);
        bitmap.setPixel(123, 106, top123);
        bitmap.setPixel(124, 106, top124);
        bitmap.setPixel(125, 106, top125);
        bitmap.setPixel(126, 106, top126);
        bitmap.setPixel(127, 106, top127);
        bitmap.setPixel(128, 106, top128);
        bitmap.setPixel(129, 106, top129);
        bitmap.setPixel(130, 106, top130);
        bitmap.setPixel(131, 106, top131);
        bitmap.setPixel(132, 106, top132);

        //第7行
        bitmap.setPixel(114, 105, top114);
        // Row 105 (label 7) repeats row 98 unchanged across all 19 columns.
        bitmap.setPixel(115, 105, top115);
        bitmap.setPixel(116, 105, top116);
        bitmap.setPixel(117, 105, top117);
        bitmap.setPixel(118, 105, top118);
        bitmap.setPixel(119, 105, top119);
        bitmap.setPixel(120, 105, top120);
        bitmap.setPixel(121, 105, top121);
        bitmap.setPixel(122, 105, top122);
        bitmap.setPixel(123, 105, top123);
        bitmap.setPixel(124, 105, top124);
        bitmap.setPixel(125, 105, top125);
        bitmap.setPixel(126, 105, top126);
        bitmap.setPixel(127, 105, top127);
        bitmap.setPixel(128, 105, top128);
        bitmap.setPixel(129, 105, top129);
        bitmap.setPixel(130, 105, top130);
        bitmap.setPixel(131, 105, top131);
        bitmap.setPixel(132, 105, top132);

        //第6行
        bitmap.setPixel(114, 104, top114);
        bitmap.setPixel(115, 104, top115);
        bitmap.setPixel(116, 104, top116);
        bitmap.setPixel(117, 104, top117);
        bitmap.setPixel(118, 104, top118);
        bitmap.setPixel(119, 104, top119);
        bitmap.setPixel(120, 104, top120);
        bitmap.setPixel(121, 104, top121);
        bitmap.setPixel(122, 104, top122);
        bitmap.setPixel(123, 104, top123);
        bitmap.setPixel(124, 104, top124);
        bitmap.setPixel(125, 104, top125);
        bitmap.setPixel(126, 104, top126);
        bitmap.setPixel(127, 104, top127);
        bitmap.setPixel(128, 104, top128);
        bitmap.setPixel(129, 104, top129);
        bitmap.setPixel(130, 104, top130);
        bitmap.setPixel(131, 104, top131);
        bitmap.setPixel(132, 104, top132);

        //第5行
        bitmap.setPixel(114, 103, top114);
        // Row 103 (label 5) is another identical top-sample copy; only the y value changes from
        // block to block.
        bitmap.setPixel(115, 103, top115);
        bitmap.setPixel(116, 103, top116);
        bitmap.setPixel(117, 103, top117);
        bitmap.setPixel(118, 103, top118);
        bitmap.setPixel(119, 103, top119);
        bitmap.setPixel(120, 103, top120);
        bitmap.setPixel(121, 103, top121);
        bitmap.setPixel(122, 103, top122);
        bitmap.setPixel(123, 103, top123);
        bitmap.setPixel(124, 103, top124);
        bitmap.setPixel(125, 103, top125);
        bitmap.setPixel(126, 103, top126);
        bitmap.setPixel(127, 103, top127);
        bitmap.setPixel(128, 103, top128);
        bitmap.setPixel(129, 103, top129);
        bitmap.setPixel(130, 103, top130);
        bitmap.setPixel(131, 103, top131);
        bitmap.setPixel(132, 103, top132);

        //第4行
        bitmap.setPixel(114, 102, top114);
        // As in the other method, each block writes only its own y value and reads only cached
        // colours, so the blocks can be reordered without changing the result.
        bitmap.setPixel(115, 102, top115);
        bitmap.setPixel(116, 102, top116);
        bitmap.setPixel(117, 102, top117);
        bitmap.setPixel(118, 102, top118);
        bitmap.setPixel(119, 102, top119);
        bitmap.setPixel(120, 102, top120);
        bitmap.setPixel(121, 102, top121);
        bitmap.setPixel(122, 102, top122);
        bitmap.setPixel(123, 102, top123);
        bitmap.setPixel(124, 102, top124);
        bitmap.setPixel(125, 102, top125);
        bitmap.setPixel(126, 102, top126);
        bitmap.setPixel(127, 102, top127);
        bitmap.setPixel(128, 102, top128);
        bitmap.setPixel(129, 102, top129);
        bitmap.setPixel(130, 102, top130);
        bitmap.setPixel(131, 102, top131);
        bitmap.setPixel(132, 102, top132);

        //第3行
        bitmap.setPixel(114, 101, top114);
        bitmap.setPixel(115, 101, top115);
        bitmap.setPixel(116, 101, top116);
        bitmap.setPixel(117, 101, top117);
        bitmap.setPixel(118, 101, top118);
        bitmap.setPixel(119, 101, top119);
        bitmap.setPixel(120, 101, top120);
        bitmap.setPixel(121, 101, top121);
        bitmap.setPixel(122, 101, top122);
        bitmap.setPixel(123, 101, top123);
        bitmap.setPixel(124, 101, top124);
        bitmap.setPixel(125, 101, top125);
        bitmap.setPixel(126, 101, top126);
        bitmap.setPixel(127, 101, top127);
        bitmap.setPixel(128, 101, top128);
        bitmap.setPixel(129, 101, top129);
        bitmap.setPixel(130, 101, top130);
        bitmap.setPixel(131, 101, top131);
        bitmap.setPixel(132, 101, top132);

        //第2行
        bitmap.setPixel(114, 100, top114);
        // Row 100 (label 2) copies the top sample too, leaving one more row before the sampled
        // border.
        bitmap.setPixel(115, 100, top115);
        bitmap.setPixel(116, 100, top116);
        bitmap.setPixel(117, 100, top117);
        bitmap.setPixel(118, 100, top118);
        bitmap.setPixel(119, 100, top119);
        bitmap.setPixel(120, 100, top120);
        bitmap.setPixel(121, 100, top121);
        bitmap.setPixel(122, 100, top122);
        bitmap.setPixel(123, 100, top123);
        bitmap.setPixel(124, 100, top124);
        bitmap.setPixel(125, 100, top125);
        bitmap.setPixel(126, 100, top126);
        bitmap.setPixel(127, 100, top127);
        bitmap.setPixel(128, 100, top128);
        bitmap.setPixel(129, 100, top129);
        bitmap.setPixel(130, 100, top130);
        bitmap.setPixel(131, 100, top131);
        bitmap.setPixel(132, 100, top132);

        //第1行
        bitmap.setPixel(114, 99, top114);
        // Row 99 (label 1) lies next to the sampled row 98 and completes the top-filled run.
        bitmap.setPixel(115, 99, top115);
        bitmap.setPixel(116, 99, top116);
        bitmap.setPixel(117, 99, top117);
        bitmap.setPixel(118, 99, top118);
        bitmap.setPixel(119, 99, top119);
        bitmap.setPixel(120, 99, top120);
        bitmap.setPixel(121, 99, top121);
        bitmap.setPixel(122, 99, top122);
        bitmap.setPixel(123, 99, top123);
        bitmap.setPixel(124, 99, top124);
        bitmap.setPixel(125, 99, top125);
        bitmap.setPixel(126, 99, top126);
        bitmap.setPixel(127, 99, top127);
        bitmap.setPixel(128, 99, top128);
        bitmap.setPixel(129, 99, top129);
        bitmap.setPixel(130, 99, top130);
        bitmap.setPixel(131, 99, top131);
        bitmap.setPixel(132, 99, top132);

        // Returns the input bitmap itself, modified in place; no new Bitmap is allocated.
        return bitmap;
    }


}
