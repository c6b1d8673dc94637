/*
 * Tracks how much water the user drinks in a day against a goal and shows the remainder, a wave
 * level and a goal-reached screen. onCreate picks a layout by screen size and wires the views and
 * drink buttons. It then compares the newest database record's day with today, to decide whether
 * the running totals kept in the "updated_values" preferences are zeroed or restored. Each drink
 * goes through calculate or setbtnclick, directly or after showInterstitial. These update the
 * fields temp (total drunk), deducted (amount left) and final_ans (percent), insert a database row
 * and save the three values. onResume reloads the goal, reschedules reminder alarms when asked,
 * and redraws through setvalues.
 */
package com.vellalia.WaterIntake.activities;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.vellalia.WaterIntake.R;
import com.vellalia.WaterIntake.activities.chart.ChartActivity;
import com.vellalia.WaterIntake.appnotification.DailyReciever;
import com.vellalia.WaterIntake.appnotification.NReceiver;
import com.vellalia.WaterIntake.utility.GlobalFunction;
import com.vellalia.WaterIntake.utility.MyApplication;
import com.vellalia.WaterIntake.utility.SharedPreferenceManager;
import com.vellalia.WaterIntake.utility.WaterIntakeDBHelper;
import com.vellalia.technology.AppChecker;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.itangqi.waveloadingview.WaveLoadingView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Activity_main extends AppCompatActivity {

    /**
     * saved_unit, saved_ans, saved_weight_unit and saved_weight are reloaded from the "Values"
     * preferences by setvalues, calculate and setbtnclick, while unit and ans hold the goal unit
     * and goal amount read in onCreate and onResume; ans is parsed as the divisor of the
     * percentage in calculate and is stored with every inserted drink row.
     */
    String saved_unit, unit,ans,saved_weight_unit,saved_weight,saved_ans, formattedDate;
    SQLiteDatabase db;
    WaterIntakeDBHelper waterIntakeDBHelper;
    Cursor cursor;
    /**
     * temp is the total drunk today, deducted is the amount still needed (shown in tv_final_ans)
     * and final_ans is temp as a whole percentage of the goal; calculate and setvalues keep them
     * in step with the keys temp_value, deducted_value and progress_value.
     */
    int deducted,final_ans,temp,temp1;
    /**
     * Static, so another screen can set it without a reference to this activity; onResume
     * reschedules both reminder alarms only when it equals "yes" and the goal layout is hidden.
     */
    public static String ischange = "no";
    /**
     * Mirrors the "count_val" flag in the "count_values" preferences, which decides in onCreate
     * whether the saved totals are restored directly or left to setvalues.
     */
    boolean reset = false;
    String TAG = Activity_main.class.getSimpleName();
    SharedPreferenceManager sharedPreferenceManager;
    /**
     * True for 1000 ms after a first back press; a second press inside that window takes the exit
     * path in onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;
    GlobalFunction globalFunction;
    AppChecker appChecker;
    /**
     * Remembers which action waits behind an interstitial: 0 opens notification settings, 1 opens
     * the chart, and 2 to 6 add 100, 150, 200, 300 or 500 ml (8, 9, 12, 15 or 36 oz). It is read
     * by showInterstitial and by the ad-closed listener set in onResume.
     */
    int flag = 0;
    AdRequest adRequest;
    /**
     * Captured once in onCreate; setgoaltext formats this instant, so its database lookup uses the
     * day on which onCreate ran.
     */
    Date time;

    TextView tv_of,tv_reachyourgoal,tv_total_ml,tv_date,tv_completed_ml,tv_drinkingml,tv_youdrank,tv_goal, tv_goal_achieved;
    LinearLayout ll_goal,ll_wlayout,ll_add,fl_goal_unachieved;
    FrameLayout fl_goal, fl_goal_achieved;
    FloatingActionMenu fab1;
    FloatingActionButton fab_btn1,fab_btn11, fab_btn2,fab_btn22, fab_btn3,fab_btn33, fab_btn4,fab_btn44,
            fab_btn5,fab_btn55;
    Typeface tf;
    TextView tv_100ml,tv_150ml,tv_200ml,tv_300ml,tv_500ml;
    WaveLoadingView waveLoadingView;
    ImageView iv_info,iv_info1;

    TextView tv_final_ans, tv_final_ans_unit;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its configured fonts to
        // views inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks up its attributes.
        setTheme(R.style.AppTheme1);
        sharedPreferenceManager = new SharedPreferenceManager(Activity_main.this);

        // From API 21 the layout extends under the status bar; the status bar height read later is
        // added as top padding to keep content clear of it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // A transparent status bar shows the activity's own background beneath it.
            window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
        }

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Pixels divided by dots per inch give each side in inches, and Pythagoras gives the
            // diagonal. Example: 1080 by 1920 px at 420 dpi gives about 2.57 and 4.57 inches, a
            // diagonal of about 5.24, so activity_main is used; a smaller diagonal gets
            // hdpi_activity_main.
            double x = Math.pow(dm.widthPixels/dm.xdpi,2);
            double y = Math.pow(dm.heightPixels/dm.ydpi,2);
            double screenInches = Math.sqrt(x+y);
            System.out.println("Screen inches : " + screenInches);

            if(screenInches >= 4.5){
                setContentView(R.layout.activity_main);
            }else{
                setContentView(R.layout.hdpi_activity_main);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read before the goal layouts are found so both can be padded by it below.
        int px = getStatusBarHeight();

        // The font path comes from a string resource; this typeface is set on the text views below
        // that show totals and goal messages.
        tf = Typeface.createFromAsset(getAssets(),this.getResources().getString(R.string.fontpath1));

        iv_info = (ImageView) findViewById(R.id.iv_info);
        iv_info1 = (ImageView) findViewById(R.id.iv_info1);
        // Both info icons open the same popup menu; the argument only changes how far down it
        // appears.
        iv_info1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showmenu("goal");
            }
        });
        iv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showmenu("main");
            }
        });

        globalFunction = new GlobalFunction(Activity_main.this);
        // Reports this screen to analytics under the class's simple name.
        globalFunction.sendAnalyticsData(TAG, "Water Level activity");

        // AppChecker gets the remove-ad flag; onBackPressed later asks it to show recommended
        // apps.
        appChecker = new AppChecker(Activity_main.this,sharedPreferenceManager.get_Remove_Ad());

        //Declare views
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_goal_achieved = (TextView) findViewById(R.id.tv_goal_achieved);
        tv_goal_achieved.setTypeface(tf);
        tv_of = (TextView) findViewById(R.id.tv_of);
        tv_of.setTypeface(tf);
        tv_youdrank = (TextView) findViewById(R.id.tv_youdrank);
        tv_youdrank.setTypeface(tf);
        tv_completed_ml = (TextView) findViewById(R.id.tv_completed_ml);
        tv_completed_ml.setTypeface(tf);
        tv_total_ml = (TextView) findViewById(R.id.tv_total_ml);
        tv_total_ml.setTypeface(tf);
        tv_reachyourgoal = (TextView) findViewById(R.id.tv_reach_goal);
        tv_reachyourgoal.setTypeface(tf);

        fl_goal_achieved = (FrameLayout) findViewById(R.id.fl_goal_achieved);
        fl_goal_unachieved = (LinearLayout)findViewById(R.id.fl_goal_unachieved);
        // Both root layouts get the status bar height as top padding because the window is drawn
        // full screen from API 21.
        fl_goal_achieved.setPadding(0,px,0,0);
        fl_goal_unachieved.setPadding(0,px,0,0);

        waveLoadingView = (WaveLoadingView) findViewById(R.id.waveLoadingView);

        ll_add=(LinearLayout)findViewById(R.id.ll_add);
        fab1 = (FloatingActionMenu) findViewById(R.id.fab1);
        fab_btn1 = (FloatingActionButton) findViewById(R.id.fab_btn1);
        fab_btn11 = (FloatingActionButton) findViewById(R.id.fab_btn11);
        fab_btn2 = (FloatingActionButton) findViewById(R.id.fab_btn2);
        fab_btn22 = (FloatingActionButton) findViewById(R.id.fab_btn22);
        fab_btn3 = (FloatingActionButton) findViewById(R.id.fab_btn3);
        fab_btn33 = (FloatingActionButton) findViewById(R.id.fab_btn33);
        fab_btn4 = (FloatingActionButton) findViewById(R.id.fab_btn4);
        fab_btn44 = (FloatingActionButton) findViewById(R.id.fab_btn44);
        fab_btn5 = (FloatingActionButton) findViewById(R.id.fab_btn5);
        fab_btn55 = (FloatingActionButton) findViewById(R.id.fab_btn55);

        tv_100ml = (TextView) findViewById(R.id.tv_100ml);
        tv_150ml = (TextView) findViewById(R.id.tv_150ml);
        tv_200ml = (TextView) findViewById(R.id.tv_200ml);
        tv_300ml = (TextView) findViewById(R.id.tv_300ml);
        tv_500ml = (TextView) findViewById(R.id.tv_500ml);

        ll_wlayout = (LinearLayout) findViewById(R.id.ll_wlayout);

        tv_goal = (TextView) findViewById(R.id.tv_goal);

        // Called after ll_add is found, because loadbannerAd hides or shows that container.
        loadbannerAd();

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the same id the two alarm-cancel methods clear, so opening this
        // screen removes any pending drink reminder.
        mNotificationManager.cancel(1);

        time = Calendar.getInstance().getTime();

        // The header date shows the day, abbreviated month name and four-digit year in the default
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
        String today = dateFormat.format(time);
        tv_date.setText(today);

        tv_final_ans = (TextView) findViewById(R.id.tv_final_ans);
        tv_final_ans_unit = (TextView) findViewById(R.id.tv_final_ans_unit);

        // openDataBase opens the file at WaterIntakeDBHelper.DB_PATH into db; every query and
        // insert below goes through waterIntakeDBHelper.
        openDataBase();
        waterIntakeDBHelper = new WaterIntakeDBHelper(Activity_main.this);
        // Loaded before the click handlers are set, because they compare saved_unit to "oz"; a
        // missing value reads as "" and selects the millilitre amounts.
        SharedPreferences prefs = getSharedPreferences("Values", MODE_PRIVATE);
        saved_unit = prefs.getString("ans_unit", "");
        saved_ans = prefs.getString("ans_value","");
        saved_weight_unit = prefs.getString("weight_unit","");
        saved_weight = prefs.getString("weight","");

        // On first launch the wizard is opened and this activity finishes, and drinking sounds are
        // switched on with tone index 4. finish() does not return early, so the code after this
        // if/else still runs and the click listeners are still attached.
        if (Preferences.isFirst(Activity_main.this)) {
            // Launch the turorial
            startActivity(new Intent(Activity_main.this, WizardActivity.class));
            overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
            finish();
            final SharedPreferences.Editor editor1 = getSharedPreferences("DrinkingSound", MODE_PRIVATE).edit();
            editor1.putBoolean("soundcheck",true);
            editor1.commit();

            final SharedPreferences.Editor editor2 = getSharedPreferences("radiobtn_value", MODE_PRIVATE).edit();
            editor2.putInt("tone_index", 4);
            editor2.commit();

        }else {
            // RateThisApp records this launch first; the second call shows the rating dialog only
            // if its own launch criteria are met.
            RateThisApp.onStart(Activity_main.this);
            //If the criteria is satisfied, "Rate this app" dialog will be shown
            RateThisApp.showRateDialogIfNeeded(Activity_main.this,R.style.MyAlertDialogStyle2);

            SharedPreferences preferences = getSharedPreferences("Settings", MODE_PRIVATE);
            String settings_done = preferences.getString("settings_done", "");
            // The day logic runs only once settings_done is "true"; otherwise the wizard is
            // launched again.
            if (settings_done.equals("true")) {
                SharedPreferences prefs4 = getSharedPreferences("Values", MODE_PRIVATE);
                unit = prefs4.getString("ans_unit", "");
                ans = prefs4.getString("ans_value","");

                Calendar calendar1 = Calendar.getInstance();
                // Columns are read by position from the newest record: 0 id, 1 date in yyyy-MM-dd,
                // 2 goal total, 3 amount completed. The loop body runs once for each row the
                // cursor holds.
                Cursor c1 = waterIntakeDBHelper.getLastrecord();

                if (c1 != null && c1.moveToFirst()) {
                    do {
                        String id = c1.getString(0);
                        String date = c1.getString(1);

                        String total_ml = c1.getString(2);
                        String completed_ml = c1.getString(3);

                        System.out.println("id==" + id + "date==" + date + "total_ml==" + total_ml + "completed_ml==" + completed_ml);

                        Date d4 = calendar1.getTime();
                        System.out.println("current date===" + d4);

                        SimpleDateFormat sdformat1 = new SimpleDateFormat("yyyy-mm-dd");
                        SimpleDateFormat inFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat outFormat1 = new SimpleDateFormat("EEE MMM d HH:mm:ss zz yyyy");

                        Date date1 = null;

                        try {
                            // The stored day is re-saved as "last_dates" in the long pattern of
                            // outFormat1; if parsing fails, date1 stays null and nothing is saved.
                            date1 = inFormat1.parse(date);
                            System.out.println("database date====" + date1);
                            System.out.println("Old Format :   " + inFormat1.format(date1));
                            System.out.println("New Format :   " + outFormat1.format(date1));

                            final SharedPreferences.Editor editor = getSharedPreferences("date_values", MODE_PRIVATE).edit();
                            editor.putString("last_dates", outFormat1.format(date1));
                            editor.commit();

                        } catch (ParseException e1) {
                        }


                        // Both calendars are cut to midnight so the comparison works by whole
                        // days: c is today, d is the day of the last record.
                        Calendar c = Calendar.getInstance();
                        Calendar d = Calendar.getInstance();
                        c.setTime(d4);
                        c.set(Calendar.HOUR_OF_DAY, 00);
                        c.set(Calendar.MINUTE, 00);
                        c.set(Calendar.SECOND, 00);
                        c.set(Calendar.MILLISECOND, 00);

                        d.setTime(date1);
                        d.set(Calendar.HOUR_OF_DAY, 00);
                        d.set(Calendar.MINUTE, 00);
                        d.set(Calendar.SECOND, 00);
                        d.set(Calendar.MILLISECOND, 00);

                        SharedPreferences count_prefs = getSharedPreferences("count_values", MODE_PRIVATE);
                        final SharedPreferences.Editor editor = count_prefs.edit();
                        final SharedPreferences.Editor di_editor1 = getSharedPreferences("previous_value", MODE_PRIVATE).edit();

                        // Today comes after the last record's day, so the totals may belong to a
                        // previous day.
                        if (c.after(d)) {
                            System.out.println("current date is after database date");
                            final SharedPreferences prefs2 = getSharedPreferences("date_values", MODE_PRIVATE);
                            final SharedPreferences.Editor editor1 = prefs2.edit();
                            String last_date = prefs2.getString("last_dates", "");
                            System.out.println("last date--->" + last_date);

                            SimpleDateFormat outFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss zz yyyy");
                            Date date2 = null;
                            try {
                                // last_dates was just written from the record's date, and
                                // formatting then parsing as yyyy-MM-dd strips the time, leaving
                                // midnight of that day for the comparison below.
                                date2 = outFormat.parse(last_date);
                                SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                                String d3 = sdformat.format(date2);
                                date2 = sdformat.parse(d3);
                                System.out.println("previous stored date==" + date2);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                            String d3 = sdformat.format(d4);
                            Date currentdate1 = null;
                            try {
                                currentdate1 = sdformat.parse(d3);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // If today is later than the stored day, count_val is set true and the
                            // three saved totals are zeroed. setvalues (reached through the read
                            // below) then finds deducted 0 and progress 0, sets temp to 0 and
                            // shows the full goal again.
                            if(currentdate1.after(date2)){
                                reset = true;
                                editor.putBoolean("count_val", reset);
                                editor.commit();
                                SavePreferences("deducted_value",0);
                                SavePreferences("progress_value",0);
                                SavePreferences("temp_value",0);
                            }else{
                                reset = false;
                                editor1.putString("last_dates", String.valueOf(d4));
                                editor1.commit();
                                editor.putBoolean("count_val", reset);
                                editor.commit();
                            }
                            // Read back from the preferences just committed, so the branch taken
                            // follows the choice made above.
                            reset = count_prefs.getBoolean("count_val", false);
                            if (reset == false) {
                                SharedPreferences previousprefs = getSharedPreferences("updated_values", MODE_PRIVATE);
                                int saved_deduct = previousprefs.getInt("deducted_value", 0);
                                int saved_final_ans = previousprefs.getInt("progress_value", 0);
                                int saved_temp = previousprefs.getInt("temp_value", 0);
                                System.out.println("saved temp--" + saved_temp + "\n progress--" + saved_final_ans + " deducted--" + saved_deduct);
                                editor1.putString("last_dates", String.valueOf(c.getTime()));
                                // Nothing left recorded: temp restarts at 0, the full goal is
                                // shown and the wave is set to level 2 so a little water shows.
                                if (saved_deduct == 0) {
                                    temp = 0 ;
                                    tv_final_ans.setText(ans);
                                    tv_final_ans_unit.setText(unit);
                                    waveLoadingView.setProgressValue(2);
                                    editor1.commit();
                                    fl_goal_achieved.setVisibility(View.GONE);
                                    fl_goal_unachieved.setVisibility(View.VISIBLE);
                                } else if (saved_deduct <= 0 && saved_final_ans == 100) {
                                    waveLoadingView.setTopTitle(getResources().getString(R.string.goal_completed));
                                    fl_goal_achieved.setVisibility(View.VISIBLE);
                                    fl_goal_unachieved.setVisibility(View.GONE);
                                    setgoaltext();
                                    waveLoadingView.setProgressValue(saved_final_ans);
                                } else {
                                    temp = saved_temp;
                                    tv_final_ans.setText(String.valueOf(saved_deduct));
                                    tv_final_ans_unit.setText(unit);
                                    waveLoadingView.setProgressValue(saved_final_ans);
                                    fl_goal_achieved.setVisibility(View.GONE);
                                    fl_goal_unachieved.setVisibility(View.VISIBLE);
                                }
                                // count_val is set true so a later pass through this code goes to
                                // setvalues instead of restoring again.
                                reset = true;
                                editor.putBoolean("count_val", reset);
                                editor.commit();
                            }else{
                                setvalues();
                            }
                        } else if (c.before(d)) {
                            System.out.println("current date is before database date");
                            setvalues();

                        } else {
                            setvalues();
                            System.out.println("current date is equal to database date");
                        }

                    } while (c1.moveToNext());
                }
                c1.close();
            }else {
                // Settings were never completed, so the user is sent back to the wizard and this
                // activity finishes.
                startActivity(new Intent(Activity_main.this, WizardActivity.class));
                overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
                finish();
            }
        }

        // The single-digit buttons add a drink through calculate; the doubled ones (fab_btn11 and
        // so on) call setbtnclick and then close the floating menu.
        fab_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setsound();

                // flag 2 is set first so that, if the interstitial route is taken,
                // showInterstitial or the ad-closed listener adds the same 100 ml or 8 oz.
                flag = 2;
                // Math.random() is in [0, 1), so the value is in [1, 3) and truncates to 1 or 2,
                // each about half the time. 1 takes the interstitial route; 2 adds the drink at
                // once.
                int random_number = (int)((Math.random() * 2) + 1);
                System.out.println("random_number==>"+random_number);
                // On the interstitial route the amount is added through calculate by
                // showInterstitial, not through setbtnclick, because showInterstitial dispatches
                // on flag only.
                if(random_number == 0 || random_number == 1) {
                    showInterstitial();
                }else {
                    // "oz" picks the ounce size; any other unit, including an empty one, adds
                    // millilitres.
                    if (saved_unit.equals("oz")) {
                        calculate(8);
                    } else {
                        calculate(100);
                    }
                }
            }

        });
        fab_btn11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setsound();

                flag = 2;
                int random_number = (int)((Math.random() * 2) + 1);
                System.out.println("random_number==>"+random_number);
                if(random_number == 0 || random_number == 1) {
                    showInterstitial();
                }else {
                    if (saved_unit.equals("oz")) {
                        setbtnclick(8);
                    } else {
                        setbtnclick(100);
                    }
                }
                // Closes the floating action menu with its animation once the choice is handled.
                fab1.close(true);
            }
        });


        // Same pattern as fab_btn1 with flag 3: 150 ml or 9 oz.
        fab_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setsound();

                flag = 3;
                int random_number = (int)((Math.random() * 2) + 1);
                System.out.println("random_number==>"+random_number);
                if(random_number == 0 || random_number == 1) {
                    showInterstitial();
                }else {
                    if (saved_unit.equals("oz")) {
                        calculate(9);
                    } else {
                        calculate(150);
                    }
                }
            }
        });
        fab_btn22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setsound();

                flag = 3;
                int random_number = (int)((Math.random() * 2) + 1);
                System.out.println("random_number==>"+random_number);
                if(random_number == 0 || random_number == 1) {
                    showInterstitial();
                }else {
                    if (saved_unit.equals("oz")) {
                        setbtnclick(9);
                    } else {
                        setbtnclick(150);
                    }
                }
                fab1.close(true);
            }
        });

        // Same pattern with flag 4: 200 ml or 12 oz.
        fab_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setsound();

                flag = 4;
                int random_number = (int)((Math.random() * 2) + 1);
                System.out.println("random_number==>"+random_number);
                if(random_number == 0 || random_number == 1) {
                    showInterstitial();
                }else {
                    if (saved_unit.equals("oz")) {
                        calculate(12);
                    } else {
                        calculate(200);
                    }
                }
            }

        });
        fab_btn33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setsound();

                flag = 4;
                int random_number = (int)((Math.random() * 2) + 1);
                System.out.println("random_number==>"+random_number);
                if(random_number == 0 || random_number == 1) {
                    showInterstitial();
                }else {
                    if (saved_unit.equals("oz")) {
                        setbtnclick(12);
                    } else {
                        setbtnclick(200);
                    }
                }
                fab1.close(true);
            }
        });

        // Same pattern with flag 5: 300 ml or 15 oz.
        fab_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setsound();

                flag = 5;
                int random_number = (int)((Math.random() * 2) + 1);
                System.out.println("random_number==>"+random_number);
                if(random_number == 0 || random_number == 1) {
                    showInterstitial();
                }else {
                    if (saved_unit.equals("oz")) {
                        calculate(15);
                    } else {
                        calculate(300);
                    }
                }
            }

        });
        fab_btn44.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setsound();

                flag = 5;
                int random_number = (int)((Math.random() * 2) + 1);
                System.out.println("random_number==>"+random_number);
                if(random_number == 0 || random_number == 1) {
                    showInterstitial();
                }else {
                    if (saved_unit.equals("oz")) {
                        setbtnclick(15);
                    } else {
                        setbtnclick(300);
                    }
                }
                fab1.close(true);
            }
        });

        // Same pattern with flag 6: 500 ml or 36 oz.
        fab_btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setsound();

                flag = 6;
                int random_number = (int)((Math.random() * 2) + 1);
                System.out.println("random_number==>"+random_number);
                if(random_number == 0 || random_number == 1) {
                    showInterstitial();
                }else {
                    if (saved_unit.equals("oz")) {
                        calculate(36);
                    } else {
                        calculate(500);
                    }
                }
            }

        });
        fab_btn55.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setsound();

                flag = 6;
                int random_number = (int)((Math.random() * 2) + 1);
                System.out.println("random_number==>"+random_number);
                if(random_number == 0 || random_number == 1) {
                    showInterstitial();
                }else {
                    if (saved_unit.equals("oz")) {
                        setbtnclick(36);
                    } else {
                        setbtnclick(500);
                    }
                }
                fab1.close(true);
            }
        });
    }

    /**
     * Adds amount to the stored temp_value, which temp then holds too, logs the drink and shows the
     * goal-reached layout with the day's figures. deducted_value and progress_value are left
     * unchanged.
     */
    private void setbtnclick(int amount) {
        SharedPreferences previousprefs = getSharedPreferences("updated_values", MODE_PRIVATE);
        int saved_deduct = previousprefs.getInt("deducted_value", 0);
        int saved_final_ans = previousprefs.getInt("progress_value", 0);
        // Only the saved total is carried forward; the new drink is added to it below.
        int saved_temp = previousprefs.getInt("temp_value", 0);
        System.out.println("saved temp in floating--" + saved_temp);

        // Reloaded so the database row and the goal text use the unit saved in the "Values"
        // preferences at the time of the drink.
        SharedPreferences prefs5 = getSharedPreferences("Values", MODE_PRIVATE);
        saved_unit = prefs5.getString("ans_unit", "");
        saved_ans = prefs5.getString("ans_value","");
        saved_weight_unit = prefs5.getString("weight_unit","");
        saved_weight = prefs5.getString("weight","");


        fl_goal_achieved.setVisibility(View.VISIBLE);
        fl_goal_unachieved.setVisibility(View.GONE);

        Calendar calendar2 = Calendar.getInstance();
        // Example: a saved total of 2100 plus 200 gives 2300, which becomes temp, is stored in the
        // new row and is saved as temp_value.
        int new_temp = saved_temp + amount;
        temp = new_temp;
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = df.format(calendar2.getTime());
        System.out.println("date=====" + formattedDate);
        System.out.println("temp==" + new_temp);

        // "hh:mm a" gives 12-hour time followed by an AM/PM marker, for example 02:05 PM.
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
        String currentDateAndTime = sdf1.format(Calendar.getInstance().getTime());
        // Row fields in order: day, goal amount, running total, unit, clock time, and this drink's
        // amount.
        waterIntakeDBHelper.insertDetails(formattedDate, ans, String.valueOf(new_temp), saved_unit, currentDateAndTime, String.valueOf(amount));

        SavePreferences("temp_value", new_temp);

        // setgoaltext reads today's newest row, which is the one just inserted, so the achieved
        // texts show the new total.
        setgoaltext();
    }

    /**
     * Uses the same receiver and request code (10001) as setAlarm so the cancel targets the
     * repeating reminder, and also clears notification id 1.
     */
    private void cancelDailyAlarm(Context context) {
        Intent intent = new Intent(Activity_main.this, NReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 10001, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(sender);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1);
    }

    /**
     * Pairs with setEverydayAlarm through request code 10000 and DailyReciever.
     */
    private void cancelEverydayAlarm(Context context) {
        Intent intent = new Intent(Activity_main.this, DailyReciever.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 10000, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarmManager.cancel(sender);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1);
    }

    /**
     * Fills in any missing reminder window with 8:00 AM to 11:00 PM, writes both ends back to
     * their preferences and schedules both alarms. Only the start time is passed to them; the end
     * time is stored but not used here.
     */
    public void setDailyAlarms(Context context) {

        SharedPreferences prefs2 = getSharedPreferences("starttime_values", MODE_PRIVATE);
        int hour = prefs2.getInt("start_hour",0);
        int min = prefs2.getInt("start_minute",0);
        String format1 = prefs2.getString("format","");
        String start_time = prefs2.getString("starting_time","");
        // The alarms take the hour of day, worked out from the 12-hour hour and its AM/PM.
        int hour_of_day = hour % 12 + (format1.equals("PM") ? 12 : 0);

        SharedPreferences prefs3 = getSharedPreferences("endtime_values", MODE_PRIVATE);
        int hour23 = prefs3.getInt("end_hour",0);
        int min23 = prefs3.getInt("end_minute",0);
        String format2 = prefs3.getString("format","");
        String end_time = prefs3.getString("ending_time","");

        // Example for hour_of_day: 7 with "PM" gives 7 + 12 = 19; 12 with "AM" gives 0, midnight;
        // 12 with "PM" gives 12. When the start is missing, the code schedules at 8:00 instead.
        if (start_time.equals("") && end_time.equals("") ) {
            int s_hr = 8;
            final SharedPreferences.Editor editor = getSharedPreferences("starttime_values", MODE_PRIVATE).edit();
            editor.putString("starting_time", "8:00 AM");
            editor.putInt("start_hour", s_hr);
            editor.putInt("start_minute", 0);
            editor.putString("format", "AM");
            editor.commit();

            int e_hr = 11;
            final SharedPreferences.Editor editor1 = getSharedPreferences("endtime_values", MODE_PRIVATE).edit();
            editor1.putString("ending_time", "11:00 PM");
            editor1.putInt("end_hour", e_hr);
            editor1.putInt("end_minute", 0);
            editor1.putString("format", "PM");
            editor1.commit();

            setEverydayAlarm(context, 8, 0);
            setAlarm(context, 8, 0);

        } else if (!start_time.equals("") && end_time.equals("") ) {

            int e_hr = 11;
            final SharedPreferences.Editor editor1 = getSharedPreferences("endtime_values", MODE_PRIVATE).edit();
            editor1.putString("ending_time", "11:00 PM");
            editor1.putInt("end_hour", e_hr);
            editor1.putInt("end_minute", 0);
            editor1.putString("format", "PM");
            editor1.commit();

            setEverydayAlarm(context, hour_of_day, min);
            setAlarm(context, hour_of_day, min);

        } else if (start_time.equals("") && !end_time.equals("") ) {
            int s_hr = 8;
            final SharedPreferences.Editor editor = getSharedPreferences("starttime_values", MODE_PRIVATE).edit();
            editor.putString("starting_time", "8:00 AM");
            editor.putInt("start_hour", s_hr);
            editor.putInt("start_minute", 0);
            editor.putString("format", "AM");
            editor.commit();

            setEverydayAlarm(context, 8, 0);
            setAlarm(context, 8, 0);

        } else {
            // When both times exist they are written back unchanged.
            final SharedPreferences.Editor editor2 = getSharedPreferences("starttime_values", MODE_PRIVATE).edit();
            editor2.putString("starting_time", start_time);
            editor2.putInt("start_hour", hour);
            editor2.putInt("start_minute", min);
            editor2.putString("format", format1);
            editor2.commit();

            final SharedPreferences.Editor editor3 = getSharedPreferences("endtime_values", MODE_PRIVATE).edit();
            editor3.putString("ending_time", end_time);
            editor3.putInt("end_hour", hour23);
            editor3.putInt("end_minute", min23);
            editor3.putString("format", format2);
            editor3.commit();


            setEverydayAlarm(context, hour_of_day, min);
            setAlarm(context, hour_of_day, min);
        }
    }


    /**
     * Schedules the repeating reminder from today's start time, with the interval chosen by
     * RADIO_BUTTON_INDEX: 0 to 4 give 30, 45, 60, 75 or 90 minutes. Any other index leaves the
     * alarm only cancelled. The "firsttime" flag is then set in the IsFirst preferences.
     */
    public void setAlarm(Context context, int hour, int min) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context, NReceiver.class);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        // FLAG_UPDATE_CURRENT reuses the PendingIntent with request code 10001, so cancelling it
        // first and then setting it replaces any earlier schedule.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        SharedPreferences mPreference = context.getSharedPreferences("radiobtn_value", MODE_PRIVATE);
        int index = mPreference.getInt("RADIO_BUTTON_INDEX", 0);
        System.out.println("index---" + index);
        alarmManager.cancel(pendingIntent);
        if (index == 0) {
            // If the start has already passed today, the first trigger moves forward by one
            // interval only. Example: start 8:00, now 14:00, 60-minute interval, so the first
            // trigger is 9:00. That is still in the past, so AlarmManager fires it right away and
            // then repeats hourly.
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.MINUTE, 30);
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 30 * 60 * 1000L, pendingIntent);
        } else if (index == 1) {
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.MINUTE, 45);
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 45 * 60 * 1000L, pendingIntent);
        } else if (index == 2) {
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.MINUTE, 60);
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 60 * 60 * 1000L, pendingIntent);
        } else if (index == 3) {
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.MINUTE, 75);
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 75 * 60 * 1000L, pendingIntent);
        } else if (index == 4) {
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.MINUTE, 90);
            }
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 90 * 60 * 1000L, pendingIntent);
        }

        SharedPreferences.Editor editor1 = getSharedPreferences("IsFirst", MODE_PRIVATE).edit();
        editor1.putBoolean("firsttime", true);
        editor1.commit();
    }

    /**
     * Schedules a once-a-day broadcast to DailyReciever at the given time, starting tomorrow if
     * that time has passed. Example: 8:00 requested at 14:00 is moved on by INTERVAL_DAY to 8:00
     * the next day.
     */
    public void setEverydayAlarm(Context context, int hour, int min) {
        Intent intent = new Intent(context, DailyReciever.class);
        PendingIntent pending_intent = PendingIntent.getBroadcast(context, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Calendar clndr = Calendar.getInstance();
        clndr.set(Calendar.HOUR_OF_DAY, hour);
        clndr.set(Calendar.MINUTE, min);
        clndr.set(Calendar.SECOND, 0);

        long clndr1 = clndr.getTimeInMillis();

        if (System.currentTimeMillis() > clndr1) {
            clndr1 = clndr1 + AlarmManager.INTERVAL_DAY;
        }
        manager.setRepeating(AlarmManager.RTC_WAKEUP,clndr1,AlarmManager.INTERVAL_DAY,pending_intent);
    }

    /**
     * Adds one drink of the given amount and redraws. If the goal is already shown as completed,
     * only temp grows and a row is logged. Otherwise the remainder and the percentage are worked
     * out, the view switches to the goal-reached layout or the wave, a row is inserted, and all
     * three totals are saved for setvalues.
     */
    private void calculate(int amount) {
        try {

            SharedPreferences prefs5 = getSharedPreferences("Values", MODE_PRIVATE);
            saved_unit = prefs5.getString("ans_unit", "");
            saved_ans = prefs5.getString("ans_value","");
            saved_weight_unit = prefs5.getString("weight_unit","");
            saved_weight = prefs5.getString("weight","");

            tv_goal.setText(saved_ans+" "+ saved_unit);

            String count = tv_final_ans.getText().toString();
            // tv_final_ans holds either a number or the goal-completed text; matching that text is
            // how this method knows the goal was already reached.
            if(count.equals(getResources().getString(R.string.goal_completed))){

                fl_goal_achieved.setVisibility(View.VISIBLE);
                fl_goal_unachieved.setVisibility(View.GONE);

                Calendar calendar1 = Calendar.getInstance();
                temp = temp+amount;
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                formattedDate = df1.format(calendar1.getTime());
                System.out.println("date=====" + formattedDate);
                System.out.println("temp==" + temp);

                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                String currentDateAndTime = sdf.format(Calendar.getInstance().getTime());
                waterIntakeDBHelper.insertDetails(formattedDate, ans, String.valueOf(temp), saved_unit, currentDateAndTime,String.valueOf(amount));
                setgoaltext();

                SavePreferences("temp_value",temp);

            }else{

                fl_goal_achieved.setVisibility(View.GONE);
                fl_goal_unachieved.setVisibility(View.VISIBLE);

                // An empty remainder leaves deducted at its previous value; any text that is not a
                // number throws and ends the method in the catch below.
                if(count.equals("")){

                }else{
                    // A remainder already at or below zero stays 0. Example: remainder 300 and a
                    // 500 drink gives -200, which reaches the goal branch.
                    if (Integer.parseInt(count) <= 0) {
                        deducted = 0 ;
                    } else {
                        deducted = Integer.parseInt(count) - amount;
                    }
                }

                temp = temp+amount;
                if (ans.equals("")){
                }else {
                    // Integer percentage of the goal, which can pass 100. Example: total 1700 of a
                    // 2000 goal gives 85; total 2200 gives 110. If ans is empty, final_ans keeps
                    // its last value.
                    final_ans = (temp * 100) / Integer.parseInt(ans);
                }
                System.out.println("final ans====" + final_ans);

                Calendar calendar = Calendar.getInstance();
                Date d21 = calendar.getTime();

                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                formattedDate = df1.format(calendar.getTime());
                System.out.println("date=====" + formattedDate);
                System.out.println("temp==" + temp);

                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                String currentDateAndTime = sdf.format(Calendar.getInstance().getTime());

                // Zero or less left: the wave is filled to 100, the completed text replaces the
                // number and the goal-reached layout is shown.
                if (deducted <= 0) {
                    waveLoadingView.setProgressValue(100);
                    tv_final_ans.setText(getResources().getString(R.string.goal_completed));
                    tv_final_ans_unit.setText("");

                    waterIntakeDBHelper.insertDetails(formattedDate, ans, String.valueOf(temp),saved_unit, currentDateAndTime,String.valueOf(amount));

                    waveLoadingView.setBottomTitle("");

                    fl_goal_achieved.setVisibility(View.VISIBLE);
                    fl_goal_unachieved.setVisibility(View.GONE);
                    setgoaltext();

                } else {

                    fl_goal_achieved.setVisibility(View.GONE);
                    fl_goal_unachieved.setVisibility(View.VISIBLE);

                    // The wave level is the percentage, and the bottom title shows the running
                    // total in the current unit, for example "800\t ml\ndrank".
                    waveLoadingView.setProgressValue(final_ans);

                    if(saved_unit.equals("oz")){
                        waveLoadingView.setBottomTitle(temp+"\toz\ndrank");
                        waveLoadingView.setBottomTitleSize(22);
                        waveLoadingView.setBottomTitleColor(getResources().getColor(R.color.white));
                    }else{
                        waveLoadingView.setBottomTitle(temp + "\t ml\ndrank");
                        waveLoadingView.setBottomTitleSize(22);
                        waveLoadingView.setBottomTitleColor(getResources().getColor(R.color.white));
                    }

                    tv_final_ans.setText(String.valueOf(deducted));

                    cursor = waterIntakeDBHelper.getRecords();
                    System.out.println("c 2==" + cursor);

                    waterIntakeDBHelper.insertDetails(formattedDate, ans, String.valueOf(temp),saved_unit, currentDateAndTime,String.valueOf(amount));

                    cursor.close();
                }

                // These saves let setvalues rebuild the same screen on the next resume or launch;
                // in the completed-goal branch above only temp_value is saved.
                SavePreferences("deducted_value",deducted);
                SavePreferences("progress_value",final_ans);
                SavePreferences("temp_value",temp);
            }


        } catch (Exception e) {
        }
    }

    /**
     * Fills the goal-reached texts from the last row dated on the day of time; if several rows
     * come back, each overwrites the texts, so the last one read is shown. Column 4 supplies the
     * unit.
     */
    public void setgoaltext(){
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate1 = df1.format(time);

        Cursor c1 = waterIntakeDBHelper.getLastrecordbydate(formattedDate1);
        if (c1 != null && c1.moveToFirst()) {
            do {

                String total_ml = c1.getString(2);
                String completed_ml = c1.getString(3);
                String unit = c1.getString(4);
                tv_completed_ml.setText(completed_ml+" "+unit);
                tv_total_ml.setText(total_ml+" "+unit);
            } while (c1.moveToNext());
        }
        c1.close();
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels, or 0
     * when the platform does not define it.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Runs the action chosen by flag, sometimes after an ad. With ads removed it runs at once. If
     * an interstitial is loaded it is shown and the action waits for the onAdClosed listener set
     * in onResume. Otherwise a load is requested when a network response arrives, and the action
     * runs right away.
     */
    private void showInterstitial() {
        if (sharedPreferenceManager.get_Remove_Ad() == true) {
            if (flag == 0) {
                startActivity(new Intent(Activity_main.this, NotificationSettings.class));
                overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
            } else if (flag == 1) {
                startActivity(new Intent(Activity_main.this, ChartActivity.class));
                overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
            }else if (flag == 2) {
                if (saved_unit.equals("oz")) {
                    calculate(8);
                } else {
                    calculate(100);
                }
            } else if (flag == 3) {
                if (saved_unit.equals("oz")) {
                    calculate(9);
                } else {
                    calculate(150);
                }
            } else if (flag == 4) {
                if (saved_unit.equals("oz")) {
                    calculate(12);
                } else {
                    calculate(200);
                }
            } else if (flag == 5) {
                if (saved_unit.equals("oz")) {
                    calculate(15);
                } else {
                    calculate(300);
                }
            } else if (flag == 6) {
                if (saved_unit.equals("oz")) {
                    calculate(36);
                } else {
                    calculate(500);
                }
            }
        } else {
            // A loaded ad is shown here without running the action; it runs when the ad is closed.
            if (MyApplication.interstitial != null && MyApplication.interstitial.isLoaded()) {
                MyApplication.interstitial.show();

            } else {
                // A new load is requested only when none is in progress, and only after
                // ConnectionBuddy reports a network response.
                if(!MyApplication.interstitial.isLoading()) {
                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                        @Override
                        public void onResponseObtained() {
                            MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onNoResponse() {

                        }
                    });
                }

                // Without a ready ad the user is not kept waiting: the chosen screen opens or the
                // drink is added immediately.
                if (flag == 0) {
                    startActivity(new Intent(Activity_main.this, NotificationSettings.class));
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
                } else if (flag == 1) {
                    startActivity(new Intent(Activity_main.this, ChartActivity.class));
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
                }else if (flag == 2) {
                    if (saved_unit.equals("oz")) {
                        calculate(8);
                    } else {
                        calculate(100);
                    }
                } else if (flag == 3) {
                    if (saved_unit.equals("oz")) {
                        calculate(9);
                    } else {
                        calculate(150);
                    }
                } else if (flag == 4) {
                    if (saved_unit.equals("oz")) {
                        calculate(12);
                    } else {
                        calculate(200);
                    }
                } else if (flag == 5) {
                    if (saved_unit.equals("oz")) {
                        calculate(15);
                    } else {
                        calculate(300);
                    }
                } else if (flag == 6) {
                    if (saved_unit.equals("oz")) {
                        calculate(36);
                    } else {
                        calculate(500);
                    }
                }
            }
        }
    }

    /**
     * All running totals share the "updated_values" file; commit() writes synchronously, so
     * setvalues and the onCreate checks read the new value straight away.
     */
    public void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences("updated_values", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * A failure to open is printed, and db stays as it was.
     */
    public void openDataBase() throws SQLException {
        try {
            db = SQLiteDatabase.openDatabase(WaterIntakeDBHelper.DB_PATH, null,
                    SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts loading an interstitial in the background if ads are on and none is loaded or
        // loading, so one may be ready when showInterstitial is next called.
        if (sharedPreferenceManager.get_Remove_Ad() == false) {
            if (MyApplication.interstitial != null) {
                if (!MyApplication.interstitial.isLoaded()) {
                    if (!MyApplication.interstitial.isLoading()) {
                        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                            @Override
                            public void onResponseObtained() {
                                MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                            }

                            @Override
                            public void onNoResponse() {

                            }
                        });
                    }
                }

            }
        }

        if (sharedPreferenceManager.get_Remove_Ad() == false) {
            // The listener is set again on each resume because the interstitial object is shared
            // through MyApplication. onAdClosed runs the action stored in flag, so the flag set
            // before showInterstitial decides what happens after the ad.
            MyApplication.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // The next ad is requested as soon as this one closes, before the pending
                    // action runs.
                    MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                    if (flag == 0) {
                        Intent intent = new Intent(Activity_main.this, NotificationSettings.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
                    } else if (flag == 1) {
                        Intent intent = new Intent(Activity_main.this, ChartActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
                    } else if (flag == 2) {
                        if (saved_unit.equals("oz")) {
                            calculate(8);
                        } else {
                            calculate(100);
                        }
                    } else if (flag == 3) {
                        if (saved_unit.equals("oz")) {
                            calculate(9);
                        } else {
                            calculate(150);
                        }
                    } else if (flag == 4) {
                        if (saved_unit.equals("oz")) {
                            calculate(12);
                        } else {
                            calculate(200);
                        }
                    } else if (flag == 5) {
                        if (saved_unit.equals("oz")) {
                            calculate(15);
                        } else {
                            calculate(300);
                        }
                    } else if (flag == 6) {
                        if (saved_unit.equals("oz")) {
                            calculate(36);
                        } else {
                            calculate(500);
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (MyApplication.interstitial != null) {
                        if (!MyApplication.interstitial.isLoading()) {
                            ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                                @Override
                                public void onResponseObtained() {
                                    MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onNoResponse() {

                                }
                            });
                        }
                    }
                }
            });
        }

        // With the goal reached, only the repeating reminder (10001) is cancelled and the achieved
        // texts are refreshed; the daily alarm stays.
        if(fl_goal_achieved.getVisibility() == View.VISIBLE){
            cancelDailyAlarm(Activity_main.this);
            SharedPreferences.Editor editor1 = getSharedPreferences("IsFirst", MODE_PRIVATE).edit();
            editor1.putBoolean("firsttime", true);
            editor1.commit();
            setgoaltext();

        }else {
            // When the goal is not reached and ischange is "yes", both alarms are cancelled and
            // rescheduled from the saved reminder window.
            if (ischange.equals("yes")) {
                cancelDailyAlarm(Activity_main.this);
                cancelEverydayAlarm(Activity_main.this);

                setDailyAlarms(Activity_main.this);


            }
        }
        // The goal may have changed on another screen, so unit and ans are reloaded before
        // setvalues shows them.
        SharedPreferences prefs1 = getSharedPreferences("Values", MODE_PRIVATE);
        unit = prefs1.getString("ans_unit", "");
        ans = prefs1.getString("ans_value","");

        // This runs on every resume, including right after onCreate, so the screen always ends in
        // the state rebuilt from the saved totals.
        setvalues();

        // These labels must match the amounts the click handlers and showInterstitial add for each
        // button.
        if (saved_unit.equals("oz")) {
            tv_100ml.setText("8 oz");
            tv_150ml.setText("9 oz");
            tv_200ml.setText("12 oz");
            tv_300ml.setText("15 oz");
            tv_500ml.setText("36 oz");
        } else {
            tv_100ml.setText("100 ml");
            tv_150ml.setText("150 ml");
            tv_200ml.setText("200 ml");
            tv_300ml.setText("300 ml");
            tv_500ml.setText("500 ml");
        }

        if (saved_unit.equals("oz")) {
            fab_btn11.setLabelText("8 oz");
            fab_btn22.setLabelText("9 oz");
            fab_btn33.setLabelText("12 oz");
            fab_btn44.setLabelText("15 oz");
            fab_btn55.setLabelText("36 oz");
        } else {
            fab_btn11.setLabelText("100 ml");
            fab_btn22.setLabelText("150 ml");
            fab_btn33.setLabelText("200 ml");
            fab_btn44.setLabelText("300 ml");
            fab_btn55.setLabelText("500 ml");
        }

        // Reapplies the app's chosen locale through GlobalFunction on each return to this screen.
        globalFunction.set_locale_language();
    }

    @Override
    public void onBackPressed() {
        // On a second press inside the window, the value is 1, 2 or 3: 1 or 2 (about two times in
        // three) shows recommended apps, and 3 closes this task's activities with finishAffinity.
        if (doubleBackToExitPressedOnce) {
            int random_number;
            random_number = (int)((Math.random() * 3) + 1);
            Log.d(TAG, "random_number->" + random_number);
            if(random_number == 1 || random_number == 2){
                appChecker.show_recommendedApps(true);
            }else{
                finishAffinity();
            }
            return;
        }
        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.back_exit), Toast.LENGTH_SHORT).show();
        // Clears the flag after 1000 ms, so presses further apart than that each show the toast
        // again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 1000);
    }

    /**
     * With ads removed the banner container is hidden; otherwise it becomes visible only when an
     * ad loads and is hidden again if loading fails.
     */
    private void loadbannerAd() {
        if (sharedPreferenceManager.get_Remove_Ad()) {
            ll_add.setVisibility(View.GONE);
        } else {
            final AdView mAdView = (AdView) findViewById(R.id.adView);

                adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        ll_add.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        ll_add.setVisibility(View.GONE);
                    }
                });

        }
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset, two
     * digits per byte, so byte 0x0A becomes "0a". It returns "" if MD5 is unavailable.
     */
    public static final String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Integer.toHexString drops leading zeros, so single digits are padded to keep the
                // output at 32 characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

    /**
     * Rebuilds the screen from the saved totals. Examples: deducted 0 and progress 40 take the
     * first branch (fresh start, temp 0). Deducted -200 and progress 110 take the goal branch,
     * where temp is the saved total. Deducted 1200, progress 40 and total 800 take the last
     * branch, showing 1200 left, a 40 level and "800 ml drank".
     */
    private void setvalues(){
        SharedPreferences prefs3 = getSharedPreferences("Values", MODE_PRIVATE);
        saved_unit = prefs3.getString("ans_unit", "");
        saved_ans = prefs3.getString("ans_value","");
        saved_weight_unit = prefs3.getString("weight_unit","");
        saved_weight = prefs3.getString("weight","");
        System.out.println("saved ans--"+saved_ans);

        SharedPreferences previousprefs = getSharedPreferences("updated_values", MODE_PRIVATE);
        int saved_deduct = previousprefs.getInt("deducted_value", 0);
        int saved_final_ans = previousprefs.getInt("progress_value", 0);
        int saved_temp = previousprefs.getInt("temp_value", 0);
        System.out.println("saved temp--"+saved_temp+"\n progress--"+saved_final_ans+" deducted--"+saved_deduct);

        // Only a remainder of exactly 0 with progress under 100 counts as a fresh day; the full
        // goal from ans is shown at level 2.
        if (saved_deduct == 0 && saved_final_ans < 100) {
            temp = 0 ;
            tv_final_ans.setText(ans);
            tv_final_ans_unit.setText(unit);
            waveLoadingView.setProgressValue(2);
            if(saved_unit.equals("oz")){
                waveLoadingView.setBottomTitle("");
            }else{
                waveLoadingView.setBottomTitle("");
            }
            fl_goal_achieved.setVisibility(View.GONE);
            fl_goal_unachieved.setVisibility(View.VISIBLE);

        }else if (saved_deduct <= 0 && saved_final_ans >= 100) {

            temp = saved_temp;
            fl_goal_achieved.setVisibility(View.VISIBLE);
            fl_goal_unachieved.setVisibility(View.GONE);

            tv_final_ans.setText(getResources().getString(R.string.goal_completed));
            waveLoadingView.setProgressValue(100);

            waveLoadingView.setBottomTitle("");

            if(saved_unit.equals("oz")){
                waveLoadingView.setBottomTitle("");
            }else{
                waveLoadingView.setBottomTitle( "");
            }
            setgoaltext();

        } else {

            fl_goal_achieved.setVisibility(View.GONE);
            fl_goal_unachieved.setVisibility(View.VISIBLE);

            temp = saved_temp;
            tv_final_ans.setText(String.valueOf(saved_deduct));
            tv_final_ans_unit.setText(unit);
            waveLoadingView.setProgressValue(saved_final_ans);
            if(saved_unit.equals("oz")){
                waveLoadingView.setBottomTitle(temp+"\toz\ndrank");
                waveLoadingView.setBottomTitleSize(22);
                waveLoadingView.setBottomTitleColor(getResources().getColor(R.color.white));
                // offsetTopAndBottom moves the view 10 pixels down from where it currently is.
                waveLoadingView.offsetTopAndBottom(10);
            }else{
                waveLoadingView.setBottomTitle(temp+"\t ml\ndrank");
                waveLoadingView.setBottomTitleSize(22);
                waveLoadingView.setBottomTitleColor(getResources().getColor(R.color.white));
                waveLoadingView.offsetTopAndBottom(10);
            }
        }
    }

    /**
     * Opens a 180 dp wide popup at the top right with settings and history items, 65 dp down for
     * "goal" and 75 dp otherwise, and dims the screen behind it. Each item sets flag and goes
     * through showInterstitial, so an ad may show before the screen opens.
     */
    public void showmenu(String type){
        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_layout, null);
        final PopupWindow popupwindow = new PopupWindow(this);
        popupwindow.setContentView(popupView);

        popupwindow.setWidth(dpToPx(180));
        popupwindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        popupwindow.setOutsideTouchable(true);
        popupwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        float toppx=0;


        if(type.equals("goal")){
            toppx = dpToPx(65);
        }else{
            toppx = dpToPx(75);
        }

        TextView tv_settings = (TextView)popupView.findViewById(R.id.tv_settings);
        TextView tv_history = (TextView)popupView.findViewById(R.id.tv_history);
        tv_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 0;
                showInterstitial();

                popupwindow.dismiss();
            }
        });

        tv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                showInterstitial();

                popupwindow.dismiss();
            }
        });

        // The popup must be showing before the dim code below, because the container view it
        // changes exists only once the popup is attached to a window.
        popupwindow.showAtLocation(popupView, Gravity.TOP | Gravity.RIGHT, 0, (int)toppx);

        // Dim the screen behind the popup; the popup's window container sits one level higher from API 23 on
        if (android.os.Build.VERSION.SDK_INT > 22) {
            View container = (View) popupwindow.getContentView().getParent().getParent();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            // The flags are replaced with FLAG_DIM_BEHIND alone, and dimAmount 0.6 darkens what
            // lies behind by that fraction.
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            wm.updateViewLayout(container, p);
        }else{
            View container = (View) popupwindow.getContentView().getParent();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
            p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            p.dimAmount = 0.6f;
            wm.updateViewLayout(container, p);
        }
    }

    /**
     * Uses the system display density, and the cast truncates. Example: 180 dp at density 2.75
     * gives 495 px, and 65 dp gives 178 px (178.75 truncated).
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Plays the splash sound only when "soundcheck" is true; it defaults to false but is set true
     * on first launch in onCreate. Each call creates its own MediaPlayer, so quick taps can
     * overlap.
     */
    public void setsound(){
        SharedPreferences prf1 = getSharedPreferences("DrinkingSound", MODE_PRIVATE);
        boolean soundcheck = prf1.getBoolean("soundcheck", false);
        System.out.println("soundcheck--->"+soundcheck);
        if(soundcheck){
            int resId = R.raw.watersplash;


                MediaPlayer splashSound = MediaPlayer.create(this, resId);
                // The player is released once the sound has played.
                splashSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
                splashSound.start();

        }
    }
}
