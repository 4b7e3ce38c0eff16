package com.zalveren.util;

import com.zalveren.app.Root;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

public class HeaderFooterPageEvent extends PdfPageEventHelper {

    /**
     * add the page number at top of the page, when REPORT_PAGENUMBER is "true".
     *
     * @param writer
     * @param document
     */
    @Override
    public void onStartPage(PdfWriter writer, Document document) {
        if (Root.getDefaultAppSharedPreferences(Root.getAppContext()).getString("REPORT_PAGENUMBER", "true").equals("true")) {
            ColumnText.showTextAligned(writer.getDirectContent(),
                    Element.ALIGN_CENTER, new Phrase(
                            "Pg. " + document.getPageNumber()), 30, 820, 0);
        }

    }

    /**
     * add the Footer at bottom of the page.
     *
     * @param writer
     * @param document
     */
    @Override
    public void onEndPage(PdfWriter writer, Document document) {

        String reportFooter = Root.getDefaultAppSharedPreferences(Root.getAppContext()).getString("REPORT_FOOTER", "");

        Font font = new Font(Font.FontFamily.UNDEFINED, 12, Font.NORMAL);
        font.setColor(BaseColor.BLACK);

        ColumnText.showTextAligned(writer.getDirectContent(),
                Element.ALIGN_CENTER, new Phrase(reportFooter, font), 300, 30, 0);
    }

}
