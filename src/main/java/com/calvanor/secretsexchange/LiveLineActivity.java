package com.calvanor.secretsexchange;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.calvanor.secretsexchange.live_line_fragments.Live_Line_Fragment;

/**
 * Hosts Live_Line_Fragment, which reads the extras id_match, type and live from this activity's
 * intent.
 */
public class LiveLineActivity extends FragmentActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Live_Line_Fragment()).commit();
        }
    }
}
