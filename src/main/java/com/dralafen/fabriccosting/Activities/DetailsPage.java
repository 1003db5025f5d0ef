/*
 * Displays a details screen from its layout resource, and onCreate does nothing else. It also
 * holds a public helper that fixes a ListView's height to the summed height of its rows.
 */
package com.dralafen.fabriccosting.Activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralafen.fabriccosting.R;

public class DetailsPage extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_page);
    }
    /**
     * Sums the measured height of each row, with every row freshly built by the adapter and
     * measured unconstrained, then sets that total plus 50 pixels as the list's height; e.g. four
     * 100 px rows give 450. Returns without change when the list has no adapter.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        android.widget.ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listView.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem instanceof ViewGroup) {
                // Only ViewGroup rows get match-parent width and wrap-content height params before
                // they are measured.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + 50;
        listView.setLayoutParams(params);
    }
}
