package com.calvanor.secretsexchange.featured_utilities;

/**
 * One featured match as Home reads it from liveMatches.
 */
public class Model
{
    public String team_1_overs, team_2_overs, team_1_score, team_2_score, team_1_logo, team_2_logo, nickname_1, nickname_2, match_id, live, series, target, extra_text, date_time, match_no;

    /**
     * id is the match's order, type its match type, and live_for_sort 1 for a live match, else 0.
     */
    public int id, type, live_for_sort;

}
