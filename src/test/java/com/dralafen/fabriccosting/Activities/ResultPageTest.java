/*
 * Tests ResultPage's margin switch and GSTCreditPage for the quality that ConstructionPageTest
 * builds, each test starting from a fresh calculation. GSTCreditPage compares the GST held in a
 * typed sale rate, ticked as inclusive or not, with the purchase GST. It then labels the
 * difference as payable or as credit.
 */
package com.dralafen.fabriccosting.Activities;

import android.view.View;

import com.dralafen.fabriccosting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dralafen.fabriccosting.Activities.ConstructionPageTest.calculate;
import static com.dralafen.fabriccosting.Activities.ConstructionPageTest.poplin;
import static com.dralafen.fabriccosting.Activities.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** ResultPage and GSTCreditPage for ConstructionPageTest's quality: basic 29.361, with GST 30.962. */
@RunWith(RobolectricTestRunner.class)
public class ResultPageTest {

    @Test
    public void theSwitchShowsTheMarginsWithGstAndBack() {
        ResultPage result = calculate(poplin());
        View screen = result.getWindow().getDecorView();
        click(result, R.id.switchtext);
        // 29.361 plus 1 %, plus 5 % GST
        assertEquals("31.14", text(screen, R.id.tv1Pr));
        // 20 % margin: 29.361 × 1.2 × 1.05 = 36.9949, shown as 36.99.
        assertEquals("36.99", text(screen, R.id.tv20Pr));
        click(result, R.id.switchtext);
        // Switching back drops the GST: 29.361 × 1.01 = 29.6546, shown as 29.65.
        assertEquals("29.65", text(screen, R.id.tv1Pr));
    }

    @Test
    public void gstCreditSaysPayableAboveThePurchaseGstAndCreditBelowIt() {
        ResultPage result = calculate(poplin());
        click(result, R.id.btnGSTCredit);
        GSTCreditPage page = next(result, GSTCreditPage.class);
        View screen = page.getWindow().getDecorView();
        // purchase GST 30.962 - 29.361 = 1.601; 40 inclusive of 5 % holds 40 - 38.095 = 1.905
        type(screen, R.id.etSaleRate, "40");
        click(page, R.id.cbCheckGST);
        click(page, R.id.btnSubmit);
        assertEquals("GST Payable per meter :", text(screen, R.id.tvvSaleHead));
        // 1.905 − 1.601 = 0.304, shown to one decimal.
        assertEquals("0.3", text(screen, R.id.tvvSaleRate));
        // 20 before 5 % GST holds 1.00
        type(screen, R.id.etSaleRate, "20");
        // This second click unticks the box, so 20 is taken as the price before GST.
        click(page, R.id.cbCheckGST);
        click(page, R.id.btnSubmit);
        assertEquals("GST Credit per meter :", text(screen, R.id.tvvSaleHead));
        // 1.601 − 1.00 = 0.601 of credit.
        assertEquals("0.6", text(screen, R.id.tvvSaleRate));
    }

    @Test
    public void aBlankSaleRateCountsAsZeroAndALoneDecimalPointIsReported() {
        ResultPage result = calculate(poplin());
        click(result, R.id.btnGSTCredit);
        GSTCreditPage page = next(result, GSTCreditPage.class);
        // Submitting a blank field puts "0" in it, so the sale holds no GST and the whole 1.601 is
        // credit.
        click(page, R.id.btnSubmit);
        View screen = page.getWindow().getDecorView();
        assertEquals("0", text(screen, R.id.etSaleRate));
        assertEquals("GST Credit per meter :", text(screen, R.id.tvvSaleHead));
        assertEquals("1.6", text(screen, R.id.tvvSaleRate));
        type(screen, R.id.etSaleRate, ".");
        click(page, R.id.btnSubmit);
        // A lone decimal point fails to parse; the toast quotes the text, and the previous result
        // stays on screen.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"."));
        assertEquals("1.6", text(screen, R.id.tvvSaleRate));
    }
}
