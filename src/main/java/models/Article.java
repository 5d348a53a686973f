/*
 * Holds a public title and text; toString returns only the title, and the no-argument constructor
 * keeps the default strings.
 */
package models;

public class Article {


    public String title = "title";
    public String text = "text";

    public Article() {
        title = "title";
        text = "text";
    }

    public Article(String pTitle, String pText) {
        title = pTitle;
        text = pText;
    }

    public String toString() {
        return title;
    }
}
