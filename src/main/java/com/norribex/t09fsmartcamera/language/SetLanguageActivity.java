/*
 * Shows a fixed list of app languages and marks the one saved in preferences. When the user taps a
 * row, it saves that choice and, if it differs from the current language, applies it. It then
 * returns RESULT_OK to its caller and closes. Each row's list position drives both the selection
 * marking and the locale chosen in toSetLanguage, so the two must stay in the same order.
 */
package com.norribex.t09fsmartcamera.language;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.norribex.t09fsmartcamera.MainApplication;
import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.base.AppBaseActivity;
import com.norribex.t09fsmartcamera.language.Languagelibs10.LanguageUtils;
import com.norribex.t09fsmartcamera.language.languagelibs.adapter.LanguageAdapter;
import com.norribex.t09fsmartcamera.language.languagelibs.model.LanguageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SetLanguageActivity extends AppBaseActivity {
    private View mBack;
    private ListView mLanguageList;
    private List<LanguageBean> languageList;
    private LanguageAdapter adapter;
    /**
     * This is the saved language tag. It is compared against each bean's short name to decide
     * which row starts selected.
     */
    private String selectedLanguage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_language);
        getSharedPreferences("language",
                Context.MODE_PRIVATE);
        // This must be read before initData, which uses it to mark the selected row.
        selectedLanguage = LanguageUtils.getPrefAppLocaleLanguage();
        Log.e("== MainActivity ===", " == 查看语言集合 ==" + selectedLanguage);
        initView();
        initData();
        setEvent();
    }

    private void initView() {
        mBack = findViewById(R.id.language_back);
        mLanguageList = findViewById(R.id.language_list);
    }

    private void initData() {
        languageList = new ArrayList<>();
        // Position 0 stands for the system language. Its short name is the same marker string that
        // toSetLanguage saves, so a saved "follow system" choice marks this row again on the next
        // open.
        languageList.add(new LanguageBean(0, getString(R.string.setting_language_auto), "systemLanguageTag", false));
        languageList.add(new LanguageBean(1, "简体中文", "zh", false));
        languageList.add(new LanguageBean(2, "English", "en", false));
        languageList.add(new LanguageBean(3, "Deutsch", "de", false));
        languageList.add(new LanguageBean(4, "Español", "es", false));
        languageList.add(new LanguageBean(5, "Français", "fr", false));
        languageList.add(new LanguageBean(6, "Italian", "it", false));
        languageList.add(new LanguageBean(7, "Portuguese", "pt", false));

        // More than one row can be marked only if two beans share a short name; with the tags
        // here, at most one matches.
        for (int i = 0; i < languageList.size(); i++) {
            if (languageList.get(i).getShortName().equals(selectedLanguage)) {
                languageList.get(i).setSelected(true);
            }
        }
        adapter = new LanguageAdapter(this, languageList);
        mLanguageList.setAdapter(adapter);
        Log.e("== MainActivity ===", " == 查看语言集合 crea ==" + LanguageUtils.getPrefAppLocaleLanguage() + "==");
    }

    private void setEvent() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mLanguageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


                // toSetLanguage may call finish(), but the loop below still runs and updates the
                // adapter before the activity goes away.
                toSetLanguage(position);

                for (int i = 0; i < languageList.size(); i++) {
                    languageList.get(i).setSelected(false);
                }
                languageList.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Maps a list position to a Locale and saves its tag. Saving happens before the same-language
     * check, so picking the current language still writes the preference; it shows a toast and
     * keeps the screen open. For example, position 3 builds Locale("de"), saves "de", and applies
     * it unless German is already active.
     */
    private void toSetLanguage(int position) {

        Locale locale = null;

        Context context = MainApplication.getAppContext();

        if (position == 0) {
            locale = LanguageUtils.getSystemLocale();
            LanguageUtils.saveAppLocaleLanguage("systemLanguageTag");
        } else if (position == 1) {
            locale = new Locale("zh");
            LanguageUtils.saveAppLocaleLanguage(locale.toLanguageTag());
        } else if (position == 2) {
            locale = new Locale("en");
            LanguageUtils.saveAppLocaleLanguage(locale.toLanguageTag());
        } else if (position == 3) {
            locale = new Locale("de");
            LanguageUtils.saveAppLocaleLanguage(locale.toLanguageTag());
        } else if (position == 4) {
            locale = new Locale("es");
            LanguageUtils.saveAppLocaleLanguage(locale.toLanguageTag());
        } else if (position == 5) {
            locale = new Locale("fr");
            LanguageUtils.saveAppLocaleLanguage(locale.toLanguageTag());
        } else if (position == 6) {
            locale = new Locale("it");
            LanguageUtils.saveAppLocaleLanguage(locale.toLanguageTag());
        } else if (position == 7) {
            locale = new Locale("pt");
            LanguageUtils.saveAppLocaleLanguage(locale.toLanguageTag());
        } else {
            // Positions outside 0 to 7 save nothing and change nothing.
            return;
        }

        // On a match, only the toast is shown. There is no result set and no finish.
        if (LanguageUtils.isSameLanguage(context, locale)) {
            Toast.makeText(context,getString(R.string.language_same_as_the_current),Toast.LENGTH_SHORT).show();
            return;
        }

        LanguageUtils.updateLanguage(context,locale);
        // RESULT_OK tells the caller that the language changed, so it can refresh its own UI.
        setResult(RESULT_OK);
        finish();
    }

}
