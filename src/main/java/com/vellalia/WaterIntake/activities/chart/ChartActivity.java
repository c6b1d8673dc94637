/*
 * Shows the user's water-intake history for a chosen day range as a line chart of daily completion
 * percentages, with a list of per-day totals below it. onResume sets the range from the first day
 * of the current month to today. It stores each bound as dd-MM-yyyy display text, as a yyyy-MM-dd
 * query string and as 1-based month and day numbers, then loads the banner ad and calls setdata.
 * Each date picker updates one bound the same way and calls setdata again. setdata reads
 * WaterIntakeDBHelper cursors for the range, fills shared lists of percentages and day labels,
 * then rebuilds the chart and a fresh RecyclerAdapter. Tapping a list row opens
 * Selected_Date_Activity for that day.
 */
package com.vellalia.WaterIntake.activities.chart;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.vellalia.WaterIntake.R;
import com.vellalia.WaterIntake.activities.Selected_Date_Activity;
import com.vellalia.WaterIntake.utility.GlobalFunction;
import com.vellalia.WaterIntake.utility.MyValueFormatter;
import com.vellalia.WaterIntake.utility.SharedPreferenceManager;
import com.vellalia.WaterIntake.utility.WaterIntakeDBHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The date-picker callbacks, onResume and setdata share state through the fields below. setdata
 * must only run after db_startdate, db_enddate and the four month and day fields describe the same
 * range.
 */
public class ChartActivity extends AppCompatActivity {

    WaterIntakeDBHelper waterIntakeDBHelper;
    GlobalFunction globalFunction;
    TextView tv_nodata,tv_heading;
    /**
     * fromdate and todate hold the dd-MM-yyyy text shown in the two date views; sdate and edate
     * hold the same text, read back from those views.
     */
    String fromdate, todate, edate, sdate;
    /**
     * These are zero-based months as DatePickerDialog delivers them, plus the picked days of
     * month. The 1-based copies that setdata receives are start_month and end_month.
     */
    int startmonth, endmonth;
    int startdate, enddate;
    /**
     * Reset to zero at the start of each setdata call.
     */
    int j = 0;
    Calendar calendar, currentCalendar;
    LineChart lineChart;
    /**
     * These three lists are filled in step from the range query in setdata: the day-of-month
     * numbers, the full yyyy-MM-dd strings, and the per-record completion percentages as text with
     * an "f" suffix.
     */
    ArrayList<Integer> date_values = new ArrayList<>();
    ArrayList<String> dateval = new ArrayList<String>();
    ArrayList<String> progress = new ArrayList<>();
    /**
     * Holds one plot value per label, in label order. setdata fills it day by day and then reads
     * it back by index to build the chart entries.
     */
    ArrayList<String> progress1 = new ArrayList<>();
    /**
     * X-axis labels: the day numbers from the start day to the end day, inclusive.
     */
    ArrayList<String> labels = new ArrayList<>();
    ArrayList<Entry> entries=new ArrayList<>();
    LinearLayout ll_add;
    RecyclerView recyclerView_data;
    RecyclerAdapter recyclerAdapter;
    /**
     * Rows shown in the list. The adapter keeps this same list object, so clearing it in setdata
     * also empties the adapter's data.
     */
    ArrayList<ChartDetail> chartDetails = new ArrayList<ChartDetail>();
    NestedScrollView scrollView;
    /**
     * Today's year, month and day, used to open each picker on the current date.
     */
    int mYear, mMonth, mDay;
    /**
     * The range bounds as dd MMM yyyy text, computed in onResume before conversion to the other
     * formats.
     */
    String from_date="";
    String to_date="";
    String TAG = ChartActivity.class.getSimpleName();
    TextView tv_end_date, tv_start_date;
    /**
     * 1-based month numbers and day numbers of the current range; these are the arguments passed
     * to setdata.
     */
    int start_month, end_month;
    int start_date, end_date;
    /**
     * Set to Calendar.DAY_OF_MONTH of today in onResume and only printed there.
     */
    int current_month;
    /**
     * yyyy-MM-dd bounds passed to the WaterIntakeDBHelper range queries. Each picker callback and
     * onResume rewrite them before calling setdata.
     */
    String db_startdate = "";
    String db_enddate = "";

    AdRequest adRequest;
    /**
     * Read in loadbannerAd to decide whether ads are shown at all.
     */
    SharedPreferenceManager sharedPreferenceManager;

    /* set custom font style */
    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the base context lets the Calligraphy library apply the custom font to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chart_activity);

        /* set color in status bar for lollipop devices*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check. The flag is
            // needed for the window to draw the status bar background in that colour.
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.bgcolor));
        }
        // The action bar takes the same colour with zero elevation, so no shadow separates it from
        // the content.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.bgcolor)));
        getSupportActionBar().setElevation(0);

        globalFunction = new GlobalFunction(ChartActivity.this);
        // Reports this screen under the class name as tag with the label "Statistics".
        globalFunction.sendAnalyticsData(TAG, "Statistics");
        tv_heading=(TextView)findViewById(R.id.tv_heading);
        // The heading requests focus, and the scroll view takes focus before its descendants, so a
        // child such as the list does not take initial focus.
        tv_heading.requestFocus();
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        scrollView = (NestedScrollView) findViewById(R.id.nestedscrollview);
        scrollView.setFocusableInTouchMode(true);
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        sharedPreferenceManager = new SharedPreferenceManager(ChartActivity.this);
        waterIntakeDBHelper = new WaterIntakeDBHelper(ChartActivity.this);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
        tv_start_date = (TextView) findViewById(R.id.tv_start_date);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);
        recyclerView_data = (RecyclerView) findViewById(R.id.recyclerview_data);
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(ChartActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView_data.setLayoutManager(mlayoutManager);
        // With nested scrolling off, the list scrolls as part of the enclosing NestedScrollView
        // instead of on its own.
        recyclerView_data.setNestedScrollingEnabled(false);

        //set title in action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.history));

        lineChart = (LineChart) findViewById(R.id.chart);

        lineChart.setDragEnabled(true);

        // An empty description string removes the chart's default description text.
        lineChart.setDescription("");

        // Only the left Y axis and a bottom X axis are drawn, and no grid lines are shown; the
        // right axis is disabled.
        lineChart.getAxisRight().setDrawGridLines(false);
        lineChart.getXAxis().setDrawGridLines(false);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        // A transparent grid background lets the background colour that setdata picks show
        // through.
        lineChart.setGridBackgroundColor(getResources().getColor(android.R.color.transparent));
        lineChart.getAxisLeft().setDrawGridLines(false);
        lineChart.getAxisRight().setDrawGridLines(false);
        lineChart.getAxisRight().setEnabled(false);


        /* on click start date */
        tv_start_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date.
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(ChartActivity.this, R.style.TimePicker,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, so 1 is added both for display and
                                // for start_month.
                                startdate = dayOfMonth;
                                startmonth = monthOfYear;
                                String dec = String.valueOf(startdate);
                                // Day and month are zero-padded to two digits so the text matches
                                // dd-MM-yyyy for parsing below; day 5 of month 3 gives "05" and
                                // "03".
                                if (startdate < 10)
                                    dec = "0" + startdate;
                                String mon = String.valueOf(monthOfYear + 1);
                                if (monthOfYear + 1 < 10)
                                    mon = "0" + mon;
                                tv_start_date.setText(dec + "-" + mon
                                        + "-" + year);
                                sdate = tv_start_date.getText().toString();
                                start_month = startmonth + 1;
                                start_date = startdate;
                                fromdate = tv_start_date.getText().toString().trim();
                                //formated the date into db date
                                SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
                                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = null;
                                try {
                                    date = inputFormat.parse(fromdate);
                                    System.out.println("Old Format :   " + inputFormat.format(date));
                                    System.out.println("New Format :   " + outputFormat.format(date));
                                } catch (ParseException e) {

                                }
                                db_startdate = outputFormat.format(date);
                                System.out.println("fromdate==" + fromdate);
                                // The chart is rebuilt with the new start bound and whatever end
                                // bound onResume or the other picker last stored.
                                setdata(start_month, end_month, start_date, end_date);
                            }
                        }, mYear, mMonth, mDay);
                // Dates after the current moment cannot be picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });

         /* on click end date */
        tv_end_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog = new DatePickerDialog(ChartActivity.this, R.style.TimePicker,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Same steps as the start picker. end_month is also 1-based, so
                                // setdata can compare it directly with start_month.
                                enddate = dayOfMonth;
                                endmonth = monthOfYear;

                                String dec = String.valueOf(enddate);
                                if (enddate < 10)
                                    dec = "0" + enddate;
                                String mon = String.valueOf(monthOfYear + 1);
                                if (monthOfYear + 1 < 10)
                                    mon = "0" + mon;

                                tv_end_date.setText(dec + "-" + mon
                                        + "-" + year);
                                edate = tv_end_date.getText().toString();
                                end_month = endmonth + 1;
                                end_date = enddate;
                                todate = tv_end_date.getText().toString().trim();
                                //formated the date into db date
                                SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
                                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = null;
                                try {
                                    date = inputFormat.parse(todate);
                                    System.out.println("Old Format :   " + inputFormat.format(date));
                                    System.out.println("New Format :   " + outputFormat.format(date));
                                } catch (ParseException e) {

                                }
                                db_enddate = outputFormat.format(date);
                                System.out.println("database formated date---"+db_enddate);
                                System.out.println("todate==" + todate);
                                // Rebuilds with the new end bound and the current start bound.
                                setdata(start_month, end_month, start_date, end_date);
                            }
                        }, mYear, mMonth, mDay);
                // Dates after the current moment cannot be picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();
            }
        });
    }

    /* method to convert a dd MMM yyyy date into dd-MM-yyyy */
    public String service_date_format(String fdate){
        // MMM is parsed with the default locale's month abbreviations, so the input must come from
        // a formatter in the same locale, as onResume's does.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date date = null;
        try {
            date = outputFormat.parse(fdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outputDate = inputFormat.format(date);
        return outputDate;
    }

     /* override onBackPressed for performing tasks when back button is pressed */
    @Override
    public void onBackPressed() {
        // overridePendingTransition takes effect when called right after the activity starts
        // finishing, so the slide-down exit replaces the default animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_nochange, R.anim.slide_down);
        finish();
    }

     /* Load banner ad */
    private void loadbannerAd() {
        // When the remove-ad preference is set, the ad container stays hidden and no ad request is
        // made.
        if (sharedPreferenceManager.get_Remove_Ad()) {
            ll_add.setVisibility(View.GONE);
        } else {

            final AdView mAdView = (AdView) findViewById(R.id.adView);
            adRequest = new AdRequest.Builder().build();
            // Start loading the ad in the background.
            mAdView.loadAd(adRequest);
            // The container is shown only after an ad has loaded and is hidden if loading fails,
            // so no empty ad space is left on screen.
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
     * Returns the lowercase hexadecimal MD5 digest of the string's bytes in the platform default
     * charset, or an empty string if MD5 is not available.
     */
    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0 to 255, and padding keeps each
                // byte at two characters: a byte of 10 gives "a", padded to "0a". The 16 digest
                // bytes therefore give 32 characters.
                String s = Integer.toHexString(bytes[i] & 0xFF);
                while (s.length() < 2)
                    s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    //custom adapter class
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
        /**
         * The context must be an AppCompatActivity, because the row click handler casts it to
         * apply a transition.
         */
        private Context context = null;
        ArrayList<ChartDetail> songs = new ArrayList<>();
        private LayoutInflater layoutInflater;

        /**
         * Keeps the caller's list itself, so later changes to that list appear at the next bind.
         */
        public RecyclerAdapter(Context context, ArrayList<ChartDetail> songs) {
            this.songs = songs;
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
            System.out.println("songs length==" + this.songs.size());
            notifyDataSetChanged();

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is inflated from custom_recyclerview without attaching it to the parent;
            // the RecyclerView attaches rows itself.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_recyclerview, parent, false);
            ViewHolder vh = new ViewHolder(v); // pass the view to View Holder
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final ChartDetail mDetail = songs.get(position);
            String waterunit = songs.get(position).getWaterunit();
            // Stored dates are yyyy-MM-dd and are shown as dd-MM-yyyy.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy");
            Date date = null;
            try {
                date = inputFormat.parse(mDetail.getDate());
                System.out.println("Old Format :   " + inputFormat.format(date));
                System.out.println("New Format :   " + outputFormat.format(date));
            } catch (ParseException e) {

            }
            String outputDate = outputFormat.format(date);
            holder.tv_date.setText(outputDate);
            // A tab separates each amount from the row's water unit.
            holder.tv_completed_ml.setText(mDetail.getCompletedml() + "\t" + waterunit);
            holder.tv_total_ml.setText(mDetail.getTotalml() + "\t" + waterunit);

            // Tapping the date area opens Selected_Date_Activity with the stored yyyy-MM-dd date
            // as the "date" extra, and the new screen slides up.
            holder.ll_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChartActivity.this, Selected_Date_Activity.class);
                    intent.putExtra("date", mDetail.getDate());
                    startActivity(intent);
                    ((AppCompatActivity) context).overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
                }
            });
        }


        @Override

        public int getItemCount() {
            // A null list reports zero rows.
            return songs != null ? songs.size() : 0;
        }


        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        protected class ViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_date;
            public TextView tv_date;
            public TextView tv_total_ml;
            public TextView tv_completed_ml;


            /**
             * Looks up the row's views once per inflated row, so binding does not search the
             * layout again.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ll_date = (LinearLayout) itemView.findViewById(R.id.ll_date);
                tv_date = (TextView) itemView.findViewById(R.id.tv_date);
                tv_total_ml = (TextView) itemView.findViewById(R.id.tv_total_ml);
                tv_completed_ml = (TextView) itemView.findViewById(R.id.tv_completed_ml);

            }
        }

    }


    /**
     * Rebuilds the chart and list for the current range. The range is plotted only when start and
     * end fall in the same month; otherwise the axes, legend and list are hidden and the no-data
     * text is shown. The month and day arguments are 1-based, while the queries read the
     * db_startdate and db_enddate fields.
     */
    public void setdata(int startmonth, int endmonth, int startdate, int enddate) {

        j = 0;
        if (startmonth == endmonth) {
            // Each row of the range query is read by position: index 1 is the yyyy-MM-dd date, and
            // indexes 2 and 3 feed the percentage.
            Cursor cursor1 = waterIntakeDBHelper.getRecordsbydate(db_startdate,db_enddate);

            if (cursor1 != null) {
                System.out.println("cursor count---"+cursor1.getCount());
                progress.clear();
                date_values.clear();
                dateval.clear();

                if (cursor1 != null) {
                    if (cursor1.moveToFirst()) {
                        do {
                            String column1 = cursor1.getString(0);
                            String column2 = cursor1.getString(1);
                            String column3 = cursor1.getString(2);
                            String column4 = cursor1.getString(3);

                            // Splitting the yyyy-MM-dd string gives year, month and day. The day
                            // part parses to an int without its leading zero, so "07" becomes 7.
                            String[] aStr = column2.split("-");
                            String year = aStr[0];
                            String month = aStr[1];
                            String date = aStr[2];
                            System.out.println("date===" + date + "month==" + month + "year==" + year);

                            // Completion percentage with integer division. With index 2 = 2000 and
                            // index 3 = 1500, 1500 * 100 / 2000 = 75, stored as "75f".
                            int pro = (Integer.parseInt(column4) * 100 / Integer.parseInt(column3));
                            String pro1 = String.valueOf(pro) + "f";
                            progress.add(pro1);
                            System.out.println("progress===" + pro);
                            date_values.add(Integer.parseInt(date));
                            dateval.add(column2);

                        } while (cursor1.moveToNext());


                    }
                    cursor1.close();

                }

                lineChart.setBackgroundColor(getResources().getColor(R.color.white));
                // The chart is built only if the range query produced at least one row.
                if (date_values.size() != 0 && progress.size() != 0) {
                    labels.clear();
                    entries.clear();
                    progress1.clear();

                    // Adds one label and one plot value per day from startdate to enddate
                    // inclusive. For a range from day 1 to day 5, the labels are "1" to "5", and a
                    // day without a record plots 0.0.
                    for (int i = startdate; i <= enddate; i++) {
                        labels.add(String.valueOf(i));
                        if (date_values.contains(i)) {
                            // HashSets remove duplicate days and duplicate date strings, so each
                            // day and each distinct date is checked once. Set order is
                            // unspecified, but matching is by value, so order does not change
                            // which date matches.
                            HashSet<Integer> hs = new HashSet<>();
                            hs.addAll(date_values);
                            List<Integer> uniquelist = new ArrayList<>(hs);
                            System.out.println("uniquelist--" + uniquelist.size());
                            for (int j = 0; j < uniquelist.size(); j++) {
                                if (Integer.parseInt(uniquelist.get(j).toString()) == i) {
                                    HashSet<String> hs1 = new HashSet<>();
                                    hs1.addAll(dateval);
                                    List<String> uniquedate = new ArrayList<>(hs1);

                                    for (int k = 0; k < uniquedate.size(); k++) {
                                        String pro=uniquedate.get(k).toString();
                                        String[] aStr = pro.split("-");
                                        String year = aStr[0];
                                        String month = aStr[1];
                                        String d = aStr[2];
                                        // compare the day without leading zeros
                                        if (d.replaceFirst("^0+(?!$)", "").equals(uniquelist.get(j).toString())) {
                                            // Each row of this per-date query adds one plot value
                                            // for the current day.
                                            Cursor cursor = waterIntakeDBHelper.getChartValuesbydate(uniquedate.get(k));
                                            if (cursor != null && cursor.moveToFirst()) {
                                                do {
                                                    String column1 = cursor.getString(0);
                                                    String column2 = cursor.getString(1);
                                                    String column3 = cursor.getString(2);
                                                    String column4 = cursor.getString(3);
                                                    String column5 = cursor.getString(4);
                                                    String column6 = cursor.getString(5);
                                                    String column7 = cursor.getString(6);

                                                    // Same percentage formula, capped at 100: an intake
                                                    // of 2500 against 2000 gives 125, which is plotted
                                                    // as 100.
                                                    int pro1 = (Integer.parseInt(column4) * 100 / Integer.parseInt(column3));
                                                    String progresspercentage1 = "";
                                                    if (pro1 > 100) {
                                                        progresspercentage1 = "100f";
                                                    } else {
                                                        progresspercentage1 = String.valueOf(pro1) + "f";
                                                    }

                                                    progress1.add(progresspercentage1);


                                                } while (cursor.moveToNext());
                                            }
                                            cursor.close();
                                        }
                                    }


                                }
                            }
                        } else {
                            // Days with no record plot as zero, so progress1 stays aligned with
                            // labels.
                            progress1.add(String.valueOf(0.0F));
                        }
                    }
                    // Entry takes the value first and the x index second. The i-th label gets the
                    // i-th plot value, parsed from text such as "75f", which Float.parseFloat
                    // accepts as 75.0.
                    int m = 0;
                    for (int i = 0; i < labels.size(); i++) {
                        entries.add(new Entry(Float.parseFloat(progress1.get(m)),i));
                        m++;
                    }
                    System.out.println("progress size=="+progress1.size());
                    // The dataset legend reads "# " followed by the localized date string.
                    LineDataSet dataset = new LineDataSet(entries,
                            "# "+getResources().getString(R.string.date));
                    dataset.setColor(getResources().getColor(R.color.colorPrimary));
                    dataset.setFillColor(getResources().getColor(R.color.colorPrimary));

                    LineData data = new LineData(labels,dataset);
                    // Point value text goes through MyValueFormatter, and tap highlighting is
                    // turned off.
                    data.setValueFormatter(new MyValueFormatter());
                    data.setHighlightEnabled(false);
                    dataset.setFillAlpha(255);
                    // Draws a cubic-smoothed line with a fully opaque fill in the primary colour.
                    dataset.setDrawCubic(true);
                    dataset.setCircleColor(getResources().getColor(R.color.skyblue));
                    dataset.setDrawFilled(true);

                    // The list rows come from a second range query. Each row's date at index 1 is
                    // passed to getLastrecordbydate, and that row's columns build a ChartDetail.
                    Cursor cursor_chart = waterIntakeDBHelper.getAllChartRecords(db_startdate,db_enddate);
                    if (cursor_chart != null) {
                        chartDetails.clear();
                        if (cursor_chart.moveToFirst()) {
                            do {
                                String column1 = cursor_chart.getString(0);
                                String column2 = cursor_chart.getString(1);
                                String column3 = cursor_chart.getString(2);
                                String column4 = cursor_chart.getString(3);
                                String column5 = cursor_chart.getString(4);
                                String column6 = cursor_chart.getString(5);
                                String column7 = cursor_chart.getString(6);
                                String column8 = cursor_chart.getString(7);

                                Cursor cursor_date = waterIntakeDBHelper.getLastrecordbydate(column2);
                                if (cursor_date != null) {
                                    if (cursor_date.moveToFirst()) {

                                        do {
                                            String column9 = cursor_date.getString(0);
                                            String column10 = cursor_date.getString(1);
                                            String column11 = cursor_date.getString(2);
                                            String column12 = cursor_date.getString(3);
                                            String column13 = cursor_date.getString(4);
                                            String column14 = cursor_date.getString(5);
                                            String column15 = cursor_date.getString(6);


                                            // The values at indexes 2 and 3 of the per-date row
                                            // are passed in swapped order, so a change to either
                                            // the query's columns or ChartDetail's parameters must
                                            // keep this mapping in step.
                                            chartDetails.add(
                                                    new ChartDetail(
                                                            column9,
                                                            column10,
                                                            column12,
                                                            column11,
                                                            column13,
                                                            column14,
                                                            column15));

                                        } while (cursor_date.moveToNext());
                                    }
                                    cursor_date.close();

                                }

                            } while (cursor_chart.moveToNext());

                        }
                        cursor_chart.close();
                    }

                    // Sets the data, then animates the Y values in over 2000 ms.
                    lineChart.setData(data);
                    lineChart.animateY(2000);
                    // A new adapter is attached on each rebuild, wrapping the shared chartDetails
                    // list.
                    recyclerAdapter = new RecyclerAdapter(ChartActivity.this, chartDetails);
                    recyclerView_data.setAdapter(recyclerAdapter);

                    // The no-data text still shows when the chart has values but the list query
                    // returned no rows.
                    if (chartDetails.size() != 0) {
                        tv_nodata.setVisibility(View.GONE);
                    } else {
                        tv_nodata.setVisibility(View.VISIBLE);
                    }
                    lineChart.getAxisLeft().setEnabled(true);
                    lineChart.getAxisRight().setEnabled(false);
                    lineChart.getXAxis().setEnabled(true);
                    lineChart.getLegend().setEnabled(true);
                    lineChart.invalidate();
                    lineChart.setNoDataText("");
                    lineChart.setBackgroundColor(getResources().getColor(R.color.white));
                    recyclerView_data.setVisibility(View.VISIBLE);
                } else {

                    // Range rows exist but none were plottable: axes, legend and list are hidden,
                    // and the chart takes the page background colour.
                    lineChart.setNoDataText("");
                    lineChart.setBackgroundColor(getResources().getColor(R.color.bgcolor));
                    recyclerView_data.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                    lineChart.getAxisLeft().setEnabled(false);
                    lineChart.getAxisRight().setEnabled(false);
                    lineChart.getXAxis().setEnabled(false);
                    lineChart.getLegend().setEnabled(false);
                    System.out.println("chart values data----" + String.valueOf(lineChart.getData()));
                    // labels is cleared only on the plotting path, so a non-empty list means an
                    // earlier call set chart data that must now be removed.
                    if (labels.size() != 0) {
                        lineChart.clearValues();
                    }
                    lineChart.invalidate();
                    lineChart.setNoDataText("");
                }
            } else {
                // A null cursor from the range query leads to the same hidden state as an empty
                // result.
                lineChart.setNoDataText("No data available");
                lineChart.setBackgroundColor(getResources().getColor(R.color.bgcolor));
                recyclerView_data.setVisibility(View.GONE);
                tv_nodata.setVisibility(View.VISIBLE);
                lineChart.getAxisLeft().setEnabled(false);
                lineChart.getAxisRight().setEnabled(false);
                lineChart.getXAxis().setEnabled(false);
                lineChart.getLegend().setEnabled(false);
                System.out.println("chart values data----" + String.valueOf(lineChart.getData()));
                if (labels.size() != 0) {
                    lineChart.clearValues();
                }
                lineChart.invalidate();
                lineChart.setNoDataText("");

            }
        } else {

            // Ranges that span different months are not plotted; the same hidden state is used.
            recyclerView_data.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
            lineChart.getAxisLeft().setEnabled(false);
            lineChart.getAxisRight().setEnabled(false);
            lineChart.getXAxis().setEnabled(false);
            lineChart.getLegend().setEnabled(false);
            System.out.println("chart values data----" + String.valueOf(lineChart.getData()));
            if (labels.size() != 0) {
                lineChart.clearValues();
            }
            lineChart.invalidate();
            lineChart.setNoDataText("");
            lineChart.setBackgroundColor(getResources().getColor(R.color.bgcolor));
        }


    }




    @Override
    public void onResume() {
        super.onResume();
        /* get first date of the month */
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        System.out.println("first date==" + calendar.getTime());
        // Both bounds are formatted as dd MMM yyyy, then service_date_format turns them into
        // dd-MM-yyyy text for display and for splitting into day, month and year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
         from_date = sdf.format(calendar.getTime());
        System.out.println("first formatted date => "+from_date);
        fromdate = service_date_format(from_date);
        String pro2[] = fromdate.split("-");
        String d1 = pro2[0];
        String m1 = pro2[1];
        String y1 = pro2[2];

        /* end date is today */
        currentCalendar = Calendar.getInstance();
        to_date = sdf.format(currentCalendar.getTime());
        current_month = currentCalendar.get(Calendar.DAY_OF_MONTH);
        System.out.println("current month--" + current_month);
        System.out.println("today date-==" + to_date);

        todate = service_date_format(to_date);
        String pro1[] = todate.split("-");
        String d2 = pro1[0];
        String m2 = pro1[1];
        String y2 = pro1[2];


        tv_start_date.setText(fromdate);
        // The dd MMM yyyy strings are also parsed again and written as yyyy-MM-dd to give
        // db_startdate and db_enddate.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = inputFormat.parse(from_date);
            System.out.println("Old Format :   " + inputFormat.format(date));
            System.out.println("New Format :   " + outputFormat.format(date));
        } catch (ParseException e) {

        }
         db_startdate = outputFormat.format(date);

        tv_end_date.setText(todate);
        // The end bound is parsed with inputFormat (dd MMM yyyy) and written with mInputFormat
        // (yyyy-MM-dd).
        SimpleDateFormat mInputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date mdate = null;
        try {
            mdate = inputFormat.parse(to_date);
            System.out.println("Old Format :   " + inputFormat.format(mdate));
            System.out.println("New Format :   " + mInputFormat.format(mdate));
        } catch (ParseException e) {

        }
         db_enddate = mInputFormat.format(mdate);
        System.out.println("database start  formated date---"+db_startdate);
        System.out.println("database end  formated date---"+db_enddate);

        // Both bounds lie in the current month, so start_month equals end_month and setdata plots
        // the default range.
        start_month = Integer.parseInt(m1);
        end_month = Integer.parseInt(m2);


        start_date = Integer.parseInt(d1);
        end_date = Integer.parseInt(d2);


        // An ad is requested on every resume. setdata runs last because it needs all the range
        // fields above.
        loadbannerAd();
        setdata(start_month, end_month, start_date, end_date);

    }


    /* called on onCreateOptionsMenu*/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The shared main menu is reused with its info and add items hidden.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_info).setVisible(false);
        menu.findItem(R.id.action_add).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    /* called when Menu Item is selected */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button goes through onBackPressed, so it uses the same
            // slide-down exit.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
