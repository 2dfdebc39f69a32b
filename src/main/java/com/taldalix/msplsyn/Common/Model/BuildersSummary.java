package com.taldalix.msplsyn.Common.Model;

/**
 * One company of getBuildersSummary; company_id is numeric text.
 */
public class BuildersSummary {
    public String company_id;
    public String company_full_name;
}
