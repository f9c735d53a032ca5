package ru.ixrovex.test_rorshaha;

/**
 * One answer card: its index in the arrays, the title shown on the card, the description that
 * goes into the result, the picture's asset name and the question number it belongs to.
 */
public class Model {
    private final int mId;
    private final String mTitle;
    private final String mOpis;
    private final String mImg;
    private final String mCat;

    public Model(int id, String title, String opis, String img, String cat) {
        mId = id;
        mTitle = title;
        mOpis = opis;
        mImg = img;
        mCat = cat;
    }

    public int getId() {
        return mId;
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

    public String getCat() {
        return mCat;
    }
}
