/*
 * Stand-in for the newer Firebase database SDK, which no registry here serves: a thin layer that
 * hands every call on to the legacy client (com.firebase.client), which does the querying and
 * the events. Only the members the app calls.
 */
package com.google.firebase.database;

import com.firebase.client.Firebase;

public class DatabaseReference extends Query
{

    DatabaseReference(Firebase ref)
    {
        super(ref);
    }
}
