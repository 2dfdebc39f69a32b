// Stand-in for the iText 5 API (AGPL, not used here): a thin layer over OpenPDF's Document, which
// writes the PDF.
package com.itextpdf.text;

public class Document {
    private final com.lowagie.text.Document document = new com.lowagie.text.Document();

    public com.lowagie.text.Document getOpenPdfDocument() {
        return document;
    }

    public boolean setMargins(float marginLeft, float marginRight, float marginTop,
                              float marginBottom) {
        return document.setMargins(marginLeft, marginRight, marginTop, marginBottom);
    }

    public void open() {
        document.open();
    }

    public boolean add(Element element) throws DocumentException {
        try {
            return document.add(element.getOpenPdfElement());
        } catch (com.lowagie.text.DocumentException e) {
            throw new DocumentException(e);
        }
    }

    public void close() {
        document.close();
    }
}
