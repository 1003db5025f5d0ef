/*
 * Exercises DisplayConstruction under Robolectric the way a user reaches it. Before every test the
 * costing file is rewritten from the example, the qualities list is launched and a row is tapped,
 * so a row position picks a saved key in file order. Tests then read the form, edit rows,
 * calculate, save, delete or go back, and compare the costing file with saved. Because the file is
 * rewritten each time, one test's saves and deletes never reach the next.
 */
package com.dralafen.fabriccosting.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.dralafen.fabriccosting.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import static com.dralafen.fabriccosting.Activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Saved qualities, from README's example costing file as ConstructionPage's Save wrote it: "01" is
 * ConstructionPageTest's quality, "011" a "Tara" one with one warp and two weft rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DisplayConstructionTest {

    /**
     * The example file's text, trimmed. It seeds the costing file and is the baseline that saves
     * and deletes are compared against; readCosting also trims, so an unchanged file compares
     * equal.
     */
    String saved;

    @Before
    public void costingFile() throws Exception {
        // The path is relative to the working directory of the test run, and UTF-8 matches how
        // Screens writes and reads the file.
        saved = new String(Files.readAllBytes(Paths.get("example/fabriccosting.txt")), "UTF-8").trim();
        writeCosting(saved);
    }

    /**
     * Taps the row's name area rather than the whole row, then follows the screen the list
     * started, failing unless it is DisplayConstruction. Position 0 is "01" and position 1 is
     * "011".
     */
    static DisplayConstruction open(int position) {
        QualitiesList list = launch();
        row(list.findViewById(R.id.lvQualities), position).findViewById(R.id.llName).performClick();
        return next(list, DisplayConstruction.class);
    }

    /**
     * The Save button asks for a name in a dialog, and the positive button confirms it. The page
     * then shows a toast and starts ResultPage, which callers follow with next when they check it.
     */
    static void save(DisplayConstruction page, String name) {
        click(page, R.id.btnSave);
        type(dialog().getWindow().getDecorView(), R.id.etDialogEditText, name);
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void tappingARowOpensTheQualityWithItsUnitDivisionAndRows() {
        DisplayConstruction page = open(1);
        View form = page.getWindow().getDecorView();
        assertEquals("80", text(form, R.id.tvvReed));
        assertEquals("48", text(form, R.id.tvvWeftReedSp));
        // Position 0 of the lasa spinner is the unit that the save test reads back as "M" for this
        // quality, even though that test never touches the spinner.
        assertEquals(0, ((Spinner) page.findViewById(R.id.etLasaMY)).getSelectedItemPosition());
        Spinner division = page.findViewById(R.id.spWarpDivision);
        assertEquals("Tara", division.getSelectedItem());
        assertEquals("Pr", division.getItemAtPosition(1));
        ListView warps = page.findViewById(R.id.llWarp);
        assertEquals(1, warps.getCount());
        assertEquals("3200", text(row(warps, 0), R.id.etWarpPercentage));
        assertEquals(2, ((ListView) page.findViewById(R.id.llWeft)).getCount());
        assertEquals("240", text(row(page.findViewById(R.id.llWeft), 1), R.id.etWeftRate));
    }

    @Test
    public void addedRowsStartBlankTakeEditsAndRemoveAsksFirst() {
        DisplayConstruction page = open(1);
        click(page, R.id.btnAddWarp);
        click(page, R.id.btnAddWeft);
        ListView warps = page.findViewById(R.id.llWarp);
        // After one add on each side the warp list holds two rows and the weft list three, so the
        // new rows sit at positions 1 and 2 and start with empty fields.
        View added = row(warps, 1);
        assertEquals("", text(added, R.id.etWarpCount));
        type(added, R.id.etWarpCount, "20");
        ((CheckBox) added.findViewById(R.id.cbInclusiveGSTWarp1)).performClick();
        // Typed text and ticked boxes reach arrlstWarp and arrlstWeft at once, with no save.
        assertEquals("20", page.arrlstWarp.get(1).getWarpCount());
        assertTrue(page.arrlstWarp.get(1).getWarpInclusiveGST1());
        View weft = row(page.findViewById(R.id.llWeft), 2);
        type(weft, R.id.etWeftRate, "250");
        ((CheckBox) weft.findViewById(R.id.cbInclusiveGSTWeft)).performClick();
        assertEquals("250", page.arrlstWeft.get(2).getWeftRate());
        assertTrue(page.arrlstWeft.get(2).getWeftInclusiveGST());

        row(warps, 0).findViewById(R.id.btnRemoveWarp).performClick();
        // Cancelling keeps both warps. Confirming then removes row 0, so the added row with count
        // "20" moves up to index 0.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, page.arrlstWarp.size());
        row(warps, 0).findViewById(R.id.btnRemoveWarp).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, page.arrlstWarp.size());
        assertEquals("20", page.arrlstWarp.get(0).getWarpCount());
        row(page.findViewById(R.id.llWeft), 2).findViewById(R.id.btnRemoveWeft).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, page.arrlstWeft.size());
    }

    @Test
    public void calculateCostsWhatTheFormShows() {
        // The first calculation uses the form as loaded. The second, after other expense is set to
        // 0, shows the page costs what is typed rather than what the file holds.
        DisplayConstruction page = open(0);
        click(page, R.id.btnCalculate);
        View result = next(page, ResultPage.class).getWindow().getDecorView();
        assertEquals("29.23", text(result, R.id.etWarp1));
        assertEquals("29.36", text(result, R.id.etBasicRs));
        type(page.getWindow().getDecorView(), R.id.tvvOtherExpense, "0");
        click(page, R.id.btnCalculate);
        // the same costs without the 2 % other expense: 29.361 / 1.02
        assertEquals("28.79", text(next(page, ResultPage.class).getWindow().getDecorView(), R.id.etBasicRs));
    }

    @Test
    public void saveWritesTheQualityBackUnderItsKeyOnly() throws Exception {
        DisplayConstruction page = open(1);
        type(page.getWindow().getDecorView(), R.id.tvvReed, "90");
        type(row(page.findViewById(R.id.llWeft), 1), R.id.etWeftCount, "50");
        save(page, "Cambric 90");
        assertEquals("Data Saved", ShadowToast.getTextOfLatestToast());
        // Saving goes on to ResultPage; next consumes that started intent and fails if any other
        // screen was started.
        next(page, ResultPage.class);

        JSONObject before = new JSONObject(saved);
        JSONObject after = new JSONObject(readCosting());
        // Still two keys: the quality was written over its own key instead of being added, and
        // "01" is unchanged as JSON text.
        assertEquals(2, after.length());
        assertEquals(before.getJSONObject("01").toString(), after.getJSONObject("01").toString());
        JSONObject edited = after.getJSONObject("011");
        assertEquals("Cambric 90", edited.getString("QualityName"));
        assertEquals(90, edited.getInt("Reed"));
        assertEquals(60, edited.getInt("Pick"));
        assertEquals("Tara", edited.getString("WarpDivision"));
        assertEquals("M", edited.getString("LasaMY"));
        // Reed is read as a number while weft counts stay strings; the untouched first weft row
        // keeps its "40".
        assertEquals("50", edited.getJSONArray("Weft").getJSONObject(1).getString("Count"));
        assertEquals("40", edited.getJSONArray("Weft").getJSONObject(0).getString("Count"));
    }

    @Test
    public void inclusiveGstTicksSurviveSaveAndLoad() throws Exception {
        DisplayConstruction page = open(0);
        ((CheckBox) row(page.findViewById(R.id.llWarp), 1).findViewById(R.id.cbInclusiveGSTWarp1)).performClick();
        ((CheckBox) row(page.findViewById(R.id.llWeft), 0).findViewById(R.id.cbInclusiveGSTWeft)).performClick();
        save(page, "Poplin");
        JSONObject warp = new JSONObject(readCosting()).getJSONObject("01").getJSONArray("Warp").getJSONObject(1);
        assertTrue(warp.getBoolean("WarpInclusiveGST1"));
        // The ticked box is stored as a JSON boolean, while the unticked second box reads back as
        // the text "false".
        assertEquals("false", warp.getString("WarpInclusiveGST2"));

        // written back under its own key, "01" now follows "011" in the file
        DisplayConstruction again = open(1);
        // Reed 60 confirms that position 1 is now Poplin. The checks below show each tick comes
        // back on its own row and box only.
        assertEquals("60", text(again.getWindow().getDecorView(), R.id.tvvReed));
        View warpRow = row(again.findViewById(R.id.llWarp), 1);
        assertTrue(((CheckBox) warpRow.findViewById(R.id.cbInclusiveGSTWarp1)).isChecked());
        assertFalse(((CheckBox) warpRow.findViewById(R.id.cbInclusiveGSTWarp2)).isChecked());
        assertFalse(((CheckBox) row(again.findViewById(R.id.llWarp), 0).findViewById(R.id.cbInclusiveGSTWarp1)).isChecked());
        assertTrue(((CheckBox) row(again.findViewById(R.id.llWeft), 0).findViewById(R.id.cbInclusiveGSTWeft)).isChecked());
    }

    @Test
    public void aKeyThatIsNotInTheFileLoadsNothingAndCalculatesNothing() {
        Intent intent = new Intent().putExtra("Key", "0111").putExtra("QualityName", "Gone");
        DisplayConstruction page = start(DisplayConstruction.class, intent);
        // Started directly with a key that is absent from the file. The toast carries the JSON
        // error for the missing key, the form stays empty, and calculating starts no screen.
        assertEquals("No value for 0111", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(page.getWindow().getDecorView(), R.id.tvvReed));
        click(page, R.id.btnCalculate);
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void deleteAsksThenDropsTheQualityAndListsTheRest() throws Exception {
        QualitiesList list = launch();
        // The image button on row 0 asks before deleting "01"; cancelling must leave the file's
        // text identical to saved.
        row(list.findViewById(R.id.lvQualities), 0).findViewById(R.id.imageButton).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(saved, readCosting());
        row(list.findViewById(R.id.lvQualities), 0).findViewById(R.id.imageButton).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        JSONObject after = new JSONObject(readCosting());
        // Confirming leaves only "011", unchanged, and starts a fresh QualitiesList whose single
        // row shows that quality's name.
        assertEquals(1, after.length());
        assertEquals(new JSONObject(saved).getJSONObject("011").toString(), after.getJSONObject("011").toString());
        ListView shown = next(list, QualitiesList.class).findViewById(R.id.lvQualities);
        assertEquals(1, shown.getCount());
        assertEquals("Cambric Tara", text(row(shown, 0), R.id.tvvFileName));
    }

    @Test
    public void backOpensTheQualitiesList() {
        DisplayConstruction page = open(0);
        // Back starts a new QualitiesList and finishes this page.
        page.onBackPressed();
        next(page, QualitiesList.class);
        assertTrue(page.isFinishing());
    }
}
