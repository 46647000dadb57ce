/*
 * Not part of the app: the Firebase servers can't be had here, so the start and the tests run the
 * legacy client offline and this loader writes a JSON file's data into it. Listeners then fire
 * from that local data as they would from the servers.
 */
package com.calvanor.secretsexchange.stubs;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.firebase.client.Firebase;

import java.io.IOException;
import java.util.Map;

public class OfflineFeed
{

    /**
     * Writes each value of the JSON object at the database URL that is its key, e.g.
     * {"https://scores-feed.example/liveMatches": {...}}. The references of all the URLs are made
     * before the client goes offline, since the client fails on a new host made after that.
     */
    public static void load(String json) throws IOException
    {
        Map<String, Object> data = new ObjectMapper().readValue(json, new TypeReference<Map<String, Object>>() {});
        for (String url : data.keySet())
        {
            new Firebase(url);
        }
        Firebase.goOffline();
        for (Map.Entry<String, Object> entry : data.entrySet())
        {
            new Firebase(entry.getKey()).setValue(entry.getValue());
        }
    }
}
