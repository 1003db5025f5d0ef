/*
 * Displays fabric costing results that arrive as Intent extras: yarn weights, cost components, and
 * a table of twenty prices derived from the basic cost. onCreate reads every extra into fields,
 * binds the views, and writes rounded values into them. It then asks CalculationDetails for a
 * plain value and a with-GST value for each whole number from 20 down to 1. Both sets stay in
 * fields, so the switch listener can swap the table between them without recomputing. The button
 * forwards the purchase rate and basic cost to GSTCreditPage.
 */
package com.dralafen.fabriccosting.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralafen.fabriccosting.R;

/**
 * All state lives in instance fields that onCreate fills once; savedInstanceState is only handed
 * to the superclass and never read here.
 */
public class ResultPage extends AppCompatActivity {
    /**
     * The twenty price rows, where tvNPr shows the value for N; for example, tv20Pr gets Margin20
     * or MarginWithGst20 depending on the switch.
     */
    TextView tvFabricWeight,tv1Pr,tv2Pr,tv3Pr,tv4Pr,tv5Pr,tv6Pr,tv7Pr,tv8Pr,tv9Pr,tv10Pr,tv11Pr;
    TextView tv12Pr,tv13Pr,tv14Pr,tv15Pr,tv16Pr,tv17Pr,tv18Pr,tv19Pr,tv20Pr;
    /**
     * Four warp display fields, where etWarp[i] shows warp[i]; the display loop indexes this array
     * with the warp array's index, so the Warp extra may hold at most four values.
     */
    EditText[] etWarp;
    /**
     * Four weft display fields, paired with weft by index under the same four-value limit.
     */
    EditText[] etWeft;
    /**
     * Cost component fields; each gets its text once in onCreate, and the page never reads them
     * back.
     */
    EditText etBasicRs,etWithGST,etWarpCost,etWarpCostWithGST,etWeftCost,etWeft_CostWithGST,etSizCost,etSizCostWithGST,etMajuri,etMajuriWithGST,etWarpingCost,
             etOtherCost,etWarpingCostWithGST,etOtherCostWithGST;
    Switch aSwitch;
    Button btnGSTCredit;
    /**
     * Starts as the Warp extra; after the display loop each entry holds the original times 1000,
     * rounded to two decimals, and the fabric weight sum uses those values.
     */
    double[] warp;
    double[] weft;
    /**
     * Not shown on this page; it is only forwarded when the GST credit button is clicked.
     */
    double dPurchaseRate;
    /**
     * Shown rounded, used as the first argument of every CalcMargin call, and forwarded to
     * GSTCreditPage.
     */
    double dBasic_Cost;
    double dWith_GST_cost;
    double dWarp_Cost;
    double dWarp_CostWithGST;
    double dWeft_Cost;
    double dWeft_CostWithGST;
    double dSiz_Cost_Warp;
    double dSiz_Cost_WarpWithGST;
    double dMajuri;
    double dMajuriWithGST;
    double dWarping_Rate;
    double dWarping_Rate_WithGST;
    double dOther_Cost;
    /**
     * Read from the OtherEx extra; this is the value the other cost field displays.
     */
    double dOther;
    double dOtherWithGST;
    double dOther_Cost_WithGST;
    /**
     * Hold the CalcMargin results for second arguments 20.0 down to 1.0; they are fields rather
     * than locals because the switch listener reads them on every toggle, and they stay 0.0 until
     * onCreate assigns them.
     */
    double Margin20=0.0;
    double Margin19=0.0;
    double Margin18=0.0;
    double Margin17=0.0;
    double Margin16=0.0;
    double Margin15=0.0;
    double Margin14=0.0;
    double Margin13=0.0;
    double Margin12=0.0;
    double Margin11=0.0;
    double Margin10=0.0;
    double Margin9=0.0;
    double Margin8=0.0;
    double Margin7=0.0;
    double Margin6=0.0;
    double Margin5=0.0;
    double Margin4=0.0;
    double Margin3=0.0;
    double Margin2=0.0;
    double Margin1=0.0;
    /**
     * Hold the CalcMarginWithGst result for the matching Margin field; the table shows them only
     * while the switch is checked.
     */
    double MarginWithGst20=0.0;
    double MarginWithGst19=0.0;
    double MarginWithGst18=0.0;
    double MarginWithGst17=0.0;
    double MarginWithGst16=0.0;
    double MarginWithGst15=0.0;
    double MarginWithGst14=0.0;
    double MarginWithGst13=0.0;
    double MarginWithGst12=0.0;
    double MarginWithGst11=0.0;
    double MarginWithGst10=0.0;
    double MarginWithGst9=0.0;
    double MarginWithGst8=0.0;
    double MarginWithGst7=0.0;
    double MarginWithGst6=0.0;
    double MarginWithGst5=0.0;
    double MarginWithGst4=0.0;
    double MarginWithGst3=0.0;
    double MarginWithGst2=0.0;
    double MarginWithGst1=0.0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which only find views once this layout is
        // set.
        setContentView(R.layout.activity_result_page);

        // Every step sits in one try, so an exception in the extras, views or loops ends onCreate
        // at that step.
        try {
            // Four slots each; the layout lookups fill them, and then the warp and weft loops
            // index them.
            etWarp=new EditText[4];
            etWeft=new EditText[4];
            // getDoubleArrayExtra returns null when the extra is absent, and the warp loop then
            // throws on warp.length before anything is displayed.
            warp=getIntent().getDoubleArrayExtra("Warp");
            weft=getIntent().getDoubleArrayExtra("Weft");
            // Each scalar extra falls back to 0.0 when absent, so a missing cost shows as 0.0 and
            // a missing basic cost passes 0.0 to every margin call.
            dPurchaseRate=getIntent().getDoubleExtra("PurchaseRate",0.0);
            dBasic_Cost=getIntent().getDoubleExtra("Basic_Cost",0.0);
            dWith_GST_cost=getIntent().getDoubleExtra("With_GST_cost",0.0);
            dWarp_Cost=getIntent().getDoubleExtra("Warp_Cost",0.0);
            dWarp_CostWithGST=getIntent().getDoubleExtra("Warp_CostWithGST",0.0);
            dWeft_Cost=getIntent().getDoubleExtra("Weft_Cost",0.0);
            dWeft_CostWithGST=getIntent().getDoubleExtra("Weft_CostWithGST",0.0);
            dSiz_Cost_Warp=getIntent().getDoubleExtra("Siz_Cost_Warp",0.0);
            dSiz_Cost_WarpWithGST=getIntent().getDoubleExtra("Siz_Cost_WarpWithGST",0.0);
            dMajuri=getIntent().getDoubleExtra("Majuri",0.0);
            dMajuriWithGST=getIntent().getDoubleExtra("MajuriWithGST",0.0);
            // Keys must match those the sending activity used, and several differ in form from the
            // field names, such as WarpingRate for dWarping_Rate and OtherEx for dOther.
            dWarping_Rate=getIntent().getDoubleExtra("WarpingRate",0.0);
            dWarping_Rate_WithGST=getIntent().getDoubleExtra("Warping_Rate_WithGST",0.0);
            dOther_Cost=getIntent().getDoubleExtra("OtherExpense",0.0);
            dOther=getIntent().getDoubleExtra("OtherEx",0.0);
            dOtherWithGST=getIntent().getDoubleExtra("OtherExGST",0.0);
            btnGSTCredit=findViewById(R.id.btnGSTCredit);
            aSwitch=findViewById(R.id.switchtext);
            tv20Pr=findViewById(R.id.tv20Pr);
            tv19Pr=findViewById(R.id.tv19Pr);
            tv18Pr=findViewById(R.id.tv18Pr);
            tv17Pr=findViewById(R.id.tv17Pr);
            tv16Pr=findViewById(R.id.tv16Pr);
            tv15Pr=findViewById(R.id.tv15Pr);
            tv14Pr=findViewById(R.id.tv14Pr);
            tv13Pr=findViewById(R.id.tv13Pr);
            tv12Pr=findViewById(R.id.tv12Pr);
            tv11Pr=findViewById(R.id.tv11Pr);
        tv10Pr=findViewById(R.id.tv10Pr);
        tv9Pr=findViewById(R.id.tv9Pr);
        tv8Pr=findViewById(R.id.tv8Pr);
        tv7Pr=findViewById(R.id.tv7Pr);
        tv6Pr=findViewById(R.id.tv6Pr);
        tv5Pr=findViewById(R.id.tv5Pr);
        tv4Pr=findViewById(R.id.tv4Pr);
        tv3Pr=findViewById(R.id.tv3Pr);
        tv2Pr=findViewById(R.id.tv2Pr);
        tv1Pr=findViewById(R.id.tv1Pr);
            tvFabricWeight=findViewById(R.id.tvFabricWeight);
            // The order of these lookups decides which yarn value lands in which field, because
            // etWarp[i] is paired with warp[i].
            etWarp[0]=findViewById(R.id.etWarp1);
            etWarp[1]=findViewById(R.id.etWarp2);
            etWarp[2]=findViewById(R.id.etWarp3);
            etWarp[3]=findViewById(R.id.etWarp4);
            etWeft[0]=findViewById(R.id.etWeft1);
            etWeft[1]=findViewById(R.id.etWeft2);
            etWeft[2]=findViewById(R.id.etWeft3);
            etWeft[3]=findViewById(R.id.etWeft4);
            etBasicRs=findViewById(R.id.etBasicRs);
            etWithGST=findViewById(R.id.etWithGST);
            etWarpCost=findViewById(R.id.etWarpCost);
            etWarpCostWithGST=findViewById(R.id.etWarpCostWithGST);
            etWeftCost=findViewById(R.id.etWeftCost);
            etWeft_CostWithGST=findViewById(R.id.etWeft_CostWithGST);
            etSizCost=findViewById(R.id.etSizCost);
            etSizCostWithGST=findViewById(R.id.etSizCostWithGST);
            etMajuri=findViewById(R.id.etMajuri);
            etMajuriWithGST=findViewById(R.id.etMajuriWithGST);
            etWarpingCost=findViewById(R.id.etWarpingCost);
            etOtherCost=findViewById(R.id.etOtherCost);
            etWarpingCostWithGST=findViewById(R.id.etWarpingCostWithGST);
            etOtherCostWithGST=findViewById(R.id.etOtherCostWithGST);
            // The listener reads dPurchaseRate and dBasic_Cost when clicked, not when registered;
            // both are already assigned above, so it forwards the values read from the intent.
            btnGSTCredit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(ResultPage.this,GSTCreditPage.class);
                    intent.putExtra("PurchaseRate",dPurchaseRate);
                    // The basic cost goes out under the key BasicCost rather than the Basic_Cost
                    // key it arrived with, so the receiving page must read it as BasicCost.
                    intent.putExtra("BasicCost",dBasic_Cost);
                    startActivity(intent);
                }
            });

            // Scales each warp value by 1000 and rounds it to two decimals: 0.012345 becomes
            // 12.345, times 100 gives 1234.5, Math.round gives 1235, and dividing by 100 shows
            // 12.35.
            for(int i = 0; i < warp.length; i++) {
                double dCon = warp[i] * 1000;
                long val = Math.round(dCon * 100);
                double dResult = (double) val / 100;
                etWarp[i].setText(Double.toString(dResult));
                // Parses the number back from the field, so warp[i] holds exactly the rounded
                // value displayed and the weight total adds what the user sees.
                warp[i] = Double.parseDouble(etWarp[i].getText().toString());
            }

            // Uses the same scaling and rounding as the warp loop and writes into the four weft
            // fields.
            for(int i = 0; i < weft.length; i++) {
                double dCon = weft[i] * 1000;
                long val = Math.round(dCon * 100);
                double dResult = (double) val / 100;
                etWeft[i].setText(Double.toString(dResult));
                weft[i] = Double.parseDouble(etWeft[i].getText().toString());
            }

            // Fabric weight is the sum of all rounded warp and weft values, rounded to a whole
            // number: 12.35 plus 8.4 is 20.75, which shows as 21.0 because Math.round returns a
            // long that is widened back to double.
            double dSum = 0;

            for(int i = 0; i < warp.length; i++) {
                dSum = dSum + warp[i];
            }

            for(int i = 0; i < weft.length; i++) {
                dSum = dSum + weft[i];
            }
            double dRounded = Math.round(dSum);
            tvFabricWeight.setText(Double.toString(dRounded));

           // Each cost below uses the same two-decimal rounding: 45.678 times 100 is 4567.8, which
           // rounds to 4568 and shows as 45.68; Math.round rounds halves up, so 0.125 becomes
           // 12.5, then 13, then 0.13.
           long val=Math.round(dBasic_Cost*100);
           double dResult=(double)val/100;
           etBasicRs.setText(Double.toString(dResult));

           val=Math.round(dWith_GST_cost*100);
           dResult=(double)val/100;
           etWithGST.setText(Double.toString(dResult));

           val=Math.round(dWarp_Cost*100);
           dResult=(double)val/100;
           etWarpCost.setText(Double.toString(dResult));

           val=Math.round(dWarp_CostWithGST*100);
           dResult=(double)val/100;
           etWarpCostWithGST.setText(Double.toString(dResult));

           val=Math.round(dWeft_Cost*100);
           dResult=(double)val/100;
           etWeftCost.setText(Double.toString(dResult));

           val=Math.round(dWeft_CostWithGST* 100);
           dResult=(double)val/100;
           etWeft_CostWithGST.setText(Double.toString(dResult));

           val=Math.round(dSiz_Cost_Warp*100);
           dResult=(double)val/100;
           etSizCost.setText(Double.toString(dResult));

           val=Math.round(dSiz_Cost_WarpWithGST*100);
           dResult=(double)val/100;
           etSizCostWithGST.setText(Double.toString(dResult));

           // Majuri and warping values are rounded to two decimals and then divided by 100 again
           // before display, so 250.456 rounds to 250.46 and appears as 2.5046.
           val=Math.round(dMajuri*100);
           dResult=(double)val/100;
        etMajuri.setText(Double.toString(dResult/100));

        val=Math.round(dMajuriWithGST*100);
        dResult=(double)val/100;
        // String.format with %.2f keeps two decimals and uses the default locale, so the decimal
        // separator can be a comma, whereas Double.toString always prints a dot.
        etMajuriWithGST.setText(String.format("%.2f",dResult/100));

        val=Math.round(dWarping_Rate*100);
        dResult=(double)val/100;
        etWarpingCost.setText(Double.toString(dResult/100));

        val=Math.round(dWarping_Rate_WithGST*100);
        dResult=(double)val/100;
        etWarpingCostWithGST.setText(Double.toString(dResult/100));

        //Other Expense
        val=Math.round((dOther_Cost*100)/100);
        dResult=(double)val;

        // Shows dOther, formatted by %.2f without the Math.round step used above; the formatter
        // rounds half up on its own, so 3.125 shows as 3.13.
        etOtherCost.setText(String.format("%.2f",dOther));

        val=Math.round(dOtherWithGST);

        // Shows the with-GST other cost from the OtherExGST extra in the same two-decimal format.
        etOtherCostWithGST.setText(String.format("%.2f",dOtherWithGST));

        // Created only here; its two methods produce each row's values, and the results go into
        // fields so the switch listener can reuse them.
        CalculationDetails calculationDetails=new CalculationDetails();

        // Computes one value per whole number from 20 down to 1, all from the same basic cost; row
        // N of the table shows MarginN.
        Margin20=calculationDetails.CalcMargin(dBasic_Cost,20.0);
        Margin19=calculationDetails.CalcMargin(dBasic_Cost,19.0);
        Margin18=calculationDetails.CalcMargin(dBasic_Cost,18.0);
        Margin17=calculationDetails.CalcMargin(dBasic_Cost,17.0);
        Margin16=calculationDetails.CalcMargin(dBasic_Cost,16.0);
        Margin15=calculationDetails.CalcMargin(dBasic_Cost,15.0);
        Margin14=calculationDetails.CalcMargin(dBasic_Cost,14.0);
        Margin13=calculationDetails.CalcMargin(dBasic_Cost,13.0);
        Margin12=calculationDetails.CalcMargin(dBasic_Cost,12.0);
        Margin11=calculationDetails.CalcMargin(dBasic_Cost,11.0);
        Margin10=calculationDetails.CalcMargin(dBasic_Cost,10.0);
        Margin9=calculationDetails.CalcMargin(dBasic_Cost,9.0);
        Margin8=calculationDetails.CalcMargin(dBasic_Cost,8.0);
        Margin7=calculationDetails.CalcMargin(dBasic_Cost,7.0);
        Margin6=calculationDetails.CalcMargin(dBasic_Cost,6.0);
        Margin5=calculationDetails.CalcMargin(dBasic_Cost,5.0);
        Margin4=calculationDetails.CalcMargin(dBasic_Cost,4.0);
        Margin3=calculationDetails.CalcMargin(dBasic_Cost,3.0);
        Margin2=calculationDetails.CalcMargin(dBasic_Cost,2.0);
        Margin1=calculationDetails.CalcMargin(dBasic_Cost,1.0);

        // Each with-GST value comes from the matching margin with the same second argument 5, so
        // changing that argument changes every row at once.
        MarginWithGst20=calculationDetails.CalcMarginWithGst(Margin20,5);
        MarginWithGst19=calculationDetails.CalcMarginWithGst(Margin19,5);
        MarginWithGst18=calculationDetails.CalcMarginWithGst(Margin18,5);
        MarginWithGst17=calculationDetails.CalcMarginWithGst(Margin17,5);
        MarginWithGst16=calculationDetails.CalcMarginWithGst(Margin16,5);
        MarginWithGst15=calculationDetails.CalcMarginWithGst(Margin15,5);
        MarginWithGst14=calculationDetails.CalcMarginWithGst(Margin14,5);
        MarginWithGst13=calculationDetails.CalcMarginWithGst(Margin13,5);
        MarginWithGst12=calculationDetails.CalcMarginWithGst(Margin12,5);
        MarginWithGst11=calculationDetails.CalcMarginWithGst(Margin11,5);
        MarginWithGst10=calculationDetails.CalcMarginWithGst(Margin10,5);
        MarginWithGst9=calculationDetails.CalcMarginWithGst(Margin9,5);
        MarginWithGst8=calculationDetails.CalcMarginWithGst(Margin8,5);
        MarginWithGst7=calculationDetails.CalcMarginWithGst(Margin7,5);
        MarginWithGst6=calculationDetails.CalcMarginWithGst(Margin6,5);
        MarginWithGst5=calculationDetails.CalcMarginWithGst(Margin5,5);
        MarginWithGst4=calculationDetails.CalcMarginWithGst(Margin4,5);
        MarginWithGst3=calculationDetails.CalcMarginWithGst(Margin3,5);
        MarginWithGst2=calculationDetails.CalcMarginWithGst(Margin2,5);
        MarginWithGst1=calculationDetails.CalcMarginWithGst(Margin1,5);

           // The table first shows the plain margins, the same values the listener writes when the
           // switch is unchecked; each uses two-decimal rounding, so 123.456 shows as 123.46.
           val=Math.round(Margin20 * 100);
           dResult=(double)val/100;
           tv20Pr.setText(Double.toString(dResult));

           val=Math.round(Margin19 * 100);
           dResult=(double)val/100;
           tv19Pr.setText(Double.toString(dResult));

           val=Math.round(Margin18 * 100);
           dResult=(double)val/100;
           tv18Pr.setText(Double.toString(dResult));

           val=Math.round(Margin17 * 100);
           dResult=(double)val/100;
           tv17Pr.setText(Double.toString(dResult));

           val=Math.round(Margin16 * 100);
           dResult=(double)val/100;
           tv16Pr.setText(Double.toString(dResult));

           val=Math.round(Margin15 * 100);
           dResult=(double)val/100;
           tv15Pr.setText(Double.toString(dResult));

           val=Math.round(Margin14 * 100);
           dResult=(double)val/100;
           tv14Pr.setText(Double.toString(dResult));

           val=Math.round(Margin13 * 100);
           dResult=(double)val/100;
           tv13Pr.setText(Double.toString(dResult));

           val=Math.round(Margin12 * 100);
           dResult=(double)val/100;
           tv12Pr.setText(Double.toString(dResult));

           val=Math.round(Margin11 * 100);
           dResult=(double)val/100;
           tv11Pr.setText(Double.toString(dResult));

           val=Math.round(Margin10 * 100);
           dResult=(double)val/100;
           tv10Pr.setText(Double.toString(dResult));

           val=Math.round(Margin9 * 100);
           dResult=(double)val/100;
           tv9Pr.setText(Double.toString(dResult));

           val=Math.round(Margin8 * 100);
           dResult=(double)val/100;
           tv8Pr.setText(Double.toString(dResult));

           val=Math.round(Margin7 * 100);
           dResult=(double)val/100;
           tv7Pr.setText(Double.toString(dResult));

           val=Math.round(Margin6 * 100);
           dResult=(double)val/100;
           tv6Pr.setText(Double.toString(dResult));

           val=Math.round(Margin5 * 100);
           dResult=(double)val/100;
           tv5Pr.setText(Double.toString(dResult));

           val=Math.round(Margin4 * 100);
           dResult=(double)val/100;
           tv4Pr.setText(Double.toString(dResult));

           val=Math.round(Margin3*100);
           dResult=(double)val/100;
           tv3Pr.setText(Double.toString(dResult));

           val=Math.round(Margin2 * 100);
           dResult=(double)val/100;
           tv2Pr.setText(Double.toString(dResult));

           val=Math.round(Margin1 * 100);
           dResult=(double)val/100;
           tv1Pr.setText(Double.toString(dResult));

           // This is a click listener, so it reads isChecked after the click has already toggled
           // the switch, and it rewrites all twenty rows from the stored fields each time.
           aSwitch.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // When checked, the rows show the with-GST values and keep their numbering, so
                   // tv20Pr gets MarginWithGst20 and tv1Pr gets MarginWithGst1.
                   if(((Switch)view).isChecked()){
                       long val=Math.round(MarginWithGst20 * 100);
                       double dResult=(double)val/100;
                       tv20Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst19 * 100);
                       dResult=(double)val/100;
                       tv19Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst18 * 100);
                       dResult=(double)val/100;
                       tv18Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst17 * 100);
                       dResult=(double)val/100;
                       tv17Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst16 * 100);
                       dResult=(double)val/100;
                       tv16Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst15 * 100);
                       dResult=(double)val/100;
                       tv15Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst14 * 100);
                       dResult=(double)val/100;
                       tv14Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst13 * 100);
                       dResult=(double)val/100;
                       tv13Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst12 * 100);
                       dResult=(double)val/100;
                       tv12Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst11 * 100);
                       dResult=(double)val/100;
                       tv11Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst10 * 100);
                       dResult=(double)val/100;
                       tv10Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst9 * 100);
                       dResult=(double)val/100;
                       tv9Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst8 * 100);
                       dResult=(double)val/100;
                       tv8Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst7 * 100);
                       dResult=(double)val/100;
                       tv7Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst6 * 100);
                       dResult=(double)val/100;
                       tv6Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst5 * 100);
                       dResult=(double)val/100;
                       tv5Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst4 * 100);
                       dResult=(double)val/100;
                       tv4Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst3*100);
                       dResult=(double)val/100;
                       tv3Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst2 * 100);
                       dResult=(double)val/100;
                       tv2Pr.setText(Double.toString(dResult));

                       val=Math.round(MarginWithGst1 * 100);
                       dResult=(double)val/100;
                       tv1Pr.setText(Double.toString(dResult));

                   } else {
                       // When unchecked, the rows return to the plain margins with the same
                       // rounding used when the page first filled the table.
                       long val=Math.round(Margin20 * 100);
                       double dResult=(double)val/100;
                       tv20Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin19 * 100);
                       dResult=(double)val/100;
                       tv19Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin18 * 100);
                       dResult=(double)val/100;
                       tv18Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin17 * 100);
                       dResult=(double)val/100;
                       tv17Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin16 * 100);
                       dResult=(double)val/100;
                       tv16Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin15 * 100);
                       dResult=(double)val/100;
                       tv15Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin14 * 100);
                       dResult=(double)val/100;
                       tv14Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin13 * 100);
                       dResult=(double)val/100;
                       tv13Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin12 * 100);
                       dResult=(double)val/100;
                       tv12Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin11 * 100);
                       dResult=(double)val/100;
                       tv11Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin10 * 100);
                       dResult=(double)val/100;
                       tv10Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin9 * 100);
                       dResult=(double)val/100;
                       tv9Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin8 * 100);
                       dResult=(double)val/100;
                       tv8Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin7 * 100);
                       dResult=(double)val/100;
                       tv7Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin6 * 100);
                       dResult=(double)val/100;
                       tv6Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin5 * 100);
                       dResult=(double)val/100;
                       tv5Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin4 * 100);
                       dResult=(double)val/100;
                       tv4Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin3*100);
                       dResult=(double)val/100;
                       tv3Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin2 * 100);
                       dResult=(double)val/100;
                       tv2Pr.setText(Double.toString(dResult));

                       val=Math.round(Margin1 * 100);
                       dResult=(double)val/100;
                       tv1Pr.setText(Double.toString(dResult));
                   }

               }
           });
        } catch(Exception e){
            // on any failure the page stays as filled so far
        }
    }
}
