/*
 * Stand-in for the newer Firebase database SDK, which no registry here serves: a thin layer that
 * hands every call on to the legacy client (com.firebase.client), which does the querying and
 * the events. Only the members the app calls.
 */
package com.google.firebase.database;

import com.firebase.client.FirebaseError;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Query
{

    /**
     * The legacy listener that each added listener is handed on as, so that it can be removed.
     */
    private static final Map<ValueEventListener, com.firebase.client.ValueEventListener> added = new ConcurrentHashMap<>();

    private final com.firebase.client.Query query;

    Query(com.firebase.client.Query query)
    {
        this.query = query;
    }

    public Query limitToFirst(int limit)
    {
        return new Query(query.limitToFirst(limit));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener)
    {
        query.addListenerForSingleValueEvent(legacy(listener));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener)
    {
        added.put(listener, query.addValueEventListener(legacy(listener)));
        return listener;
    }

    public void removeEventListener(ValueEventListener listener)
    {
        query.removeEventListener(added.remove(listener));
    }

    private static com.firebase.client.ValueEventListener legacy(final ValueEventListener listener)
    {
        return new com.firebase.client.ValueEventListener() {
            @Override
            public void onDataChange(com.firebase.client.DataSnapshot snapshot)
            {
                listener.onDataChange(new DataSnapshot(snapshot));
            }

            @Override
            public void onCancelled(FirebaseError error)
            {
                listener.onCancelled(new DatabaseError());
            }
        };
    }
}
