// Stand-in for the iText 5 API (AGPL, not used here): something that can be added to a Document;
// each one wraps the OpenPDF element that does the work.
package com.itextpdf.text;

public interface Element {
    com.lowagie.text.Element getOpenPdfElement();
}
