/*
 * Tests the launcher list. With no costing file it has no rows and still offers New Quality; with
 * a file it shows one row per top-level key, in file order, with the name and a construction line.
 */
package com.dralafen.fabriccosting.Activities;

import android.widget.ListView;

import com.dralafen.fabriccosting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dralafen.fabriccosting.Activities.Screens.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QualitiesListTest {

    /**
     * Two qualities; "011" has an empty Warp array and a decimal reed.
     */
    static final String TWO_QUALITIES = "{\"01\":{\"QualityName\":\"Poplin\",\"Reed\":60,\"Pick\":52,"
            + "\"Warp\":[{\"Count\":\"40\"},{\"Count\":\"30\"}],\"Weft\":[{\"Count\":\"30\"}]},"
            + "\"011\":{\"QualityName\":\"Cambric\",\"Reed\":80.5,\"Pick\":60,\"Warp\":[],\"Weft\":[{\"Count\":\"40\"}]}}";

    @Test
    public void startWithoutCostingFileListsNothing() {
        QualitiesList screen = launch();
        assertEquals(0, ((ListView) screen.findViewById(R.id.lvQualities)).getCount());
        assertEquals("New Quality", text(screen.getWindow().getDecorView(), R.id.btnNewQuality));
    }

    @Test
    public void startListsEachSavedQualityWithItsConstruction() throws Exception {
        writeCosting(TWO_QUALITIES);
        ListView list = launch().findViewById(R.id.lvQualities);
        assertEquals(2, list.getCount());
        assertEquals("Poplin", text(row(list, 0), R.id.tvvFileName));
        assertEquals("60 * 52 / 40 * 30", text(row(list, 0), R.id.tvvReed));
        assertEquals("Cambric", text(row(list, 1), R.id.tvvFileName));
        // The line reads reed * pick / warp * weft. Cambric's empty warp leaves a blank before the
        // spaced asterisk, and its reed keeps the .5.
        assertEquals("80.5 * 60 /  * 40", text(row(list, 1), R.id.tvvReed));
    }
}
