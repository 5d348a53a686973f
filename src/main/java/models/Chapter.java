/*
 * Wraps a title and the given article list by reference; getArticle and getSize delegate to that
 * list, and toString returns the title.
 */
package models;

import java.util.ArrayList;

public class Chapter {
    String title;
    public ArrayList<Article> articles;

    public Article getArticle(int index) {
        return articles.get(index);
    }

    public Chapter(String ttl, ArrayList<Article> art) {
        title = ttl;
        articles = art;
    }

    public String toString() {
        return title;
    }

    public int getSize() {
        return articles.size();
    }
}
