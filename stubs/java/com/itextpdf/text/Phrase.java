// Stand-in for the iText 5 API (AGPL, not used here): a thin layer over OpenPDF's Phrase.
package com.itextpdf.text;

public class Phrase implements Element {
    protected final com.lowagie.text.Phrase phrase;

    public Phrase(String text) {
        this(new com.lowagie.text.Phrase(text));
    }

    public Phrase(String text, Font font) {
        this(new com.lowagie.text.Phrase(text, font.getOpenPdfFont()));
    }

    protected Phrase(com.lowagie.text.Phrase phrase) {
        this.phrase = phrase;
    }

    @Override
    public com.lowagie.text.Phrase getOpenPdfElement() {
        return phrase;
    }
}
