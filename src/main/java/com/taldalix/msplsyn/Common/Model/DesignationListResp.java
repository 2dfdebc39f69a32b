/*
 * Holds a designation's id, name and status id as public strings.
 */
package com.taldalix.msplsyn.Common.Model;

public  class DesignationListResp{
    public String designation_id;
    public String designation_name;
    public String status_id;
}
