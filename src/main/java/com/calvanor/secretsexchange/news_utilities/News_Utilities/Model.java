package com.calvanor.secretsexchange.news_utilities.News_Utilities;

/**
 * One news item; from names the screen that loaded it.
 */
public class Model
{
    public String from, title, summary, content, image;

}
