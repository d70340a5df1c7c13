/*
 * Converts a Gregorian date, picked from three drop-down lists, into an Umm al-Qura Hijri date,
 * and shows both dates with the Arabic weekday name. onCreate loads the string arrays, fills one
 * list view per field, builds a popup around each list and wires the buttons. Each popup's item
 * listener writes its pick into shared fields (year value, month index, day number and a per-list
 * pick count), labels its button and closes itself. The convert button reads those fields only
 * after every list has been picked at least once.
 */
package com.myapp.madroid.hijricalender;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class m_hActivity extends AppCompatActivity {
    Typeface font;
    Typeface face;
    Button btn_m_years;
    Button btn_m_months;
    Button btn_m_days;
    Button btn_conversion2;
    GregorianCalendar gCal;
    Calendar uCal;
    TextView txt_11;
    TextView txt_22;
    TextView txt_33;
    TextView txt_44;
    TextView txt_55;
    TextView txt_new;
    String[] miladi_years;
    String[] miladi_months;
    String[] miladi_days;

    PopupWindow popupWindowYears;
    PopupWindow popupWindowMonths;
    PopupWindow popupWindowDays;
    ArrayList listYears = new ArrayList();
    ArrayList listMonths = new ArrayList();
    ArrayList listDays = new ArrayList();
    ListView lv_years;
    ListView lv_months;
    ListView lv_days;

    /**
     * Each count is only ever incremented, so once a list has been picked its count stays at least
     * one, and the conversion check keeps passing from then on.
     */
    int yearFlag = 0;
    int monthFlag = 0;
    int dayFlag = 0;
    int yearPos;
    int monthPos;
    /**
     * dayPos holds the day number (list position plus one). monthPos holds the zero-based list
     * index, which the conversion switch maps to a calendar month.
     */
    int dayPos;
    int selectedYear;
    String[] hijri_months;
    String h_month;
    String m_month;
    String dayOfWeek;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_h);

        /**
         * Load the newly-created AdRequest into the adView.
         */
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        adView.loadAd(adRequest);
        /**
         * Create the first custom font, used by the buttons and the result texts
         */
        font = Typeface.createFromAsset(getAssets(), "shahd.ttf");
        /**
         * Create the second custom font, used by the date titles
         */
        face = Typeface.createFromAsset(getAssets(), "decorative.ttf");
        /**
         * Initialize  btn name (y,m,d)
         */
        btn_m_years = findViewById(R.id.btn_m_year);
        btn_m_months = findViewById(R.id.btn_m_month);
        btn_m_days = findViewById(R.id.btn_m_day);
        btn_conversion2 = findViewById(R.id.btn_h_m_conversion2);
        btn_conversion2.setTypeface(font);
        /**
         * set font for the rest btns
         *
         */
        btn_m_years.setTypeface(font);
        btn_m_months.setTypeface(font);
        btn_m_days.setTypeface(font);
        /**
         * initialize textviews and assign values
         */
        txt_11 = findViewById(R.id.txt_h_m_11);
        txt_11.setText("التاريخ الميلادي");
        txt_11.setTypeface(face);
        txt_22 = findViewById(R.id.txt_h_m_22);
        txt_22.setTypeface(font);
        txt_new = findViewById(R.id.txt_m_h_new);
        txt_new.setTypeface(font);
        txt_33 = findViewById(R.id.txt_h_m_33);
        txt_33.setText("يوافق");
        txt_33.setTypeface(font);
        txt_44 = findViewById(R.id.txt_h_m_44);
        txt_44.setText("التاريخ الهجري");
        txt_44.setTypeface(face);
        txt_55 = findViewById(R.id.txt_h_m_55);
        txt_55.setTypeface(font);

        // These names are looked up by the Hijri calendar's month field at conversion time. The
        // array must be ordered from the first Hijri month and have an entry for every value that
        // field returns.
        hijri_months = getResources().getStringArray(R.array.hijri_months);
        /**
         * pop up window for years, months and days
         */
        miladi_years = getResources().getStringArray(R.array.miladi_year);
        // Each adapter wraps the same ArrayList object that the loops below fill. No popup is
        // shown until a button is tapped, so the added items are already present on first display
        // without any notify call.
        lv_years = new ListView(this);
        ArrayAdapter aa_years = new ArrayAdapter(this, android.R.layout.simple_list_item_1, listYears);
        lv_years.setAdapter(aa_years);

        miladi_months = getResources().getStringArray(R.array.miladi_months);
        lv_months = new ListView(this);
        ArrayAdapter aa_months = new ArrayAdapter(this, android.R.layout.simple_list_item_1, listMonths);
        lv_months.setAdapter(aa_months);

        miladi_days = getResources().getStringArray(R.array.days);
        lv_days = new ListView(this);
        ArrayAdapter aa_days = new ArrayAdapter(this, android.R.layout.simple_list_item_1, listDays);
        lv_days.setAdapter(aa_days);

        // The three loops copy the resource arrays into the lists in order, so a list position
        // equals the index into the matching array, which the item listeners rely on.
        for (int i = 0; i < miladi_years.length; i++){
            listYears.add(miladi_years[i]);
        }
        for (int j = 0; j < miladi_months.length; j++){
            listMonths.add(miladi_months[j]);
        }
        for (int k = 0; k < miladi_days.length; k++){
            listDays.add(miladi_days[k]);
        }
        // These calls must come after the list views are created, because each method attaches its
        // item listener to one of them. The listeners dismiss through these fields, which are
        // assigned here, before any item can be clicked.
        popupWindowYears = popupWindowYears();
        popupWindowDays = popupWindowDays();
        popupWindowMonths = popupWindowMonths();

        /**
         * set on click listeners for each button
         */
        btn_m_years.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup opens anchored just below the tapped button.
                popupWindowYears.showAsDropDown(v);
            }
        });
        btn_m_months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowMonths.showAsDropDown(v);
            }
        });
        btn_m_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDays.showAsDropDown(v);
            }
        });

        btn_conversion2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three counts must be non-zero; otherwise the else branch asks the user to
                // complete the data, and no calendar is built.
                if (yearFlag >= 1 && monthFlag >= 1 && dayFlag >= 1) {
                    switch (monthPos) {
                        case 0:
                            // GregorianCalendar is lenient by default, so a day past the month's
                            // end, such as 31 in April, rolls into the next month; such a date is
                            // refused after the switch.
                            gCal = new GregorianCalendar(selectedYear, Calendar.JANUARY, dayPos);
                            break;
                        case 1:
                            gCal = new GregorianCalendar(selectedYear, Calendar.FEBRUARY, dayPos);
                            break;
                        case 2:
                            gCal = new GregorianCalendar(selectedYear, Calendar.MARCH, dayPos);
                            break;
                        case 3:
                            gCal = new GregorianCalendar(selectedYear, Calendar.APRIL, dayPos);
                            break;
                        case 4:
                            gCal = new GregorianCalendar(selectedYear, Calendar.MAY, dayPos);
                            break;
                        case 5:
                            gCal = new GregorianCalendar(selectedYear, Calendar.JUNE, dayPos);
                            break;
                        case 6:
                            gCal = new GregorianCalendar(selectedYear, Calendar.JULY, dayPos);
                            break;
                        case 7:
                            gCal = new GregorianCalendar(selectedYear, Calendar.AUGUST, dayPos);
                            break;
                        case 8:
                            gCal = new GregorianCalendar(selectedYear, Calendar.SEPTEMBER, dayPos);
                            break;
                        case 9:
                            gCal = new GregorianCalendar(selectedYear, Calendar.OCTOBER, dayPos);
                            break;
                        case 10:
                            gCal = new GregorianCalendar(selectedYear, Calendar.NOVEMBER, dayPos);
                            break;
                        case 11:
                            gCal = new GregorianCalendar(selectedYear, Calendar.DECEMBER, dayPos);
                            break;

                    }
                    // With lenient fields, 29 February 2023 becomes 1 March. DAY_OF_MONTH then
                    // reads 1, which is not 29, so the toast shows and the method returns before
                    // any text changes.
                    if (gCal.get(Calendar.DAY_OF_MONTH) != dayPos) {
                        Toast.makeText(m_hActivity.this, "هذا اليوم غير موجود في هذا الشهر", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The Hijri calendar is set to the same instant as the Gregorian one, so its
                    // fields yield the Hijri day, month and year of the chosen date.
                    uCal = new UmmalquraCalendar();
                    uCal.setTime(gCal.getTime());
                    // The Gregorian line shows the day number, the month name as listed in the
                    // month array, and the year.
                    txt_22.setText(dayPos + " / " + m_month + " / " + selectedYear);
                    // The month field is used directly as an array index to turn the Hijri month
                    // number into its name.
                    h_month = hijri_months[uCal.get(Calendar.MONTH)];

                    txt_55.setText(uCal.get(Calendar.DAY_OF_MONTH) + "/" + h_month + "/" + uCal.get(Calendar.YEAR));
                    // The formatter starts with an empty pattern and an Arabic locale, is given
                    // the Hijri calendar, and is then switched to the full weekday-name pattern.
                    // The weekday of an instant is the same in both calendars.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("",new Locale("ar"));
                    dateFormat.setCalendar(uCal);
                    dateFormat.applyPattern("EEEE");
                    dayOfWeek = dateFormat.format(uCal.getTime());
                    txt_new.setText(dayOfWeek);


                } else {
                    // This is reached whenever at least one of the three lists has never been
                    // picked.
                    Toast.makeText(m_hActivity.this, "من فضلك اكمل البيانات", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_m_h, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // The settings item is consumed here but triggers no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    public PopupWindow popupWindowYears() {
        // Each popup method has the same shape: attach a selection listener to its list view, then
        // build a focusable popup that wraps to the list's size with the list as its content.
        PopupWindow popupWindow = new PopupWindow(this);
        lv_years.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                yearFlag++;
                yearPos = position;
                // Year entries must be plain decimal numbers; anything else makes parseInt throw
                // inside the click handler.
                selectedYear = Integer.parseInt(miladi_years[position]);
                btn_m_years.setText("" + selectedYear);

                popupWindowYears.dismiss();

            }
        });
        // A focusable popup receives the list's touches and key events. Together with the
        // background drawable, this lets a tap outside the window dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.awwww));
        popupWindow.setContentView(lv_years);
        return popupWindow;
    }

    public PopupWindow popupWindowMonths() {
        PopupWindow popupWindow = new PopupWindow(this);
        lv_months.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                monthFlag++;
                monthPos = position;
                // The month name is kept for the Gregorian result line, and monthPos is kept for
                // the conversion switch, which expects positions 0 to 11 in January-to-December
                // order.
                m_month = miladi_months[position];
                btn_m_months.setText(miladi_months[position]);

                popupWindowMonths.dismiss();

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.awwww));
        popupWindow.setContentView(lv_months);
        return popupWindow;
    }

    public PopupWindow popupWindowDays() {
        PopupWindow popupWindow = new PopupWindow(this);
        lv_days.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dayFlag++;
                // Position 0 is stored as day 1, so position 30 becomes day 31. That value goes
                // straight into the GregorianCalendar constructor and into the validity check.
                dayPos = position + 1;
                btn_m_days.setText(miladi_days[position]);

                // Dismissing through the field closes the popup built by this method, because
                // onCreate stored its return value there.
                popupWindowDays.dismiss();

            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.awwww));
        popupWindow.setContentView(lv_days);
        return popupWindow;
    }


}
