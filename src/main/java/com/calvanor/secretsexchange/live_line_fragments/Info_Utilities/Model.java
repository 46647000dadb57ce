/*
 * Holds one key and its value; either may be null.
 */
package com.calvanor.secretsexchange.live_line_fragments.Info_Utilities;

import androidx.annotation.Nullable;

public class Model
{
    @Nullable
    public String key,value;

}
