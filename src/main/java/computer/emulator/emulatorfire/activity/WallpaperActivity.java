/*
 * Lets the user pick one of six bundled wallpapers from a grid of tiles and report the choice
 * back. Each tile click hides all six check markers, shows the marker paired with that tile, and
 * decodes the tile's drawable straight into the static MainActivity.scaledImage. Done finishes
 * with RESULT_OK; back finishes without setting a result.
 */
package computer.emulator.emulatorfire.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import computer.emulator.emulatorfire.R;

public class WallpaperActivity extends Activity implements View.OnClickListener {
    ImageView iv_back;
    ImageView iv_done;
    FrameLayout wall1;
    FrameLayout wall2;
    FrameLayout wall3;
    FrameLayout wall4;
    FrameLayout wall5;
    FrameLayout wall6;
    /**
     * Markers pair with tiles by number, marker1 with wall1 and so on. At most one is visible
     * after a tile click.
     */
    ImageView marker1;
    ImageView marker2;
    ImageView marker3;
    ImageView marker4;
    ImageView marker5;
    ImageView marker6;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_dialog);
        bindView();
    }

    private void bindView() {
        iv_back = findViewById(R.id.iv_back);
        iv_done = findViewById(R.id.iv_done);
        wall1 = findViewById(R.id.wall1);
        wall2 = findViewById(R.id.wall2);
        wall3 = findViewById(R.id.wall3);
        wall4 = findViewById(R.id.wall4);
        wall5 = findViewById(R.id.wall5);
        wall6 = findViewById(R.id.wall6);

        marker1 = findViewById(R.id.marker1);
        marker2 = findViewById(R.id.marker2);
        marker3 = findViewById(R.id.marker3);
        marker4 = findViewById(R.id.marker4);
        marker5 = findViewById(R.id.marker5);
        marker6 = findViewById(R.id.marker6);
        // The markers get this listener too, but onClick has no case for their ids, so tapping a
        // marker does nothing.
        iv_back.setOnClickListener(this);
        iv_done.setOnClickListener(this);
        wall1.setOnClickListener(this);
        wall2.setOnClickListener(this);
        wall3.setOnClickListener(this);
        wall4.setOnClickListener(this);
        wall5.setOnClickListener(this);
        wall6.setOnClickListener(this);
        marker1.setOnClickListener(this);
        marker2.setOnClickListener(this);
        marker3.setOnClickListener(this);
        marker4.setOnClickListener(this);
        marker5.setOnClickListener(this);
        marker6.setOnClickListener(this);
    }

    /**
     * Hides every marker so the caller can then show just the selected one.
     */
    private void handleVisibility() {
        marker1.setVisibility(View.GONE);
        marker2.setVisibility(View.GONE);
        marker3.setVisibility(View.GONE);
        marker4.setVisibility(View.GONE);
        marker5.setVisibility(View.GONE);
        marker6.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // No result is set here, so the caller receives Android's default RESULT_CANCELED.
                // MainActivity.scaledImage still holds the bitmap of the last tapped tile.
                finish();
                break;
            case R.id.iv_done:
                // The bitmap was already stored in MainActivity.scaledImage when its tile was
                // tapped. If no tile was tapped, that field is unchanged.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.wall1:
                handleVisibility();
                marker1.setVisibility(View.VISIBLE);
                // The full drawable is decoded on every tap, and the new bitmap replaces the
                // previous one in the static field.
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.wall1);
                break;
            case R.id.wall2:
                handleVisibility();
                marker2.setVisibility(View.VISIBLE);
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.wall2);
                break;
            case R.id.wall3:
                handleVisibility();
                marker3.setVisibility(View.VISIBLE);
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.wall3);
                break;
            case R.id.wall4:
                handleVisibility();
                marker4.setVisibility(View.VISIBLE);
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.wall4);
                break;
            case R.id.wall5:
                handleVisibility();
                marker5.setVisibility(View.VISIBLE);
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.wall5);
                break;
            case R.id.wall6:
                handleVisibility();
                marker6.setVisibility(View.VISIBLE);
                MainActivity.scaledImage = BitmapFactory.decodeResource(getResources(), R.drawable.wall6);
                break;

        }
    }


}
