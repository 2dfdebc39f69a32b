/*
 * Holds one summary row of a HEADING with COUNT and AMOUNT, both kept as strings, so any
 * arithmetic needs parsing first.
 */
package com.taldalix.msplsyn.Common.Model;

public class MainSummary {
    public String HEADING ;
    public String COUNT ;
    public String AMOUNT ;
}
