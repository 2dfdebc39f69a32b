/*
 * Holds one dropdown entry as a name string and an id string.
 */
package com.taldalix.msplsyn.Common.Model;

public class TestDD1ListResp {

    public String name;
    public String user_dynamic_dropdown1;
}
