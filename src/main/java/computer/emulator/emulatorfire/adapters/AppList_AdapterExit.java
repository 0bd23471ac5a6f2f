/*
 * Lists AppList items in item_app cells; ArrayAdapter fills each cell with the item's toString,
 * which is its name.
 */
package computer.emulator.emulatorfire.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import computer.emulator.emulatorfire.R;
import computer.emulator.emulatorfire.model.AppList;

import java.util.ArrayList;

public class AppList_AdapterExit extends ArrayAdapter<AppList> {

    public AppList_AdapterExit(Context context, ArrayList<AppList> appLists, boolean isExit) {
        super(context, R.layout.item_app, appLists);
    }
}
