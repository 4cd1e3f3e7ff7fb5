/*
 * Checks the first screen that the launcher leads to: MainActivity, whose home grid starts on its
 * first page with "Misty Forest" first and whose category strip holds 4 entries.
 */
package com.briterix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void theLauncherOpensMainActivityOnTheFirstPageOfTheHomeGrid() throws Exception {
        Activity main = Launch.start();

        assertTrue(main instanceof MainActivity);
        RecyclerView grid = Launch.grid(main);
        assertEquals(10, grid.getAdapter().getItemCount());
        // Position 0 is a wallpaper cell, because the first ad row sits at position 6.
        TextView first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Misty Forest", first.getText().toString());
        RecyclerView strip = main.findViewById(R.id.categories);
        assertEquals(4, strip.getAdapter().getItemCount());
    }
}
