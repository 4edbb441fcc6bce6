/*
 * Adapter that keeps no data of its own: it passes row creation, binding and the item count to the
 * presenter, so the list always reflects the presenter's current store data.
 */
package com.dorvenia.psaudit.MainFragment.view.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.dorvenia.psaudit.MainFragment.MainFragmentContractor;

public class StoreRecyclerAdapter extends RecyclerView.Adapter<StoreViewHolder> {

    MainFragmentContractor.ViewToPresenter mPresenter;

    public StoreRecyclerAdapter(MainFragmentContractor.ViewToPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return mPresenter.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        mPresenter.bindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mPresenter.getStoresCount();
    }
}
