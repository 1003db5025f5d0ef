package com.dralafen.fabriccosting.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralafen.fabriccosting.Adapter.ItemAdapter;
import com.dralafen.fabriccosting.Bean.QualityBean;
import com.dralafen.fabriccosting.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The launcher: lists the qualities saved in the costing file, one row each, and opens
 * ConstructionPage for a new one.
 */
public class QualitiesList extends AppCompatActivity {

    ListView lvQualities;
    Button btnNewQuality;
    ArrayList<QualityBean> arrlstQualityBean;
    ItemAdapter itemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qualities_list);
        lvQualities = findViewById(R.id.lvQualities);
        btnNewQuality = findViewById(R.id.btnNewQuality);
        arrlstQualityBean = new ArrayList<>();

        try {
            // The same order as the other screens: the public folder first, the app's external
            // cache folder when the public file cannot be read. No file lists nothing.
            BufferedReader br;
            try {
                br = new BufferedReader(new FileReader(new File(Environment.getExternalStoragePublicDirectory("/FabricCosting/"), "fabriccosting.txt")));
            } catch (Exception e) {
                br = new BufferedReader(new FileReader(new File(getExternalCacheDir() + "/FabricCosting/", "fabriccosting.txt")));
            }
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            JSONObject qualitiesList = sb.toString().equals("") ? new JSONObject() : new JSONObject(sb.toString());
            Iterator<String> keys = qualitiesList.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject quality = qualitiesList.getJSONObject(key);
                QualityBean bean = new QualityBean();
                bean.setId(key);
                bean.setFileName(quality.getString("QualityName"));
                bean.setReed(quality.getString("Reed"));
                bean.setPick(quality.getString("Pick"));
                bean.setWarpCount(firstCount(quality.getJSONArray("Warp")));
                bean.setWeftCount(firstCount(quality.getJSONArray("Weft")));
                arrlstQualityBean.add(bean);
            }
        } catch (Exception e) {
            // No costing file yet: the list stays empty.
        }

        itemAdapter = new ItemAdapter(this, R.layout.quality_item, arrlstQualityBean);
        lvQualities.setAdapter(itemAdapter);

        btnNewQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QualitiesList.this, ConstructionPage.class));
                finish();
            }
        });
    }

    // The count of the first warp or weft row, as the list row shows it; blank when there is none.
    String firstCount(JSONArray rows) throws Exception {
        return rows.length() > 0 ? rows.getJSONObject(0).getString("Count") : "";
    }
}
