/*
 * Shows one help topic as a PDF read from the app's assets. The caller names the topic in the
 * "filename" extra. onCreate sets a matching title, chooses the asset name from the language
 * setting and current locale, and loads it into a vertically scrolling PDFView. The back control
 * sets result code 473 and closes the screen.
 */
package com.norribex.t09fsmartcamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.base.AppBaseActivity;
import com.norribex.t09fsmartcamera.language.Languagelibs10.LanguageUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.util.Locale;

public class HelpActivity extends AppBaseActivity {
    private TextView mTitle;
    private PDFView pdfView;
    private String mhelpfilename;
    private LinearLayout help_back;
    private String mCurrentLocale;
    private String selectedLanguage;
    @Override
    protected void onCreate(Bundle sis){
        super.onCreate(sis);
        setContentView(R.layout.activity_help);
        Intent intent = this.getIntent();
        // The caller must supply this extra; HelpListActivity always passes one of the five names
        // tested below.
        String filename = intent.getStringExtra("filename");
        pdfView = findViewById(R.id.pdfview);
        mTitle = findViewById(R.id.textView);
        if(filename.equals("connect")) {
            mTitle.setText(getResources().getString(R.string.help_connect));
        } else if(filename.equals("measurements")) {
            mTitle.setText(getResources().getString(R.string.help_measurement));
        } else if(filename.equals("fusion")) {
            mTitle.setText(getResources().getString(R.string.help_fusion));
        } else if(filename.equals("temperature_range")) {
            mTitle.setText(getResources().getString(R.string.help_temperature_range));
        } else if(filename.equals("calibration")) {
            mTitle.setText(getResources().getString(R.string.help_calibration));
        }
        mCurrentLocale = getCurrentLocale();
        selectedLanguage = LanguageUtils.getPrefAppLocaleLanguage();

        // the plain PDF only when following a zh-CN system language
        if(!selectedLanguage.equals("systemLanguageTag") || !mCurrentLocale.equals("zh-CN")){
            mhelpfilename = filename + "_es.pdf";
        } else {
            mhelpfilename = filename + ".pdf";
        }

        // The asset must exist under exactly the built name, because there is no fallback to the
        // other file.
        pdfView.fromAsset(mhelpfilename)
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(false)
                .defaultPage(0)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {

                    }
                })

                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true) // improve rendering a little bit on low-res screens
                // spacing between pages in dp. To define spacing color, set view background
                .spacing(0)
                .load();
        help_back = findViewById(R.id.help_back);
        help_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HelpListActivity opens this screen with startActivity, so it does not receive
                // this result code.
                HelpActivity.this.setResult(473);
                HelpActivity.this.finish();
            }
        });
    }

    /**
     * Builds a language tag such as "zh-CN", or just "en" when the default locale has no country,
     * to match the string compared in onCreate.
     */
    private String getCurrentLocale() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();
        String country = locale.getCountry();
        if (!country.equals("")) {
            lang = lang + "-" + country;
        }
        return lang;
    }
}
