/*
 * Binds each AppThemeOrLockScreen to an item_app cell showing its name and makes a tap open the
 * item's URL through an ACTION_VIEW Intent. The adapter keeps a reference to the list it was
 * given, so getItemCount follows that list's size.
 */
package computer.emulator.emulatorfire.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import computer.emulator.emulatorfire.R;
import computer.emulator.emulatorfire.model.AppThemeOrLockScreen;

import java.util.ArrayList;

/** The themes and apps grid's adapter: one cell per item; a tap opens its link. */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final ArrayList<AppThemeOrLockScreen> items;

    public RecyclerViewAdapter(Context context, ArrayList<AppThemeOrLockScreen> items, String activityName) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; the inflated root must be a
        // TextView for the cast in onBindViewHolder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppThemeOrLockScreen item = items.get(position);
        ((TextView) holder.itemView).setText(item.getAppName());
        // Set on every bind because cells are recycled: the listener captures this position's
        // item, so a reused cell opens its new item rather than the old one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // E.g. the item with url c yields an Intent whose data string is c; if no
                    // activity can handle it, the toast is shown instead of a crash.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppUrl())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
