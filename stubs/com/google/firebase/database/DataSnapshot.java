/*
 * Stand-in for the newer Firebase database SDK, which no registry here serves: a thin layer that
 * hands every call on to the legacy client (com.firebase.client), which does the querying and
 * the events. Only the members the app calls.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot
{

    private final com.firebase.client.DataSnapshot snapshot;

    DataSnapshot(com.firebase.client.DataSnapshot snapshot)
    {
        this.snapshot = snapshot;
    }

    public DataSnapshot child(String path)
    {
        return new DataSnapshot(snapshot.child(path));
    }

    public Object getValue()
    {
        return snapshot.getValue();
    }

    public Iterable<DataSnapshot> getChildren()
    {
        List<DataSnapshot> children = new ArrayList<>();
        for (com.firebase.client.DataSnapshot child : snapshot.getChildren())
        {
            children.add(new DataSnapshot(child));
        }
        return children;
    }
}
