/*
 * Holds one target and its progress: weightage and settings, per-quarter achieved values, and
 * per-quarter A, B and C targets with matching _ach achievements, all as ints, plus a list of
 * month names as strings.
 */
package com.taldalix.msplsyn.Common.Model;

import java.util.List;

public class TargetResp {

   public int weightage;
   public String target_name;
   public int target_settings;
   public String target_type_id;
   public String image_uuid;

   /**
    * An unset int reads as 0, so a missing value cannot be told apart from a real zero.
    */
   public int q1_achiv;
   public int q2_achiv;
   public int q3_achiv;
   public int q4_achiv;
   public int t_achiev;

   public List<String> months;

    public int q1_A;
    public int q1_B;
    public int q1_C;
    public int q2_A;
    public int q2_B;
    public int q2_C;
    public int q3_A;
    public int q3_B;
    public int q3_C;
    public int q4_A;
    public int q4_B;
    public int q4_C;
    public int To_target;
    public int q1_target;
    public int q2_target;
    public int q3_target;
    public int q4_target;

    public int q1_A_ach;
    public int q1_B_ach;
    public int q1_C_ach;
    public int q2_A_ach;
    public int q2_B_ach;
    public int q2_C_ach;
    public int q3_A_ach;
    public int q3_B_ach;
    public int q3_C_ach;
    public int q4_A_ach;
    public int q4_B_ach;
    public int q4_C_ach;

}
