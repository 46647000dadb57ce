/*
 * Shows a list of key and value pairs in a RecyclerView, one row per Model. The adapter keeps the
 * list it was given and reads its size and entries on every bind, so changes to that list appear
 * only once the RecyclerView is told to rebind.
 */
package com.calvanor.secretsexchange.live_line_fragments.Info_Utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvanor.secretsexchange.R;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.MyHolder>
{

    private final List<Model> list;
    private final Context context;

    public Adapter(List<Model> list, Context context)
    {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final Adapter.MyHolder holder, final int position)
    {
        // The position comes from RecyclerView and stays below getItemCount, which is the list's
        // current size.
        final Model model = list.get(position);
        holder.keyView.setText(model.key);
        holder.valueView.setText(model.value);
    }

    @NonNull
    @Override
    public Adapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Passing the parent with false takes its layout params without attaching the row, since
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.recycler_info,parent,false);
        return new MyHolder(view);
    }

    class MyHolder extends RecyclerView.ViewHolder
    {
        private final TextView keyView,valueView;
        private MyHolder(@NonNull View itemView)
        {
            super(itemView);
            keyView = itemView.findViewById(R.id.key);
            valueView = itemView.findViewById(R.id.value);
        }
    }
}
