package com.calvanor.secretsexchange.matches_fragments;

/**
 * Matches still to come, each with its date.
 */
public class Upcoming extends Matches
{

    public Upcoming()
    {
        super("https://scores-feed.example/upcomingMatches/", "date");
    }
}
