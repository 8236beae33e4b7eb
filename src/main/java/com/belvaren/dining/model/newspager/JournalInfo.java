/*
 * Payload holding a count in total and a list of Indicator items in detail; total is set on its
 * own, not computed from detail's size.
 */
package com.belvaren.dining.model.newspager;

import java.util.ArrayList;

public class JournalInfo {
    private int total;
    private ArrayList<Indicator> detail;

    public int getTotal() {
        return total;
    }

    public ArrayList<Indicator> getDetail() {
        return detail;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setDetail(ArrayList<Indicator> detail) {
        this.detail = detail;
    }

}
