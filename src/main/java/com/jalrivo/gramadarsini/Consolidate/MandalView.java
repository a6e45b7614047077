package com.jalrivo.gramadarsini.Consolidate;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrivo.gramadarsini.Addapters.MandalConsAdapter;
import com.jalrivo.gramadarsini.Bean.Consolidatedmodel;

import java.util.List;

/** Today's counts for a mandal head, one row per work place of the head's mandal. */
public class MandalView extends LocationwiseView {
    public MandalView() {
        title = "Mandal Wise";
    }

    @Override
    RecyclerView.Adapter adapter(List<Consolidatedmodel> itemList) {
        return new MandalConsAdapter(itemList, this, date);
    }
}
