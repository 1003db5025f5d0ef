/*
 * Tests DisplayWarpWeftInfo started with an empty intent. Each add button opens a dialog; OK
 * appends a row built from the typed fields to that button's list, and Cancel appends nothing.
 * DetailsPage only has to start with its layout in place.
 */
package com.dralafen.fabriccosting.Activities;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dralafen.fabriccosting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dralafen.fabriccosting.Activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** DisplayWarpWeftInfo's dialogs, and DetailsPage. */
@RunWith(RobolectricTestRunner.class)
public class DisplayWarpWeftInfoTest {

    @Test
    public void okAddsTheTypedEntryToItsListAndCancelAddsNothing() {
        DisplayWarpWeftInfo page = start(DisplayWarpWeftInfo.class, new Intent());
        ListView warps = page.findViewById(R.id.llWarp);
        ListView wefts = page.findViewById(R.id.llWeft);
        // the buttons sit just above their lists and call WarpbuttonClicked / WeftButtonClicked
        ((ViewGroup) warps.getParent()).getChildAt(0).performClick();
        // The warp dialog has count and rate fields, and their text shows up in the matching
        // fields of the new row.
        View form = dialog().getWindow().getDecorView();
        type(form, R.id.WarpCount, "40");
        type(form, R.id.WarpRate, "250");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, warps.getCount());
        assertEquals("40", text(row(warps, 0), R.id.etWarpCount));
        assertEquals("250", text(row(warps, 0), R.id.etWarpRate));

        ((ViewGroup) wefts.getParent()).getChildAt(2).performClick();
        type(dialog().getWindow().getDecorView(), R.id.WeftCount, "30");
        // Cancelling after typing leaves the weft list empty, so the same input confirmed on a
        // second opening must become the list's only row.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, wefts.getCount());
        ((ViewGroup) wefts.getParent()).getChildAt(2).performClick();
        type(dialog().getWindow().getDecorView(), R.id.WeftCount, "30");
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("30", text(row(wefts, 0), R.id.etWeftCount));
    }

    @Test
    public void detailsPageOpens() {
        DetailsPage page = start(DetailsPage.class, new Intent());
        assertFalse(page.isFinishing());
        // One child under the content frame means a layout was set.
        assertEquals(1, ((ViewGroup) page.findViewById(android.R.id.content)).getChildCount());
    }
}
