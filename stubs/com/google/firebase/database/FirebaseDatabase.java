/*
 * Stand-in for the newer Firebase database SDK, which no registry here serves: a thin layer that
 * hands every call on to the legacy client (com.firebase.client), which does the querying and
 * the events. Only the members the app calls.
 */
package com.google.firebase.database;

import com.firebase.client.Firebase;

public class FirebaseDatabase
{

    /**
     * The app's default database, served by the legacy client like any other database URL.
     */
    public static final String DEFAULT_URL = "https://secretsexchange-default.example";

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance()
    {
        return instance;
    }

    public DatabaseReference getReference(String path)
    {
        return new DatabaseReference(new Firebase(DEFAULT_URL).child(path));
    }
}
