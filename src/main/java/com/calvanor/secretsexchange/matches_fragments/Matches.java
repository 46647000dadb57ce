/*
 * Backs each Fixtures page with a RecyclerView whose adapter shares list_matches. A single read of
 * the node at url, ordered by date, refills that list with one key/value Model per child and then
 * notifies the adapter. Subclasses only choose the node and the child field that fills the value.
 */
package com.calvanor.secretsexchange.matches_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvanor.secretsexchange.live_line_fragments.Info_Utilities.Adapter;
import com.calvanor.secretsexchange.live_line_fragments.Info_Utilities.Model;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A Fixtures page: the matches under one legacy Firebase node, ordered by date, one row each with
 * "t1 vs t2" as key and one field of the match as value.
 */
public abstract class Matches extends Fragment
{

    private final String url, value_field;
    /**
     * Handed to the adapter by reference, so what is put in it here is what the rows show.
     */
    private final List<Model> list_matches = new ArrayList<>();

    Matches(String url, String value_field)
    {
        this.url = url;
        this.value_field = value_field;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, final ViewGroup container, Bundle savedInstanceState)
    {
        RecyclerView recycler = new RecyclerView(layoutInflater.getContext());
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        final Adapter adapter = new Adapter(list_matches, getActivity());
        recycler.setAdapter(adapter);

        // addListenerForSingleValueEvent reads the node once, so later changes do not reach an
        // open page. Children are visited in the query's order, by their date child.
        new Firebase(url).orderByChild("date").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // Cleared first because the fragment and this list can outlive the view, and a
                // second onCreateView would otherwise append the same matches again.
                list_matches.clear();
                for (DataSnapshot zz: dataSnapshot.getChildren())
                {
                    Model model = new Model();
                    model.key = zz.child("t1").getValue() + " vs " + zz.child("t2").getValue();
                    model.value = String.valueOf(zz.child(value_field).getValue());
                    list_matches.add(model);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {}
        });
        return recycler;
    }
}
