package com.briterix.app.Utily;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the last item of the grid is on screen, unless a page is loading or
 * the last one is in.
 */
public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    private final GridLayoutManager layoutManager;

    public PaginationScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This fires on every scroll event while the last item is fully visible, so isLoading must
        // become true inside loadMoreItems or the page is asked for again. On an empty grid, -1 >=
        // 0 - 1 holds, so a page is asked for.
        if (!isLoading() && !isLastPage()
                && layoutManager.findLastCompletelyVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
            loadMoreItems();
        }
    }

    protected abstract void loadMoreItems();

    /**
     * This is not called here.
     */
    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();
}
