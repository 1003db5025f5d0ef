/*
 * Robolectric tests drive the real screens. They open the launcher, press its new-quality button
 * and fill the ConstructionPage form and its warp and weft rows. They then check what lands in the
 * page's bean lists, on ResultPage, in the saved costing file and back on the launcher. The
 * helpers here chain those steps, with poplin building the quality described above, so each test
 * starts from the same filled form; typing, clicks, dialog answers and activity hand-offs come
 * from helpers statically imported from Screens.
 */
package com.dralafen.fabriccosting.Activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.dralafen.fabriccosting.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dralafen.fabriccosting.Activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new quality, reached from the launcher: reed 60, pick 52, reed spaces 50, warping 50 at 5 %,
 * job rate 12 at 5 %, siz wajan vaad 10, lasa 1 metre, L2L 1, weft waste 5, other expense 2, "Pr";
 * warp rows 40s 60 % at 250 and 30s 40 % at 200 (GST 5, siz 20 at 18), weft row 30s 100 % at 180
 * (GST 5).
 */
@RunWith(RobolectricTestRunner.class)
public class ConstructionPageTest {

    /**
     * Goes the way a user does, so the page is started by the launcher's own intent.
     */
    static ConstructionPage newQuality() {
        QualitiesList list = launch();
        click(list, R.id.btnNewQuality);
        return next(list, ConstructionPage.class);
    }

    static ConstructionPage poplin() {
        ConstructionPage page = newQuality();
        View form = page.getWindow().getDecorView();
        // ids and values are parallel arrays: the i-th value goes into the i-th field, so both
        // must keep the same length and order.
        int[] ids = {R.id.etReed, R.id.etPick, R.id.etWarpReedSp, R.id.etWeftReedSp, R.id.etWarpingRate, R.id.etGSTPercentage1,
                R.id.etJobRate, R.id.etGSTPercentage2, R.id.etSizWajanVaad, R.id.etLasa, R.id.etL2L, R.id.etWeftWaste, R.id.etOtherExpense};
        String[] values = {"60", "52", "50", "50", "50", "5", "12", "5", "10", "1", "1", "5", "2"};
        for (int i = 0; i < ids.length; i++) {
            type(form, ids[i], values[i]);
        }
        // The rows must exist before they can be filled, because row(...) finds them in the lists
        // by position.
        click(page, R.id.btnAddWarp);
        click(page, R.id.btnAddWarp);
        click(page, R.id.btnAddWeft);
        warpRow(row(page.findViewById(R.id.llWarp), 0), "40", "60", "250");
        warpRow(row(page.findViewById(R.id.llWarp), 1), "30", "40", "200");
        View weft = row(page.findViewById(R.id.llWeft), 0);
        type(weft, R.id.etWeftCount, "30");
        type(weft, R.id.etWeftPercentage, "100");
        type(weft, R.id.etWeftRate, "180");
        type(weft, R.id.etGSTPercentageWeft, "5");
        return page;
    }

    static void warpRow(View row, String count, String percentage, String rate) {
        type(row, R.id.etWarpCount, count);
        type(row, R.id.etWarpPercentage, percentage);
        type(row, R.id.etWarpRate, rate);
        type(row, R.id.etGSTPercentageWarp1, "5");
        type(row, R.id.etSizRate, "20");
        type(row, R.id.etGSTPercentageWarp2, "18");
    }

    /**
     * Returns the ResultPage that Calculate starts, for reading its fields.
     */
    static ResultPage calculate(ConstructionPage page) {
        click(page, R.id.btnCalculate);
        return next(page, ResultPage.class);
    }

    /**
     * Clicks Save, types the name into the dialog's text field and confirms; the save test checks
     * that this shows "Data Saved" and opens ResultPage.
     */
    static void save(ConstructionPage page, String name) {
        click(page, R.id.btnSave);
        type(dialog().getWindow().getDecorView(), R.id.etDialogEditText, name);
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void rowsLandInTheirBeansAndRemoveAsksFirst() {
        ConstructionPage page = poplin();
        ListView warps = page.findViewById(R.id.llWarp);
        ((CheckBox) row(warps, 1).findViewById(R.id.cbInclusiveGSTWarp2)).performClick();
        ((CheckBox) row(page.findViewById(R.id.llWeft), 0).findViewById(R.id.cbInclusiveGSTWeft)).performClick();
        assertEquals("30", page.arrlstWarpBean.get(1).getCount());
        assertEquals("200", page.arrlstWarpBean.get(1).getRate());
        assertEquals("18", page.arrlstWarpBean.get(1).getWarpGSTPercentage2());
        assertTrue(page.arrlstWarpBean.get(1).getbWarpInclusiveGST2());
        assertEquals(false, page.arrlstWarpBean.get(1).getbWarpInclusiveGST1());
        assertEquals("180", page.arrlstWeftBean.get(0).getRate());
        assertTrue(page.arrlstWeftBean.get(0).getbWeftInclusiveGST1());

        // Answering No must keep both rows; answering Yes removes row 0, and the 30s row moves to
        // position 0 in both the bean list and the redrawn field.
        row(warps, 0).findViewById(R.id.btnRemoveWarp).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, page.arrlstWarpBean.size());
        row(warps, 0).findViewById(R.id.btnRemoveWarp).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, page.arrlstWarpBean.size());
        assertEquals("30", page.arrlstWarpBean.get(0).getCount());
        assertEquals("30", text(row(warps, 0), R.id.etWarpCount));
    }

    @Test
    public void calculateShowsWeightsCostsAndMargins() {
        View result = calculate(poplin()).getWindow().getDecorView();
        // warp: 60 * 50 * 1 / 1693.333 / count * percentage / 100, plus 10 % siz wajan vaad, in grams
        assertEquals("29.23", text(result, R.id.etWarp1));
        assertEquals("25.98", text(result, R.id.etWarp2));
        // weft: 50 * 52 * 100 % / 1693.333 / 30
        assertEquals("51.18", text(result, R.id.etWeft1));
        assertEquals("106.0", text(result, R.id.tvFabricWeight));
        // Costs use the weights before siz wajan vaad: 26.575 g at 250 and 23.622 g at 200 per
        // kilogram give 6.644 + 4.724 = 11.37, or 11.94 with 5 % GST.
        assertEquals("11.37", text(result, R.id.etWarpCost));
        assertEquals("11.94", text(result, R.id.etWarpCostWithGST));
        // Weft cost includes the 5 % weft waste: 51.18 g * 1.05 at 180 per kilogram = 9.67, or
        // 10.16 with GST.
        assertEquals("9.67", text(result, R.id.etWeftCost));
        assertEquals("10.16", text(result, R.id.etWeft_CostWithGST));
        // Siz is (26.575 + 23.622) g at 20 per kilogram = 1.00, 1.18 at 18 % GST; majuri is 12 *
        // 52 / 100 = 6.24, 6.55 at 5 %; warping is 50 / 100 = 0.5, 0.525 at 5 %.
        assertEquals("1.0", text(result, R.id.etSizCost));
        assertEquals("1.18", text(result, R.id.etSizCostWithGST));
        assertEquals("6.24", text(result, R.id.etMajuri));
        assertEquals("6.55", text(result, R.id.etMajuriWithGST));
        assertEquals("0.5", text(result, R.id.etWarpingCost));
        assertEquals("0.525", text(result, R.id.etWarpingCostWithGST));
        // 2 % of the five costs' sum of 28.78 is 0.5756, shown as 0.58; with 5 % GST it is 0.61.
        assertEquals("0.58", text(result, R.id.etOtherCost));
        assertEquals("0.61", text(result, R.id.etOtherCostWithGST));
        // (11.37 + 9.67 + 1.00 + 6.24 + 0.50) plus 2 % other expense
        assertEquals("29.36", text(result, R.id.etBasicRs));
        assertEquals("30.96", text(result, R.id.etWithGST));
        // The basic rate plus 1 % and 20 %: 29.36 * 1.01 = 29.65 and 29.36 * 1.2 = 35.23.
        assertEquals("29.65", text(result, R.id.tv1Pr));
        assertEquals("35.23", text(result, R.id.tv20Pr));
    }

    @Test
    public void saveAppendsUnderTheNextKeyAndOpensResultPage() throws Exception {
        ConstructionPage first = poplin();
        save(first, "Poplin");
        assertEquals("Data Saved", ShadowToast.getTextOfLatestToast());
        assertEquals("29.36", text(next(first, ResultPage.class).getWindow().getDecorView(), R.id.etBasicRs));
        // A second, empty quality is saved from a fresh form, so the file ends with two entries.
        save(newQuality(), "Blank");

        JSONObject file = new JSONObject(readCosting());
        assertEquals(2, file.length());
        // The first save lands under key "01" and the second under "011".
        JSONObject poplin = file.getJSONObject("01");
        assertEquals("Poplin", poplin.getString("QualityName"));
        assertEquals(60, poplin.getInt("Reed"));
        assertEquals("M", poplin.getString("LasaMY"));
        assertEquals("Pr", poplin.getString("WarpDivision"));
        assertEquals("30", poplin.getJSONArray("Warp").getJSONObject(1).getString("Count"));
        assertEquals("180", poplin.getJSONArray("Weft").getJSONObject(0).getString("Rate"));
        assertEquals("Blank", file.getJSONObject("011").getString("QualityName"));
        assertEquals(0, file.getJSONObject("011").getJSONArray("Warp").length());
        ListView start = launch().findViewById(R.id.lvQualities);
        assertEquals("Poplin", text(row(start, 0), R.id.tvvFileName));
        // The launcher row joins the saved reed and pick with the first warp count and the first
        // weft count.
        assertEquals("60 * 52 / 40 * 30", text(row(start, 0), R.id.tvvReed));
    }

    @Test
    public void backOpensTheQualitiesList() {
        ConstructionPage page = newQuality();
        page.onBackPressed();
        // Back must start the launcher and finish the form.
        next(page, QualitiesList.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aBlankCountRowWeighsNothingAndLeavesTheTotalsFinite() {
        ConstructionPage page = poplin();
        // Adds a third warp row with no count typed; it weighs 0.0 and leaves the weight and basic
        // rate as in calculateShowsWeightsCostsAndMargins.
        click(page, R.id.btnAddWarp);
        View result = calculate(page).getWindow().getDecorView();
        assertEquals("0.0", text(result, R.id.etWarp3));
        assertEquals("106.0", text(result, R.id.tvFabricWeight));
        assertEquals("29.36", text(result, R.id.etBasicRs));
    }

    @Test
    public void aLoneDecimalPointIsReportedByCalculateAndSaveInsteadOfCrashing() throws Exception {
        ConstructionPage page = poplin();
        // A lone "." in the reed field cannot be read as a number; Calculate must show a toast
        // quoting that input rather than crash.
        type(page.getWindow().getDecorView(), R.id.etReed, ".");
        click(page, R.id.btnCalculate);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"."));
        click(page, R.id.btnSave);
        // Save must stop before its name dialog and start no screen; its own toast is the second
        // of exactly two.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
