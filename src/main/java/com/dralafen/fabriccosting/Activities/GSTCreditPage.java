/*
 * Computes a GST amount per meter from a sale rate typed by the user and a purchase GST figure
 * passed in by the starting Intent. On Submit, the checkbox decides whether the typed rate already
 * includes GST. Either way, CalculationDetails derives a sale rate and then the per-meter GST
 * figure from it. A positive result is labelled GST payable and anything else GST credit, and both
 * are shown as non-negative values rounded to two decimals.
 */
package com.dralafen.fabriccosting.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dralafen.fabriccosting.R;

public class GSTCreditPage extends AppCompatActivity {
    double dPurchaseGST,SR_Basic,SR_BaseRate,SR_WithGST,SaleRate,GSTCreditPerMeter,SaleGST,InclusiveGST,ExclusiveGST
            ,TotalSaleRateWithExclusive,TotalSaleRateWithInclusive;
    double dBasicCost;
    TextView tvGSTCredit,tvvSaleRate,tvvSaleHead,tvGSTPayable;
    EditText etSaleRate;
    CheckBox cbCheckGST;
    Button btnSubmit,btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gstcredit_page);
        // Both extras default to 0 when absent; the purchase GST comes from the PurchaseRate key.
        dPurchaseGST=getIntent().getDoubleExtra("PurchaseRate",0);
        dBasicCost=getIntent().getDoubleExtra("BasicCost",0);
        etSaleRate=findViewById(R.id.etSaleRate);
        cbCheckGST=findViewById(R.id.cbCheckGST);
        btnSubmit=findViewById(R.id.btnSubmit);
        tvvSaleRate=findViewById(R.id.tvvSaleRate);
        tvvSaleHead=findViewById(R.id.tvvSaleHead);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                // A new CalculationDetails is built on each click, and the values it returns are
                // kept in this page's fields.
                CalculationDetails calculation=new CalculationDetails();
                // An empty sale rate is written back as "0" so parseDouble gets a number; other
                // non-numeric text, such as a lone ".", is shown as a toast and changes nothing.
                if(etSaleRate.getText().toString().isEmpty())
                    etSaleRate.setText("0");

                try {
                    if(cbCheckGST.isChecked())
                    {
                        //calculation for Inclusive of GST
                        SR_Basic=Double.parseDouble(etSaleRate.getText().toString());
                        // Inclusive path: a base rate is derived from the typed rate with the
                        // argument 5, and CalcSaleRate takes the typed rate first and the base
                        // rate second.
                        SR_BaseRate=calculation.CalcBaseRate(SR_Basic,5);
                        SaleRate=calculation.CalcSaleRate(SR_Basic,SR_BaseRate);
                        GSTCreditPerMeter=calculation.CalcGSTCreditPerMeter(SaleRate,dPurchaseGST);
                        // Zero is not above 0, so a result of exactly 0 is labelled as credit and
                        // shown as 0.0.
                        if(GSTCreditPerMeter>0)
                        {
                            // Rounds to two decimals: e.g. 1.236 becomes round(123.6) = 124, then
                            // 1.24.
                            tvvSaleRate.setText(Double.toString(Math.round(GSTCreditPerMeter*100)/100.0));
                            tvvSaleHead.setText("GST Payable per meter :");
                        }
                        else {
                            // Multiplying by -100 flips the sign before rounding, so a credit
                            // shows as a positive figure: e.g. -3.456 gives round(345.6) = 346,
                            // shown as 3.46.
                            tvvSaleRate.setText(Double.toString(Math.round(GSTCreditPerMeter*(-100))/100.0));
                            tvvSaleHead.setText("GST Credit per meter :");
                        }
                    }
                    else {
                        //Calculation for Exclusive of GST
                        SR_Basic=Double.parseDouble(etSaleRate.getText().toString());
                        // Exclusive path: a with-GST rate is derived from the typed rate with the
                        // argument 5, and CalcSaleRate takes that rate first and the typed rate
                        // second, the reverse of the inclusive order.
                        SR_WithGST=calculation.calcSR_WithGST(SR_Basic,5);
                        SaleRate=calculation.CalcSaleRate(SR_WithGST,SR_Basic);
                        GSTCreditPerMeter=calculation.CalcGSTCreditPerMeter(SaleRate,dPurchaseGST);
                        if(GSTCreditPerMeter>0)
                        {
                            tvvSaleRate.setText(Double.toString(Math.round(GSTCreditPerMeter*100)/100.0));
                            tvvSaleHead.setText("GST Payable per meter :");
                        }
                        else {
                            tvvSaleRate.setText(Double.toString(Math.round(GSTCreditPerMeter*(-100))/100.0));
                            tvvSaleHead.setText("GST Credit per meter :");
                        }
                    }
                } catch (NumberFormatException e) {
                    // Shows the parse error text, and the result labels keep their previous
                    // values.
                    Toast.makeText(GSTCreditPage.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
