/*
 * Robolectric tests open the city picker activity with a "trafficType" extra and check how it
 * lists and returns cities. The train type (2) is driven three ways: a row in the lettered list, a
 * hot-city grid cell, or a search hit; each must finish the activity with the name in the result's
 * "city" extra. The flight types load their lists only after the shared Backend is started and
 * logged in. The helpers open the activity, find its list, poll background work with await, and
 * read the rows on screen.
 */
package com.tellalor.ticket.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.tellalor.ticket.Backend;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.citylist.CityPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    private static CityPickerActivity open(int trafficType) {
        Intent intent = new Intent().putExtra("trafficType", trafficType);
        // setup() runs the activity through create, start and resume, so its views exist before
        // the test looks them up.
        return Robolectric.buildActivity(CityPickerActivity.class, intent).setup().get();
    }

    private static RecyclerView list(Activity picker) {
        // The list is assumed to be child 0 of the indexable layout; if that layout's child order
        // changes, this cast fails.
        return (RecyclerView) ((ViewGroup) picker.findViewById(R.id.indexableLayout)).getChildAt(0);
    }

    /** Lets background work (OkHttp, file and download threads) finish until done holds. */
    public static void await(BooleanSupplier done) {
        // A 10-second wall-clock cap ends the loop either way, and the assert after it turns a
        // timeout into a test failure instead of a hang.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Backend.settle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The texts of the rows on screen, top down. */
    private static List<String> rowTexts(RecyclerView list) {
        // Idling the main looper runs pending layout passes, so the list has child views to read.
        shadowOf(getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A bare TextView is read as a letter row, a row holding tv_city_name as a city, and
            // anything else is reported as "header". The first test expects "header", "B", "北京".
            texts.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : row.findViewById(R.id.tv_city_name) != null ? ((TextView) row.findViewById(R.id.tv_city_name)).getText().toString() : "header");
        }
        return texts;
    }

    @Test
    public void pickTrainCityFromLettersHotCitiesOrSearch() {
        // trafficType 2, as TrainSearchTravelActivity and HotelActivity open it: the asset's 17 cities under 12 letters
        CityPickerActivity picker = open(2);
        RecyclerView list = list(picker);
        // 1 header row, 12 letter rows and 17 city rows give 30 items.
        await(() -> list.getAdapter().getItemCount() == 1 + 12 + 17);
        assertEquals(List.of("header", "B", "北京", "C", "成都"), rowTexts(list).subList(0, 5));

        // Child 2 is 北京, going by the order asserted just above: the header at 0 and "B" at 1.
        list.getChildAt(2).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("北京", shadowOf(picker).getResultIntent().getStringExtra("city"));

        // A fresh picker is opened because the first one has already finished with a result.
        CityPickerActivity hotPicker = open(2);
        await(() -> list(hotPicker).getAdapter().getItemCount() > 1);
        shadowOf(getMainLooper()).idle();
        GridView hot = hotPicker.findViewById(R.id.item_header_city_gridview);
        // Grid position 1 is expected to return 上海.
        hot.performItemClick(null, 1, 1);
        assertEquals("上海", shadowOf(hotPicker).getResultIntent().getStringExtra("city"));

        picker = open(2);
        // Holds an effectively final copy for the lambda, because picker is reassigned.
        CityPickerActivity searching = picker;
        await(() -> list(searching).getAdapter().getItemCount() > 1);
        EditText search = picker.findViewById(R.id.ed_search);
        search.performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.ll_search).getVisibility());
        RecyclerView hits = picker.findViewById(R.id.rv_search);
        search.setText("州");
        // "州" is expected to match 4 cities, and clearing the text is expected to empty the hits
        // instead of listing every city.
        assertEquals(4, hits.getAdapter().getItemCount());
        search.setText("");
        assertEquals(0, hits.getAdapter().getItemCount());
        search.setText("拉萨");
        assertEquals(0, hits.getAdapter().getItemCount());
        search.setText("杭");
        // Idles so the hit rows are laid out before getChildAt(0) reads them.
        shadowOf(getMainLooper()).idle();
        hits.getChildAt(0).findViewById(R.id.tv_city_name).performClick();
        assertEquals("杭州", shadowOf(picker).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void flightCityListsComeFromServer() {
        // The flight lists are fetched from the server, so the backend must be running and logged
        // in before either picker opens.
        Backend.start();
        Backend.login("zhangwei");
        RecyclerView domestic = list(open(0));
        // Type 0 expects 1 header, 9 letters and 10 cities, 20 items in all. Type 1 expects 1 + 4
        // + 5 = 10.
        await(() -> domestic.getAdapter().getItemCount() == 1 + 9 + 10);
        RecyclerView international = list(open(1));
        await(() -> international.getAdapter().getItemCount() == 1 + 4 + 5);
    }
}
