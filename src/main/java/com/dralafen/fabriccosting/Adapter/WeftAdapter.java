/*
 * Shows one weft row for each QualityBean in the shared list. It loads count, percentage, rate,
 * GST percentage, inclusive flag and weft number from the bean's weft fields, and writes each edit
 * back into that bean as it is typed or clicked. Caller and adapter share the same list, so a
 * confirmed removal here is seen by the caller at once. Only the weft fields of each QualityBean
 * are read or written, and nothing is parsed or checked, so the beans hold exactly the strings in
 * the fields.
 */
package com.dralafen.fabriccosting.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dralafen.fabriccosting.Bean.QualityBean;
import com.dralafen.fabriccosting.R;

import java.util.ArrayList;

/**
 * Editable adapter for weft entries, the weft counterpart of WarpAdapter: each field writes straight
 * back into the QualityBean at its row's position.
 */
public class WeftAdapter extends ArrayAdapter<QualityBean> {
    Context ctx;
    int resourseId;
    ArrayList<QualityBean> arrlstQualityBean;

    /**
     * The list is kept by reference as well as given to ArrayAdapter, so removing from
     * arrlstQualityBean also shrinks what the adapter reports and what the caller holds.
     */
    public WeftAdapter(Context context, int resource, ArrayList<QualityBean> objects) {
        super(context, resource, objects);
        this.ctx = context;
        this.resourseId = resource;
        this.arrlstQualityBean = objects;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        final Holder holder;
        try {
            // Only a tagged view is reused, its tag taken as the Holder; otherwise a new row is
            // inflated and its seven child views are looked up into a fresh Holder.
            if (convertView != null && convertView.getTag() != null) {
                row = convertView;
                holder = (Holder) row.getTag();
            } else {
                // Needs ctx to be an Activity; with any other Context the cast throws and the
                // catch below turns it into a toast.
                LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
                holder = new Holder();
                row = inflater.inflate(resourseId, parent, false);
                holder.etWeftCount = row.findViewById(R.id.etWeftCount);
                holder.etWeftPercentage = row.findViewById(R.id.etWeftPercentage);
                holder.etWeftRate = row.findViewById(R.id.etWeftRate);
                holder.etGSTPercentageWeft = row.findViewById(R.id.etGSTPercentageWeft);
                holder.cbInclusiveGSTWeft = row.findViewById(R.id.cbInclusiveGSTWeft);
                holder.tvWeftNo = row.findViewById(R.id.tvWeftNo);
                holder.btnRemove = row.findViewById(R.id.btnRemoveWeft);
            }
            // Rebound on each call so the dialog acts on this row's current position.
            holder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                    alertDialog.setMessage("Are you sure..! Do You want to delete it?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The weft count is set to "0" before removal, so any other reference
                            // to this bean reads it as a weft of zero count.
                            arrlstQualityBean.get(position).setWeftCount("0");
                            arrlstQualityBean.remove(position);
                            // After the removal every later bean sits one place earlier, and the
                            // redraw rebinds each row, with its listeners, to its new position.
                            notifyDataSetChanged();
                        }
                    });
                    // No does nothing, so the bean stays in the list.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            });
            holder.tvWeftNo.setText(arrlstQualityBean.get(position).getWeftNo());
            holder.etWeftCount.setText(arrlstQualityBean.get(position).getWeftCount());
            // Stores the full current text on each change, so an emptied field leaves an empty
            // string in the bean rather than the old value.
            holder.etWeftCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstQualityBean.get(position).setWeftCount(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etWeftPercentage.setText(arrlstQualityBean.get(position).getWeftPercentage());
            holder.etWeftPercentage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstQualityBean.get(position).setWeftPercentage(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etWeftRate.setText(arrlstQualityBean.get(position).getWeftRate());
            holder.etWeftRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstQualityBean.get(position).setWeftRate(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etGSTPercentageWeft.setText(arrlstQualityBean.get(position).getWeftGSTPercentage());
            holder.etGSTPercentageWeft.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstQualityBean.get(position).setWeftGSTPercentage(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.cbInclusiveGSTWeft.setChecked(arrlstQualityBean.get(position).getWeftInclusiveGST());
            // Uses a click listener rather than a checked-change listener, so setChecked on the
            // line above, run during binding, never writes to the bean.
            holder.cbInclusiveGSTWeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arrlstQualityBean.get(position).setWeftInclusiveGST(holder.cbInclusiveGSTWeft.isChecked());
                }
            });
        } catch (Exception e) {
            // Errors during binding become a short toast with the exception message; the possibly
            // unfinished row is still returned to the list.
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return row;
    }

    /**
     * Holds the looked-up child views of one weft row for reuse when the row comes back tagged.
     */
    public static class Holder {
        EditText etWeftCount;
        EditText etWeftPercentage;
        EditText etWeftRate;
        EditText etGSTPercentageWeft;
        CheckBox cbInclusiveGSTWeft;
        ImageButton btnRemove;
        TextView tvWeftNo;
    }
}
