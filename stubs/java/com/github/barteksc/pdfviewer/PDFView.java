// Stand-in for com.github.barteksc.pdfviewer.PDFView of the PDF viewer library, whose served package renders
// through native code with no build for this host. Written from HelpActivity's calls: it opens a PDF from the
// assets, counts its pages (its /Type /Page objects), shows each page plainly as the text of its content
// stream and calls onLoad with the count. Strings shown in a two-byte font (Type0 with a UCS-2 CMap such as
// UniGB-UCS2-H, as the Chinese help uses) are read as UCS-2, as a PDF reader maps them.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the pages of a PDF one under the other in a vertical scroll.
 */
public class PDFView extends ScrollView {

    private static final String TAG = "PDFView";
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+\\d+\\s+R");
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s*(\\[[^\\]]*\\]|\\d+\\s+\\d+\\s+R)");
    private static final Pattern FONTS = Pattern.compile("/Font\\s*<<(.*?)>>", Pattern.DOTALL);
    private static final Pattern NAMED_REF = Pattern.compile("/(\\S+?)\\s+(\\d+)\\s+\\d+\\s+R");
    private static final Pattern TWO_BYTE = Pattern.compile("/Encoding\\s*/Uni\\S*-UCS2-[HV]\\b");
    private static final Pattern TF = Pattern.compile("/(\\S+?)\\s+[\\d.]+\\s+Tf\\b");

    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /**
     * Options of one load. Swipe, double tap, annotations, password, scroll handle and antialiasing have
     * nothing to act on in a plain text display and are taken without effect.
     */
    public class Configurator {
        private final String assetName;
        private int defaultPage;
        private int spacing;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(View scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        /** Spacing between pages in dp. */
        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        public void load() {
            List<String> texts;
            try (InputStream in = getContext().getAssets().open(assetName)) {
                texts = pageTexts(readAll(in));
            } catch (IOException e) {
                Log.e(TAG, "cannot open " + assetName, e);
                return;
            }
            pages.removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < texts.size(); i++) {
                TextView page = new TextView(getContext());
                page.setBackgroundColor(Color.WHITE);
                page.setTextColor(Color.BLACK);
                page.setTextSize(18);
                int pad = (int) (24 * density);
                page.setPadding(pad, pad, pad, pad);
                page.setMinHeight((int) (400 * density));
                page.setText(texts.get(i));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = i == 0 ? 0 : (int) (spacing * density);
                pages.addView(page, lp);
            }
            if (defaultPage > 0 && defaultPage < texts.size()) {
                final View target = pages.getChildAt(defaultPage);
                post(new Runnable() {
                    @Override
                    public void run() {
                        scrollTo(0, target.getTop());
                    }
                });
            }
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(texts.size());
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * One entry per page object, in file order: the literal strings of the page's content streams, one a line.
     */
    static List<String> pageTexts(byte[] pdf) {
        String doc = new String(pdf, StandardCharsets.ISO_8859_1);
        Map<String, String> objects = new HashMap<>();
        List<String> pageBodies = new ArrayList<>();
        Matcher m = OBJ.matcher(doc);
        while (m.find()) {
            objects.put(m.group(1), m.group(2));
            if (PAGE.matcher(m.group(2)).find()) {
                pageBodies.add(m.group(2));
            }
        }
        List<String> texts = new ArrayList<>();
        for (String body : pageBodies) {
            StringBuilder text = new StringBuilder();
            // the names the page's resources give to two-byte fonts
            Set<String> twoByteFonts = new HashSet<>();
            Matcher f = FONTS.matcher(body);
            if (f.find()) {
                Matcher r = NAMED_REF.matcher(f.group(1));
                while (r.find()) {
                    String font = objects.get(r.group(2));
                    if (font != null && TWO_BYTE.matcher(font).find()) {
                        twoByteFonts.add(r.group(1));
                    }
                }
            }
            Matcher c = CONTENTS.matcher(body);
            if (c.find()) {
                Matcher r = REF.matcher(c.group(1));
                while (r.find()) {
                    String stream = objects.get(r.group(1));
                    if (stream != null) {
                        appendStrings(streamData(stream), twoByteFonts, text);
                    }
                }
            }
            texts.add(text.toString().trim());
        }
        return texts;
    }

    private static String streamData(String object) {
        int start = object.indexOf("stream");
        int end = object.lastIndexOf("endstream");
        if (start < 0 || end < start) {
            return "";
        }
        start += "stream".length();
        if (object.startsWith("\r\n", start)) {
            start += 2;
        } else if (object.startsWith("\n", start)) {
            start += 1;
        }
        // Uncompressed streams only: the help files are written plainly.
        return object.substring(start, end);
    }

    /**
     * Appends each literal string (...) of a content stream, escapes decoded, one a line. A string shown in
     * one of twoByteFonts (chosen by the last Tf before it) is read as UCS-2.
     */
    private static void appendStrings(String content, Set<String> twoByteFonts, StringBuilder text) {
        Matcher tf = TF.matcher(content);
        boolean moreTf = tf.find();
        boolean twoByte = false;
        int i = 0;
        while (i < content.length()) {
            if (content.charAt(i) != '(') {
                i++;
                continue;
            }
            while (moreTf && tf.start() < i) {
                twoByte = twoByteFonts.contains(tf.group(1));
                moreTf = tf.find();
            }
            int from = text.length();
            int depth = 1;
            i++;
            while (i < content.length() && depth > 0) {
                char ch = content.charAt(i++);
                if (ch == '\\' && i < content.length()) {
                    char e = content.charAt(i++);
                    if (e >= '0' && e <= '7') {
                        int v = e - '0';
                        for (int k = 0; k < 2 && i < content.length()
                                && content.charAt(i) >= '0' && content.charAt(i) <= '7'; k++) {
                            v = v * 8 + (content.charAt(i++) - '0');
                        }
                        text.append((char) (v & 0xff));
                    } else if (e == 'n') {
                        text.append('\n');
                    } else if (e == 'r') {
                        text.append('\r');
                    } else if (e == 't') {
                        text.append('\t');
                    } else if (e != '\n' && e != '\r') {
                        text.append(e);
                    }
                } else if (ch == '(') {
                    depth++;
                    text.append(ch);
                } else if (ch == ')') {
                    if (--depth > 0) {
                        text.append(ch);
                    }
                } else {
                    text.append(ch);
                }
            }
            if (twoByte) {
                byte[] codes = text.substring(from).getBytes(StandardCharsets.ISO_8859_1);
                text.replace(from, text.length(), new String(codes, StandardCharsets.UTF_16BE));
            }
            text.append('\n');
        }
    }
}
