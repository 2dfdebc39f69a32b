/*
 * Pairs a department id with its name as two public strings.
 */
package com.taldalix.msplsyn.Common.Model;

public class DepartmentRespList {
    public String dprt_id;
    public String dprt_name;
}
