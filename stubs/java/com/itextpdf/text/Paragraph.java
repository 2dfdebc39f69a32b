// Stand-in for the iText 5 API (AGPL, not used here): a thin layer over OpenPDF's Paragraph.
package com.itextpdf.text;

public class Paragraph extends Phrase {
    public Paragraph(String text) {
        super(new com.lowagie.text.Paragraph(text));
    }

    public Paragraph(String text, Font font) {
        super(new com.lowagie.text.Paragraph(text, font.getOpenPdfFont()));
    }

    public void setSpacingAfter(float spacing) {
        ((com.lowagie.text.Paragraph) phrase).setSpacingAfter(spacing);
    }
}
