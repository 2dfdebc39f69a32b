// Stand-in for the iText 5 API (AGPL, not used here): a thin layer over OpenPDF's PdfPTable.
package com.itextpdf.text.pdf;

import com.itextpdf.text.Element;
import com.itextpdf.text.Phrase;

public class PdfPTable implements Element {
    private final com.lowagie.text.pdf.PdfPTable table;

    public PdfPTable(int numColumns) {
        table = new com.lowagie.text.pdf.PdfPTable(numColumns);
    }

    public void setWidthPercentage(float widthPercentage) {
        table.setWidthPercentage(widthPercentage);
    }

    public void addCell(Phrase phrase) {
        table.addCell(phrase.getOpenPdfElement());
    }

    @Override
    public com.lowagie.text.pdf.PdfPTable getOpenPdfElement() {
        return table;
    }
}
