/*
 * Reports an error message with user, company and module names and ids.
 */
package com.taldalix.msplsyn.Common.Model;

public  class LogErrorBody{
    public String user_id;
    public String message;
    public String company_id;
    public String company;
    public String username;
    public String module;
}
