// Stand-in for the iText 5 API (AGPL, not used here): the checked exception the app catches; the
// PDF writing is done by OpenPDF (com.lowagie.text).
package com.itextpdf.text;

public class DocumentException extends Exception {
    public DocumentException(String message) {
        super(message);
    }

    public DocumentException(Exception cause) {
        super(cause.getMessage(), cause);
    }
}
