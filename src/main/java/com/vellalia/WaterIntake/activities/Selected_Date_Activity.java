/*
 * Shows the drink entries stored for one day and lets the user add or delete entries for that day.
 * The day comes from the intent extra "date" in yyyy-MM-dd form. Its rows are read from
 * WaterIntakeDBHelper into chartDetails, and the inner RecyclerAdapter renders them. The header
 * labels take the goal and completed amounts from the day's last record. A count comparison in
 * onCreate decides whether a "delete all" label is shown or long-press deletion of single rows is
 * attached. When the shown day is today, adds and deletes also rewrite the temp_value,
 * deducted_value and progress_value ints in the "updated_values" preferences through
 * SavePreferences.
 */
package com.vellalia.WaterIntake.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellalia.WaterIntake.ClickListener;
import com.vellalia.WaterIntake.R;
import com.vellalia.WaterIntake.RecyclerTouchListener;
import com.vellalia.WaterIntake.activities.chart.ChartDetail;
import com.vellalia.WaterIntake.utility.GlobalFunction;
import com.vellalia.WaterIntake.utility.WaterIntakeDBHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Selected_Date_Activity extends AppCompatActivity {

    TextView tv_date;
    TextView tv_completed_ml, deleteall;
    TextView tv_total_ml;
    RecyclerAdapter recyclerAdapter;
    RecyclerView recyclerView_data;
    /**
     * Day being shown, as yyyy-MM-dd. It is the key for every database call here, and it is
     * compared as a string with today's date formatted the same way. It stays "" when the intent
     * has no extras.
     */
    String date = "";
    String completed_ml;
    String total_ml;
    WaterIntakeDBHelper waterIntakeDBHelper;
    /**
     * The list object shared with the adapter. Code that clears, refills or removes from it must
     * call notifyDataSetChanged, or give the view a new adapter, for the list on screen to follow.
     */
    ArrayList<ChartDetail> chartDetails = new ArrayList<>();
    GlobalFunction globalFunction;
    String TAG = Selected_Date_Activity.class.getSimpleName();
    /**
     * Decided once in onCreate. When true, the long-press touch listener is attached; it is not
     * checked again later.
     */
    boolean longpress;
    String waterunit;
    /**
     * Number of rows for the day at creation time. It is compared with waterunitcount to choose
     * between "delete all" and long-press delete.
     */
    int totalcount;
    /**
     * Amount picked in the add dialog: 100, 150, 200, 300 or 500 for ml, or 8, 9, 12, 15 or 36
     * otherwise. The value 0 means nothing is picked yet.
     */
    int isselcted = 0;

    /**
     * Filled from getWaterunitcount in onCreate. It starts at 0 when that cursor is null.
     */
    int waterunitcount = 0;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to every view this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selected_date_activity);

        // Window.setStatusBarColor exists only from API 21. The system-bar-backgrounds flag has to
        // be set for that colour to be drawn.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bgcolor));
        }
        // getSupportActionBar is used without a null check, so the theme must supply an action
        // bar.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bgcolor)));
        getSupportActionBar().setElevation(0);

        recyclerView_data = (RecyclerView) findViewById(R.id.recyclerview_data);
        recyclerView_data.setLayoutManager(new LinearLayoutManager(this));
        globalFunction = new GlobalFunction(this);
        globalFunction.sendAnalyticsData(TAG, "Date wise statistics");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.history));

        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_completed_ml = (TextView) findViewById(R.id.tv_completed_ml);
        tv_total_ml = (TextView) findViewById(R.id.tv_total_ml);
        deleteall = (TextView) findViewById(R.id.deleteall);

        // The title set here is the one that stays: it replaces R.string.history from above, so
        // the bar shows app_name.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        waterIntakeDBHelper = new WaterIntakeDBHelper(Selected_Date_Activity.this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            date = bundle.getString("date");
        }

        // Rows are read by column index: 0 id, 1 date, 2 goal, 3 drink amount, 4 time, 5 unit, 6
        // datetime. Note the constructor order: column 3 is passed third and column 2 fourth.
        Cursor cursor = waterIntakeDBHelper.getDate(date);
        if (cursor != null) {
            chartDetails.clear();
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(0);
                    // This local date and the waterunit below shadow the fields only inside the
                    // loop. The field date keeps the intent value.
                    String date = cursor.getString(1);
                    String totalml = cursor.getString(2);
                    String drinking_ml = cursor.getString(3);
                    String time = cursor.getString(4);
                    String waterunit = cursor.getString(5);
                    String datetime = cursor.getString(6);
                    ChartDetail chartDetail = new ChartDetail(id, date, drinking_ml,
                            totalml, time, waterunit, datetime);
                    chartDetails.add(chartDetail);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        String date_string = "";
        // The stored yyyy-MM-dd day is reparsed and shown as dd-MM-yyyy in tv_date.
        SimpleDateFormat df_inputDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df_outputDate = new SimpleDateFormat("dd-MM-yyyy");

        Date date_input = null;
        try {
            date_input = df_inputDate.parse(date);
            System.out.println("Old Format :   " + df_inputDate.format(date_input));

            System.out.println("New Format :   " + df_outputDate.format(date_input));
        } catch (ParseException e) {
        }


        date_string = df_outputDate.format(date_input);


        tv_date.setText(date_string);
        // Counted after the cursor loop, so it equals the number of rows loaded.
        totalcount = chartDetails.size();
        System.out.println("total count--->" + totalcount);


        // The adapter receives chartDetails itself, so later changes to this list are what the
        // RecyclerView shows.
        recyclerAdapter = new RecyclerAdapter(Selected_Date_Activity.this, chartDetails);

        // Column 2 is the goal, 3 the completed amount and 4 the unit. Each row overwrites the
        // labels, so the last row returned decides what is shown. With no rows, the labels keep
        // their layout text.
        Cursor cursor_lastrecord = waterIntakeDBHelper.getLastrecordbydate(date);
        if (cursor_lastrecord != null) {
            if (cursor_lastrecord.moveToFirst()) {
                do {
                    String total_ml = cursor_lastrecord.getString(2);
                    String completed_ml = cursor_lastrecord.getString(3);
                    String s_waterunit = cursor_lastrecord.getString(4);

                    tv_completed_ml.setText(completed_ml + " " + s_waterunit);
                    tv_total_ml.setText(total_ml + " " + s_waterunit);

                } while (cursor_lastrecord.moveToNext());
            }
            cursor_lastrecord.close();
        }

        // The goal unit stored under ans_unit in "Values" is passed with the day to
        // getWaterunitcount.
        SharedPreferences prfs = getSharedPreferences("Values", MODE_PRIVATE);
        String unit_value = prfs.getString("ans_unit", "");
        Cursor cursor1 = waterIntakeDBHelper.getWaterunitcount(date, unit_value);
        if (cursor1 != null) {
            // The count starts as the number of rows. Each row then replaces it with column 1
            // parsed as an int, so the last row's value wins. An empty cursor leaves 0. A
            // non-numeric column 1 would throw NumberFormatException.
            waterunitcount = cursor1.getCount();
            if (cursor1.moveToFirst()) {
                do {
                    String total_ml = cursor1.getString(1);
                    waterunitcount = Integer.parseInt(total_ml);

                } while (cursor1.moveToNext());
            }
            cursor1.close();

            System.out.println("waterunit count--->" + waterunitcount);
        }
        // Example: 4 rows loaded and waterunitcount 3 shows "delete all" and attaches no
        // long-press listener. If both are 0 (a day with no rows), the label is hidden and
        // long-press is attached.
        if (waterunitcount < totalcount) {
            deleteall.setVisibility(View.VISIBLE);
            longpress = false;
        } else {
            deleteall.setVisibility(View.GONE);
            longpress = true;
        }


        System.out.println("long press value--->" + longpress);

        recyclerView_data.setAdapter(recyclerAdapter);
        if (longpress) {
            // Only long presses act; onClick is empty, so a plain tap on a row does nothing. The
            // position handed in is used directly as an index into chartDetails.
            recyclerView_data.addOnItemTouchListener(new RecyclerTouchListener(Selected_Date_Activity.this, recyclerView_data, new ClickListener() {
                @Override
                public void onClick(View view, final int position) {


                }

                @Override
                public void onLongClick(View view, final int position) {

                    // The confirmation uses delete_dialog with a transparent window background, so
                    // the layout's own shape is what shows. Tapping outside does not close it;
                    // only cancel or OK do.
                    AlertDialog.Builder builder = new AlertDialog.Builder(Selected_Date_Activity.this);
                    View layout = getLayoutInflater().inflate(R.layout.delete_dialog, null, false);
                    builder.setView(layout);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.setCanceledOnTouchOutside(false);
                    TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
                    TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);

                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            alertDialog.dismiss();
                        }
                    });
                    tv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // The goal (ans_value) and its unit are read to reset the labels if
                            // the list ends up empty. The weight values are only logged.
                            SharedPreferences prfs = getSharedPreferences("Values", MODE_PRIVATE);
                            String saved_unit = prfs.getString("ans_unit", "");
                            String saved_ans = prfs.getString("ans_value", "");

                            String unit_name = prfs.getString("weight_unit", "");
                            String unit_value = prfs.getString("weight", "");

                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                            // Today is formatted with the same pattern as stored dates, so plain
                            // string equality can tell whether the entry belongs to today.
                            String formattedDate = simpleDateFormat.format(Calendar.getInstance().getTime());
                            String clicked_date = chartDetails.get(position).getDate();

                            System.out.println("date=====" + formattedDate);
                            System.out.println("clickeddate=====" + clicked_date);
                            System.out.println("saved_unit--->" + saved_unit + " saved_and---->" + saved_ans +
                                    " saved_weight_unit--->" + unit_name + " saved_weight--->" + unit_value);


                            // Only today's entries change the running totals. Example: goal 2000,
                            // temp 1500, removing 300 gives temp 1200, deducted 800 and progress
                            // 60. Integer division truncates, so temp 1234 gives progress 61.
                            // Integer.parseInt throws if ans_value is empty or not a number, and a
                            // goal of 0 throws ArithmeticException.
                            if (formattedDate.equals(clicked_date)) {
                                SharedPreferences prfs1 = getSharedPreferences("updated_values", MODE_PRIVATE);
                                int deducted_value = prfs1.getInt("deducted_value", 0);
                                int progress_value = prfs1.getInt("progress_value", 0);
                                int temp = prfs1.getInt("temp_value", 0);
                                System.out.println("saved temp--" + temp + "\n progress--" + progress_value + " deducted--" + deducted_value);

                                temp = temp - Integer.parseInt(chartDetails.get(position).getDrinking_ml());
                                System.out.println("saved temp--" + temp);
                                deducted_value = Integer.parseInt(saved_ans) - temp;
                                progress_value = (temp * 100) / Integer.parseInt(saved_ans);
                                System.out.println("deducted-->" + deducted_value + " progress-->" + progress_value);
                                SavePreferences("deducted_value", deducted_value);
                                SavePreferences("progress_value", progress_value);
                                SavePreferences("temp_value", temp);
                            }


                            // The database row is deleted by the id read from chartDetails before
                            // the list entry is removed. Removing first would shift positions, so
                            // another row's id would be read.
                            if (chartDetails.size() != 0) {
                                waterIntakeDBHelper.deletevaluesbyid(chartDetails.get(position).getId());
                                // After the delete, the day's remaining records refresh the
                                // header. The completed label comes from column 7 here, not column
                                // 3. The last row returned sets both labels.
                                Cursor cursor = waterIntakeDBHelper.getChartRecordsbydate(date);
                                if (cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        do {
                                            String total_ml = cursor.getString(2);
                                            String completed_ml = cursor.getString(3);
                                            String s_waterunit = cursor.getString(4);
                                            String temp_completed_ml = cursor.getString(7);

                                            tv_completed_ml.setText(temp_completed_ml + " " + s_waterunit);
                                            tv_total_ml.setText(total_ml + " " + s_waterunit);

                                        } while (cursor.moveToNext());
                                    }
                                    cursor.close();
                                }
                                // The list shared with the adapter is changed and then notified.
                                // If this empties it, the header falls back to 0 and the saved
                                // goal.
                                chartDetails.remove(position);
                                recyclerAdapter.notifyDataSetChanged();
                                if (chartDetails.size() == 0) {
                                    tv_completed_ml.setText("0" + " " + saved_unit);
                                    tv_total_ml.setText(saved_ans + " " + saved_unit);
                                }
                            } else {
                                // With an empty list there is nothing to delete, so only the
                                // labels are reset to 0 and the goal.
                                tv_completed_ml.setText("0" + " " + saved_unit);
                                tv_total_ml.setText(saved_ans + " " + saved_unit);
                            }
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            }));
        }
        // "Delete all" removes every row for the shown date. When the shown date is today, it
        // resets today's three running totals to 0.
        deleteall.setOnClickListener(new View.OnClickListener() {
            // The same delete_dialog layout is reused. Its message is replaced by deletealltext so
            // the user sees that every entry goes.
            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Selected_Date_Activity.this);
                View layout = getLayoutInflater().inflate(R.layout.delete_dialog, null, false);
                builder.setView(layout);
                final AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.setCanceledOnTouchOutside(false);
                TextView tv_deleteall = (TextView) layout.findViewById(R.id.tv_deleteall);
                TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
                TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
                tv_deleteall.setText(getResources().getString(R.string.deletealltext));
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog.dismiss();
                    }
                });
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        SharedPreferences prfs = getSharedPreferences("Values", MODE_PRIVATE);
                        String saved_unit = prfs.getString("ans_unit", "");
                        String saved_ans = prfs.getString("ans_value", "");

                        String unit_name = prfs.getString("weight_unit", "");
                        String unit_value = prfs.getString("weight", "");

                        // The rows go from the database first, then the shared list is cleared and
                        // the adapter notified. The header shows 0 against the saved goal, and the
                        // label hides itself because no rows remain.
                        waterIntakeDBHelper.deletevaluesbydate(date);
                        chartDetails.clear();
                        recyclerAdapter.notifyDataSetChanged();
                        alertDialog.dismiss();
                        tv_total_ml.setText(saved_ans + " " + saved_unit);
                        tv_completed_ml.setText("0" + " " + saved_unit);
                        deleteall.setVisibility(View.GONE);
                        // The comparison uses a freshly formatted today, so the totals reset only
                        // when the shown day is today.
                        if (new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime()).equals(date)) {
                            SavePreferences("deducted_value", 0);
                            SavePreferences("progress_value", 0);
                            SavePreferences("temp_value", 0);
                        }

                    }
                });
                alertDialog.show();

            }
        });
    }

    /**
     * set_locale_language runs on every return to the screen. globalFunction is always set by
     * then, because onCreate runs first.
     */
    @Override
    public void onResume() {
        super.onResume();
        globalFunction.set_locale_language();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition is called straight after the finishing call so that the
        // slide-down animation is used for leaving.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_nochange, R.anim.slide_down);
        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // menu_main is shared with other screens. Here the info item is hidden and the add item is
        // shown.
        menu.findItem(R.id.action_info).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(true);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // The action-bar up button goes through onBackPressed, so it gets the same exit
            // animation as the back key.
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_add:

                // The add dialog uses the waterunit_select layout with five size rows, a cancel
                // label and an add label. Like the delete dialogs, it has a transparent window and
                // ignores taps outside it.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                View view = getLayoutInflater().inflate(R.layout.waterunit_select, null);
                builder.setView(view);
                // The selection is reset each time the dialog opens. Add does nothing until a size
                // is chosen.
                isselcted = 0;
                final android.support.v7.app.AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alertDialog.setCanceledOnTouchOutside(false);

                // The view ids keep their ml names in both unit modes; only the labels and the
                // chosen numbers change.
                final LinearLayout ll_500ml = (LinearLayout) view.findViewById(R.id.ll_500ml);
                final LinearLayout ll_300ml = (LinearLayout) view.findViewById(R.id.ll_300ml);
                final LinearLayout ll_200ml = (LinearLayout) view.findViewById(R.id.ll_200ml);
                final LinearLayout ll_150ml = (LinearLayout) view.findViewById(R.id.ll_150ml);
                final LinearLayout ll_100ml = (LinearLayout) view.findViewById(R.id.ll_100ml);

                final TextView tv_500ml = (TextView) view.findViewById(R.id.tv_500ml);
                final TextView tv_300ml = (TextView) view.findViewById(R.id.tv_300ml);
                final TextView tv_200ml = (TextView) view.findViewById(R.id.tv_200ml);
                final TextView tv_150ml = (TextView) view.findViewById(R.id.tv_150ml);
                final TextView tv_100ml = (TextView) view.findViewById(R.id.tv_100ml);

                final ImageView iv_500ml = (ImageView) view.findViewById(R.id.iv_500ml);
                final ImageView iv_300ml = (ImageView) view.findViewById(R.id.iv_300ml);
                final ImageView iv_200ml = (ImageView) view.findViewById(R.id.iv_200ml);
                final ImageView iv_150ml = (ImageView) view.findViewById(R.id.iv_150ml);
                final ImageView iv_100ml = (ImageView) view.findViewById(R.id.iv_100ml);

                TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                TextView tv_add = (TextView) view.findViewById(R.id.tv_add);
                final String saved_unit, saved_ans, saved_weightunit, saved_weight;
                SharedPreferences prfs1 = getSharedPreferences("Values", MODE_PRIVATE);
                saved_unit = prfs1.getString("ans_unit", "");
                saved_ans = prfs1.getString("ans_value", "");
                saved_weightunit = prfs1.getString("weight_unit", "");
                saved_weight = prfs1.getString("weight", "");

                // With ml the rows read 100, 150, 200, 300 and 500 ml. Otherwise they read 8, 9,
                // 12, 15 and 36 oz, in the same row order. The click handlers below store the
                // number matching each label.
                if (saved_unit.equals("ml")) {
                    tv_100ml.setText("100 ml");
                    tv_150ml.setText("150 ml");
                    tv_200ml.setText("200 ml");
                    tv_300ml.setText("300 ml");
                    tv_500ml.setText("500 ml");
                } else {
                    tv_100ml.setText("8 oz");
                    tv_150ml.setText("9 oz");
                    tv_200ml.setText("12 oz");
                    tv_300ml.setText("15 oz");
                    tv_500ml.setText("36 oz");
                }
                // Each row handler sets isselcted to its number, then passes its own layout, text
                // and icon first to setSelection. The first of each group of five is drawn as
                // selected.
                ll_500ml.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (saved_unit.equals("ml")) {
                            isselcted = 500;
                        } else {
                            isselcted = 36;
                        }
                        setSelection(ll_500ml, ll_300ml, ll_200ml, ll_150ml, ll_100ml,
                                tv_500ml, tv_300ml, tv_200ml, tv_150ml, tv_100ml,
                                iv_500ml, iv_300ml, iv_200ml, iv_150ml, iv_100ml);

                    }
                });

                ll_300ml.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (saved_unit.equals("ml")) {
                            isselcted = 300;
                        } else {
                            isselcted = 15;
                        }
                        setSelection(ll_300ml, ll_500ml, ll_200ml, ll_150ml, ll_100ml,
                                tv_300ml, tv_500ml, tv_200ml, tv_150ml, tv_100ml,
                                iv_300ml, iv_500ml, iv_200ml, iv_150ml, iv_100ml);
                    }
                });
                ll_200ml.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (saved_unit.equals("ml")) {
                            isselcted = 200;
                        } else {
                            isselcted = 12;
                        }
                        setSelection(ll_200ml, ll_500ml, ll_300ml, ll_150ml, ll_100ml,
                                tv_200ml, tv_500ml, tv_300ml, tv_150ml, tv_100ml,
                                iv_200ml, iv_500ml, iv_300ml, iv_150ml, iv_100ml);
                    }
                });
                ll_150ml.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (saved_unit.equals("ml")) {
                            isselcted = 150;
                        } else {
                            isselcted = 9;
                        }
                        setSelection(ll_150ml, ll_500ml, ll_300ml, ll_200ml, ll_100ml,
                                tv_150ml, tv_500ml, tv_300ml, tv_200ml, tv_100ml,
                                iv_150ml, iv_500ml, iv_300ml, iv_200ml, iv_100ml);
                    }
                });
                ll_100ml.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (saved_unit.equals("ml")) {
                            isselcted = 100;
                        } else {
                            isselcted = 8;
                        }
                        setSelection(ll_100ml, ll_500ml, ll_300ml, ll_200ml, ll_150ml,
                                tv_100ml, tv_500ml, tv_300ml, tv_200ml, tv_150ml,
                                iv_100ml, iv_500ml, iv_300ml, iv_200ml, iv_150ml);
                    }
                });

                // Cancel only closes the dialog. Nothing is written, and isselcted is reset the
                // next time the dialog opens.
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alertDialog.dismiss();
                    }
                });
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isselcted == 0) {
                            return;
                        }

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String formattedDate = simpleDateFormat.format(Calendar.getInstance().getTime());
                        System.out.println("date=====" + formattedDate);

                        // The preferences are read again here so that the values are current when
                        // Add is pressed, not when the dialog was built. The weight values are
                        // only logged.
                        SharedPreferences prfs = getSharedPreferences("Values", MODE_PRIVATE);
                        String saved_unit = prfs.getString("ans_unit", "");
                        String saved_ans = prfs.getString("ans_value", "");

                        String unit_name = prfs.getString("weight_unit", "");
                        String unit_value = prfs.getString("weight", "");
                        System.out.println("saved_unit--->" + saved_unit + " saved_and---->" + saved_ans +
                                " saved_weight_unit--->" + unit_name + " saved_weight--->" + unit_value);
                        // These are today's running totals, the same three ints that single-entry
                        // deletion rewrites.
                        SharedPreferences prfs1 = getSharedPreferences("updated_values", MODE_PRIVATE);
                        int deducted_value = prfs1.getInt("deducted_value", 0);
                        int progress_value = prfs1.getInt("progress_value", 0);
                        int temp = prfs1.getInt("temp_value", 0);
                        System.out.println("saved temp--" + temp + "\n progress--" + progress_value + " deducted--" + deducted_value);

                        // Today's running total moves only when the shown date is today. Example:
                        // goal 2000, temp 1200, add 300 gives temp 1500, deducted 500, progress
                        // 75. The same rules on ans_value as for deletion apply. An earlier day's
                        // total goes on from that day's last entry.
                        if (formattedDate.equals(date)) {
                            temp = temp + isselcted;
                            System.out.println("saved temp--" + temp);
                            deducted_value = Integer.parseInt(saved_ans) - temp;
                            progress_value = (temp * 100) / Integer.parseInt(saved_ans);
                            System.out.println("deducted-->" + deducted_value + " progress-->" + progress_value);
                            SavePreferences("deducted_value", deducted_value);
                            SavePreferences("progress_value", progress_value);
                            SavePreferences("temp_value", temp);
                        } else {
                            // For another day, the new completed amount continues from the last
                            // list item's getCompletedml. Example: last completed 800 plus 200
                            // gives 1000. An empty list starts from 0. The preferences are not
                            // touched.
                            temp = (chartDetails.isEmpty() ? 0 : Integer.parseInt(chartDetails.get(chartDetails.size() - 1).getCompletedml())) + isselcted;
                        }


                        // hh is the 12-hour field, and the "a" marker adds AM or PM after it.
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm a");
                        String formattedTime = simpleDateFormat1.format(Calendar.getInstance().getTime());

                        // The chosen amount as text. It is the value the adapter later matches to
                        // pick the row's icon.
                        String val = String.valueOf(isselcted);

                        // The row is stored under the shown date with temp as its completed amount,
                        // so the reload below picks it up.
                        waterIntakeDBHelper.insertDetails(date, saved_ans, String.valueOf(temp), saved_unit, formattedTime, val);

                        // This is the same reload and column mapping as in onCreate, so the list
                        // now includes the inserted row.
                        Cursor cursor = waterIntakeDBHelper.getDate(date);
                        if (cursor != null) {
                            chartDetails.clear();
                            if (cursor.moveToFirst()) {
                                do {
                                    String id = cursor.getString(0);
                                    String date = cursor.getString(1);
                                    String totalml = cursor.getString(2);
                                    String drinking_ml = cursor.getString(3);
                                    String time = cursor.getString(4);
                                    String waterunit = cursor.getString(5);
                                    String datetime1 = cursor.getString(6);
                                    ChartDetail chartDetail = new ChartDetail(id, date, drinking_ml,
                                            totalml, time, waterunit, datetime1);
                                    chartDetails.add(chartDetail);
                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                        }

                        // A new adapter replaces the old one but wraps the same chartDetails
                        // object. The long-press handler, which indexes that field, still lines up
                        // with what is shown.
                        recyclerAdapter = new RecyclerAdapter(Selected_Date_Activity.this, chartDetails);
                        recyclerView_data.setAdapter(recyclerAdapter);

                        // The header is refreshed from the day's last record only when rows exist;
                        // the last row returned sets both labels.
                        if (chartDetails.size() != 0) {
                            Cursor cursor_lastrecord = waterIntakeDBHelper.getLastrecordbydate(date);
                            if (cursor_lastrecord != null) {
                                if (cursor_lastrecord.moveToFirst()) {
                                    do {
                                        String total_ml = cursor_lastrecord.getString(2);
                                        String completed_ml = cursor_lastrecord.getString(3);
                                        String s_waterunit = cursor_lastrecord.getString(4);

                                        tv_completed_ml.setText(completed_ml + " " + s_waterunit);
                                        tv_total_ml.setText(total_ml + " " + s_waterunit);

                                    } while (cursor_lastrecord.moveToNext());
                                }
                                cursor_lastrecord.close();
                            }
                        }
                        alertDialog.dismiss();
                        // The splash sound plays only when soundcheck in "DrinkingSound" is true;
                        // it defaults to false.
                        SharedPreferences sharedPreferences = getSharedPreferences("DrinkingSound", Context.MODE_PRIVATE);
                        boolean check = sharedPreferences.getBoolean("soundcheck", false);
                        if (check) {
                            final MediaPlayer splashSound = MediaPlayer.create(Selected_Date_Activity.this, R.raw.watersplash);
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
                });
                alertDialog.show();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Renders each ChartDetail as a custom_date_item row showing its time, an icon for its size,
     * its amount and the day's goal. It keeps the list reference passed in, so it sees the
     * activity's later changes once notified.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        private Context context = null;
        private LayoutInflater layoutInflater;
        /**
         * The initial empty list is replaced by the constructor argument.
         */
        ArrayList<ChartDetail> detail_list = new ArrayList<>();

        public RecyclerAdapter(Context context, ArrayList<ChartDetail> detail_list) {
            this.detail_list = detail_list;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
            System.out.println("detail_list length==" + this.detail_list.size());
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_date_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {

            // Rows are fetched by position from the shared list, so the list must not change
            // without a notify call.
            ChartDetail item = detail_list.get(i);

            String waterunit = detail_list.get(i).getWaterunit();

            viewHolder.tv_date.setText(item.getTime());

            // The icon is chosen by the stored amount string, which matches either the ml or the
            // oz value of the same size (500/36, 300/15, 200/12, 150/9, 100/8). An amount outside
            // these ten strings leaves the image view as it was.
            if (item.getDrinking_ml().equals("500") || item.getDrinking_ml().equals("36")) {
                viewHolder.iv_drink.setImageResource(R.drawable.ic_500ml);
            } else if (item.getDrinking_ml().equals("300") || item.getDrinking_ml().equals("15")) {
                viewHolder.iv_drink.setImageResource(R.drawable.ic_300ml);
            } else if (item.getDrinking_ml().equals("200") || item.getDrinking_ml().equals("12")) {
                viewHolder.iv_drink.setImageResource(R.drawable.ic_200ml);
            } else if (item.getDrinking_ml().equals("150") || item.getDrinking_ml().equals("9")) {
                viewHolder.iv_drink.setImageResource(R.drawable.ic_150ml);
            } else if (item.getDrinking_ml().equals("100") || item.getDrinking_ml().equals("8")) {
                viewHolder.iv_drink.setImageResource(R.drawable.ic_100ml);
            }
            // A tab separates each number from its unit.
            viewHolder.tv_completed_ml.setText(item.getDrinking_ml() + "\t" + waterunit);
            viewHolder.tv_total_ml.setText(item.getTotalml() + "\t" + waterunit);

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            return (null != detail_list ? detail_list.size() : 0);
        }

        /**
         * Looks up the row's views once, so binding does not repeat findViewById.
         */
        protected class ViewHolder extends RecyclerView.ViewHolder {

            public TextView tv_date, tv_total_ml, tv_completed_ml;
            LinearLayout ll_date;
            ImageView iv_drink;

            public ViewHolder(View view) {
                super(view);

                ll_date = (LinearLayout) view.findViewById(R.id.ll_date);
                tv_date = (TextView) view.findViewById(R.id.tv_date);
                tv_total_ml = (TextView) view.findViewById(R.id.tv_total_ml);
                tv_completed_ml = (TextView) view.findViewById(R.id.tv_completed_ml);
                iv_drink = (ImageView) view.findViewById(R.id.iv_drink);


            }
        }
    }

    /**
     * Writes one int into "updated_values" and commits it synchronously, so a later read in this
     * process sees it. Each total is saved with its own commit, under the keys deducted_value,
     * progress_value and temp_value.
     */
    public void SavePreferences(String key, int value) {
        SharedPreferences sharedPreferences = getSharedPreferences("updated_values", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Highlights the first layout, text and icon and resets the other four. Callers choose what is
     * highlighted purely by argument order.
     */
    private void setSelection(
            final LinearLayout select,
            final LinearLayout l1,
            final LinearLayout l2,
            final LinearLayout l3,
            final LinearLayout l4,
            final TextView t_select,
            final TextView t1,
            final TextView t2,
            final TextView t3,
            final TextView t4,
            final ImageView i_select,
            final ImageView i1,
            final ImageView i2,
            final ImageView i3,
            final ImageView i4) {

        // The selected row gets the rounded primary-colour drawable, and the others get a
        // transparent background. A row picked earlier is therefore cleared.
        select.setBackground(this.getResources().getDrawable(R.drawable.primarycolor_rounded_control));
        l1.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        l2.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        l3.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        l4.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));

        // The selected label turns white to stand out on the filled background, and the rest go
        // back to colorPrimary.
        t_select.setTextColor(this.getResources().getColor(R.color.white));
        t1.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        t2.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        t3.setTextColor(this.getResources().getColor(R.color.colorPrimary));
        t4.setTextColor(this.getResources().getColor(R.color.colorPrimary));

        // SRC_IN keeps each icon's shape and replaces its colour: white for the selected icon,
        // colorPrimary for the rest.
        i_select.setColorFilter(this.getResources().getColor(android.R.color.white), PorterDuff.Mode.SRC_IN);
        i1.setColorFilter(this.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        i2.setColorFilter(this.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        i3.setColorFilter(this.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        i4.setColorFilter(this.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

    }

}
