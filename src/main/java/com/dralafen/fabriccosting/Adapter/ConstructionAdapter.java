/*
 * Binds each QualityBean of a list into a read-only row of thirteen TextViews, one per
 * construction figure such as reed, pick, the rates with their GST percentages, waste and other
 * expense. getView takes a Holder from a recycled row's tag when there is one, or else inflates
 * the layout resource given to the constructor and looks up each TextView, and then copies the
 * bean's getter values into them. The Context must be an Activity, because inflation goes through
 * that Activity's layout inflater.
 */
package com.dralafen.fabriccosting.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dralafen.fabriccosting.Bean.QualityBean;
import com.dralafen.fabriccosting.Bean.WarpBean;
import com.dralafen.fabriccosting.Bean.WeftBean;
import com.dralafen.fabriccosting.R;

import java.util.ArrayList;

public class ConstructionAdapter extends ArrayAdapter<QualityBean> {
    /**
     * Layout resource inflated for each new row; it must contain every view id looked up in
     * getView.
     */
    int resourseId;
    ArrayList<QualityBean> arrlstQualityBean;
    ArrayList<WarpBean> arrlstWarpBean;
    ArrayList<WeftBean> arrlstWeftBean;
    QualityBean bean;
    Context ctx;

    public ConstructionAdapter(Context context, int resource, ArrayList<QualityBean> objects) {
        super(context, resource, objects);
        this.ctx = context;
        this.resourseId = resource;
        // This is the same list object handed to the ArrayAdapter superclass, so a position from
        // the adapter indexes straight into it.
        this.arrlstQualityBean = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row;
        Holder holder;
        // A recycled view is reused only when it also carries a Holder as its tag; otherwise a
        // fresh row is inflated.
        if (convertView != null && convertView.getTag() != null) {
            row = convertView;
            holder = (Holder) row.getTag();
        } else {
            // Casting the context throws ClassCastException when the adapter was built with a
            // Context that is not an Activity.
            LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
            holder = new Holder();
            // Passing parent with attachToRoot false lets the row's root layout parameters resolve
            // against the list while leaving the adding of the row to the list itself.
            row = inflater.inflate(resourseId, parent, false);
            holder.tvvReed = row.findViewById(R.id.tvvReed);
            holder.tvvPick = row.findViewById(R.id.tvvPick);
            holder.tvvWarpReedSp = row.findViewById(R.id.tvvWarpReedSp);
            holder.tvvWeftReedSp = row.findViewById(R.id.tvvWeftReedSp);
            holder.tvvWarpingRate = row.findViewById(R.id.tvvWarpingRate);
            holder.tvvGSTPercentage1 = row.findViewById(R.id.tvvGSTPercentage1);
            holder.tvvJobRate = row.findViewById(R.id.tvvJobRate);
            holder.tvvGSTPercentage2 = row.findViewById(R.id.tvvGSTPercentage2);
            holder.tvvSizWajanVaad = row.findViewById(R.id.tvvSizWajanVaad);
            holder.tvvLasa = row.findViewById(R.id.tvvLasa);
            holder.tvvL2L = row.findViewById(R.id.tvvL2L);
            holder.tvvWeftWaste = row.findViewById(R.id.tvvWeftWaste);
            holder.tvvOtherExpense = row.findViewById(R.id.tvvOtherExpense);
        }
        // The bean field is overwritten on every call, so it only ever holds the bean of the row
        // drawn last.
        bean = arrlstQualityBean.get(position);

        holder.tvvReed.setText(bean.getReed());
        holder.tvvPick.setText(bean.getPick());
        holder.tvvWarpReedSp.setText(bean.getWarpReedSp());
        holder.tvvWeftReedSp.setText(bean.getWeftReedSp());
        holder.tvvWarpingRate.setText(bean.getWarpingRate());
        holder.tvvGSTPercentage1.setText(bean.getWarpingRateGSTPercentage());
        holder.tvvJobRate.setText(bean.getJobRate());
        holder.tvvGSTPercentage2.setText(bean.getJobRateGSTPercentage());
        holder.tvvSizWajanVaad.setText(bean.getSizWajanVaad());
        holder.tvvLasa.setText(bean.getLasa());
        holder.tvvL2L.setText(bean.getL2L());
        holder.tvvWeftWaste.setText(bean.getWeftWaste());
        holder.tvvOtherExpense.setText(bean.getOtherExpense());

        return row;
    }

    /**
     * Caches the row's TextViews so that a reused row can skip the findViewById lookups.
     */
    public static class Holder {
        TextView tvvReed;
        TextView tvvPick;
        TextView tvvWarpReedSp;
        TextView tvvWeftReedSp;
        TextView tvvWarpingRate;
        TextView tvvGSTPercentage1;
        TextView tvvJobRate;
        TextView tvvGSTPercentage2;
        TextView tvvSizWajanVaad;
        TextView tvvLasa;
        TextView tvvL2L;
        TextView tvvWeftWaste;
        TextView tvvOtherExpense;
    }
}
