/*
 * Pairs a label with two int values, an image value and an id, held privately and exposed through
 * get/set pairs.
 */
package com.taldalix.msplsyn.Common.Model;

public class GridViewModel {

    private  String gridViewTxt;
    /**
     * Image and id are primitive ints, so they can never be null; a zero passed in is stored as
     * is.
     */
    private  int gridViewImg;
    private  int id;

    public GridViewModel(String gridViewTxt, int gridViewImg, int id) {
        this.gridViewTxt = gridViewTxt;
        this.gridViewImg = gridViewImg;
        this.id = id;
    }

    public String getGridViewTxt() {
        return gridViewTxt;
    }

    public void setGridViewTxt(String gridViewTxt) {
        this.gridViewTxt = gridViewTxt;
    }

    public int getGridViewImg() {
        return gridViewImg;
    }

    public void setGridViewImg(int gridViewImg) {
        this.gridViewImg = gridViewImg;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
