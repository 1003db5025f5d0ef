/*
 * Binds each WeftBean of the shared list to one weft row: it fills count, percentage, rate, GST
 * percentage, inclusive flag and weft number from the bean, then copies every edit straight back
 * into the bean. The construction test reads these values from the page's weft list, so the caller
 * sees typed text without asking the views. A confirmed removal takes the bean out of that same
 * list and redraws the rows at their new positions. Text is kept exactly as typed, with no parsing
 * or checks here.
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

import com.dralafen.fabriccosting.Bean.WeftBean;
import com.dralafen.fabriccosting.R;

import java.util.ArrayList;

/**
 * Editable adapter for the weft rows of a new quality: each field writes straight back into the
 * WeftBean at its row's position.
 */
public class WeftDetailsAdapter extends ArrayAdapter<WeftBean> {
    Context ctx;
    int resourseId;
    ArrayList<WeftBean> arrlstWeftBean;

    /**
     * objects is shared with ArrayAdapter and kept in arrlstWeftBean, so both see the same
     * removals, and so does the caller that passed it in.
     */
    public WeftDetailsAdapter(Context context, int resource, ArrayList<WeftBean> objects) {
        super(context, resource, objects);
        this.ctx = context;
        this.resourseId = resource;
        this.arrlstWeftBean = objects;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row = convertView;
        final Holder holder;
        try {
            // A recycled view is used only when it has a tag, read as its Holder; otherwise the
            // row layout is inflated and its seven children are found once.
            if (convertView != null && convertView.getTag() != null) {
                row = convertView;
                holder = (Holder) row.getTag();
            } else {
                // The Context must be an Activity; if not, this cast throws and the failure is
                // shown by the catch at the end.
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
            // Set on every bind, so the confirmation removes the position this row shows now.
            holder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                    alertDialog.setMessage("Are you sure..! Do You want to delete it?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Count "0" is written before the bean is dropped, so a reference kept
                            // elsewhere reads as a zero-count row, which the costing weighs as
                            // nothing.
                            arrlstWeftBean.get(position).setCount("0");
                            arrlstWeftBean.remove(position);
                            // Redrawing rebinds every remaining row, so the listeners of a row
                            // that moved up now target its new position.
                            notifyDataSetChanged();
                        }
                    });
                    // Declining leaves both the list and the bean untouched.
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                }
            });
            holder.tvWeftNo.setText(arrlstWeftBean.get(position).getWeftNo());
            holder.etWeftCount.setText(arrlstWeftBean.get(position).getCount());
            // Whole-text copy on every change keeps the bean equal to the field, including blank
            // and partly typed values such as ".".
            holder.etWeftCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstWeftBean.get(position).setCount(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etWeftPercentage.setText(arrlstWeftBean.get(position).getWeftPercentage());
            holder.etWeftPercentage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstWeftBean.get(position).setWeftPercentage(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etWeftRate.setText(arrlstWeftBean.get(position).getRate());
            holder.etWeftRate.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstWeftBean.get(position).setRate(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            holder.etGSTPercentageWeft.setText(arrlstWeftBean.get(position).getWeftGSTPercentage());
            holder.etGSTPercentageWeft.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    arrlstWeftBean.get(position).setWeftGSTPercentage(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // The single inclusive checkbox maps to the bean's first inclusive-GST flag.
            holder.cbInclusiveGSTWeft.setChecked(arrlstWeftBean.get(position).getbWeftInclusiveGST1());
            // Writes back on click only, so the setChecked used while binding does not change the
            // bean.
            holder.cbInclusiveGSTWeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    arrlstWeftBean.get(position).setbWeftInclusiveGST1(holder.cbInclusiveGSTWeft.isChecked());
                }
            });
        } catch (Exception e) {
            // Failures while binding show the exception message in a short toast, and the row is
            // still returned.
            Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        return row;
    }

    /**
     * Keeps the looked-up child views of one weft row.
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
