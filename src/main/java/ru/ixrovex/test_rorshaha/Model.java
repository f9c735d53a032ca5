/*
 * Keeps three strings fixed at construction and hands them out through getters, with no checks, so
 * a null passes straight through.
 */
package ru.ixrovex.test_rorshaha;

/**
 * One answer card: the title shown on the card, the description that goes into the result and
 * the picture's asset name. The card's index and question number, also passed in, are not kept,
 * as nothing reads them.
 */
public class Model {
    private final String mTitle;
    private final String mOpis;
    private final String mImg;

    /**
     * Title and opis are both Strings, so swapping them at a call site still compiles.
     */
    public Model(int id, String title, String opis, String img, String cat) {
        mTitle = title;
        mOpis = opis;
        mImg = img;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getOpis() {
        return mOpis;
    }

    public String getImg() {
        return mImg;
    }
}
