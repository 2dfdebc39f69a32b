package com.taldalix.msplsyn.Reports.bean;

import java.util.List;

/**
 * A new instance has every list null, so readers must check before calling size or get. For
 * example, resp.EnquiryCount.get(0).enquiry_count throws NullPointerException when EnquiryCount
 * was never set, and IndexOutOfBoundsException when it is an empty list.
 */
public class UsersClientListResp {
    /**
     * Each element carries one client_count as text. The matching rows sit in clientCount_Data,
     * and nothing here keeps that count equal to the rows list's size.
     */
    public List<ClientCount> clientCount;
    public List<ClientCountData> clientCount_Data;
    /**
     * This field has the same simple name as its element type. Inside this class, a bare
     * CompanyDetails in an expression such as CompanyDetails.size() means the field, because Java
     * prefers a variable over a type of the same name. Where the type is needed in such a spot, it
     * must be written UsersClientListResp.CompanyDetails. The same holds for every field below
     * whose name equals its type.
     */
    public List<CompanyDetails> CompanyDetails;
    /**
     * Holds the enquiry count as text, beside the rows in EnquiryCount_Data. The two lists are
     * separate, and no size link between them is enforced.
     */
    public List<EnquiryCount> EnquiryCount;
    public List<EnquiryCountData> EnquiryCount_Data;
    /**
     * Holds the order count as text. Its rows use NewOrderCountData, which declares the same
     * fields as EnquiryCountData.
     */
    public List<NewOrderCount> NewOrderCount;
    public List<NewOrderCountData> NewOrderCount_Data;
    public List<NewTodos> NewTodos;
    /**
     * The element type declares no fields, so any element placed here carries no values.
     */
    public List<NewTodosData> NewTodosData;
    /**
     * Elements hold a payment_master_id rather than a count field. The full payment rows are in
     * PaymentCollected_Data.
     */
    public List<PaymentCollected> PaymentCollected;
    public List<PaymentCollectedData> PaymentCollected_Data;
    public List<PendingTodo> PendingTodo;
    public List<PendingTodoData> PendingTodoData;
    /**
     * The Total* lists from here on each carry one text value per element, named per class, such
     * as TotalActivity, TotalCompleted or Total_Visit. They sit beside the User* lists further
     * down.
     */
    public List<TotalActivities> TotalActivities;
    public List<TotalCompleted> TotalCompleted;
    public List<TotalEnquiryCount> TotalEnquiryCount;
    public List<TotalOrderCount> TotalOrderCount;
    public List<TotalOrderLost> TotalOrderLost;
    public List<TotalPaymentCollected> TotalPaymentCollected;
    public List<TotalVisit> TotalVisit;
    /**
     * UpdatedEnquiryCount, UpdatedOrderCount and UpdatedclientCount reuse the field names
     * enquiry_count, order_count and client_count from EnquiryCount, NewOrderCount and
     * ClientCount. Code that reads by field name alone cannot tell them apart, only by the list
     * they come from.
     */
    public List<UpdatedEnquiryCount> UpdatedEnquiryCount;
    public List<UpdatedOrderCount> UpdatedOrderCount;
    public List<UpdatedclientCount> UpdatedclientCount;
    /**
     * Elements hold a history_id, not a count. The matching total is TotalActivities'
     * TotalActivity.
     */
    public List<UserActivities> UserActivities;
    public List<UserCompleted> UserCompleted;
    /**
     * Holds the rows behind UserCompleted, with the same fields as EnquiryCountData but as a
     * distinct type. A row of one class cannot be assigned to a list of the other.
     */
    public List<UserCompleted_data> UserCompleted_data;
    public List<UserOrderLost> UserOrderLost;
    public List<UserVisit> UserVisit;
    /**
     * Holds the call and travel totals as single text fields, Total_call_count and
     * Total_travel_count.
     */
    public List<CallLogToday> CallLogToday;
    public List<TravelTodayData> TravelTodayData;
    public List<TodoCloses> todoCloses;
    public List<TodoClosesData> todoClosesData;
    /**
     * Holds rows of enq_quote_gen elements. Each row links a client, a lead and an uploaded
     * document, with its size and a grand total.
     */
    public List<enq_quote_gen> enq_quote_gen;

    /**
     * This is an inner class, not a static one, as is every nested class here. Outside an instance
     * method of UsersClientListResp, an element must be built as resp.new enq_quote_gen(), which
     * ties it to that enclosing response object.
     */
    public class enq_quote_gen {
        public String attach_po_doc_id;
        public String attach_po_doc_uuid;
        public String client_id;
        public String client_name;
        public String company_id;
        /**
         * Both document_size and grand_total are text. Arithmetic on them needs parsing first, and
         * a null value gives nothing to parse.
         */
        public String document_size;
        public String grand_total;
        public String lead_master_id;
        public String logged_user_id;
        public String orginal_name;
        public String status_id;
        public String todo_id;
        public String travel_id;
        public String type_id;
        /**
         * Stored as a plain string. This class applies no date format or check to it.
         */
        public String uploaded_date;
        public String username;
    }

    public class TodoCloses {
        public String closed_count;
    }

    /**
     * This class declares no fields, so its elements carry no values of their own.
     */
    public class TodoClosesData {

    }

    public class TravelTodayData {
        public String Total_travel_count;
    }

    public class CallLogToday {
        public String Total_call_count;
    }

    /**
     * Counts arrive as text. For example, "12" becomes 12 through Integer.parseInt. A null value,
     * or text such as "12.0", makes parseInt throw NumberFormatException, so callers must handle
     * those cases before doing arithmetic.
     */
    public class EnquiryCount {
        public String enquiry_count;
    }

    /**
     * Declares the same fields, in the same order, as NewOrderCountData and UserCompleted_data,
     * yet the three are separate types. A field added to one is not present in the other two.
     */
    public class EnquiryCountData {
        public String DiscountType;
        public String Unopened_enquiry;
        public String advance;
        public String aging_date_left;
        public String assigned_user_id;
        public String balance;
        public String branch_id;
        public String branch_name;
        public String budget_id;
        public String budget_value;
        public String client_code;
        public String client_email;
        public String client_id;
        public String client_location;
        public String client_mobile_number;
        public String client_name;
        public String client_type_id;
        public String comment_name;
        public String comment_types_id;
        public String comments;
        public String company_id;
        public String created_date;
        public String created_user_id;
        public String currency_id;
        public String currency_shortform;
        public String currency_symbol;
        /**
         * DiscountType, discount and discount_percentage are independent strings. Nothing here
         * derives one from another.
         */
        public String discount;
        public String discount_percentage;
        public String drop_down_1;
        public String drop_down_2;
        public String drop_down_3;
        public String drop_down_4;
        public String drop_down_service_1;
        public String drop_down_service_2;
        public String drop_down_service_3;
        public String drop_down_service_4;
        public String drop_down_service_5;
        public String drop_down_service_6;
        public String drop_down_service_7;
        public String drop_down_service_8;
        public String dynamic_dropname1;
        public String dynamic_dropname2;
        public String dynamic_dropname3;
        public String dynamic_dropname4;
        public String dynamic_dropname5;
        public String dynamic_dropname6;
        public String dynamic_dropname7;
        public String dynamic_dropname8;
        public String enq_type_id;
        public String enquiry_id;
        public String enquiry_status_id;
        public String enquiry_status_master_id;
        public String enquiry_status_name;
        public String expected_closure;
        public String expected_closure_left;
        public String follow_up_date;
        public String follow_up_date_left;
        public String full_name;
        /**
         * grand_total, total, total_tax and roundof are held separately as text. This class
         * computes and checks no relation among them.
         */
        public String grand_total;
        public String in_quot_count;
        public String innvoice_id;
        public String last_updated_date;
        public String last_updated_date_left;
        public String last_updated_user_id;
        public String pms_edit_flag;
        public String priority_id;
        public String region_id;
        public String region_name;
        public String returned;
        public String roundof;
        public String sale_date;
        public String sale_date_left;
        public String service_end_date;
        public String service_no_pms;
        public String service_start_date;
        public String service_type_id;
        public String source_id;
        public String source_name;
        public String status_id;
        public String substatus;
        public String substatus_name;
        /**
         * This is raw text. Any JSON it holds must be parsed by the reader.
         */
        public String tag_users_json;
        public String text_box_1;
        public String text_box_2;
        public String text_box_3;
        public String text_box_4;
        public String text_box_service_1;
        public String text_box_service_2;
        public String text_box_service_3;
        public String text_box_service_4;
        public String text_box_service_5;
        public String text_box_service_6;
        public String text_box_service_7;
        public String text_box_service_8;
        public String total;
        public String total_enq;
        public String total_products;
        public String total_sale_value;
        public String total_tax;
        public String type_name;
        public String updated_user;
        public String whatsapp_linked;
    }

    /**
     * Holds the enquiry total in the field TotalEnquiry, as text.
     */
    public class TotalEnquiryCount {
        public String TotalEnquiry;
    }

    /**
     * The fields match EnquiryCountData exactly. The type only tells order rows apart from enquiry
     * rows.
     */
    public class NewOrderCountData {
        public String DiscountType;
        public String Unopened_enquiry;
        public String advance;
        public String aging_date_left;
        public String assigned_user_id;
        public String balance;
        public String branch_id;
        public String branch_name;
        public String budget_id;
        public String budget_value;
        public String client_code;
        public String client_email;
        public String client_id;
        public String client_location;
        public String client_mobile_number;
        public String client_name;
        public String client_type_id;
        public String comment_name;
        public String comment_types_id;
        public String comments;
        public String company_id;
        public String created_date;
        public String created_user_id;
        public String currency_id;
        public String currency_shortform;
        public String currency_symbol;
        public String discount;
        public String discount_percentage;
        public String drop_down_1;
        public String drop_down_2;
        public String drop_down_3;
        public String drop_down_4;
        public String drop_down_service_1;
        public String drop_down_service_2;
        public String drop_down_service_3;
        public String drop_down_service_4;
        public String drop_down_service_5;
        public String drop_down_service_6;
        public String drop_down_service_7;
        public String drop_down_service_8;
        public String dynamic_dropname1;
        public String dynamic_dropname2;
        public String dynamic_dropname3;
        public String dynamic_dropname4;
        public String dynamic_dropname5;
        public String dynamic_dropname6;
        public String dynamic_dropname7;
        public String dynamic_dropname8;
        public String enq_type_id;
        public String enquiry_id;
        public String enquiry_status_id;
        public String enquiry_status_master_id;
        public String enquiry_status_name;
        public String expected_closure;
        public String expected_closure_left;
        public String follow_up_date;
        public String follow_up_date_left;
        public String full_name;
        public String grand_total;
        public String in_quot_count;
        public String innvoice_id;
        public String last_updated_date;
        public String last_updated_date_left;
        public String last_updated_user_id;
        public String pms_edit_flag;
        public String priority_id;
        public String region_id;
        public String region_name;
        public String returned;
        public String roundof;
        public String sale_date;
        public String sale_date_left;
        public String service_end_date;
        public String service_no_pms;
        public String service_start_date;
        public String service_type_id;
        public String source_id;
        public String source_name;
        public String status_id;
        public String substatus;
        public String substatus_name;
        public String tag_users_json;
        public String text_box_1;
        public String text_box_2;
        public String text_box_3;
        public String text_box_4;
        public String text_box_service_1;
        public String text_box_service_2;
        public String text_box_service_3;
        public String text_box_service_4;
        public String text_box_service_5;
        public String text_box_service_6;
        public String text_box_service_7;
        public String text_box_service_8;
        public String total;
        public String total_enq;
        public String total_products;
        public String total_sale_value;
        public String total_tax;
        public String type_name;
        public String updated_user;
        public String whatsapp_linked;
    }

    /**
     * Uses the field name order_count, which UpdatedOrderCount also uses.
     */
    public class NewOrderCount {
        public String order_count;
    }

    /**
     * Holds the order total in the field TotalOrder, as text.
     */
    public class TotalOrderCount {
        public String TotalOrder;
    }

    /**
     * Holds the completed count as text. The rows behind it are in UserCompleted_data.
     */
    public class UserCompleted {
        public String completed_count;
    }

    /**
     * Uses the same row fields as EnquiryCountData. Changing the type of a field here does not
     * change the other two classes.
     */
    public class UserCompleted_data {
        public String DiscountType;
        public String Unopened_enquiry;
        public String advance;
        public String aging_date_left;
        public String assigned_user_id;
        public String balance;
        public String branch_id;
        public String branch_name;
        public String budget_id;
        public String budget_value;
        public String client_code;
        public String client_email;
        public String client_id;
        public String client_location;
        public String client_mobile_number;
        public String client_name;
        public String client_type_id;
        public String comment_name;
        public String comment_types_id;
        public String comments;
        public String company_id;
        public String created_date;
        public String created_user_id;
        public String currency_id;
        public String currency_shortform;
        public String currency_symbol;
        public String discount;
        public String discount_percentage;
        public String drop_down_1;
        public String drop_down_2;
        public String drop_down_3;
        public String drop_down_4;
        public String drop_down_service_1;
        public String drop_down_service_2;
        public String drop_down_service_3;
        public String drop_down_service_4;
        public String drop_down_service_5;
        public String drop_down_service_6;
        public String drop_down_service_7;
        public String drop_down_service_8;
        public String dynamic_dropname1;
        public String dynamic_dropname2;
        public String dynamic_dropname3;
        public String dynamic_dropname4;
        public String dynamic_dropname5;
        public String dynamic_dropname6;
        public String dynamic_dropname7;
        public String dynamic_dropname8;
        public String enq_type_id;
        public String enquiry_id;
        public String enquiry_status_id;
        public String enquiry_status_master_id;
        public String enquiry_status_name;
        public String expected_closure;
        public String expected_closure_left;
        public String follow_up_date;
        public String follow_up_date_left;
        public String full_name;
        public String grand_total;
        public String in_quot_count;
        public String innvoice_id;
        public String last_updated_date;
        public String last_updated_date_left;
        public String last_updated_user_id;
        public String pms_edit_flag;
        public String priority_id;
        public String region_id;
        public String region_name;
        public String returned;
        public String roundof;
        public String sale_date;
        public String sale_date_left;
        public String service_end_date;
        public String service_no_pms;
        public String service_start_date;
        public String service_type_id;
        public String source_id;
        public String source_name;
        public String status_id;
        public String substatus;
        public String substatus_name;
        public String tag_users_json;
        public String text_box_1;
        public String text_box_2;
        public String text_box_3;
        public String text_box_4;
        public String text_box_service_1;
        public String text_box_service_2;
        public String text_box_service_3;
        public String text_box_service_4;
        public String text_box_service_5;
        public String text_box_service_6;
        public String text_box_service_7;
        public String text_box_service_8;
        public String total;
        public String total_enq;
        public String total_products;
        public String total_sale_value;
        public String total_tax;
        public String type_name;
        public String updated_user;
        public String whatsapp_linked;
    }

    public class PendingTodoData {
        public String assigned_user_id;
        public String branch_id;
        public String branch_name;
        public String client_id;
        public String client_location;
        public String client_name;
        public String comments;
        public String company_id;
        public String cre_full_name;
        public String created_date;
        public String created_user_id;
        public String full_name;
        public String mode_name;
        public String priority_name;
        public String prority_id;
        public String region_id;
        public String region_name;
        public String status_id;
        public String status_name;
        public String target;
        public String target_achieved;
        public String td1_name;
        public String td2_name;
        public String td3_name;
        public String title;
        public String todo_datetime;
        public String todo_dd_1;
        public String todo_dd_2;
        public String todo_dd_3;
        public String todo_master_id;
        public String todo_mode_id;
        public String todo_status_id;
        public String todo_text_box_1;
        public String todo_text_box_2;
        public String todo_text_box_3;
        public String todo_type_id;
        public String type_name;
        public String updated_date;
        public String updated_user_id;
    }

    public class PendingTodo {
        public String todo_count;
    }

    /**
     * This class declares no fields, so its elements carry no values of their own.
     */
    public class NewTodosData {

    }

    public class NewTodos {
        public String todo_count;
    }

    /**
     * Holds an identifier rather than an amount. Summing collected payments needs the amount field
     * of PaymentCollectedData.
     */
    public class PaymentCollected {
        public String payment_master_id;
    }

    /**
     * A payment row where amount, paid_amount and balance_amount are all text, and no relation
     * among them is checked here. Converting them with new BigDecimal keeps their decimal digits
     * exact, while Double.parseDouble cannot represent values such as 0.1 exactly.
     */
    public class PaymentCollectedData {
        public String ClientCompany_id;
        public String amount;
        public String balance_amount;
        public String bank_id;
        public String branch_name;
        public String cheque_date;
        public String cheque_invoice_date;
        public String cheque_invoice_no;
        public String cheque_invoice_slave_id;
        public String cheque_no;
        /**
         * Cheque fields sit beside invoice fields as plain strings. The class enforces no link
         * between cheque_invoice_no and invoice_no.
         */
        public String cheque_status;
        public String client_branch;
        public String client_id;
        public String client_location;
        public String client_name;
        public String client_type_id;
        public String company_id;
        public String created_date;
        public String created_user;
        public String created_user_name;
        public String description;
        public String invoice_date;
        public String invoice_no;
        public String invoice_slave_id;
        public String invoice_type;
        public String lead_id;
        public String over_due;
        public String paid_amount;
        public String payment_date;
        public String payment_master_id;
        public String payment_option_id;
        public String payment_slave_id;
        public String received_user_id;
        public String recieved_user;
        public String region_master_id;
        public String region_name;
        public String status_id;
        public String type_name;
    }

    /**
     * Uses order_count, the same field name as NewOrderCount.
     */
    public class UpdatedOrderCount {
        public String order_count;
    }

    public class UpdatedEnquiryCount {
        public String enquiry_count;
    }

    /**
     * Uses client_count, the same field name as ClientCount.
     */
    public class UpdatedclientCount {
        public String client_count;
    }

    /**
     * Its field is userVisit in lower case, unlike the class name. Reading it means writing
     * element.userVisit.
     */
    public class UserVisit {
        public String userVisit;
    }

    /**
     * Holds the per-list lost count as text. TotalOrderLost holds Total_lost_count.
     */
    public class UserOrderLost {
        public String lost_count;
    }

    public class UserActivities {
        public String history_id;
    }

    public class TotalActivities {
        public String TotalActivity;
    }

    /**
     * Holds the total in Total_Visit, which is spelled differently from UserVisit's userVisit.
     */
    public class TotalVisit {
        public String Total_Visit;
    }

    public class TotalOrderLost {
        public String Total_lost_count;
    }

    /**
     * The field has the same name as its class, which Java allows. element.TotalCompleted reads
     * the field.
     */
    public class TotalCompleted {
        public String TotalCompleted;
    }

    public class TotalPaymentCollected {
        public String TotalPayments;
    }

    /**
     * Holds one client_count as text. Its rows are in clientCount_Data.
     */
    public class ClientCount {
        public String client_count;
    }

    /**
     * A client row whose numbers and coordinates are all text. For example, location_lat "12.97"
     * gives 12.97 through Double.parseDouble, while a null value makes that call throw
     * NullPointerException.
     */
    public class ClientCountData {
        public String AddContact;
        public String advance;
        public String assigned_user_id;
        public String client_branch;
        public String client_code;
        public String client_email;
        public String client_id;
        public String client_location;
        public String client_mobile_number;
        public String client_name;
        public String client_region_id;
        public String client_type_id;
        /**
         * closed_enq, lost_enq and total_enq are separate strings, and so are closed_prodts,
         * lost_prodts and total_prodts. Nothing here checks that closed plus lost fits within the
         * total.
         */
        public String closed_enq;
        public String closed_prodts;
        public String comments;
        public String company_id;
        public String created_date;
        public String created_user_id;
        public String drop_down_1;
        public String drop_down_2;
        public String drop_down_3;
        public String drop_down_4;
        public String grand_total;
        public String gst_number;
        public String last_check_in;
        public String lastfollow_up_date;
        public String lastupdate_date;
        public String lastupdated_user_id;
        public String location_lat;
        public String location_lng;
        public String lost_enq;
        public String lost_prodts;
        public String opening_balance;
        public String status_id;
        public String text_box_1;
        public String text_box_2;
        public String text_box_3;
        public String text_box_4;
        public String total_enq;
        public String total_prodts;
        public String whatsapp_linked;
    }

    /**
     * Holds the client total in Total_Clients, as text.
     */
    public class CompanyDetails {
        public String Total_Clients;
    }

}
