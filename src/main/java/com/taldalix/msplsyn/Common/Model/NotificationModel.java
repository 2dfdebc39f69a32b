package com.taldalix.msplsyn.Common.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationModel {


    /**
     * Left null when the "drill_content" key is missing, as is every wrapper below, so callers
     * check before reading inner values.
     */
    @SerializedName("drill_content")
    @Expose
    private DrillContent drillContent;
    @SerializedName("expectedClosure_count")
    @Expose
    private ExpectedClosureCount expectedClosureCount;
    /**
     * "followup_pending_count" and "followup_count" are separate keys and land in separate types
     * even though both wrappers have the same shape.
     */
    @SerializedName("followup_pending_count")
    @Expose
    private FollowupPendingCount followupPendingCount;
    @SerializedName("followup_count")
    @Expose
    private FollowupCount followupCount;
    @SerializedName("pendingtodo_count")
    @Expose
    private PendingtodoCount pendingtodoCount;
    @SerializedName("todo_count")
    @Expose
    private TodoCount todoCount;
    @SerializedName("unopenleads_count")
    @Expose
    private UnopenleadsCount unopenleadsCount;

    /**
     * visitCount has its accessors right here, while the other fields' accessors sit at the end of
     * the class.
     */
    @SerializedName("visit_count")
    @Expose
    private VisitCount visitCount;

    public VisitCount getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(VisitCount visitCount) {
        this.visitCount = visitCount;
    }


    /**
     * Holds the "list" array untyped: with List<Object>, Gson turns each JSON object into a map,
     * each number into a Double and each string into a String, so callers must check and cast
     * element by element.
     */
    public class DrillContent {

        @SerializedName("list")
        @Expose
        private List<Object> list = null;

        /**
         * Returns the stored list itself: null when the key was absent, empty for an empty JSON
         * array.
         */
        public List<Object> getList() {
            return list;
        }

        public void setList(List<Object> list) {
            this.list = list;
        }

    }

    /**
     * Each of the seven count wrappers has the same two string fields and accessors, but they are
     * distinct types, so one cannot be passed where another is expected.
     */
    public class ExpectedClosureCount {

        /**
         * Counts arrive as strings, so parse them before comparing or adding, and expect null when
         * the key is missing.
         */
        @SerializedName("count")
        @Expose
        private String count;
        /**
         * The key is "DrillCount" with capital D and C, unlike the snake_case keys at the top
         * level.
         */
        @SerializedName("DrillCount")
        @Expose
        private String drillCount;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDrillCount() {
            return drillCount;
        }

        public void setDrillCount(String drillCount) {
            this.drillCount = drillCount;
        }

    }

    /**
     * Filled from the object under "followup_count".
     */
    public class FollowupCount {

        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("DrillCount")
        @Expose
        private String drillCount;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDrillCount() {
            return drillCount;
        }

        public void setDrillCount(String drillCount) {
            this.drillCount = drillCount;
        }

    }


    /**
     * Filled from the object under "followup_pending_count".
     */
    public class FollowupPendingCount {

        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("DrillCount")
        @Expose
        private String drillCount;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDrillCount() {
            return drillCount;
        }

        public void setDrillCount(String drillCount) {
            this.drillCount = drillCount;
        }

    }

    /**
     * Filled from the object under "pendingtodo_count".
     */
    public class PendingtodoCount {

        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("DrillCount")
        @Expose
        private String drillCount;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDrillCount() {
            return drillCount;
        }

        public void setDrillCount(String drillCount) {
            this.drillCount = drillCount;
        }

    }

    public class TodoCount {

        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("DrillCount")
        @Expose
        private String drillCount;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDrillCount() {
            return drillCount;
        }

        public void setDrillCount(String drillCount) {
            this.drillCount = drillCount;
        }

    }

    /**
     * Filled from the object under "visit_count".
     */
    public class VisitCount {

        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("DrillCount")
        @Expose
        private String drillCount;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDrillCount() {
            return drillCount;
        }

        public void setDrillCount(String drillCount) {
            this.drillCount = drillCount;
        }

    }

    /**
     * Filled from the object under "unopenleads_count".
     */
    public class UnopenleadsCount {

        @SerializedName("count")
        @Expose
        private String count;
        @SerializedName("DrillCount")
        @Expose
        private String drillCount;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getDrillCount() {
            return drillCount;
        }

        public void setDrillCount(String drillCount) {
            this.drillCount = drillCount;
        }

    }


    /**
     * These accessors return the stored wrapper objects themselves, not copies, so changes made
     * through an inner setter show up in this model.
     */
    public DrillContent getDrillContent() {
        return drillContent;
    }

    public void setDrillContent(DrillContent drillContent) {
        this.drillContent = drillContent;
    }


    public ExpectedClosureCount getExpectedClosureCount() {
        return expectedClosureCount;
    }

    public void setExpectedClosureCount(ExpectedClosureCount expectedClosureCount) {
        this.expectedClosureCount = expectedClosureCount;
    }

    public FollowupPendingCount getFollowupPendingCount() {
        return followupPendingCount;
    }

    public void setFollowupPendingCount(FollowupPendingCount followupPendingCount) {
        this.followupPendingCount = followupPendingCount;
    }

    public FollowupCount getFollowupCount() {
        return followupCount;
    }

    public void setFollowupCount(FollowupCount followupCount) {
        this.followupCount = followupCount;
    }


    public PendingtodoCount getPendingtodoCount() {
        return pendingtodoCount;
    }

    public void setPendingtodoCount(PendingtodoCount pendingtodoCount) {
        this.pendingtodoCount = pendingtodoCount;
    }


    public TodoCount getTodoCount() {
        return todoCount;
    }

    public void setTodoCount(TodoCount todoCount) {
        this.todoCount = todoCount;
    }



    public UnopenleadsCount getUnopenleadsCount() {
        return unopenleadsCount;
    }

    public void setUnopenleadsCount(UnopenleadsCount unopenleadsCount) {
        this.unopenleadsCount = unopenleadsCount;
    }

}
