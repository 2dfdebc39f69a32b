/*
 * Holds one role as a pair of public strings, an id and a name.
 */
package com.taldalix.msplsyn.Common.Model;

public class RolesListResp {


    public String role_id;

    public String role_name;
}
