/*
 * Collects warp and weft entries through pop-up dialogs and lists them in two ListViews on one
 * screen. Each add handler inflates an entry form. Its OK button turns the typed text into a
 * QualityBean, appends it to the matching list created in onCreate, binds a fresh adapter over the
 * whole list, and then stretches that ListView to fit every row. The two lists live for the life
 * of the activity instance and grow with each confirmed dialog. onCreate must run first, since the
 * handlers use the ListViews and lists it sets up.
 */
package com.dralafen.fabriccosting.Activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dralafen.fabriccosting.Adapter.WarpAdapter;
import com.dralafen.fabriccosting.Adapter.WeftAdapter;
import com.dralafen.fabriccosting.Bean.QualityBean;
import com.dralafen.fabriccosting.Bean.WarpBean;
import com.dralafen.fabriccosting.Bean.WeftBean;
import com.dralafen.fabriccosting.R;

import java.util.ArrayList;

public class DisplayWarpWeftInfo extends AppCompatActivity {

    /**
     * Bound in onCreate. llWarp shows warp entries and llWeft shows weft entries, each through an
     * adapter rebuilt on every addition.
     */
    ListView llWarp, llWeft;
    String key;
    Button btnSave, btnCalculate, btnAddWarp, btnAddWeft;
    CheckBox cbInclusiveGSTWeft, cbInclusiveGSTWarp1, cbInclusiveGSTWarp2;
    EditText etWarpCount, etWeftCount, etWarpPercentage, etWeftPercentage, etWarpRate, etWeftRate, etGSTPercentageWeft, etGSTPercentageWarp1, etGSTPercentageWarp2, etSizRate;
    ArrayList<WarpBean> arrlstWarpBean;
    WarpAdapter warpAdapter;
    ArrayList<WeftBean> arrlstWeftBean;
    WeftAdapter weftAdapter;
    /**
     * Backing lists for the two ListViews. The dialog OK handlers append to them, and each new
     * adapter gets the whole list, so row order is the order of entry.
     */
    ArrayList<QualityBean> arrlstQualityWeft, arrlstQualityWarp;


    double dWarpCount = 0, dWeftCount = 0, dWarpGSTPercentage, dWarpGSTPercentage1, dWarpGSTPercentage2,
            dWeftGSTPercentage = 0, dWarpPercentage, dWeftPercentage = 0, dWarpRate, dWeftRate = 0,
            dReed, dPick, dQualityId = 0, dLasa, dL2L, dWeftDiv, dWarpDiv, dWarpReedSp, dWeftReedSp, dSizWajanVaad, dWeftWaste,
            dOtherExpense, dSizRate, dWarpingRate, dWarpingRateGSTPercentage, dJobRate, dJobRateGSTPercentage, dGSTPercentage2;
    double sReed, sPick, sLasa, sL2L, sWarpReedSp, sWeftReedSp, sSizWajanVaad, sWeftWaste, sOtherExpense,
            sWarpingRate, sWarpingRateGSTPercentage, sJobRate, sJobRateGSTPercentage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_warp_weft_info);
        llWarp = findViewById(R.id.llWarp);
        llWeft = findViewById(R.id.llWeft);
        // Created here once per onCreate, so both lists start empty and the dialog handlers can
        // add to them without null checks.
        arrlstQualityWarp = new ArrayList<>();
        arrlstQualityWeft = new ArrayList<>();
    }

    /**
     * Gives the ListView a fixed height equal to the sum of its rows' measured heights plus 50
     * pixels, so every row is laid out at once rather than scrolled within the list. Does nothing
     * when no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        android.widget.ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listView.getCount(); i++) {
            // Asks the adapter for a fresh row view, passing no recycled view, only to measure it;
            // the view is not added to the list.
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem instanceof ViewGroup) {
                listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // measure(0, 0) passes UNSPECIFIED specs, so each row reports the height it wants;
            // e.g. rows of 120, 120 and 90 px give 330, and the list becomes 380 px.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + 50;
        listView.setLayoutParams(params);
    }

    /**
     * Opens the weft entry dialog; the clicked View argument is not used.
     */
    public void WeftButtonClicked(View view)
    {
        try {
            LayoutInflater inflater = getLayoutInflater();
            View alertLayout = inflater.inflate(R.layout.weft_items, null);
            final EditText WeftCount = alertLayout.findViewById(R.id.WeftCount);
            final EditText WeftPercentage = alertLayout.findViewById(R.id.WeftPercentage);
            final EditText WeftRate = alertLayout.findViewById(R.id.WeftRate);
            final EditText GSTPercentageWeft =alertLayout.findViewById(R.id.GSTPercentageWeft);
            final CheckBox InclusiveGSTWeft = alertLayout.findViewById(R.id.InclusiveGSTWeft);

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(alertLayout);
            // The dialog is not cancelable, so back or an outside tap won't close it; only OK or
            // CANCEL does.
            alert.setCancelable(false);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    QualityBean bean = new QualityBean();
                    // Values are stored as raw text without parsing, so an empty field is kept as
                    // an empty string and any number checking is left to whatever reads the bean.
                    bean.setWeftCount(WeftCount.getText().toString());
                    bean.setWeftPercentage(WeftPercentage.getText().toString());
                    bean.setWeftRate(WeftRate.getText().toString());
                    bean.setWeftGSTPercentage(GSTPercentageWeft.getText().toString());
                    bean.setWeftInclusiveGST(InclusiveGSTWeft.isChecked());
                    arrlstQualityWeft.add(bean);
                    // A new adapter over the whole list is made on every OK. The resize must
                    // follow setAdapter, because the helper measures rows from the list's current
                    // adapter.
                    weftAdapter = new WeftAdapter(DisplayWarpWeftInfo.this, R.layout.display_weft, arrlstQualityWeft);
                    llWeft.setAdapter(weftAdapter);
                    setListViewHeightBasedOnChildren(llWeft);
                }
            });
            // CANCEL only closes the dialog, discarding what was typed; the list is untouched.
            alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog dialog = alert.create();
            dialog.show();
        }catch (Exception e){
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the warp entry dialog, which works like the weft one but also takes a siz rate and two
     * pairs of GST percentage and inclusive flag.
     */
    public void WarpbuttonClicked(View view)
    {
        LayoutInflater inflater = getLayoutInflater();
        // Inflation happens before the try, so a failure here is not turned into a toast.
        View alertLayout = inflater.inflate(R.layout.warp_items, null);
        try {
            final EditText WarpCount = alertLayout.findViewById(R.id.WarpCount);
            final EditText WarpPercentage = alertLayout.findViewById(R.id.WarpPercentage);
            final EditText WarpRate = alertLayout.findViewById(R.id.WarpRate);
            final EditText GSTPercentageWarp1 = alertLayout.findViewById(R.id.GSTPercentageWarp1);
            final CheckBox InclusiveGSTWarp1 = alertLayout.findViewById(R.id.InclusiveGSTWarp1);
            final EditText SizRate = alertLayout.findViewById(R.id.SizRate);
            final EditText GSTPercentageWarp2 = alertLayout.findViewById(R.id.GSTPercentageWarp2);
            final CheckBox InclusiveGSTWarp2 = alertLayout.findViewById(R.id.InclusiveGSTWarp2);

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setView(alertLayout);
            alert.setCancelable(false);
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    QualityBean bean = new QualityBean();
                    bean.setWarpCount(WarpCount.getText().toString());
                    bean.setWarpPercentagae(WarpPercentage.getText().toString());
                    bean.setWarpRate(WarpRate.getText().toString());
                    bean.setWarpGSTPercentage1(GSTPercentageWarp1.getText().toString());
                    bean.setWarpGSTPercentage2(GSTPercentageWarp2.getText().toString());
                    bean.setWarpInclusiveGST1(InclusiveGSTWarp1.isChecked());
                    bean.setWarpInclusiveGST2(InclusiveGSTWarp2.isChecked());
                    bean.setWarpSizRate(SizRate.getText().toString());
                    // Appended to arrlstQualityWarp only; warp and weft entries never share a list
                    // or an adapter.
                    arrlstQualityWarp.add(bean);
                    warpAdapter = new WarpAdapter(DisplayWarpWeftInfo.this, R.layout.display_warp, arrlstQualityWarp);
                    llWarp.setAdapter(warpAdapter);
                    setListViewHeightBasedOnChildren(llWarp);
                }
            });
            alert.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog dialog = alert.create();
            dialog.show();
        }catch (Exception e){
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
