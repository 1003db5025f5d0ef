/*
 * Collects a fabric construction (reed, pick, reed spaces, rates, GST percentages and other costs)
 * plus any number of warp and weft yarn rows, shown in two list views. It computes the fabric's
 * costs and opens ResultPage with them. Both the Calculate and Save buttons first parse the text
 * fields into the shared d* fields, and fnCalculate reads those fields, so the parse must run
 * before any calculation. Save also asks for a quality name and adds the inputs as one JSON record
 * to fabriccosting.txt under a newly built key, then calculates. Pressing back goes to
 * QualitiesList.
 */
package com.dralafen.fabriccosting.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dralafen.fabriccosting.Adapter.WarpDetailsAdapter;
import com.dralafen.fabriccosting.Adapter.WeftDetailsAdapter;
import com.dralafen.fabriccosting.Bean.WarpBean;
import com.dralafen.fabriccosting.Bean.WeftBean;
import com.dralafen.fabriccosting.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the whole form state in fields. The click handlers write the d* fields and fnCalculate
 * reads them, so a value stays as last parsed until the next Calculate or Save click.
 */
public class ConstructionPage extends AppCompatActivity {

    /**
     * Set to this activity at the start of onCreate, before any toast in the catch blocks needs
     * it.
     */
    Context ctx;
    /**
     * Two list views that show the warp and weft rows. Their heights are set by
     * setListViewHeightBasedOnChildren.
     */
    ListView llWarp,llWeft;
    File file;
    Button btnAddWarp,btnAddWeft,btnCalculate,btnSavee,btnNext,btnRemoveWarp,btnRemoveWeft;

    /**
     * Header inputs. Each is parsed to its matching d* field, and a blank field becomes 0.
     */
    EditText etReed,etPick,etWarpReedSp,etWeftReedSp,etWarpingRate,etGSTPercentage1,etJobRate,etGSTPercentage2,etSizWajanVaad,etLasa,etL2L,etWeftWaste,etOtherExpense;
    /**
     * etLasaMY is a Spinner, not an EditText. Its selected text picks the unit: "Yds" in any case
     * gives "Y", and any other choice gives "M".
     */
    Spinner spWarpDivision,etLasaMY;

    /**
     * Row data for the two lists. The same list object is handed to every new adapter, and
     * fnCalculate and the save handler read and change the beans in place.
     */
    ArrayList<WarpBean> arrlstWarpBean;
    ArrayList<WeftBean> arrlstWeftBean;
    double dWeftCount=0,dQualityId=0;
    /**
     * Per-row warp values. fnCalculate overwrites these on each loop pass, so after it runs they
     * hold the last row's values.
     */
    double dWarpGSTPercentage1,dWarpPercentage,dWarpCount,dWeftPercentage=0,dWarpRate,dWeftGSTPercentage=0,dWeftRate=0,dGSTPercentage2,dWarpGSTPercentage2,dSizRate,dWarpGSTPercentage;
    /**
     * Parsed header values. These are the inputs passed to CalculationDetails and written by Save.
     */
    double dReed, dPick, dWarpReedSp,dWeftReedSp,dWarpDiv=0,dWeftDiv,dWarpingRate,dWarpingRateGSTPercentage,dJobRate,dJobRateGSTPercentage,dSizWajanVaad,dLasa,dL2L,dWeftWaste,dOtherExpense;
    /**
     * Of these, the handlers shown here set only sLasaMY, to "M" or "Y". It is stored as "LasaMY"
     * and passed on to the warp calculations.
     */
    String sReed,sPick,sWarpReedSp,sWeftReedSp,sWarpingRate,sWarpingRateGSTPercentage,sJobRate,sJobRateGSTPercentage,sLasaMY,sSizWajanVaad,sLasa,sL2L,sWeftWaste,sOtherExpense,sGSTPercentage1,sGSTPercentage2;

    /**
     * Both adapters are rebuilt over the whole list on every Add click, not updated in place.
     */
    WarpDetailsAdapter warpAdapter;
    WeftDetailsAdapter weftAdapter;


    /**
     * Inflates the layout, binds each view and wires the Add, Calculate and Save listeners. An
     * exception during setup is shown as a toast and the activity stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_construction_page);
        try {
            ctx = ConstructionPage.this;
            // Both lists must exist before any listener runs, because each Add click appends to
            // them.
            arrlstWarpBean = new ArrayList<>();
            arrlstWeftBean = new ArrayList<>();
            btnAddWarp = findViewById(R.id.btnAddWarp);
            btnAddWeft = findViewById(R.id.btnAddWeft);
            btnCalculate = findViewById(R.id.btnCalculate);
            btnSavee = findViewById(R.id.btnSave);
            llWarp = findViewById(R.id.llWarp);
            llWeft = findViewById(R.id.llWeft);
            spWarpDivision = findViewById(R.id.spWarpDivision);
            etReed = findViewById(R.id.etReed);
            etPick = findViewById(R.id.etPick);
            etWarpReedSp = findViewById(R.id.etWarpReedSp);
            etWeftReedSp = findViewById(R.id.etWeftReedSp);
            etWarpingRate = findViewById(R.id.etWarpingRate);
            etGSTPercentage1 = findViewById(R.id.etGSTPercentage1);
            etJobRate = findViewById(R.id.etJobRate);
            etGSTPercentage2 = findViewById(R.id.etGSTPercentage2);
            etSizWajanVaad = findViewById(R.id.etSizWajanVaad);
            etLasa = findViewById(R.id.etLasa);
            etLasaMY = findViewById(R.id.etLasaMY);
            etL2L = findViewById(R.id.etL2L);
            etWeftWaste = findViewById(R.id.etWeftWaste);
            etOtherExpense = findViewById(R.id.etOtherExpense);

            btnAddWarp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new warp row starts with every text field blank and both GST-inclusive
                    // flags false. Blank fields are later turned into "0.0" by fnCalculate and by
                    // Save.
                    WarpBean warpBean = new WarpBean();
                    warpBean.setWarpNo("");
                    warpBean.setCount("");
                    warpBean.setWarpPercentage("");
                    warpBean.setRate("");
                    warpBean.setWarpGSTPercentage1("");
                    warpBean.setWarpGSTPercentage2("");
                    warpBean.setbWarpInclusiveGST1(false);
                    warpBean.setbWarpInclusiveGST2(false);
                    warpBean.setSizRate("");

                    arrlstWarpBean.add(warpBean);

                    // A new adapter over the full list replaces the old one. The height is then
                    // recomputed, which must come after setAdapter because the helper reads
                    // listView.getAdapter().
                    warpAdapter = new WarpDetailsAdapter(ctx, R.layout.display_warp, arrlstWarpBean);
                    llWarp.setAdapter(warpAdapter);
                    setListViewHeightBasedOnChildren(llWarp);

                }
            });

            btnAddWeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A weft row has one GST percentage and one inclusive flag, where a warp row
                    // has two of each plus a siz rate.
                    WeftBean weftBean = new WeftBean();
                    weftBean.setWeftNo("");
                    weftBean.setCount("");
                    weftBean.setWeftPercentage("");
                    weftBean.setRate("");
                    weftBean.setWeftGSTPercentage("");
                    weftBean.setbWeftInclusiveGST1(false);
                    arrlstWeftBean.add(weftBean);
                    weftAdapter = new WeftDetailsAdapter(ctx, R.layout.display_weft, arrlstWeftBean);
                    llWeft.setAdapter(weftAdapter);
                    setListViewHeightBasedOnChildren(llWeft);
                }

            });

            btnCalculate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A blank field counts as 0. Text that does not parse as a double, such as a
                    // lone ".", is shown as a toast and nothing is calculated. The try in onCreate
                    // only covers setup, not clicks.
                    try {
                        if (!etReed.getText().toString().equals("")) {
                            dReed = Double.parseDouble(etReed.getText().toString());
                        } else {
                            dReed = 0;
                        }
                        if (!etPick.getText().toString().equals("")) {
                            dPick = Double.parseDouble(etPick.getText().toString());
                        } else {
                            dPick = 0;
                        }
                        if (!etWarpReedSp.getText().toString().equals("")) {
                            dWarpReedSp = Double.parseDouble(etWarpReedSp.getText().toString());
                        } else {
                            dWarpReedSp = 0;
                        }
                        if (!etWeftReedSp.getText().toString().equals("")) {
                            dWeftReedSp = Double.parseDouble(etWeftReedSp.getText().toString());
                        } else {
                            dWeftReedSp = 0;
                        }
                        if (!etWarpingRate.getText().toString().equals("")) {
                            dWarpingRate = Double.parseDouble(etWarpingRate.getText().toString());
                        } else {
                            dWarpingRate = 0;
                        }
                        if (!etGSTPercentage1.getText().toString().equals("")) {
                            dWarpingRateGSTPercentage = Double.parseDouble(etGSTPercentage1.getText().toString());
                        } else {
                            dWarpingRateGSTPercentage = 0;
                        }
                        if (!etJobRate.getText().toString().equals("")) {
                            dJobRate = Double.parseDouble(etJobRate.getText().toString());
                        } else {
                            dJobRate = 0;
                        }
                        if (!etGSTPercentage2.getText().toString().equals("")) {
                            dJobRateGSTPercentage = Double.parseDouble(etGSTPercentage2.getText().toString());
                        } else {
                            dJobRateGSTPercentage = 0;
                        }
                        if (!etSizWajanVaad.getText().toString().equals("")) {
                            dSizWajanVaad = Double.parseDouble(etSizWajanVaad.getText().toString());
                        } else {
                            dSizWajanVaad = 0;
                        }
                        if (!etLasa.getText().toString().equals("")) {
                            dLasa = Double.parseDouble(etLasa.getText().toString());
                        } else {
                            dLasa = 0;
                        }
                        // The unit test is a case-insensitive match on the spinner's text. Only
                        // "Yds" gives "Y", so any other entry, including an empty one, gives "M".
                        if (!etLasaMY.getSelectedItem().toString().equalsIgnoreCase("Yds")) {
                            sLasaMY = "M";
                        } else {
                            sLasaMY = "Y";
                        }
                        if (!etL2L.getText().toString().equals("")) {
                            dL2L = Double.parseDouble(etL2L.getText().toString());
                        } else {
                            dL2L = 0;
                        }
                        if (!etWeftWaste.getText().toString().equals("")) {
                            dWeftWaste = Double.parseDouble(etWeftWaste.getText().toString());
                        } else {
                            dWeftWaste = 0;
                        }
                        if (!etOtherExpense.getText().toString().equals("")) {
                            dOtherExpense = Double.parseDouble(etOtherExpense.getText().toString());
                        } else {
                            dOtherExpense = 0;
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Runs only after every field has parsed, so fnCalculate sees a complete set
                    // of d* values from this click.
                    fnCalculate();
                }
            });

            btnSavee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Fields are parsed again here because the dialog's OK handler and fnCalculate
                    // read the d* fields, not the EditTexts. Text that does not parse is shown as a
                    // toast and the name dialog is not opened.
                    try {
                        if (!etReed.getText().toString().equals("")) {
                            dReed = Double.parseDouble(etReed.getText().toString());
                        } else {
                            dReed = 0;
                        }
                        if (!etPick.getText().toString().equals("")) {
                            dPick = Double.parseDouble(etPick.getText().toString());
                        } else {
                            dPick = 0;
                        }
                        if (!etWarpReedSp.getText().toString().equals("")) {
                            dWarpReedSp = Double.parseDouble(etWarpReedSp.getText().toString());
                        } else {
                            dWarpReedSp = 0;
                        }
                        if (!etWeftReedSp.getText().toString().equals("")) {
                            dWeftReedSp = Double.parseDouble(etWeftReedSp.getText().toString());
                        } else {
                            dWeftReedSp = 0;
                        }
                        if (!etWarpingRate.getText().toString().equals("")) {
                            dWarpingRate = Double.parseDouble(etWarpingRate.getText().toString());
                        } else {
                            dWarpingRate = 0;
                        }
                        if (!etGSTPercentage1.getText().toString().equals("")) {
                            dWarpingRateGSTPercentage = Double.parseDouble(etGSTPercentage1.getText().toString());
                        } else {
                            dWarpingRateGSTPercentage = 0;
                        }
                        if (!etJobRate.getText().toString().equals("")) {
                            dJobRate = Double.parseDouble(etJobRate.getText().toString());
                        } else {
                            dJobRate = 0;
                        }
                        if (!etGSTPercentage2.getText().toString().equals("")) {
                            dJobRateGSTPercentage = Double.parseDouble(etGSTPercentage2.getText().toString());
                        } else {
                            dJobRateGSTPercentage = 0;
                        }
                        if (!etSizWajanVaad.getText().toString().equals("")) {
                            dSizWajanVaad = Double.parseDouble(etSizWajanVaad.getText().toString());
                        } else {
                            dSizWajanVaad = 0;
                        }
                        if (!etLasa.getText().toString().equals("")) {
                            dLasa = Double.parseDouble(etLasa.getText().toString());
                        } else {
                            dLasa = 0;
                        }
                        // Same unit rule as in the Calculate handler: "Yds" in any case gives "Y",
                        // and anything else gives "M".
                        if (!etLasaMY.getSelectedItem().toString().equalsIgnoreCase("Yds")) {
                            sLasaMY = "M";
                        } else {
                            sLasaMY = "Y";
                        }
                        if (!etL2L.getText().toString().equals("")) {
                            dL2L = Double.parseDouble(etL2L.getText().toString());
                        } else {
                            dL2L = 0;
                        }
                        if (!etWeftWaste.getText().toString().equals("")) {
                            dWeftWaste = Double.parseDouble(etWeftWaste.getText().toString());
                        } else {
                            dWeftWaste = 0;
                        }
                        if (!etOtherExpense.getText().toString().equals("")) {
                            dOtherExpense = Double.parseDouble(etOtherExpense.getText().toString());
                        } else {
                            dOtherExpense = 0;
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Builds the quality-name prompt. The name is read only when OK is pressed, so
                    // the parsed d* values from above are what get saved.
                    LayoutInflater factory = LayoutInflater.from(ctx);

                    final View view = factory.inflate(R.layout.dialog_layout, null);

                    final EditText subEditText = view.findViewById(R.id.etDialogEditText);
                    final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);

                    alertDialog.setMessage("Enter the Quality Name :");
                    alertDialog.setView(view);
                    alertDialog.create();
                    // Reads the existing file, adds one record built from the d* fields and the
                    // row beans, rewrites the whole file and then runs fnCalculate. Any exception
                    // shows a toast. If it happens before the write, nothing is saved and no
                    // result page opens.
                    alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                File mainDirectory = null;
                                File source = null;
                                try {
                                    // The public storage folder is tried first. If any step
                                    // throws, such as a missing storage permission, the catch
                                    // below uses the app's external cache folder instead.
                                    mainDirectory = Environment.getExternalStoragePublicDirectory("/FabricCosting/");
                                    if (!mainDirectory.exists()) {
                                        mainDirectory.mkdirs();
                                    }
                                    source = new File(mainDirectory, "fabriccosting.txt");
                                    // Creating an empty file here means the read below finds a
                                    // file and gets an empty result rather than failing.
                                    if (!source.exists()) {
                                        source.createNewFile();
                                    }
                                } catch (Exception ex) {
                                    // Fall back to the app's external cache directory
                                    File cache = ctx.getExternalCacheDir();
                                    String path = cache + "/FabricCosting/";
                                    mainDirectory = new File(path);
                                    if (!mainDirectory.exists()) {
                                        mainDirectory.mkdirs();
                                    }
                                    source = new File(mainDirectory, "fabriccosting.txt");
                                    if (!source.exists()) {
                                        source.createNewFile();
                                    }
                                }

                                // Reads the whole file as one string. Lines are joined with
                                // nothing between them, which matches the single line that println
                                // writes below.
                                BufferedReader br = new BufferedReader(new FileReader(source));
                                String line;
                                StringBuilder sb = new StringBuilder();

                                while ((line = br.readLine()) != null) {
                                    sb.append(line);
                                }
                                br.close();
                                JSONObject joAll;
                                // An empty file starts a new top-level object. Text that is not a
                                // valid JSON object throws here, and the outer catch shows it as a
                                // toast without writing anything.
                                if (sb.toString().equals("")) {
                                    joAll = new JSONObject();
                                } else {
                                    joAll = new JSONObject(sb.toString());
                                }
                                // One quality record. Header values are stored as JSON numbers,
                                // while the warp division is stored as the spinner's text.
                                JSONObject jo = new JSONObject();
                                jo.put("QualityName",subEditText.getText().toString());
                                jo.put("Reed",dReed);
                                jo.put("Pick",dPick);
                                jo.put("WarpReedSpace",dWarpReedSp);
                                jo.put("WeftReedSpace",dWeftReedSp);
                                jo.put("WarpingRate",dWarpingRate);
                                jo.put("WarpingRateGSTPercentage",dWarpingRateGSTPercentage);
                                jo.put("JobRate",dJobRate);
                                jo.put("JobRateGSTPercentage",dJobRateGSTPercentage);
                                jo.put("SizWajanVaad",dSizWajanVaad);
                                jo.put("Lasa",dLasa);
                                jo.put("LasaMY",sLasaMY);
                                jo.put("L2L",dL2L);
                                jo.put("WeftWaste",dWeftWaste);
                                jo.put("OtherExpense",dOtherExpense);
                                jo.put("WarpDivision",spWarpDivision.getSelectedItem().toString());

                                JSONArray jaWarp = new JSONArray();
                                // Each warp row is stored with its values as strings, taken as
                                // typed. A blank field is stored as "0.0", so no stored value is
                                // empty.
                                for (int i = 0; i < arrlstWarpBean.size(); i++) {
                                    JSONObject joSub = new JSONObject();
                                    if(!arrlstWarpBean.get(i).getCount().isEmpty()){
                                        joSub.put("Count", arrlstWarpBean.get(i).getCount());
                                    }else{
                                        joSub.put("Count", "0.0");
                                    }
                                    if(!arrlstWarpBean.get(i).getWarpPercentage().isEmpty()){
                                        joSub.put("WarpPercentage", arrlstWarpBean.get(i).getWarpPercentage());
                                    }else{
                                        joSub.put("WarpPercentage", "0.0");
                                    }
                                    if(!arrlstWarpBean.get(i).getRate().isEmpty()){
                                        joSub.put("Rate", arrlstWarpBean.get(i).getRate());
                                    }else{
                                        joSub.put("Rate", "0.0");
                                    }
                                    if(!arrlstWarpBean.get(i).getWarpGSTPercentage1().isEmpty()){
                                        joSub.put("GSTPercentage1", arrlstWarpBean.get(i).getWarpGSTPercentage1());
                                    }else{
                                        joSub.put("GSTPercentage1", "0.0");
                                    }
                                    if(!arrlstWarpBean.get(i).getSizRate().isEmpty()){
                                        joSub.put("SizRate", arrlstWarpBean.get(i).getSizRate());
                                    }else{
                                        joSub.put("SizRate", "0.0");
                                    }
                                    if(!arrlstWarpBean.get(i).getWarpGSTPercentage2().isEmpty()){
                                        joSub.put("GSTPercentage2", arrlstWarpBean.get(i).getWarpGSTPercentage2());
                                    }else{
                                        joSub.put("GSTPercentage2", "0.0");
                                    }
                                    // A true flag is stored as a JSON boolean but a false one as
                                    // the string "false". Anything reading the file must accept
                                    // both forms. The weft flag below is always stored as a
                                    // boolean.
                                    if(arrlstWarpBean.get(i).getbWarpInclusiveGST1()==true){
                                        joSub.put("WarpInclusiveGST1", arrlstWarpBean.get(i).getbWarpInclusiveGST1());
                                    }else{
                                        joSub.put("WarpInclusiveGST1","false");
                                    }
                                    if(arrlstWarpBean.get(i).getbWarpInclusiveGST2()==true){
                                        joSub.put("WarpInclusiveGST2", arrlstWarpBean.get(i).getbWarpInclusiveGST2());
                                    }else{
                                        joSub.put("WarpInclusiveGST2","false");
                                    }
                                    jaWarp.put(joSub);
                                }


                                jo.put("Warp", jaWarp);

                                JSONArray jaWeft = new JSONArray();
                                // Weft rows follow the same blank-to-"0.0" rule as warp rows,
                                // using the field names Count, WeftPercentage, Rate and
                                // GSTPercentage.
                                for (int i = 0; i < arrlstWeftBean.size(); i++) {
                                    JSONObject joSub = new JSONObject();
                                    if(!arrlstWeftBean.get(i).getCount().isEmpty()){
                                        joSub.put("Count", arrlstWeftBean.get(i).getCount());
                                    }else{
                                        joSub.put("Count", "0.0");
                                    }
                                    if(!arrlstWeftBean.get(i).getWeftPercentage().isEmpty()){
                                        joSub.put("WeftPercentage", arrlstWeftBean.get(i).getWeftPercentage());
                                    }else{
                                        joSub.put("WeftPercentage", "0.0");
                                    }
                                    if(!arrlstWeftBean.get(i).getRate().isEmpty()){
                                        joSub.put("Rate", arrlstWeftBean.get(i).getRate());
                                    }else{
                                        joSub.put("Rate", "0.0");
                                    }
                                    if(!arrlstWeftBean.get(i).getWeftGSTPercentage().isEmpty()){
                                        joSub.put("GSTPercentage", arrlstWeftBean.get(i).getWeftGSTPercentage());
                                    }else{
                                        joSub.put("GSTPercentage", "0.0");
                                    }
                                    joSub.put("WeftInclusiveGST1", arrlstWeftBean.get(i).getbWeftInclusiveGST1());
                                    jaWeft.put(joSub);
                                }
                                jo.put("Weft", jaWeft);

                                // Collects every existing record key so the largest one can be
                                // found.
                                List<String> qualities = new ArrayList<>();
                                Iterator<String> it = joAll.keys();
                                while (it.hasNext()) {
                                    String key = it.next();
                                    qualities.add(key);
                                }
                                // The sort is by String.compareTo, so it orders keys as text, not
                                // as numbers. For example, "011" sorts after "01".
                                Collections.sort(qualities, new Comparator<String>() {
                                    @Override
                                    public int compare(String s, String t1) {
                                        return s.compareTo(t1);
                                    }
                                });
                                // New key: the last sorted key (or "0") with "1" appended
                                int iQualityId = qualities.size();
                                String sQualityId;
                                if (iQualityId > 0) {
                                    sQualityId = qualities.get(qualities.size() - 1);
                                } else {
                                    sQualityId = "0";
                                }
                                // Worked case: an empty file gives key "01". The next save finds
                                // "01" as the last key and writes "011", and the one after writes
                                // "0111". Because each key made here extends the previous largest,
                                // it sorts last and never overwrites an existing record.
                                joAll.put(sQualityId + "1", jo);

                                PrintWriter writer = null;
                                try {
                                    // The write tries the public folder again, separately from the
                                    // read above. If that throws, it writes to the cache-folder
                                    // path instead, which the read step may have created.
                                    mainDirectory = Environment.getExternalStoragePublicDirectory("/FabricCosting/");
                                    File file = new File(mainDirectory, "fabriccosting.txt");
                                    writer = new PrintWriter(file);
                                    // Writes the whole merged object as one line, replacing the
                                    // file's earlier content.
                                    writer.println(joAll.toString());
                                    writer.close();
                                    Toast.makeText(ctx,"Data Saved",Toast.LENGTH_SHORT).show();
                                    // After saving, the same calculation as the Calculate button
                                    // runs and opens ResultPage.
                                    fnCalculate();
                                } catch (Exception ex) {
                                    File cache = ctx.getExternalCacheDir();
                                    String path = cache + "/FabricCosting/";
                                    mainDirectory = new File(path);
                                    File file = new File(mainDirectory, "fabriccosting.txt");
                                    writer = new PrintWriter(file);
                                    writer.println(joAll.toString());
                                    writer.close();
                                    Toast.makeText(ctx,"Data Saved",Toast.LENGTH_SHORT).show();
                                    fnCalculate();
                                }


                            } catch (IOException e) {
                                Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                    // Cancel only shows a toast. The d* fields keep the values parsed when Save
                    // was pressed.
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(ctx, "Cancel", Toast.LENGTH_LONG).show();
                        }
                    });
                    alertDialog.show();
                }

            });


        } catch (Exception e) {
            // Reached only when setup inside onCreate throws. The activity stays on screen without
            // its listeners wired.
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Turns blank row fields into "0.0" in the shared beans, so later saves and calculations see
     * that value too. It then passes the d* fields and rows through CalculationDetails and starts
     * ResultPage with the results as extras. The d* fields must already be filled by a button
     * handler. Any exception, such as a non-numeric row value, shows a toast and no page opens.
     */
    public void fnCalculate() {

        try {


            // The weft rows are only defaulted here, not parsed. Their values are read by the
            // CalculationDetails methods.
            for (int i = 0; i < arrlstWeftBean.size(); i++) {
                if (arrlstWeftBean.get(i).getCount().toString().isEmpty()) {
                    arrlstWeftBean.get(i).setCount("0.0");
                }
                if (arrlstWeftBean.get(i).getWeftPercentage().toString().isEmpty()) {
                    arrlstWeftBean.get(i).setWeftPercentage("0.0");
                }
                if (arrlstWeftBean.get(i).getWeftGSTPercentage().toString().isEmpty()) {
                    arrlstWeftBean.get(i).setWeftGSTPercentage("0.0");
                }
                if (arrlstWeftBean.get(i).getRate().toString().isEmpty()) {
                    arrlstWeftBean.get(i).setRate("0.0");
                }
            }

            for (int i = 0; i < arrlstWarpBean.size(); i++) {
                // Parsing each non-blank warp value makes a row with non-numeric text throw
                // NumberFormatException, which the catch at the end shows as a toast.
                if (!arrlstWarpBean.get(i).getCount().isEmpty()) {
                    dWarpCount = Double.parseDouble(arrlstWarpBean.get(i).getCount().toString());
                }else{
                    arrlstWarpBean.get(i).setCount("0.0");
                }
                if (!arrlstWarpBean.get(i).getWarpPercentage().isEmpty()) {
                    dWarpPercentage = Double.parseDouble(arrlstWarpBean.get(i).getWarpPercentage().toString());
                }else{
                    arrlstWarpBean.get(i).setWarpPercentage("0.0");
                }
                if (!arrlstWarpBean.get(i).getWarpGSTPercentage1().isEmpty()) {
                    dWarpGSTPercentage1 = Double.parseDouble(arrlstWarpBean.get(i).getWarpGSTPercentage1().toString());
                }else{
                    arrlstWarpBean.get(i).setWarpGSTPercentage1("0.0");
                }
                if (!arrlstWarpBean.get(i).getWarpGSTPercentage2().isEmpty()) {
                    dWarpGSTPercentage2 = Double.parseDouble(arrlstWarpBean.get(i).getWarpGSTPercentage2().toString());
                }else{
                    arrlstWarpBean.get(i).setWarpGSTPercentage2("0.0");
                }
                if (!arrlstWarpBean.get(i).getRate().equals("")) {
                    dWarpRate = Double.parseDouble(arrlstWarpBean.get(i).getRate().toString());
                }else{
                    arrlstWarpBean.get(i).setRate("0.0");
                }
                if (!arrlstWarpBean.get(i).getSizRate().equals("")) {
                    dSizRate = Double.parseDouble(arrlstWarpBean.get(i).getSizRate().toString());
                }else{
                    arrlstWarpBean.get(i).setSizRate("0.0");
                }
            }



            CalculationDetails calculationDetails = new CalculationDetails();

            double dWeftFirst1[] = new double[arrlstWeftBean.size()];
            double dWeftFirst1Cost[] = new double[arrlstWeftBean.size()];
            // The weft results come back as one value per row, and the same arrays are then summed
            // into totals without and with GST.
            dWeftFirst1 = calculationDetails.calcWeftFirst1(dWeftReedSp, dPick, arrlstWeftBean, dL2L, 0);
            dWeftFirst1Cost = calculationDetails.calcWeftFirst1Cost(dWeftReedSp, dPick, arrlstWeftBean, dWeftWaste, dL2L, 0);

            double dWeftCostFirst1 = calculationDetails.calcWeftCostFirst1(dWeftFirst1Cost, arrlstWeftBean);

            double dWeftFirstWithGST = calculationDetails.calcWeftCostFirstWithGST(dWeftFirst1Cost, arrlstWeftBean);


            double dWarpFirst1[] = new double[arrlstWarpBean.size()];
            double dWarpFirst1Cost[] = new double[arrlstWarpBean.size()];
            // The warp division spinner picks the formula. "pr" in any case uses calcWarpFirst1
            // and calcWarpFirstCost, and any other choice uses the Tara variants.
            if(spWarpDivision.getSelectedItem().toString().equalsIgnoreCase("pr")){

                dWarpFirst1 = calculationDetails.calcWarpFirst1(dReed, dWarpReedSp, dLasa, dL2L, arrlstWarpBean,dWarpDiv,dSizWajanVaad, sLasaMY);
                dWarpFirst1Cost = calculationDetails.calcWarpFirstCost(dReed, dWarpReedSp, dLasa, dL2L, arrlstWarpBean, dWarpDiv, sLasaMY);

            }else{
                // Reads the first warp row. With no warp rows this throws
                // IndexOutOfBoundsException, which the catch shows as a toast.
                double dTaraCount = Double.parseDouble(arrlstWarpBean.get(0).getWarpPercentage());
                dWarpFirst1 = calculationDetails.calcWarpFirst1Tara(dReed, dWarpReedSp, dLasa, dL2L, arrlstWarpBean, dWarpDiv, dSizWajanVaad, sLasaMY);
                dWarpFirst1Cost = calculationDetails.calcWarpFirstCostTara(dReed, dWarpReedSp, dLasa, dL2L, arrlstWarpBean, dWarpDiv,sLasaMY);
            }

            double dWarpCostFirst1 = calculationDetails.calcWarpCostFirst1(dWarpFirst1Cost, arrlstWarpBean);

            double dWarpFirstWithGST = calculationDetails.calcWarpCostFirstWithGST(dWarpFirst1Cost,arrlstWarpBean);

            // The siz costs are derived from the same per-row warp cost array as the warp totals.
            double dSizCostFirst1 = calculationDetails.calcSIzCostWarpFirst1(dWarpFirst1Cost,arrlstWarpBean);
            double dSizCostFirstWithGST = calculationDetails.calcSIzCostWarpFirstWithGST(dWarpFirst1Cost,arrlstWarpBean);


            // The job charge is computed from the job rate and pick, and GST is then applied with
            // the job-rate percentage.
            double dMajuri = calculationDetails.calcMajuri1(dJobRate, dPick);
            double dMajuriWithGST = calculationDetails.calcMajuriWithGST(dMajuri, dJobRateGSTPercentage);
            double dWarpingRateWithGST = calculationDetails.CalcWarpingWithGST(dWarpingRate, dWarpingRateGSTPercentage);


            // The basic cost and the GST-inclusive cost combine the same six parts: warp, weft,
            // siz, job charge, warping rate and other expense.
            double dBasicCost = calculationDetails.calcBasic(dWarpCostFirst1, dWeftCostFirst1, dSizCostFirst1, dMajuri, dWarpingRate, dOtherExpense);


            double dWithGSTCost = calculationDetails.calcWithGST(dWarpFirstWithGST, dWeftFirstWithGST, dSizCostFirstWithGST, dMajuriWithGST, dWarpingRateWithGST, dOtherExpense);

            double dPurchaseRate = calculationDetails.CalcPurchase(dWithGSTCost,dBasicCost);

            // Other expense is a percentage of the summed costs, with the job charge and warping
            // rate scaled down by 100 first. Example: warp 50, weft 30, siz 5, job charge 200 (2)
            // and warping 100 (1) sum to 88, and an OtherExpense of 10 gives 8.8.
            double dOtherExpenseWithOut = (dWarpCostFirst1+dWeftCostFirst1+dSizCostFirst1+(dMajuri/100)+(dWarpingRate/100)) *(dOtherExpense/100);
            double dOtherExpenseWithGST = ((dWarpFirstWithGST+dWeftFirstWithGST+dSizCostFirstWithGST+(dMajuriWithGST/100)+(dWarpingRateWithGST/100)) *(dOtherExpense/100));

            // ResultPage reads these values by key. "Warp" and "Weft" are per-row arrays, and the
            // other keys hold single values.
            Intent intent = new Intent(ctx, ResultPage.class);

            intent.putExtra("Reed", dReed);
            intent.putExtra("Pick", dPick);
            intent.putExtra("WarpReedSp", dWarpReedSp);
            intent.putExtra("WeftReedSp", dWeftReedSp);
            intent.putExtra("WarpingRate", dWarpingRate);
            intent.putExtra("JobRate", dJobRate);
            intent.putExtra("SizWajanVaad", dSizWajanVaad);
            intent.putExtra("Lasa", dLasa);
            intent.putExtra("L2L", dL2L);
            intent.putExtra("WeftWaste", dWeftWaste);
            intent.putExtra("OtherExpense", dOtherExpense);
            intent.putExtra("OtherEx", dOtherExpenseWithOut);
            intent.putExtra("OtherExGST", dOtherExpenseWithGST);
            intent.putExtra("Warp",dWarpFirst1);
            intent.putExtra("Weft",dWeftFirst1);
            intent.putExtra("Basic_Cost", dBasicCost);
            intent.putExtra("With_GST_cost", dWithGSTCost);
            intent.putExtra("Warp_Cost",dWarpCostFirst1);
            intent.putExtra("Warp_CostWithGST",dWarpFirstWithGST);
            intent.putExtra("Weft_Cost",dWeftCostFirst1);
            intent.putExtra("Weft_CostWithGST", dWeftFirstWithGST);
            intent.putExtra("Siz_Cost_Warp",dSizCostFirst1);
            intent.putExtra("Siz_Cost_WarpWithGST",dSizCostFirstWithGST);
            intent.putExtra("Majuri",dMajuri);
            intent.putExtra("MajuriWithGST", dMajuriWithGST);
            intent.putExtra("Warping_Rate",sWarpingRate);
            intent.putExtra("Warping_Rate_WithGST",dWarpingRateWithGST);
            intent.putExtra("PurchaseRate",dPurchaseRate);


            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Sets a list view's height to the total height of all its rows, so the whole list shows
     * without scrolling inside itself. It gets each row from the adapter with no recycled view,
     * measures it and adds the heights. Returns without change when no adapter is set. Example:
     * three rows of 120 px give 360 + 50 = 410 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listView.getCount(); i++) {
            View view = listAdapter.getView(i, null, listView);
            // A row built without a parent can lack layout params. Giving a ViewGroup row
            // MATCH_PARENT by WRAP_CONTENT params lets it measure at its natural height.
            if (view instanceof ViewGroup)
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // measure(0, 0) passes UNSPECIFIED in both directions, so each row reports the height
            // it wants with no width limit.
            view.measure(0, 0);

            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds a fixed 50 px to the measured total before applying it.
        totalHeight=totalHeight+50;
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * Back opens QualitiesList and finishes this activity. Rows and fields not yet saved are lost.
     */
    @Override
    public void onBackPressed() {
        Intent sw = new Intent(ConstructionPage.this, QualitiesList.class);
        startActivity(sw);
        finish();
    }
}
