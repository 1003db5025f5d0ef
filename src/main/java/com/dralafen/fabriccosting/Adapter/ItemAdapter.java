/*
 * Lists saved qualities, each row showing a file name and a reed, pick, warp count and weft count
 * summary, along with a delete button and a tappable name area. Deleting asks for confirmation,
 * loads the whole fabriccosting.txt store as one JSON object, drops the entry keyed by the bean's
 * id, writes the object back and restarts QualitiesList so the list is rebuilt from the file. The
 * store is first used in the public FabricCosting directory, and if any step there throws, the
 * same steps run against a FabricCosting folder under the app's external cache directory. Tapping
 * the name opens DisplayConstruction for that entry, and each navigation finishes the current
 * Activity, which must be the adapter's context.
 */
package com.dralafen.fabriccosting.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.dralafen.fabriccosting.Activities.DisplayConstruction;
import com.dralafen.fabriccosting.Activities.QualitiesList;
import com.dralafen.fabriccosting.Bean.QualityBean;
import com.dralafen.fabriccosting.Bean.WarpBean;
import com.dralafen.fabriccosting.Bean.WeftBean;
import com.dralafen.fabriccosting.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.json.JSONObject;

public class ItemAdapter extends ArrayAdapter<QualityBean> {
    int resourseId;
    ArrayList<QualityBean> arrlstQualityBean;
    ArrayList<WarpBean> arrlstWarpBean;
    ArrayList<WeftBean> arrlstWeftBean;
    QualityBean bean;
    Context ctx;

    /**
     * items is also the superclass's backing list, so a position given by the adapter indexes into
     * it directly.
     */
    public ItemAdapter(Context context, int resource, ArrayList<QualityBean> items) {
        super(context, resource, items);
        this.ctx = context;
        this.resourseId = resource;
        this.arrlstQualityBean = items;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View row;
        final Holder holder;
        // A recycled view is reused only when it carries a Holder tag; otherwise the row is
        // inflated and its four views are looked up.
        if (convertView != null && convertView.getTag() != null) {
            row = convertView;
            holder = (Holder) row.getTag();
        } else {
            LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
            holder = new Holder();
            row = inflater.inflate(resourseId, parent, false);
            holder.tvvFileName = row.findViewById(R.id.tvvFileName);
            holder.tvvReed = row.findViewById(R.id.tvvReed);
            holder.llName = row.findViewById(R.id.llName);
            holder.imageButton = row.findViewById(R.id.imageButton);
        }
        // bean feeds only the two labels below; the click listeners re-read
        // arrlstQualityBean.get(position) because this field is replaced on the next getView call.
        bean = arrlstQualityBean.get(position);

        // Setting a new listener replaces any earlier one on the button, so the button always acts
        // on the position of this call.
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
                    alertDialog.setMessage("Are you sure..! Do You want to delete it?");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                File root = Environment.getExternalStoragePublicDirectory("/FabricCosting/");
                                File file = new File(root, "fabriccosting.txt");

                                // readLine drops line breaks and the loop joins the lines into one
                                // string; the file written below is a single println line, so
                                // nothing is lost for it.
                                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                                StringBuilder builder = new StringBuilder();
                                String string;
                                while ((string = bufferedReader.readLine()) != null) {
                                    builder.append(string);
                                }
                                bufferedReader.close();
                                JSONObject jsonObject;
                                // An empty file yields an empty JSON object instead of a parse
                                // exception.
                                if (builder.toString().equals("")) {
                                    jsonObject = new JSONObject();
                                } else {
                                    jsonObject = new JSONObject(builder.toString());
                                }

                                // The key is the bean's id; JSONObject.remove on an absent key
                                // returns null and leaves the object unchanged, so deleting twice
                                // is harmless.
                                jsonObject.remove(arrlstQualityBean.get(position).getId());
                                File root1 = Environment.getExternalStoragePublicDirectory("/FabricCosting/");
                                File file1 = new File(root1, "fabriccosting.txt");
                                // PrintWriter truncates the file, so the whole remaining object is
                                // rewritten rather than appended.
                                PrintWriter printWriter = new PrintWriter(file1);
                                printWriter.println(jsonObject.toString());
                                printWriter.close();
                                // Restarting QualitiesList and finishing this Activity reloads the
                                // list from the rewritten file instead of removing the item from
                                // this adapter's list.
                                Intent i = new Intent(ctx, QualitiesList.class);
                                ctx.startActivity(i);
                                ((Activity) ctx).finish();
                            } catch (Exception e) {
                                // Fall back to the app's external cache directory
                                try {
                                    // The fallback repeats the read, the removal and the rewrite
                                    // in full, so it acts on its own copy of the store in the
                                    // cache directory rather than on the public one.
                                    File root = new File(ctx.getExternalCacheDir() + "/FabricCosting/");
                                    File file = new File(root, "fabriccosting.txt");

                                    BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                                    StringBuilder builder = new StringBuilder();
                                    String string;
                                    while ((string = bufferedReader.readLine()) != null) {
                                        builder.append(string);
                                    }
                                    bufferedReader.close();
                                    JSONObject jsonObject;
                                    if (builder.toString().equals("")) {
                                        jsonObject = new JSONObject();
                                    } else {
                                        jsonObject = new JSONObject(builder.toString());
                                    }

                                    jsonObject.remove(arrlstQualityBean.get(position).getId());
                                    File root1 = new File(ctx.getExternalCacheDir() + "/FabricCosting/");
                                    File file1 = new File(root1, "fabriccosting.txt");
                                    PrintWriter printWriter = new PrintWriter(file1);
                                    printWriter.println(jsonObject.toString());
                                    printWriter.close();
                                    Intent i = new Intent(ctx, QualitiesList.class);
                                    ctx.startActivity(i);
                                    ((Activity) ctx).finish();
                                } catch (Exception e1) {
                                    // Only the fallback's failure is shown; the first attempt's
                                    // exception is dropped without a message.
                                    Toast.makeText(ctx, e1.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                } catch (Exception e) {
                    Toast.makeText(ctx, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Example: reed "60", pick "52", warp count "40" and weft count "30" show as "60 * 52 / 40
        // * 30".
        holder.tvvReed.setText(bean.getReed() + " * " + bean.getPick() + " / " + bean.getWarpCount() + " * " + bean.getWeftCount());
        holder.tvvFileName.setText(bean.getFileName());
        holder.llName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, DisplayConstruction.class);
                // DisplayConstruction receives the display name under "QualityName" and the JSON
                // store key under "Key".
                intent.putExtra("QualityName", arrlstQualityBean.get(position).getFileName());
                intent.putExtra("Key", arrlstQualityBean.get(position).getId());
                ctx.startActivity(intent);
                ((Activity) ctx).finish();
            }
        });
        return row;
    }

    /**
     * Caches the row's two labels, its clickable name area and its delete button.
     */
    public static class Holder {
        TextView tvvReed;
        TextView tvvFileName;
        LinearLayout llName;
        ImageButton imageButton;
    }
}
