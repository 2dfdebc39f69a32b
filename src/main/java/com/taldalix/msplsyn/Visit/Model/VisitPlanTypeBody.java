/*
 * Holds three public strings, Target_type_dd, vw_client and General_type_dd, with no logic.
 */
package com.taldalix.msplsyn.Visit.Model;

public class VisitPlanTypeBody {
    public String Target_type_dd;
    public String vw_client;
    public String General_type_dd;
}
