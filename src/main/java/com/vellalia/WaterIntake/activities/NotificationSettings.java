/*
 * Runs the settings screen for water-intake reminders and keeps every choice in SharedPreferences
 * files. onCreate binds the views and fills them from the "Values", "switchvalue",
 * "starttime_values", "endtime_values" and "radiobtn_value" files. It then wires listeners that
 * open time pickers and dialogs for the reminder interval, tone, daily goal and body weight.
 * Handlers commit their choices at once; the time pickers, the tone and interval dialogs and the
 * vibration switch also set ischange to "yes", and onBackPressed then either reschedules the
 * alarms through setDailyAlarms, which calls setEverydayAlarm and setAlarm, or cancels them. The
 * goal and weight dialogs also rewrite the progress figures in "updated_values" to fit a new goal
 * or unit, while onResume restores the vibration and sound switches and prepares the recommended
 * apps and the interstitial ad in front of the About screen.
 */
package com.vellalia.WaterIntake.activities;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.vellalia.WaterIntake.R;
import com.vellalia.WaterIntake.appnotification.DailyReciever;
import com.vellalia.WaterIntake.appnotification.NReceiver;
import com.vellalia.WaterIntake.change_language.ChangeLanguage;
import com.vellalia.WaterIntake.recommended_apps.adapters.RecommendedApp_Adapter;
import com.vellalia.WaterIntake.recommended_apps.models.RecommendedApp_Arraylist;
import com.vellalia.WaterIntake.utility.GlobalFunction;
import com.vellalia.WaterIntake.utility.MyApplication;
import com.vellalia.WaterIntake.utility.SharedPreferenceManager;
import com.vellalia.WaterIntake.utility.WaterIntakeDBHelper;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Most fields are views bound once in onCreate or copies of stored preferences. The scheduling
 * methods below reread SharedPreferences instead of these fields, so every handler commits its
 * choice to preferences before any alarm is set.
 */
public class NotificationSettings extends AppCompatActivity {

    TextView tv_watercal_heading, tv_notifcation_heading, tv_app_heading, tv_wakeuptime, tv_enter_weight, tv_amount;
    /**
     * Static, unlike the other views, so it belongs to the class rather than to one instance; each
     * onCreate rebinds it to the newest layout.
     */
    public static TextView tv_sleeptime;
    /**
     * Copies of the "Values" preferences: goal value and unit, weight and weight unit. They are
     * loaded in onCreate and reloaded after each save in the goal and weight dialogs, and the
     * weight dialog picks its formula from saved_unit. et_weight holds the weight digits being
     * converted, and unit holds the selected unit's label text.
     */
    String saved_unit, saved_ans,saved_weight,saved_weight_unit,et_weight,unit;
    /**
     * AM or PM as set by the latest time picker callback; both pickers share it, and each
     * overwrites it before using it.
     */
    String format = "";
    LinearLayout ll_time_layout;
    /**
     * Backing list for RecommendedApp_Adapter; set_recommendedapp clears and refills it from
     * string arrays on each resume while ads are enabled.
     */
    public ArrayList<RecommendedApp_Arraylist> recommendedApp_arraylist = new ArrayList<RecommendedApp_Arraylist>();
    public RecommendedApp_Adapter recommendedApp_adapter;
    RecyclerView recyclerview_recommendedapp;
    LinearLayout ll_recommended;
    String[] recommended_appname;
    String[] recommended_appicon;
    String[] recommended_applink;
    /**
     * Set to "yes" by the vibration switch, either time picker, a tone or interval selection and
     * the tone dialog's OK. onBackPressed reschedules or cancels the reminders only when it reads
     * "yes", and nothing in this class sets it back to "no".
     */
    public String ischange = "no";
    TextView tv_interval, tv_ringtone_name,tv_wake,tv_sleep,tv_inter,tv_ringtone,tv_vibration,tv_sound;
    ImageView iv_wake,iv_sleep,iv_inter,iv_ringtone;

    WaterIntakeDBHelper waterIntakeDBHelper;

    /**
     * Wake (s) and sleep (e) time parts that the picker handlers reread. The pickers store a
     * 12-hour hour with AM or PM in sformat or eformat, so 21:30 is kept as 9, 30 and PM.
     */
    int ehour,eminute,shour,sminute;
    String sformat,eformat;

    /**
     * Daily goal shared by the goal dialog's unit listener, which computes it, and that dialog's
     * Save handler, which stores Math.round(ans); the weight dialog's Save also recomputes it.
     * Being a field, it keeps the last value between dialogs.
     */
    float ans;
    /**
     * Tone preview player. stopPlaying releases it and sets it to null, so at most one preview
     * plays at a time and a released player is never restarted.
     */
    MediaPlayer mp;

    String deviceId,android_id;
    AdRequest adRequest;
    LinearLayout ll_add,ll_change_language;
    SwitchCompat switchCompat,vibrationbtn,soundbtn;
    String TAG = NotificationSettings.class.getSimpleName();
    String chosenRingtone;
    GlobalFunction globalFunction;
    SharedPreferenceManager sharedPreferenceManager;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the Calligraphy library apply its configured fonts to
        // every view inflated in this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_settings);
        //######## Change the status bar color ######
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            // The flag makes the window draw the status bar background itself, which
            // setStatusBarColor needs; both exist only from API 21, hence the version check.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.bgcolor));
        }

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bgcolor)));
        getSupportActionBar().setElevation(0f);
        globalFunction = new GlobalFunction(NotificationSettings.this);


        globalFunction.sendAnalyticsData(TAG,"Settings");

        // Shows the up arrow. Its tap reaches onOptionsItemSelected as android.R.id.home and is
        // handled like Back, so leaving that way also reschedules the alarms.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings));


        recyclerview_recommendedapp = (RecyclerView)findViewById(R.id.recyclerview_recommendedapp);
        // Created before loadbannerAd runs, because loadbannerAd reads the remove-ad flag through
        // it; ll_add must also be bound before that call, as it is just above.
        sharedPreferenceManager=new SharedPreferenceManager(NotificationSettings.this);

        final LinearLayout ll_wakeup_time = (LinearLayout) findViewById(R.id.ll_wakeup_time);
        LinearLayout ll_sleeptime = (LinearLayout) findViewById(R.id.ll_sleeptime);
        tv_wakeuptime = (TextView) findViewById(R.id.tv_wakeuptime);
        ll_change_language = (LinearLayout) findViewById(R.id.ll_change_language);
        tv_sleeptime = (TextView) findViewById(R.id.tv_sleeptime);
        tv_enter_weight = (TextView) findViewById(R.id.tv_enterweight);
        tv_app_heading = (TextView)findViewById(R.id.app_heading);
        tv_notifcation_heading = (TextView)findViewById(R.id.notification_heading);
        tv_watercal_heading = (TextView)findViewById(R.id.watercal_heading);
        ll_add = (LinearLayout)findViewById(R.id.ll_add);
        // Ads method call
        loadbannerAd();
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_interval = (TextView) findViewById(R.id.tv_interval);
        tv_ringtone_name = (TextView) findViewById(R.id.tv_ringtone_name);
        // The reminder switch; its state lives under switch_enabled in "switchvalue", not in the
        // view.
        switchCompat=(SwitchCompat) findViewById(R.id.switchbtn);
        vibrationbtn=(SwitchCompat)findViewById(R.id.vibrationbtn);
        soundbtn=(SwitchCompat)findViewById(R.id.soundbtn);
        waterIntakeDBHelper=new WaterIntakeDBHelper(this);
        // The "Values" file holds every stored value as a string. Before anything is saved all
        // four are empty, so each text shows a lone space; after saving, for example, weight "70"
        // and unit "kg" show "70 kg".
        final SharedPreferences pref1 = getSharedPreferences("Values", 0);
        saved_unit = pref1.getString("ans_unit", "");
        saved_ans = pref1.getString("ans_value", "");
        saved_weight_unit = pref1.getString("weight_unit", "");
        saved_weight = pref1.getString("weight", "");

        tv_enter_weight.setText(saved_weight+" "+saved_weight_unit);

        tv_amount.setText(saved_ans+" "+saved_unit);


        ll_time_layout = (LinearLayout) findViewById(R.id.ll_time_layout);
        ll_recommended = (LinearLayout) findViewById(R.id.ll_recommended);

        AnimationUtils.loadAnimation(NotificationSettings.this, R.anim.slide_up);
        ll_change_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NotificationSettings.this, ChangeLanguage.class);
                // If ChangeLanguage is already in the task, CLEAR_TOP finishes the activities
                // above it and reuses it instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        tv_wake = (TextView)findViewById(R.id.tv_wake);
        tv_sleep = (TextView)findViewById(R.id.tv_sleep);
        tv_inter = (TextView)findViewById(R.id.tv_inter);
        tv_ringtone = (TextView)findViewById(R.id.tv_ringtone);
        tv_vibration = (TextView)findViewById(R.id.tv_vibration);

        iv_wake = (ImageView)findViewById(R.id.iv_wake);
        iv_sleep = (ImageView)findViewById(R.id.iv_sleep);
        iv_inter = (ImageView)findViewById(R.id.iv_inter);
        iv_ringtone = (ImageView)findViewById(R.id.iv_ringtone);

        final SharedPreferences sharedPreferences = getSharedPreferences("switchvalue", 0);
        Boolean state = sharedPreferences.getBoolean("switch_enabled", false);
        // With reminders on, the labels are tinted, the time section is enabled, and the stored
        // wake time, sleep time and interval label are shown. With reminders off none of these are
        // loaded, so those texts keep what the layout sets.
        if (state ){
            setColors(getResources().getColor(R.color.colorPrimary));
            switchCompat.setChecked(true);
            setViewAndChildrenEnabled(ll_time_layout, true);
            // Writes back the value just read, so the stored flag is the same after this call.
            booleanpreferences("switch_enabled", true);

            // The shown times come from the stored display strings, while the hour, minute and
            // format values are what the pickers reread; the pickers write both together, so the
            // two normally agree.
            final SharedPreferences settings = getSharedPreferences("starttime_values", 0);
            String wake_time = settings.getString("starting_time", "");
            shour = settings.getInt("start_hour", 0);
            sminute = settings.getInt("start_minute", 0);
            sformat=settings.getString("format","");
            tv_wakeuptime.setText(wake_time);
            final SharedPreferences settings1 = getSharedPreferences("endtime_values", 0);
            String end_time = settings1.getString("ending_time", "");
            ehour = settings1.getInt("end_hour", 0);
            eminute = settings1.getInt("end_minute", 0);
            eformat=settings1.getString("format","");
            tv_sleeptime.setText(end_time);
            final SharedPreferences pref2 = getSharedPreferences("radiobtn_value", 0);
            // Interval index n maps to string rb(n+2)txt, the same mapping showRadioButtonDialog
            // uses; an index outside 0 to 5 leaves the text unchanged.
            int temp = pref2.getInt("RADIO_BUTTON_INDEX", 0);
            if (temp == 0) {
                tv_interval.setText(getResources().getString(R.string.rb2txt));

            } else if (temp == 1) {
                tv_interval.setText(getResources().getString(R.string.rb3txt));

            } else if (temp == 2) {
                tv_interval.setText(getResources().getString(R.string.rb4txt));

            } else if (temp == 3) {
                tv_interval.setText(getResources().getString(R.string.rb5txt));
            } else if (temp == 4) {
                tv_interval.setText(getResources().getString(R.string.rb6txt));

            }else if (temp == 5) {
                tv_interval.setText(getResources().getString(R.string.rb7txt));

            }

        } else {
            // Here the time section is only disabled; the switch listener below also hides it when
            // reminders are turned off.
            switchCompat.setChecked(false);
            setViewAndChildrenEnabled(ll_time_layout, false);
            booleanpreferences("switch_enabled",false);

        }
        // The setChecked calls above ran before this listener was attached, so the initial state
        // fires nothing; only later changes reach it.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    setColors(getResources().getColor(R.color.colorPrimary));
                    setViewAndChildrenEnabled(ll_time_layout, true);
                    booleanpreferences("switch_enabled", true);
                    ll_time_layout.setVisibility(View.VISIBLE);

                    SharedPreferences sharedPreferences = getSharedPreferences("switchvalue", 0);
                    Boolean state = sharedPreferences.getBoolean("switch_enabled", false);

                    if (state){
                        // setDailyAlarms stores default times when none are stored and schedules
                        // both the daily alarm and the interval alarm at the wake time.
                        setDailyAlarms(NotificationSettings.this);
                    }else {
                        cancelDailyAlarm(NotificationSettings.this);
                        cancelEverydayAlarm(NotificationSettings.this);
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(1);
                    }

                } else {
                    // Turning reminders off stores the flag and hides the time settings but leaves
                    // the alarms alone; cancelling happens in onBackPressed, and only when
                    // ischange is "yes".
                    setViewAndChildrenEnabled(ll_time_layout, false);
                    booleanpreferences("switch_enabled",false);
                    ll_time_layout.setVisibility(View.GONE);
                }
            }
        });

        vibrationbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the choice through save, which load reads back in onResume. When
                // onResume's setChecked changes the switch state, this listener runs as well and
                // marks ischange.
                ischange = "yes";
                save(isChecked);
            }
        });

        soundbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The sound choice goes to its own "DrinkingSound" file and does not set ischange,
                // so changing it alone does not reschedule the alarms.
                SharedPreferences.Editor editor = getSharedPreferences("DrinkingSound", 0).edit();
                editor.putBoolean("soundcheck", isChecked);
                editor.commit();
            }
        });

        final SharedPreferences prefs = getSharedPreferences("radiobtn_value", 0);
        // tone_index in "radiobtn_value" picks the tone label. Indexes 0 to 5 map to tone1 to
        // tone6, and any other value leaves the layout's text.
        int i = prefs.getInt("tone_index", 0);
        if (i == 0) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone1));

        } else if (i == 1) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone2));

        } else if (i == 2) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone3));

        } else if (i == 3) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone4));

        } else if (i == 4) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone5));

        }else if (i == 5) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone6));

        }
        ll_wakeup_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();

                // Rereads the stored wake time on each tap, so the picker opens at the latest
                // saved value rather than at the values loaded in onCreate.
                final SharedPreferences settings = getSharedPreferences("starttime_values", 0);
                shour = settings.getInt("start_hour", 0);
                sminute = settings.getInt("start_minute", 0);
                sformat = settings.getString("format", "");


                int hour, minute;
                String format1;
                // onTimeSet never stores hour 0, since midnight becomes 12 AM, so 0 here means no
                // wake time has been chosen and the picker opens at the current time.
                if (shour==0) {
                    // Current Hour
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    // Current Minute
                    minute = c.get(Calendar.MINUTE);
                    format1 = "";
                    if (c.get(Calendar.AM_PM) == Calendar.AM)
                        format1 = "AM";
                    else if (c.get(Calendar.AM_PM) == Calendar.PM)
                        format1 = "PM";

                    // These commits run before the dialog opens, so the values stay stored even if
                    // the picker is cancelled. In this branch start_hour is the 24-hour hour of
                    // day, which setDailyAlarms still reads correctly: 15 with PM gives 15 % 12 +
                    // 12 = 15.
                    SharedPreferences.Editor editor1 = getSharedPreferences("starttime_values", 0).edit();
                    editor1.putString("starting_time", tv_wakeuptime.getText().toString());
                    editor1.putInt("start_hour", hour);
                    editor1.putString("format", format1);
                    editor1.putInt("start_minute", minute);
                    editor1.commit();

                }else if (sformat.equals("PM")){
                    // The picker takes the hour of day; the stored hour keeps its own form.
                    hour = shour % 12 + 12;
                    minute = sminute;
                    format1 = sformat;

                    SharedPreferences.Editor editor1 = getSharedPreferences("starttime_values", 0).edit();
                    editor1.putString("starting_time", tv_wakeuptime.getText().toString());
                    editor1.putInt("start_hour", shour);
                    editor1.putString("format", format1);
                    editor1.putInt("start_minute", minute);
                    editor1.commit();

                }else{
                    // With AM or an empty format the stored hour passes through, and the picker
                    // reads it as an hour of day: 7 AM opens at 7.
                    hour = shour;
                    minute = sminute;
                    format1 = sformat;

                    SharedPreferences.Editor editor1 = getSharedPreferences("starttime_values", 0).edit();
                    editor1.putString("starting_time", tv_wakeuptime.getText().toString());
                    editor1.putInt("start_hour", hour);
                    editor1.putString("format", format1);
                    editor1.putInt("start_minute", minute);
                    editor1.commit();

                }
                   // Copied into finals so the anonymous listener below can capture them.
                   final int   mHour = hour;
                    final  int mMinute = minute;

                // The last argument, false, makes the picker show a 12-hour clock, though it still
                // takes and returns the hour of day from 0 to 23.
                TimePickerDialog makeTimePicker = new TimePickerDialog(NotificationSettings.this,R.style.TimePicker, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Moves the picker widget back to its opening time; hourOfDay and minute
                        // already hold the chosen values, so what is stored below is unaffected.
                        view.setCurrentHour(mHour);
                        view.setCurrentMinute(mMinute);
                        // Converts the 0 to 23 hour into the 12-hour form that is stored and
                        // shown: 0 becomes 12 AM, 12 stays 12 PM, 15 becomes 3 PM and 9 stays 9
                        // AM.
                        if (hourOfDay == 0) {

                            hourOfDay += 12;

                            format = "AM";
                        } else if (hourOfDay == 12) {

                            format = "PM";

                        } else if (hourOfDay > 12) {

                            hourOfDay -= 12;

                            format = "PM";
                        } else {

                            format = "AM";
                        }
                        // Both branches store the same fields. %02d pads the minute, so hour 7 and
                        // minute 5 show as "7:05 AM".
                        if (minute == 0) {
                            String minutes1 = String.format("%02d", minute);
                            tv_wakeuptime.setText(hourOfDay + ":" + minutes1 + " " + format);
                            ischange = "yes";
                            String strTime1 = tv_wakeuptime.getText().toString();
                            SharedPreferences.Editor editor1 = getSharedPreferences("starttime_values", 0).edit();
                            // The stored hour is the 12-hour form with its format alongside;
                            // setDailyAlarms turns it back into an hour of day.
                            editor1.putInt("start_hour", hourOfDay);
                            editor1.putInt("start_minute", minute);
                            editor1.putString("format", format);
                            editor1.putString("starting_time", strTime1);
                            editor1.commit();
                        } else {
                            tv_wakeuptime.setText(hourOfDay + ":" + String.format("%02d", minute) + " " + format);
                            ischange = "yes";
                            String strTime1 = tv_wakeuptime.getText().toString();
                            SharedPreferences.Editor editor1 = getSharedPreferences("starttime_values", 0).edit();
                            editor1.putInt("start_hour", hourOfDay);
                            editor1.putInt("start_minute", minute);
                            editor1.putString("format", format);
                            editor1.putString("starting_time", strTime1);
                            editor1.commit();
                        }

                    }
                }, mHour,mMinute, false);
                makeTimePicker.show();

            }
        });
        // The sleep time follows the same steps as the wake time but uses the "endtime_values"
        // file. setDailyAlarms writes the end time back but schedules from the start time only.
        ll_sleeptime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                final SharedPreferences settings = getSharedPreferences("endtime_values", 0);
                ehour = settings.getInt("end_hour", 0);
                eminute = settings.getInt("end_minute", 0);
                eformat = settings.getString("format", "");
                int hour, minute;
                String format1;
                // 0 again means no sleep time is stored, since onTimeSet never writes hour 0.
                if (ehour==0) {
                    hour = c.get(Calendar.HOUR_OF_DAY);
                    minute = c.get(Calendar.MINUTE);
                    format1 = "";
                    if (c.get(Calendar.AM_PM) == Calendar.AM)
                        format1 = "AM";
                    else if (c.get(Calendar.AM_PM) == Calendar.PM)
                        format1 = "PM";

                    SharedPreferences.Editor editor2 = getSharedPreferences("endtime_values", 0).edit();
                    editor2.putString("ending_time", tv_sleeptime.getText().toString());
                    editor2.putInt("end_hour", hour);
                    editor2.putString("format", format1);
                    editor2.putInt("end_minute", minute);
                    editor2.commit();

                }else if (eformat.equals("PM")){
                    // Example: a stored 11 with PM opens the picker at 23.
                    hour = ehour % 12 + 12;
                    minute = eminute;
                    format1 = eformat;

                    SharedPreferences.Editor editor2 = getSharedPreferences("endtime_values", 0).edit();
                    editor2.putString("ending_time", tv_sleeptime.getText().toString());
                    editor2.putInt("end_hour", ehour);
                    editor2.putString("format", format1);
                    editor2.putInt("end_minute", minute);
                    editor2.commit();

                }else{
                    hour = ehour;
                    minute = eminute;
                    format1 = eformat;

                    SharedPreferences.Editor editor2 = getSharedPreferences("endtime_values", 0).edit();
                    editor2.putString("ending_time", tv_sleeptime.getText().toString());
                    editor2.putInt("end_hour", hour);
                    editor2.putString("format", format1);
                    editor2.putInt("end_minute", minute);
                    editor2.commit();

                }

                final   int mHour = hour;
                final  int mMinute = minute;




                TimePickerDialog makeTimePicker = new TimePickerDialog(NotificationSettings.this,R.style.TimePicker, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        view.setCurrentHour(mHour);
                        view.setCurrentMinute(mMinute);
                        // Same 12-hour conversion as the wake picker: 23 becomes 11 PM, and 0
                        // becomes 12 AM.
                        if (hourOfDay == 0) {

                            hourOfDay += 12;

                            format = "AM";
                        } else if (hourOfDay == 12) {

                            format = "PM";

                        } else if (hourOfDay > 12) {

                            hourOfDay -= 12;

                            format = "PM";
                        } else {

                            format = "AM";
                        }
                        if (minute == 0) {
                            String minutes1 = String.format("%02d", minute);
                            tv_sleeptime.setText(hourOfDay + ":" + minutes1 + " " + format);

                            ischange = "yes";
                            String strTime1 = tv_sleeptime.getText().toString();
                            SharedPreferences.Editor editor2 = getSharedPreferences("endtime_values", 0).edit();
                            editor2.putInt("end_hour", hourOfDay);
                            editor2.putInt("end_minute", minute);
                            editor2.putString("format", format);
                            editor2.putString("ending_time", strTime1);
                            editor2.commit();
                        } else {
                            tv_sleeptime.setText(hourOfDay + ":" + String.format("%02d", minute) + " " + format);
                            ischange = "yes";
                            String strTime1 = tv_sleeptime.getText().toString();
                            SharedPreferences.Editor editor2 = getSharedPreferences("endtime_values", 0).edit();
                            editor2.putInt("end_hour", hourOfDay);
                            editor2.putInt("end_minute", minute);
                            editor2.putString("ending_time", strTime1);
                            editor2.putString("format", format);
                            editor2.commit();
                        }



                    }
                }, mHour,mMinute, false);
                makeTimePicker.show();


            }
        });
        LinearLayout ll_interval=(LinearLayout) findViewById(R.id.ll_interval);
        ll_interval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the interval chooser. setAlarm reads its saved index to pick the repeat
                // period.
                showRadioButtonDialog();
            }
        });


        LinearLayout ll_vibration = (LinearLayout) findViewById(R.id.ll_vibration);
        LinearLayout ll_about_us = (LinearLayout) findViewById(R.id.ll_about_us);

        ll_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With ads on, the interstitial's close listener set in onResume opens About_Us;
                // otherwise showInterstitial opens it directly.
                showInterstitial();

            }
        });

        LinearLayout ll_notificationtone = (LinearLayout) findViewById(R.id.ll_notificationtone);
        ll_notificationtone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showToneDialog();
            }
        });

        LinearLayout ll_amount = (LinearLayout) findViewById(R.id.ll_amount);
        // Goal dialog: switches the daily goal between millilitres and ounces, recomputed from the
        // shown weight, then saves the goal and converts the amount already drunk into the new
        // unit.
        ll_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotificationSettings.this);
                LayoutInflater inflater = NotificationSettings.this.getLayoutInflater();
                // Inflated with no parent, so the dialog supplies the layout parameters.
                View dialogView = inflater.inflate(R.layout.enter_water_unit, null);
                alertDialog.setView(dialogView);
                final AlertDialog alertDialog1 = alertDialog.create();
                // The transparent window background lets the layout's own background and shape
                // show.
                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // A touch outside does not close it, though Back still can; otherwise only Cancel
                // or Save close it.
                alertDialog1.setCanceledOnTouchOutside(false);

                final TextView tv_calculated_amount = (TextView) dialogView.findViewById(R.id.tv_calculated_amount);

                // ans_unit read here is the unit before any change. Save compares it with the
                // newly stored unit to decide whether the amount drunk needs converting.
                final SharedPreferences pref = getSharedPreferences("Values", 0);
                String ans_value = pref.getString("ans_value", "");
                String ans_unit = pref.getString("ans_unit", "");
                tv_calculated_amount.setText(ans_value);

                final TextView tv_dialog_diet_canceled = (TextView) dialogView.findViewById(R.id.tv_cancel);
                TextView tv_dialog_diet_save = (TextView) dialogView.findViewById(R.id.tv_ok);
                final TextView tv_selected_unit = (TextView) dialogView.findViewById(R.id.tv_selected_unit);
                final RadioGroup radioGroup = (RadioGroup)   dialogView.findViewById(R.id.radiogroup);
                tv_dialog_diet_canceled.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog1.dismiss();
                    }
                });
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        // The checked id is turned into a child index: 0 is millilitres and 1 is
                        // ounces. The goal always comes from the weight shown on the settings
                        // screen and the stored weight unit.
                        View radioButton1 = radioGroup.findViewById(checkedId);
                        int index1 = radioGroup.indexOfChild(radioButton1);


                        RadioButton button = (RadioButton) radioGroup.getChildAt(index1);
                        String text = (String) button.getText();

                        SharedPreferences pref1 = getSharedPreferences("Values", 0);
                        String weight_unit = pref1.getString("weight_unit", "");

                        switch (index1) {
                            case 0:
                                tv_selected_unit.setText(text);
                                // Keeps only the digits of the shown weight: "70 kg" becomes "70".
                                et_weight=tv_enter_weight.getText().toString().replaceAll("[^0-9]","");
                                if (weight_unit.equals("kg")){
                                    // The goal in ml from kg is weight × 0.033 × 1000, so 70 kg
                                    // gives 2310. From lb it is weight ÷ 2 × 29.5735, so 150 lb
                                    // gives 75 × 29.5735 = 2218.01, shown as 2218.
                                    ans=(float)(Float.parseFloat(et_weight)*0.033*1000);
                                    tv_calculated_amount.setText(String.valueOf(Math.round(ans)));



                                }else{
                                    ans=(Float.parseFloat(et_weight)/2);
                                    ans=(float)(ans*29.5735);
                                    tv_calculated_amount.setText(String.valueOf(Math.round(ans)));

                                }

                                break;

                            case 1:
                                tv_selected_unit.setText(text);

                                // If the shown weight is empty, et_weight keeps whatever value it
                                // last held.
                                if(!tv_enter_weight.getText().toString().equals("")){
                                    et_weight=tv_enter_weight.getText().toString().replaceAll("[^0-9]","");
                                }
                                // In ounces, a kg weight takes the ml goal × 0.033814: 70 kg gives
                                // 2310 × 0.033814 = 78.11, shown as 78. A pound weight gives
                                // weight ÷ 2 ounces: 150 lb gives 75.
                                if (weight_unit.equals("kg")){
                                    ans=(float)(Float.parseFloat(et_weight)*0.033*1000);
                                    ans=(float)(ans*0.033814);
                                    tv_calculated_amount.setText(String.valueOf(Math.round(ans)));

                                }else{
                                    ans=(Float.parseFloat(et_weight)/2);
                                    tv_calculated_amount.setText(String.valueOf(Math.round(ans)));

                                }

                                break;
                        }
                    }
                });

                // Checking a button that was not already checked fires the listener above, which
                // fills ans and the amount; this is how ans gets a value when the user saves
                // without touching the buttons.
                if(ans_unit.equals("ml")){
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
                    radioButton.setChecked(true);
                }else{
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(1);
                    radioButton.setChecked(true);
                }


                // The saved water_unit_radio index has the last word over the choice made from
                // ans_unit, and it also sets the label that Save compares. It must be 0 or 1, or
                // no child is found.
                final SharedPreferences pref2 = getSharedPreferences("radiobtn_value", 0);
                int temp = pref2.getInt("water_unit_radio", 0);
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(temp);
                radioButton.setChecked(true);
                if (temp == 0) {
                    tv_selected_unit.setText("Millilitre(ml)");
                }else{
                    tv_selected_unit.setText("Ounces(oz)");
                }

                tv_dialog_diet_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed first. If anything below throws, the catch returns with
                        // whatever preferences were already committed.
                        alertDialog1.dismiss();

                        int deducted;
                        int progress;
                        int saved_temp;
                        try {
                            // The checked button's index is saved as water_unit_radio so the
                            // dialog reopens on it.
                            int selected = radioGroup.getCheckedRadioButtonId();
                            // find which radioButton is checked by id
                            View checkedButton = radioGroup.findViewById(selected);
                            int index = radioGroup.indexOfChild(checkedButton);
                            SavePreferences("water_unit_radio", index);

                            unit = tv_selected_unit.getText().toString();
                            System.out.println("unit====" + unit);
                            System.out.println("savedweight_unit--->" + saved_weight_unit);
                            // Four cases by the chosen water unit and the weight unit read in
                            // onCreate or after the last save. Each stores the rounded goal, its
                            // unit, the weight and a weight unit. The last branch takes ml with
                            // any weight unit other than kg.
                            if (unit.equals("Millilitre(ml)") && saved_weight_unit.equals("kg")) {
                                tv_amount.setText(String.valueOf(Math.round(ans)) + "\tml");
                                SharedPreferences.Editor editor2 = getSharedPreferences("Values", 0).edit();
                                editor2.putString("ans_unit", "ml");
                                editor2.putString("ans_value", String.valueOf(Math.round(ans)));
                                editor2.putString("weight",et_weight);
                                editor2.putString("weight_unit","kg");
                                editor2.commit();
                            } else if (unit.equals("Ounces(oz)") && saved_weight_unit.equals("lb")) {

                                tv_amount.setText(String.valueOf(Math.round(ans)) + "\toz");
                                SharedPreferences.Editor editor2 = getSharedPreferences("Values", 0).edit();
                                editor2.putString("ans_unit", "oz");
                                editor2.putString("ans_value", String.valueOf(Math.round(ans)));
                                editor2.putString("weight",et_weight);
                                editor2.putString("weight_unit","lb");
                                editor2.commit();

                            }else if (unit.equals("Ounces(oz)") && saved_weight_unit.equals("kg")) {

                                tv_amount.setText(String.valueOf(Math.round(ans)) + "\toz");
                                SharedPreferences.Editor editor2 = getSharedPreferences("Values", 0).edit();
                                editor2.putString("ans_unit", "oz");
                                editor2.putString("ans_value", String.valueOf(Math.round(ans)));
                                editor2.putString("weight",et_weight);
                                editor2.putString("weight_unit","kg");
                                editor2.commit();

                            }else {
                                tv_amount.setText(String.valueOf(Math.round(ans)) + "\tml");
                                SharedPreferences.Editor editor2 = getSharedPreferences("Values", 0).edit();
                                editor2.putString("ans_unit", "ml");
                                editor2.putString("ans_value", String.valueOf(Math.round(ans)));
                                editor2.putString("weight",et_weight);
                                editor2.putString("weight_unit","lb");
                                editor2.commit();

                            }

                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
                            df1.format(c.getTime());
                            // updated_values holds temp_value, the amount drunk; deducted_value,
                            // the amount left (goal − drunk, at least 0); and progress_value, the
                            // percent reached (drunk × 100 ÷ goal, in integer division).
                            SharedPreferences sharedPreferences=getSharedPreferences("updated_values", 0);
                            deducted=sharedPreferences.getInt("deducted_value",0);
                            progress=sharedPreferences.getInt("progress_value",0);
                            saved_temp=sharedPreferences.getInt("temp_value",0);


                            // Reloads the fields from what was just committed, so saved_unit now
                            // holds the new unit while ans_unit still holds the old one.
                            SharedPreferences pref2 = getSharedPreferences("Values", 0);
                            saved_unit = pref2.getString("ans_unit", "");
                            saved_ans = pref2.getString("ans_value", "");
                            saved_weight_unit = pref2.getString("weight_unit", "");
                            saved_weight = pref2.getString("weight", "");

                                // temp_value is the amount already drunk, in the previous unit, so
                                // it is converted when the unit changes. For example, 1000 ml
                                // becomes 33 oz (1000 / 29.5735, truncated).
                                if (saved_unit.equals("oz")){

                                    if (!saved_unit.equals(ans_unit)) {
                                        saved_temp=(int)(saved_temp/29.5735);
                                    }
                                    System.out.println("saved_temp updated--->"+saved_temp);

                                    if (!saved_ans.equals("")){

                                        // Example: a goal of 78 oz with 33 oz drunk leaves 45 and
                                        // gives 33 × 100 ÷ 78 = 42 percent.
                                        deducted=Integer.parseInt(saved_ans)-saved_temp;
                                        if (deducted<0){
                                            deducted=0;
                                        }

                                        // A goal of 0 makes this division throw, and the catch
                                        // then returns before updated_values is written.
                                        progress=saved_temp*100/Integer.parseInt(saved_ans);

                                            System.out.println("saved_temp--->"+saved_temp
                                                +"\n deducted--->"+deducted);

                                }

                                }else {
                                    if (!saved_unit.equals(ans_unit)) {
                                        // Example: 33 oz drunk becomes (int)(33 × 29.5735) = 975
                                        // ml when switching back to millilitres.
                                        saved_temp=(int)(saved_temp*29.5735);
                                    }
                                    System.out.println("saved_temp updated--->"+saved_temp);
                                    if (!saved_ans.equals("")){

                                        deducted=Integer.parseInt(saved_ans)-saved_temp;
                                        if (deducted<0){
                                            deducted=0;
                                        }

                                        progress=saved_temp*100/Integer.parseInt(saved_ans);


                                            System.out.println("saved_temp--->"+saved_temp
                                                    +"\n deducted--->"+deducted);


                                    }

                               }

                        }
                        catch (Exception e){
                            // Any failure above, such as a weight that cannot be parsed, ends the
                            // handler here. The new goal may already be committed while the
                            // progress figures keep their old values.
                            return;
                        }

                        try {
                            System.out.println("deducted--->"+deducted
                                    +"\n progress-->"+progress
                            +"\n saved_temp-->"+saved_temp);

                            System.out.println("saved unit--->" + NotificationSettings.this.saved_unit
                                    + "\n saved_ans--->" + NotificationSettings.this.saved_ans
                                    + "\n saved_weight_unit-->" + NotificationSettings.this.saved_weight_unit
                                    + "\n saved_weight-->" + NotificationSettings.this.saved_weight);

                            alertDialog1.dismiss();
                            savepref("deducted_value",deducted);

                            savepref("progress_value",progress);
                            // The string round trip gives back saved_temp unchanged; savepref
                            // writes the three values to updated_values.
                            savepref("temp_value",Integer.parseInt(String.valueOf(saved_temp)));
                        }catch (Exception e){}
                    }
                });


                alertDialog1.show();


            }
        });



        LinearLayout ll_enter_weight = (LinearLayout) findViewById(R.id.ll_enter_weight);
        // Weight dialog: edits the body weight and converts the typed value when the kg/lb unit
        // changes, then recomputes the goal in the current water unit and updates the progress
        // figures.
        ll_enter_weight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(NotificationSettings.this);
                LayoutInflater inflater = NotificationSettings.this.getLayoutInflater();
                View dialogView = inflater.inflate(R.layout.enter_weight_dialog, null);
                alertDialog.setView(dialogView);
                final AlertDialog alertDialog1 = alertDialog.create();
                alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog1.setCanceledOnTouchOutside(false);

                final EditText editText = (EditText) dialogView.findViewById(R.id.et_weight);

                final TextView tv_dialog_diet_canceled = (TextView) dialogView.findViewById(R.id.tv_cancel);
                TextView tv_dialog_diet_save = (TextView) dialogView.findViewById(R.id.tv_ok);
                final TextView tv_selected_unit = (TextView) dialogView.findViewById(R.id.tv_selected_unit);
                final RadioGroup radioGroup = (RadioGroup)   dialogView.findViewById(R.id.radiogroup);


                final SharedPreferences pref = getSharedPreferences("Values", 0);
                String weight = pref.getString("weight", "");
                pref.getString("ans_unit", "");
                String weight_unit = pref.getString("weight_unit", "");
                editText.setText(weight);
                // Puts the cursor after the stored weight so typing continues at its end.
                editText.setSelection(editText.getText().toString().length());


                tv_dialog_diet_canceled.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog1.dismiss();
                    }
                });

                // This choice from weight_unit is overridden at once by the weight_unit_radio
                // index below, so the saved index decides which button starts checked.
                if(weight_unit.equals("kg")){
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);
                    radioButton.setChecked(true);
                    tv_selected_unit.setText("Kilogram(kg)");
                }else{
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(1);
                    radioButton.setChecked(true);
                    tv_selected_unit.setText("Pound(lb)");
                }


                final SharedPreferences pref2 = getSharedPreferences("radiobtn_value", 0);
                // weight_unit_radio must be 0 or 1. Any other value finds no child, and the
                // button is null.
                int temp = pref2.getInt("weight_unit_radio", 0);
                RadioButton radioButton = (RadioButton) radioGroup.getChildAt(temp);
                radioButton.setChecked(true);
                if (temp == 0) {
                    tv_selected_unit.setText("Kilogram(kg)");
                }else{
                    tv_selected_unit.setText("Pound(lb)");
                }
                // Attached after the initial checks above, so opening the dialog does not convert
                // the stored weight; only a later unit change by the user does.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {

                        View radioButton1 = radioGroup.findViewById(checkedId);
                        int index1 = radioGroup.indexOfChild(radioButton1);


                        RadioButton button = (RadioButton) radioGroup.getChildAt(index1);
                        String text = (String) button.getText();

                        SharedPreferences pref1 = getSharedPreferences("Values", 0);
                        String weight_unit = pref1.getString("weight_unit", "");

                        // The direction of conversion comes from the stored weight_unit, not from
                        // the button checked before. Converting to kg, a stored kg multiplies by
                        // 0.453592 and a stored lb divides by 2.20462; 154 gives 69.85, rounded to
                        // 70, either way.
                        switch (index1) {
                            case 0:
                                tv_selected_unit.setText(text);
                                et_weight=editText.getText().toString();
                                if(!et_weight.equals("")){
                                    if (weight_unit.equals("kg")){
                                        et_weight=String.valueOf(Math.round(Float.parseFloat(et_weight)*0.453592));
                                        editText.setText(et_weight);
                                        editText.setSelection(editText.getText().length());
                                    }else{
                                        et_weight=String.valueOf(Math.round(Float.parseFloat(et_weight)/2.20462));
                                        editText.setText(et_weight);
                                        editText.setSelection(editText.getText().length());
                                    }
                                }


                                break;

                            case 1:
                                tv_selected_unit.setText(text);

                                et_weight=editText.getText().toString();
                                if(!et_weight.equals("")){
                                    et_weight=editText.getText().toString();
                                    // Converting to lb, a stored kg multiplies by 2.20462 and a
                                    // stored lb divides by 0.453592; 70 gives 154.32, rounded to
                                    // 154, either way.
                                    if (weight_unit.equals("kg")){
                                        et_weight=String.valueOf(Math.round(Float.parseFloat(et_weight)*2.20462));
                                        editText.setText(et_weight);
                                        editText.setSelection(editText.getText().length());

                                    }else{
                                        et_weight=String.valueOf(Math.round(Float.parseFloat(et_weight)/0.453592));
                                        editText.setText(et_weight);
                                        editText.setSelection(editText.getText().length());
                                    }
                                }

                                break;
                        }
                    }
                });

                tv_dialog_diet_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            // An empty weight only shows a toast and leaves the dialog open.
                            if (editText.getText().toString().equals("")) {
                                Toast.makeText(NotificationSettings.this, getResources().getString(R.string.weightcannotbeblank), Toast.LENGTH_SHORT).show();
                            } else {


                                int selected = radioGroup.getCheckedRadioButtonId();
                                // find which radioButton is checked by id
                                View checkedButton = radioGroup.findViewById(selected);
                                int index = radioGroup.indexOfChild(checkedButton);
                                System.out.println("index---" + index);
                                // Saves the checked index now; each branch below then overwrites
                                // it.
                                SavePreferences("weight_unit_radio", index);

                                et_weight = editText.getText().toString();
                                System.out.println("editxtvalue==" + et_weight);
                                unit = tv_selected_unit.getText().toString();
                                System.out.println("unit====" + unit);
                                // The goal is recomputed from the typed weight and the current
                                // water unit in saved_unit: 70 kg in ml gives 2310, 150 lb in oz
                                // gives 75, and 150 lb in ml gives 2218. The last branch stores kg
                                // with ounces, so 70 gives 78 oz, and it also takes any other
                                // pairing of label and unit.
                                if (unit.equals("Kilogram(kg)") && saved_unit.equals("ml")) {

                                    ans = (float) (Float.parseFloat(et_weight) * 0.033 * 1000);
                                    tv_enter_weight.setText(et_weight + "\tkg");
                                    System.out.println(String.valueOf(Math.round(ans)));
                                    tv_amount.setText(String.valueOf(Math.round(ans)) + "\tml");
                                    SharedPreferences.Editor editor2 = getSharedPreferences("Values", 0).edit();
                                    editor2.putString("ans_unit", "ml");
                                    editor2.putString("ans_value", String.valueOf(Math.round(ans)));
                                    editor2.putString("weight",et_weight);
                                    editor2.putString("weight_unit","kg");
                                    editor2.commit();
                                    // Overwrites the index saved above with the unit this branch
                                    // stored, so weight_unit_radio and weight_unit agree.
                                    SavePreferences("weight_unit_radio", 0);
                                } else if (unit.equals("Pound(lb)") && saved_unit.equals("oz")) {
                                    ans = (Float.parseFloat(et_weight) / 2);
                                    tv_enter_weight.setText(et_weight + "\tlb");
                                    System.out.println(String.valueOf(Math.round(ans)));
                                    tv_amount.setText(String.valueOf(Math.round(ans)) + "\toz");
                                    SharedPreferences.Editor editor2 = getSharedPreferences("Values", 0).edit();
                                    editor2.putString("ans_unit", "oz");
                                    editor2.putString("ans_value", String.valueOf(Math.round(ans)));
                                    editor2.putString("weight",et_weight);
                                    editor2.putString("weight_unit","lb");
                                    editor2.commit();
                                    SavePreferences("weight_unit_radio", 1);
                                } else if (unit.equals("Pound(lb)") && saved_unit.equals("ml")) {
                                    ans = (float) ((Float.parseFloat(et_weight) / 2) * 29.5735);
                                    tv_enter_weight.setText(et_weight + "\tlb");
                                    System.out.println(String.valueOf(Math.round(ans)));
                                    tv_amount.setText(String.valueOf(Math.round(ans)) + "\tml");
                                    SharedPreferences.Editor editor2 = getSharedPreferences("Values", 0).edit();
                                    editor2.putString("ans_unit", "ml");
                                    editor2.putString("ans_value", String.valueOf(Math.round(ans)));
                                    editor2.putString("weight",et_weight);
                                    editor2.putString("weight_unit","lb");
                                    editor2.commit();
                                    SavePreferences("weight_unit_radio", 1);
                                } else {
                                    ans = (float) (Float.parseFloat(et_weight) * 0.033 * 1000);
                                    ans = (float) (ans * 0.033814);
                                    tv_enter_weight.setText(et_weight + "\tkg");
                                    System.out.println(String.valueOf(Math.round(ans)));
                                    tv_amount.setText(String.valueOf(Math.round(ans)) + "\toz");
                                    SharedPreferences.Editor editor2 = getSharedPreferences("Values", 0).edit();
                                    editor2.putString("ans_unit", "oz");
                                    editor2.putString("ans_value", String.valueOf(Math.round(ans)));
                                    editor2.putString("weight",et_weight);
                                    editor2.putString("weight_unit","kg");
                                    editor2.commit();
                                    SavePreferences("weight_unit_radio", 0);
                                }

                                alertDialog1.dismiss();


                                    Calendar c = Calendar.getInstance();
                                    SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
                                    df1.format(c.getTime());

                                    // Unlike in the goal dialog, temp_value is not converted here.
                                    // Each branch stores the water unit saved_unit already held,
                                    // unless saved_unit is neither ml nor oz and the last branch
                                    // stores oz.
                                    SharedPreferences sharedPreferences = getSharedPreferences("updated_values", 0);
                                    int deducted = sharedPreferences.getInt("deducted_value", 0);
                                    int progress = sharedPreferences.getInt("progress_value", 0);
                                    int saved_temp = sharedPreferences.getInt("temp_value", 0);

                                    final SharedPreferences pref2 = getSharedPreferences("Values", 0);
                                    saved_unit = pref2.getString("ans_unit", "");
                                    saved_ans = pref2.getString("ans_value", "");
                                    saved_weight_unit = pref2.getString("weight_unit", "");
                                    saved_weight = pref2.getString("weight", "");

                                    alertDialog1.dismiss();
                                        // An empty goal leaves the stored figures as they were
                                        // read.
                                        if (!saved_ans.equals("")){

                                             deducted = Integer.parseInt(saved_ans) - saved_temp;

                                            // A goal of 0 makes this division throw, and the empty
                                            // catch below then skips the saves that follow.
                                            progress = saved_temp * 100 / Integer.parseInt(saved_ans);
                                            // Past the goal, nothing is left and progress is
                                            // capped at 100, as the main screen stores a reached
                                            // goal. For example, a goal of 2000 with 2500 drunk
                                            // gives 125 and -500, stored as 100 and 0.
                                            if (progress>=100 && deducted<0){
                                                deducted=0;
                                                progress=100;
                                            }

                                        }



                                    System.out.println("deducted--->"+deducted
                                            +"\n progress-->"+progress
                                            +"\n saved_temp-->"+saved_temp);

                                    System.out.println("saved unit--->" + NotificationSettings.this.saved_unit
                                            + "\n saved_ans--->" + NotificationSettings.this.saved_ans
                                            + "\n saved_weight_unit-->" + NotificationSettings.this.saved_weight_unit
                                            + "\n saved_weight-->" + NotificationSettings.this.saved_weight);

                                    savepref("deducted_value",deducted);

                                    savepref("progress_value",progress);
                                    savepref("temp_value",Integer.parseInt(String.valueOf(saved_temp)));


                            }
                        } catch (Exception e) {
                        }

                    }
                });
                alertDialog1.show();


            }
        });

    }
    /**
     * Tone dialog: plays a preview of each tone the user selects and stores the chosen index as
     * tone_index when OK is pressed. The saved index is checked before the listener is attached,
     * so opening the dialog plays nothing.
     */
    private void showToneDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.tone_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside cancels the dialog, and the preview stops as with Cancel.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                stopPlaying();
            }
        });

        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg1);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        final SharedPreferences pref2 = getSharedPreferences("radiobtn_value", 0);
        int temp = pref2.getInt("tone_index", 0);
        // tone_index must be 0 to 5; any other value finds no child.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(temp);
        radioButton.setChecked(true);
        if (temp == 0) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone1));

        } else if (temp == 1) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone2));

        } else if (temp == 2) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone3));

        } else if (temp == 3) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone4));

        } else if (temp == 4) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone5));

        }else if (temp == 5) {
            tv_ringtone_name.setText(getResources().getString(R.string.tone6));

        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Cancel stops any preview and keeps the stored index; the label was already reset
                // to the stored tone when the dialog opened.
                dialog.dismiss();
                stopPlaying();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any selection marks ischange, even when the dialog is then cancelled.
                ischange = "yes";
                View radioButton = radioGroup.findViewById(checkedId);
                int index = radioGroup.indexOfChild(radioButton);

                RadioButton button = (RadioButton) radioGroup.getChildAt(index);
                String text = (String) button.getText();

                // Preview the selected tone
                switch (index) {

                    case 0:

                        // stopPlaying runs before each new player is made, so the previous preview
                        // is stopped and released first.
                        stopPlaying();
                        // Index 0 previews the device's default ringtone from Settings.System;
                        // indexes 1 to 5 play raw resources bundled with the app.
                        mp = MediaPlayer.create(NotificationSettings.this, Settings.System.DEFAULT_RINGTONE_URI);
                        mp.start();
                        break;
                    case 1:

                        stopPlaying();
                        mp = MediaPlayer.create(NotificationSettings.this,R.raw.watersplash);
                        mp.start();
                        break;

                    case 2:
                        stopPlaying();

                        mp = MediaPlayer.create(NotificationSettings.this, R.raw.waterdrop);
                        mp.start();

                        break;
                    case 3:
                        stopPlaying();

                        mp = MediaPlayer.create(NotificationSettings.this, R.raw.squishy);
                        mp.start();
                        break;
                    case 4:
                        stopPlaying();

                        mp = MediaPlayer.create(NotificationSettings.this, R.raw.dwaterdrop);
                        mp.start();
                        break;
                    case 5:
                        stopPlaying();

                        mp = MediaPlayer.create(NotificationSettings.this, R.raw.dropwater);
                        mp.start();
                        break;

                }


            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int index;
                int selected = radioGroup.getCheckedRadioButtonId();
                // find which radioButton is checked by id
                View radioButton = radioGroup.findViewById(selected);
                index = radioGroup.indexOfChild(radioButton);

                // The label takes the chosen button's own text here, while onCreate maps the index
                // to the strings tone1 to tone6.
                RadioButton button = (RadioButton) radioGroup.getChildAt(index);
                String text = (String) button.getText();

                tv_ringtone_name.setText(text);
                System.out.println("index---" + index);
                // Committed at once. Only the index is stored, not the tone's text or resource.
                SavePreferences("tone_index", index);
                ischange="yes";

                dialog.dismiss();
                stopPlaying();
            }
        });
        dialog.show();
    }


    /**
     * The null check lets callers invoke it whether or not a preview exists, and nulling mp after
     * release keeps stop from being called on a released player next time.
     */
    private void stopPlaying() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }


    /**
     * Tints the reminder labels and icons; it is called only with colorPrimary, when reminders are
     * on or are switched on.
     */
    private void setColors(int color){

        tv_wake.setTextColor(color);
        tv_sleep.setTextColor(color);
        tv_inter.setTextColor(color);
        tv_ringtone.setTextColor(color);
        tv_vibration.setTextColor(color);
        tv_wakeuptime.setTextColor(color);
        tv_sleeptime.setTextColor(color);
        tv_interval.setTextColor(color);
        tv_ringtone_name.setTextColor(color);

        iv_wake.setColorFilter(color);
        iv_sleep.setColorFilter(color);
        iv_inter.setColorFilter(color);
        iv_ringtone.setColorFilter(color);


    }
    /**
     * Interval dialog: checks the saved RADIO_BUTTON_INDEX before attaching its listener, so
     * opening it marks nothing. OK stores the checked index, which setAlarm reads when the alarms
     * are next set.
     */
    private void showRadioButtonDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.radiobutton_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg1);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        final SharedPreferences pref2 = getSharedPreferences("radiobtn_value", 0);
        int temp = pref2.getInt("RADIO_BUTTON_INDEX", 0);
        // RADIO_BUTTON_INDEX must name an existing child; other values find none.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(temp);
        radioButton.setChecked(true);
        if (temp == 0) {
            tv_interval.setText(getResources().getString(R.string.rb2txt));

        } else if (temp == 1) {
            tv_interval.setText(getResources().getString(R.string.rb3txt));

        } else if (temp == 2) {
            tv_interval.setText(getResources().getString(R.string.rb4txt));

        } else if (temp == 3) {
            tv_interval.setText(getResources().getString(R.string.rb5txt));
        } else if (temp == 4) {
            tv_interval.setText(getResources().getString(R.string.rb6txt));

        }else if (temp == 5) {
            tv_interval.setText(getResources().getString(R.string.rb7txt));

        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Marks ischange on any selection, even one later cancelled, so onBackPressed
                // reschedules with whatever index is stored.
                ischange = "yes";
                View radioButton = radioGroup.findViewById(checkedId);
                int index = radioGroup.indexOfChild(radioButton);

                RadioButton button = (RadioButton) radioGroup.getChildAt(index);
                String text = (String) button.getText();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int index;
                int selected = radioGroup.getCheckedRadioButtonId();
                // find which radioButton is checked by id
                View radioButton = radioGroup.findViewById(selected);
                index = radioGroup.indexOfChild(radioButton);


                RadioButton button = (RadioButton) radioGroup.getChildAt(index);
                String text = (String) button.getText();

                tv_interval.setText(text);
                System.out.println("index---" + index);
                // Stored immediately; the alarms change only when onBackPressed calls
                // setDailyAlarms.
                SavePreferences("RADIO_BUTTON_INDEX", index);

                dialog.dismiss();
            }
        });
        dialog.show();



    }

    /**
     * View.setEnabled does not reach child views, so this walks the tree depth-first and sets
     * every descendant, making the whole time section accept or ignore taps.
     */
    private static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setViewAndChildrenEnabled(child, enabled);
            }
        }
    }

    /**
     * The three arrays are read with the same index, so the image and link arrays need at least as
     * many entries as the name array. The list is filled afresh on each call.
     */
    private void set_recommendedapp(RecyclerView rv_recommendedapp) {
        // Shown here; onResume hides it instead when ads are removed.
        ll_recommended.setVisibility(View.VISIBLE);
        rv_recommendedapp.setLayoutManager(new LinearLayoutManager(NotificationSettings.this, LinearLayoutManager.HORIZONTAL, false));
        recommendedApp_adapter = new RecommendedApp_Adapter(NotificationSettings.this, recommendedApp_arraylist);
        rv_recommendedapp.setAdapter(recommendedApp_adapter);

        recommended_appname = getResources().getStringArray(R.array.recommended_app_name);
        recommended_appicon = getResources().getStringArray(R.array.recommended_app_image);
        recommended_applink = getResources().getStringArray(R.array.recommended_app_link);

        recommendedApp_arraylist.clear();
        for (int i = 0; i < recommended_appname.length; i++) {
            recommendedApp_arraylist.add(new RecommendedApp_Arraylist(recommended_appname[i], recommended_applink[i], recommended_appicon[i]));
        }
        // Tells the adapter that the list was refilled.
        recommendedApp_adapter.notifyDataSetChanged();


    }


    /**
     * Writes one boolean into "switchvalue". It is used for switch_enabled, which onCreate, the
     * switch listener and onBackPressed read.
     */
    public void booleanpreferences(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences("switchvalue",0).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Vibration flag, stored in "chkbox_values" under check; load reads the same key.
     */
    private void save(boolean checkbox) {
        SharedPreferences.Editor editor = getSharedPreferences("chkbox_values", 0).edit();
        editor.putBoolean("check", checkbox);
        editor.commit();
    }
    /**
     * Writes the progress figures into "updated_values", the file the goal and weight dialogs read
     * back.
     */
    public void savepref(String key, int value) {

        SharedPreferences.Editor editor = getSharedPreferences("updated_values", 0).edit();
        editor.putInt(key, value);
        editor.commit();

    }


    /**
     * radiobtn_value holds the dialog indexes: RADIO_BUTTON_INDEX, tone_index, water_unit_radio
     * and weight_unit_radio, which the wizard writes too.
     */
    public void SavePreferences(String key, int value) {
        // commit writes synchronously, so the index is stored before setAlarm can read it in the
        // same run.
        SharedPreferences.Editor editor = getSharedPreferences("radiobtn_value", 0).edit();
        editor.putInt(key, value);
        editor.commit();
    }
    /**
     * Runs after onCreate and on each return to the screen. It restores the two switches from
     * storage and sets up the recommended apps and the interstitial when ads are not removed.
     */
    @Override
    public void onResume() {
        super.onResume();


        // The listeners are already attached, so a setChecked that changes the state runs them:
        // the vibration one rewrites its value and marks ischange, and the sound one rewrites its
        // value.
        vibrationbtn.setChecked(load());
        SharedPreferences pref=getSharedPreferences("DrinkingSound",0);
        boolean temp=pref.getBoolean("soundcheck",false);
        if (temp){
            soundbtn.setChecked(true);

        }else{
            soundbtn.setChecked(false);
        }

        if(sharedPreferenceManager.get_Remove_Ad()==false) {
            set_recommendedapp(recyclerview_recommendedapp);


        // Requests an interstitial only when none is loaded or loading, and only after
        // ConnectionBuddy reports a network connection; with no connection nothing is requested.
        if (MyApplication.interstitial != null && !MyApplication.interstitial.isLoaded() && !MyApplication.interstitial.isLoading()) {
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

        } else{
            // With ads removed, the recommended list is hidden and no interstitial is prepared.
            ll_recommended.setVisibility(View.GONE);
        }
        if(sharedPreferenceManager.get_Remove_Ad()==false) {
            // The interstitial is a single static object, so this listener replaces any earlier
            // one and ties its close event to this screen. Closing the ad starts loading the next
            // one and opens About_Us, which is how the About screen appears after an ad.
            MyApplication.interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    super.onAdClosed();
                    MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                    Intent intent = new Intent(NotificationSettings.this, About_Us.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);

                    // After a failed load it tries again once a network connection is confirmed,
                    // unless a load is already running.
                    if (MyApplication.interstitial != null &&  !MyApplication.interstitial.isLoading()) {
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
            });
        }

       globalFunction.set_locale_language();
    }


    /**
     * Returns the stored vibration choice, or false before anything has been saved.
     */
    private boolean load() {
        SharedPreferences pref = getSharedPreferences("chkbox_values", 0);
        return pref.getBoolean("check", false);
    }

    /**
     * Request code 10001 and the NReceiver intent match setAlarm's PendingIntent, which
     * AlarmManager.cancel needs in order to find that alarm.
     */
    private void cancelDailyAlarm(Context context) {
        AlarmManager am = (AlarmManager)context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(NotificationSettings.this, NReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10001, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        am.cancel(pendingIntent);
    }

    /**
     * Uses request code 10000 and DailyReciever, matching setEverydayAlarm.
     */
    private void cancelEverydayAlarm(Context context) {
        AlarmManager am = (AlarmManager)context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(NotificationSettings.this, DailyReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 10000, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        am.cancel(pendingIntent);

    }

    /**
     * Fills in 8:00 AM as the wake time and 11:00 PM as the sleep time when they are missing, then
     * schedules the daily alarm and the interval alarm at the wake time. Only the starting_time
     * and ending_time strings decide whether a time is missing.
     */
    public void setDailyAlarms(Context context) {

        final SharedPreferences shared_pref = getSharedPreferences("starttime_values",0);
        int shour = shared_pref.getInt("start_hour", 0);
        int sminute = shared_pref.getInt("start_minute", 0);
        String format=shared_pref.getString("format","");
        String starting_time=shared_pref.getString("starting_time","");
        // The alarms take the hour of day, worked out from the stored hour and its AM/PM.
        int shour_of_day = shour % 12 + (format.equals("PM") ? 12 : 0);

        final SharedPreferences shared_pref2 = getSharedPreferences("endtime_values",0);
        int ehour = shared_pref2.getInt("end_hour", 0);
        int eminute = shared_pref2.getInt("end_minute", 0);
        String format2=shared_pref2.getString("format","");
        String ending_time=shared_pref2.getString("ending_time","");

        // Example: with nothing stored, both defaults are written and the alarms start at 8:00; a
        // stored 9:30 PM with no sleep time writes 11:00 PM and schedules at 21:30.
        if (starting_time.equals("") &&ending_time.equals("")){

            SharedPreferences.Editor editor = getSharedPreferences("starttime_values",0).edit();
            editor.putString("starting_time", "8:00 AM" );
            editor.putInt("start_hour", 8);
            editor.putInt("start_minute", 0);
            editor.putString("format", "AM");
            editor.commit();

            SharedPreferences.Editor editor2 = getSharedPreferences("endtime_values",0).edit();
            editor2.putString("ending_time", "11:00 PM" );
            editor2.putInt("end_hour", 11);
            editor2.putInt("end_minute", 0);
            editor2.putString("format", "PM");
            editor2.commit();

            setEverydayAlarm(context, 8,0);

            setAlarm(context, 8,0);
        }
        else if (!starting_time.equals("") && ending_time.equals("")){

            SharedPreferences.Editor editor2 = getSharedPreferences("endtime_values",0).edit();
            editor2.putString("ending_time", "11:00 PM" );
            editor2.putInt("end_hour", 11);
            editor2.putInt("end_minute", 0);
            editor2.putString("format", "PM");
            editor2.commit();

            setEverydayAlarm(context, shour_of_day,sminute);

            setAlarm(context, shour_of_day,sminute);
        } else if (starting_time.equals("") && !ending_time.equals("")){

            SharedPreferences.Editor editor = getSharedPreferences("starttime_values",0).edit();
            editor.putString("starting_time", "8:00 AM" );
            editor.putInt("start_hour", 8);
            editor.putInt("start_minute", 0);
            editor.putString("format", "AM");
            editor.commit();

            setEverydayAlarm(context, 8,0);

            setAlarm(context, 8,0);
        }else {


            // With both times present, the values just read are written back unchanged and the
            // alarms start at the stored wake time.
            SharedPreferences.Editor editor = getSharedPreferences("starttime_values",0).edit();
            editor.putString("starting_time", starting_time);
            editor.putInt("start_hour", shour);
            editor.putInt("start_minute", sminute);
            editor.putString("format", format);
            editor.commit();

            SharedPreferences.Editor editor2 = getSharedPreferences("endtime_values",0).edit();
            editor2.putString("ending_time", ending_time);
            editor2.putInt("end_hour", ehour);
            editor2.putInt("end_minute", eminute);
            editor2.putString("format", format2);
            editor2.commit();

            setEverydayAlarm(context, shour_of_day,sminute);

            setAlarm(context, shour_of_day,sminute);
        }
    }
    /**
     * Schedules the repeating reminder to NReceiver from today's hours:minutes, every 30, 45, 60,
     * 75 or 90 minutes for RADIO_BUTTON_INDEX 0 to 4. If that time has already passed, the first
     * trigger moves one interval later.
     */
    public void setAlarm(Context context, int hours, int minutes) {
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context, NReceiver.class);
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);

        // FLAG_UPDATE_CURRENT reuses the PendingIntent with request code 10001, and cancelling it
        // first clears any earlier reminder before the new one is set.
        PendingIntent pi = PendingIntent.getBroadcast(context, 10001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        int val = context.getSharedPreferences("radiobtn_value", MODE_PRIVATE).getInt("RADIO_BUTTON_INDEX", 0);
        System.out.println("index---" + val);
        am.cancel(pi);

        if (val == 0) {
            // Repeat notification every 30 minutes
            if (calendar.before(Calendar.getInstance())) {
                // Index 0 also adds INTERVAL_HALF_HOUR to the start in both branches, so with a
                // start of 8:00 the first reminder comes at 8:30, or at 9:00 if 8:00 has passed.
                calendar.add(Calendar.MINUTE, 30);
                am.setRepeating(AlarmManager.RTC_WAKEUP, AlarmManager.INTERVAL_HALF_HOUR + calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_HALF_HOUR, pi);

            } else {
                am.setRepeating(AlarmManager.RTC_WAKEUP, AlarmManager.INTERVAL_HALF_HOUR + calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_HALF_HOUR, pi);
            }

        } else if (val == 1) {
            // Repeat notification every 45 minutes

            if (calendar.before(Calendar.getInstance())) {
                // Example: a start of 8:00 while it is 7:00 gives a first reminder at 8:00 and
                // then one every 45 minutes.
                calendar.add(Calendar.MINUTE, 45);
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_FIFTEEN_MINUTES + AlarmManager.INTERVAL_HALF_HOUR, pi);

            } else {
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_FIFTEEN_MINUTES + AlarmManager.INTERVAL_HALF_HOUR, pi);
            }
        } else if (val == 2) {
            // Repeat notification every 1 hour
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.MINUTE, 60);
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_HOUR, pi);
            } else {

                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_HOUR, pi);
            }
        } else if (val == 3) {
            // Repeat notification every 1.25 hour
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.MINUTE, 75);
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_HOUR + AlarmManager.INTERVAL_FIFTEEN_MINUTES, pi);

            } else {

                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_HOUR + AlarmManager.INTERVAL_FIFTEEN_MINUTES, pi);
            }


        } else if (val == 4) {
            // Repeat notification every 1.50 hour
            if (calendar.before(Calendar.getInstance())) {
                calendar.add(Calendar.MINUTE, 90);
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_HOUR + AlarmManager.INTERVAL_HALF_HOUR, pi);

            } else {

                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                        AlarmManager.INTERVAL_HOUR + AlarmManager.INTERVAL_HALF_HOUR, pi);
            }

        }

        // Sets firsttime to true in "IsFirst" each time the interval alarm is scheduled.
        SharedPreferences sharedPreferences = getSharedPreferences("IsFirst", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("firsttime", true);
        editor.commit();
    }

    /**
     * Schedules a once-a-day broadcast to DailyReciever at the wake time under request code 10000;
     * a new call with the same intent replaces the previous alarm. Example: called at 9:00 with
     * 8:00, the first run comes tomorrow at 8:00.
     */
    public void setEverydayAlarm(Context context,int hours,int minutes) {
        Intent intent = new Intent(context, DailyReciever.class);
        PendingIntent pendingIntent =  PendingIntent.getBroadcast(context, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);
        calendar.set(Calendar.SECOND, 0);
        long firstMillis = calendar.getTimeInMillis(); // first run of alarm is today now
        if (System.currentTimeMillis() > firstMillis) { // if you pass that today's time then
            firstMillis += AlarmManager.INTERVAL_DAY; // add one more day to first run
        }
        // From API 19 on, setRepeating alarms are inexact, so the system may shift each delivery.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstMillis,AlarmManager.INTERVAL_DAY, pendingIntent);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow in the action bar goes through onBackPressed, so it applies the stored
        // settings the same way Back does.
        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Finishes the screen, then, when ischange is "yes", applies the stored settings: it
     * reschedules both alarms when reminders are on, or cancels the interval alarm and
     * notification 1 when they are off. In the off case the DailyReciever alarm is left as
     * scheduled.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_nochange, R.anim.slide_down);
        finish();

        if(ischange.equals("yes")) {
            SharedPreferences sharedPreferences = getSharedPreferences("switchvalue", 0);
            Boolean state = sharedPreferences.getBoolean("switch_enabled", false);

            if (state){
                setDailyAlarms(NotificationSettings.this);

            }else {

                cancelDailyAlarm(NotificationSettings.this);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(1);
            }

            // Static flag on the main activity, set so that screen can see that the settings
            // changed.
            Activity_main.ischange = "yes";
        }
    }

    private void loadbannerAd() {
        // With ads removed, the banner container is hidden; otherwise it is shown only once an ad
        // loads and hidden again on failure.
        if (sharedPreferenceManager.get_Remove_Ad()==true){
            ll_add.setVisibility(View.GONE);

        }else {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    ll_add.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    ll_add.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Opens About_Us, showing the interstitial first when ads are on and one is loaded. A shown ad
     * opens About_Us through the close listener set in onResume; when none is ready, a load is
     * started and the screen opens at once.
     */
    private void showInterstitial() {
        if (sharedPreferenceManager.get_Remove_Ad() == true) {

            startActivity(new Intent(NotificationSettings.this,About_Us.class));
            overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);

        } else {
            if (MyApplication.interstitial != null && MyApplication.interstitial.isLoaded()) {
                MyApplication.interstitial.show();

            } else {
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
                startActivity(new Intent(NotificationSettings.this,About_Us.class));
                overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);

            }
        }

    }

    /**
     * Returns the MD5 digest of s as lowercase hex, two digits per byte and 32 characters in all;
     * the bytes come from the platform's default charset. If MD5 is unavailable it returns an
     * empty string.
     */
    public final static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // 0xFF & turns the signed byte into 0 to 255, so -1 becomes 255 and then "ff". A
                // one-digit result is zero-padded, so 10 gives "a" and then "0a".
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }



}
