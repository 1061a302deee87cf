/*
 * Builds MainActivity from the intent the launcher would send and lets the main looper run. It
 * then writes the toolbar title, each bound category title and the visible drawer entries to
 * standard output, asserting nothing.
 */
package com.learn.language;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.language.learnromanian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here: the launcher activity from its launcher intent, then prints
 * what the home screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycleView);
        // measure(0, 0) passes UNSPECIFIED specs, and the 20000-pixel-tall layout lets the
        // RecyclerView bind far more rows than a phone screen would. This way the printed list
        // reaches well down the grid.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 20000);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.append(((TextView) grid.getChildAt(i).findViewById(R.id.tvTitle)).getText()).append(" | ");
        }
        System.out.println("Categories: " + titles);
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        StringBuilder items = new StringBuilder();
        // Hidden items are skipped, and submenus are walked one level deep. A submenu's visible
        // items are printed even when their parent item is hidden, because the two checks are
        // independent.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                items.append(menu.getItem(i).getTitle()).append(" | ");
            }
            if (menu.getItem(i).hasSubMenu()) {
                for (int j = 0; j < menu.getItem(i).getSubMenu().size(); j++) {
                    if (menu.getItem(i).getSubMenu().getItem(j).isVisible()) {
                        items.append(menu.getItem(i).getSubMenu().getItem(j).getTitle()).append(" | ");
                    }
                }
            }
        }
        System.out.println("Drawer: " + items);
    }
}
