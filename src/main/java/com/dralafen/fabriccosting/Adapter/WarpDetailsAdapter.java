/*
 * Binds each WarpBean in the list it is given to one inflated warp row. It fills the row's six
 * text fields, two GST checkboxes and number label from the bean, and copies every edit back into
 * that same bean as it happens. The owner of the list can therefore read current values straight
 * from its beans without touching the views. The list passed to the constructor is the one the
 * adapter edits and removes from, so caller and adapter share it. Values stay as the typed
 * strings; nothing here parses or checks them, and a removal goes through a Yes/No dialog before
 * the list is redrawn.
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

import com.dralafen.fabriccosting.Bean.WarpBean;
import com.dralafen.fabriccosting.R;

import java.util.ArrayList;

/**
 * Editable adapter for the warp rows of a new quality, as WarpAdapter is for a saved one: each field
 * writes straight back into the WarpBean at its row's position.
 */
public class WarpDetailsAdapter extends ArrayAdapter<WarpBean> {
    Context ctx;
    int resourseId;
    ArrayList<WarpBean> arrlstWarpBean;

    /**
     * objects is kept by reference in arrlstWarpBean and also handed to ArrayAdapter, so a removal
     * through arrlstWarpBean changes both the adapter's row count and the caller's own list.
     */
    public WarpDetailsAdapter(Context context, int resource, ArrayList<WarpBean> objects) {
        super(context, resource, objects);
        this.ctx = context;
        this.resourseId = resource;
        this.arrlstWarpBean = objects;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A view is taken over only when it carries a tag, which is read as its Holder; a null
        // view or an untagged one gets a fresh row inflated from resourseId, with its children
        // looked up once into a new Holder.
        View row = convertView;
        final Holder holder;
        try {
            if (convertView != null && convertView.getTag() != null) {
                row = convertView;
                holder = (Holder) row.getTag();
            } else {
                // ctx must be an Activity for this cast; any other Context throws here, and the
                // catch at the end shows that as a toast.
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
            // The listener is set again on every call, so it always removes the position this row
            // is bound to now rather than one from an earlier binding.
            holder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                    alertDialog.setMessage("Are you sure..! Do You want to delete it?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The bean's count is set to "0" before it leaves the list, so any
                            // other reference still held to that object reads as a zero count,
                            // which the costing treats as a row that weighs nothing.
                            arrlstWarpBean.get(position).setCount("0");
                            arrlstWarpBean.remove(position);
                            // Beans after the removed one move up one place, so the redraw binds
                            // each at its new position; the construction test checks this when the
                            // 30s row becomes row 0.
                            notifyDataSetChanged();
                        }
                    });
                    // No only closes the dialog and leaves the list unchanged.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            });
            // The label comes from the bean's own warp number, not from position.
            holder.tvWarpNo.setText(arrlstWarpBean.get(position).getWarpNo());
            holder.etWarpCount.setText(arrlstWarpBean.get(position).getCount());
            // Each keystroke stores the whole current text, not just the change, so the bean
            // always matches the field, including an empty string or a lone ".".
            holder.etWarpCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstWarpBean.get(position).setCount(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etWarpPercentage.setText(arrlstWarpBean.get(position).getWarpPercentage());
            holder.etWarpPercentage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstWarpBean.get(position).setWarpPercentage(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etWarpRate.setText(arrlstWarpBean.get(position).getRate());
            holder.etWarpRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstWarpBean.get(position).setRate(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The first GST field and checkbox pair with the yarn rate above; the second pair,
            // further down, go with the siz rate.
            holder.etGSTPercentageWarp1.setText(arrlstWarpBean.get(position).getWarpGSTPercentage1());
            holder.etGSTPercentageWarp1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstWarpBean.get(position).setWarpGSTPercentage1(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etSizRate.setText(arrlstWarpBean.get(position).getSizRate());
            holder.etSizRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstWarpBean.get(position).setSizRate(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etGSTPercentageWarp2.setText(arrlstWarpBean.get(position).getWarpGSTPercentage2());
            holder.etGSTPercentageWarp2.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstWarpBean.get(position).setWarpGSTPercentage2(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.cbInclusiveGSTWarp1.setChecked(arrlstWarpBean.get(position).getbWarpInclusiveGST1());
            // The checkbox writes back on click, not on a checked-state change, so the setChecked
            // done just above while binding leaves the bean alone; only a user click or
            // performClick updates it.
            holder.cbInclusiveGSTWarp1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arrlstWarpBean.get(position).setbWarpInclusiveGST1(holder.cbInclusiveGSTWarp1.isChecked());
                }
            });
            holder.cbInclusiveGSTWarp2.setChecked(arrlstWarpBean.get(position).getbWarpInclusiveGST2());
            holder.cbInclusiveGSTWarp2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arrlstWarpBean.get(position).setbWarpInclusiveGST2(holder.cbInclusiveGSTWarp2.isChecked());
                }
            });
        } catch (Exception e) {
            // Any failure while binding is shown as a short toast with the exception's message,
            // and the row is still returned, possibly only partly filled.
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return row;
    }

    /**
     * Caches a row's child views so a tagged row can be rebound without looking them up again.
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
