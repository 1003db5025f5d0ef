/*
 * Turns each QualityBean in a list into an editable warp row with count, percentage, rate, sizing
 * rate, two GST percentages with inclusive-GST checkboxes, a warp number label and a remove
 * button. Edits flow straight back into the bean at the row's position, through text watchers for
 * the fields and click listeners for the checkboxes, so the caller reads entered values from the
 * same list it passed in. The remove button deletes that bean from the list after confirmation and
 * redraws. All binding runs inside one try block, so a failure shows a toast instead of
 * propagating.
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

public class WarpAdapter extends ArrayAdapter<QualityBean> {
    Context ctx;
    int resourseId;
    ArrayList<QualityBean> arrlstQualityBean;
    QualityBean bean;

    /**
     * objects is also the superclass's backing list, so removing from arrlstQualityBean lowers the
     * adapter's count directly.
     */
    public WarpAdapter(Context context, int resource, ArrayList<QualityBean> objects) {
        super(context, resource, objects);
        this.ctx = context;
        this.resourseId = resource;
        this.arrlstQualityBean = objects;

    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // row starts as convertView so the catch path has a value to return if inflation never
        // happens.
        View row = convertView;
        final Holder holder;
        try {
            // A recycled view is reused only when it carries a Holder tag; otherwise the layout is
            // inflated and all ten views are looked up.
            if (convertView != null && convertView.getTag() != null) {
                row = convertView;
                holder = (Holder) row.getTag();
            } else {
                // The context must be an Activity; otherwise this cast throws and the catch below
                // reports it as a toast.
                LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
                holder = new Holder();
                row = inflater.inflate(resourseId, parent, false);
                holder.etWarpCount = row.findViewById(R.id.etWarpCount);
                holder.etWarpPercentage = row.findViewById(R.id.etWarpPercentage);
                holder.etWarpRate = row.findViewById(R.id.etWarpRate);
                holder.etGSTPercentageWarp1 = row.findViewById(R.id.etGSTPercentageWarp1);
                holder.etSizRate = row.findViewById(R.id.etSizRate);
                holder.etGSTPercentageWarp2 = row.findViewById(R.id.etGSTPercentageWarp2);
                holder.cbInclusiveGSTWarp1 = row.findViewById(R.id.cbInclusiveGSTWarp1);
                holder.cbInclusiveGSTWarp2 = row.findViewById(R.id.cbInclusiveGSTWarp2);
                holder.tvWarpNo = row.findViewById(R.id.tvWarpNo);
                holder.btnRemove = row.findViewById(R.id.btnRemoveWarp);
            }
            bean = arrlstQualityBean.get(position);

            // Every listener set in this call captures the final position of this call and acts on
            // the bean at that index when it fires.
            holder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                    alertDialog.setMessage("Are you sure..! Do You want to delete it?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The bean's warp count is set to "0" before it leaves the list, so
                            // the removed object itself keeps a zero count afterwards.
                            arrlstQualityBean.get(position).setWarpCount("0");

                            // Removal shifts every later bean down one index, and
                            // notifyDataSetChanged redraws so rows rebind to the new positions.
                            // Example: with three warps, removing position 0 puts the former
                            // position 1 bean in row 0 after the redraw.
                            arrlstQualityBean.remove(position);
                            notifyDataSetChanged();
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            });
            // The warp number is only shown; it has no watcher, so it is never written back from
            // this row.
            holder.tvWarpNo.setText(arrlstQualityBean.get(position).getWarpNo());
            // The text is filled before this row's watcher is attached, so filling it does not
            // write back through that watcher.
            holder.etWarpCount.setText(arrlstQualityBean.get(position).getWarpCount());
            holder.etWarpCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change stores the whole current text unparsed, so a cleared field
                    // stores an empty string and any non-numeric text is kept as typed.
                    arrlstQualityBean.get(position).setWarpCount(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etWarpPercentage.setText(arrlstQualityBean.get(position).getWarpPercentagae());
            holder.etWarpPercentage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstQualityBean.get(position).setWarpPercentagae(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etWarpRate.setText(arrlstQualityBean.get(position).getWarpRate());
            holder.etWarpRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstQualityBean.get(position).setWarpRate(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etGSTPercentageWarp1.setText(arrlstQualityBean.get(position).getWarpGSTPercentage1());
            holder.etGSTPercentageWarp1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstQualityBean.get(position).setWarpGSTPercentage1(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etSizRate.setText(arrlstQualityBean.get(position).getWarpSizRate());
            holder.etSizRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstQualityBean.get(position).setWarpSizRate(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etGSTPercentageWarp2.setText(arrlstQualityBean.get(position).getWarpGSTPercentage2());
            holder.etGSTPercentageWarp2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstQualityBean.get(position).setWarpGSTPercentage2(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // setChecked here triggers no write-back, since the box uses a click listener rather
            // than a checked-change listener.
            holder.cbInclusiveGSTWarp1.setChecked(arrlstQualityBean.get(position).getWarpInclusiveGST1());
            holder.cbInclusiveGSTWarp1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the box has already toggled, so isChecked returns
                    // the new state that is stored.
                    if (holder.cbInclusiveGSTWarp1.isChecked()) {
                        arrlstQualityBean.get(position).setWarpInclusiveGST1(true);
                    } else {
                        arrlstQualityBean.get(position).setWarpInclusiveGST1(false);
                    }
                }
            });
            holder.cbInclusiveGSTWarp2.setChecked(arrlstQualityBean.get(position).getWarpInclusiveGST2());
            holder.cbInclusiveGSTWarp2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cbInclusiveGSTWarp2.isChecked()) {
                        arrlstQualityBean.get(position).setWarpInclusiveGST2(true);
                    } else {
                        arrlstQualityBean.get(position).setWarpInclusiveGST2(false);
                    }
                }
            });
        } catch (Exception e) {
            // The toast shows the exception's message, and row is returned as it stood when the
            // failure happened.
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return row;
    }

    /**
     * Caches the row's six input fields, two checkboxes, remove button and number label.
     */
    public static class Holder {
        EditText etWarpCount;
        EditText etWarpPercentage;
        EditText etWarpRate;
        EditText etGSTPercentageWarp1;
        EditText etSizRate;
        EditText etGSTPercentageWarp2;
        CheckBox cbInclusiveGSTWarp1;
        CheckBox cbInclusiveGSTWarp2;
        ImageButton btnRemove;
        TextView tvWarpNo;
    }
}
