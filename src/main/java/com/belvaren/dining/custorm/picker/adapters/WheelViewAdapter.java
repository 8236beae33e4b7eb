package com.belvaren.dining.custorm.picker.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 * <p>
 * The goal of this interface is to make myriad of different adapters with different data.
 * The adapter tells that it is able to provide View instance for each
 * item, has an items amount  and notifies view about changes in data.
 */

public interface WheelViewAdapter {
    /**
     * Gets items count
     *
     * @return the count of wheel items
     */
    int getItemsCount();


    /**
     * Translates item index to text
     *
     * @param index       the item index
     * @param convertView the existing view that can be used for performance reason
     * @param parent      the parent view for newly created view
     * @return the view for specified item
     */
    View getItem(int index, View convertView, ViewGroup parent);


    /**
     * Returns an element for non-existing items.
     * After the user will stop scrolling, this element will be replaced with a real view.
     *
     * @param convertView the existing view that can be used for performance reason
     * @param parent      the parent view for newly created view
     * @return the view for non-existing item
     */
    View getEmptyItem(View convertView, ViewGroup parent) ;

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the {@link DataSetObserver} object.
     */
    void registerDataSetObserver(DataSetObserver observer);


    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     *
     * @param observer the {@link DataSetObserver} object to be deregistered.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
