package com.calvanor.secretsexchange.matches_fragments;

/**
 * Finished matches, each with its result comment.
 */
public class Recent extends Matches
{

    public Recent()
    {
        super("https://scores-feed.example/recentMatches/", "comment");
    }
}
