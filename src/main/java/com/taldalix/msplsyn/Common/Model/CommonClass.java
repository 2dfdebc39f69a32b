package com.taldalix.msplsyn.Common.Model;

/**
 * An id and a name, for any simple pick list.
 */
public class CommonClass {

    private String itemId, itemName;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
