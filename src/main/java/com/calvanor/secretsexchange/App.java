package com.calvanor.secretsexchange;

import android.app.Application;

import com.firebase.client.Firebase;

/**
 * Gives the legacy Firebase client its Android context before any screen opens a reference.
 */
public class App extends Application
{

    @Override
    public void onCreate()
    {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }
}
