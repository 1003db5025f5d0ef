/*
 * Loads one saved fabric quality record from a JSON text file on external storage, lets the user
 * edit it and add warp and weft rows, writes it back, and runs a cost calculation whose results go
 * to ResultPage. The file holds one JSON object whose keys are quality ids; each value has scalar
 * fields plus "Warp" and "Weft" arrays. onCreate reads the file, fills the EditTexts and the
 * warp-division spinner, builds arrlstWarp and arrlstWeft from the arrays, and then attaches the
 * button listeners. Those two lists are the shared state: the adapters display them, the add
 * handlers append to them, and both the save path and fnCalculate read them. Every file access
 * first tries the public "/FabricCosting/" directory and falls back to the app's external cache
 * directory if that throws.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dralafen.fabriccosting.Adapter.WarpAdapter;
import com.dralafen.fabriccosting.Adapter.WeftAdapter;
import com.dralafen.fabriccosting.Bean.QualityBean;
import com.dralafen.fabriccosting.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for one quality. Nearly every step is wrapped in a catch-all that shows the exception
 * message in a Toast instead of letting the activity crash.
 */
public class DisplayConstruction extends AppCompatActivity {

    /**
     * key selects the record in the file's top-level JSON object and is reused on save, so the
     * entry is overwritten in place. QualityName only prefills the name field in the save dialog.
     */
    String key,QualityName;
    Context ctx;
    Button btnAddWarp,btnAddWeft,btnCalculate,btnSave;
    /**
     * etLasaMY is a Spinner despite its prefix. Index 0 is chosen for a stored "M"; save and
     * calculate map any selected text other than "Yds" to "M".
     */
    Spinner spWarpDivision, etLasaMY;
    ListView llWarp, llWeft;
    /**
     * Scalar inputs. Blank fields are set to "0" after loading, so the Double.parseDouble calls in
     * save and fnCalculate do not fail on empty text. They still throw on other non-numeric text.
     */
    EditText tvvReed, tvvPick, tvvLasa, tvvWarpReedSp, tvvWeftReedSp, tvvWarpingRate, tvvGSTPercentage1, tvvJobRate, tvvGSTPercentage2, tvvSizWajanVaad, tvvL2L, tvvWeftWaste, tvvOtherExpense;
    /**
     * Either "M" or "Y". It is set from etLasaMY just before each save and each calculate, and it
     * is passed to all four warp calculation methods.
     */
    String sLasaMY;
    WarpAdapter warpAdapter;
    WeftAdapter weftAdapter;
    /**
     * One QualityBean per displayed row. Beans in arrlstWarp carry only warp fields and beans in
     * arrlstWeft only weft fields. The adapters are built over these same list objects, and
     * fnCalculate writes "0.0" into their blank fields in place.
     */
    ArrayList<QualityBean> arrlstWarp, arrlstWeft;

    ArrayAdapter<String> adapter1;

    /**
     * Of these fields, only dWarpDiv is read here; it is the division argument passed to the warp
     * calculation methods in fnCalculate.
     */
    double dSizWajanVaad,dGSTPercentage2,dL2L,dWeftWaste,dOtherExpense,dJobRate,dWarpingRate,dReed,dPick,dLasa,dWarpReedSp,dWeftReedSp,dWarpDiv,dWarpPercentage,dWarpGSTPercentage1,dWarpGSTPercentage2;
    /**
     * Items for spWarpDivision. The stored WarpDivision comes first so it is the default
     * selection, followed by the other of "Pr"/"Tara" when one applies.
     */
    ArrayList<String> spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_construction);

        ctx = this;


        key = getIntent().getStringExtra("Key");
        QualityName = getIntent().getStringExtra("QualityName");


        llWarp = findViewById(R.id.llWarp);
        llWeft = findViewById(R.id.llWeft);
        btnAddWarp = findViewById(R.id.btnAddWarp);
        btnAddWeft = findViewById(R.id.btnAddWeft);
        btnCalculate = findViewById(R.id.btnCalculate);
        btnSave = findViewById(R.id.btnSave);
        spWarpDivision = findViewById(R.id.spWarpDivision);
        arrlstWarp = new ArrayList<>();
        arrlstWeft = new ArrayList<>();

        tvvReed = findViewById(R.id.tvvReed);
        tvvPick = findViewById(R.id.tvvPick);
        tvvWarpReedSp = findViewById(R.id.tvvWarpReedSp);
        tvvWeftReedSp = findViewById(R.id.tvvWeftReedSp);
        tvvWarpingRate = findViewById(R.id.tvvWarpingRate);
        tvvGSTPercentage1 = findViewById(R.id.tvvGSTPercentage1);
        tvvJobRate = findViewById(R.id.tvvJobRate);
        tvvGSTPercentage2 = findViewById(R.id.tvvGSTPercentage2);
        tvvSizWajanVaad = findViewById(R.id.tvvSizWajanVaad);
        tvvLasa = findViewById(R.id.tvvLasa);
        etLasaMY = findViewById(R.id.etLasaMY);
        tvvL2L = findViewById(R.id.tvvL2L);
        tvvWeftWaste = findViewById(R.id.tvvWeftWaste);
        tvvOtherExpense = findViewById(R.id.tvvOtherExpense);

        File myDirectory = null;
        File fabricCostingFile = null;
        try {
            // The public-directory attempt is wrapped so that any exception here, such as a denied
            // storage permission, switches to the cache-directory fallback below.
            myDirectory = Environment.getExternalStoragePublicDirectory ("/FabricCosting/");

            if (!myDirectory.exists()) {
                // The directory and an empty file are created if absent so the FileReader below
                // opens without FileNotFoundException. A freshly created empty file still fails
                // later, at JSON parsing.
                myDirectory.mkdirs();
            }

            fabricCostingFile = new File (myDirectory,"fabriccosting.txt");

            if (!fabricCostingFile.exists()) {
                fabricCostingFile.createNewFile();
            }

        }
        catch (Exception ex) {
            try {
                // Fallback location under the app's external cache directory. The same relative
                // path and file name are used, so the save and calculate paths find the same file.
                myDirectory = new File(ctx.getExternalCacheDir()+"/FabricCosting/");

                if (!myDirectory.exists()) {
                    myDirectory.mkdirs();
                }

                fabricCostingFile = new File (myDirectory,"fabriccosting.txt");

                if (!fabricCostingFile.exists()) {
                    fabricCostingFile.createNewFile();
                }


            } catch (Exception e) {
                // Both locations failed, so the error is shown and onCreate stops before any field
                // or listener is set up.
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        StringBuilder sb = null;

        try {
            // Lines are joined without separators. This is harmless for JSON because line breaks
            // between tokens are only whitespace; save writes the whole object on one line anyway.
            BufferedReader br = new BufferedReader(new FileReader(fabricCostingFile));

            sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();

            // An empty file (for example one just created above) or malformed text makes this
            // constructor throw JSONException, which ends onCreate through the catch at 218.
            JSONObject qualitiesList = new JSONObject(sb.toString());

            // Throws if key is not a top-level name in the file, again ending onCreate through the
            // catch below.
            JSONObject quality = qualitiesList.getJSONObject(key);

            // org.json's getString converts non-string values to text. A Reed saved by this screen
            // as the double 42 is therefore displayed as "42.0".
            tvvReed.setText(quality.getString("Reed"));
            tvvPick.setText(quality.getString("Pick"));
            tvvWarpReedSp.setText(quality.getString("WarpReedSpace"));
            tvvWeftReedSp.setText(quality.getString("WeftReedSpace"));
            tvvWarpingRate.setText(quality.getString("WarpingRate"));
            tvvGSTPercentage1.setText(quality.getString("WarpingRateGSTPercentage"));
            tvvJobRate.setText(quality.getString("JobRate"));
            tvvGSTPercentage2.setText(quality.getString("JobRateGSTPercentage"));
            tvvSizWajanVaad.setText(quality.getString("SizWajanVaad"));
            tvvLasa.setText(quality.getString("Lasa"));

            // LasaMY is optional. A missing key and any value other than "M" (case-insensitive)
            // both select index 1.
            if(quality.has("LasaMY")){
                if(quality.getString("LasaMY").equalsIgnoreCase("M"))
                    etLasaMY.setSelection(0);
                else
                    etLasaMY.setSelection(1);
            }else
                etLasaMY.setSelection(1);

            // Unlike LasaMY, these getString calls require their keys, and a missing one aborts
            // loading.
            tvvL2L.setText(quality.getString("L2L"));
            tvvWeftWaste.setText(quality.getString("WeftWaste"));
            tvvOtherExpense.setText(quality.getString("OtherExpense"));




            spinner = new ArrayList<>();

            // Example: a stored "Tara" gives ["Tara","Pr"] and "pr" gives ["pr","Tara"]. Any other
            // value gives a one-item list, so the user cannot switch division for that record.
            spinner.add(quality.getString("WarpDivision"));
            String sWarpDiv = quality.getString("WarpDivision");
            if(sWarpDiv.equalsIgnoreCase("Pr")){
                spinner.add("Tara");
            }else if (sWarpDiv.equalsIgnoreCase("Tara")){
                spinner.add("Pr");
            }

            // spinner_item lays out the closed spinner, and the platform's simple dropdown layout
            // is used for the open list.
            adapter1 = new ArrayAdapter<>(ctx, R.layout.spinner_item, spinner);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spWarpDivision.setAdapter(adapter1);

            // Each blank field becomes "0" so later parsing succeeds. A JSON value stored as an
            // empty string is the only way a field is blank right after loading.
            if(tvvReed.getText().toString().equals(""))
                tvvReed.setText("0");
            if(tvvPick.getText().toString().equals(""))
                tvvPick.setText("0");
            if(tvvWarpReedSp.getText().toString().equals(""))
                tvvWarpReedSp.setText("0");
            if(tvvWeftReedSp.getText().toString().equals(""))
                tvvWeftReedSp.setText("0");
            if(tvvWarpingRate.getText().toString().equals(""))
                tvvWarpingRate.setText("0");
            if(tvvGSTPercentage1.getText().toString().equals(""))
                tvvGSTPercentage1.setText("0");
            if(tvvJobRate.getText().toString().equals(""))
                tvvJobRate.setText("0");
            if(tvvGSTPercentage2.getText().toString().equals(""))
                tvvGSTPercentage2.setText("0");
            if(tvvSizWajanVaad.getText().toString().equals(""))
                tvvSizWajanVaad.setText("0");
            if(tvvLasa.getText().toString().equals(""))
                tvvLasa.setText("0");
            if(tvvL2L.getText().toString().equals(""))
                tvvL2L.setText("0");
            if(tvvWeftWaste.getText().toString().equals(""))
                tvvWeftWaste.setText("0");
            if(tvvOtherExpense.getText().toString().equals(""))
                tvvOtherExpense.setText("0");


        }
        catch(Exception ex){
            // Any load or parse failure shows its message and returns before the warp and weft
            // lists, the adapters and the button listeners are set up.
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            try {
                BufferedReader br;
                try {
                    myDirectory = Environment.getExternalStoragePublicDirectory("/FabricCosting/");
                    fabricCostingFile = new File(myDirectory, "fabriccosting.txt");

                    br = new BufferedReader(new FileReader(fabricCostingFile));
                } catch (Exception e) {
                    myDirectory = new File(ctx.getExternalCacheDir() + "/FabricCosting/");
                    fabricCostingFile = new File(myDirectory, "fabriccosting.txt");

                    br = new BufferedReader(new FileReader(fabricCostingFile));
                }

                String line;
                while ((line = br.readLine()) != null) {
                }
                br.close();

                // Parses the text collected in sb during the first read, so the Warp and Weft
                // arrays come from the same file contents as the scalar fields.
                JSONObject qualitiesList = new JSONObject(sb.toString());
                Iterator<String> keys = qualitiesList.keys();
                while (keys.hasNext()) {
                    String key1 = keys.next();

                }
                JSONObject quality = qualitiesList.getJSONObject(key);

                QualityBean qualityBean = new QualityBean();
                qualityBean.setId(key);


                // Each element of "Warp" becomes its own bean appended to arrlstWarp, preserving
                // array order. A missing "Warp" array throws and skips the rest of this block,
                // including the Save listener.
                JSONArray jWarp = quality.getJSONArray("Warp");
                for (int i = 0; i < jWarp.length(); i++) {

                    JSONObject jcWarp = jWarp.getJSONObject(i);

                    qualityBean = new QualityBean();

                    qualityBean.setWarpCount(jcWarp.getString("Count"));
                    qualityBean.setWarpPercentagae(jcWarp.getString("WarpPercentage"));
                    qualityBean.setWarpRate(jcWarp.getString("Rate"));
                    qualityBean.setWarpGSTPercentage1(jcWarp.getString("GSTPercentage1"));
                    qualityBean.setWarpSizRate(jcWarp.getString("SizRate"));
                    qualityBean.setWarpGSTPercentage2(jcWarp.getString("GSTPercentage2"));
                    // The Android org.json getBoolean accepts either a JSON boolean or the strings
                    // "true"/"false". Both forms occur, because save writes false as the string
                    // "false".
                    qualityBean.setWarpInclusiveGST1(jcWarp.getBoolean("WarpInclusiveGST1"));
                    qualityBean.setWarpInclusiveGST2(jcWarp.getBoolean("WarpInclusiveGST2"));

                    arrlstWarp.add(qualityBean);

                }

                // The adapter is constructed over arrlstWarp itself, so edits the adapter makes to
                // the beans are the values that save and fnCalculate later read.
                warpAdapter = new WarpAdapter(ctx, R.layout.display_warp, arrlstWarp);
                llWarp.setAdapter(warpAdapter);

                // Fixes the ListView height to the sum of its rows so every row is laid out
                // without the list scrolling internally. It must run after setAdapter, because it
                // reads the adapter.
                setListViewHeightBasedOnChildren(llWarp);

                JSONArray jWeft = quality.getJSONArray("Weft");
                for (int j = 0; j < jWeft.length(); j++) {

                    JSONObject jcWeft = jWeft.getJSONObject(j);

                    qualityBean = new QualityBean();

                    qualityBean.setWeftCount(jcWeft.getString("Count"));
                    qualityBean.setWeftPercentage(jcWeft.getString("WeftPercentage"));
                    qualityBean.setWeftRate(jcWeft.getString("Rate"));
                    qualityBean.setWeftGSTPercentage(jcWeft.getString("GSTPercentage"));
                    // The weft flag is read from the key "WeftInclusiveGST1". This must stay in
                    // step with the key written at save time.
                    qualityBean.setWeftInclusiveGST(jcWeft.getBoolean("WeftInclusiveGST1"));

                    arrlstWeft.add(qualityBean);
                }

                weftAdapter = new WeftAdapter(ctx, R.layout.display_weft, arrlstWeft);
                llWeft.setAdapter(weftAdapter);

                setListViewHeightBasedOnChildren(llWeft);

                // Save asks for a quality name, then rebuilds the whole record from the current
                // fields and lists and rewrites the entire file. It is attached only if the warp
                // and weft loading above succeeded.
                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        View dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_layout, null);
                        final EditText subEditText = dialogView.findViewById(R.id.etDialogEditText);

                        subEditText.setText(QualityName);

                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ctx);
                        dialogBuilder.setMessage("Enter the Quality Name :");
                        dialogBuilder.setView(dialogView);

                        dialogBuilder.create();

                        // At last we are  adding two button  :-
                        //Ok and Cancel to our alert box or dialog box
                        // first we add ok button
                        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // This outer catch handles everything in the save, including
                                // NumberFormatException from parseDouble. Because the file is
                                // written last, a failure before that point leaves the file
                                // unchanged.
                                try {
                                    BufferedReader br = null;
                                    File myDirectory = null;
                                    File fabricCostingFile = null;
                                    // Same location fallback as onCreate, and it also opens the
                                    // reader. If the fallback fails too, the handler shows the
                                    // error and returns without saving.
                                    try {

                                        myDirectory = Environment.getExternalStoragePublicDirectory ("/FabricCosting/");

                                        if (!myDirectory.exists()) {
                                            myDirectory.mkdirs();
                                        }

                                        fabricCostingFile = new File (myDirectory,"fabriccosting.txt");

                                        if (!fabricCostingFile.exists()) {
                                            fabricCostingFile.createNewFile();
                                        }

                                        br = new BufferedReader(new FileReader(fabricCostingFile));

                                    } catch (Exception e) {

                                        try {
                                            myDirectory = new File(ctx.getExternalCacheDir()+"/FabricCosting/");

                                            if (!myDirectory.exists()) {
                                                myDirectory.mkdirs();
                                            }

                                            fabricCostingFile = new File (myDirectory,"fabriccosting.txt");

                                            if (!fabricCostingFile.exists()) {
                                                fabricCostingFile.createNewFile();
                                            }

                                            br = new BufferedReader(new FileReader(fabricCostingFile));
                                        } catch (Exception ex) {
                                            Toast.makeText(ctx, ex.getMessage(), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                    StringBuilder sb = new StringBuilder();
                                    String line;
                                    while ((line = br.readLine()) != null) {
                                        sb.append(line);
                                    }
                                    br.close();

                                    JSONObject qualitiesList = null;

                                    // An empty file starts a fresh top-level object instead of
                                    // throwing, so saving works even when the file was just
                                    // created.
                                    if(sb.toString().equals("")){
                                        qualitiesList = new JSONObject();
                                    }else {
                                        qualitiesList = new JSONObject(sb.toString());
                                    }

                                    // The old entry is dropped and a new one is put under the same
                                    // key at 484. Only the fields written below survive; any other
                                    // keys the entry had are lost.
                                    qualitiesList.remove(key);

                                    JSONObject quality = new JSONObject();


                                    // Only the exact text "Yds" (ignoring case) maps to "Y"; every
                                    // other selection is stored as "M".
                                    if(!etLasaMY.getSelectedItem().toString().equalsIgnoreCase("Yds")){
                                        sLasaMY = "M";
                                    }else{
                                        sLasaMY = "Y";
                                    }

                                    // The name typed in the dialog is stored inside the record.
                                    // The entry's key stays the same regardless of the name.
                                    quality.put("QualityName", subEditText.getText().toString());
                                    // Scalar fields are stored as JSON numbers. Text such as "12a"
                                    // throws here and aborts the save before anything is written.
                                    quality.put("Reed", Double.parseDouble(tvvReed.getText().toString()));
                                    quality.put("Pick", Double.parseDouble(tvvPick.getText().toString()));
                                    quality.put("WarpReedSpace", Double.parseDouble(tvvWarpReedSp.getText().toString()));
                                    quality.put("WeftReedSpace", Double.parseDouble(tvvWeftReedSp.getText().toString()));
                                    quality.put("WarpingRate", Double.parseDouble(tvvWarpingRate.getText().toString()));
                                    quality.put("WarpingRateGSTPercentage", Double.parseDouble(tvvGSTPercentage1.getText().toString()));
                                    quality.put("JobRate", Double.parseDouble(tvvJobRate.getText().toString()));
                                    quality.put("JobRateGSTPercentage", Double.parseDouble(tvvGSTPercentage2.getText().toString()));
                                    quality.put("SizWajanVaad", Double.parseDouble(tvvSizWajanVaad.getText().toString()));
                                    quality.put("Lasa", Double.parseDouble(tvvLasa.getText().toString()));
                                    quality.put("LasaMY", sLasaMY);
                                    quality.put("L2L", Double.parseDouble(tvvL2L.getText().toString()));
                                    quality.put("WeftWaste", Double.parseDouble(tvvWeftWaste.getText().toString()));
                                    quality.put("OtherExpense", Double.parseDouble(tvvOtherExpense.getText().toString()));
                                    // Stores the currently selected division text, so the next
                                    // load lists it first and selects it by default.
                                    quality.put("WarpDivision", spWarpDivision.getSelectedItem().toString());

                                    JSONArray jWarp = new JSONArray();
                                    for(int i = 0; i < arrlstWarp.size(); i++){

                                        JSONObject jWarpObject = new JSONObject();

                                        // Warp row values are stored as strings, unlike the
                                        // numeric scalars. A blank value is written as "0.0" so
                                        // the saved record never holds empty strings.
                                        if (!arrlstWarp.get(i).getWarpCount().isEmpty()) {
                                            jWarpObject.put("Count", arrlstWarp.get(i).getWarpCount());
                                        } else
                                            jWarpObject.put("Count", "0.0");

                                        if (!arrlstWarp.get(i).getWarpPercentagae().isEmpty()) {
                                            jWarpObject.put("WarpPercentage", arrlstWarp.get(i).getWarpPercentagae());
                                        } else
                                            jWarpObject.put("WarpPercentage", "0.0");

                                        if (!arrlstWarp.get(i).getWarpRate().isEmpty()) {
                                            jWarpObject.put("Rate", arrlstWarp.get(i).getWarpRate());
                                        } else
                                            jWarpObject.put("Rate", "0.0");

                                        if (!arrlstWarp.get(i).getWarpGSTPercentage1().isEmpty()) {
                                            jWarpObject.put("GSTPercentage1", arrlstWarp.get(i).getWarpGSTPercentage1());
                                        } else
                                            jWarpObject.put("GSTPercentage1", "0.0");

                                        if (!arrlstWarp.get( i).getWarpSizRate().isEmpty()) {
                                            jWarpObject.put("SizRate", arrlstWarp.get(i).getWarpSizRate());
                                        } else
                                            jWarpObject.put("SizRate", "0.0");

                                        if (!arrlstWarp.get(i).getWarpGSTPercentage2().isEmpty()) {
                                            jWarpObject.put("GSTPercentage2", arrlstWarp.get(i).getWarpGSTPercentage2());
                                        } else
                                            jWarpObject.put("GSTPercentage2", "0.0");

                                        // A true flag is written as a JSON boolean and a false
                                        // flag as the string "false". Loading with getBoolean
                                        // accepts both forms.
                                        if (arrlstWarp.get(i).getWarpInclusiveGST1()) {
                                            jWarpObject.put("WarpInclusiveGST1", arrlstWarp.get(i).getWarpInclusiveGST1());
                                        } else
                                            jWarpObject.put("WarpInclusiveGST1", "false");

                                        if (arrlstWarp.get(i).getWarpInclusiveGST2()) {
                                            jWarpObject.put("WarpInclusiveGST2", arrlstWarp.get(i).getWarpInclusiveGST2());
                                        } else
                                            jWarpObject.put("WarpInclusiveGST2", "false");

                                        jWarp.put(jWarpObject);
                                    }

                                    quality.put("Warp", jWarp);

                                    JSONArray jWeft = new JSONArray();
                                    for(int j = 0; j < arrlstWeft.size(); j++){
                                        JSONObject jWeftObject = new JSONObject();

                                        if (!arrlstWeft.get(j).getWeftCount().isEmpty())
                                            jWeftObject.put("Count", arrlstWeft.get(j).getWeftCount());
                                        else
                                            jWeftObject.put("Count", "0.0");

                                        if (!arrlstWeft.get(j).getWeftPercentage().isEmpty())
                                            jWeftObject.put("WeftPercentage", arrlstWeft.get(j).getWeftPercentage());
                                        else
                                            jWeftObject.put("WeftPercentage", "0.0");

                                        if (!arrlstWeft.get(j).getWeftRate().isEmpty())
                                            jWeftObject.put("Rate", arrlstWeft.get(j).getWeftRate());
                                        else
                                            jWeftObject.put("Rate", "0.0");

                                        if (!arrlstWeft.get(j).getWeftGSTPercentage().isEmpty())
                                            jWeftObject.put("GSTPercentage", arrlstWeft.get(j).getWeftGSTPercentage());
                                        else
                                            jWeftObject.put("GSTPercentage", "0.0");

                                        // The weft flag is written directly as a boolean, under
                                        // the same "WeftInclusiveGST1" key that loading reads.
                                        jWeftObject.put("WeftInclusiveGST1", arrlstWeft.get(j).getWeftInclusiveGST());
                                        jWeft.put(jWeftObject);
                                    }
                                    quality.put("Weft", jWeft);
                                    qualitiesList.put(key, quality);

                                    // PrintWriter creates or truncates the target file, so the
                                    // whole JSON object replaces the previous contents. The public
                                    // path is tried first, then the cache path.
                                    try {
                                        PrintWriter pw = null;
                                        try {
                                            myDirectory = Environment.getExternalStoragePublicDirectory ("/FabricCosting/");
                                            fabricCostingFile = new File (myDirectory,"fabriccosting.txt");

                                            pw = new PrintWriter(fabricCostingFile);
                                        }
                                        catch (Exception ex) {
                                            myDirectory = new File(ctx.getExternalCacheDir()+"/FabricCosting/");

                                            fabricCostingFile = new File(myDirectory,"fabriccosting.txt");

                                            pw = new PrintWriter(fabricCostingFile);
                                        }

                                        String sJson = qualitiesList.toString();
                                        // The whole file is written as one line, which the
                                        // line-joining reader in onCreate and in this handler
                                        // reads back unchanged.
                                        pw.println(sJson);
                                        pw.close();

                                        Toast.makeText(ctx, "Data Saved", Toast.LENGTH_SHORT).show();

                                        // After a successful save, the same cost calculation as
                                        // the Calculate button runs. sLasaMY was already set at
                                        // 383 for it.
                                        fnCalculate();


                                    } catch (IOException ex) {
                                        Toast.makeText(ctx, ex.getMessage(), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                catch(Exception ex){
                                    Toast.makeText(ctx, ex.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }

                        });

                        //we will now add cancel button
                        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Cancel only shows a Toast; the dialog is closed by AlertDialog's
                                // default button handling, and nothing is written.
                                Toast.makeText(ctx, "Cancel", Toast.LENGTH_LONG).show();
                            }

                        });

                        dialogBuilder.show();

                    }
                });


            }
            catch(Exception ex){
                Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }


            // Appends an all-blank warp row. Rebuilding the adapter and recomputing the height
            // makes the new row visible at its full height. Its blank strings become "0.0" during
            // calculate or save.
            btnAddWarp.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {

                    QualityBean warpBean = new QualityBean();

                    warpBean.setWarpCount("");
                    warpBean.setWarpPercentagae("");
                    warpBean.setWarpRate("");
                    warpBean.setWarpGSTPercentage1("");
                    warpBean.setWarpGSTPercentage2("");
                    warpBean.setWarpInclusiveGST1(false);
                    warpBean.setWarpInclusiveGST2(false);
                    warpBean.setWarpSizRate("");

                    arrlstWarp.add(warpBean);

                    warpAdapter = new WarpAdapter(ctx, R.layout.display_warp, arrlstWarp);
                    llWarp.setAdapter(warpAdapter);

                    setListViewHeightBasedOnChildren(llWarp);
                }
            });

            // Same as the warp handler, for a blank weft row with its inclusive-GST flag off.
            btnAddWeft.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {

                    QualityBean weftBean = new QualityBean();
                    weftBean.setWeftCount("");
                    weftBean.setWeftPercentage("");
                    weftBean.setWeftRate("");
                    weftBean.setWeftGSTPercentage("");
                    weftBean.setWeftInclusiveGST(false);

                    arrlstWeft.add(weftBean);

                    weftAdapter = new WeftAdapter(ctx, R.layout.display_weft, arrlstWeft);
                    llWeft.setAdapter(weftAdapter);

                    setListViewHeightBasedOnChildren(llWeft);
                }
            });

            // sLasaMY has to be set before fnCalculate, because the warp calculations read it and
            // it may not have been set yet by a save.
            btnCalculate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!etLasaMY.getSelectedItem().toString().equalsIgnoreCase("Yds")){
                        sLasaMY = "M";
                    }else{
                        sLasaMY = "Y";
                    }
                    fnCalculate();
                }
            });
        }
        catch(Exception ex){
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Normalises blank bean fields to "0.0", parses the scalar fields, asks CalculationDetails for
     * per-row and total costs, and passes everything to ResultPage in an Intent. Any exception,
     * such as a non-numeric field, shows a Toast and does not navigate.
     */
    public void fnCalculate(){
        try {

            // These setters mutate the shared beans in place, so the "0.0" values stay in the
            // lists, appear through the adapters, and are what a later save writes.
            for (int i = 0; i < arrlstWeft.size(); i++){
                if (arrlstWeft.get(i).getWeftCount().toString().isEmpty())
                    arrlstWeft.get(i).setWeftCount("0.0");
                if (arrlstWeft.get(i).getWeftPercentage().toString().isEmpty())
                    arrlstWeft.get(i).setWeftPercentage("0.0");
                if (arrlstWeft.get(i).getWeftGSTPercentage().toString().isEmpty())
                    arrlstWeft.get(i).setWeftGSTPercentage("0.0");
                if (arrlstWeft.get(i).getWeftRate().toString().isEmpty())
                    arrlstWeft.get(i).setWeftRate("0.0");

            }

            for (int i = 0; i < arrlstWarp.size(); i++){

                if (arrlstWarp.get(i).getWarpCount().isEmpty())
                    arrlstWarp.get(i).setWarpCount("0.0");
                if (arrlstWarp.get(i).getWarpPercentagae().isEmpty())
                    arrlstWarp.get(i).setWarpPercentagae("0.0");
                if (arrlstWarp.get(i).getWarpGSTPercentage1().isEmpty())
                    arrlstWarp.get(i).setWarpGSTPercentage1("0.0");
                if (arrlstWarp.get(i).getWarpGSTPercentage2().isEmpty())
                    arrlstWarp.get(i).setWarpGSTPercentage2("0.0");
                if (arrlstWarp.get(i).getWarpRate().equals(""))
                    arrlstWarp.get(i).setWarpRate("0.0");
                if (arrlstWarp.get(i).getWarpSizRate().equals(""))
                    arrlstWarp.get(i).setWarpSizRate("0.0");

            }

            double dOtherEx;
            double dOtherExGST;

            CalculationDetails calculationDetails = new CalculationDetails();

            double[] dWarpFirst2;
            double[] dWarpFirst2Cost;
            double[] dWeftFirst2 = new double[arrlstWeft.size()];
            double[] dWeftFirst2Cost = new double[arrlstWeft.size()];

            // dWeftFirst2 holds per-row weft values for display on ResultPage, and dWeftFirst2Cost
            // holds the per-row values used for the weft totals below. Only the cost variant also
            // takes the weft waste.
            dWeftFirst2 = calculationDetails.calcWeftFirst2(Double.parseDouble(tvvWeftReedSp.getText().toString()), Double.parseDouble(tvvPick.getText().toString()), arrlstWeft, Double.parseDouble(tvvL2L.getText().toString()), 0);
            dWeftFirst2Cost = calculationDetails.calcWeftFirst2Cost(Double.parseDouble(tvvWeftReedSp.getText().toString()), Double.parseDouble(tvvPick.getText().toString()), arrlstWeft, Double.parseDouble(tvvWeftWaste.getText().toString()), Double.parseDouble(tvvL2L.getText().toString()), 0);
            double WeftCost = calculationDetails.calcWeftCostFirst2(dWeftFirst2Cost, arrlstWeft);

            double WeftWithGST = calculationDetails.calcWeftCostFirstWithGST2(dWeftFirst2Cost, arrlstWeft);

            // Exactly "Pr" (ignoring case) selects calcWarpFirst2 and calcWarpFirst2Cost. Every
            // other division text, such as "Tara", selects calcWarpFirst2Lasa and
            // calcWarpFirst2CostTara.
            if (spWarpDivision.getSelectedItem().toString().equalsIgnoreCase("Pr")) {

                // Only the first-array variants take SizWajanVaad; the cost variants take the same
                // inputs without it.
                dWarpFirst2 = calculationDetails.calcWarpFirst2(
                        Double.parseDouble(tvvReed.getText().toString()),
                        Double.parseDouble(tvvWarpReedSp.getText().toString()),
                        Double.parseDouble(tvvLasa.getText().toString()),
                        Double.parseDouble(tvvL2L.getText().toString()), arrlstWarp, dWarpDiv, Double.parseDouble(tvvSizWajanVaad.getText().toString()), sLasaMY);

                dWarpFirst2Cost = calculationDetails.calcWarpFirst2Cost(
                        Double.parseDouble(tvvReed.getText().toString()),
                        Double.parseDouble(tvvWarpReedSp.getText().toString()),
                        Double.parseDouble(tvvLasa.getText().toString()),
                        Double.parseDouble(tvvL2L.getText().toString()),
                        arrlstWarp, dWarpDiv, sLasaMY);

            } else {

                dWarpFirst2 = calculationDetails.calcWarpFirst2Lasa(
                        Double.parseDouble(tvvReed.getText().toString()),
                        Double.parseDouble(tvvWarpReedSp.getText().toString()),
                        Double.parseDouble(tvvLasa.getText().toString()),
                        Double.parseDouble(tvvL2L.getText().toString()), arrlstWarp, dWarpDiv, Double.parseDouble(tvvSizWajanVaad.getText().toString()), sLasaMY);

                dWarpFirst2Cost = calculationDetails.calcWarpFirst2CostTara(
                        Double.parseDouble(tvvReed.getText().toString()),
                        Double.parseDouble(tvvWarpReedSp.getText().toString()),
                        Double.parseDouble(tvvLasa.getText().toString()),
                        Double.parseDouble(tvvL2L.getText().toString()), arrlstWarp, dWarpDiv, sLasaMY);
            }

            // The warp, size and GST totals all come from the same per-row cost array chosen in
            // the branch above, together with the warp beans.
            double WarpCost = calculationDetails.calcWarpCostFirst2(dWarpFirst2Cost, arrlstWarp);
            double WarpCostWithGST = calculationDetails.calcWarpCostFirstWithGST2(dWarpFirst2Cost, arrlstWarp);
            double SizCostWarp = calculationDetails.calcSIzCostWarpFirst2(dWarpFirst2Cost, arrlstWarp);
            double SizCostWarpWithGST = calculationDetails.calcSIzCostWarpFirstWithGST2(dWarpFirst2Cost, arrlstWarp);
            double Majuri = calculationDetails.calcMajuri1(Double.parseDouble(tvvJobRate.getText().toString()), Double.parseDouble(tvvPick.getText().toString()));
            // The job-rate GST is applied to the already computed Majuri value instead of being
            // recomputed from the raw job rate.
            double MajuriWithGST = calculationDetails.calcMajuriWithGST2(Majuri, Double.parseDouble(tvvGSTPercentage2.getText().toString()));
            double Basic_Rate = calculationDetails.calcBasic(WarpCost, WeftCost, SizCostWarp, Majuri, Double.parseDouble(tvvWarpingRate.getText().toString()), Double.parseDouble(tvvOtherExpense.getText().toString()));
            double dWarpingRate = Double.parseDouble(tvvWarpingRate.getText().toString());
            double dOtherExpense = Double.parseDouble(tvvOtherExpense.getText().toString());
            double dWarpingRateGST = calculationDetails.CalcWarpingWithGST1(Double.parseDouble(tvvWarpingRate.getText().toString()), Double.parseDouble(tvvGSTPercentage1.getText().toString()));
            double With_GST_cost = calculationDetails.calcWithGST(WarpCostWithGST, WeftWithGST, SizCostWarpWithGST, MajuriWithGST, dWarpingRateGST, Double.parseDouble(tvvOtherExpense.getText().toString()));
            // Computed from the with-GST total and the basic total.
            double PurchaseRate = calculationDetails.CalcPurchase(With_GST_cost, Basic_Rate);


            // Majuri and the warping rate are divided by 100 here while the yarn and size costs
            // are not. Example: OtherExpense 5, WarpCost 10, WeftCost 20, SizCostWarp 2, Majuri
            // 100, WarpingRate 50 gives 0.05 × (10 + 20 + 2 + 1 + 0.5) = 1.675.
            dOtherEx = (dOtherExpense / 100) * (WarpCost + WeftCost + SizCostWarp + (Majuri / 100) + (dWarpingRate / 100));
            // Same formula with the with-GST counterparts of each term.
            dOtherExGST = (dOtherExpense / 100) * (WarpCostWithGST + WeftWithGST + SizCostWarpWithGST + (MajuriWithGST / 100) + (dWarpingRateGST / 100));


            // Each value travels as a double or a double array under these extra names. Renaming a
            // key here means changing the matching lookup in the receiving activity.
            Intent intent = new Intent(ctx, ResultPage.class);
            intent.putExtra("Reed", Double.parseDouble(tvvReed.getText().toString()));
            intent.putExtra("Pick", Double.parseDouble(tvvPick.getText().toString()));
            intent.putExtra("WarpReedSp", Double.parseDouble(tvvWarpReedSp.getText().toString()));
            intent.putExtra("WeftReedSp", Double.parseDouble(tvvWeftReedSp.getText().toString()));
            intent.putExtra("WarpingRate", Double.parseDouble(tvvWarpingRate.getText().toString()));
            intent.putExtra("JobRate", Double.parseDouble(tvvJobRate.getText().toString()));
            intent.putExtra("SizWajanVaad", Double.parseDouble(tvvSizWajanVaad.getText().toString()));
            intent.putExtra("Lasa", Double.parseDouble(tvvLasa.getText().toString()));
            intent.putExtra("L2L", Double.parseDouble(tvvL2L.getText().toString()));
            intent.putExtra("WeftWaste", Double.parseDouble(tvvWeftWaste.getText().toString()));
            intent.putExtra("OtherExpense", Double.parseDouble(tvvOtherExpense.getText().toString()));
            intent.putExtra("OtherEx", dOtherEx);
            intent.putExtra("OtherExGST", dOtherExGST);
            // Per-row warp and weft arrays are sent whole; their order matches the order of
            // arrlstWarp and arrlstWeft.
            intent.putExtra("Warp", dWarpFirst2);
            intent.putExtra("Weft", dWeftFirst2);
            intent.putExtra("Basic_Cost", Basic_Rate);
            intent.putExtra("With_GST_cost", With_GST_cost);
            intent.putExtra("Warp_Cost", WarpCost);
            intent.putExtra("Warp_CostWithGST", WarpCostWithGST);
            intent.putExtra("Weft_Cost", WeftCost);
            intent.putExtra("Weft_CostWithGST", WeftWithGST);
            intent.putExtra("Siz_Cost_Warp", SizCostWarp);
            intent.putExtra("Siz_Cost_WarpWithGST", SizCostWarpWithGST);
            intent.putExtra("Majuri", Majuri);
            intent.putExtra("MajuriWithGST", MajuriWithGST);
            intent.putExtra("Warping_Rate", Double.parseDouble(tvvWarpingRate.getText().toString()));
            intent.putExtra("Warping_Rate_WithGST", dWarpingRateGST);
            intent.putExtra("PurchaseRate", PurchaseRate);


            startActivity(intent);

        }

        catch (Exception ex) {
            Toast.makeText(ctx, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the ListView's height to the summed measured heights of all rows plus a fixed 50-pixel
     * allowance. Example: three rows measuring 120 each give 410. An empty list gets height 50,
     * and a null adapter leaves the height unchanged.
     */
    public void setListViewHeightBasedOnChildren(ListView lv) {

        ListAdapter listAdapter = lv.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int Offset = 50;
        for (int i = 0; i < lv.getCount(); i++) {
            // Each row view is created fresh (null convertView) only for measuring and is not
            // attached to the list.
            View listItem = listAdapter.getView(i, null, lv);
            if (listItem instanceof ViewGroup) {
                // The row is given MATCH_PARENT width and WRAP_CONTENT height params so measure
                // has layout params to work with.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // A MeasureSpec value of 0 means UNSPECIFIED, so each row reports its natural height
            // without any constraint from the list's width.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = lv.getLayoutParams();

        // The height is assigned to the list's existing layout params object and reapplied so a
        // new layout is requested.
        params.height = totalHeight + Offset;

        lv.setLayoutParams(params);

    }

    /**
     * Public with a single View parameter, the form used by layout XML android:onClick handlers.
     * It shows a dialog that collects one weft row. OK appends the typed values as-is (blank
     * values become "0.0" later), and CANCEL adds nothing.
     */
    public void WeftButtonClicked(View view) {
        try {
            View view_Itemdetails = getLayoutInflater().inflate(R.layout.weft_items, null);
            final EditText WeftCount = view_Itemdetails.findViewById(R.id.WeftCount);
            final EditText WeftPercentage = view_Itemdetails.findViewById(R.id.WeftPercentage);
            final EditText WeftRate = view_Itemdetails.findViewById(R.id.WeftRate);
            final EditText GSTPercentageWeft = view_Itemdetails.findViewById(R.id.GSTPercentageWeft);
            final CheckBox InclusiveGSTWeft = view_Itemdetails.findViewById(R.id.InclusiveGSTWeft);

            AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
            builder1.setView(view_Itemdetails);
            // Not cancelable, so back or an outside tap cannot dismiss it; only OK or CANCEL
            // closes it.
            builder1.setCancelable(false);
            builder1.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            QualityBean bean = new QualityBean();

                            bean.setWeftCount(WeftCount.getText().toString());
                            bean.setWeftPercentage(WeftPercentage.getText().toString());
                            bean.setWeftRate(WeftRate.getText().toString());
                            bean.setWeftGSTPercentage(GSTPercentageWeft.getText().toString());
                            bean.setWeftInclusiveGST(InclusiveGSTWeft.isChecked());

                            arrlstWeft.add(bean);

                            // A new adapter over the same list is set so the appended row appears,
                            // then the list height is recomputed for the extra row.
                            weftAdapter = new WeftAdapter(ctx, R.layout.display_weft, arrlstWeft);
                            llWeft.setAdapter(weftAdapter);

                            setListViewHeightBasedOnChildren(llWeft);
                        }
                    });

            builder1.setNegativeButton(
                    "CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            AlertDialog alert11 = builder1.create();
            alert11.show();

        } catch (Exception ex) {
            Toast.makeText(ctx, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Warp counterpart of WeftButtonClicked, with two rates, two GST percentages and two inclusive
     * flags. The inflate call sits outside the try, so an inflation failure is not caught by this
     * method's Toast handler.
     */
    public void WarpbuttonClicked(View view) {
        final View view_Itemdetails = getLayoutInflater().inflate(R.layout.warp_items, null);
        try {
            final EditText WarpCount = view_Itemdetails.findViewById(R.id.WarpCount);
            final EditText WarpPercentage = view_Itemdetails.findViewById(R.id.WarpPercentage);
            final EditText WarpRate = view_Itemdetails.findViewById(R.id.WarpRate);
            final EditText GSTPercentageWarp1 = view_Itemdetails.findViewById(R.id.GSTPercentageWarp1);
            final CheckBox InclusiveGSTWarp1 = view_Itemdetails.findViewById(R.id.InclusiveGSTWarp1);
            final EditText SizRate = view_Itemdetails.findViewById(R.id.SizRate);
            final EditText GSTPercentageWarp2 = view_Itemdetails.findViewById(R.id.GSTPercentageWarp2);
            final CheckBox InclusiveGSTWarp2 = view_Itemdetails.findViewById(R.id.InclusiveGSTWarp2);

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setView(view_Itemdetails);
            builder.setCancelable(false);

            builder.setPositiveButton(
                    "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            QualityBean bean = new QualityBean();

                            bean.setWarpCount(WarpCount.getText().toString());
                            bean.setWarpPercentagae(WarpPercentage.getText().toString());
                            bean.setWarpRate(WarpRate.getText().toString());
                            bean.setWarpGSTPercentage1(GSTPercentageWarp1.getText().toString());
                            bean.setWarpGSTPercentage2(GSTPercentageWarp2.getText().toString());
                            bean.setWarpInclusiveGST1(InclusiveGSTWarp1.isChecked());
                            bean.setWarpInclusiveGST2(InclusiveGSTWarp2.isChecked());
                            // The size rate is set last; field order does not matter since each
                            // setter writes its own bean field.
                            bean.setWarpSizRate(SizRate.getText().toString());

                            arrlstWarp.add(bean);

                            warpAdapter = new WarpAdapter(ctx, R.layout.display_warp, arrlstWarp);
                            llWarp.setAdapter(warpAdapter);

                            // The list height must be recomputed after the adapter change, or the
                            // new row would be clipped.
                            setListViewHeightBasedOnChildren(llWarp);
                        }
                    });

            builder.setNegativeButton(
                    "CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();

        } catch (Exception ex) {
            Toast.makeText(ctx, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, QualitiesList.class);
        startActivity(intent);
        finish();
    }
}
