/*
 * Carries the search filters for a PMS list query: a search type, customer text, a date-range mode
 * with from and to dates, a comment, and four multi-select lists.
 */
package com.taldalix.msplsyn.OrderEnquiry.Services.bean;

import java.util.ArrayList;
import java.util.List;

public class ServicePmslistbodyresp {

                public int SearchType;
                public String S_CustromerCompany;
                public int S_DateRangeMode;
                public String S_FromDate;
                public String S_ToDate;
                /**
                 * These lists start as empty ArrayLists, not null. Callers can add to them
                 * directly, and an empty list means nothing is selected for that filter.
                 */
                public List<String> S_assigned=new ArrayList<>();
                public List<String> S_pmsstatus=new ArrayList<>();
                public List<String> S_region=new ArrayList<>();
                public List<String> S_Type=new ArrayList<>();
                public String S_comment;
}
