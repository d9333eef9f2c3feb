/*
 * Shows a one-line-per-row list of eight PDF names read from string resources. A tap hands the
 * row's position to the matching Pdf2161x class, and that class's runIntent gets this activity as
 * its Context. Position is the only link between a row and its class, so the order in PDF_NAMES
 * and the case numbers must stay aligned.
 */
package com.LandaFen.Memancing__TIPS_dan_TUTORIAL.AppsWorlds;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: lists the eight PDFs and opens the one tapped.
 */
public class MainActivity extends ListActivity {

    private static final int[] PDF_NAMES = {R.string.Pdf21610_pdf, R.string.Pdf21611_pdf,
            R.string.Pdf21612_pdf, R.string.Pdf21613_pdf, R.string.Pdf21614_pdf,
            R.string.Pdf21615_pdf, R.string.Pdf21616_pdf, R.string.Pdf21617_pdf};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] rows = new String[PDF_NAMES.length];
        for (int i = 0; i < rows.length; i++)
            rows[i] = getString(PDF_NAMES[i]);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView list, View row, int position, long id) {
        // A position outside 0 to 7 matches no case, so the tap does nothing.
        switch (position) {
            case 0: new Pdf21610().runIntent(this); break;
            case 1: new Pdf21611().runIntent(this); break;
            case 2: new Pdf21612().runIntent(this); break;
            case 3: new Pdf21613().runIntent(this); break;
            case 4: new Pdf21614().runIntent(this); break;
            case 5: new Pdf21615().runIntent(this); break;
            case 6: new Pdf21616().runIntent(this); break;
            case 7: new Pdf21617().runIntent(this); break;
        }
    }
}
