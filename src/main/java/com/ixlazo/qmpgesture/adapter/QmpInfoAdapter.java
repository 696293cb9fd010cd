package com.ixlazo.qmpgesture.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PreferenceHelper;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.model.QmpInfoBean;
import com.ixlazo.qmpgesture.view.activity.BaseFragmentActivity;

import java.util.List;

/**
 * The action chooser of QmpInforActivity: one row per action label, the current one in the accent
 * colour. Tapping a row stores its label under the gesture id (the preference that the main
 * screen and the gesture views read) and makes it the current one; choosing "锁屏" also asks for
 * the device admin that MainService locks the screen through.
 */
public class QmpInfoAdapter extends RecyclerView.Adapter<QmpInfoAdapter.ViewHolder> {

    private static final int SELECTED_COLOR = 0xFF2F9BFF;

    private final Context context;
    private final List<QmpInfoBean> list;
    private String selectedAction;
    private String gestureId;

    public QmpInfoAdapter(Context context, List<QmpInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectedAction(String selectedAction) {
        this.selectedAction = selectedAction;
        notifyDataSetChanged();
    }

    public void setGestureId(String gestureId) {
        this.gestureId = gestureId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_qmp_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String name = list.get(position).getName();
        holder.name.setText(name);
        if (name.equals(selectedAction)) {
            holder.name.setTextColor(SELECTED_COLOR);
        } else {
            holder.name.setTextColor(holder.defaultColors);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceHelper.getInstance().putString(gestureId, name);
                if (name.equals("锁屏")) {
                    ((BaseFragmentActivity) context).requestDeviceAdmin();
                }
                setSelectedAction(name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ColorStateList defaultColors;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            defaultColors = name.getTextColors();
        }
    }
}
