/*
 * Contract for a wheel view's data source: an item count, an item view that receives a cached view
 * it may reuse, an empty-slot view, and data-set observers.
 */
package cn.pelrenix.app.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {

  public int getItemsCount();

  public View getItem(int index, View cachedView, ViewGroup parent);

  public View getEmptyItem(View cachedView, ViewGroup parent);

  public void registerDataSetObserver(DataSetObserver observer);

  public void unregisterDataSetObserver(DataSetObserver observer);
}
