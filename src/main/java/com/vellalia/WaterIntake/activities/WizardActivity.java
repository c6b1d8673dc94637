/*
 * Runs a setup wizard as a four-page ViewFlipper. The second page will not move on without a
 * weight, and the last page shows the daily water goal. The goal is worked out from the weight and
 * the chosen units on every edit or unit change. Choices and results go to SharedPreferences files
 * ("radiobtn_value", "Values", "starttime_values", "endtime_values"), and the listeners read them
 * back instead of keeping the state in fields. Finishing schedules the alarms through
 * setDailyAlarms when the "switchvalue" flag is set, marks "settings_done" in "Settings" and
 * replaces this screen with Activity_main. setDailyAlarms fills in default times when none were
 * chosen and passes the start time to setEverydayAlarm and setAlarm.
 */
package com.vellalia.WaterIntake.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.vellalia.WaterIntake.R;
import com.vellalia.WaterIntake.appnotification.DailyReciever;
import com.vellalia.WaterIntake.appnotification.NReceiver;
import com.vellalia.WaterIntake.utility.GlobalFunction;

import java.util.Calendar;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The page index of simpleviewflipper (0 to 3) drives the Next, Back and back-press logic, and the
 * step circles ll_cir_one to ll_cir_four follow it through setselected.
 */
public class WizardActivity extends AppCompatActivity {
    TextView tv_back, tv_next, tv_back1, tv_next1, tv_next2, tv_finish, tv_end_time, tv_start_time, calculated_amount, tv_timeinterval, tv_targetgoal, tv_wunit;
    LinearLayout ll_cir_one, ll_cir_two, ll_cir_three, ll_cir_four;
    RadioGroup radioGroup1, radioGroup2;
    /**
     * Static, so the flag outlives a single instance; the first back press on page 0 sets it, and
     * a Handler clears it again 1000 ms later.
     */
    public static boolean doubleBackToExitPressedOnce;
    RadioButton rb_ml, rb_fl, rb_kg, rb_lbs;
    /**
     * Filled from prefs when a picker opens. Stored hours are in 12-hour form (1 to 12), with
     * AM/PM kept separately in sformat/eformat, so a stored hour of 0 means nothing was saved yet.
     */
    int shour, ehour, smin, emin;
    /**
     * format is written by the callbacks of both time pickers just before they store, so it only
     * holds the AM/PM of the most recent pick.
     */
    String sformat, eformat, format, sminute, eminute;
    ViewFlipper simpleviewflipper;
    String TAG = WizardActivity.class.getSimpleName();
    EditText et_enter_weight;
    boolean nextday = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wraps the base context so its font settings apply to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so the layout inflates with this theme.
        setTheme(R.style.AppTheme1);
        setContentView(R.layout.wizard_activity);
        // Turns the reminder switch on each time the wizard starts; both Finish paths read this
        // key from "switchvalue" to decide whether to schedule alarms.
        booleanpreferences("switch_enabled", true);
        new GlobalFunction(WizardActivity.this).sendAnalyticsData(TAG, "Start Up wizard");
        et_enter_weight = (EditText) findViewById(R.id.et_enter_weight);
        simpleviewflipper = (ViewFlipper) findViewById(R.id.simpleViewFlipper);
        // Fade is only the starting animation; every Next, Back and back press sets its own slide
        // animations before changing page.
        simpleviewflipper.setInAnimation(WizardActivity.this, android.R.anim.fade_in);
        simpleviewflipper.setOutAnimation(WizardActivity.this, android.R.anim.fade_out);
        tv_targetgoal = (TextView) findViewById(R.id.tv_targetgoal);
        tv_wunit = (TextView) findViewById(R.id.tv_wunit);
        tv_back1 = (TextView) findViewById(R.id.tv_back1);
        tv_next1 = (TextView) findViewById(R.id.tv_next1);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        rb_ml = (RadioButton) findViewById(R.id.rb_ml);
        rb_fl = (RadioButton) findViewById(R.id.rb_fl);
        rb_kg = (RadioButton) findViewById(R.id.rb_kg);
        rb_lbs = (RadioButton) findViewById(R.id.rb_lbs);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_timeinterval = (TextView) findViewById(R.id.time_interval);
        ll_cir_one = (LinearLayout) findViewById(R.id.ll_cir_one);
        ll_cir_two = (LinearLayout) findViewById(R.id.ll_cir_two);
        ll_cir_three = (LinearLayout) findViewById(R.id.ll_cir_three);
        ll_cir_four = (LinearLayout) findViewById(R.id.ll_cir_four);
        radioGroup1 = (RadioGroup) findViewById(R.id.rg1);
        // radioGroup1 holds the water unit choice.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                View radioButton = radioGroup1.findViewById(checkedId);
                // The position of the checked child in the group; the switch below only handles 0
                // and 1.
                int index = radioGroup1.indexOfChild(radioButton);
                RadioButton checked_rb = (RadioButton) radioGroup1.getChildAt(index);
                String name = (String) checked_rb.getText();

                // This will check the radio buttons and can be used for validations
                switch (index) {
                    case 0: // first button
                        // Writes the child position under the same key that the rb_ml and rb_fl
                        // listeners write, so whichever listener runs last decides the stored
                        // value.
                        SavePreferences("water_unit_radio", index);
                        break;
                    case 1: // second button
                        SavePreferences("water_unit_radio", index);
                        break;
                }


            }
        });


        // Runs on any change of rb_ml's check state, including when it is unchecked because rb_fl
        // was picked, and writes 1 in both cases.
        rb_ml.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                rb_ml.setChecked(isChecked);
                System.out.println("ml checked--" + isChecked);

                // setval then recomputes the goal from the current weight with the stored pair of
                // unit indices.
                SavePreferences("water_unit_radio", 1);
                setval();


            }
        });


        // Same as rb_ml, but writes 0 for any change of rb_fl.
        rb_fl.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rb_fl.setChecked(isChecked);
                System.out.println("fl checked--" + isChecked);
                SavePreferences("water_unit_radio", 0);
                setval();
            }
        });

        // radioGroup2 holds the weight unit; a change converts the number already typed into the
        // newly chosen unit.
        radioGroup2 = (RadioGroup) findViewById(R.id.rg2);
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                View radioButton = radioGroup2.findViewById(checkedId);
                int index = radioGroup2.indexOfChild(radioButton);
                RadioButton checked_rb = (RadioButton) radioGroup2.getChildAt(index);
                int weight;
                // This will check the radio buttons and can be used for validations
                switch (index) {
                    case 0: // first button
                        // Saved before setText below, because setText fires the weight
                        // TextWatcher, which reads "weight_unit_radio" to recompute the goal in
                        // the new unit.
                        SavePreferences("weight_unit_radio", index);
                        if (!et_enter_weight.getText().toString().equals("")) {
                            weight = Integer.parseInt(et_enter_weight.getText().toString());
                            System.out.println("weight-->" + weight);
                            double lbs = weight;
                            // Pounds to kilograms, rounded: 154 lb gives 154 × 0.453592 = 69.85,
                            // shown as 70.
                            long rkg = Math.round(lbs * 0.453592);

                            et_enter_weight.setText(String.valueOf(rkg));
                            int length = et_enter_weight.getText().toString().length();
                            // Moves the cursor to the end of the replaced number so typing
                            // continues after it.
                            et_enter_weight.setSelection(length);
                        }
                        break;
                    case 1: // second button
                        // Also saved before setText, so the TextWatcher triggered by the new text
                        // already sees the new weight unit.
                        SavePreferences("weight_unit_radio", index);
                        if (!et_enter_weight.getText().toString().equals("")) {
                            weight = Integer.parseInt(et_enter_weight.getText().toString());
                            System.out.println("weight-->" + weight);
                            double kg = weight;
                            // Kilograms to pounds, rounded: 70 kg gives 70 × 2.20462 = 154.32,
                            // shown as 154.
                            long rlbs = Math.round(kg * 2.20462);
                            et_enter_weight.setText(String.valueOf(rlbs));
                            int length = et_enter_weight.getText().toString().length();
                            et_enter_weight.setSelection(length);
                        }
                        break;
                }


            }
        });


        // Any change of rb_kg writes 1 to "weight_unit_radio" and recomputes the goal through
        // setval.
        rb_kg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rb_kg.setChecked(isChecked);
                SavePreferences("weight_unit_radio", 1);
                setval();
            }
        });
        // Any change of rb_lbs writes 0 to "weight_unit_radio" and recomputes the goal through
        // setval.
        rb_lbs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rb_lbs.setChecked(isChecked);
                SavePreferences("weight_unit_radio", 0);
                setval();
            }
        });

        calculated_amount = (TextView) findViewById(R.id.calculated_amount);
        // Back starts hidden on page 0; Next shows it, and the back handlers hide it again when
        // returning to page 0.
        tv_back1.setVisibility(View.INVISIBLE);

        // Next moves forward one page per click, checking the weight on page 1 and finishing the
        // wizard on page 3.
        tv_next1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                simpleviewflipper.setInAnimation(WizardActivity.this, R.anim.transition_in_left);
                simpleviewflipper.setOutAnimation(WizardActivity.this, R.anim.transition_out_left);
                // Read once before any showNext, so a click runs only one of the id branches below
                // even though they are separate ifs.
                int id = simpleviewflipper.getDisplayedChild();
                System.out.println("current id==" + id);
                // Every Next click shows Back; the page 2 and page 3 branches hide it again.
                tv_back1.setVisibility(View.VISIBLE);

                if (id == 0) {
                    simpleviewflipper.setInAnimation(WizardActivity.this, R.anim.left_in);
                    simpleviewflipper.setOutAnimation(WizardActivity.this, R.anim.left_out);
                    simpleviewflipper.showNext();
                    setselected(ll_cir_two, ll_cir_one, ll_cir_three, ll_cir_four);
                }
                if (id == 1) {
                    // An empty weight keeps the user on page 1; the toast is the only effect.
                    if (et_enter_weight.getText().toString().equals("")) {
                        Toast.makeText(WizardActivity.this, "Please enter weight", Toast.LENGTH_SHORT).show();

                    } else {
                        simpleviewflipper.setInAnimation(WizardActivity.this, R.anim.left_in);
                        simpleviewflipper.setOutAnimation(WizardActivity.this, R.anim.left_out);
                        simpleviewflipper.showNext();
                        setselected(ll_cir_three, ll_cir_one, ll_cir_two, ll_cir_four);
                    }
                }
                // Moving to the last page: the label becomes Finish and Back is hidden, so the
                // summary page is only left by finishing.
                if (id == 2) {
                    tv_back1.setVisibility(View.INVISIBLE);
                    tv_next1.setVisibility(View.VISIBLE);
                    tv_next1.setText(getResources().getString(R.string.finish));
                    setselected(ll_cir_four, ll_cir_one, ll_cir_two, ll_cir_three);


                    simpleviewflipper.setInAnimation(WizardActivity.this, R.anim.left_in);
                    simpleviewflipper.setOutAnimation(WizardActivity.this, R.anim.left_out);
                    simpleviewflipper.showNext();

                    // The goal on the summary page comes from "Values", which the weight
                    // TextWatcher and setval write, so it shows the last computed figure with its
                    // unit.
                    SharedPreferences prefs = getSharedPreferences("Values", Context.MODE_PRIVATE);
                    String ans = prefs.getString("ans_value", "");
                    String unit = prefs.getString("ans_unit", "");
                    tv_targetgoal.setText(ans);
                    tv_wunit.setText(unit);

                }
                // On the summary page Next acts as Finish, with the same steps as tv_finish.
                if (id == 3) {
                    tv_back1.setVisibility(View.INVISIBLE);
                    SharedPreferences prefs = getSharedPreferences("switchvalue", Context.MODE_PRIVATE);
                    boolean switch_enabled = prefs.getBoolean("switch_enabled", false);
                    System.out.println("switch val==" + switch_enabled);
                    // onCreate stored true under this key, so alarms are scheduled unless the
                    // value changed in between.
                    if (switch_enabled == true) {
                        setDailyAlarms(WizardActivity.this);
                    }
                    SharedPreferences sharedpreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
                    Editor editor = sharedpreferences.edit();
                    // Stored as the string "true" in "Settings".
                    editor.putString("settings_done", "true");
                    editor.commit();
                    Intent intent = new Intent(WizardActivity.this, Activity_main.class);
                    startActivity(intent);
                    // finish() drops the wizard from the back stack, so Back from Activity_main
                    // does not return here.
                    finish();


                }


            }
        });

        tv_back1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reverse slide for stepping back a page.
                simpleviewflipper.setInAnimation(WizardActivity.this, R.anim.transition_in_right);
                simpleviewflipper.setOutAnimation(WizardActivity.this, R.anim.transition_out_right);
                int id = simpleviewflipper.getDisplayedChild();
                System.out.println("current id==" + id);

                // Going from page 1 to page 0 hides Back again; the circle highlight follows the
                // page shown after showPrevious.
                if (id == 1) {
                    tv_back1.setVisibility(View.INVISIBLE);
                    tv_next1.setVisibility(View.VISIBLE);
                    setselected(ll_cir_one, ll_cir_two, ll_cir_three, ll_cir_four);
                } else if (id == 2) {
                    setselected(ll_cir_two, ll_cir_one, ll_cir_three, ll_cir_four);
                }

                // Back is made invisible on pages 0 and 3, so this step normally runs from page 1
                // or page 2.
                simpleviewflipper.showPrevious();

            }
        });
        // Same finishing steps as Next on the summary page: optional alarms, the "settings_done"
        // flag, then Activity_main.
        tv_finish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("switchvalue", Context.MODE_PRIVATE);
                boolean switch_enabled = prefs.getBoolean("switch_enabled", false);
                System.out.println("switch val==" + switch_enabled);
                if (switch_enabled == true) {
                    setDailyAlarms(WizardActivity.this);
                }
                SharedPreferences sharedpreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
                Editor editor = sharedpreferences.edit();
                editor.putString("settings_done", "true");
                editor.commit();
                Intent intent = new Intent(WizardActivity.this, Activity_main.class);
                startActivity(intent);
                finish();


            }
        });
        // Recomputes and stores the daily goal on each edit of the weight field, including edits
        // made by the unit conversion above.
        et_enter_weight.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // An empty field only clears the goal label; nothing is written, so "Values" keeps
                // the previous goal.
                if (s.length() != 0) {
                    SharedPreferences prefs1 = getSharedPreferences("radiobtn_value", Context.MODE_PRIVATE);
                    int pos = prefs1.getInt("weight_unit_radio", 0);//0 is the default value.
                    String weight = et_enter_weight.getText().toString();
                    // A weight of 0 only shows a toast; the label and "Values" keep their last
                    // content.
                    if (Integer.parseInt(weight) == 0) {
                        Toast.makeText(WizardActivity.this.getApplicationContext(), getResources().getString(R.string.weightlessthan1), Toast.LENGTH_SHORT).show();

                    } else {
                        SharedPreferences prefs = getSharedPreferences("radiobtn_value", Context.MODE_PRIVATE);
                        int weightval = prefs.getInt("weight_unit_radio", 0);//0 is the default value.
                        int wval = prefs.getInt("water_unit_radio", 0);//0 is the default value.
                        // Weight index 0 is kg and 1 is lb; water index 0 is ml and 1 is oz, as
                        // the branch comments say. The goal is 33 ml per kg: 70 kg gives 70 ×
                        // 0.033 × 1000 = 2310 ml.
                        if (weightval == 0 && wval == 0) {   //when weight in kg and water unit in ml
                            double w1 = Integer.parseInt(weight);
                            double kg = 0.033;
                            double measure = w1 * kg;
                            measure = measure * 1000;
                            calculated_amount.setText(Math.round(measure) + "\t ml");
                            String vale_ml = String.valueOf(Math.round(measure));
                            SharedPreferences sharedpreferences2 = getSharedPreferences("Values", Context.MODE_PRIVATE);
                            Editor editor = sharedpreferences2.edit();
                            editor.putString("ans_unit", "ml");
                            editor.putString("ans_value", vale_ml);
                            // The entered weight and its unit are stored next to the goal in
                            // "Values".
                            editor.putString("weight", weight);
                            editor.putString("weight_unit", "kg");
                            editor.commit();

                        } else if (weightval == 1 && wval == 1) {   //when weight in lbs and water unit in oz
                            int mw = Integer.parseInt(weight);
                            // Half the pounds, given in ounces. mw / 2 is integer division done
                            // before the widening, so 151 lb gives 75, the same as 150 lb.
                            double conv = mw / 2;
                            calculated_amount.setText(Math.round(conv) + "\t fl.oz");
                            String vale_oz = String.valueOf(Math.round(conv));
                            SharedPreferences sharedpreferences2 = getSharedPreferences("Values", Context.MODE_PRIVATE);
                            Editor editor = sharedpreferences2.edit();
                            editor.putString("ans_unit", "oz");
                            editor.putString("ans_value", vale_oz);
                            editor.putString("weight_unit", "lb");
                            editor.putString("weight", weight);
                            editor.commit();

                        } else if (weightval == 1 && wval == 0) {   //when weight in lbs and water unit in ml
                            int mw = Integer.parseInt(weight);
                            // Halves the pounds the same way (151 gives 75), then converts ounces
                            // to millilitres: 75 × 29.5735 = 2218.01, shown as 2218 ml.
                            double kg = mw / 2;
                            double conv = kg * 29.5735;

                            calculated_amount.setText(Math.round(conv) + "\t ml");
                            String vale_ml = String.valueOf(Math.round(conv));
                            SharedPreferences sharedpreferences2 = getSharedPreferences("Values", Context.MODE_PRIVATE);
                            Editor editor = sharedpreferences2.edit();
                            editor.putString("ans_unit", "ml");
                            editor.putString("ans_value", vale_ml);
                            editor.putString("weight_unit", "lb");
                            editor.putString("weight", weight);
                            editor.commit();

                        } else {    //when weight in kg and water unit in fl oz
                            double w1 = Integer.parseInt(weight);
                            double kg = 0.033;
                            double measure = w1 * kg;
                            measure = measure * 1000;
                            // Millilitres to fluid ounces: for 70 kg, 2310 × 0.033814 = 78.11,
                            // shown as 78 fl.oz.
                            measure = measure * 0.033814;
                            calculated_amount.setText(Math.round(measure) + "\t fl.oz");
                            String vale_ml = String.valueOf(Math.round(measure));
                            SharedPreferences sharedpreferences2 = getSharedPreferences("Values", Context.MODE_PRIVATE);
                            Editor editor = sharedpreferences2.edit();
                            editor.putString("ans_unit", "oz");
                            editor.putString("ans_value", vale_ml);
                            editor.putString("weight_unit", "kg");
                            editor.putString("weight", weight);
                            editor.commit();
                        }

                    }
                } else {
                    calculated_amount.setText("");
                }


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Opens a time picker in 12-hour mode, preset from "starttime_values", and saves the
        // chosen start time there.
        tv_start_time.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                Calendar.getInstance();
                int hr;
                int min;
                SharedPreferences pref = getSharedPreferences("starttime_values",
                        Context.MODE_PRIVATE);
                pref.getInt("start_hour", 0);
                SharedPreferences prefs = getSharedPreferences("starttime_values", Context.MODE_PRIVATE);
                shour = prefs.getInt("start_hour", 0);
                smin = prefs.getInt("start_minute", 0);
                sformat = prefs.getString("format", "");

                // No start time saved yet, so the picker opens at 8:00 and 8 AM is stored as the
                // start.
                if (shour == 0) {
                    SharedPreferences sharedpreferences1 = getSharedPreferences("starttime_values", Context.MODE_PRIVATE);
                    Editor editor = sharedpreferences1.edit();
                    // In every branch the label's current text is saved as "starting_time" before
                    // the pick; setDailyAlarms treats any non-empty "starting_time" as a chosen
                    // start.
                    editor.putString("starting_time", tv_start_time.getText().toString());
                    editor.putInt("start_hour", 8);
                    editor.putString("format", "AM");
                    editor.putInt("start_minute", 0);
                    editor.commit();
                    hr = 8;
                    min = 0;

                } else if (sformat.equals("PM")) {
                    // The picker takes the hour of day; the stored hour stays in 12-hour form.
                    hr = shour % 12 + 12;
                    // For example, a stored 3 PM opens the picker at 15, and 12 PM opens it at 12
                    // because 12 % 12 is 0.
                    min = smin;
                    SharedPreferences sharedpreferences1 = getSharedPreferences(
                            "starttime_values", Context.MODE_PRIVATE);
                    Editor editor = sharedpreferences1.edit();
                    editor.putString("starting_time", tv_start_time.getText().toString());
                    editor.putInt("start_hour", shour);
                    editor.putString("format", sformat);
                    editor.putInt("start_minute", min);
                    editor.commit();

                } else {
                    // AM hours go to the picker unchanged, so 9 AM opens at 9.
                    hr = shour;
                    min = smin;
                    SharedPreferences sharedpreferences1 = getSharedPreferences(
                            "starttime_values", Context.MODE_PRIVATE);
                    Editor editor = sharedpreferences1.edit();
                    editor.putString("starting_time", tv_start_time.getText().toString());
                    editor.putInt("start_hour", hr);
                    editor.putString("format", sformat);
                    editor.putInt("start_minute", min);
                    editor.commit();
                }
                // Copied to finals so the anonymous callback can read them.
                final int mHour = hr;
                final int mMinute = min;

                // The final false argument puts the dialog in 12-hour mode with AM/PM; hr is given
                // as an hour of day from 0 to 23.
                TimePickerDialog mTimePicker = new TimePickerDialog(WizardActivity.this, R.style.TimePicker,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                // Resets the dialog's picker to the hour and minute it opened with
                                // once a time is set.
                                timePicker.setCurrentHour(mHour);
                                timePicker.setCurrentMinute(mMinute);

                                // Turns the picker's 0 to 23 hour into 12-hour form: 0 becomes 12
                                // AM, 12 stays 12 PM, 15 becomes 3 PM and 9 stays 9 AM. The stored
                                // hour is therefore always 1 to 12, which keeps 0 free to mean
                                // "unset".
                                if (hour == 0) {
                                    hour += 12;
                                    format = "AM";
                                } else if (hour == 12) {
                                    format = "PM";
                                } else if (hour > 12) {
                                    hour -= 12;
                                    format = "PM";
                                } else {
                                    format = "AM";
                                }
                                // Both branches store the same values; the label pads the minute
                                // to two digits, so it reads 7:05 PM rather than 7:5 PM.
                                if (minute == 0) {
                                    String sminute = String.format("%02d", minute);
                                    tv_start_time.setText(new StringBuilder().append(hour)
                                            .append(":").append(sminute).append(" ").append(format));
                                    String start_time = tv_start_time.getText().toString();

                                    SharedPreferences sharedpreferences1 = getSharedPreferences("starttime_values",
                                            Context.MODE_PRIVATE);
                                    Editor editor = sharedpreferences1.edit();
                                    editor.putInt("start_hour", hour);
                                    // "%02d" of 0 is "00", which parses back to 0.
                                    editor.putInt("start_minute", Integer.parseInt(sminute));
                                    editor.putString("format", format);
                                    editor.putString("starting_time", start_time);
                                    editor.commit();
                                } else {
                                    tv_start_time.setText(new StringBuilder().append(hour)
                                            .append(":").append(String.format("%02d", minute)).append(" ").append(format));
                                    String start_time = tv_start_time.getText().toString();

                                    SharedPreferences sharedpreferences1 = getSharedPreferences("starttime_values",
                                            Context.MODE_PRIVATE);
                                    Editor editor = sharedpreferences1.edit();
                                    editor.putInt("start_hour", hour);
                                    editor.putInt("start_minute", minute);
                                    editor.putString("format", format);
                                    editor.putString("starting_time", start_time);
                                    editor.commit();
                                }
                            }


                        }, hr, min, false);
                mTimePicker.show();
            }
        });

        // Same scheme for the end time, kept in "endtime_values".
        tv_end_time.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                Calendar.getInstance();
                int hr;
                int min;
                Editor editor;
                SharedPreferences sharedpreferences1;

                SharedPreferences prefs = getSharedPreferences("endtime_values", Context.MODE_PRIVATE);
                ehour = prefs.getInt("end_hour", 0);
                emin = prefs.getInt("end_minute", 0);
                eformat = prefs.getString("format", "");

                // No end time saved yet: the picker opens at 23:00, and end_hour is stored as 23
                // with PM, so the next open gives 23 % 12 + 12 = 23 again. setDailyAlarms writes
                // 11 instead for its default.
                if (ehour == 0) {
                    sharedpreferences1 = getSharedPreferences("endtime_values", Context.MODE_PRIVATE);
                    editor = sharedpreferences1.edit();
                    editor.putString("ending_time", tv_end_time.getText().toString());
                    editor.putInt("end_hour", 23);
                    editor.putString("format", "PM");
                    editor.putInt("end_minute", 0);
                    editor.commit();
                    hr = 23;
                    min = 0;

                } else if (eformat.equals("PM")) {
                    // For example, 11 PM opens the picker at 23, and 12 PM opens it at 12.
                    hr = ehour % 12 + 12;
                    min = emin;
                    sharedpreferences1 = getSharedPreferences(
                            "endtime_values", Context.MODE_PRIVATE);
                    editor = sharedpreferences1.edit();
                    editor.putString("ending_time", tv_end_time.getText().toString());
                    editor.putInt("end_hour", ehour);
                    editor.putString("format", eformat);
                    editor.putInt("end_minute", min);
                    editor.commit();

                } else {
                    hr = ehour;
                    min = emin;
                    sharedpreferences1 = getSharedPreferences(
                            "endtime_values", Context.MODE_PRIVATE);
                    editor = sharedpreferences1.edit();
                    editor.putString("ending_time", tv_end_time.getText().toString());
                    editor.putInt("end_hour", hr);
                    editor.putString("format", eformat);
                    editor.putInt("end_minute", min);
                    editor.commit();
                }
                final int mHour = hr;
                final int mMinute = min;

                TimePickerDialog mTimePicker = new TimePickerDialog(WizardActivity.this, R.style.TimePicker,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                timePicker.setCurrentHour(mHour);
                                timePicker.setCurrentMinute(mMinute);
                                // Same 24-hour to 12-hour conversion as the start picker: 0
                                // becomes 12 AM, 13 to 23 become 1 to 11 PM.
                                if (hour == 0) {
                                    hour += 12;
                                    format = "AM";
                                } else if (hour == 12) {
                                    format = "PM";
                                } else if (hour > 12) {
                                    hour -= 12;
                                    format = "PM";
                                } else {
                                    format = "AM";
                                }

                                // Both branches store the same hour, minute, format and label
                                // text; only the label formatting is written twice.
                                if (minute == 0) {

                                    String eminute = String.format("%02d", minute);
                                    tv_end_time.setText(new StringBuilder().append(hour)
                                            .append(":").append(eminute).append(" ").append(format));
                                    String end_time = tv_end_time.getText().toString();
                                    SharedPreferences sharedpreferences1 = getSharedPreferences("endtime_values",
                                            Context.MODE_PRIVATE);
                                    Editor editor = sharedpreferences1.edit();
                                    editor.putInt("end_hour", hour);
                                    editor.putInt("end_minute", minute);
                                    editor.putString("format", format);
                                    editor.putString("ending_time", end_time);
                                    editor.commit();
                                } else {
                                    tv_end_time.setText(new StringBuilder().append(hour)
                                            .append(":").append(String.format("%02d", minute)).append(" ").append(format));
                                    String end_time = tv_end_time.getText().toString();
                                    SharedPreferences sharedpreferences1 = getSharedPreferences("endtime_values",
                                            Context.MODE_PRIVATE);
                                    Editor editor = sharedpreferences1.edit();
                                    editor.putInt("end_hour", hour);
                                    editor.putString("format", format);
                                    editor.putInt("end_minute", minute);
                                    editor.putString("ending_time", end_time);
                                    editor.commit();
                                }
                            }
                        }, hr, min, false);
                mTimePicker.show();
            }
        });
        // Opens the reminder interval dialog; the label updates there and OK stores the choice.
        tv_timeinterval.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showRadioButtonDialog();
            }
        });
    }

    /**
     * Recomputes the goal for the weight already in the field, with the same four branches as the
     * TextWatcher; the unit radio listeners call it. An empty field does nothing, and unlike the
     * TextWatcher there is no zero check.
     */
    public void setval() {
        String weight = et_enter_weight.getText().toString();
        if (!weight.equals("")) {
            SharedPreferences prefs = getSharedPreferences("radiobtn_value", Context.MODE_PRIVATE);
            int weightval = prefs.getInt("weight_unit_radio", 0);//0 is the default value.
            int wval = prefs.getInt("water_unit_radio", 0);//0 is the default value.
            System.out.println("weight unit index--" + weightval + "\n water unit ---" + wval);
            // kg and ml: 70 kg gives 70 × 0.033 × 1000 = 2310 ml.
            if (weightval == 0 && wval == 0) {   //when weight in kg and water unit in ml
                double w1 = Integer.parseInt(weight);
                double kg = 0.033;
                double measure = w1 * kg;
                measure = measure * 1000;
                calculated_amount.setText(Math.round(measure) + "\t ml");
                String vale_ml = String.valueOf(Math.round(measure));
                SharedPreferences sharedpreferences2 = getSharedPreferences("Values", Context.MODE_PRIVATE);
                Editor editor = sharedpreferences2.edit();
                editor.putString("ans_unit", "ml");
                editor.putString("ans_value", vale_ml);
                editor.putString("weight", weight);
                editor.putString("weight_unit", "kg");
                editor.commit();

            } else if (weightval == 1 && wval == 1) {   //when weight in lbs and water unit in oz
                int mw = Integer.parseInt(weight);
                // lb and oz: 150 lb gives 75 fl.oz, and the integer division makes 151 lb give 75
                // as well.
                double conv = mw / 2;
                calculated_amount.setText(Math.round(conv) + "\t fl.oz");
                String vale_oz = String.valueOf(Math.round(conv));
                SharedPreferences sharedpreferences2 = getSharedPreferences("Values", Context.MODE_PRIVATE);
                Editor editor = sharedpreferences2.edit();
                editor.putString("ans_unit", "oz");
                editor.putString("ans_value", vale_oz);
                editor.putString("weight_unit", "lb");
                editor.putString("weight", weight);
                editor.commit();

            } else if (weightval == 1 && wval == 0) {   //when weight in lbs and water unit in ml
                int mw = Integer.parseInt(weight);
                // lb and ml: 151 lb is halved to 75, then 75 × 29.5735 = 2218.01, shown as 2218
                // ml.
                double kg = mw / 2;
                double conv = kg * 29.5735;

                calculated_amount.setText(Math.round(conv) + "\t ml");
                String vale_ml = String.valueOf(Math.round(conv));
                SharedPreferences sharedpreferences2 = getSharedPreferences("Values", Context.MODE_PRIVATE);
                Editor editor = sharedpreferences2.edit();
                editor.putString("ans_unit", "ml");
                editor.putString("ans_value", vale_ml);
                editor.putString("weight_unit", "lb");
                editor.putString("weight", weight);
                editor.commit();

            } else {    //when weight in kg and water unit in fl oz
                double w1 = Integer.parseInt(weight);
                double kg = 0.033;
                double measure = w1 * kg;
                measure = measure * 1000;
                // kg and oz: 2310 ml × 0.033814 = 78.11, so 70 kg gives 78 fl.oz.
                measure = measure * 0.033814;
                calculated_amount.setText(Math.round(measure) + "\t fl.oz");
                String vale_ml = String.valueOf(Math.round(measure));
                SharedPreferences sharedpreferences2 = getSharedPreferences("Values", Context.MODE_PRIVATE);
                Editor editor = sharedpreferences2.edit();
                editor.putString("ans_unit", "oz");
                editor.putString("ans_value", vale_ml);
                editor.putString("weight_unit", "kg");
                editor.putString("weight", weight);
                editor.commit();
            }

        }

    }

    /**
     * Step indicator: the first argument gets the filled circle drawable and the other three get
     * the transparent one, so callers pass the circle of the page being shown first.
     */
    public void setselected(LinearLayout id1, LinearLayout id2, LinearLayout id3, LinearLayout id4) {
        id1.setBackgroundDrawable(getResources().getDrawable(R.drawable.circular_view));
        id2.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_circular_view));
        id3.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_circular_view));
        id4.setBackgroundDrawable(getResources().getDrawable(R.drawable.trans_circular_view));

    }

    /**
     * Builds the interval dialog from the radiobutton_dialog layout and preselects the stored
     * index. OK stores the checked index, which setAlarm later maps to a repeat period.
     */
    private void showRadioButtonDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(WizardActivity.this);
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.radiobutton_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        final RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg1);

        SharedPreferences prefs = getSharedPreferences("radiobtn_value", Context.MODE_PRIVATE);
        // Index into rg's children; the default 0 is the half-hour period in setAlarm.
        int pos = prefs.getInt("RADIO_BUTTON_INDEX", 0);//0 is the default value.
        // Checking the stored child before the listener below is attached means opening the dialog
        // does not fire it.
        RadioButton radioButton = (RadioButton) rg.getChildAt(pos);
        radioButton.setChecked(true);
        // Sets the label from string resources for positions 0 to 5; any other position leaves the
        // label as it was.
        if (pos == 0) {
            tv_timeinterval.setText(getResources().getString(R.string.rb2txt));
        } else if (pos == 1) {
            tv_timeinterval.setText(getResources().getString(R.string.rb3txt));
        } else if (pos == 2) {
            tv_timeinterval.setText(getResources().getString(R.string.rb4txt));
        } else if (pos == 3) {
            tv_timeinterval.setText(getResources().getString(R.string.rb5txt));
        } else if (pos == 4) {
            tv_timeinterval.setText(getResources().getString(R.string.rb6txt));
        } else if (pos == 5) {
            tv_timeinterval.setText(getResources().getString(R.string.rb7txt));
        }
        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        // Updates the label as soon as a button is picked, before OK. Cancel only dismisses the
        // dialog and leaves the stored index unchanged.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This will get the radiobutton that has changed in its check state
                View radioButton = rg.findViewById(checkedId);
                int index = rg.indexOfChild(radioButton);

                // Now change the text
                RadioButton checked_rb = (RadioButton) rg.getChildAt(index);
                // Every handled index copies the button's own text to the label.
                String name = (String) checked_rb.getText();

                switch (index) {
                    case 0: // first button
                        tv_timeinterval.setText(name);
                        break;
                    case 1: // second button
                        tv_timeinterval.setText(name);
                        break;
                    case 2:
                        tv_timeinterval.setText(name);
                        break;
                    case 3:
                        tv_timeinterval.setText(name);
                        break;
                    case 4:
                        tv_timeinterval.setText(name);
                        break;
                    case 5:
                        tv_timeinterval.setText(name);
                        break;
                    case 6:
                        tv_timeinterval.setText(name);
                        break;
                }


            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The index of the checked child is saved as "RADIO_BUTTON_INDEX", and setAlarm
                // reads it when the wizard finishes.
                int selectedId = rg.getCheckedRadioButtonId();
                View radioButton = rg.findViewById(selectedId);
                int index = rg.indexOfChild(radioButton);
                System.out.println("index---" + index);

                SavePreferences("RADIO_BUTTON_INDEX", index);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Every int choice (both units and the interval) goes to "radiobtn_value". commit writes
     * synchronously, so a read straight after, such as setval, sees the new value.
     */
    public void SavePreferences(String key, int value) {
        SharedPreferences sharedpreferences = getSharedPreferences("radiobtn_value", Context.MODE_PRIVATE);
        Editor editor = sharedpreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    @Override
    public void onBackPressed() {
        // A back press on the summary page (index 3) does nothing.
        int id = simpleviewflipper.getDisplayedChild();
        if (id != 3) {
            Animation r_in = AnimationUtils.loadAnimation(this, R.anim.right_in);
            Animation r_out = AnimationUtils.loadAnimation(this, R.anim.right_out);
            simpleviewflipper.setInAnimation(r_in);
            simpleviewflipper.setOutAnimation(r_out);

            if (simpleviewflipper.getDisplayedChild() == 3) {
                simpleviewflipper.showPrevious();
            } else if (simpleviewflipper.getDisplayedChild() == 2) {
                simpleviewflipper.showPrevious();
                setselected(ll_cir_two, ll_cir_one, ll_cir_three, ll_cir_four);
            } else if (simpleviewflipper.getDisplayedChild() == 1) {
                simpleviewflipper.showPrevious();
                // Page 0 hides Back, as the Back label does.
                tv_back1.setVisibility(View.INVISIBLE);
                setselected(ll_cir_one, ll_cir_two, ll_cir_three, ll_cir_four);
            } else {
                // On page 0 the first press only warns; a second press within 1000 ms leaves the
                // wizard with the slide_down transition.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    overridePendingTransition(R.anim.slide_nochange, R.anim.slide_down);
                    return;
                }
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // Clears the flag after 1000 ms, so a later single press warns again.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;

                    }
                }, 1000);
            }
        }

    }

    /**
     * Makes sure both a start time and an end time are stored, writing 8:00 AM or 11:00 PM for a
     * missing one, then schedules the daily alarm and the repeating reminder from the start time.
     * End values are stored but not used for scheduling here.
     */
    public void setDailyAlarms(Context context) {
        SharedPreferences pref = getSharedPreferences("starttime_values",
                Context.MODE_PRIVATE);
        // For the conversion below, 3 PM gives 15, 12 PM gives 12 and 12 AM gives 0.
        int s_hour = pref.getInt("start_hour", 0);
        int s_minute = pref.getInt("start_minute", 0);
        String s_format = pref.getString("format", "");
        String starting_time = pref.getString("starting_time", "");
        // The alarms take the hour of day, worked out from the 12-hour hour and its AM/PM.
        int s_hour_of_day = s_hour % 12 + (s_format.equals("PM") ? 12 : 0);

        pref = getSharedPreferences("endtime_values",
                Context.MODE_PRIVATE);
        int e_hour = pref.getInt("end_hour", 0);
        int e_minute = pref.getInt("end_minute", 0);
        String e_format = pref.getString("format", "");
        String ending_time = pref.getString("ending_time", "");
        // Whether a time counts as chosen depends on its non-empty label string, not on the stored
        // hour. With neither string present, defaults are written and both alarms are set for
        // 8:00.
        if (starting_time.equals("") && ending_time.equals("")) {
            SharedPreferences sharedpreferences1 = getSharedPreferences("starttime_values", Context.MODE_PRIVATE);
            Editor editor = sharedpreferences1.edit();
            editor.putString("starting_time", "8:00 AM");
            editor.putInt("start_hour", 8);
            editor.putInt("start_minute", 0);
            editor.putString("format", "AM");
            editor.commit();
            SharedPreferences sharedpreferences2 = getSharedPreferences("endtime_values", Context.MODE_PRIVATE);
            Editor editor1 = sharedpreferences2.edit();
            editor1.putString("ending_time", "11:00 PM");
            editor1.putInt("end_hour", 11);
            editor1.putInt("end_minute", 0);
            editor1.putString("format", "PM");
            editor1.commit();
            // In every branch setEverydayAlarm runs before setAlarm, with the same hour and
            // minute.
            setEverydayAlarm(context, 8, 0);
            setAlarm(context, 8, 0);

        } else if (!starting_time.equals("") && ending_time.equals("")) {
            SharedPreferences sharedpreferences2 = getSharedPreferences("endtime_values", Context.MODE_PRIVATE);
            Editor editor1 = sharedpreferences2.edit();
            editor1.putString("ending_time", "11:00 PM");
            editor1.putInt("end_hour", 11);
            editor1.putInt("end_minute", 0);
            editor1.putString("format", "PM");
            editor1.commit();
            setEverydayAlarm(context, s_hour_of_day, s_minute);
            setAlarm(context, s_hour_of_day, s_minute);
        } else if (starting_time.equals("") && !ending_time.equals("")) {
            SharedPreferences sharedpreferences1 = getSharedPreferences("starttime_values", Context.MODE_PRIVATE);
            Editor editor = sharedpreferences1.edit();
            editor.putString("starting_time", "8:00 AM");
            editor.putInt("start_hour", 8);
            editor.putInt("start_minute", 0);
            editor.putString("format", "AM");
            editor.commit();
            setEverydayAlarm(context, 8, 0);
            setAlarm(context, 8, 0);
        } else {
            SharedPreferences sharedpreferences1 = getSharedPreferences("starttime_values", Context.MODE_PRIVATE);
            Editor editor = sharedpreferences1.edit();
            editor.putString("starting_time", starting_time);
            editor.putInt("start_hour", s_hour);
            editor.putInt("start_minute", s_minute);
            editor.putString("format", s_format);
            editor.commit();
            SharedPreferences sharedpreferences2 = getSharedPreferences("endtime_values", Context.MODE_PRIVATE);
            Editor editor1 = sharedpreferences2.edit();
            editor1.putString("ending_time", ending_time);
            editor1.putInt("end_hour", e_hour);
            editor1.putInt("end_minute", e_minute);
            editor1.putString("format", e_format);
            editor1.commit();
            setEverydayAlarm(context, s_hour_of_day, s_minute);
            setAlarm(context, s_hour_of_day, s_minute);
        }
    }


    /**
     * Sets a repeating NReceiver broadcast that starts today at hour:minute, with the period
     * chosen by "RADIO_BUTTON_INDEX".
     */
    public void setAlarm(Context context, int hour, int minute) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context, NReceiver.class);
        // Today's date at the given time. Unlike setEverydayAlarm, a time that has already passed
        // is not moved to the next day.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // Request code 10001 with FLAG_UPDATE_CURRENT gives a matching PendingIntent on each call,
        // so the cancel below removes the reminder set earlier. It is kept apart from the daily
        // alarm's code 10000.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context,
                10001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        SharedPreferences prefs = context.getSharedPreferences("radiobtn_value", Context.MODE_PRIVATE);
        int index = prefs.getInt("RADIO_BUTTON_INDEX", 0);//0 is the default value.
        System.out.println("index---" + index);

        // Cancel comes first; for index 5, or any index outside 0 to 4, no new repeating alarm is
        // set afterwards.
        alarmManager.cancel(alarmIntent);
        // Periods by index: 0 is 30 min, 1 is 45 min (2,700,000 ms), 2 is 60 min, 3 is 75 min
        // (4,500,000 ms) and 4 is 90 min (5,400,000 ms).
        if (index == 0) {   //every half hour
            long calendarMillis = calendar.getTimeInMillis();
            System.out.println("calendar time--" + calendarMillis);
            System.out.println("system time--" + System.currentTimeMillis());
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendarMillis, AlarmManager.INTERVAL_HALF_HOUR, alarmIntent);
        } else if (index == 1) { //every 45 min
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 45 * 60 * 1000, alarmIntent);
        } else if (index == 2) { //every one hour
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_HOUR, alarmIntent);
        } else if (index == 3) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 75 * 60 * 1000, alarmIntent);
        } else if (index == 4) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 90 * 60 * 1000, alarmIntent);
        }


        // Sets "firsttime" to true in "IsFirst" after each call, even when no repeating alarm was
        // set.
        SharedPreferences prefs1 = context.getSharedPreferences("IsFirst", Context.MODE_PRIVATE);
        Editor editor = prefs1.edit();
        editor.putBoolean("firsttime", true);
        editor.commit();

    }

    /**
     * Schedules a DailyReciever broadcast once a day at hour:minute under request code 10000,
     * replacing one set earlier with the same code.
     */
    public void setEverydayAlarm(Context context, int hour, int minute) {
        Intent intent = new Intent(context, DailyReciever.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        long calendarMillis1 = calendar.getTimeInMillis();
        // A time already past today starts tomorrow: called at 9:00 with 8:00, the first trigger
        // is 8:00 the next day.
        if (System.currentTimeMillis() > calendarMillis1) {
            calendarMillis1 += AlarmManager.INTERVAL_DAY;
        }
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendarMillis1, AlarmManager.INTERVAL_DAY, sender);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Writes one boolean to "switchvalue"; onCreate uses it to turn on "switch_enabled", which
     * both Finish paths check.
     */
    public void booleanpreferences(String key, boolean value) {
        SharedPreferences sharedpreferences = getSharedPreferences("switchvalue", Context.MODE_PRIVATE);
        Editor editor = sharedpreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
