// Stand-in for the iText 5 API (AGPL, not used here): a thin layer over OpenPDF's Font.
package com.itextpdf.text;

public class Font {
    public enum FontFamily {
        HELVETICA(com.lowagie.text.Font.HELVETICA);

        private final int openPdfFamily;

        FontFamily(int openPdfFamily) {
            this.openPdfFamily = openPdfFamily;
        }
    }

    public static final int BOLD = com.lowagie.text.Font.BOLD;

    private final com.lowagie.text.Font font;

    public Font(FontFamily family, float size, int style) {
        font = new com.lowagie.text.Font(family.openPdfFamily, size, style);
    }

    public com.lowagie.text.Font getOpenPdfFont() {
        return font;
    }
}
