/*
 * Lets the user pick the app's display language from a list of twelve entries. onCreate styles the
 * bars and builds one All_Language per entry from three parallel arrays. It flags the entry whose
 * code equals the stored language and hands the list to Languages_Adapter. A tapped row calls back
 * getNameOfLanguage, which turns the localized display name into a code. setLocale then saves that
 * code, updates the resource configuration and relaunches SplashActivity in a cleared task so the
 * app reloads in the new language.
 */
package com.vellalia.WaterIntake.change_language;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.vellalia.WaterIntake.R;
import com.vellalia.WaterIntake.activities.SplashActivity;
import com.vellalia.WaterIntake.change_language.Adapters.Languages_Adapter;
import com.vellalia.WaterIntake.change_language.Models.All_Language;
import com.vellalia.WaterIntake.utility.GlobalFunction;
import com.vellalia.WaterIntake.utility.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.Locale;

public class ChangeLanguage extends AppCompatActivity {

    Languages_Adapter languages_adapter;
    ListView lv_languages;
    ArrayList<All_Language> languages = new ArrayList<All_Language>();
    SharedPreferenceManager sharedPreferenceManager;
    String TAG = ChangeLanguage.class.getSimpleName();
    GlobalFunction globalFunction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_language_list);

        // setStatusBarColor exists only from API 21 (Lollipop); older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bgcolor));
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bgcolor)));
        getSupportActionBar().setElevation(0);
        sharedPreferenceManager = new SharedPreferenceManager(this);
        globalFunction = new GlobalFunction(this);
        globalFunction.sendAnalyticsData(TAG, TAG);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.changelanguage));
        // The three arrays are read by the same index k, so they must keep the same length and
        // order: for example, entry 3 pairs R.drawable.cn, the simplified-Chinese name and
        // "zh-Hans".
        int languages_icons[] = new int[]{
                R.drawable.uk,
                R.drawable.jp,
                R.drawable.kr,
                R.drawable.cn,
                R.drawable.tw,
                R.drawable.de,
                R.drawable.fr,
                R.drawable.es,
                R.drawable.it,
                R.drawable.pt,
                R.drawable.ru,
                R.drawable.ae,
        };
        String[] languages_name = new String[]{
                getApplicationContext().getString(R.string.english),
                getApplicationContext().getString(R.string.japanese),
                getApplicationContext().getString(R.string.korean),
                getApplicationContext().getString(R.string.chinesesimp),
                getApplicationContext().getString(R.string.chinesetrad),
                getApplicationContext().getString(R.string.german),
                getApplicationContext().getString(R.string.french),
                getApplicationContext().getString(R.string.spanish),
                getApplicationContext().getString(R.string.italian),
                getApplicationContext().getString(R.string.portuguese),
                getApplicationContext().getString(R.string.russian),
                getApplicationContext().getString(R.string.arabic),
        };
        // These codes are what gets stored as the app language. The two Chinese tags are not plain
        // language codes, so setLocale gives them their own branches.
        String[] languages_index = new String[]{
                "en",
                "ja",
                "ko",
                "zh-Hans",
                "zh-Hant",
                "de",
                "fr",
                "es",
                "it",
                "pt",
                "ru",
                "ar",
        };


        lv_languages = (ListView) findViewById(R.id.lv_languages);
        // The codes are distinct, so at most one entry is flagged "true"; if the stored code
        // matches none of them, every entry is "false".
        for (int k = 0; k < languages_name.length; k++) {
            if (sharedPreferenceManager.get_Language().equals(languages_index[k])) {
                languages.add(new All_Language(languages_name[k], languages_icons[k], languages_index[k], "true"));
            } else {
                languages.add(new All_Language(languages_name[k], languages_icons[k], languages_index[k], "false"));

            }
        }

        languages_adapter = new Languages_Adapter(ChangeLanguage.this, languages);
        lv_languages.setAdapter(languages_adapter);
        languages_adapter.notifyDataSetChanged();
    }

    /**
     * Compares the tapped name with the same string resources that built the list, so each name
     * maps back to its code; for example, the Russian string yields "ru".
     */
    public void getNameOfLanguage(String string) {
        String language = "";
        if (string.equals(getApplicationContext().getString(R.string.english))) {
            language = "en";
        } else if (string.equals(getApplicationContext().getString(R.string.japanese))) {
            language = "ja";
        } else if (string.equals(getApplicationContext().getString(R.string.korean))) {
            language = "ko";
        } else if (string.equals(getApplicationContext().getString(R.string.italian))) {
            language = "it";
        } else if (string.equals(getApplicationContext().getString(R.string.chinesesimp))) {
            language = "zh-Hans";
        } else if (string.equals(getApplicationContext().getString(R.string.chinesetrad))) {
            language = "zh-Hant";
        } else if (string.equals(getApplicationContext().getString(R.string.german))) {
            language = "de";
        } else if (string.equals(getApplicationContext().getString(R.string.french))) {
            language = "fr";
        } else if (string.equals(getApplicationContext().getString(R.string.spanish))) {
            language = "es";
        } else if (string.equals(getApplicationContext().getString(R.string.italian))) {
            language = "it";
        } else if (string.equals(getApplicationContext().getString(R.string.portuguese))) {
            language = "pt";
        } else if (string.equals(getApplicationContext().getString(R.string.russian))) {
            language = "ru";
        } else if (string.equals(getApplicationContext().getString(R.string.arabic))) {
            language = "ar";
        }
        setLocale(language);

    }

    /**
     * Saves the code first, then switches the current Resources configuration before relaunching.
     */
    public void setLocale(String lang) {
        sharedPreferenceManager.set_Language(lang);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        // The script tags map to Locale.SIMPLIFIED_CHINESE and Locale.TRADITIONAL_CHINESE. Every
        // other code becomes a Locale built from its lowercased text, such as new Locale("de").
        if (lang.equals("zh-Hans")) {
            configuration.setLocale(Locale.SIMPLIFIED_CHINESE);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        } else if (lang.equals("zh-Hant")) {
            configuration.setLocale(Locale.TRADITIONAL_CHINESE);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        } else {
            resources.getDisplayMetrics();
            configuration.setLocale(new Locale(lang.toLowerCase()));
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        // CLEAR_TASK with NEW_TASK drops the existing activity stack, so no screen built under the
        // old locale stays open. EXCLUDE_FROM_RECENTS and NO_HISTORY keep the splash out of
        // recents and off the back stack.
        Intent intent = new Intent(ChangeLanguage.this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The action-bar up arrow closes this screen and returns true. Other items go to the
        // superclass, whose result is returned instead.
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    protected void onResume() {

        // Runs on each return to this screen, ahead of the superclass's own onResume.
        globalFunction.set_locale_language();
        super.onResume();
    }
}
