package com.taldalix.msplsyn.Common.Model;

/**
 * A product part with its category and group.
 */
public class ProductBean {

    private String category, group;

    public String getCategory() {
        return category;
    }

    public String getGroup() {
        return group;
    }
}
