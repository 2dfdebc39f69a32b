/*
 * Holds one summary row of ids, names, and target and achieved sums, all as strings.
 */
package com.taldalix.msplsyn.Common.Model;

public class SubTypeSummary {


    public String dprt_id;
    public String c_id;
    public String sum_target;
    public String sum_target_achieved;
    public String t_name;
    public String s_name;
}
